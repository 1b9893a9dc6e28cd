// Stand-in for the com.numberpicker NumberPicker library (not served here): the framework's
// NumberPicker, taking its range from the layout's android:min and android:max.
package com.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxValue(attrs.getAttributeIntValue(ANDROID, "max", 0));
        setMinValue(attrs.getAttributeIntValue(ANDROID, "min", 0));
    }
}
