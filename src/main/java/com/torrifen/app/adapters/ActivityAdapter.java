/*
 * Builds ActivityItemView rows for the activity feed, and narrows a feed list to one kind picked
 * by a filter index.
 */
package com.torrifen.app.adapters;

import android.content.Context;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;
import com.torrifen.app.customviews.ActivityItemView;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity feed rows. A filter type indexes R.array.activity_filter_kinds; an empty kind keeps
 * every entry.
 */
public class ActivityAdapter extends BaseRecycleAdapter<ActivityModel> {
    private final Context context;

    public ActivityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseItemView createViewItem(int viewType) {
        return new ActivityItemView(context);
    }

    /**
     * filterType must be a valid index into R.array.activity_filter_kinds, or the array access
     * throws. An empty entry returns the same list instance unchanged. Any other entry returns a
     * new list that keeps, in order, the activities whose getKind() equals it. A null kind never
     * matches.
     */
    public List<ActivityModel> filterItems(int filterType, List<ActivityModel> activities) {
        String kind = context.getResources().getStringArray(R.array.activity_filter_kinds)[filterType];
        if (kind.isEmpty()) {
            return activities;
        }
        List<ActivityModel> filtered = new ArrayList<>();
        for (ActivityModel activity : activities) {
            if (kind.equals(activity.getKind())) {
                filtered.add(activity);
            }
        }
        return filtered;
    }
}
