/*
 * Base for presenters that hold one view and track whether it is attached. Subclasses call
 * isDetached in asynchronous callbacks before using the view, since detached sets the view to
 * null. The view's context, and whether the view is a View in edit mode, are passed to
 * InjectedPresenter.
 */
package com.torrifen.app.mainviews.presenters;

import android.support.annotation.NonNull;
import android.view.View;

import com.torrifen.app.InjectedPresenter;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;
import com.torrifen.app.mainviews.abstract_views.BaseViewI;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit.RetrofitError;

public abstract class BasePresenter<T extends BaseViewI> extends InjectedPresenter {
    /**
     * Starts as true because the constructor already receives a view. AtomicBoolean makes each
     * change visible to any thread that reads it.
     */
    private final AtomicBoolean attached = new AtomicBoolean(true);
    public T view;

    protected BasePresenter(@NonNull final T view) {
        super(view.getContext(), (view instanceof View) && ((View) view).isInEditMode());

        this.view = view;
    }

    public void attached(final T attachedView) {
        attached.set(true);
        this.view = attachedView;
    }

    public void detached() {
        attached.set(false);
        this.view = null;
    }

    public final boolean isDetached() {
        return !attached.get();
    }

    public final void handleError(final RetrofitError error) {
        error.printStackTrace();
        // Errors that arrive after detach are only printed.
        if (view != null) {
            errorHandler.handleError(view.getContext(), error);
        }
    }

    protected boolean checkGameError(final RetrofitError error) {
        return errorHandler.isGameError(error);
    }

    protected ErrorBody extractErrorBody(final RetrofitError error) {
        return errorHandler.getErrorBody(error);
    }
}
