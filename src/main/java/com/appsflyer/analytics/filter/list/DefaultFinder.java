package com.appsflyer.analytics.filter.list;

import java.util.Collection;

/**
 * Matches the values that contain the text, ignoring case.
 */
public class DefaultFinder implements Finder<String> {
    @Override
    public void find(String text, Collection<String> source, Collection<String> result) {
        for (String value : source) {
            if (value.toLowerCase().contains(text)) {
                result.add(value);
            }
        }
    }
}
