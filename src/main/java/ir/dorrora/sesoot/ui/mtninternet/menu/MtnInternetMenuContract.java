/*
 * Pairs the menu's view and presenter: the presenter receives load and retry events, and the view
 * shows tabs, loading or failure in response.
 */
package ir.dorrora.sesoot.ui.mtninternet.menu;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface MtnInternetMenuContract {

    interface ViewContract extends AbstractContract.BaseView {

        void showTabs();

        void showLoadingInternetPackages();

        void showMesssgeGetInternetPackagesFailed();

    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onPageLoadCompleted();

        void onReloadInternetPackagesClick();

    }

}
