/*
 * Defines the two sides of the internet menu screen. The view shows loading, errors, the option
 * menu and each operator's page, while the presenter reacts to page load, reload and menu
 * selection.
 */
package ir.dorrora.sesoot.ui.internet.menu;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface InternetMenuContract {
    interface ViewContract extends AbstractContract.BaseView {
        void showOptionsMenu(ArrayList<OptionItem> options);

        void showLoadingGetInternetPackages();
        void showMessageGetInternetPackagesFailed();

        void showMCIInternetPage();
        void showMTNInternetPage();
        void showTdlteInternetPage();
        void showRightelInternetPage();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onPageLoadCompleted();
        void onReloadPackagesClick();
        /**
         * Despite the parameter name, the fragment passes the menu item id here.
         */
        void onOptionItemClick(int index);
    }

}
