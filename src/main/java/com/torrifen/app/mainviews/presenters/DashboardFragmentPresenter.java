/*
 * Drives the dashboard screen: it loads player data, bank refill prices, announcements and
 * property offers from remote services, and turns the screen's button taps into skill, boost,
 * refill and tutorial actions. Player results go straight to the view, while refills,
 * announcements, offers, boost results and refill results are posted on the EventBus for other
 * subscribers. A cache supplies player info and refills when a request fails. Promo images, the
 * daily reward and the tax config are throttled by timestamps kept in AppPreferences. Callbacks
 * that touch the view first check isDetached(), because responses can arrive after the view is
 * gone.
 */
package com.torrifen.app.mainviews.presenters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.torrifen.app.AppController;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.DailyRewardModel;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.helpermodels.PromoConfig;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.helpermodels.TaxConfig;
import com.torrifen.app.backend.models.requests.BoostPayload;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.enums.Skill;
import com.torrifen.app.eventbus.Announcements;
import com.torrifen.app.eventbus.BankPriceRefilled;
import com.torrifen.app.eventbus.BankPriceRefills;
import com.torrifen.app.eventbus.FetchPromoImageEvent;
import com.torrifen.app.eventbus.PropertyOffers;
import com.torrifen.app.eventbus.ShowScreen;
import com.torrifen.app.mainviews.DashboardViewPager;
import com.torrifen.app.mainviews.abstract_views.BaseViewI;
import com.torrifen.app.misc.Routing;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Presenter for DashboardViewPager; view, api, bankService, propertyService, configService, cache
 * and analytics are not declared here and come through BasePresenter.
 */
public class DashboardFragmentPresenter extends BasePresenter<DashboardViewPager> {

    /**
     * 6 * 3600 * 1000 = 21,600,000 ms, six hours; this fits in an int and is the wait after a
     * successful daily reward request.
     */
    private static final int dailyRewardDelay = 6 * 3600 * 1000;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, thirty minutes; this is the retry wait after a failed daily
     * reward request.
     */
    private static final int dailyRewardFailDelay = 30 * 60 * 1000;

    public DashboardFragmentPresenter(@NonNull DashboardViewPager view) {
        super(view);
    }

    /**
     * Pushes player info into the view and ends any loading state by stopping swipe refresh and
     * hiding the progress bar. When asked to refresh the tutorial, it first marks the tutorial
     * finished (status 100) for a player with no stored level and no tutorial progress who is
     * already past level 1.
     */
    private void setPlayerData(PlayerInfoModel playerInfo, boolean updateTutorialView) {
        if(isDetached()) return;

        if (updateTutorialView) {
            // Example: stored CURRENT_LEVEL 0, server level 3 and TUTORIAL_STATUS 0 set the status
            // to 100. A server level of 1 leaves the status at 0.
            if (AppPreferences.getLong(PrefsKeys.CURRENT_LEVEL) == 0 && playerInfo.getLevel().getCurrentLevel() > 1 && AppPreferences.getLong(PrefsKeys.TUTORIAL_STATUS) == 0){
                AppPreferences.putLong(PrefsKeys.TUTORIAL_STATUS, 100);
            }
            view.setTutorialView();
        }

        view.updateData(playerInfo);
        view.toggleContent(true);

        view.enableSwipeRefresh(false);
        view.hideProgressBar();
    }

    /**
     * Starts up to four independent requests: the player and bank refills always, and
     * announcements and property offers only for a landlord. Their callbacks can return in any
     * order, so no step here depends on another's result.
     */
    public void getCurrentPlayerData(final boolean updateTutorialView) {
         api.getCurrentPlayer(new Callback<PlayerInfoModel>() {

            @Override
            public void success(PlayerInfoModel playerInfo, Response response) {
                //store the newly received info in the cache
                if (playerInfo != null && cache != null) {
                    // The cache is updated before the detached check, so a later failure can still
                    // fall back to this data.
                    cache.setPlayerInfoModel(playerInfo);
                }

                if(isDetached()) return;
                setPlayerData(playerInfo, updateTutorialView);
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) return;
                PlayerInfoModel modelToUse;
                // A failure falls back to the cached model. The error is reported only when
                // nothing is cached.
                if ((modelToUse = cache.getPlayerInfoModel()) != null) {
                    setPlayerData(modelToUse, updateTutorialView);
                } else {
                    view.enableSwipeRefresh(false);
                    handleError(error);

                    view.hideProgressBar();
                }
            }
        });

