package com.torrifen.app.dagger;

import com.torrifen.app.InjectedPresenter;
import com.torrifen.app.InjectedView;
import com.torrifen.app.PlayerFeedback;
import com.torrifen.app.activities.AbstractLandlordActivity;
import com.torrifen.app.activities.BaseActivity;
import com.torrifen.app.backend.retrofit.apis.StartupApi;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.gcm.RegistrationIntentService;
import com.torrifen.app.mainviews.AbstractDashboardFragment;
import com.torrifen.app.mainviews.DashboardEmpireFragment;
import com.torrifen.app.managers.AdsManager;
import com.torrifen.app.managers.LocationManager;
import com.torrifen.app.tests.BaseTest;

/**
 * The app's dependency graph: fills the injected fields of each kind of object that asks for them.
 */
public interface Graph {
    void inject(InjectedView view);

    void inject(TutorialView view);

    /** Also serves the presenters' own calls, such as RegisterPresenter's. */
    void inject(InjectedPresenter presenter);

    void inject(AbstractDashboardFragment fragment);

    void inject(DashboardEmpireFragment fragment);

    void inject(AbstractLandlordActivity activity);

    void inject(BaseActivity activity);

    void inject(AdsManager manager);

    void inject(PlayerFeedback feedback);

    void inject(RegistrationIntentService service);

    void inject(BaseTest test);

    /** The startup Api, for callers that are not injected views. */
    StartupApi startupApi();

    /** The location updates, for the activity that hands on the permission answer. */
    LocationManager locationManager();

    /** The analytics feedback, for the activities, which report their screens to it. */
    PlayerFeedback feedback();
}
