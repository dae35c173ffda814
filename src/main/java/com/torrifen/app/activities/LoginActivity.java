package com.torrifen.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import butterknife.InjectView;

import com.torrifen.app.PermissionsHelper;
import com.torrifen.app.R;
import com.torrifen.app.mainviews.RegisterView;

/**
 * The launcher: hosts the sign-in screen and hands it the results of the sign-in apps.
 */
public class LoginActivity extends BaseActivity {

    @InjectView(R.id.register_view)
    RegisterView registerView;

    /**
     * Opens sign-in as the only screen, closing the game's other screens.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected int layout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        registerView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Once the accounts permission is granted, the Google sign-in that asked for it goes on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionsHelper.PERMISSION_REQUEST_GET_ACCOUNTS
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            registerView.googleClicked();
        }
    }

    @Override
    protected void onDestroy() {
        registerView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getFeedbackName() {
        return "Login";
    }
}
