/*
 * Shows a certificate-style banner with an icon, a title and an optional address line, configured
 * from the BannerView attributes. The icon is loaded straight into its ImageView, fitted to its
 * size and with a gray error placeholder. init fills the icon and the text from a Venue but
 * applies no category colour. setBackgroundColor ignores its argument and paints the banner white,
 * including for subclasses that call the super method.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.Address;
import com.torrifen.app.backend.models.helpermodels.Venue;

public class BannerCertificateCategoryView extends LinearLayout {

    @InjectView(R.id.banner_icon)
    ImageView bannerIcon;

    @InjectView(R.id.banner_background)
    View bannerBackground;

    @InjectView(R.id.banner_text)
    TextView bannerText;

    @InjectView(R.id.address)
    TextView address;

    public BannerCertificateCategoryView(Context context) {
        this(context, null);
    }

    public BannerCertificateCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerCertificateCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getLayoutId runs inside this constructor, before any subclass constructor body, so
        // overrides must return a constant.
        inflate(context, getLayoutId(), this);

        // In the layout editor the injected fields stay null and no attributes are applied.
        if (!isInEditMode()) {

            ButterKnife.inject(this);

            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.BannerView,
                    0, 0);

            try {
                // The attributes are the same as in BannerCategoryView. Only the default
                // background colour differs.
                Drawable mutableDrawable = a.getDrawable(R.styleable.BannerView_bannerIcon);
                bannerIcon.setImageDrawable(mutableDrawable);
                // The colour is set on bannerBackground directly rather than through
                // setBackgroundColor, so the attribute colour lasts until setBackgroundColor is
                // first called and turns the banner white.
                bannerBackground.setBackgroundColor(a.getColor(R.styleable.BannerView_bannerBackground, getResources().getColor(R.color.red_background)));
                bannerText.setTextColor(a.getColor(R.styleable.BannerView_bannerTextColor, getResources().getColor(R.color.text_white)));
                bannerText.setText(a.getString(R.styleable.BannerView_bannerText));
                // The attribute's dimension is already in pixels; without one the text is 16sp.
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.BannerView_bannerTextSize,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics())));
            } finally {
                a.recycle();
            }
        }
    }


    public void setText(String title) {
        setBareText(title, null);
    }

    public void setText(@NonNull final Venue venue) {
        setText(venue.getName(), venue.getAddress());
    }

    public void setText(final String title, @NonNull final Address address) {
        setBareText(title, address.getDisplay());
    }

    /**
     * An address that Utilities.isEmpty reports empty hides the address line instead of showing a
     * blank one; this includes the null passed by setText(String).
     */
    private void setBareText(final String title, final CharSequence address) {
        bannerText.setText(Utilities.safe(title));

        if (Utilities.isEmpty(address)) {
            this.address.setVisibility(View.GONE);
        } else {
            this.address.setText(address);
            this.address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the icon with loading it from memory/URL
     *
     * @param url The URL of the image
     */
    public void setIcon(String url) {
        // The ImageView itself is the target, so no extra reference has to be held and the
        // background is not recoloured from the icon.
        AppController.getInstance().picasso().load(url).fit().error(R.drawable.ic_placeholder_gray).into(bannerIcon);
    }

    /**
     * Sets the background of our banner; it is always white, whatever color is given
     *
     * @param color color as int
     */
    @Override
    public void setBackgroundColor(int color) {
        bannerBackground.setBackgroundColor(Color.WHITE);
    }

    /**
     * The venue, its category and the icon are each dereferenced here, so all must be non-null.
     * The background colour is left unchanged.
     */
    public void init(final Venue venue) {
        setIcon(venue.getCategory().getIcon().getFullUrl());
        setText(venue);
    }

    /**
     * Subclasses override this to use a layout that still contains the ids injected here.
     */
    protected int getLayoutId() {
        return R.layout.view_certificate_banner;
    }
}
