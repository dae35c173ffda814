package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.TestServer;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Records the outcome of one call made through an Api wrapper, waiting for it on demand.
 */
class ApiResult<T> implements Callback<T> {
    private T value;
    private RetrofitError error;
    private boolean done;

    @Override
    public void success(T value, Response response) {
        this.value = value;
        done = true;
    }

    @Override
    public void failure(RetrofitError error) {
        this.error = error;
        done = true;
    }

    /** The value of a successful answer; fails the test on a failure. */
    T value() {
        TestServer.waitFor(() -> done);
        if (!done || error != null) {
            throw new AssertionError("no success: " + (error == null ? "no answer" : error.getMessage()), error);
        }
        return value;
    }

    /** The error body of a failed answer; fails the test on a success. */
    ErrorBody.Meta error() {
        TestServer.waitFor(() -> done);
        if (error == null) {
            throw new AssertionError("no failure");
        }
        return ((ErrorBody) error.getBodyAs(ErrorBody.class)).getMeta();
    }

    int status() {
        error();
        return error.getResponse().getStatus();
    }
}
