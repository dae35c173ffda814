/*
 * Tutorial overlay view that inflates its own layout, binds its child views and injects
 * dependencies outside edit mode. It then fills its texts from XML attributes. Setters change the
 * texts later, and the skip button hides the view and stores a status value in preferences.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppController;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.InjectedView;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.enums.PrefsKeys;

public class TutorialView extends InjectedView {

    @InjectView(R.id.text)
    TextView tutorialText;
    @InjectView(R.id.up_text)
    TextView upTutorialText;
    @InjectView(R.id.skipButton)
    View skipButton;
    @InjectView(R.id.tutorialButton)
    Button startButton;
    @InjectView(R.id.progress_bar)
    View progressBar;

    public TutorialView(Context context) {
        this(context, null);
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.tutorial_view, this);
        // Binding must follow inflate so that the annotated ids resolve among the freshly added
        // children.
        ButterKnife.inject(this);
        // Injection is skipped in edit mode, where the application graph is not reached.
        if (!isInEditMode()) {
            ((AppController) context.getApplicationContext()).graph().inject(this);
        }

        // Reads the three custom attributes; the array is recycled in finally even if a lookup
        // throws.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TutorialView, 0, 0);
        try {
            String upText = a.getString(R.styleable.TutorialView_tutorialUpText);
            // A missing or empty upper text hides that view instead of leaving a blank line.
            if (Utilities.isEmpty(upText)) {
                hideUpText();
            } else {
                this.upTutorialText.setText(upText);
            }
            String tutorialText = a.getString(R.styleable.TutorialView_tutorialText);
            this.tutorialText.setText(tutorialText);
            String buttonText = a.getString(R.styleable.TutorialView_tutorialButtonText);
            this.startButton.setText(buttonText);
        } finally {
            a.recycle();
        }
    }

    public void setTutorialButtonText(final String text) {
        startButton.setText(text);
    }

    public void setTutorialText(final String text) {
        tutorialText.setText(text);
    }

    /**
     * Unlike the XML path, this always makes the upper text visible again, undoing hideUpText.
     */
    public void setUpTutorialText(final String text) {
        upTutorialText.setText(text);
        upTutorialText.setVisibility(VISIBLE);
    }

    public void setData(final String text, final String buttonText) {
        tutorialText.setText(text);
        startButton.setText(buttonText);
    }

    public void showFreeIcon() {
        startButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_free), null);
    }

    public void hideUpText() {
        upTutorialText.setVisibility(View.GONE);
    }

    /**
     * Both buttons are disabled before the view is hidden, which blocks repeated taps. The
     * tutorial status key is then written with the fixed value 101.
     */
    @OnClick(R.id.skipButton)
    void skipTutorial() {
        skipButton.setEnabled(false);
        startButton.setEnabled(false);
        setVisibility(GONE);
        AppPreferences.putLong(PrefsKeys.TUTORIAL_STATUS, 101);
    }

    public void hideSkip() {
        skipButton.setVisibility(GONE);
    }

}
