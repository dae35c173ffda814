package com.torrifen.app.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torrifen.app.AppController;
import com.torrifen.app.managers.AdsManager;

import javax.inject.Inject;

/**
 * Base of the game's activities: injects the ads manager and reports the shown screen to
 * feedback. It sets no content view.
 */
public abstract class AbstractLandlordActivity extends AppCompatActivity {

    @Inject
    protected AdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.getInstance().graph().inject(this);
    }

    /**
     * Each time this screen shows, it is reported to feedback under getFeedbackName().
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppController.getInstance().graph().feedback().action("screen", getFeedbackName());
    }

    /**
     * The name this screen goes by in feedback and logs.
     */
    protected String getFeedbackName() {
        return getClass().getSimpleName();
    }
}
