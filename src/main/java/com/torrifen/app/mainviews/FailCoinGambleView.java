/*
 * This view has no presenter. setResult fills the message and returns the view so the call can be
 * chained after construction. The OK button finishes the hosting activity.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.LotteryResult;
import com.torrifen.app.mainviews.presenters.BasePresenter;

/**
 * Displays the lottery's result when no coins were won; OK closes the lottery.
 */
public class FailCoinGambleView extends BaseView<BasePresenter> {

  @InjectView(R.id.gamble_message)
  TextView message;

  public FailCoinGambleView(final Context context) {
    super(context);
  }

  /**
   * Returns this for chaining, for example new FailCoinGambleView(ctx).setResult(r).
   */
  public FailCoinGambleView setResult(final LotteryResult result) {
    message.setText(result.getMessage());
    return this;
  }

  /**
   * Casts the context to Activity, so the view must live in an activity.
   */
  @OnClick(R.id.gamble_ok)
  public void onOk() {
    ((Activity) getContext()).finish();
  }

  @Override
  protected int contentId() {
    return R.layout.view_gamble_fail_coins;
  }

  @Override
  protected BasePresenter onPresenterCreate() {
    // No presenter is used by this view.
    return null;
  }
}
