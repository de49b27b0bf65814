package com.appsflyer.analytics.dashboard.overview;

import java.util.List;

/**
 * Chart colours: one per stack label, in the labels' order, and the colour of the CVR line.
 */
public interface RgbColorsProvider {
    int getCvrColor();

    List<Integer> getStackColors(List<String> labels);
}
