/*
 * Shows the day's login reward and a row of five day markers, then closes its activity when the
 * user confirms. init stores the reward and, depending on AppController.isLandlord and isTrumpet,
 * either fills the views at once or prepares a zoom animation that fills them only after the
 * background is tapped and the animation ends. onPresenterCreate returns null, and the base class
 * skips its presenter calls when the presenter is null.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.helpermodels.DailyReward;
import com.torrifen.app.backend.models.helpermodels.Rewards;
import com.torrifen.app.customviews.DayMarkerView;
import com.torrifen.app.mainviews.presenters.BasePresenter;

import java.util.List;

public class DailyRewardView extends BaseView implements Animation.AnimationListener {
	
	@InjectView(R.id.daily_background_image)
	ImageView dailyBackgroundImage;
	@InjectView(R.id.container)
	LinearLayout container;
	@InjectView(R.id.day)
	TextView dayText;
	@InjectView(R.id.reward)
	TextView rewardText;
	@InjectView(R.id.image)
	ImageView image;
	@InjectView(R.id.text)
	TextView nextText;
	@InjectView(R.id.coin)
	ImageView coin;
	
	Animation zoomAnimation;
	
	/**
	 * Caps the displayed day and sets how many markers are drawn.
	 */
	private final int MAX_DAYS = 5;
	private DailyReward dailyReward;
	/**
	 * Lets the zoom start only on the first tap.
	 */
	private boolean tapped = false;
	
	public DailyRewardView (final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public DailyRewardView (final Context context) {
		this(context, null, 0);
	}
	
	public DailyRewardView (final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public void init(DailyReward dailyReward) {
		if (dailyReward != null) {
			this.dailyReward = dailyReward;
			if (AppController.isLandlord()) {
				fillViewWithData();
			}
			// In trumpet mode, init must run with a non-null reward before the background is
			// tapped, since clickedImage starts the animation built here.
			if (AppController.isTrumpet()) {
				zoomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
				// Keeps the zoomed-in frame after the animation ends.
				zoomAnimation.setFillAfter(true);
				zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart (Animation animation) {
					
					}
					
					@Override
					public void onAnimationEnd (Animation animation) {
						// The view may have left its window by the time the animation ends; in
						// that case its views are left untouched.
						if(DailyRewardView.this.isDetached()){
							return;
						}
						fillViewWithData();
						FrameLayout view = (FrameLayout) DailyRewardView.this.findViewById(R.id.daily_container);
						view.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationRepeat (Animation animation) {
					
					}
				});
			}
		}
	}
	
	@OnClick(R.id.background_container)
	public void clickedImage () {
		if (AppController.isTrumpet() && !tapped){
			tapped = true;
			dailyBackgroundImage.startAnimation(zoomAnimation);
			LinearLayout view = (LinearLayout) findViewById(R.id.daily_tap_info);
			view.setVisibility(View.GONE);
		}
	}
	
	private void fillViewWithData(){
		List<Rewards> rewards = dailyReward.getRewards();
		int day = dailyReward.getDay();
		
		// Clamped to 5, so a streak past five days shows the day-5 image and markers; the day must
		// be at least 1, and rewards needs five entries for the markers.
		if (day > MAX_DAYS) {
			day = MAX_DAYS;
		}
		
		image.setImageResource(dayToImageId(day));
		
		dayText.setText(getString(R.string.daily_reward_daily));
		
		if(AppController.isTrumpet()){
			// Shows the next day's amount: marker i uses rewards.get(i - 1), so on day 3 this
			// reads rewards.get(3), the day-4 reward; on day 5 there is no next day and
			// rewards.get(4) is shown.
			rewardText.setText(getString(R.string.to_get) + String.valueOf(rewards.get(day ==
					MAX_DAYS ? day - 1 : day).getAmount()));
		}else{
			rewardText.setText(String.valueOf(dailyReward.getAmount()));
		}
		// getType() must not be null, because equals is called on it.
		coin.setVisibility( dailyReward.getType().equals("coins") ? View.VISIBLE : View.GONE);
		
		nextText.setText(Utilities.getString(R.string.daily_reward_message_come_back_tomorrow));
		
		// Markers for the days before today come first, then today's marker, then the remaining
		// days up to MAX_DAYS; on day 3 that gives markers 1 and 2, then 3 as current, then 4 and
		// 5. Markers are appended without clearing the container.
		for (int i = 1; i < day; i++) {
			DayMarkerView dayMarkerView = new DayMarkerView(getContext(), i, day, rewards
					.get(i - 1).getAmount());
			container.addView(dayMarkerView);
		}
		
		DayMarkerView bullsEyeMarker = new DayMarkerView(getContext(), day, day, rewards
				.get(day - 1).getAmount());
		container.addView(bullsEyeMarker);
		
		for (int i = day + 1; i <= MAX_DAYS; i++) {
			DayMarkerView dayMarkerView;
			if ((i) > MAX_DAYS) {
				dayMarkerView = new DayMarkerView(getContext(), i, day, rewards
						.get(MAX_DAYS - 1).getAmount());
			} else {
				dayMarkerView = new DayMarkerView(getContext(), i, day, rewards
						.get(i - 1).getAmount());
			}
			container.addView(dayMarkerView);
		}
	}
	
	@OnClick(R.id.got_it_button)
	public void click () {
		((Activity) getContext()).finish();
	}
	
	/**
	 * Days 1 to 4 have their own image; any other value, including the clamped 5, uses reward_5.
	 */
	private int dayToImageId (int day) {
		int resId;
		switch (day) {
			case 1:
				resId = R.drawable.reward_1;
				break;
			case 2:
				resId = R.drawable.reward_2;
				break;
			case 3:
				resId = R.drawable.reward_3;
				break;
			case 4:
				resId = R.drawable.reward_4;
				break;
			default:
				resId = R.drawable.reward_5;
				break;
		}
		
		return resId;
	}
	
	@Override
	public void onAnimationStart (Animation animation) {
	
	}
	
	@Override
	public void onAnimationEnd (Animation animation) {
	
	}
	
	@Override
	public void onAnimationRepeat (Animation animation) {
	
	}
	
	@Override
	public int contentId () {
		return R.layout.view_daily_reward;
	}
	
	@Override
	public BasePresenter onPresenterCreate () {
		return null;
	}
}
