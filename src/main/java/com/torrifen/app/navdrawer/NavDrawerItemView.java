/*
 * Renders one navigation drawer row from a NavDrawerItem: setData empties the title, tags the view
 * with the item's screen, then picks background, title colour and icon tint from two flags,
 * whether the item is indicated and whether it is extra, with a further split on
 * AppController.isTrumpet(). The indicator bar and the count badge are shown or hidden from the
 * same item. The @InjectView fields resolve against the ids in the layout that contentView
 * returns.
 */
package com.torrifen.app.navdrawer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class NavDrawerItemView extends BaseItemView<NavDrawerItem> {

    @InjectView(R.id.rate_text)
    public TextView itemTitle;

    @InjectView(R.id.rate_icon)
    ImageView itemIcon;

    @InjectView(R.id.indicator)
    View indicatorView;

	@InjectView(R.id.indicator_count)
	TextView indicatorCount;

    @InjectView(R.id.background)
    View background;

    public NavDrawerItemView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.view_navdrawer_item;
    }

    @Override
    public void setData(int position, NavDrawerItem data) {
        clearData();
        // Stores data.getScreen() under the R.string.item_tag key, so code that holds only this
        // view can tell which screen the row stands for.
        setTag(R.string.item_tag, data.getScreen());

        itemIcon.setImageResource(data.getIconRes());
        itemTitle.setText(data.getTitle());

        // Indicated rows get the visible bar and a light background; the title colour is the same
        // for extra and plain rows and depends only on isTrumpet().
        if (data.isShowIndicator()) {
            indicatorView.setVisibility(VISIBLE);
            if (data.isExtra()) {
                background.setBackgroundResource(R.color.background_drawer_extra_selected);

                itemTitle.setTextColor(AppController.isTrumpet() ?
                        getResources().getColor(R.color.text_drawer_extra) :
                        ContextCompat.getColor(getContext(), R.color.background_drawer));
            } else {
                background.setBackgroundResource(R.color.white);

                itemTitle.setTextColor(AppController.isTrumpet() ?
                        getResources().getColor(R.color.text_drawer_extra) :
                        ContextCompat.getColor(getContext(), R.color.background_drawer));
            }
            
            // The icon is tinted by multiplying with a colour, but the invite-friends icon keeps
            // its own colours, so any filter it may carry is removed.
            if (AppController.isTrumpet()) {
                if (data.getIconRes() != R.drawable.ic_invite_friends) {
                    itemIcon.getDrawable().setColorFilter(color(R.color.background_drawer_selected_icon), PorterDuff.Mode.MULTIPLY);
                } else {
                    itemIcon.getDrawable().setColorFilter(null);
                }
            } else {
                if (data.getIconRes() != R.drawable.ic_invite_friends) {
                    itemIcon.getDrawable().setColorFilter(color(R.color.background_drawer), PorterDuff.Mode.MULTIPLY);
                } else {
                    itemIcon.getDrawable().setColorFilter(null);
                }
            } 
        } else {
            indicatorView.setVisibility(INVISIBLE);
            if (data.isExtra()) {
                background.setBackgroundResource(R.color.background_drawer_extra);

                itemTitle.setTextColor(getResources().getColor(R.color.text_white));
            } else {
                background.setBackgroundResource(R.color.background_drawer);

                itemTitle.setTextColor(getResources().getColor(R.color.text_white));
            }
            // Clears a tint that an earlier indicated binding may have left on the drawable if
            // setData runs again on this view.
            itemIcon.getDrawable().setColorFilter(null);
        }

		// Only a positive count shows the badge: 3 shows "3", while 0 or a negative value hides it
		// with GONE so it takes no space.
		if(data.getIndicatorCount() > 0){
			indicatorCount.setVisibility(VISIBLE);
			indicatorCount.setText(String.valueOf(data.getIndicatorCount()));
		} else {
			indicatorCount.setVisibility(GONE);
		}
    }

    /**
     * Runs first in setData, so the title is reset before the new text is applied.
     */
    private void clearData() {
        itemTitle.setText("");
    }
}
