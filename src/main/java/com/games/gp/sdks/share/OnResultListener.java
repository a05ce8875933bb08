package com.games.gp.sdks.share;

/**
 * Result of an asynchronous step: success flag and a value that goes with it.
 */
public interface OnResultListener {
    void OnResult(boolean success, Object value);
}
