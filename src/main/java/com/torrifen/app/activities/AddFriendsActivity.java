/*
 * Started with startActivityForResult under request code 41, so the caller's onActivityResult can
 * tell this screen's answer apart by that code.
 */
package com.torrifen.app.activities;

import android.app.Activity;
import android.content.Intent;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;

/**
 * Hosts AddFriendsView; it answers RESULT_OK once a friend was added.
 */
public class AddFriendsActivity extends BaseActivity {

    public static final int ADD_FRIENDS_REQ = 41;

    public static void startActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddFriendsActivity.class), ADD_FRIENDS_REQ);
    }

    @Override
    protected int layout() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected String toolbarTitle() {
        return Utilities.getString(R.string.add_friends_title);
    }

    @Override
    protected String getFeedbackName() {
        // A fixed feedback name that stays the same if the class is renamed.
        return "AddFriends";
    }
}
