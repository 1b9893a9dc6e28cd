// Stand-in for MPAndroidChart's LineChart (not served here): only the type of a field that
// nothing uses.
package com.github.mikephil.charting.charts;

public class LineChart {
}
