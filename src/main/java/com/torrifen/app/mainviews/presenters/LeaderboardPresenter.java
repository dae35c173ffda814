/*
 * Opens a dialog that holds another player's portfolio and, for a friend, lets the player remove
 * them. seeFriendsPortfolio builds a FriendsPortfolioView for the player id and shows it as the
 * dialog's custom view. The negative button calls removeFriend. On success it posts a FriendEvent
 * with false for that player on the default EventBus, and on failure it passes the error to
 * handleError.
 */
package com.torrifen.app.mainviews.presenters;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.R;
import com.torrifen.app.eventbus.FriendEvent;
import com.torrifen.app.mainviews.LeaderBoardView;
import com.torrifen.app.mainviews.abstract_views_impls.FriendsPortfolioView;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows another player's portfolio over the leaderboard; a friend's can also be removed there.
 */
public class LeaderboardPresenter extends BasePresenter<LeaderBoardView> {

    public LeaderboardPresenter(LeaderBoardView view) {
        super(view);
    }

    /**
     * friend is TRUE only for rows of the friends board; then the dialog offers removal.
     */
    public void seeFriendsPortfolio(final String playerId, String name, Boolean friend) {
        // A new FriendsPortfolioView is built on each call, and its constructor fetches, so every
        // opening loads the portfolio again.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(view.getContext())
                .title(name)
                .customView(new FriendsPortfolioView(view.getContext(), playerId), false)
                .positiveText(R.string.global_ok);
        // A null or FALSE flag leaves only the OK button.
        if (Boolean.TRUE.equals(friend)) {
            builder.negativeText(R.string.leaderboard_remove_friend)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            removeFriend(playerId);
                        }
                    });
        }
        builder.show();
    }

    /**
     * The friends board reloads through the FriendEvent posted on success.
     */
    void removeFriend(final String playerId) {
        competitionService.removeFriend(playerId, new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
                EventBus.getDefault().post(new FriendEvent(playerId, false));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }
}
