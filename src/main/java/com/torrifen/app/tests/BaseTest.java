package com.torrifen.app.tests;

import com.torrifen.app.AppController;
import com.torrifen.app.backend.retrofit.apis.PlayersApi;
import com.torrifen.app.backend.retrofit.apis.RegistrationApi;

import javax.inject.Inject;

/**
 * Base of the in-app checks that talk to the server: the registration and player apis come from
 * the graph.
 */
public abstract class BaseTest {
    @Inject RegistrationApi api;
    @Inject PlayersApi playersApi;

    protected BaseTest() {
        AppController.getInstance().graph().inject(this);
    }
}
