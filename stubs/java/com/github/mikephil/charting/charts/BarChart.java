// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting), which no registry here serves:
// the app's layouts place it and its bindings look it up, and nothing feeds it data, so it is an
// empty view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BarChart extends View {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
