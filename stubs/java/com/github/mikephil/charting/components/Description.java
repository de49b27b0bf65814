// Stand-in for MPAndroidChart, which no registry serves: the chart's description; kept as a setting, not drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
