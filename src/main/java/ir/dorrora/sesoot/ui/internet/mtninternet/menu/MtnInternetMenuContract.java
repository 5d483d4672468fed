/*
 * Declares the calls between the MTN internet menu screen and its presenter: the view reports page
 * load and retry clicks, and the presenter answers with loading, failure or tab display.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.menu;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

/**
 * MTN Internet Menu contract, showing mtn packages info (3G,4G,TDLTE)
 */
public interface MtnInternetMenuContract {
    interface PresenterContract extends AbstractContract.BasePresenter {
        void onReloadInternetPackagesClick();

        void onPageLoadCompleted();
    }

    interface ViewContract extends AbstractContract.BaseView {
        void showLoadingInternetPackages();

        void showMesssgeGetInternetPackagesFailed();

        void showTabs();

    }
}
