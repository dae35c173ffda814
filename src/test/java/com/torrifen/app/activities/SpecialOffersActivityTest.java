/*
 * Tests the special offers screen and the SpecialOffer model under Robolectric. One test sets up
 * SpecialOffersActivity and waits for the recycler to bind position 1. It then checks that the
 * list holds two items, that position 0 is a SpecialOfferItemView, and that position 1 shows
 * "5,000" in its bank_amount view. The other test only checks that a built offer can be written
 * with Java serialization.
 */
package com.torrifen.app.activities;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torrifen.app.R;
import com.torrifen.app.TestServer;
import com.torrifen.app.backend.models.SpecialOffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpecialOffersActivityTest {

    @Test
    public void offersFollowTheirHeader() {
        SpecialOffersActivity activity = Robolectric.setupActivity(SpecialOffersActivity.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // Items are bound after setup finishes, so the checks wait for a holder at position 1;
        // asserting earlier could get null from findViewHolderForAdapterPosition.
        TestServer.waitFor(() -> recycler.findViewHolderForAdapterPosition(1) != null);

        assertEquals(2, recycler.getAdapter().getItemCount());
        assertTrue(recycler.findViewHolderForAdapterPosition(0).itemView instanceof SpecialOfferItemView);
        TextView amount = (TextView) recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bank_amount);
        assertEquals("5,000", amount.getText().toString());
    }

    @Test
    public void anOfferCanTravelAsASerializedExtra() throws Exception {
        SpecialOffer offer = new SpecialOffer.Builder().setId("offer-1").setExpiryInMinutes(30).build();
        // The written bytes are thrown away; the test passes as long as writeObject does not
        // throw, for example a NotSerializableException from a field of the offer.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(offer);
    }
}
