package ir.dorrora.sesoot.ui.base.threading.base;

/**
 * A unit of background work handed to a BaseExecutor. The executor calls run on one of its
 * threads and then onFinished on the same thread.
 */
public abstract class AbstractInteractor implements BaseInteractor {

    /**
     * The work itself. It runs off the main thread, so results meant for views must be posted
     * back to it.
     */
    public abstract void run();

    /**
     * Called after run returns normally; not called when run throws. Does nothing unless a
     * subclass overrides it.
     */
    public void onFinished() {
    }
}
