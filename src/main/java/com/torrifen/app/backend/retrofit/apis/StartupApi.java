package com.torrifen.app.backend.retrofit.apis;

/**
 * Startup information (StartupService); injected into the views, none of which calls it yet.
 */
public class StartupApi extends BaseApi {

    StartupApi() {
    }
}
