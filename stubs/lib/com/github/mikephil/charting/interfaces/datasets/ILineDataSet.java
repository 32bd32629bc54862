// Plain stand-in for MPAndroidChart 3.1 (the chart library is not rebuilt): the type of a line data set (LineDataSet is the one implementation).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
