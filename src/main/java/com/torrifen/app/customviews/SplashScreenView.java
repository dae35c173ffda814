/*
 * Splash page that only inflates its layout; it has no presenter and does no work after its views
 * exist.
 */
package com.torrifen.app.customviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.BaseView;
import com.torrifen.app.mainviews.presenters.BasePresenter;

public class SplashScreenView extends BaseView {
    /**
     * Takes an Activity and passes it to the base constructor, alongside the usual XML inflation
     * constructors.
     */
    public SplashScreenView(Activity activity) {
        super(activity);
    }

    public SplashScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int contentId() {
        return R.layout.first_page_view;
    }

    @Override
    protected void afterViews() {

    }

    @Override
    protected BasePresenter onPresenterCreate() {
        return null;
    }
}
