/*
 * The calls the dashboard presenter makes on its page: show or hide the tutorial, refresh with
 * player info, toggle the content, and set the swipe-refresh state.
 */
package com.torrifen.app.mainviews;

import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.mainviews.abstract_views.BaseViewI;

/**
 * The dashboard page as its presenter sees it.
 */
public interface DashboardViewPager extends BaseViewI {

    void setTutorialView();

    void hideTutorial();

    void updateData(PlayerInfoModel playerInfo);

    void toggleContent(boolean visible);

    void enableSwipeRefresh(boolean refreshing);
}
