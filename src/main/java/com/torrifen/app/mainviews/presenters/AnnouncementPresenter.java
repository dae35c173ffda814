/*
 * Fetches announcements newer than the date saved under LAST_ANNOUNCEMENT_DATE, runs them through
 * the backup helper, and shows either the list or an empty-state message. The recycler view is
 * hidden before the request is sent. On success, the announcement counter is reset through the
 * host activity. Failures go straight to errorHandler with the view's context rather than through
 * handleError.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.AnnouncementView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnnouncementPresenter extends BasePresenter<AnnouncementView> {

    public AnnouncementPresenter(final AnnouncementView view) {
        super(view);
    }

    public boolean loadData() {
        if (isDetached()) {
            return false;
        }

        view.hideRecyclerView();

        accountService.fetchAnnouncements(AppPreferences.getLong(PrefsKeys.LAST_ANNOUNCEMENT_DATE), new Callback<BaseResponse<List<Announcement>>>() {
            @Override
            public void success(BaseResponse<List<Announcement>> listBaseResponse, Response response) {
                // The backup runs before the detach check, so received announcements are saved
                // even if the screen has closed. Its result decides between the empty view and the
                // list.
                final List<Announcement> backuppedAnnouncements =
                        backupHelper.backupAnnouncements(listBaseResponse.getResponse(), true);

                // This check must come before the cast that follows, which requires the view's
                // context to be a MainActivity; any other context makes the cast throw.
                if (isDetached()) {
                    return;
                }

                //reset announcement stat in navigation bar after successful receiving announcements.
                ((MainActivity) view.getContext()).resetAnnouncementStat();

                if (backuppedAnnouncements.isEmpty()) {
                    view.showEmptyView(Utilities.getString(R.string.message_announcements_empty));
                } else {
                    view.displayAnnouncements(backuppedAnnouncements);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }

                errorHandler.handleError(view.getContext(), error);
            }
        });

        return true;
    }
}
