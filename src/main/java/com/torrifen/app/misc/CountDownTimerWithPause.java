package com.torrifen.app.misc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed; it calls onTick every interval
 * and onFinish when the time is up.
 */
public abstract class CountDownTimerWithPause {

    private final long millisInFuture;
    private final long interval;
    private final boolean runAtStart;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private long remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                onFinish();
            } else {
                onTick(left);
                if (running) {
                    handler.postDelayed(this, Math.min(interval, left));
                }
            }
        }
    };

    /**
     * runAtStart false makes create() leave the timer paused until resume().
     */
    public CountDownTimerWithPause(long millisInFuture, long interval, boolean runAtStart) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.runAtStart = runAtStart;
        this.remaining = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Sets the full time again.
     */
    public final void create() {
        cancel();
        remaining = millisInFuture;
        if (runAtStart) {
            resume();
        }
    }

    /**
     * Stops the ticks and keeps the time left, so resume() goes on from there.
     */
    public void pause() {
        if (running) {
            remaining = stopTime - SystemClock.elapsedRealtime();
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    /**
     * Does nothing once the time is used up.
     */
    public void resume() {
        if (!running && remaining > 0) {
            running = true;
            stopTime = SystemClock.elapsedRealtime() + remaining;
            handler.post(tick);
        }
    }

    public void cancel() {
        pause();
    }

    public boolean isPaused() {
        return !running;
    }
}
