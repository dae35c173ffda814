package com.torrifen.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.LotteryResult;
import com.torrifen.app.backend.models.helpermodels.LotteryReward;
import com.torrifen.app.eventbus.EventFinishActivityGamble;
import com.torrifen.app.eventbus.EventGambleActivity;
import com.torrifen.app.mainviews.FailCoinGambleView;
import com.torrifen.app.mainviews.GainedCoinsGambleView;
import com.torrifen.app.mainviews.InformationGambleView;

import de.greenrobot.event.EventBus;

/**
 * The lottery: its information first, then the coins won or the miss.
 */
public class GambleActivity extends BaseActivity {

    private static final String REWARD = "lotteryReward";

    @InjectView(R.id.gamble_container)
    FrameLayout container;

    public static Intent getIntent(Context context, LotteryReward reward) {
        Intent intent = new Intent(context, GambleActivity.class);
        intent.putExtra(REWARD, reward);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LotteryReward reward = (LotteryReward) getIntent().getSerializableExtra(REWARD);
        LotteryResult result = new LotteryResult.Builder()
                .setWon(reward.isWin())
                .setMessage(reward.isWin() ? Utilities.getString(R.string.gamble_won_x, reward.getAmount()) : getString(R.string.gamble_lost))
                .build();
        container.addView(new InformationGambleView(this).setResult(result));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(EventGambleActivity event) {
        LotteryResult result = event.getResult();
        FailCoinGambleView view = result.isWin() ? new GainedCoinsGambleView(this) : new FailCoinGambleView(this);
        container.removeAllViews();
        container.addView(view.setResult(result));
    }

    public void onEvent(EventFinishActivityGamble event) {
        finish();
    }

    @Override
    protected int layout() {
        return R.layout.activity_gamble;
    }
}
