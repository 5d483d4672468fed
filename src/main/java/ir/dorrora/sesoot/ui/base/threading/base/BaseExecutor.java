package ir.dorrora.sesoot.ui.base.threading.base;

/**
 * Runs interactors in the background.
 */

public interface BaseExecutor {


    /**
     * Run an interactor instance
     *
     * @param interactor : The interactor to run. This should never be null
     */
    void execute(final AbstractInteractor interactor);
}
