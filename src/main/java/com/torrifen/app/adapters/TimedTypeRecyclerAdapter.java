/*
 * Adds a once-a-second tick on the main thread to a list adapter that can have a footer. Attaching
 * to a RecyclerView starts the tick and detaching stops it. Each tick passes the milliseconds
 * since the adapter was built to every attached child row that implements TimedItemView.
 */
package com.torrifen.app.adapters;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

/**
 * A TypeRecyclerAdapter whose rows count time: every second each attached timed row gets the time
 * elapsed since the list was shown.
 */
public abstract class TimedTypeRecyclerAdapter<T> extends TypeRecyclerAdapter<T> {

    /**
     * A row that shows a countdown.
     */
    public interface TimedItemView {
        void updateTimers(long gameTimeElapsed);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is set when the adapter is constructed, not when it is attached, so reattaching does
     * not restart the count.
     */
    private final long start = SystemClock.elapsedRealtime();
    private RecyclerView recycler;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the chain if a tick runs after detaching has cleared the view.
            if (recycler == null) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - start;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (recycler.getChildAt(i) instanceof TimedItemView) {
                    ((TimedItemView) recycler.getChildAt(i)).updateTimers(elapsed);
                }
            }
            // Rescheduling from inside run keeps the loop going. Elapsed time is measured from
            // start each time, so late ticks do not add up to drift.
            handler.postDelayed(this, 1000);
        }
    };

    public TimedTypeRecyclerAdapter(boolean footer) {
        super(footer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recycler = recyclerView;
        handler.post(tick);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recycler = null;
        handler.removeCallbacks(tick);
    }
}
