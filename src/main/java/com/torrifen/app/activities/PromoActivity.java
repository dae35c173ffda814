/*
 * Shows a full-screen promo image, loaded with Picasso from a URL passed in the intent, and closes
 * when tapped. A successful start records in AppPreferences that a promo was shown and when. Every
 * exit goes through finish, which reports RESULT_OK.
 */
package com.torrifen.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.enums.PrefsKeys;
import com.squareup.picasso.Picasso;

public class PromoActivity extends AbstractLandlordActivity {

    public static final String IMAGE_URL = "image_url";
    public static final int PROMO_REQ = 32124;

    @InjectView(R.id.image)
    ImageView imageView;

    public static Intent getIntent(Context context, String url) {
        Intent intent = new Intent(context, PromoActivity.class);
        // Lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IMAGE_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        ButterKnife.inject(this);
        Log.d("PROMOACTIVITY", "started!");
        String imageUrl = getIntent().getStringExtra(IMAGE_URL);

        // A null or empty URL closes the screen at once and leaves the stored promo flags
        // untouched.
        if (imageUrl != null && imageUrl.length() != 0) {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(imageUrl)
                    .into(imageView);
            //store information that the image was displayed
            AppPreferences.putBoolean(PrefsKeys.LAST_PROMO_SHOWN, true);
            AppPreferences.putLong(PrefsKeys.LAST_PROMO_SHOW_DATE, System.currentTimeMillis());
        } else {
            finish();
        }
    }

    @OnClick(R.id.container)
    public void click() {
        finish();
    }

    @Override
    public void finish() {
        // Set in finish itself, so callers get RESULT_OK alike for a tap, for a missing URL and
        // for any other close.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected String getFeedbackName() {
        return "PromoActivity";
    }
}
