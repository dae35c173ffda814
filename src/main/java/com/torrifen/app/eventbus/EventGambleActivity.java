package com.torrifen.app.eventbus;

import com.torrifen.app.backend.models.LotteryResult;

/**
 * The player drew the lottery; carries its result.
 */
public final class EventGambleActivity {
    private final LotteryResult result;

    public EventGambleActivity(LotteryResult result) {
        this.result = result;
    }

    public LotteryResult getResult() {
        return result;
    }
}
