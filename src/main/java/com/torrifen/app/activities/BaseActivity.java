package com.torrifen.app.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.torrifen.app.AppController;
import com.torrifen.app.ErrorsManager;
import com.torrifen.app.R;
import com.torrifen.app.backend.retrofit.apis.BuyPropertiesApi;

import javax.inject.Inject;

/**
 * Activity with a layout of its own: sets it, binds its views and, when the layout holds
 * R.id.toolbar, makes that the action bar, titled by toolbarTitle() and with a back arrow.
 */
public abstract class BaseActivity extends AbstractLandlordActivity {

    @Inject
    protected BuyPropertiesApi buyPropertiesApi;

    @Inject
    protected ErrorsManager errorsManager;

    protected abstract int layout();

    /**
     * Null keeps the application's label.
     */
    protected String toolbarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.getInstance().graph().inject(this);
        setContentView(layout());
        ButterKnife.inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title = toolbarTitle();
            if (title != null) {
                setTitle(title);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
