/*
 * Binds DashboardEmpireFragment's view fields and click handlers to the views of its layout, after
 * the parent injector has bound the fields it owns, and clears those fields again in reset. inject
 * looks up each id with findRequiredView, casts it to the field's declared type with castView and
 * stores it on the target. Ids that are only click targets just get a listener that calls the
 * matching fragment method. The description passed with each id names the field or method, and
 * ButterKnife puts it in the exception it throws when a required view is absent or has the wrong
 * type.
 */
package com.torrifen.app.mainviews;

import android.view.View;

import butterknife.ButterKnife;

import com.torrifen.app.R;

public class DashboardEmpireFragment$$ViewInjector<T extends com.torrifen.app.mainviews.DashboardEmpireFragment> extends com.torrifen.app.mainviews.AbstractDashboardFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The parent injector runs first, so the shared fields it binds are already set before this
    // class's own lookups start.
    super.inject(finder, target, source);

    View view;
    // Each findRequiredView and castView pair reuses the local view. A missing id stops the whole
    // inject at that step, and every later field stays null.
    view = finder.findRequiredView(source, R.id.dashboard_profile_name, "field 'playerName'");
    target.playerName = finder.castView(view, R.id.dashboard_profile_name, "field 'playerName'");
    view = finder.findRequiredView(source, R.id.dashboard_profile_image, "field 'playerImage'");
    target.playerImage = finder.castView(view, R.id.dashboard_profile_image, "field 'playerImage'");
    view = finder.findRequiredView(source, R.id.dashboard_total_empire_value, "field 'totalEmpireValue'");
    target.totalEmpireValue = finder.castView(view, R.id.dashboard_total_empire_value, "field 'totalEmpireValue'");
    view = finder.findRequiredView(source, R.id.dashboard_cash_balance, "field 'cashBalance'");
    target.cashBalance = finder.castView(view, R.id.dashboard_cash_balance, "field 'cashBalance'");
    view = finder.findRequiredView(source, R.id.dashboard_property_value, "field 'propertyValue'");
    target.propertyValue = finder.castView(view, R.id.dashboard_property_value, "field 'propertyValue'");
    view = finder.findRequiredView(source, R.id.revenue_7_days, "field 'revenue7DaysTextView'");
    target.revenue7DaysTextView = finder.castView(view, R.id.revenue_7_days, "field 'revenue7DaysTextView'");
    view = finder.findRequiredView(source, R.id.revenue_24_h, "field 'revenue24hTextView'");
    target.revenue24hTextView = finder.castView(view, R.id.revenue_24_h, "field 'revenue24hTextView'");
    view = finder.findRequiredView(source, R.id.dashboard_level_value, "field 'levelValue'");
    target.levelValue = finder.castView(view, R.id.dashboard_level_value, "field 'levelValue'");
    view = finder.findRequiredView(source, R.id.dashboard_to_reach_level_label, "field 'levelToReachLabel'");
    target.levelToReachLabel = finder.castView(view, R.id.dashboard_to_reach_level_label, "field 'levelToReachLabel'");
    view = finder.findRequiredView(source, R.id.dashboard_to_reach_level, "field 'levelToReach'");
    target.levelToReach = finder.castView(view, R.id.dashboard_to_reach_level, "field 'levelToReach'");
    view = finder.findRequiredView(source, R.id.dashboard_to_reach_level_still_needed, "field 'cashLimit'");
    target.cashLimit = finder.castView(view, R.id.dashboard_to_reach_level_still_needed, "field 'cashLimit'");
    view = finder.findRequiredView(source, R.id.income_label_center, "field 'incomeLabelCenter'");
    target.incomeLabelCenter = finder.castView(view, R.id.income_label_center, "field 'incomeLabelCenter'");
    view = finder.findRequiredView(source, R.id.refills, "field 'refills'");
    target.refills = finder.castView(view, R.id.refills, "field 'refills'");
    view = finder.findRequiredView(source, R.id.coin_balance, "field 'coinBalance'");
    target.coinBalance = finder.castView(view, R.id.coin_balance, "field 'coinBalance'");
    view = finder.findRequiredView(source, R.id.fill_cash_storage_label, "field 'refillLabel'");
    // refillLabel and refillBar are declared as plain View, so the found view is stored without
    // castView.
    target.refillLabel = view;
    view = finder.findRequiredView(source, R.id.barHorizontalFillCash, "field 'refillBar'");
    target.refillBar = view;
    // watch_videos is both a field and a click target, so its description names both uses.
    view = finder.findRequiredView(source, R.id.watch_videos, "field 'watchVideos' and method 'watchButton'");
    target.watchVideos = finder.castView(view, R.id.watch_videos, "field 'watchVideos'");
    // DebouncingOnClickListener drops further clicks on every debounced view until a message
    // posted to the view re-enables them, so a quick double tap calls watchButton once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.watchButton();
        }
      });
    view = finder.findRequiredView(source, R.id.dashboard_progress_cash_balance, "field 'dashboardProgressCashBalance'");
    target.dashboardProgressCashBalance = finder.castView(view, R.id.dashboard_progress_cash_balance, "field 'dashboardProgressCashBalance'");
    view = finder.findRequiredView(source, R.id.dashboard_progress_property_value, "field 'dashboardProgressPropertyValue'");
    target.dashboardProgressPropertyValue = finder.castView(view, R.id.dashboard_progress_property_value, "field 'dashboardProgressPropertyValue'");
    view = finder.findRequiredView(source, R.id.dashboard_annotations_value, "field 'dashboardAnnotationsValue'");
    target.dashboardAnnotationsValue = finder.castView(view, R.id.dashboard_annotations_value, "field 'dashboardAnnotationsValue'");
    view = finder.findRequiredView(source, R.id.dashboard_property_offers_value, "field 'dashboardPropertyOffersValue'");
    target.dashboardPropertyOffersValue = finder.castView(view, R.id.dashboard_property_offers_value, "field 'dashboardPropertyOffersValue'");
    // watch_videos_button gets a listener but no field. With the one above, both views route to
    // watchButton, matching its two-id @OnClick.
    view = finder.findRequiredView(source, R.id.watch_videos_button, "method 'watchButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.watchButton();
        }
      });
    // The remaining ids are click targets only, and each forwards to one fragment method that
    // takes no view argument.
    view = finder.findRequiredView(source, R.id.dashboard_annotations_circle, "method 'clickedAnnouncements'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickedAnnouncements();
        }
      });
    view = finder.findRequiredView(source, R.id.bank, "method 'clickedBank'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickedBank();
        }
      });
    view = finder.findRequiredView(source, R.id.dashboard_property_offers_circle, "method 'clickedPropertyOffers'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickedPropertyOffers();
        }
      });
    // dashboard_refill_button leads to clickedBoostRevenue, which builds the boost dialog. The
    // cash refill dialog comes from dashboard_refill_cash_button below.
    view = finder.findRequiredView(source, R.id.dashboard_refill_button, "method 'clickedBoostRevenue'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickedBoostRevenue();
        }
      });
    view = finder.findRequiredView(source, R.id.dashboard_refill_cash_button, "method 'clickedRefillCash'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickedRefillCash();
        }
      });
  }

  /**
   * Calls super.reset first, then nulls every field this class bound. The click listeners set in
   * inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.playerName = null;
    target.playerImage = null;
    target.totalEmpireValue = null;
    target.cashBalance = null;
    target.propertyValue = null;
    target.revenue7DaysTextView = null;
    target.revenue24hTextView = null;
    target.levelValue = null;
    target.levelToReachLabel = null;
    target.levelToReach = null;
    target.cashLimit = null;
    target.incomeLabelCenter = null;
    target.refills = null;
    target.coinBalance = null;
    target.refillLabel = null;
    target.refillBar = null;
    target.watchVideos = null;
    target.dashboardProgressCashBalance = null;
    target.dashboardProgressPropertyValue = null;
    target.dashboardAnnotationsValue = null;
    target.dashboardPropertyOffersValue = null;
  }
}
