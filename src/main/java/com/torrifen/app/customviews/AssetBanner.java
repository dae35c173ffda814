/*
 * A property-detail wrapper that inflates view_asset_banner and passes an asset's venue to the
 * BannerView inside it. It creates no presenter and does no work after inflation.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.mainviews.BaseView;
import com.torrifen.app.mainviews.presenters.BasePresenter;

/**
 * Custom banner view for property detail
 */
public class AssetBanner extends BaseView<BasePresenter> {
    @InjectView(R.id.banner) BannerView bannerView;

    public AssetBanner(Context context) {
        this(context, null);
    }

    public AssetBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssetBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void afterViews() {

    }

    @Override
    protected int contentId() {
        return R.layout.view_asset_banner;
    }

    @Override
    protected BasePresenter onPresenterCreate() {
        return null;
    }

    /**
     * Call only after the layout is inflated, since bannerView is injected from it; only the
     * asset's venue is used.
     */
    public void setupBanner(AssetItem asset) {
        bannerView.init(asset.getVenue());
    }
}
