package com.torrifen.app.mainviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torrifen.app.R;

/**
 * Shows the view when a show animation starts, hides it when a hide animation ends, and clears the
 * in-flight mark that HidingScrollListener puts under R.string.animator_tag.
 */
public class FabAnimatorListener extends AnimatorListenerAdapter {
  private final boolean visible;
  private final View view;

  public FabAnimatorListener(final boolean visible, final View view) {
    this.visible = visible;
    this.view = view;
  }

  @Override
  public void onAnimationStart(final Animator animation) {
    if (visible) {
      view.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAnimationEnd(final Animator animation) {
    view.setTag(R.string.animator_tag, null);
    if (!visible) {
      view.setVisibility(View.INVISIBLE);
    }
  }
}
