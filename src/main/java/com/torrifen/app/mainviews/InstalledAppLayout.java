/*
 * One grid cell showing an installed application's icon and label. Both are loaded through the
 * package manager from the ApplicationInfo passed to setData.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class InstalledAppLayout extends BaseItemView<ApplicationInfo> {

    @InjectView(R.id.installed_app_icon)
    ImageView appIcon;

    @InjectView(R.id.installed_app_title)
    TextView appTitle;

    public InstalledAppLayout(final Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.view_installed_app;
    }


    @Override
    public void setData(int position, ApplicationInfo item) {
        // The package name is stored as the view's tag. InviteFriendsView.onClick casts that tag
        // back to a String and passes it to the presenter's shareText.
        setTag(item.packageName);
        Drawable icon = item.loadIcon(getContext().getPackageManager());
        appIcon.setImageDrawable(icon);
        CharSequence title = item.loadLabel(getContext().getPackageManager());
        appTitle.setText(title);
    }
}
