/*
 * A gamble result view that keeps FailCoinGambleView's behaviour but inflates its own layout. Its
 * OK handler does not call the parent's onOk; it only posts EventFinishActivityGamble on the
 * default EventBus.
 */
package com.torrifen.app.mainviews;

import android.content.Context;

import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.eventbus.EventFinishActivityGamble;

import de.greenrobot.event.EventBus;

/**
 * Displays View with gained coins gamble
 */
public class GainedCoinsGambleView extends FailCoinGambleView {
  public GainedCoinsGambleView(final Context context) {
    super(context);
  }

  @Override
  @OnClick(2131296265)
  public void onOk() {
    EventBus.getDefault().post(new EventFinishActivityGamble());
  }

  @Override
  protected int contentId() {
    return R.layout.view_gamble_gained_icons;
  }
}
