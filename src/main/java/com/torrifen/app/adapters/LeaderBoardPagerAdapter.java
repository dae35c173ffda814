/*
 * Pages a ViewPager over views added one by one, and page n takes the title of the n-th
 * PlayersBoard constant. Pages stay for the adapter's life: instantiateItem re-adds the stored
 * view and destroyItem only detaches it.
 */
package com.torrifen.app.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torrifen.app.enums.PlayersBoard;
import com.torrifen.app.mainviews.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the leaderboard, one ranking view per board, titled in PlayersBoard order.
 */
public class LeaderBoardPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<View> views = new ArrayList<>();

    public LeaderBoardPagerAdapter(Context context) {
        this.context = context;
    }

    public void addItem(View view) {
        views.add(view);
        notifyDataSetChanged();
    }

    /**
     * Throws ClassCastException unless the view at that position is a BaseView.
     */
    public BaseView getCurrentItem(int position) {
        return (BaseView) views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There must be at least as many PlayersBoard constants as pages added, in the same order,
        // or the index throws.
        return context.getString(PlayersBoard.values()[position].getTitle());
    }
}
