package com.goodiebag.pinview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for Pinview (com.goodiebag:pinview, not served): one box that takes the 6-digit code. */
public class Pinview extends EditText {

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Fixed at 6 here; the library reads its pin length from attributes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public String getValue() {
        return getText().toString();
    }

    public void setValue(String value) {
        setText(value);
    }
}
