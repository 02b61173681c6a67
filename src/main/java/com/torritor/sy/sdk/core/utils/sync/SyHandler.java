package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that also answers for the thread of its looper.
 */
public class SyHandler extends Handler {

    public SyHandler(Looper looper) {
        super(looper);
    }

    /**
     * 主线程
     */
    public static SyHandler getUi() {
        return new SyHandler(Looper.getMainLooper());
    }

    public void quitSafely() {
        getLooper().quitSafely();
    }

    public boolean isAlive() {
        return getLooper().getThread().isAlive();
    }

    public boolean isInterrupted() {
        return getLooper().getThread().isInterrupted();
    }
}
