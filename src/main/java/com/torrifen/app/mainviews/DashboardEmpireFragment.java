/*
 * Drives the player's main dashboard: a PlayerInfoModel passed to updatePlayerInfo fills the name,
 * photo, balances, revenue, level text and progress bars, saves the level in preferences to detect
 * level-ups, and keeps the rent-boost prices and expiry for later. Clicks open the watch-video,
 * announcement, bank and property-offer screens, or build a boost or cash-refill dialog through
 * createDialog, and both kinds of dialog share the boostOrRefillDialog field. EventBus events,
 * received only between onAttach and onDetach, fill the refill adapter, update the announcement
 * and offer badges, and call onRefresh after a boost or refill event. Clicks on refill items and
 * boost cards come back through onClick, which sends refill items carrying a BankPrice to
 * purchaseRefill and anything else to the superclass.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppController;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.adapters.CashRefillsAdapter;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.backend.models.helpermodels.Level;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.helpermodels.Statement;
import com.torrifen.app.customviews.BaseTextView;
import com.torrifen.app.customviews.ButtonCardSpecialView;
import com.torrifen.app.customviews.ButtonCardView;
import com.torrifen.app.customviews.ButtonTitleNumberIcon;
import com.torrifen.app.customviews.CashRefillItemView;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.eventbus.Announcements;
import com.torrifen.app.eventbus.BankPriceRefilled;
import com.torrifen.app.eventbus.BankPriceRefills;
import com.torrifen.app.eventbus.PropertyOffers;
import com.torrifen.app.eventbus.ShowScreen;
import com.torrifen.app.flavour_specific.FlavourManager;
import com.torrifen.app.misc.CircleTransformation;
import com.torrifen.app.misc.Routing;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class DashboardEmpireFragment extends AbstractDashboardFragment implements View.OnClickListener {
    @InjectView(R.id.dashboard_profile_name)
    TextView playerName;

    @InjectView(R.id.dashboard_profile_image)
    ImageView playerImage;

    @InjectView(R.id.dashboard_total_empire_value)
    TextView totalEmpireValue;

    @InjectView(R.id.dashboard_cash_balance)
    TextView cashBalance;

    @InjectView(R.id.dashboard_property_value)
    TextView propertyValue;

    @InjectView(R.id.revenue_7_days)
    TextView revenue7DaysTextView;

    @InjectView(R.id.revenue_24_h)
    TextView revenue24hTextView;

    @InjectView(R.id.dashboard_level_value)
    TextView levelValue;

    @InjectView(R.id.dashboard_to_reach_level_label)
    TextView levelToReachLabel;

    @InjectView(R.id.dashboard_to_reach_level)
    TextView levelToReach;

    @InjectView(R.id.dashboard_to_reach_level_still_needed)
    TextView cashLimit;

    @InjectView(R.id.income_label_center)
    TextView incomeLabelCenter;

    @InjectView(R.id.refills)
    RecyclerView refills;

    @InjectView(R.id.coin_balance)
    TextView coinBalance;

    @InjectView(R.id.fill_cash_storage_label)
    View refillLabel;

    @InjectView(R.id.barHorizontalFillCash)
    View refillBar;

    @InjectView(R.id.watch_videos)
    ButtonCardSpecialView watchVideos;

    @InjectView(R.id.dashboard_progress_cash_balance)
    ProgressBar dashboardProgressCashBalance;

    @InjectView(R.id.dashboard_progress_property_value)
    ProgressBar dashboardProgressPropertyValue;

    @InjectView(R.id.dashboard_annotations_value)
    BaseTextView dashboardAnnotationsValue;

    @InjectView(R.id.dashboard_property_offers_value)
    BaseTextView dashboardPropertyOffersValue;

    /**
     * Last count from an Announcements event, 0 until the first one arrives.
     */
    int announcementCount = 0;

    /**
     * Holds whichever boost or refill dialog createDialog built last, and is replaced on each
     * build.
     */
    AlertDialog boostOrRefillDialog;

    /**
     * Coin prices for the 7-day and 24-hour rent boost, copied from each player model and read
     * when the boost dialog is built.
     */
    long rentBoostPrice7d;
    long rentBoostPrice24h;
    /**
     * Boost expiry, compared against System.currentTimeMillis(). It is -1 when reading it from the
     * model failed, and -1 always reads as expired.
     */
    private long boostRentExpiryTimestamp;

    /**
     * This one adapter serves every refill dialog. Each item view it creates sends clicks to this
     * fragment's onClick, where the BankPrice under item_tag picks the refill to buy.
     */
    private final CashRefillsAdapter adapter = new CashRefillsAdapter() {
        @Override
        public CashRefillItemView createViewItem(ViewGroup parent, int viewType) {
            CashRefillItemView item = super.createViewItem(parent, viewType);
            item.setOnClickListener(DashboardEmpireFragment.this);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            return item;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return afterViews(super.onCreateView(inflater, container, savedInstanceState));
    }

    private View afterViews(View view) {
        setListeners();
        return view;
    }

    private void setListeners() {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * Runs AppController's graph injection on this fragment, then passes player data to
     * userDataSync. Player id, first-run date and name go only while USER_BASIC_DATA_SYNCED is
     * unset. Level, the assets value, the coin and cash balances from preferences and the locale's
     * display country go on every call.
     */
    private void syncCurrentUserDataWithHelpshift(PlayerInfoModel playerInfo) {
        AppController.getInstance().graph().inject(this);

        if (!AppPreferences.getBoolean(PrefsKeys.USER_BASIC_DATA_SYNCED)) {
            userDataSync.playerId(AppPreferences.getString(PrefsKeys.PLAYER_ID));
            userDataSync.registerDate(new Date(AppPreferences.getLong(PrefsKeys.FIRST_RUN_TIMESTAMP)));
            userDataSync.name(Utilities.getString(R.string.player_name_format, playerInfo.getDetails().getFirstName(), playerInfo.getDetails().getLastName()));
            // The flag is saved only after the three calls above return, so if one of them throws,
            // all three are sent again on the next call.
            AppPreferences.putBoolean(PrefsKeys.USER_BASIC_DATA_SYNCED, true);
        }

        userDataSync.level(playerInfo.getLevel().getCurrentLevel());
        userDataSync.propertyCount((int) playerInfo.getStatement().getAssets());
        userDataSync.coins(AppPreferences.getLong(PrefsKeys.PLAYER_COIN_BALANCE));
        userDataSync.cash(AppPreferences.getLong(PrefsKeys.CASH_BALANCE));
        userDataSync.country(getResources().getConfiguration().locale.getDisplayCountry());
    }

    /**
     * Refreshes every dashboard view from a new player model. It also compares the level with the
     * one saved by the previous call and shows the level-up dialog on a rise.
     */
    @Override
    protected void updatePlayerInfo(PlayerInfoModel model) {

        // The sync runs before the isDetached check, so it also happens for a model that arrives
        // after detach. Only the view updates below are skipped.
        syncCurrentUserDataWithHelpshift(model);
        if (isDetached()) {
            return;
        }
        loadPlayerImage(model.getDetails());
        Details details = model.getDetails();
        Statement statement = model.getStatement();
        Level level = model.getLevel();

        rentBoostPrice7d = model.getRentBoostPrice7d();
        rentBoostPrice24h = model.getRentBoostPrice24h();

        // The saved level must be read before the put below overwrites it. isLevelUp compares the
        // two, and the next call compares against the level saved now.
        long previousLevel = AppPreferences.getLong(PrefsKeys.CURRENT_LEVEL);
        long currentLevel = level.getCurrentLevel();

        // Save current level to persistence
        AppPreferences.putLong(PrefsKeys.CURRENT_LEVEL, currentLevel);
        playerName.setText(Utilities.getString(R.string.player_name_format, details.getFirstName(), details.getLastName()));
        totalEmpireValue.setText(Utilities.getCurrencyString(statement.getNet()));

        cashBalance.setText(Utilities.getCurrencyString(statement.getCash()));
        propertyValue.setText(Utilities.getCurrencyString(statement.getAssets()));
        long coins = statement.getCoins();
        coinBalance.setText(Utilities.getStringNumber(coins));
        // Net 7-day revenue is |rent| minus |cost|, so the sign either value is stored with does
        // not matter: rent 1200 and cost -300 show 900.
        revenue7DaysTextView.setText(Utilities.getCurrencyString(Math.abs(statement.getRecentRent7d()) - Math.abs(statement.getRecentCost7d())));
        // Each branch sets both text colours and both drawable filters, so switching between full
        // and not full replaces every tint the other branch set. When full, the 24-hour figure
        // becomes the tank-full message and the cash bar is tinted red with SRC_IN. Otherwise it
        // shows the 24-hour net revenue, and the bar gets a blue MULTIPLY tint.
        if (banker.cashTankFull()) {
            revenue24hTextView.setText(R.string.banker_cash_tank_full);
            revenue24hTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cash_tank_full));
            cashLimit.setTextColor(ContextCompat.getColor(getActivity(), R.color.cash_tank_full));
            dashboardProgressCashBalance.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.red_background), PorterDuff.Mode.SRC_IN);
            dashboardProgressCashBalance.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.red_background), PorterDuff.Mode.SRC_IN);
        } else {
            revenue24hTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
            revenue24hTextView.setText(Utilities.getCurrencyString(Math.abs(statement.getRecentRent()) - Math.abs(statement.getRecentCost())));
            cashLimit.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
            dashboardProgressCashBalance.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.background_blue), PorterDuff.Mode.MULTIPLY);
            dashboardProgressCashBalance.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.background_blue), PorterDuff.Mode.MULTIPLY);
        }

        levelValue.setText(String.valueOf(currentLevel));
        cashLimit.setText(Utilities.getCurrencyString(level.getMoneyLimit()));

        // The watch-videos card is green at 100 coins or more and red below, so 99 coins shows
        // red.
        if (coins >= 100) {
            watchVideos.setCardBackground(R.color.green_dark);
        } else {
            watchVideos.setCardBackground(R.color.red_background);
        }

        //Property progress
        dashboardProgressPropertyValue.setMax(100);
        // The property bar shows assets as a percent of the next level threshold, and the cash bar
        // below shows cash against the level's money limit. getProgress clamps both to 1..100.
        dashboardProgressPropertyValue.setProgress(getProgress(statement.getAssets(), level.getNextThreshold(), 100));

        //Cash progress
        dashboardProgressCashBalance.setMax(100);
        dashboardProgressCashBalance.setProgress(getProgress(statement.getCash(), level.getMoneyLimit(), 100));

        // An open dialog is dismissed, so a boost dialog does not keep offering prices from the
        // model that was just replaced above.
        if (null != boostOrRefillDialog) {
            boostOrRefillDialog.dismiss();
        }

        // The text shows the asset threshold for the next level, and the label below shows the
        // next level number: at level 7 it reads 8.
        levelToReach.setText(getString(R.string.dashboard_need) + " " + Utilities.getCurrencyString(level.getNextThreshold()) + " " + getString(R.string.dashboard_for_next_lvl));
        levelToReachLabel.setText(String.valueOf(currentLevel + 1));

        // This runs only when the level rose above a non-zero stored level. userDataSync is injected
        // again before use here.
        if (isLevelUp(currentLevel, previousLevel)) {
            AppController.getInstance().graph().inject(this);
            userDataSync.level((int) currentLevel);
            long bonus = level.getLevelBonus();
            String propertyValue = Utilities.getCurrencyString(level.getMoneyLimit());
            // Title and message get the same three format arguments: the new level, the level
            // bonus and the formatted money limit.
            AlertDialogActivity.showInformDialog(getActivity(), Utilities.getString(R.string.alert_next_level_title, currentLevel, bonus, propertyValue), Utilities.getString(R.string.alert_next_level_message, currentLevel, bonus, propertyValue), true);
            FlavourManager.getInstance(getContext()).playSound(5);
        }

        try {
            // The expiry is read through a double and truncated to long. A ClassCastException
            // while doing so is logged and leaves -1, so no boost counts as active here or in
            // clickedBoostRevenue.
            boostRentExpiryTimestamp = Double.valueOf((double) model.getDetails().getRentBoostExpiry()).longValue();
        } catch (ClassCastException e) {
            e.printStackTrace();
            boostRentExpiryTimestamp = -1;
        }

        // Only an unexpired boost restyles the income label, adding the plus50 suffix in green at
        // the medium text size.
        if (boostRentExpiryTimestamp > System.currentTimeMillis()) {
            incomeLabelCenter.setText(getString(R.string.dashboard_revenue) + getString(R.string.plus50));
            incomeLabelCenter.setTextColor(ContextCompat.getColor(getContext(), R.color.green_dark));
            incomeLabelCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));
        }
    }

    /**
     * True when the level rose above the saved one; a drop does not count. A saved level of 0 never
     * counts as a level-up.
     */
    final boolean isLevelUp(long currentLevel, long previousLevel) {
        // Example: 4 to 5 is a level-up, while 5 to 5 and 5 to 4 are not.
        return currentLevel > previousLevel && previousLevel != 0;
    }

    /**
     * Scales actual against max to a whole percent with long division, then clamps it to at least
     * 1 and at most guiMax. 250 of 1000 gives 25, 5 of 1000 gives 0 raised to 1, and 3000 of 1000
     * gives 300 cut to 100. A max of 0 throws ArithmeticException.
     */
    private int getProgress(long actual, long max, int guiMax) {
        int val = (int) (actual * 100 / max);
        if (val < 1) {
            val = 1;
        } else if (val > guiMax) {
            val = guiMax;
        }
        return val;
    }

    private void loadPlayerImage(Details player) {
        // The image loader crops the photo to a circle, fits it to the ImageView's size and shows
        // the placeholder person drawable if loading fails.
        AppController.getInstance().picasso().load(player.getPhoto()).transform(new CircleTransformation()).fit().error(R.drawable.ic_placeholder_person).into(playerImage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dashboard_empire;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registering here and unregistering in onDetach means the onEvent handlers below run only
        // while the fragment is attached. EventBus picks the handler by the type of the event's
        // parameter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * clickedBoostRevenue calls this to fill one dialog row. The price goes into the card's
     * cost_tag, and a price of 0 or less disables both views.
     */
    public void bindBoostRow(BoostPrice boostPrice, ButtonCardView boost_50, ButtonTitleNumberIcon priceInCoins) {
        BoostPrice.TYPE type = boostPrice.getType();
        long rentBoostPrice = boostPrice.getRentBoostPrice();
        boolean enabled = rentBoostPrice > 0;

        if (BoostPrice.TYPE.WEEK.equals(type)) {
            boost_50.setEnabled(enabled);
            boost_50.setTag(R.string.cost_tag, rentBoostPrice);
            priceInCoins.setEnabled(enabled);
            priceInCoins.setNumberText(rentBoostPrice);
        } else if (BoostPrice.TYPE.DAY.equals(type)) {
            boost_50.setEnabled(enabled);
            priceInCoins.setEnabled(enabled);
            boost_50.setTag(R.string.cost_tag, rentBoostPrice);
            priceInCoins.setNumberText(rentBoostPrice);
        }
    }

    /**
     * Handles a BoostPrice.TYPE event: it shows that type's confirmed message, asks for fresh data
     * through onRefresh and hides the progress bar.
     */
    public void onEvent(BoostPrice.TYPE type) {
        showSnackbar(type.getConfirmedMessage(getActivity()));
        onRefresh();
        hideProgressBar();
    }

    private void showSnackbar(String message) {
        // If the activity has no content view, no snackbar is shown and the message is dropped.
        final View contentView = getActivity().findViewById(android.R.id.content);
        if (null != contentView) {
            Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void onEvent(BankPriceRefills refills) {
        List<BankPrice> prices = refills.getPrices();
        // This replaces the list that every refill dialog shows. clickedRefillCash opens no dialog
        // while the list is empty.
        adapter.setItems(prices);
    }

    public void onEvent(BankPriceRefilled refilled) {
        onRefresh();
    }

    public void onEvent(Announcements announcements) {
        announcementCount = announcements.count();
        // A count of 0 or less hides the badge with INVISIBLE, which keeps its layout space. The
        // property-offer badge below works the same way.
        if (announcementCount > 0) {
            dashboardAnnotationsValue.setVisibility(View.VISIBLE);
            dashboardAnnotationsValue.setText(String.valueOf(announcementCount));
        } else {
            dashboardAnnotationsValue.setVisibility(View.INVISIBLE);
        }
    }

    public void onEvent(PropertyOffers propertyOffers) {
        int count = propertyOffers.count();
        if (count > 0) {
            dashboardPropertyOffersValue.setVisibility(View.VISIBLE);
            dashboardPropertyOffersValue.setText(String.valueOf(count));
        } else {
            dashboardPropertyOffersValue.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Refill items carry a BankPrice under item_tag and go to purchaseRefill. In
        // clickedBoostRevenue the boost cards get only a cost_tag, so with no item_tag their
        // clicks go to super.onClick.
        BankPrice price = (BankPrice) view.getTag(R.string.item_tag);
        if (null == price) {
            super.onClick(view);
        } else {
            purchaseRefill(price);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the coin balance saved in preferences on every resume. updatePlayerInfo later
        // overwrites it with the statement's coins.
        coinBalance.setText(Utilities.getStringNumber(AppPreferences.getLong(PrefsKeys.PLAYER_COIN_BALANCE)));
    }

    @OnClick({R.id.watch_videos, R.id.watch_videos_button})
    public void watchButton() {
        Activity activity = getActivity();
        activity.startActivity(Routing.startWatchVideoActivity(activity));
    }

    @OnClick(R.id.dashboard_annotations_circle)
    public void clickedAnnouncements() {
        // Starts the announcements activity and also posts a ShowScreen event for
        // SCREEN_ANNOUNCEMENTS.
        Routing.startAnnouncementsActivity(getActivity());
        EventBus.getDefault().post(new ShowScreen(MainActivity.SCREEN_ANNOUNCEMENTS));
    }

    @OnClick(R.id.bank)
    public void clickedBank() {
        Routing.startBankActivity(getActivity());
    }

    @OnClick(R.id.dashboard_property_offers_circle)
    public void clickedPropertyOffers() {
        // Unlike announcements, this starts no activity and only posts the ShowScreen event.
        EventBus.getDefault().post(new ShowScreen(MainActivity.SCREEN_PROPERTY_OFFERS));
    }

    @OnClick(R.id.dashboard_refill_button)
    public void clickedBoostRevenue() {
        // While a bought boost is unexpired, no dialog is built and a snackbar says it is already
        // active.
        if (boostRentExpiryTimestamp > System.currentTimeMillis()) {
            final View contentView = getActivity().findViewById(android.R.id.content);
            Snackbar.make(contentView, getString(R.string.alert_boost_already_bought), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // createDialog must run before bindBoostRow and show, because it is what sets
        // boostOrRefillDialog for this inflated layout.
        View boostView = getActivity().getLayoutInflater().inflate(R.layout.dialog_boosts, null);
        createDialog(boostView, R.string.dialog_boost_title);
        final ButtonTitleNumberIcon button_boost50_24h = (ButtonTitleNumberIcon) boostView.findViewById(R.id.boost_50_24h_button);
        final ButtonTitleNumberIcon button_boost50_7d = (ButtonTitleNumberIcon) boostView.findViewById(R.id.boost_50_7d_button);
        final ButtonCardView boost_50_7_days = (ButtonCardView) boostView.findViewById(R.id.boost_50_7_days);
        final ButtonCardView boost_50_24h = (ButtonCardView) boostView.findViewById(R.id.boost_50_24h);
        // Both cards send clicks to onClick, and the cost_tag that bindBoostRow sets on each card
        // holds its price.
        boost_50_7_days.setOnClickListener(this);
        boost_50_24h.setOnClickListener(this);

        // Prices come from the last model. With no model yet both are 0, so bindBoostRow disables
        // both rows.
        bindBoostRow(new BoostPrice(BoostPrice.TYPE.WEEK, rentBoostPrice7d), boost_50_7_days, button_boost50_7d);
        bindBoostRow(new BoostPrice(BoostPrice.TYPE.DAY, rentBoostPrice24h), boost_50_24h, button_boost50_24h);

        // boostOrRefillDialog now refers to the dialog built just above.
        boostOrRefillDialog.show();
    }

    @OnClick(R.id.dashboard_refill_cash_button)
    public void clickedRefillCash() {
        View refillView = getActivity().getLayoutInflater().inflate(R.layout.dialog_refills, null);
        // An empty refill list opens no dialog and shows the tank-full message instead.
        if (adapter.getItemCount() < 1) {
            final View contentView = getActivity().findViewById(android.R.id.content);
            if (null != contentView) {
                Snackbar.make(contentView, getString(R.string.banker_cash_tank_full), Snackbar.LENGTH_SHORT).show();
            }
            return;
        }
        createDialog(refillView, R.string.dashboard_refill_cash_storage);
        RecyclerView refillsRecycler = (RecyclerView) refillView.findViewById(R.id.refills);
        // A one-column grid stacks the refill items vertically. Every refill dialog reuses the
        // same adapter, so it shows the items from the last BankPriceRefills event.
        refillsRecycler.setLayoutManager(new GridLayoutManager(AppController.getInstance(), 1));
        refillsRecycler.setHasFixedSize(true);
        refillsRecycler.setAdapter(adapter);
        boostOrRefillDialog.show();
    }

    /**
     * Builds the dialog and stores it in boostOrRefillDialog without showing it; callers show it. From
     * Lollipop on the AppCompat light alert theme is passed; older versions use the activity's theme.
     */
    private void createDialog(View view, int title) {
        AlertDialog.Builder dialogBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        } else {
            dialogBuilder = new AlertDialog.Builder(getActivity());
        }
        // The title is a plain TextView, centred both ways, in opaque black at 20 sp, set as a
        // custom title.
        TextView titleText = new TextView(getActivity());
        titleText.setText(title);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        titleText.setTextColor(0xFF000000);
        titleText.setTextSize(20F);
        dialogBuilder.setCustomTitle(titleText);
        dialogBuilder.setView(view);
        // The only button is the positive one, labelled with the platform's cancel text, and it
        // only dismisses the dialog. Choices are made by clicking items inside the view.
        dialogBuilder.setPositiveButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Assigning the field drops the reference to any earlier dialog without dismissing it.
        boostOrRefillDialog = dialogBuilder.create();
    }
}
