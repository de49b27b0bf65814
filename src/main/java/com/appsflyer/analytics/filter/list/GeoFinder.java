package com.appsflyer.analytics.filter.list;

import java.util.Collection;

/**
 * Matches countries written "Name (CODE)" when the name contains the text or the code starts with
 * it, ignoring case: "de" finds "Germany (DE)" and "Bangladesh (BD)".
 */
public class GeoFinder implements Finder<String> {
    @Override
    public void find(String text, Collection<String> source, Collection<String> result) {
        for (String country : source) {
            String lower = country.toLowerCase();
            int open = lower.lastIndexOf('(');
            String name = open < 0 ? lower : lower.substring(0, open);
            String code = open < 0 ? "" : lower.substring(open + 1);
            if (name.contains(text) || code.startsWith(text)) {
                result.add(country);
            }
        }
    }
}
