/*
 * Carries the outcome of disposing of a property so the screen that receives it can tell the
 * player. The event holds a Type and the server response; the caller passes that response back to
 * the type's showToast, which picks the message.
 */
package com.torrifen.app.eventbus;

import android.app.Activity;
import android.widget.Toast;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceSoldResponse;

/**
 * A property was sold to the bank or put on the marketplace; the type tells the player which.
 */
public final class AssetSoldEvent {

    /**
     * Each constant shows its own toast: SOLD reads the sale amount from the data, MARKETED
     * ignores the data.
     */
    public enum Type {
        SOLD {
            @Override
            public void showToast(Activity activity, Object data) {
                // A null or any other data type shows an amount of 0.
                long amount = data instanceof MarketPlaceSoldResponse ? ((MarketPlaceSoldResponse) data).getAmount() : 0;
                Toast.makeText(activity, Utilities.getString(R.string.property_sold_for_x, Utilities.getCurrencyString(amount)), Toast.LENGTH_LONG).show();
            }
        },
        MARKETED {
            @Override
            public void showToast(Activity activity, Object data) {
                Toast.makeText(activity, R.string.property_on_marketplace, Toast.LENGTH_LONG).show();
            }
        };

        public abstract void showToast(Activity activity, Object data);
    }

    private final Type type;
    private final Object data;

    /**
     * Private, so sold and marketed are the only ways in, which pair SOLD with a
     * MarketPlaceSoldResponse and MARKETED with a MarketPlaceResponse.
     */
    private AssetSoldEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static AssetSoldEvent sold(MarketPlaceSoldResponse response) {
        return new AssetSoldEvent(Type.SOLD, response);
    }

    public static AssetSoldEvent marketed(MarketPlaceResponse response) {
        return new AssetSoldEvent(Type.MARKETED, response);
    }

    public Type getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
