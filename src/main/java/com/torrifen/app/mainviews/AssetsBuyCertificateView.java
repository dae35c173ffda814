/*
 * Shows the certificate for a bought share of a venue. setData fills the banner with the venue and
 * the signed percentage in the owner colour, then asks the AssetsBuyCertificatePresenter to load
 * the player. setPlayerName and loadPlayerImage fill in the owner, and the close button ends the
 * host activity.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.customviews.BannerCertificateView;
import com.torrifen.app.mainviews.presenters.AssetsBuyCertificatePresenter;
import com.torrifen.app.misc.CircleTransformation;

/**
 * The ownership certificate of a bought venue, made out to the player with name and photo.
 */
public class AssetsBuyCertificateView extends BaseView<AssetsBuyCertificatePresenter> {

    @InjectView(R.id.banner)
    BannerCertificateView banner;
    @InjectView(R.id.player_name)
    TextView playerName;
    @InjectView(R.id.player_image)
    ImageView playerImage;

    public AssetsBuyCertificateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentId() {
        return R.layout.view_assets_buy_certificate;
    }

    @Override
    protected AssetsBuyCertificatePresenter onPresenterCreate() {
        return new AssetsBuyCertificatePresenter(this);
    }

    public void setData(AssetItem assetItem, float percent) {
        banner.init(assetItem.getVenue(), Utilities.getPercentNumberWithSign(percent),
                getResources().getColor(R.color.certificate_owner));
        // Runs after the banner is set, so the venue shows while the player's data is still
        // loading.
        presenter.loadData();
    }

    public void setPlayerName(String name) {
        playerName.setText(name);
    }

    public void loadPlayerImage(Details details) {
        // The photo is cropped to a circle and fitted to the view, and a person placeholder is
        // shown if loading fails.
        AppController.getInstance().picasso().load(details.getPhoto()).transform(new CircleTransformation())
                .fit().error(R.drawable.ic_placeholder_person).into(playerImage);
    }

    /**
     * Relies on the view's context being the Activity that hosts it.
     */
    @OnClick(R.id.close_button)
    void close() {
        ((Activity) getContext()).finish();
    }
}
