/*
 * Supplies the shared lifecycle, progress, empty-state and dialog plumbing for the app's screen
 * views, each paired with a presenter. The constructor inflates the subclass layout from
 * contentId, injects its views, asks onPresenterCreate for the presenter and then runs afterViews
 * and onViewReady, so these hooks run before the subclass's own field initializers and constructor
 * body. Subclasses must call initProgressBar, initEmptyView or initSwipeRefreshLayout before the
 * matching show and hide methods, which otherwise only log an error. Window attachment is tracked
 * in a flag and forwarded to the presenter.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.InjectedView;
import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.mainviews.abstract_views.BaseViewI;
import com.torrifen.app.mainviews.presenters.BasePresenter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for all views
 *
 * @see com.torrifen.app.mainviews.presenters.BasePresenter Presenters
 */
public abstract class BaseView<T extends BasePresenter> extends InjectedView implements BaseViewI {

	/**
	 * Null when onPresenterCreate returns null, so each use of it in this class is null-checked.
	 */
	protected final T presenter;
	protected TextView emptyView;
	protected CircularProgressBar progressBar;
	protected SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * True only between onAttachedToWindow and onDetachedFromWindow; it starts false, so
	 * isDetached reports true before the first attach.
	 */
	private final AtomicBoolean attached = new AtomicBoolean(false);
	/**
	 * Created on first use by showActionProgressBar and reused afterwards.
	 */
	private Dialog dialog;

	public BaseView (Context context) {
		this(context, null);
	}

