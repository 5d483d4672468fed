package ir.dorrora.sesoot.ui.base.threading.impl;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.ui.base.threading.base.AbstractInteractor;
import ir.dorrora.sesoot.ui.base.threading.base.BaseExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool used for asynchronous interactor execution.
 */

public class ThreadExecutor implements BaseExecutor {

    /**
     * The work queue is an unbounded LinkedBlockingQueue, so the pool only grows past the core
     * size when the queue refuses a task. Until then at most 3 threads run and further tasks wait
     * in order.
     */
    private static final int         CORE_POOL_SIZE    = 3;
    private static final int         MAX_POOL_SIZE     = 5;
    /**
     * Idle threads above the core size end after 120 seconds.
     */
    private static final int         KEEP_ALIVE_TIME   = 120;
    private static final TimeUnit    timeUnit          = TimeUnit.SECONDS;
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private static       volatile ThreadExecutor instance;
    private ThreadPoolExecutor threadPool;

    /**
     * ThreadExecuter is a singleton. The creation is done from getInstance method
     */
    private ThreadExecutor() {

        // Every instance shares the same static work queue.
        this.threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, timeUnit, workQueue);
    }


    /**
     * Get the single instance of the ThreadExecuter
     *
     * @return the single ThreadExecuter instance of the application
     */
    public static ThreadExecutor getInstance() {

        if (instance == null)
            instance = new ThreadExecutor();

        return instance;
    }

    @Override
    public void execute(final AbstractInteractor interactor) {

        // An exception from run is logged, and onFinished is then skipped.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                /**
                 * Run the interactor in another thread
                 */
                try {
                    interactor.run();
                } catch (RuntimeException e) {
                    Crashlytics.logException(e);
                    return;
                }

                /**
                 * When the interactor finishes, do its post run
                 */
                interactor.onFinished();
            }
        });
    }
}
