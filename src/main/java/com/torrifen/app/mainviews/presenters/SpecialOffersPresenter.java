/*
 * Fills the special-offers screen with one offer built locally, with no network request. loadData
 * shows the progress bar, passes a one-item list to the view, then hides both the progress bar and
 * the refreshing indicator in the same call. It returns false only when detached.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.mainviews.SpecialOffersView;

import java.util.ArrayList;
import java.util.List;

public class SpecialOffersPresenter extends BasePresenter<SpecialOffersView> {

    public SpecialOffersPresenter(SpecialOffersView view) {
        super(view);
    }

    public boolean loadData() {
        if (isDetached())
            return false;

        view.showProgressBar();

        List<BankPrice> bankPriceList = new ArrayList<>();
        // The title, price, reward, promotion reward and special flag are fixed in code, so every
        // load displays the same single offer.
        BankPrice price = new BankPrice();
        price.setRewardTitle(Utilities.getString(R.string.banker_pile_of_coins));
        price.setPrice(455.0f);
        price.setReward(5000);
        price.setPromotionReward(25000);
        price.setIsSpeccialOfert(true);
        bankPriceList.add(price);

        view.displayData(bankPriceList);
        view.hideProgressBar();
        view.hideRefreshingProgressBar();

        return true;
    }
}
