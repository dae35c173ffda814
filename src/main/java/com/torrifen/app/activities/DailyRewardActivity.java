package com.torrifen.app.activities;

import android.os.Bundle;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.DailyRewardModel;
import com.torrifen.app.mainviews.DailyRewardView;

/**
 * Shows the daily reward the server granted; the view's button closes it.
 */
public class DailyRewardActivity extends BaseActivity {

    @InjectView(R.id.daily_reward_view)
    DailyRewardView dailyRewardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DailyRewardModel model = (DailyRewardModel) getIntent().getSerializableExtra("dailyReward");
        dailyRewardView.init(model.getDailyReward());
    }

    @Override
    protected int layout() {
        return R.layout.activity_daily_reward;
    }
}
