/*
 * Shows upgrade items in a three-column grid and opens a details screen for the tapped item. When
 * the base view calls afterViews, it sets up the progress bar, builds the grid and its adapter,
 * and then asks the UpgradesPresenter from onPresenterCreate to load upgrades. Loaded lists reach
 * the grid through updateAdapter, which replaces the adapter's items.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.customviews.UpgradeItemView;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.presenters.BasePresenter;
import com.torrifen.app.mainviews.presenters.UpgradesPresenter;
import com.torrifen.app.misc.Routing;

import java.util.List;

public class UpgradesView extends BaseView {
    @InjectView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Assigned only in createAdapter, which setupRecycler calls before attaching it. updateAdapter
     * dereferences it, so it must not run before afterViews.
     */
    protected BaseRecycleAdapter<UpgradeItem> adapter;
    private GridLayoutManager layoutManager;

    @Override
    protected BasePresenter onPresenterCreate() {
        return createUpgradesPresenter();
    }

    public UpgradesView(Context context) {
        this(context, null);
    }

    public UpgradesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void afterViews() {
        initProgressBar();
        // The recycler and its adapter are built before the request, so updateAdapter has an
        // adapter to fill even if the presenter answers at once.
        setupRecycler();
        fetchApiData();
    }

    private void setupRecycler(){
        // The grid has three columns and uses the application context rather than this view's
        // context.
        layoutManager = new GridLayoutManager(AppController.getInstance(), 3);
        recycler.setLayoutManager(layoutManager);
        createAdapter();
        recycler.setAdapter(adapter);
    }

    protected void createAdapter() {
        adapter = new BaseRecycleAdapter<UpgradeItem>() {
            @Override
            public BaseItemView createViewItem(int viewType) {
                final UpgradeItemView itemView = new UpgradeItemView(UpgradesView.this.getContext());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the UpgradeItem stored on the clicked view under position_tag. If
                        // nothing was stored, the tag is null and is passed on as null.
                        UpgradeItem tag = (UpgradeItem)itemView.getTag(R.string.position_tag);
                        Intent intent = Routing.startUpgradeDetailsActivity(UpgradesView.this.getContext(), tag);
                        UpgradesView.this.getContext().startActivity(intent);
                    }
                });
                return itemView;
            }
        };
    }

    protected void fetchApiData(){
        // The cast holds because onPresenterCreate returns createUpgradesPresenter, whose return
        // type is UpgradesPresenter.
        final UpgradesPresenter upgradesPresenter = (UpgradesPresenter) this.presenter;
        upgradesPresenter.getUpgrades();
    }


    /**
     * A subclass can override this to supply its own UpgradesPresenter without breaking the cast
     * in fetchApiData.
     */
    protected UpgradesPresenter createUpgradesPresenter() {
        return new UpgradesPresenter(this);
    }

    public void updateAdapter(List<UpgradeItem> items) {
        adapter.setItems(items);
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected int contentId() {
        return R.layout.view_upgrades;
    }
}
