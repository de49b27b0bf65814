package com.appsflyer.analytics.filter.list;

import java.util.Collection;

/**
 * Adds to result the items of source that match the lower-case search text.
 */
public interface Finder<T> {
    void find(String text, Collection<T> source, Collection<T> result);
}
