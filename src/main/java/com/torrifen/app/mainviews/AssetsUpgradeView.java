/*
 * Lists the upgrades a venue can still get and buys them for coins. setData records the owned ids
 * and has the AssetsUpgradePresenter build the upgrade-detail map and load the list without those
 * ids. A tapped row's position goes to buyUpgrade; the presenter then calls back into this view to
 * record the purchase, lower the stored coin balance and remove the row. Each purchase rewrites
 * the host activity's result with every upgrade bought so far.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppPreferences;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.AssetsUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.customviews.UpgradeViewItem;
import com.torrifen.app.enums.PrefsKeys;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.presenters.AssetsUpgradePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The upgrades one venue can still get, bought for coins. The host's result carries the bought
 * upgrades under "upgradesIds" (and "tutorialStatus" while the tutorial runs).
 */
public class AssetsUpgradeView extends BaseView<AssetsUpgradePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @InjectView(R.id.recycler)
    RecyclerView recycler;
    @InjectView(R.id.coin_balance)
    TextView coinBalance;
    @InjectView(R.id.tutorial)
    TutorialView tutorialView;

    private BaseRecycleAdapter<AssetsUpgrade.Upgrade> adapter;
    /**
     * Maps an upgrade id to its display details. It is replaced as a whole by
     * setUpgradeItemHashMap and read when rows are bound and purchases are recorded.
     */
    private HashMap<String, UpgradeItem> upgradeItemHashMap = new HashMap<>();
    /**
     * Grows with each purchase and is sent back whole in the activity result.
     */
    private final HashMap<String, UpgradeItem> boughtUpgrades = new HashMap<>();
    /**
     * Ids left out of every load: those passed to setData plus those added through addAssetsId.
     */
    private final ArrayList<String> assetIds = new ArrayList<>();
    private String venueId;

    public AssetsUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentId() {
        return R.layout.view_assets_upgrade;
    }

    @Override
    protected AssetsUpgradePresenter onPresenterCreate() {
        initProgressBar();
        return new AssetsUpgradePresenter(this);
    }

    @Override
    protected void afterViews() {
        // The inherited swipeRefreshLayout is used right after initSwipeRefreshLayout is given its
        // id.
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        initEmptyView();
        setEmptyText(R.string.upgrades_none_left);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecycleAdapter<AssetsUpgrade.Upgrade>() {
            @Override
            public BaseItemView createViewItem(int viewType) {
                UpgradeViewItem item = new UpgradeViewItem(getContext());
                item.setOnClickListener(AssetsUpgradeView.this);
                return item;
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                // Details are looked up by the row's upgrade id; before the map holds that id, the
                // row is bound with null.
                super.onBindViewHolder(holder, position);
                ((UpgradeViewItem) holder.itemView).bindUpgradeItem(upgradeItemHashMap.get(getItem(position).getUpgradeId()));
            }
        };
        recycler.setAdapter(adapter);
        showCoinBalance();
    }

    /**
     * Loads the venue's upgrades, leaving out those in ownedIds (may be null).
     */
    public void setData(String venueId, List<String> ownedIds) {
        this.venueId = venueId;
        if (ownedIds != null) {
            // Ids are appended, so calling setData again adds to the ids already held instead of
            // replacing them.
            assetIds.addAll(ownedIds);
        }
        // The detail map is requested before the upgrades, because rows read it when they bind.
        presenter.initUpgradeHashMap();
        presenter.loadUpgrades(venueId, assetIds);
    }

    @Override
    public void onRefresh() {
        // The refresh reuses the same excluded ids, including upgrades bought on this screen.
        presenter.loadUpgrades(venueId, assetIds);
    }

    @Override
    public void onClick(View view) {
        // Only views tagged with an Integer position start a purchase; all other clicks are
        // ignored.
        Object position = view.getTag(R.string.position_tag);
        if (position instanceof Integer) {
            int index = (Integer) position;
            presenter.buyUpgrade(index, venueId, adapter.getItem(index).getUpgradeId());
        }
    }

    public void hideRefreshingView() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setItems(List<AssetsUpgrade.Upgrade> items) {
        hideEmptyView();
        adapter.setItems(items);
    }

    public void setUpgradeItemHashMap(HashMap<String, UpgradeItem> upgradeItemHashMap) {
        this.upgradeItemHashMap = upgradeItemHashMap;
        adapter.notifyDataSetChanged();
    }

    /**
     * During the tutorial (status 1 to 100) an overlay points at the upgrades, when there are any.
     */
    public void setTutorialView(int count) {
        long status = AppPreferences.getLong(PrefsKeys.TUTORIAL_STATUS);
        boolean inTutorial = status > 0 && status < 101 && count > 0;
        tutorialView.setVisibility(inTutorial ? VISIBLE : GONE);
        if (inTutorial) {
            tutorialView.setTutorialText(getString(R.string.tutorial_upgrades_message));
        }
    }

    public void addBoughtItemId(String upgradeId) {
        boughtUpgrades.put(upgradeId, upgradeItemHashMap.get(upgradeId));
        // The whole map goes in on every purchase, so the last result set holds every upgrade
        // bought.
        Intent result = new Intent().putExtra("upgradesIds", boughtUpgrades);
        if (tutorialView.getVisibility() == VISIBLE) {
            // The tutorial flag is added only while the overlay is showing.
            result.putExtra("tutorialStatus", 1);
        }
        ((Activity) getContext()).setResult(Activity.RESULT_OK, result);
    }

    public void addAssetsId(String upgradeId) {
        assetIds.add(upgradeId);
    }

    public void showInformDialog() {
        showInformDialog(getString(R.string.alert_title_success), getString(R.string.upgrade_bought));
    }

    public int getUpgradesCount() {
        return adapter.getItemCount();
    }

    public void updateCoinBalance(int position) {
        // The price is read by position, so this must run before removeItem shifts the list. For
        // example, a balance of 500 and a price of 120 leave 380.
        AppPreferences.putLong(PrefsKeys.PLAYER_COIN_BALANCE,
                AppPreferences.getLong(PrefsKeys.PLAYER_COIN_BALANCE) - adapter.getItem(position).getPrice());
        showCoinBalance();
    }

    public void removeItem(int position) {
        // Removes the row from the adapter's own list and redraws every row, so later positions
        // move down by one.
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
    }

    private void showCoinBalance() {
        coinBalance.setText(Utilities.getStringNumber(AppPreferences.getLong(PrefsKeys.PLAYER_COIN_BALANCE)));
    }
}
