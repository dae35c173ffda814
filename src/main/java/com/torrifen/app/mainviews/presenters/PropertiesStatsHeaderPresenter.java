/*
 * Shows the player's property and paperwork counts in a header view, and the view only ever reads
 * them from preferences, never from the response. fetchHeaderData first fills the view from what
 * is stored, then asks portfolioApi for fresh counts for the stored player id. On success the four
 * counts are written to preferences and the view reads them again. Errors go to the base
 * presenter's handleError.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.backend.models.helpermodels.PortfolioCountHelper;
import com.torrifen.app.customviews.PropertiesStatsHeaderView;
import com.torrifen.app.enums.PrefsKeys;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fetches the player's property and paperwork counts, keeps them in preferences and has the header
 * show them.
 */
public class PropertiesStatsHeaderPresenter extends BasePresenter<PropertiesStatsHeaderView> {

    public PropertiesStatsHeaderPresenter(PropertiesStatsHeaderView view) {
        super(view);
    }

    /**
     * Shows the stored counts at once and the fetched ones when they arrive.
     */
    public void fetchHeaderData() {
        if (isDetached()) {
            return;
        }
        // Fills the header with the last saved counts so it is not empty while the request runs.
        view.fillWithDataFromPrefs();
        portfolioApi.getOwnedPropertiesCount(AppPreferences.getString(PrefsKeys.PLAYER_ID),
                new Callback<PortfolioCountHelper>() {
                    @Override
                    public void success(PortfolioCountHelper counts, Response raw) {
                        AppPreferences.putLong(PrefsKeys.PSH_PROPERTIES_OWNED, counts.getPropertiesOwned());
                        AppPreferences.putLong(PrefsKeys.PSH_MAX_PROPERTIES, counts.getMaxProperties());
                        AppPreferences.putLong(PrefsKeys.PSH_PAPERWORKS_PENDING, counts.getPaperworksPending());
                        AppPreferences.putLong(PrefsKeys.PSH_MAX_PAPERWORK, counts.getMaxPaperwork());
                        // The response can arrive after the view was detached; the counts are
                        // still saved, so the next fill shows them.
                        if (!isDetached()) {
                            view.fillWithDataFromPrefs();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }
}
