/*
 * Counts down how long a property's construction or paperwork still has to run, measured against
 * wall-clock time. setData fixes the end time and the moment the row was bound. Each later
 * setTimeElapsed tick recomputes the remainder from those two fields, and the self flag picks
 * which of two labels frames it.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;

/**
 * Covers a portfolio row while the property's paperwork runs, with the time left.
 */
public class ConstructionOverlay extends TextView {

    private boolean underConstruction;
    private boolean self;
    private long constructionEnds;
    private long shownAt;

    public ConstructionOverlay(Context context) {
        this(context, null);
    }

    public ConstructionOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnderConstruction(boolean underConstruction, boolean self) {
        this.underConstruction = underConstruction;
        this.self = self;
    }

    public boolean isUnderConstruction() {
        return underConstruction;
    }

    /**
     * timeElapsed is the list's clock when the row was bound; later ticks count from it.
     */
    public void setData(PropertyItem propertyItem, long timeElapsed) {
        constructionEnds = propertyItem.getDetails().getConstructionEnds();
        // Here shownAt + timeElapsed equals now. For example, now 1,000,000, timeElapsed 5,000 and
        // constructionEnds 1,060,000 give 60,000 ms left, and a later tick of 15,000 gives 50,000.
        shownAt = System.currentTimeMillis() - timeElapsed;
        setTimeElapsed(timeElapsed);
    }

    public void setTimeElapsed(long timeElapsed) {
        // Clamped so the label stops at zero once the end time has passed; before any setData both
        // fields are zero, so it shows zero.
        long left = Math.max(0, constructionEnds - (shownAt + timeElapsed));
        int label = self ? R.string.portfolio_paperwork_left_x : R.string.portfolio_under_construction_x;
        setText(Utilities.getString(label, Utilities.millisecondsToString(left)));
    }
}
