/*
 * A list row for one ActivityModel. It shows the name, the message and the observed time formatted
 * as a date. The photo is loaded through the app's shared Picasso instance and drawn as a circle.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.misc.CircleTransformation;

public class ActivityItemView extends BaseItemView<ActivityModel> {
    @InjectView(R.id.buyproperties_item_image)
    ImageView itemImage;
    @InjectView(R.id.activity_item_message)
    TextView itemMessage;
    @InjectView(R.id.buyproperties_item_name)
    TextView itemName;
    @InjectView(R.id.activity_item_date)
    TextView itemDate;

    public ActivityItemView(Context context) {
        this(context, null);
    }

    public ActivityItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int contentView() {
        return R.layout.view_activity_item;
    }

    @Override
    public void setData(int section, ActivityModel activityModel) {
        itemName.setText(activityModel.getName());
        itemDate.setText(Utilities.convertMillisToDate(getContext(), activityModel.getObserved()));
        itemMessage.setText(activityModel.getMessage());
        loadImages(activityModel);
    }

    private void loadImages(ActivityModel activityModel) {
        // The photo is fitted to the ImageView's size and cropped to a circle; if loading fails,
        // the person placeholder is shown instead.
        AppController.getInstance().picasso()
                .load(activityModel.getPhoto())
                .transform(new CircleTransformation())
                .fit()
                .error(R.drawable.ic_placeholder_person)
                .into(itemImage);
    }

}