	public BaseView (Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseView (Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// contentId is a subclass method called from this constructor, so it must not depend on
		// subclass fields.
		inflate(context, contentId(), this);
		ButterKnife.inject(this);
		presenter = onPresenterCreate();
		afterViews();
		onViewReady();
	}

	protected void afterViews () {}

	protected void initProgressBar () {
		progressBar = (CircularProgressBar) this.findViewById(R.id.progress_bar);
		if (progressBar == null) {
			Log.e(this.getClass().getSimpleName(), String.format("%s class should include CircularProgressBart with id " +
					"R.id.progress_bar", this.getClass().getSimpleName()));
		}
	}

	public void initSwipeRefreshLayout (int id) {
		swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(id);
		// Unlike the other init methods, a missing swipe layout is fatal here rather than only
		// logged.
		if (checkSwipeToRefreshView()) {
			throw new RuntimeException("There is no Swipe to refresh layout inside your view layout.");
		}
	}

	/**
	 * Returns true when the layout is missing, so callers treat true as a reason to stop.
	 */
	private boolean checkSwipeToRefreshView () {
		if (swipeRefreshLayout == null) {
			return true;
		}
		return false;
	}

	@Override
	public void showActionProgressBar () {
		if (dialog == null) {
			dialog = new Dialog(getContext());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.action_progress_bar);
			// The transparent window background leaves only the spinner layout visible, with no
			// dialog frame.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		dialog.show();
	}

	@Override
	public void hideActionProgressBar () {
		// Does nothing when the dialog was never created or is already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected void initEmptyView () {
		emptyView = (TextView) this.findViewById(R.id.empty);
		if (emptyView == null) {
			Log.e(this.getClass().getSimpleName(), String.format("%s class should include TextView with id R.id" +
					".empty and call initEmptyView", this.getClass().getSimpleName()));
		}
	}

	protected abstract int contentId ();

	@Override
	public void showProgressBar () {
		if (progressBar == null) {
			Log.e(this.getClass().getSimpleName(), String.format
					("%s class should include CircularProgressBart with id R.id.progress_bar and call initProgressBar",
							this.getClass().getSimpleName()));
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		// Pull-to-refresh stays disabled while the progress bar is shown and is enabled again by
		// hideProgressBar.
		disableSwipeToRefresh();
	}

	private void enableSwipeToRefresh () {
		if (checkSwipeToRefreshView()) {
			Log.e(this.getClass().getSimpleName(), String.format
					("%s class should include SwipeToRefresh with id R.id.progress_bar and call" +
									" initSwipeRefreshLayout",
							this.getClass().getSimpleName()));
			return;
		}
		swipeRefreshLayout.setEnabled(true);
	}

	private void disableSwipeToRefresh () {
		if (checkSwipeToRefreshView()) {
			Log.e(this.getClass().getSimpleName(), String.format
					("%s class should include SwipeToRefresh with id R.id.progress_bar and call" +
									" initSwipeRefreshLayout",
							this.getClass().getSimpleName()));
			return;
		}
		swipeRefreshLayout.setEnabled(false);
	}

	@Override
	public void hideProgressBar () {
		if (progressBar == null) {
			Log.e(this.getClass().getSimpleName(), String.format
					("%s class should include CircularProgressBart with id R.id.progress_bar and call initProgressBar",
							this.getClass().getSimpleName()));
			return;
		}
		progressBar.setVisibility(View.GONE);
		enableSwipeToRefresh();
	}

	@Override
	public void hideEmptyView () {
		if (checkEmptyView()) return;

		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void showEmptyView () {
		if (checkEmptyView()) return;

		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showEmptyView (String text) {
		if (checkEmptyView()) return;

		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(text);
	}

	/**
	 * Returns true and logs when the empty view was never found, which makes each caller return
	 * early.
	 */
	private boolean checkEmptyView () {
		if (emptyView == null) {
			Log.e(this.getClass().getSimpleName(), String.format
					("%s class should include TextView with id R.id.empty and call initEmptyView",
							this.getClass().getSimpleName()));
			return true;
		}
		return false;
	}

	@Override
	public void showInformDialog (String title, String content) {
		showInformDialog(title, content, null);
	}

	@Override
	public void showToast(@StringRes int string, @NonNull TOAST mode){
		mode.show(getContext(), string);
	}

	@Override
	public void showInformDialog (String title, String content, DialogInterface.OnDismissListener listener) {
		// A BadTokenException, raised when the dialog's window can't be added, is only printed so
		// the view keeps running.
		try {
			new MaterialDialog.Builder(getContext())
					.title(title)
					.content(content)
					.positiveText(getString(R.string.global_ok))
					.positiveColor(getResources().getColor(R.color.background_blue))
					.dismissListener(listener)
					.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean updateData () {
		return false;
	}

	@Override
	public void showOpenBankDialog (final String message) {
		// Requires the view's context to be an Activity; any other context fails this cast.
		final Activity baseActivity = (Activity) getContext();
		AlertDialogActivity.openBankDialog(baseActivity, getString(R.string.alert_title_ooops), message);
	}

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) { }

	@Override
	public void setEmptyText (int stringResource) {
		if (checkEmptyView()) {
			return;
		}

		// Sets the text and hides the view; showEmptyView makes it visible later.
		emptyView.setText(stringResource);
		emptyView.setVisibility(View.GONE);
	}

	protected final void setEmptyTextAndHide (CharSequence text) {
		if (checkEmptyView()) {
			return;
		}

		emptyView.setText(text);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	protected void onDetachedFromWindow () {
		// Clears the flag and detaches the presenter before the framework's own detach work.
		attached.set(false);
		if (presenter != null) {
			presenter.detached();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow () {
		super.onAttachedToWindow();
		// The flag is set before the presenter receives this view, so isDetached already returns
		// false during attached.
		attached.set(true);
		if (presenter != null) {
			presenter.attached(this);
		}
	}

	protected boolean isDetached () {
		return !attached.get();
	}

	/**
	 * Empty lifecycle hooks that subclasses may override.
	 */
	public void onCreate (Bundle savedInstanceState) {}

	@Override
	public void onResume () {}

	public void onStart () {}

	@Override
	public void onPause () {}

	public void onStop () {}

	/**
	 * A subclass that overrides this without calling super skips the presenter detach.
	 */
	public void onDestroy () {
		if (presenter != null) {
			presenter.detached();
		}
	}

	protected void onViewReady () {}

	protected abstract T onPresenterCreate ();

}
