package com.torrifen.app.activities;

import android.content.Intent;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.BankView;

/**
 * The bank on a screen of its own; the purchase flow's results go to its BankView.
 */
public class BankActivity extends BaseActivity {

    @InjectView(R.id.content_view)
    BankView bankView;

    @Override
    protected int layout() {
        return R.layout.activity_bank;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bankView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        bankView.onDestroy();
        super.onDestroy();
    }
}
