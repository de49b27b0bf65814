package com.appsflyer.analytics.filter.list

/**
 * What one row shows: its value, whether it is checked and whether it can be clicked.
 */
class FilterHolderModel<V>(val value: V, val isChecked: Boolean, val isEnabled: Boolean)
