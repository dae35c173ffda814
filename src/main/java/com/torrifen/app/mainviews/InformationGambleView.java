/*
 * First lottery screen. The gamble button shows the action progress bar and posts
 * EventGambleActivity carrying the result given to setResult. It then schedules the view itself as
 * a Runnable that hides the bar 400 ms later. Detaching removes that pending run and hides the bar
 * immediately.
 */
package com.torrifen.app.mainviews;

import android.content.Context;

import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.LotteryResult;
import com.torrifen.app.eventbus.EventGambleActivity;
import com.torrifen.app.mainviews.presenters.BasePresenter;

import de.greenrobot.event.EventBus;

/**
 * Displays initial view for lottery
 */
public class InformationGambleView extends BaseView<BasePresenter> implements Runnable {
  private LotteryResult result;

  public InformationGambleView(final Context context) {
    super(context);
  }

  /**
   * Returns this so the call can be chained onto construction. If it is never called, result stays
   * null and null is what gets passed into EventGambleActivity.
   */
  public InformationGambleView setResult(final LotteryResult lotteryResult) {
    result = lotteryResult;

    return this;
  }


  @OnClick(R.id.gamble_button)
  public void onGambleButtonClick() {
    showActionProgressBar();
    EventBus.getDefault().post(new EventGambleActivity(result));
    postDelayed(this, 400);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Cancels the delayed run() so it cannot fire on a detached view. The bar is then hidden
    // directly instead.
    removeCallbacks(this);
    hideActionProgressBar();
  }

  @Override
  public void run() {
    hideActionProgressBar();
  }

  @Override
  protected int contentId() {
    return R.layout.view_gamble_information;
  }

  @Override
  protected BasePresenter onPresenterCreate() {
    // No presenter is created for this view.
    return null;
  }
}
