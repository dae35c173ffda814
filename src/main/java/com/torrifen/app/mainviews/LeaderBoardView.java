/*
 * Leaderboard screen with four ViewPager pages, in this order: friends rankings, then global
 * rankings loaded for the local, national and world boards. It subscribes on the default EventBus
 * to open the add-friends screen, refresh the friends page, open a player's portfolio through the
 * LeaderboardPresenter, and forward scroll deltas. Scroll events and page changes drive a
 * HidingScrollListener that animates the add-friend button in and out. Registration happens at the
 * end of setupViewPager and again on attach if missing; unregistration happens on detach.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.activities.AddFriendsActivity;
import com.torrifen.app.adapters.LeaderBoardPagerAdapter;
import com.torrifen.app.enums.PlayersBoard;
import com.torrifen.app.eventbus.EventShowAddFriendsActivity;
import com.torrifen.app.eventbus.FriendEvent;
import com.torrifen.app.eventbus.ScrollEvent;
import com.torrifen.app.eventbus.SeeFriendsPortfolioEvent;
import com.torrifen.app.mainviews.abstract_views_impls.FriendsRankingsView;
import com.torrifen.app.mainviews.abstract_views_impls.GlobalRankingsView;
import com.torrifen.app.mainviews.presenters.BasePresenter;
import com.torrifen.app.mainviews.presenters.LeaderboardPresenter;
import com.torrifen.app.misc.SlidingTabLayout;

import de.greenrobot.event.EventBus;

public class LeaderBoardView extends BaseView {

  @InjectView(R.id.sliding_tab_layout)
  SlidingTabLayout tabLayout;

  @InjectView(R.id.category_view_pager)
  ViewPager viewPager;

  @InjectView(R.id.add_friend)
  View addFriendButton;

  private LeaderBoardPagerAdapter adapter;

  @Override
  protected BasePresenter onPresenterCreate() {
    return newLeaderboardPresenter();
  }

  public LeaderBoardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public LeaderBoardView(Context context) {
    this(context, null);
  }

  public LeaderBoardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The adapter must exist before setupViewPager adds pages to it.
   */
  @Override
  protected void afterViews() {
    initProgressBar();
    final Context context = getContext();
    adapter = new LeaderBoardPagerAdapter(context);
    setupViewPager(context);
  }

  private void setupViewPager(final Context context) {
    // Insertion order fixes the page indexes. The friends page is item 0, which updateData
    // refreshes through getCurrentItem(0).
    FriendsRankingsView friendsRankingsView = new FriendsRankingsView(context);
    adapter.addItem(friendsRankingsView);

    GlobalRankingsView localBoardView = new GlobalRankingsView(context);
    localBoardView.loadData(PlayersBoard.LOCAL);
    adapter.addItem(localBoardView);

    GlobalRankingsView nationalBoardView = new GlobalRankingsView(context);
    nationalBoardView.loadData(PlayersBoard.NATIONAL);
    adapter.addItem(nationalBoardView);

    GlobalRankingsView globalBoardView = new GlobalRankingsView(context);
    globalBoardView.loadData(PlayersBoard.WORLD);
    adapter.addItem(globalBoardView);

    viewPager.setAdapter(adapter);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(final int position) {
        // Selecting any page calls the show path directly, bypassing the threshold and visibility
        // check. The show animation therefore plays even when the button is already visible,
        // unless an animation is still tagged on it.
        listener.onScrolled(true);
      }

      @Override
      public void onPageScrollStateChanged(final int state) {

      }
    });

    setupTabLayout();
    // Also registered in onAttachedToWindow. The isRegistered check there keeps the view from
    // registering twice.
    EventBus.getDefault().register(this);
  }

  private void setupTabLayout() {
    tabLayout.setDistributeEvenly(true);
    tabLayout.setViewPager(viewPager);
  }

  protected LeaderboardPresenter newLeaderboardPresenter() {
    return new LeaderboardPresenter(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if(!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Unregistered before the base detach work runs, so no event is delivered during or after
    // detaching.
    EventBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  public void onEvent(EventShowAddFriendsActivity event) {
    AddFriendsActivity.startActivity((Activity) getContext());
  }

  /**
   * Refresh friends tab
   */
  public void onEvent(FriendEvent event) {
    // Refreshes through updateData, which reloads page 0, the friends rankings.
    refreshFriends(PlayersBoard.FRIENDS);
  }

  public void onEvent(SeeFriendsPortfolioEvent event) {
    ((LeaderboardPresenter) presenter).seeFriendsPortfolio(event.getPlayerId(), event.getPlayerName(), event.isFriend());
  }

  private boolean refreshFriends(final PlayersBoard board) {
    return updateData();
  }

  /**
   * Feeds the event's deltas to the hiding listener. With its 10 px threshold, scrolling down by
   * more than 10 hides the add-friend button and scrolling up by more than 10 shows it.
   */
  public void onEvent(ScrollEvent event) {
    listener.onScrolled(event.getView(), event.getDx(), event.getDy());

  }

  /**
   * Uses the default listener: starts visible, 10 px threshold, rotate-and-fade animator. Each
   * direction change animates the add-friend button.
   */
  private HidingScrollListener listener = new HidingScrollListener() {
    @Override
    protected void onScrolled(final boolean direction) {
      animateView(addFriendButton, direction);
    }
  };

  @Override
  public boolean updateData() {
    super.updateData();
    // Runs the base update, then returns the friends page's own result. The base result is
    // discarded.
    return adapter.getCurrentItem(0).updateData();
  }

  @OnClick(R.id.add_friend)
  void onFriendAddClicked() {
    AddFriendsActivity.startActivity((Activity) getContext());
  }

  @Override
  protected int contentId() {
    return R.layout.view_leaderboard;
  }
}
