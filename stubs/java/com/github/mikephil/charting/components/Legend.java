// Stand-in for MPAndroidChart, which no registry serves: the chart's legend; kept as a setting, not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
