/*
 * Checks how the error manager reads the server's error JSON out of Retrofit failures, both for a
 * well-formed game error and for failures without a readable body.
 */
package com.torrifen.app;

import com.torrifen.app.backend.models.helpermodels.ErrorBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedString;

import com.google.gson.Gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorsManagerTest {
    private final ErrorsManager errorsManager = new ErrorsManager();

    /**
     * Builds a 400 failure whose body is the given text; the Gson converter and the ErrorBody type
     * let Retrofit parse that body when the error manager asks for it.
     */
    private static RetrofitError httpError(String body) {
        Response response = new Response("http://localhost/x", 400, "Bad Request",
                Collections.<Header>emptyList(), new TypedString(body));
        return RetrofitError.httpError("http://localhost/x", response, new GsonConverter(new Gson()), ErrorBody.class);
    }

    @Test
    public void gameErrorCarriesTheServersCodeAndMessage() {
        RetrofitError error = httpError("{\"meta\":{\"landlordErrorCode\":\"NOT_ENOUGH_CASH\",\"message\":\"Not enough cash\"}}");

        assertTrue(errorsManager.isGameError(error));
        assertEquals("NOT_ENOUGH_CASH", errorsManager.getErrorBody(error).getMeta().getLandlordErrorCode());
        assertEquals("Not enough cash", errorsManager.getErrorBody(error).getMeta().getMessage());
    }

    @Test
    public void unreadableOrMissingBodyIsNoGameError() {
        // A network error carries no response at all, and the HTML body cannot be parsed as JSON,
        // so neither counts as a game error.
        RetrofitError network = RetrofitError.networkError("http://localhost/x", new IOException("offline"));
        RetrofitError html = httpError("<html>502</html>");

        assertFalse(errorsManager.isGameError(network));
        assertFalse(errorsManager.isGameError(html));
        // Even for an unparseable body, getErrorBody is expected to return a body with its meta
        // filled in, so callers can read the code without null checks.
        assertEquals("", errorsManager.getErrorBody(html).getMeta().getLandlordErrorCode());
    }
}
