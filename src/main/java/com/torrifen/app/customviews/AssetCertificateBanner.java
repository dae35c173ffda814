package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.mainviews.BaseView;
import com.torrifen.app.mainviews.presenters.BasePresenter;

/**
 * Like AssetBanner, but it hosts a BannerCertificateView, which also takes the owned share's text
 * and the owner colour.
 */
public class AssetCertificateBanner extends BaseView<BasePresenter> {
    @InjectView(R.id.banner) BannerCertificateView bannerView;

    public AssetCertificateBanner(Context context) {
        this(context, null);
    }

    public AssetCertificateBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssetCertificateBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void afterViews() {

    }

    @Override
    protected int contentId() {
        return R.layout.view_asset_certificate_banner;
    }

    @Override
    protected BasePresenter onPresenterCreate() {
        return null;
    }

    /**
     * percentText and ownerColor are passed through unchanged next to the venue. No default or
     * check is applied here.
     */
    public void setupBanner(AssetItem asset, String percentText, int ownerColor) {
        bannerView.init(asset.getVenue(), percentText, ownerColor);
    }
}
