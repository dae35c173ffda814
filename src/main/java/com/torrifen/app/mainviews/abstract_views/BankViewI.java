/*
 * Declares the calls a bank screen must answer beyond BaseViewI. They show or hide the progress
 * bar, the list and the refresh indicator, fill the list with prices alone or with prices plus
 * refills, and hand back the current items.
 */
package com.torrifen.app.mainviews.abstract_views;

import com.torrifen.app.backend.models.helpermodels.BankPrice;

import java.util.List;

/**
 * What BankPresenter asks of a bank screen.
 */
public interface BankViewI extends BaseViewI {

    void toggleProgressBar(boolean show);

    void hideRecyclerView();

    void showRecyclerView();

    void hideRefreshView();

    void updateAdapter(List<BankPrice> items, List<BankPrice> refills);

    void updateAdapter(List<BankPrice> items);

    List<BankPrice> getItems();

    void notifyDataSetChanged();
}
