package ir.dorrora.sesoot.data.remote;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;

/**
 * A listener that a test waits on; replies arrive on the main looper, which it runs meanwhile.
 */
public class Reply<T> implements OnResponseListener<T> {

    public volatile T result;
    public volatile String error;
    private volatile boolean done;

    @Override
    public void onSuccess(T response) {
        result = response;
        done = true;
    }

    @Override
    public void onError(String message) {
        error = message;
        done = true;
    }

    @Override
    public boolean isCallCanceled() {
        return false;
    }

    /** Waits up to 20 s for the reply; returns the result (null after an error). */
    public T await() {
        long end = System.currentTimeMillis() + 20000;
        while (!done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (!done) {
            fail("no reply");
        }
        return result;
    }
}
