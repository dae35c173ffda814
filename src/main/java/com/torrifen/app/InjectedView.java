/*
 * Base RelativeLayout for views that need the app's shared helpers. Its three-argument constructor
 * asks the application's Graph to inject the seven @Inject fields, and the getString helpers give
 * subclasses resource text.
 */
package com.torrifen.app;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torrifen.app.backend.retrofit.apis.StartupApi;
import com.torrifen.app.dagger.Graph;
import com.torrifen.app.managers.AdsManager;
import com.torrifen.app.managers.HoneytracksManager;
import com.torrifen.app.misc.CategoryManager;

import javax.inject.Inject;

public class InjectedView extends RelativeLayout {
    // ---------------------------------------------------------------------------------------------------
    // Common

    @Inject protected CategoryManager categoryManager;
    @Inject protected StartupApi startupApi;
    @Inject protected PlayerFeedback feedback;
    @Inject protected ErrorsManager errorsManager;
    @Inject protected Computation computation;
    @Inject protected HoneytracksManager honeytracksManager;
    @Inject protected AdsManager adsManager;

    /**
     * Only this three-argument constructor exists, so every subclass must call it. In the layout
     * editor isInEditMode() is true and injection is skipped, which leaves all injected fields
     * null there.
     */
    public InjectedView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            getGraph(context).
                    inject(this);
        }
    }

    protected final Graph getGraph(final Context context) {
        // Assumes the application context is an AppController; any other Application class makes
        // this cast throw ClassCastException.
        return ((AppController) context.getApplicationContext()).
                graph();
    }

    protected final String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    protected final String getString(@StringRes int resId, Object... formatArgs) {
        return Utilities.getString(resId, formatArgs);
    }
}
