/*
 * Wraps a single Handler tied to the main looper behind a lazily created singleton, so code on any
 * thread can post runnables, now or after a delay, to run on the UI thread.
 */
package ir.dorrora.sesoot.ui.base.threading.impl;

import android.os.Handler;
import android.os.Looper;

import ir.dorrora.sesoot.ui.base.threading.base.BaseMainThread;

/**
 * Implementation of {@link BaseMainThread} that posts runnables to the main looper's handler.
 */

public class MainThreadImpl implements BaseMainThread {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BaseMainThread                   instance;
    private              Handler                handler;

    private MainThreadImpl() {
        // Bound to the main looper, so posted runnables run on the UI thread whichever thread made
        // this object.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static BaseMainThread getInstance(){

        // Lazy creation with no lock.
        if (instance == null) {
            instance = new MainThreadImpl();
        }

        return instance;
    }

    @Override
    public void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {

        // The delay is in milliseconds and is counted from this call.
        handler.postDelayed(runnable, delayMillis);
    }
}
