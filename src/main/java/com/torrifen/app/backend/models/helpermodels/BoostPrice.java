/*
 * Pairs a rent boost duration with its coin price. The nested TYPE enum builds the confirmation
 * texts shown before and after buying a boost.
 */
package com.torrifen.app.backend.models.helpermodels;

import android.content.Context;
import android.support.annotation.StringRes;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;

public class BoostPrice extends BaseModel {

    public TYPE type;
    private long rentBoostPrice;

    public BoostPrice(){
    }

    /**
     * The no-argument constructor leaves type null and the price at 0.
     */
    public BoostPrice(TYPE type, long rentBoostPrice) {
        this.type = type;
        this.rentBoostPrice = rentBoostPrice;
    }

    public long getRentBoostPrice() {
        return rentBoostPrice;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BoostPrice{" +
                "type=" + type +
                ", rentBoostPrice=" + rentBoostPrice +
                '}';
    }

    /**
     * Each duration keeps only the string resource for its label, such as a day or a week.
     */
    public enum TYPE {
        WEEK(R.string.boost_duration_week),
        DAY(R.string.boost_duration_day);

        private final int duration;

        TYPE (@StringRes int duration) {
            this.duration = duration;
        }

        public String getConfirmedMessage(Context context) {
            // Fills the success alert with the duration label looked up by its resource id.
            return Utilities.getString(R.string.alert_boost_successful, Utilities.getString(duration));
        }

        public String getConfirmationMessage(Context context, long coins) {
            // Fills the confirmation alert with the coin cost first and the duration label second,
            // in that argument order.
            return Utilities.getString(R.string.alert_boost_confirmation, coins, Utilities.getString(duration));
        }
    }
}
