package com.torrifen.app.misc;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab strip over a ViewPager, built on the design library's TabLayout.
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True gives every tab the same width across the strip; false lets the tabs scroll.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        setTabMode(distributeEvenly ? MODE_FIXED : MODE_SCROLLABLE);
        setTabGravity(GRAVITY_FILL);
    }

    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }
}
