package com.velleto.numberpicker;

import android.content.Context;

/**
 * A spinner of values, as used by DatePicker for its columns.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }
}
