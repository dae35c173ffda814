/*
 * Builds the dashboard page shared by its subclasses. onAttach injects dependencies and creates a
 * DashboardFragmentPresenter, and onResume asks it for player, promo and tax data. The presenter
 * answers through the DashboardViewPager methods, and updateData(PlayerInfoModel) fills the skill
 * rows, may open the lottery and hands the data to the subclass. onCreateView starts with the
 * content hidden and the spinner showing until the presenter toggles them. Pull-to-refresh, button
 * and skill-row clicks, refill purchases and bus errors are all passed on to the presenter, which
 * is told in onDetach.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talratro.common.userdatasync.UserDataSyncManager;
import com.torrifen.app.AppController;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.Computation;
import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.activities.GambleActivity;
import com.torrifen.app.activities.PromoActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.CoinsGambleItem;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.helpermodels.Skills;
import com.torrifen.app.customviews.SkillProgressView;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.enums.Skill;
import com.torrifen.app.eventbus.FetchPromoImageEvent;
import com.torrifen.app.mainviews.presenters.DashboardFragmentPresenter;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base of the dashboard page: the skills, the tutorial, pull-to-refresh and the progress bar,
 * with its presenter from attach to detach. Clicks it does not handle itself go to the presenter.
 */
public abstract class AbstractDashboardFragment extends Fragment implements DashboardViewPager, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @Inject
    Computation computation;
    @Inject
    UserDataSyncManager userDataSyncManager;
    UserDataSyncManager userDataSync;
    Computation banker;

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.dashboard_content)
    View content;
    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.tutorial)
    TutorialView tutorial;
    @InjectView(R.id.skills)
    LinearLayout skills;

    /**
     * Created in onAttach and used by the lifecycle, click and event methods, so all of these
     * assume onAttach has already run.
     */
    private DashboardFragmentPresenter presenter;

    /**
     * The layout must contain every id injected above, because ButterKnife binds the fields from
     * it in onCreateView.
     */
    protected abstract int getLayoutId();

    /**
     * Called at the end of updateData, after the skill rows are filled and the lottery check has
     * run.
     */
    protected abstract void updatePlayerInfo(PlayerInfoModel playerInfo);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection must come before the presenter is built, so the presenter finds the
        // dependencies in place; a new presenter is made on each attach.
        AppController.getInstance().graph().inject(this);
        banker = computation;
        presenter = new DashboardFragmentPresenter(this);
    }

    @Override
    public void onDetach() {
        // The presenter is told first, while the fragment is still attached to its activity.
        presenter.detached();
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Must run before any injected view is touched; the next lines already use
        // swipeRefreshLayout and skills.
        ButterKnife.inject(this, view);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Rows are added in Skill.values() order, and updateData depends on this: child i is read
        // back as Skill.values()[i].
        for (Skill skill : Skill.values()) {
            SkillProgressView row = new SkillProgressView(getActivity());
            row.setData(skill);
            row.setOnClickListener(this);
            skills.addView(row);
        }
        // Content stays hidden and the spinner shows until the presenter's data arrives and
        // toggles them.
        toggleContent(false);
        showProgressBar();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches all three again, not only the first one.
        presenter.getCurrentPlayerData(true);
        presenter.getPromoData();
        presenter.getTaxData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches only the player data, not promo or tax, and passes false where
        // onResume passes true.
        presenter.getCurrentPlayerData(false);
    }

    /**
     * Also the listener of every skill row from onCreateView, so skill taps reach buttonClicked as
     * well.
     */
    @OnClick({R.id.dashboard_button_buy_coins, R.id.tutorialButton})
    @Override
    public void onClick(View view) {
        presenter.buttonClicked(view);
    }

    void purchaseRefill(BankPrice price) {
        presenter.refillStorage(price);
    }

    public void onEvent(FetchPromoImageEvent event) {
        // Started through the host activity, so the result comes back to it under
        // PromoActivity.PROMO_REQ, not to this fragment.
        getActivity().startActivityForResult(PromoActivity.getIntent(getActivity(), event.getImageUrl()), PromoActivity.PROMO_REQ);
    }

    /**
     * A boost or refill that the server refused, as the presenter's bus callbacks post it.
     */
    public void onEvent(RetrofitError error) {
        presenter.boostFailed(error);
    }

    @Override
    public void updateData(PlayerInfoModel playerInfo) {
        // Levels and upgrade costs both come as Skills, so one skillValue lookup serves both.
        Skills levels = playerInfo.getDetails().getSkills();
        Skills costs = playerInfo.getSkillUpgradeCosts();
        for (int i = 0; i < skills.getChildCount(); i++) {
            Skill skill = Skill.values()[i];
            long level = skillValue(levels, skill);
            SkillProgressView row = (SkillProgressView) skills.getChildAt(i);
            // For example, level 3 of a skill whose max is 10 shows "3/10" with progress 3.
            row.setProgress(level + "/" + skill.getMax(), level);
            row.setBuyCost(skillValue(costs, skill));
        }
        // Checked on every update, so each refresh that still reports the flag fetches the lottery
        // again.
        if (playerInfo.getDetails().isCanGamble()) {
            openLottery();
        }
        updatePlayerInfo(playerInfo);
        // The daily reward is asked for with the player's id, which the player's data has just stored.
        presenter.getDailyReward();
    }

    /**
     * The player may draw the lottery: its result is fetched and the lottery opens with it.
     */
    private void openLottery() {
        AppController.getInstance().graph().startupApi().getCoinsGamble(new Callback<BaseResponse<CoinsGambleItem>>() {
            @Override
            public void success(BaseResponse<CoinsGambleItem> response, Response raw) {
                // The reply can arrive after the fragment has left its activity; getActivity is
                // then null and nothing opens. A failed fetch also opens nothing.
                if (getActivity() != null) {
                    startActivity(GambleActivity.getIntent(getActivity(), response.getResponse().getLotteryReward()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Maps each Skill to its getter; any constant not named here, SPECULATOR among them, falls to
     * the default.
     */
    private static long skillValue(Skills skills, Skill skill) {
        switch (skill) {
            case TYCOON:
                return skills.getTycoon();
            case LAWYER:
                return skills.getLawyer();
            case EXPLORER:
                return skills.getExplorer();
            case INNOVATOR:
                return skills.getInnovator();
            case LANDLORD:
                return skills.getLandlord();
            case ACCOUNTANT:
                return skills.getAccountant();
            default:
                return skills.getSpeculator();
        }
    }

    /**
     * The tutorial shows until its status reaches 100; step 7 points at the skills.
     */
    @Override
    public void setTutorialView() {
        // For example, status 7 shows the skills text, status 3 the buy text, and 100 or more
        // hides the tutorial.
        long status = AppPreferences.getLong(PrefsKeys.TUTORIAL_STATUS);
        if (status >= 100) {
            hideTutorial();
            return;
        }
        tutorial.setData(getString(status == 7 ? R.string.tutorial_dashboard_skills : R.string.tutorial_dashboard_buy), getString(R.string.tutorial_dashboard_button));
        tutorial.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTutorial() {
        tutorial.setVisibility(View.GONE);
    }

    @Override
    public void toggleContent(boolean visible) {
        // INVISIBLE rather than GONE keeps the content's space in the layout while it is hidden.
        content.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void enableSwipeRefresh(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showActionProgressBar() {
        // Action progress and load progress share the same bar.
        showProgressBar();
    }

    @Override
    public void hideActionProgressBar() {
        hideProgressBar();
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The dashboard has no empty view, so these four calls do nothing.
     */
    @Override
    public void showEmptyView() {
    }

    @Override
    public void showEmptyView(String text) {
    }

    @Override
    public void hideEmptyView() {
    }

    @Override
    public void setEmptyText(int stringResource) {
    }

    @Override
    public void showInformDialog(String title, String content) {
        // Shown without a dismiss listener.
        showInformDialog(title, content, null);
    }

    @Override
    public void showInformDialog(String title, String content, DialogInterface.OnDismissListener listener) {
        new MaterialDialog.Builder(getActivity())
                .title(title)
                .content(content)
                .positiveText(getString(R.string.global_ok))
                .dismissListener(listener)
                .show();
    }

    @Override
    public void showToast(@StringRes int string, TOAST mode) {
        // The TOAST mode decides how the message is shown.
        mode.show(getActivity(), string);
    }

    @Override
    public boolean updateData() {
        onRefresh();
        return true;
    }

    @Override
    public void showOpenBankDialog(String message) {
        AlertDialogActivity.openBankDialog(getActivity(), getString(R.string.alert_title_ooops), message);
    }
}
