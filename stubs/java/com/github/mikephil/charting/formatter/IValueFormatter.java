// Stand-in for MPAndroidChart, which no registry serves: turns a drawn data value into text.
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    String getFormattedValue(float value);
}
