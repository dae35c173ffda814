/*
 * A button that can show its text uppercased. Whether it does is decided once in the constructor
 * from its text appearance and its own attributes, and every later setText uppercases while that
 * flag is set.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseButton extends AppCompatButton {

	private boolean textAllCaps;

    /**
     * This constructor skips the attribute lookup, so textAllCaps stays false.
     */
    public BaseButton(Context context) {
        super(context);
    }
	public BaseButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}
	public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
		try {
			int textAppearanceId = a.getResourceId(0, -1);
			a.recycle();

			if (textAppearanceId != -1) {
				TypedArray ta = context.obtainStyledAttributes(textAppearanceId, R.styleable.TextAppearance);
				try {
					if(ta.hasValue(12)) {
						textAllCaps = ta.getBoolean(12, false);
					}
				} finally {
					ta.recycle();
				}
			}
			// The view's own attributes are read after the text appearance, so a value at index 7
			// overrides the one taken from index 12 of the appearance.
			a = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
			if(a.hasValue(7)) {
				textAllCaps = a.getBoolean(7, false);
			}
		} finally {
			a.recycle();
		}

		// The superclass constructor set the XML text while the flag was still false, so that text
		// is uppercased here.
		if (textAllCaps) {
			setText(getText().toString().toUpperCase());
		}
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Uppercasing uses the default locale and drops spans through toString; a null text is
		// passed on unchanged.
		if (textAllCaps && text != null) {
			super.setText(text.toString().toUpperCase(), type);
		} else {
			super.setText(text, type);
		}
	}
}
