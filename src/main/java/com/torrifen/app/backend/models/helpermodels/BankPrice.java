/*
 * Describes one row of a bank or shop list: a purchasable bundle with its reward, price texts and
 * category. The TYPE enum maps numeric row codes to the view that draws each row. getSku derives a
 * store product id from the bundle name. Several getters replace missing text with " - ", and some
 * of them store that placeholder back into the field.
 */
package com.torrifen.app.backend.models.helpermodels;

import android.content.Context;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.customviews.BankCashFlowItem;
import com.torrifen.app.customviews.BankFillStorageItemView;
import com.torrifen.app.customviews.BankItemCategoryView;
import com.torrifen.app.customviews.BankItemView;
import com.torrifen.app.customviews.BankVoidItem;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

import java.text.NumberFormat;
import java.util.regex.Pattern;

public class BankPrice extends BaseModel {

    /**
     * Numeric markers that can be held in categoryMarker.
     */
    public static final int BUY_CASH_MARKER = 1;
    public static final int BUY_COINS_MARKER = 2;
    public static final int TYPE_REFILL = 10;

    private long refillType;
    private long amount;
    private long coinPrice;
    private String googlePrice;
    private long reward;

    private String rewardTitle;
    private String categoryTitle;
    private String bundleName;
    private float price;
    private int categoryMarker;
    private boolean isSpeccialOfert;
    private TYPE type;
    private int promotionReward;

    public String getBundleName() {
        if (Utilities.isEmpty(bundleName))
            return " - ";

        return bundleName;
    }

    public boolean isSpeccialOfert() {
        return isSpeccialOfert;
    }

    public String getSku() {
        // String.split takes a regex, so the dot is quoted. An unquoted "." would match every
        // character.
        final String[] split = getBundleName().split(Pattern.quote("."));
        // For "com.app.gold_1" the last part "gold_1" goes into the inapp_purchase_bundle_name
        // format and is lowercased. A name made only of dots splits into an empty array and falls
        // through to " - ".
        if (split != null && split.length > 0) {
            return String.format(Utilities.getString(R.string.inapp_purchase_bundle_name),
                    split[split.length - 1]).toLowerCase();
        }

        return  " - ";
    }

    public String getRewardStrWithCommas() {
        // Groups digits by the app locale. For example, 1234567 shows as "1,234,567" under an
        // English locale.
        return NumberFormat.getNumberInstance(Utilities.getLocale()).format(reward);
    }

    public long getReward() {
        return reward;
    }

    public float getPrice() {
        return price;
    }

    public int getCategoryMarkerNo() {
        return categoryMarker;
    }

    /**
     * Writes the same field as setCategoryMarker.
     */
    public void setCategoryMarkerNo(int categoryMarker) {
        this.categoryMarker = categoryMarker;
    }

    public BankPrice setBundleName(String bundleName) {
        this.bundleName = bundleName;
        return this;
    }

    public void setReward(long reward) {
        this.reward = reward;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setIsSpeccialOfert(boolean speccialOfert) {
        this.isSpeccialOfert = speccialOfert;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setCategoryMarker(int categoryMarker) {
        this.categoryMarker = categoryMarker;
    }

    public int getPromotionReward() {
        return promotionReward;
    }

    public void setPromotionReward(int promotionReward) {
        this.promotionReward = promotionReward;
    }

    public String getRewardTitle() {
        // Fills a null title from the empty_string resource and keeps it for later calls.
        if (rewardTitle == null)
            rewardTitle = Utilities.getString(R.string.empty_string);

        return rewardTitle;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public void setGooglePrice(String googlePrice) {
        this.googlePrice = googlePrice;
    }

    public String getGooglePrice() {
        // An empty store price is replaced with " - " and stored, which overwrites the field.
        if (Utilities.isEmpty(googlePrice))
            googlePrice = " - ";
        return googlePrice;
    }

    public long getRefillType() {
        return refillType;
    }

    public long getAmount() {
        return amount;
    }

    public long getCoinPrice() {
        return coinPrice;
    }

    public TYPE getType() {
        return type;
    }

    public BankPrice setType(TYPE type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "BankPrice{" +
                "bundleName=" + bundleName +
                ", refillType=" + refillType +
                ", amount=" + amount +
                ", coinPrice=" + coinPrice +
                ", googlePrice=" + googlePrice +
                ", reward=" + reward +
                '}';
    }

    /**
     * Each row kind pairs a numeric code with a factory for its list item view. Codes run 1, 2, 4,
     * 5, 6, so code 3 matches no constant.
     */
    public enum TYPE {
        HEADER_CASH(1){
            @Override
            public BaseItemView createView (Context context) {
                return new BankItemCategoryView(context);
            }
        },
        BANK_ITEM(2) {
            @Override
            public BaseItemView createView (Context context) {
                return new BankItemView(context);
            }
        },
        BANK_ITEM_CASHFLOW(4) {
            @Override
            public BaseItemView createView (Context context) {
                return new BankCashFlowItem(context);
            }
        },
        BANK_ITEM_FILL_STORAGE(5) {
            @Override
            public BaseItemView createView (Context context) {
                return new BankFillStorageItemView(context);
            }
        },
        BANK_ITEM_VOID(6) {
            @Override
            public BaseItemView createView (Context context) {
                return new BankVoidItem(context);
            }
        };

        private final int code;

        TYPE(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Each constant returns a new view instance for the given context.
         */
        public abstract BaseItemView createView (Context context);

        /**
         * Linear search over all constants. An unknown code, such as 3 or 0, returns null, so
         * callers must handle a missing TYPE.
         */
        public static TYPE fromCode (int code) {
            for (TYPE type : TYPE.values()) {
                if (type.getCode() == code)
                    return type;
            }

            return null;
        }
    }
}
