/*
 * Holds one scroll step of a ranking RecyclerView: the list itself and its horizontal and vertical
 * deltas dx and dy, all fixed at construction.
 */
package com.torrifen.app.eventbus;

import android.support.v7.widget.RecyclerView;

/**
 * One scroll step of a ranking list.
 */
public final class ScrollEvent {
    private final RecyclerView view;
    private final int dx;
    private final int dy;

    public ScrollEvent(RecyclerView view, int dx, int dy) {
        this.view = view;
        this.dx = dx;
        this.dy = dy;
    }

    public RecyclerView getView() {
        return view;
    }

    public int getDx() {
        return dx;
    }

    public int getDy() {
        return dy;
    }
}
