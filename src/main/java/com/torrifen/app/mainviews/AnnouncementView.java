/*
 * Scrollable list of announcements driven by an AnnouncementPresenter. afterViews prepares the
 * empty-state text and the recycler, then asks the presenter to load data. displayAnnouncements
 * fills the adapter and makes the list visible, and hideRecyclerView hides it again.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.adapters.BaseRecycleAdapter;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;
import com.torrifen.app.mainviews.presenters.AnnouncementPresenter;
import com.torrifen.app.mainviews.presenters.BasePresenter;

import java.util.List;

public class AnnouncementView extends BaseView {

    @InjectView(R.id.recycler)
    RecyclerView recycler;
    private BaseRecycleAdapter<Announcement> adapter;

    public AnnouncementView(Context context) {
        super(context);
    }

    @Override
    protected int contentId() {
        return R.layout.view_annoucement;
    }

    /**
     * Overridable factory for the presenter; onPresenterCreate returns its result.
     */
    protected AnnouncementPresenter createAnnouncementPresenter() {
        return new AnnouncementPresenter(this);
    }

    @Override
    protected BasePresenter onPresenterCreate() {
        return createAnnouncementPresenter();
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        initEmptyView();
        // The empty view shows the no-announcements message.
        setEmptyText(R.string.message_announcements_empty);
        // The adapter must exist before loadData, because displayAnnouncements, which shows the
        // results, writes into it.
        setupRecycler();
        ((AnnouncementPresenter) presenter).loadData();
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes never alter the recycler's own size, so it can skip
        // a full relayout on updates.
        recycler.setHasFixedSize(true);

        // Each row is a fresh AnnouncementItemView with its own click listener.
        adapter = new BaseRecycleAdapter<Announcement>() {
            @Override
            public BaseItemView createViewItem(int viewType) {
                AnnouncementItemView itemView = new AnnouncementItemView(getContext());
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = recycler.getChildAdapterPosition(v);
                        Activity activity = (Activity) getContext();
                    }
                });

                return itemView;
            }
        };
        recycler.setAdapter(adapter);
    }

    public void displayAnnouncements(List<Announcement> announcementList) {
        adapter.setItems(announcementList);
        // The list is made visible even when the given list is empty.
        showRecyclerView();
    }

    public void showRecyclerView() {
        recycler.setVisibility(View.VISIBLE);
    }

    public void hideRecyclerView() {
        recycler.setVisibility(View.GONE);
    }
}
