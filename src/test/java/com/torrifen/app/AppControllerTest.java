/*
 * Robolectric tests of the started AppController. One builds an anonymous InjectedPresenter and an
 * InjectedView and checks that fields under different names hold the same injected objects. The
 * other swaps the feedback tracker for one that records hits, then opens SpecialOffersActivity and
 * looks for its screen hit.
 */
package com.torrifen.app;

import com.google.android.gms.analytics.Tracker;
import com.torrifen.app.activities.SpecialOffersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void startedAppInjectsPresentersUnderTheNamesTheyRead() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());

        // The empty body makes an anonymous subclass, so this works even if InjectedPresenter is
        // abstract.
        InjectedPresenter presenter = new InjectedPresenter(app, false) {
        };
        InjectedView view = new InjectedView(app, null, 0);

        assertNotNull(presenter.api);
        // assertSame checks identity: each pair must be one object under two field names, not two
        // equal instances.
        assertSame(presenter.playersApi, presenter.accountService);
        assertSame(presenter.leaderBoardApi, presenter.competitionService);
        assertSame(presenter.backuper, presenter.cache);
        assertSame(presenter.feedback, presenter.analytics);
        assertSame(presenter.errorsManager, presenter.errorHandler);
        assertNotNull(presenter.helpshift);
        assertSame(presenter.userDataSyncManager, presenter.helpshift);
        assertNotNull(presenter.feedback.tracker);
        // Singletons: views and presenters share one ads manager, e.g. for the videos left.
        assertSame(presenter.adsManager, view.adsManager);
        assertSame(presenter.errorsManager, view.errorsManager);
        assertNotNull(view.computation);
    }

    @Test
    public void openedScreenReportsItsFeedbackName() {
        List<Map<String, String>> hits = new ArrayList<>();
        // Replaced before the activity is set up, so the screen hit sent while it starts lands in
        // the list.
        AppController.getInstance().graph().feedback().tracker = new Tracker() {
            @Override
            public void send(Map<String, String> hit) {
                hits.add(hit);
            }
        };
        Robolectric.setupActivity(SpecialOffersActivity.class);
        assertTrue(hits.stream().anyMatch(hit -> "screen".equals(hit.get("category"))
                && "SpecialOffersActivity".equals(hit.get("action"))));
    }
}
