/*
 * Ranking row for one contestant showing a medal for ranks 1 to 3 or a "#n" rank otherwise, plus
 * the name, formatted empire value and a round photo. The signed-in player's own row gets
 * different colors. Tapping the row posts a SeeFriendsPortfolioEvent on the default EventBus, but
 * only for other players. The own player id is cached at construction for taps, while setData
 * reads it from preferences again.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppController;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.ContestantItem;
import com.torrifen.app.backend.models.helpermodels.RankingItem;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.eventbus.SeeFriendsPortfolioEvent;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.misc.CircleTransformation;

import de.greenrobot.event.EventBus;

public class UserItemView extends BaseItemView<RankingItem> {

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

    @InjectView(R.id.user_reward)
    ImageView userReward;

    /**
     * Item last passed to setData, read by openFriendPortfolio when the row is tapped.
     */
    private RankingItem rankingItem;

    /**
     * Own player id cached at construction; it is left null in edit mode.
     */
    private String playerId;

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            playerId = AppPreferences.getString(PrefsKeys.PLAYER_ID);
        }
    }

    @Override
    protected void afterInflate() {
        super.afterInflate();
        // The medal stays hidden until setData decides per rank.
        userReward.setVisibility(GONE);
    }

    @Override
    public void setData(int position, @NonNull final RankingItem item) {
        rankingItem = item;
        long rank = item.getRank();
        // Ranks 1 to 3 show a medal and hide the number: rank 2 gives the silver medal. Other
        // ranks show the number and make the medal INVISIBLE rather than GONE, so its space is
        // kept: rank 7 shows "#7".
        userPosition.setVisibility(GONE);
        if (rank == 1) {
            userReward.setVisibility(VISIBLE);
            userReward.setImageResource(R.drawable.medal_gold);
        } else if (rank == 2) {
            userReward.setVisibility(VISIBLE);
            userReward.setImageResource(R.drawable.medal_silver);
        } else if (rank == 3) {
            userReward.setVisibility(VISIBLE);
            userReward.setImageResource(R.drawable.medal_bronze);
        } else {
            userPosition.setVisibility(VISIBLE);
            userReward.setVisibility(INVISIBLE);
        }
        // The rank text is set for every rank even when hidden, e.g. "#1".
        userPosition.setText(String.format("#%d", rank));
        userName.setText(item.getContestant().getName());
        userAmount.setText(String.valueOf(item.getContestant().getBalance().getFormattedEmpireValue()));

        // The tag under position_tag holds the contestant's player id.
        setTag(R.string.position_tag, item.getContestant().getPlayerId());
        loadImages(item);
        // Each branch sets the background and all three text colors, so a reused row does not keep
        // the other style.
        if (AppPreferences.getString(PrefsKeys.PLAYER_ID).equals(item.getContestant().getPlayerId())) {
            background.setBackgroundResource(R.color.rank_self);
            int rankColor = color(R.color.text_white);
            userPosition.setTextColor(rankColor);
            userAmount.setTextColor(rankColor);
            userName.setTextColor(rankColor);
        } else {
            background.setBackgroundResource(R.color.rank_others);
            int rankColor = color(R.color.text_black);
            userPosition.setTextColor(rankColor);
            userAmount.setTextColor(rankColor);
            userName.setTextColor(rankColor);
        }

    }

    @Override
    protected int contentView() {
        return R.layout.view_player_item;
    }

    private void loadImages(@NonNull final RankingItem data) {
        AppController.getInstance().picasso().load(data.getContestant().getPhoto())
                .transform(new CircleTransformation())
                .fit().error(R.drawable.ic_placeholder_person).into(userIcon);
    }

    @OnClick(R.id.user)
    public void seeFriendsPortfolio() {
        openFriendPortfolio();
    }

    boolean openFriendPortfolio() {
        final ContestantItem contestantItem = rankingItem.getContestant();
        String friendId = contestantItem.getPlayerId();
        // A tap on the player's own row (same id) posts nothing and returns false.
        boolean isFriend = !playerId.equals(friendId);
        if (isFriend) {
            // An optional Boolean tag under remove_friend is forwarded in the event. A missing tag
            // or any other type becomes null.
            Object data = getTag(R.id.remove_friend);
            Boolean removeButton;
            if (data instanceof Boolean) {
                removeButton = (Boolean) data;
            } else {
                removeButton = null;
            }
            EventBus.getDefault().post(new SeeFriendsPortfolioEvent(friendId, contestantItem.getName(), removeButton));
        }
        return isFriend;
    }
}
