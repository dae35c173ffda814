/*
 * Turns RecyclerView scroll deltas into show and hide requests. onScrolled(RecyclerView, …)
 * compares dy with a threshold and the current visibility, then calls the abstract
 * onScrolled(boolean): false for downward scrolling, true for upward. Subclasses answer by calling
 * animateView. That method records the new visibility, asks the AnimatorProvider for an animator,
 * attaches a FabAnimatorListener and tags the view with the animator. While that tag is set,
 * further animateView calls on the same view are ignored. The default provider fades, scales and
 * spins the view.
 */
package com.torrifen.app.mainviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrifen.app.R;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
  /**
   * Changed only in animateView. If a subclass's onScrolled(boolean) never calls animateView, the
   * same callback fires again on every qualifying scroll event.
   */
  private boolean visible          = true;
  private final int threshold;
  private       AnimatorProvider animatorProvider;

  public HidingScrollListener(final boolean visible, final int threshold, final AnimatorProvider animatorProvider) {
    this.visible = visible;
    this.threshold = threshold;
    this.animatorProvider = animatorProvider;
  }

  public HidingScrollListener() {
    this(true, 10, new AnimatorRotateFading());
  }

  @Override
  public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
    // With the default threshold of 10: dy 15 while visible requests hide, and dy -15 while hidden
    // requests show. A dy of 5, or repeated scrolling in the direction already applied, does
    // nothing.
    if (dy > threshold && visible) {
      onScrolled(false);
    }
    if (dy < -threshold && !visible) {
      onScrolled(true);
    }
  }

  protected void animateView(final View view, final boolean visible) {
    // A view still tagged with an animator is skipped entirely, including the visibility update,
    // so requests made during an animation are dropped rather than queued.
    if (view.getTag(R.string.animator_tag) != null) {
      return;
    }

    this.visible = visible;
    Animator animator = animatorProvider.provideAnimator(view, visible);
    animator.addListener(new FabAnimatorListener(visible, view));
    // The tag is stored before start(), so any animateView call made while the animator runs
    // already sees it.
    view.setTag(R.string.animator_tag, animator);
    animator.start();
  }

  /**
   * You can do logic based on direction of animation
   */
  protected abstract void onScrolled(final boolean direction);

  public interface AnimatorProvider {
    @NonNull Animator provideAnimator(final View view, final boolean show);
  }

  public static class AnimatorRotateFading implements AnimatorProvider {

    @NonNull
    @Override
    public Animator provideAnimator(final View view, final boolean show) {
      final float endAlpha;
      final float startAlpha;
      final float startRotation;
      final float endRotation;
      final int duration;

      // Show runs alpha and scale 0→1 with rotation 0→360 over 500 ms. Hide runs alpha and scale
      // 1→0 with rotation -360→0 over 1400 ms.
      if(show) {
        endAlpha = 1;
        startAlpha = 0;
        startRotation = 0;
        endRotation = 360;
        duration = 500;
      } else {
        endAlpha = 0;
        startAlpha = 1;
        startRotation = -360;
        endRotation = 0;
        duration = 1400;
      }
      AnimatorSet animatorSet = new AnimatorSet();

      // scaleX and scaleY reuse the alpha endpoints, so the view grows from nothing while
      // appearing and shrinks to nothing while disappearing.
      animatorSet
        .playTogether(
          ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha),
          ObjectAnimator.ofFloat(view, "rotation", startRotation, endRotation),
          ObjectAnimator.ofFloat(view, "scaleX", startAlpha, endAlpha),
          ObjectAnimator.ofFloat(view, "scaleY", startAlpha, endAlpha)
        );
      return animatorSet.setDuration(duration);
    }
  }
}
