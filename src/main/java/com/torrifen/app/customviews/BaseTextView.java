/*
 * A text view that can show its text uppercased. It decides this once from its text appearance and
 * its own attributes, then uppercases every later setText while the flag is set, turning null text
 * into an empty string.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseTextView extends AppCompatTextView {

	private boolean textAllCaps;

	/**
	 * This constructor skips the attribute lookup, so textAllCaps stays false.
	 */
	public BaseTextView(Context context) {
		super(context);
	}
	public BaseTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}
	public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
			// Read after the text appearance, so a value at index 7 here overrides index 12 of the
			// appearance.
			a = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
			if(a.hasValue(7)) {
				textAllCaps = a.getBoolean(7, false);
			}
		} finally {
			a.recycle();
		}

		// The superclass constructor set the XML text before the flag was known, so that text is
		// uppercased now.
		if (textAllCaps) {
			setText(getText().toString().toUpperCase());
		}
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Null becomes an empty string, so the uppercase branch never sees null.
		if(text == null) {
			text = "";
		}
		if (textAllCaps) {
			super.setText(text.toString().toUpperCase(), type);
		} else {
			super.setText(text, type);
		}
	}
}
