package ir.dorrora.sesoot.ui.base.threading.base;

/**
 * This interface defines a format for running runnables on the main UI thread.
 * Runnables run this way should be as short as possible to prevent blocking of the main UI thread.
 */

public interface BaseMainThread {

    /**
     * This method will make sure the given runnable will be run on the main UI thread.
     * After calling this method, the runnable will be put on the main UI thread handler
     * queue to be run as soon as possible.
     */
    void post(Runnable runnable);

    /**
     * Runs the runnable on the main UI thread after at least delayMillis milliseconds.
     */
    void postDelayed(Runnable runnable, long delayMillis);

}
