/*
 * Shows the shareholders of one asset together with the asset's whole money and coin prices. The
 * asset is read from the intent as AssetItem JSON through Gson. When both prices come in the
 * extras they are used directly; otherwise they are fetched by venue id through buyPropertiesApi,
 * and the view is bound again when the response arrives. Map events from the view open the
 * property map while the activity is resumed.
 */
package com.torrifen.app.activities;

import android.os.Bundle;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.eventbus.MapEvent;
import com.torrifen.app.mainviews.ShareHoldersView;
import com.torrifen.app.mainviews.map.MapType;
import com.torrifen.app.misc.Routing;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShareholdersActivity extends BaseActivity {
    @InjectView(R.id.shareHoldersView)
    ShareHoldersView shareHoldersView;

    /**
     * Both prices stay 0 unless the intent carries both fullPrice and coinPrice.
     */
    private long fullPrice;
    private long coinsPrice;
    private AssetItem assetItem;

    @Override
    protected String toolbarTitle() {
        return Utilities.getString(R.string.shareholders_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            assetItem = new Gson().fromJson(bundle.getString("assetItem"), AssetItem.class);
            // Both keys are required; if only one of them is present, the prices come from the
            // network request instead.
            if (bundle.containsKey("fullPrice") && bundle.containsKey("coinPrice")) {
                fullPrice = bundle.getLong("fullPrice");
                coinsPrice = bundle.getLong("coinPrice");
            } else {
                // The request is asynchronous, so its callback may run after the activity has
                // begun finishing, which is why both branches check isFinishing.
                buyPropertiesApi.getAssetsValuation(assetItem.getVenue().getId(), new Callback<BaseResponse<AssetsValuationModel>>() {
                    @Override
                    public void success(BaseResponse<AssetsValuationModel> assetsValuationModelBaseResponse, Response response) {
                        if (isFinishing()) {
                            return;
                        }
                        // Second bind, replacing the zero prices that were bound right after the
                        // request was sent.
                        shareHoldersView.bindData(assetItem,
                                assetsValuationModelBaseResponse.getResponse().getMoneyPriceForWhole(),
                                assetsValuationModelBaseResponse.getResponse().getCoinsPriceForWhole());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isFinishing()) {
                            return;
                        }
                        errorsManager.handleError(ShareholdersActivity.this, error);
                    }
                });
            }
            // Runs on both paths, with the prices from the extras or with 0 and 0 until the
            // request returns.
            shareHoldersView.bindData(assetItem, fullPrice, coinsPrice);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        // No isRegistered check is made here; this relies on onResume having registered first.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEvent(MapEvent mapEvent) {
        startActivity(Routing.startMapActivity(this, "", MapType.PROPERTY, mapEvent.getPayload()));
    }

    @Override
    protected String getFeedbackName() {
        return "ShareHolders";
    }

    @Override
    protected int layout() {
        return R.layout.activity_shareholders;
    }

}