        // On success the refills are cached and posted. On failure the cached copy is reposted, or
        // the RetrofitError itself when none exists, so subscribers must accept either type.
        bankService.getRefills(new Callback<List<BankPrice>>() {
            @Override
            public void success(List<BankPrice> bankPrices, Response response) {
                BankPriceRefills refills = new BankPriceRefills(bankPrices);
                cache.setRefills(refills);
                EventBus.getDefault().post(refills);
            }

            @Override
            public void failure(RetrofitError error) {
                BankPriceRefills theRefills;
                if ((theRefills = cache.getRefills()) == null) {
                    EventBus.getDefault().post(error);
                } else {
                    EventBus.getDefault().post(theRefills);
                }
            }
        });

        if (AppController.isLandlord()) {
            // LAST_ANNOUNCEMENT_DATE is only read in this class, never written. Without a stored
            // value the request is sent with 1 instead.
            final boolean notFirstTime = AppPreferences.contains(PrefsKeys.LAST_ANNOUNCEMENT_DATE);

            final long currentTime = notFirstTime
                    ? AppPreferences.getLong(PrefsKeys.LAST_ANNOUNCEMENT_DATE) : 1;
            api.fetchAnnouncements(currentTime, new Callback<BaseResponse<List<Announcement>>>() {
                @Override
                public void success(BaseResponse<List<Announcement>> listBaseResponse, Response response) {
                    List<Announcement> announcementList = listBaseResponse.getResponse();
                    EventBus.getDefault().post(new Announcements(announcementList));
                    cache.backupAnnouncements(listBaseResponse.getResponse(), false);
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });

            propertyService.getPropertyOffers(new Callback<BaseResponse<List<PropertyOfferItem>>>() {
                @Override
                public void success(BaseResponse<List<PropertyOfferItem>> listBaseResponse, Response response) {
                    List<PropertyOfferItem> propertyOfferItemList = listBaseResponse.getResponse();
                    EventBus.getDefault().post(new PropertyOffers(propertyOfferItemList));
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * Routes a tap by the view's id. It returns false only when the tutorial button is handled
     * after the view has detached; every other path returns true.
     */
    public boolean buttonClicked(View view) {
        final Context context = view.getContext();
        switch (view.getId()) {
            case R.id.skill_buy_cost:
                // The tapped view must carry a Skill under position_tag and a Long under cost_tag,
                // or these casts throw ClassCastException.
                final Skill skill = (Skill) view.getTag(R.string.position_tag);
                final Long cost = (Long) view.getTag(R.string.cost_tag);
                buySkill(skill, cost);
                break;
            case R.id.dashboard_button_buy_coins:
                analytics.action("buyCoins");
                Routing.startBankActivity(context);
                break;
            case R.id.tutorialButton: {
                // A status below 100 means the tutorial is running. At status 7 the tap moves it
                // to 8 and redraws the tutorial without leaving the dashboard. Any other running
                // status opens the buy-properties screen. At 100 or above the tap only hides the
                // tutorial.
                if (AppPreferences.getLong(PrefsKeys.TUTORIAL_STATUS) < 100) {
                    if (AppPreferences.getLong(PrefsKeys.TUTORIAL_STATUS) == 7) {
                        AppPreferences.putLong(PrefsKeys.TUTORIAL_STATUS, 8);
                        this.view.setTutorialView();
                        return true;
                    }
                    analytics.action("buyProperties");
                    // From the dashboard's first step the tutorial goes on at the buy screen (status 1).
                    if (AppPreferences.getLong(PrefsKeys.TUTORIAL_STATUS) == 0) {
                        AppPreferences.putLong(PrefsKeys.TUTORIAL_STATUS, 1);
                    }
                    EventBus.getDefault().post(new ShowScreen(MainActivity.SCREEN_BUY_PROPERTIES));
                }
                if (isDetached()) return false;
                this.view.hideTutorial();
                break;
            }
            case R.id.boost_50_7_days:
                boost(view, BoostPrice.TYPE.WEEK);
                break;
            case R.id.boost_50_24h:
                boost(view, BoostPrice.TYPE.DAY);
                break;
            default:
                analytics.action("Unknown action", String.valueOf(view.getId()));
                Toast.makeText(view.getContext(), "Unknown action " + view.getId(), Toast.LENGTH_LONG).show();
                break;
        }
        return true;
    }


    /**
     * Returns null once detached; otherwise it relies on the view's context being an Activity, or
     * the cast throws.
     */
    private Activity getActivity() {
        if(isDetached()) return null;
        return ((Activity) view.getContext());
    }

    /**
     * Logs a "confirm" event and shows a confirmation dialog. purchaseSkill runs only if the user
     * accepts, and it logs a separate "buy" event, so the two events separate dialogs shown from
     * purchases made.
     */
    public Dialog buySkill(final Skill skill, final Long cost) {
        analytics.action("buySkill", "confirm", skill.name().toLowerCase(), cost);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                purchaseSkill(skill, cost);
            }
        };
        return AlertDialogActivity.showConfirmDialog(getActivity(), runnable, R.string.alert_skill_confirmation, skill.getLabel().toUpperCase(), cost);
    }

    final boolean purchaseSkill(@NonNull final Skill skill, final Long cost) {
        // Lowercasing with Locale.ENGLISH keeps the request name ASCII. For example, a skill name
        // containing "I" becomes "i" rather than a dotless i under a Turkish default locale.
        final String skillName = skill.name().toLowerCase(Locale.ENGLISH);
        analytics.action("buySkill", "buy", skillName, cost);
        if(isDetached()) return false;
        view.showActionProgressBar();

        api.buySkill(skillName, new Callback<Object>() {
            @Override
            public void success(Object object, Response response) {
                if (isDetached()) return;
                // Reloads the player without touching the tutorial, so the view reflects the
                // purchase.
                getCurrentPlayerData(false);
                view.hideActionProgressBar();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) return;
                view.hideActionProgressBar();
                // Only errors accepted by checkGameError are reported in this branch.
                if (checkGameError(error)) {
                    //if the user can't afford to buy a skill, an open bank dialog will be prompted
                    //otherwise a standard error dialog will be prompted with the fixed error message
                    if ("NOT_ENOUGH_COINS".equals(extractErrorBody(error).getMeta().getLandlordErrorCode())) {
                        view.showOpenBankDialog(Utilities.getString(R.string.alert_message_not_enough_coins));
                    } else {
                        handleError(error);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Buys a boost for the player
     */
    public boolean boost(final long boostDurationInMillis) {
        // Unlike the confirmed boost(View, TYPE) path, this overload buys at once and hands a
        // failure straight to boostFailed instead of going through the bus.
        if (isDetached()) return false;
        view.showProgressBar();

        analytics.action("boost", Long.toString(boostDurationInMillis));

        final BoostPayload payload = new BoostPayload(boostDurationInMillis);
        api.buyBoost(payload, new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void success(BaseResponse<JsonObject> jsonObjectBaseResponse, Response response) {
                if (isDetached()) return;

                view.hideProgressBar();
                view.showToast(R.string.alert_boost_bought, BaseViewI.TOAST.LENGTH_LONG);
            }

            @Override
            public void failure(RetrofitError error) {
                boostFailed(error);
            }
        });
        return true;
    }

    /**
     * A boost or refill the server refused, from boost(long) or from the bus through the
     * dashboard. The progress bar is hidden in each case.
     */
    public void boostFailed(RetrofitError error) {
        // Hides progress, then branches on the game error code. NOT_ENOUGH_COINS fetches the
        // current boost price so the bank dialog can name it. RENT_BOOST_ACTIVE shows an
        // already-bought dialog after a price request succeeds. Other codes and non-game errors go
        // to handleError. If a price request fails, that second error is the one handled.
        if (isDetached())
            return;
        view.hideProgressBar();
        if (checkGameError(error)) {
            final String errorCode = extractErrorBody(error).getMeta().getLandlordErrorCode();
            switch (errorCode) {
                case "NOT_ENOUGH_COINS":
                    if (view != null) {
                        api.getBoostPrice(new Callback<BaseResponse<JsonObject>>() {
                            @Override
                            public void success(BaseResponse<JsonObject> jsonObjectBaseResponse, Response response) {
                                if(isDetached()) return;

                                view.hideProgressBar();
                                // The price comes from the rentBoostPrice field of the JSON
                                // response as a long. For example, 500 is passed as the format
                                // argument of alert_message_coins_no_x.
                                final long boostPrice = jsonObjectBaseResponse.getResponse().get("rentBoostPrice").getAsLong();
                                view.showOpenBankDialog(view.getContext().getString(R.string.alert_message_coins_no_x, boostPrice));
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if(isDetached())
                                    return;

                                view.hideProgressBar();
                                handleError(error);
                            }
                        });
                    }
                    break;
                case "RENT_BOOST_ACTIVE":
                    view.hideProgressBar();
                    api.getBoostPrice(new Callback<BaseResponse<JsonObject>>() {
                        @Override
                        public void success(BaseResponse<JsonObject> jsonObjectBaseResponse, Response response) {
                            if(isDetached()) return;

                            view.hideProgressBar();
                            view.showInformDialog(Utilities.getString(R.string.alert_title_ooops), Utilities.getString(R.string.alert_boost_already_bought));
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if(isDetached()) return;

                            view.hideProgressBar();
                            handleError(error);
                        }
                    });
                    break;
                default:
                    view.hideProgressBar();
                    handleError(error);
                    break;
            }
        } else {
            handleError(error);
        }
    }

    /**
     * Forwards either outcome unchanged onto the EventBus: the response object on success or the
     * RetrofitError on failure. The private constructor means only this class creates one.
     */
    static class BoostCallback<T> implements Callback<T> {

        private BoostCallback() {}

        @Override
        public void success(T object, Response response) {
            EventBus.getDefault().post(object);
        }

        @Override
        public void failure(RetrofitError error) {
            EventBus.getDefault().post(error);
        }

    }

    private Dialog boost(final View view, final BoostPrice.TYPE boostType) {
        // cost_tag must hold a Long; a missing tag unboxes to a NullPointerException here.
        final long cost = (long) view.getTag(R.string.cost_tag);
        analytics.action("boost", "confirm", boostType.toString(), cost);
        // The "confirm" event is logged even when the view has already detached.
        if(isDetached()) return null;

        final String confirmationMessage = boostType.getConfirmationMessage(view.getContext(), cost);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                analytics.action("boost", "buy", boostType.toString(), cost);
                // The qualified outer reference is needed because the View parameter shadows the
                // presenter's view field.
                DashboardFragmentPresenter.this.view.showProgressBar();
                // The result is not handled here; BoostCallback posts it on the bus for the
                // screen's subscribers.
                api.buyBoost(boostType, new BoostCallback());
            }
        };
        return AlertDialogActivity.showConfirmDialog(view.getContext(), runnable, confirmationMessage);
    }

    /**
     * Shows a confirmation that names the coin price and the currency-formatted amount. Only an
     * accepted dialog calls refillBankPrice.
     */
    public Dialog refillStorage(final BankPrice priceObject) {

        analytics.action("refillStorage", "confirm", Long.valueOf(priceObject.getRefillType()).toString(), priceObject.getCoinPrice());
        if(isDetached()) return null;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                refillBankPrice(priceObject);
            }
        };
        return AlertDialogActivity.showConfirmDialog(view.getContext(), runnable,
                R.string.alert_refill_confirmation,
                priceObject.getCoinPrice(),
                Utilities.getCurrencyString(priceObject.getAmount()));
    }

    /**
     * Shows progress only when attached. It posts BankPriceRefilled or the error on the bus
     * whether or not the view is still attached, so other subscribers learn the outcome after this
     * view is gone.
     */
    final void refillBankPrice(final BankPrice theBankPrice) {
        analytics.action("refillStorage", "buy", Long.valueOf(theBankPrice.getRefillType()).toString(), theBankPrice.getCoinPrice());

        if(!isDetached()) view.showActionProgressBar();
        bankService.refill(theBankPrice, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                EventBus.getDefault().post(new BankPriceRefilled(theBankPrice));
                if(isDetached()) return;

                view.hideActionProgressBar();
            }

            @Override
            public void failure(RetrofitError error) {
                EventBus.getDefault().post(error);

                if(isDetached()) return;
                view.hideActionProgressBar();
            }
        });

    }

    /**
     * Returns false within six hours (21,600,000 ms) of the last recorded fetch; for example, a
     * check five hours after a fetch returns false. Past that window, the LAST_PROMO_SHOWN flag
     * decides. When it is set, fetching waits until the stored end date has passed. When it is not
     * set, any stored URL blocks the fetch.
     */
    private boolean shouldFetchPromo() {
        long currTime = System.currentTimeMillis();
        if (currTime < AppPreferences.getLong(PrefsKeys.LAST_PROMO_FETCH_DATE) + (6 * 3600 * 1000)) {
            return false;
        }

        String endDate;
        // The local showOnce holds the LAST_PROMO_SHOWN flag.
        boolean showOnce = AppPreferences.getBoolean(PrefsKeys.LAST_PROMO_SHOWN);
        endDate = AppPreferences.getString(PrefsKeys.LAST_PROMO_END_DATE);
        String imageURL = AppPreferences.getString(PrefsKeys.LAST_PROMO_URL);
        if (showOnce) {
            if (endDate != null && endDate.length() > 0) {
                Date date = new Date();
                Date endDateObj = Utilities.rfc3339ToDate(endDate);
                // An empty or unparsable end date lets the fetch proceed. With an end date of
                // tomorrow this returns false; with yesterday's, it returns true.
                if (endDateObj != null && !date.after(endDateObj)) {
                    return false;
                }
            }
        } else {
            if (imageURL != null && imageURL.length() >= 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * Either fetches a new promo config, which may load the image, or shows the promo already
     * stored.
     */
    public void getPromoData() {
        if (shouldFetchPromo()) {
            final String baseURL = "https://assets.studio.example";

            configService.getPromoConfig(new Callback<PromoConfig>() {
                @Override
                public void success(PromoConfig promoConfig, Response response) {
                    if (promoConfig == null) {
                        return;
                    }

                    String imageURL = promoConfig.getImageUrl();
                    String startDate = promoConfig.getStartDate();
                    String endDate = promoConfig.getEndDate();
                    boolean showOnce = promoConfig.isShowOnce();

                    // Only image URLs starting with the fixed base prefix are accepted. Others are
                    // dropped without recording a fetch time, so the next call tries again.
                    if (imageURL == null || !imageURL.startsWith(baseURL)) {
                        return;
                    }

                    // The fetch time is recorded before the URL comparison, so the six-hour window
                    // starts even when the promo is unchanged.
                    AppPreferences.putLong(PrefsKeys.LAST_PROMO_FETCH_DATE, System.currentTimeMillis());

                    String currentPromoURL = AppPreferences.getString(PrefsKeys.LAST_PROMO_URL);
                    // The stored promo fields are replaced only when a stored URL exists and
                    // differs from the new one. The shown flag is reset so the new image can
                    // appear.
                    if (currentPromoURL != null && !currentPromoURL.equals(imageURL)) {
                        AppPreferences.putBoolean(PrefsKeys.LAST_PROMO_SHOWN, false);
                        AppPreferences.putBoolean(PrefsKeys.LAST_PROMO_SHOW_ONCE, showOnce);
                        AppPreferences.putString(PrefsKeys.LAST_PROMO_URL, imageURL);
                        AppPreferences.putString(PrefsKeys.LAST_PROMO_START_DATE, startDate);
                        AppPreferences.putString(PrefsKeys.LAST_PROMO_END_DATE, endDate);
                        // A show date of 0 guarantees the 24-hour gap in loadPromoImage has
                        // already passed.
                        AppPreferences.putLong(PrefsKeys.LAST_PROMO_SHOW_DATE, 0);

                        loadPromoImage();
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            loadPromoImage();
        }
    }

    /**
     * The promo is eligible if it has not been shown, or if it is not show-once and more than 24
     * hours (86,400,000 ms) have passed since its show date. From a show date of 0, any current
     * time qualifies. It then needs an attached view, a non-empty URL and a current date inside
     * the promo's dates before it posts FetchPromoImageEvent. The shown flag is not set here.
     */
    private void loadPromoImage() {
        boolean imageShown = AppPreferences.getBoolean(PrefsKeys.LAST_PROMO_SHOWN);
        boolean showOnce = AppPreferences.getBoolean(PrefsKeys.LAST_PROMO_SHOW_ONCE);
        long showDate = AppPreferences.getLong(PrefsKeys.LAST_PROMO_SHOW_DATE) + (24 * 3600 * 1000);

        if (!imageShown || (!showOnce && (System.currentTimeMillis() > showDate))) {
            if (getActivity() == null) {
                return;
            }

            String imageURL = AppPreferences.getString(PrefsKeys.LAST_PROMO_URL);
            if (imageURL != null && imageURL.length() > 0) {
                String startDate = AppPreferences.getString(PrefsKeys.LAST_PROMO_START_DATE);
                String endDate = AppPreferences.getString(PrefsKeys.LAST_PROMO_END_DATE);

                Date date = new Date();
                Date startDateObj = Utilities.rfc3339ToDate(startDate);
                Date endDateObj = Utilities.rfc3339ToDate(endDate);

                // A missing or unparsable end date blocks the post, while a missing start date
                // does not.
                if (endDateObj != null && date.before(endDateObj) && (startDateObj == null || date.after(startDateObj))) {
                    EventBus.getDefault().post(new FetchPromoImageEvent(imageURL));
                }
            }
        }
    }

    /**
     * DAILY_LOTTERY_REWARD_DATE holds the earliest time of the next request. A request is also
     * made when the stored time lies more than six hours ahead. For example, a stored time of now
     * plus seven hours triggers a request, while now plus two hours does not.
     */
    public void getDailyReward() {
        long lastRewardDate = AppPreferences.getLong(PrefsKeys.DAILY_LOTTERY_REWARD_DATE);
        long currentTime = System.currentTimeMillis();

        if (currentTime > lastRewardDate || lastRewardDate - currentTime > dailyRewardDelay) {
            api.getDailyReward(new Callback<DailyRewardModel>() {
                @Override
                public void success(DailyRewardModel dailyRewardModel, Response response) {
                    // The next allowed time is stored before the detached check, so the wait
                    // applies even if the view is gone.
                    AppPreferences.putLong(PrefsKeys.DAILY_LOTTERY_REWARD_DATE,
                            System.currentTimeMillis() + dailyRewardDelay);
                    if(isDetached()) return;
                    if (dailyRewardModel != null && dailyRewardModel.getDailyReward() != null) {
                        // The reward screen opens only when the model carries a reward; request
                        // code 32123 identifies its result in the activity. The player is reloaded
                        // in either case.
                        getActivity().startActivityForResult(Routing.startDailyRewardActivity(view.getContext(), dailyRewardModel), 32123);
                    }
                    getCurrentPlayerData(false);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("GOTREWARDS", "failure ");

                    // querying the API again in 30 minutes
                    AppPreferences.putLong(PrefsKeys.DAILY_LOTTERY_REWARD_DATE,
                            System.currentTimeMillis() + dailyRewardFailDelay);
                }
            });
        }
    }


    /**
     * Refetches when the stored time has passed or the cache holds no tax config. Success sets the
     * next fetch to now plus 24 hours (86,400,000 ms). Failure leaves the stored time unchanged,
     * so the next call retries.
     */
    public void getTaxData() {
        if (System.currentTimeMillis() > AppPreferences.getLong(PrefsKeys.TAX_CONFIG_FETCH_DATE)
                || cache.getTaxConfig() == null) {
            configService.getTaxConfig(new Callback<BaseResponse<TaxConfig>>() {
                @Override
                public void success(BaseResponse<TaxConfig> response, Response response2) {
                    AppPreferences.putLong(PrefsKeys.TAX_CONFIG_FETCH_DATE, System.currentTimeMillis() + 24 * 3600 * 1000);
                    cache.setTaxConfig(response.getResponse());
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }
}
