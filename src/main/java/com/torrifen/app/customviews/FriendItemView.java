/*
 * A list row for one Details entry. setData fills in the name and a circular photo, and it tags
 * the add button with the row's position so one shared click listener can tell rows apart.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.misc.CircleTransformation;

/**
 * Search result row: photo, name and an add button that carries the row position under
 * R.string.position_tag.
 */
public class FriendItemView extends BaseItemView<Details> {

    @InjectView(R.id.friend_icon)
    ImageView friendIcon;

    @InjectView(R.id.friend_name)
    TextView friendName;

    @InjectView(R.id.add_friend)
    View addFriend;

    public FriendItemView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.view_friend_item;
    }

    /**
     * Clicks are taken by the add button only.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The row itself gets no listener; the handler receives the add button and reads the
        // position from its R.string.position_tag tag.
        addFriend.setOnClickListener(listener);
    }

    @Override
    public void setData(int position, Details item) {
        friendName.setText(getContext().getString(R.string.player_name_format, item.getFirstName(), item.getLastName()));
        addFriend.setTag(R.string.position_tag, position);
        // A missing or failing photo falls back to the person placeholder, and fit() sizes the
        // image to friendIcon's bounds.
        AppController.getInstance().picasso().load(item.getPhoto())
                .transform(new CircleTransformation())
                .fit().error(R.drawable.ic_placeholder_person).into(friendIcon);
    }
}
