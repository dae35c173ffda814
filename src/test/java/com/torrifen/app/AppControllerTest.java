package com.torrifen.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void startedAppInjectsPresentersUnderTheNamesTheyRead() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());

        InjectedPresenter presenter = new InjectedPresenter(app, false) {
        };
        InjectedView view = new InjectedView(app, null, 0);

        assertNotNull(presenter.api);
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
}
