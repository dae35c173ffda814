/*
 * Builds a button-like row of an icon, a label and a number from a layout chosen by the
 * buttonNumberType attribute, inflated into this LinearLayout and bound with ButterKnife. The
 * constructor fills the views from the ButtonTitleNumberIcon attributes, then applies a fixed
 * background, a minimum size and centred gravity. Afterwards setText, setNumberText and setIcon
 * each update one view, and setText also keeps the label's visibility in step with its text.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;

/**
 * This view contains next properties:
 * - label
 * - number
 * - icon
 * <p/>
 * The label is hidden when empty; the number can be hidden through an attribute
 */
public class ButtonTitleNumberIcon extends LinearLayout {

	@InjectView(R.id.text)
	TextView textView;

	@InjectView(R.id.number)
	TextView numberTextView;

	@InjectView(R.id.icon)
	ImageView imageView;

	public ButtonTitleNumberIcon(Context context) {
		this(context, null);
	}

	public ButtonTitleNumberIcon(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ButtonTitleNumberIcon(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		final TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.ButtonTitleNumberIcon,
				0, 0);

		try {
			// buttonNumberType picks the layout: 1 gives the vertical layout, and any other value,
			// including a missing one, gives the horizontal one.
			int type = a.getInt(R.styleable.ButtonTitleNumberIcon_buttonNumberType, 0);
			int layoutId = R.layout.button_icon_layout;

			if (type == 1) {
				layoutId =  R.layout.button_icon_layout_vertical;
				// The orientation is set to match the chosen layout, and inflate attaches that
				// layout's views as children of this view.
				this.setOrientation(VERTICAL);
			}
			else {
				this.setOrientation(HORIZONTAL);
			}

			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(layoutId, this, true);

			// Binding must follow inflation, because the injected ids exist only once the layout
			// is attached.
			ButterKnife.inject(this);

			imageView.setImageDrawable(a.getDrawable(R.styleable.ButtonTitleNumberIcon_buttonNumberIcon));
			textView.setText(a.getString(R.styleable.ButtonTitleNumberIcon_buttonLabel));
			if (textView.getText().equals("")) {
				textView.setVisibility(GONE);
			} else {
				textView.setVisibility(VISIBLE);
			}
			// Only an explicit size is applied, in pixels, and it goes to both the label and the
			// number; otherwise the sizes from the layout remain.
			if (a.hasValue(R.styleable.ButtonTitleNumberIcon_buttonTextSize)) {
				final int textSizePx = a.getDimensionPixelSize(R.styleable.ButtonTitleNumberIcon_buttonTextSize, 16);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
			}


			// buttonLabelOnly hides the number entirely. Otherwise the number text comes from
			// buttonNumberText.
			boolean isLabelOnly = a.getBoolean(R.styleable.ButtonTitleNumberIcon_buttonLabelOnly, false);
			if (isLabelOnly) {
				numberTextView.setVisibility(GONE);
			} else {
				numberTextView.setText(a.getString(R.styleable.ButtonTitleNumberIcon_buttonNumberText));
			}
		} finally {
			a.recycle();
		}
        /*
        General look of button
         */
		this.setBackgroundResource(R.drawable.green_button_bg);
		// These run after the superclass read its attributes, so the green background set just
		// above replaces any android:background from XML. The minimum size comes from
		// Utilities.dp(32) and Utilities.dp(80).
		this.setMinimumHeight(Utilities.dp(32));
		this.setMinimumWidth(Utilities.dp(80));
		this.setGravity(Gravity.CENTER);
		this.requestLayout();
	}

	public void setText(final CharSequence label) {
		textView.setText(label);
		// This uses the same check as the constructor, so setting an empty label later hides the
		// label view again.
		if (textView.getText().equals("")) {
			textView.setVisibility(GONE);
		} else {
			textView.setVisibility(VISIBLE);
		}
	}

	/**
	 * An overload that takes a resource id instead of the Drawable that View.setBackground takes.
	 */
	public void setBackground(final int resourceId) {
		setBackgroundResource(resourceId);
	}

	public void setNumberText(final CharSequence numberText) {
		// The tag stored by setNumberText(long) is left unchanged, so the value under R.id.number
		// may no longer match the shown text.
		numberTextView.setText(numberText);
	}

	public void setNumberText(final long number) {
		// The number is shown formatted and also kept raw as the tag under R.id.number, so callers
		// can read it back with getTag(R.id.number).
		numberTextView.setText(Utilities.getStringNumber(number));
		setTag(R.id.number, number);
	}

	public void setIcon(final int resourceId) {
		imageView.setImageResource(resourceId);
	}
}
