/*
 * Shows a countdown as text by driving a CountDownTimerWithPause that rewrites the remaining time
 * once per second. It also notifies an optional CounterDownListener on each tick and when time
 * runs out. setTimeInMilisecond sets the target and builds or reuses the timer, and
 * startCountingDown then starts or resumes it. pause, cancel and isPaused control the timer
 * afterwards. The end time is either an absolute wall-clock instant or, when computeRemaining is
 * false, a plain duration.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.torrifen.app.Utilities;
import com.torrifen.app.misc.CountDownTimerWithPause;

public class TimerTextView extends BaseTextView {

    /**
     * Callbacks fired from the timer: onTick after each text update, and onStop when the countdown
     * ends or is found already expired.
     */
    public interface CounterDownListener {
        void onTick(TimerTextView textView);
        void onStop(TimerTextView textView);
    }

    /**
     * Tick interval in milliseconds handed to the timer.
     */
    private static final long second = 1000L;

    private CountDownTimerWithPause counterDown;
    /**
     * Last end time passed in. The next setTimeInMilisecond call compares against it to decide on
     * reuse, and startCountingDown reads it again.
     */
    private long timeEnd;
    private boolean computeRemaining = false;
    private CounterDownListener counterDownListener;

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With computeRemaining true, endTime is an epoch-millisecond instant and remaining is endTime
     * minus now; an endTime 70,000 ms ahead gives remaining 70,000. With false, endTime itself is
     * the remaining duration and the current time counts as zero.
     */
    public void setTimeInMilisecond(final long endTime, final boolean computeRemaining) {
        this.computeRemaining = computeRemaining;

        long remaining = endTime;
        long currentTime;

        if (computeRemaining) {
            currentTime = System.currentTimeMillis();
            remaining = endTime - currentTime;
        } else {
            currentTime = 0L;
        }

        // The reuse branch is taken when a timer exists with the same end time, or whenever
        // endTime is not after currentTime; in duration mode that means an endTime of zero or
        // less.
        if (counterDown != null && timeEnd == endTime || endTime <= currentTime) {
            // same end time or already expired: reuse the existing timer
            if (counterDown != null) {
                counterDown.cancel();
                // After cancelling, a positive remaining resumes the existing timer; otherwise the
                // listener gets onStop at once.
                if (remaining > 0) {
                    counterDown.resume();
                } else if (counterDownListener != null) {
                    counterDownListener.onStop(this);
                }
            }
        } else {
            if (counterDown != null) {
                counterDown.cancel();
            }
            // Shows the starting value immediately, before the first tick arrives.
            setText(Utilities.millisecondsToString(remaining));
            // The timer is given two seconds beyond remaining plus the flag true;
            // startCountingDown later calls create or resume on it.
            counterDown = new CountDownTimerWithPause(remaining + 2000, second, true) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // In wall-clock mode the timer's own count is replaced by a fresh difference
                    // against the clock, so the shown time follows endTime even if tick delivery
                    // drifts.
                    if (computeRemaining) {
                        millisUntilFinished = endTime - System.currentTimeMillis();
                    }
                    // Negative values are not shown, so the last non-negative text stays until
                    // onFinish writes zero.
                    if (millisUntilFinished >= 0) {
                        setText(Utilities.millisecondsToString(millisUntilFinished));
                    }
                    if (counterDownListener != null) {
                        counterDownListener.onTick(TimerTextView.this);
                    }

                    // The clock's end stops the timer, so the extra two seconds report no second stop.
                    if (millisUntilFinished <= 0) {
                        cancel();
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    setText(Utilities.millisecondsToString(0));
                    if (counterDownListener != null) {
                        counterDownListener.onStop(TimerTextView.this);
                    }
                }
            };
        }

        // Recorded after either branch, so the next call compares against this end time.
        this.timeEnd = endTime;
    }

    /**
     * Return true if counting down is possible or false otherwise
     */
    public boolean startCountingDown() {
        // Recomputes remaining the same way as setTimeInMilisecond, since time may have passed
        // since the timer was configured.
        long remaining = timeEnd;
        if (this.computeRemaining) {
            remaining = timeEnd - System.currentTimeMillis();

        }
        if (remaining > 0) {
            if (counterDown != null) {
                // A paused timer continues from where it stopped; otherwise create is called on
                // it. With no timer the method returns false even though time remains.
                if (counterDown.isPaused()) {
                    counterDown.resume();
                } else {
                    counterDown.create();
                }
            } else {
                return false;
            }
            return true;
        }

        // When time has already run out, onFinish is called directly, so the text shows zero and
        // the listener's onStop fires.
        if (counterDown != null) {
            counterDown.onFinish();
        }
        return false;
    }

    public void pause() {
        if (counterDown != null) {
            counterDown.pause();
        }
    }

    /**
     * Unlike pause, this drops the timer. isPaused then reports true, and startCountingDown
     * returns false until setTimeInMilisecond builds a new timer.
     */
    public void cancel() {
        if (counterDown != null) {
            counterDown.cancel();
            counterDown = null;
        }
    }

    public void setCounterDownListener(CounterDownListener counterDownListener) {
        this.counterDownListener = counterDownListener;
    }

    /**
     * Having no timer counts as paused.
     */
    public boolean isPaused() {
        if (counterDown == null) {
            return true;
        }
        return counterDown.isPaused();
    }
}
