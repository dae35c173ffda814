/*
 * Searches for other players by text and adds one of them as a friend, reporting progress and
 * results to the view. findFriends saves the query before checking its length, so refresh can
 * repeat the last search with the same text. Each action checks isDetached before sending and
 * again inside its callbacks. The three actions use separate indicators: the main progress bar for
 * a new search, the refresh indicator for a repeated search, and the action indicator for adding a
 * friend.
 */
package com.torrifen.app.mainviews.presenters;

import android.widget.Toast;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.mainviews.AddFriendsView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddFriendsPresenter extends BasePresenter<AddFriendsView> {
    private String query = null;

    public AddFriendsPresenter(final AddFriendsView view) {
        super(view);
    }

    /**
     * Returns false when detached or when the query is shorter than 3 characters, and true once
     * the request is sent. For example, "ab" shows the three-character hint and sends no request.
     * The query must not be null, because its length() is read.
     */
    public boolean findFriends(final String query) {
        if (isDetached()) {
            return false;
        }

        // The query is saved even when it is too short, so a later refresh with a two-letter query
        // shows the hint instead of searching.
        this.query = query;

        if (query.length() < 3) {
            view.showIndicatorRequired3Characters();
            return false;
        } else {
            view.showProgressBar();
        }

        competitionService.searchCompetitors(query, new Callback<BaseResponse<List<Details>>>() {
            @Override
            public void success(BaseResponse<List<Details>> response, Response response2) {
                if (isDetached()) {
                    return;
                }

                view.displayFriends(response.getResponse());
                view.hideProgressBar();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }

                error.printStackTrace();
                view.hideProgressBar();

                handleError(error);
            }
        });

        return true;
    }

    /**
     * When there is no saved query of at least 3 characters, this shows the hint, hides the
     * refresh indicator and returns false. A pull-to-refresh before any search therefore ends at
     * once.
     */
    public boolean refresh() {
        if (isDetached()) {
            return false;
        }

        if (query != null && query.length() >= 3) {
            competitionService.searchCompetitors(query, new Callback<BaseResponse<List<Details>>>() {
                @Override
                public void success(BaseResponse<List<Details>> response, Response response2) {
                    if (isDetached()) {
                        return;
                    }

                    view.displayFriends(response.getResponse());
                    view.hideRefreshProgressBar();
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isDetached()) {
                        return;
                    }

                    error.printStackTrace();
                    view.hideRefreshProgressBar();

                    handleError(error);
                }
            });
        } else {
            view.showIndicatorRequired3Characters();
            view.hideRefreshProgressBar();
            return false;
        }


        return true;
    }

    /**
     * The tracker event is sent before the detach check, so it is counted even when no request is
     * made.
     */
    public boolean addFriend(final String id, final String name) {

        tracker.action("friend", "add");

        if (isDetached())
            return false;

        view.showActionProgressBar();

        competitionService.addCompetitors(id, new Callback<Details>() {
            @Override
            public void success(Details details, Response response2) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                view.setResultOk();
                Toast.makeText(view.getContext(), R.string.alert_message_friend_added, Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }

                view.hideActionProgressBar();
                handleError(error);
            }
        });
        return true;
    }
}
