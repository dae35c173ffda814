/*
 * Shareholder row that shows a currency amount, a signed percent, a name and a round photo,
 * colored differently for the signed-in player. The amount depends on fullPrice, so setFullPrice
 * should come before setData; otherwise the amount is computed with zero.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.misc.CircleTransformation;

public class UserShareHolderItem extends BaseItemView<ShareHoldersOwners.ShareHolderUser> {

    @InjectView(R.id.user)
    ViewGroup background;

    @InjectView(R.id.user_position)
    TextView userPosition;

    @InjectView(R.id.user_icon)
    ImageView userIcon;

    @InjectView(R.id.user_name)
    TextView userName;

    @InjectView(R.id.user_amount)
    TextView userAmount;

    /**
     * Total price passed to computation.amount; zero until setFullPrice is called.
     */
    private long fullPrice = 0L;

    public UserShareHolderItem(final Context context) {
        super(context, null);
    }

    public UserShareHolderItem(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserShareHolderItem(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFullPrice(final long fullPrice) {
        this.fullPrice = fullPrice;
    }

    @Override
    public void setData(int position, final ShareHoldersOwners.ShareHolderUser shareHolderUser) {
        // The amount comes from computation.amount with the stored fullPrice. The position field
        // shows the signed percent from computation.percent rather than a rank.
        userAmount.setText(Utilities.getCurrencyString(computation.amount(shareHolderUser,fullPrice)));
        userName.setText(shareHolderUser.getName());
        userPosition.setText(Utilities.getPercentNumberWithSign(computation.percent(shareHolderUser)));

        final int colorRes;
        final int bgRes;

        // Compares the id stored in preferences with the shareholder's id. The choice sets both
        // the text color and the background, which are applied to all three texts and the row, so
        // reused rows are reset.
        if (AppPreferences.getString(PrefsKeys.PLAYER_ID).equals(shareHolderUser.getPlayerId())) {
            bgRes = R.color.rank_self;
            colorRes = R.color.text_white;
        } else {
            bgRes = R.color.rank_others;
            colorRes = R.color.text_black;
        }
        // Resource ids are resolved to color ints through color() first, because
        // setBackgroundColor and setTextColor take colors, not resource ids.
        final int rankColor = color(colorRes);
        final int bgColor = color(bgRes);

        background.setBackgroundColor(bgColor);
        userPosition.setTextColor(rankColor);
        userAmount.setTextColor(rankColor);
        userName.setTextColor(rankColor);

        AppController.getInstance().picasso().load(shareHolderUser.getPhoto())
                .transform(new CircleTransformation()).fit()
                .error(R.drawable.ic_placeholder_gray).into(userIcon);
    }

    @Override
    protected int contentView() {
        return R.layout.view_user_item;
    }
}
