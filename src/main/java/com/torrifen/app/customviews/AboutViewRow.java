/*
 * A row for the About screen that inflates about_view_row into itself and binds a text, an image
 * and a like-button container. Rows declared in XML take their text and icon from android:text and
 * android:src. showLikeView replaces the icon with a configured Facebook like button.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.share.widget.LikeView;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;

public class AboutViewRow extends LinearLayout {

    @InjectView(R.id.button_like)
    ViewGroup likeView;
    @InjectView(R.id.text)
    TextView text;
    @InjectView(R.id.image)
    ImageView image;

    public AboutViewRow(Context context) {
        super(context);
        // Rows built in code get no styled text or image. Callers set them with setText and
        // setImage.
        init(context);
    }

    public AboutViewRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and injection must come first, because the text and image fields are null
        // until then.
        init(context);

        TypedArray attrsArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.AboutViewRow, 0, 0);
        // The finally block recycles the TypedArray even if reading an attribute throws; the text
        // is capitalized before it is shown.
        try {
            text.setText(Utilities.capitalizeString(attrsArray.getString(R.styleable.AboutViewRow_android_text)));
            image.setImageDrawable(attrsArray.getDrawable(R.styleable.AboutViewRow_android_src));
        } finally {
            attrsArray.recycle();
        }
    }

    private void init(Context context) {
        inflate(context, R.layout.about_view_row, this);
        ButterKnife.inject(this);
    }

    public void showLikeView() {
        // The like button is configured only when the layout supplied a real LikeView; any other
        // container is just made visible.
        if(likeView instanceof LikeView) {
            LikeView facebookLikeView = (LikeView) likeView;
            facebookLikeView.setObjectIdAndType(Utilities.getString(R.string.landlord_like_object), LikeView.ObjectType.PAGE);
            facebookLikeView.setLikeViewStyle(LikeView.Style.BUTTON);
        }
        likeView.setVisibility(VISIBLE);
        image.setVisibility(GONE);
    }

    /**
     * setText and setImage also make their view visible, undoing a hidden state set by the layout
     * or by showLikeView.
     */
    public void setText(CharSequence message) {
        text.setText(message);
        text.setVisibility(VISIBLE);
    }
    public void setImage(int resId) {
        image.setVisibility(VISIBLE);
        image.setImageResource(resId);
    }
}
