package com.torrifen.app.customviews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;

/**
 * One day of the daily-reward strip with its reward; past days, today and days to come each have
 * their own colour.
 */
public class DayMarkerView extends TextView {

    public DayMarkerView(Context context, int day, int currentDay, int amount) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        setGravity(Gravity.CENTER);
        setText(Utilities.getString(R.string.daily_reward_day_marker, day, amount));
        int color = day < currentDay ? R.color.day_marker_past : day == currentDay ? R.color.day_marker_current : R.color.day_marker_next;
        setBackgroundColor(ContextCompat.getColor(context, color));
    }
}
