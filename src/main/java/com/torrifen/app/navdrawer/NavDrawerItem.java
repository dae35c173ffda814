package com.torrifen.app.navdrawer;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * One row of the navigation drawer: the screen it opens, its title and icon, whether it is the
 * selected row and the count on its badge.
 */
public class NavDrawerItem {
    private final int screen;
    private final int title;
    private final int iconRes;
    private final boolean extra;
    private boolean showIndicator;
    private int indicatorCount;

    public NavDrawerItem(int screen, @StringRes int title, @DrawableRes int iconRes, boolean extra) {
        this.screen = screen;
        this.title = title;
        this.iconRes = iconRes;
        this.extra = extra;
    }

    public int getScreen() {
        return screen;
    }

    public int getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isExtra() {
        return extra;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public int getIndicatorCount() {
        return indicatorCount;
    }

    public void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = indicatorCount;
    }
}
