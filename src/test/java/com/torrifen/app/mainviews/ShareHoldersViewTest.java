/*
 * Robolectric tests of the shareholders screen for one venue, "v3". Setup registers a seller
 * holding 80 shares and a buyer who is signed in. It builds the launch intent with Routing from a
 * small JSON venue and then opens ShareholdersActivity. One test makes an offer to the seller's
 * row and checks what the server recorded; the other taps the banner map and checks that
 * MapActivity centres and marks the venue.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.activities.AssetOfferActivity;
import com.torrifen.app.activities.MapActivity;
import com.torrifen.app.activities.ShareholdersActivity;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.misc.Routing;
import com.torrifen.standin.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareHoldersViewTest {
    private Player seller;
    private ActivityController<ShareholdersActivity> controller;
    private ShareholdersActivity activity;

    @Before
    public void openTheGallerysShareholders() {
        // The seller needs no token of its own, since only the buyer signs in.
        seller = TestServer.server().register(UUID.randomUUID().toString());
        seller.shares.put("v3", 80L);
        String token = UUID.randomUUID().toString();
        Player buyer = TestServer.server().register(token);
        AppPreferences.putString(PrefsKeys.AUTH_TOKEN, token);
        AppPreferences.putString(PrefsKeys.PLAYER_ID, buyer.id);

        // The JSON carries only the venue's id, name and location, which is all the screen and the
        // map need here.
        AssetItem gallery = new Gson().fromJson("{\"venue\":{\"id\":\"v3\",\"name\":\"Harbour Gallery\","
                + "\"geoLocation\":{\"lat\":51.5033,\"lon\":-0.1195}}}", AssetItem.class);
        // A plain throwaway Activity only serves as the context for building the intent.
        Intent intent = Routing.startShareholdersActivity(gallery, Robolectric.buildActivity(Activity.class).get());
        controller = Robolectric.buildActivity(ShareholdersActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * The seller's row among the venue's owners (earlier tests' players own shares of it too).
     */
    private View sellerRow() {
        RecyclerView owners = activity.findViewById(R.id.recycler);
        for (int i = 0; i < owners.getChildCount(); i++) {
            View row = owners.getChildAt(i);
            // The seller is found by name, because earlier tests' players may also hold shares of
            // this venue and row order is not fixed.
            if (seller.name().contentEquals(((TextView) row.findViewById(R.id.user_name)).getText())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void anOfferToAShareholderReachesTheServer() {
        // The owner rows appear only after the server's response.
        TestServer.waitFor(() -> sellerRow() != null);

        sellerRow().performClick();
        ActivityController<AssetOfferActivity> offerController =
                Robolectric.buildActivity(AssetOfferActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        AssetOfferActivity offer = offerController.get();
        ((EditText) offer.findViewById(R.id.percent_edit_text)).setText("4");
        ((EditText) offer.findViewById(R.id.offer_edit_text)).setText("9000");
        // The percent and amount typed above are sent with this click.
        offer.findViewById(R.id.make_offer_button).performClick();
        TestServer.waitFor(() -> !seller.offers.isEmpty());

        Map<String, Object> made = seller.offers.get(0);
        // The 4 percent entered reaches the server as 40 shares, so the server is sent a share
        // count and not the percentage.
        assertEquals(40L, made.get("shares"));
        assertEquals(9000L, made.get("amount"));
        // A confirmation dialog follows the offer, and dismissing it finishes the offer activity.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ShadowDialog.getLatestDialog().dismiss();
        TestServer.waitFor(offer::isFinishing);
        assertTrue(offer.isFinishing());
        offerController.destroy();
    }

    @Test
    public void theMapOpensOnTheVenue() {
        // Clicking the banner map at the venue's own coordinates starts MapActivity.
        ViewGroup bannerMap = activity.findViewById(R.id.banner).findViewById(R.id.map);
        ((MapView) bannerMap.getChildAt(0)).getMapAsync(map -> map.click(new LatLng(51.5033, -0.1195)));

        Intent mapIntent = shadowOf(activity).getNextStartedActivity();
        ActivityController<MapActivity> mapController = Robolectric.buildActivity(MapActivity.class, mapIntent).setup();
        ViewGroup frame = mapController.get().findViewById(R.id.map_frame);
        // A one-element array lets the lambda hand the map out; the assertions read it right away,
        // so they depend on the callback having already run.
        GoogleMap[] shown = new GoogleMap[1];
        ((MapView) frame.getChildAt(0)).getMapAsync(map -> shown[0] = map);

        // Coordinates are compared within 1e-9 degrees.
        assertEquals(51.5033, shown[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(-0.1195, shown[0].getCameraPosition().target.longitude, 1e-9);
        assertEquals("Harbour Gallery", shown[0].getMarkers().get(0).getTitle());
        mapController.pause().stop().destroy();
    }
}
