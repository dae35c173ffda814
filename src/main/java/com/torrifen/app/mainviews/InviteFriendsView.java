/*
 * Invite-friends screen. After views are bound, it asks its InviteFriendsPresenter for
 * configuration and for the installed applications. displayInstalledApps and setData are the
 * public entry points that fill the screen once data is available. Apps are laid out three per
 * TableRow as InstalledAppLayout cells, each using this view as its click listener; a click hands
 * the cell's package-name tag to the presenter's shareText. setData writes the referral link into
 * the description and makes the table visible.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.mainviews.presenters.BasePresenter;
import com.torrifen.app.mainviews.presenters.InviteFriendsPresenter;

import java.util.List;

public class InviteFriendsView extends BaseView implements View.OnClickListener {

    @InjectView(R.id.scroll_view)
    ScrollView scrollView;

    @InjectView(R.id.table_layout)
    TableLayout tableLayout;

    @InjectView(R.id.description)
    TextView description;

    @Override
    protected BasePresenter onPresenterCreate() {
        return newInviteFriendsPresenter();
    }

    public InviteFriendsView(Context context) {
        this(context, null);
    }

    public InviteFriendsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteFriendsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        initProgressBar();

        ((InviteFriendsPresenter) presenter).getConfig();
        ((InviteFriendsPresenter) presenter).loadInstalledApplications();

        // Scrolls to the bottom every time the keyboard appears. Nothing happens when it hides.
        Utilities.onKeyboardStateChange(this, new Utilities.OnKeyboardShowListener() {
            @Override
            public void onShow() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void onHide() {

            }
        });
    }

    protected InviteFriendsPresenter newInviteFriendsPresenter() {
        return new InviteFriendsPresenter(this);
    }

    /**
     * Example with 7 apps: i takes 0, 3 and 6, so the rows hold cells 0–2, 3–5, and 6 alone,
     * because any j past the list end is skipped. Rows are appended, so a second call adds rows
     * under the existing ones instead of replacing them. An empty list adds no rows.
     */
    public void displayInstalledApps(List<ApplicationInfo> installedApps) {
        // three apps per table row
        for (int i = 0; i < installedApps.size(); ) {
            TableRow tableRow = new TableRow(getContext());
            TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            tableRowParams.gravity = Gravity.CENTER;
            tableRow.setLayoutParams(tableRowParams);

            int column = 0;
            for (int j = i; j < i + 3; j++) {
                if (j < installedApps.size()) {
                    InstalledAppLayout installedAppLayout = new InstalledAppLayout(getContext());
                    installedAppLayout.setData(i, installedApps.get(j));
                    installedAppLayout.setOnClickListener(this);
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    // column counts only the cells placed in this row, so it stays between 0 and
                    // 2.
                    layoutParams.column = column;
                    column++;
                    installedAppLayout.setLayoutParams(layoutParams);
                    tableRow.addView(installedAppLayout);
                }
            }
            tableLayout.addView(tableRow);
            requestLayout();
            i += 3;
        }
    }

    @Override
    public void onClick(View v) {
        // Only app cells react. Their tag is the package name set in InstalledAppLayout.setData,
        // which is why the cast to String holds.
        if (v instanceof InstalledAppLayout) {
            ((InviteFriendsPresenter) presenter).shareText((String) v.getTag());
        }
    }

    /**
     * The table stays as the layout defines it until this runs. Calling it also makes any rows
     * already added visible.
     */
    public void setData(String referralLink) {
        description.setText(Utilities.getString(R.string.sharing_social_description_longer, referralLink));
        tableLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int contentId() {
        return R.layout.view_invite_friends;
    }
}
