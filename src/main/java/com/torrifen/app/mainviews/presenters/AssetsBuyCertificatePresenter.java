/*
 * Loads the current player, then shows their name and picture on the certificate view. The name is
 * formatted from the first and last name through the player_name_format string. A null player
 * model leaves the view untouched, and a failed request is ignored with no message and no
 * indicator change.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.mainviews.AssetsBuyCertificateView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AssetsBuyCertificatePresenter extends BasePresenter<AssetsBuyCertificateView> {

    public AssetsBuyCertificatePresenter(final AssetsBuyCertificateView view) {
        super(view);
    }

    public void loadData() {
        if (isDetached()) {
            return;
        }

        // Detachment is checked both before sending and when the answer arrives, because the
        // screen may close while the request is open.
        accountService.getCurrentPlayer(new Callback<PlayerInfoModel>() {
            @Override
            public void success(PlayerInfoModel playerInfoModel, Response response) {
                if (isDetached()) {
                    return;
                }

                if (playerInfoModel != null) {
                    view.setPlayerName(Utilities.getString(R.string.player_name_format,
                            playerInfoModel.getDetails().getFirstName(),
                            playerInfoModel.getDetails().getLastName()));
                    view.loadPlayerImage(playerInfoModel.getDetails());
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
