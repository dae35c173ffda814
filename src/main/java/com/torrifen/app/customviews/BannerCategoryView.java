/*
 * Shows a banner with a coloured background, an icon, a title and an optional address line. It
 * inflates the layout that getLayoutId returns, so subclasses can supply their own layout as long
 * as it keeps the same view ids. The constructor applies the BannerView styled attributes, and
 * init or setText later fill the banner from a Venue, from an AssetCategory plus a name, or from
 * an UpgradeItem. setIcon loads the icon asynchronously and, once a bitmap arrives, replaces the
 * background with a lighter tone sampled from it. Every later colour change goes through
 * setBackgroundColor, which subclasses override.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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
import com.torrifen.app.backend.models.helpermodels.AssetCategory;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.backend.models.helpermodels.Venue;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BannerCategoryView extends LinearLayout {

    @InjectView(R.id.banner_icon)
    ImageView bannerIcon;

    @InjectView(R.id.banner_background)
    View bannerBackground;

    @InjectView(R.id.banner_text)
    TextView bannerText;

    @InjectView(R.id.address)
    TextView address;

    // Picasso keeps only a weak reference to a target, so the icon's target is held here until it loads.
    private Target iconTarget;

    public BannerCategoryView(Context context) {
        this(context, null);
    }

    public BannerCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getLayoutId is virtual and runs before any subclass constructor body, so an override
        // must return a constant and must not depend on subclass fields.
        inflate(context, getLayoutId(), this);

        // In the layout editor the views are inflated but not bound, so the injected fields stay
        // null there and the styled attributes are not applied.
        if (!isInEditMode()) {

            ButterKnife.inject(this);

            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.BannerView,
                    0, 0);

            try {
                bannerIcon.setImageDrawable(a.getDrawable(R.styleable.BannerView_bannerIcon));
                bannerBackground.setBackgroundColor(a.getColor(R.styleable.BannerView_bannerBackground,
                        getResources().getColor(R.color.accent_material_light)));

                bannerText.setTextColor(a.getColor(R.styleable.BannerView_bannerTextColor,
                        getResources().getColor(R.color.text_white)));
                bannerText.setText(a.getString(R.styleable.BannerView_bannerText));
                // The attribute's dimension is already in pixels; without one the text is 16sp.
                bannerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.BannerView_bannerTextSize,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics())));
            } finally {
                // The TypedArray is returned in finally, so it goes back even when reading an
                // attribute throws.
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
     * The address line is hidden whenever Utilities.isEmpty reports the address empty.
     * setText(String) passes null, so it hides an address left over from an earlier call.
     */
    private void setBareText(final String title, final CharSequence address) {
        bannerText.setText(Utilities.safe(title));

        if (Utilities.isEmpty(address)) {
            this.address.setVisibility(GONE);
        } else {
            this.address.setText(address);
            this.address.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the icon with loading it from memory/URL
     *
     * @param url The URL of the image
     */
    public void setIcon(String url) {
        // Assigning the target to iconTarget before Picasso receives it keeps the target
        // reachable. A later call overwrites the field, so only the newest request's target is
        // held.
        AppController.getInstance().picasso().load(url).into(iconTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // This samples the pixel at x = 2, y = height / 2, i.e. near the left edge at the
                // vertical middle. For a 96x96 icon that is (2, 48).
                final int pixel = bitmap.getPixel(2, bitmap.getHeight() / 2);
                // Each channel is raised by 30 and clamped to 255 while alpha is kept; for
                // example, a pixel of (200, 240, 100) becomes (230, 255, 130).
                final int red = Math.round(Color.red(pixel) + 30);
                final int green = Math.round(Color.green(pixel) + 30);
                final int blue = Math.round(Color.blue(pixel) + 30);
                final int lighterColor = Color.argb(Color.alpha(pixel), Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
                // This goes through the overridable setBackgroundColor, so the sampled tone
                // replaces the category colour that applyCategory set, and subclass overrides run
                // as well.
                setBackgroundColor(lighterColor);
                bannerIcon.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // A failed load shows the gray placeholder and leaves the background colour as it
                // was.
                bannerIcon.setImageResource(R.drawable.ic_placeholder_gray);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                bannerIcon.setImageResource(R.drawable.ic_placeholder_gray);
            }
        });
    }

    /**
     * Sets the background color of our banner
     *
     * @param color color as int
     */
    @Override
    public void setBackgroundColor(int color) {
        bannerBackground.setBackgroundColor(color);
    }

    /**
     * The category is applied before the text, so the background shows the category colour until
     * the icon bitmap loads and recolours it.
     */
    public void init(final Venue venue) {
        applyCategory(venue.getCategory());
        setText(venue);
    }

    public void init(final AssetCategory assetCategory, String venueName) {
        applyCategory(assetCategory);
        setText(venueName);
    }

    /**
     * The icon request is started before the colour is parsed, and Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    void applyCategory(final AssetCategory assetCategory) {
        bannerIcon.setBackgroundResource(R.drawable.category_icon_background);
        setIcon(assetCategory.getIcon().getFullUrl());
        setBackgroundColor(Color.parseColor(assetCategory.getColour()));
    }

    /**
     * No category is applied here, so the background keeps the attribute or default colour until
     * the bitmap loads. The icon name is appended to a fixed base URL.
     */
    public void init(final UpgradeItem upgrade) {
        setIcon("https://assets.example/landlord/legacy/" + upgrade.getIcon());
        setText(upgrade.getName());
    }

    /**
     * Subclasses override this to inflate a different layout, which must still contain every id
     * injected here.
     */
    protected int getLayoutId() {
        return R.layout.view_banner;
    }
}
