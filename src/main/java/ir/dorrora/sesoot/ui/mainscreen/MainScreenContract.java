/*
 * Declares the two interfaces that connect the main screen's view and presenter. The presenter
 * pushes to the view the navigation items, username, service list, banner, dialogs and
 * magic-button info. The view reports user actions and load events back to the presenter. The
 * navigation methods carry the target page's extras as a map of serializable keys and values.
 */
package ir.dorrora.sesoot.ui.mainscreen;

import ir.dorrora.sesoot.data.base.DynamicMenuOption;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface MainScreenContract {
    interface ViewContract extends AbstractContract.BaseView {
        void setNavigationMenuItems(ArrayList<OptionItem> menuItems);

        void startSyncing();

        void setUsername(String username);

        void showServicesList(ArrayList<DynamicMenuOption> servicesList);

        /**
         * The presenter fills this map with a "service_index" entry, and for dynamic pages also a
         * "dynamic_option" JSON string.
         */
        void navigateToServicePage(HashMap<Serializable, Serializable> intent);

        void navigateToDynamicServicePage(HashMap<Serializable, Serializable> intent);

        /**
         * Receives an empty string when no banner image is available.
         */
        void displayNewBanner(String url);

        void showDialogRateApp();

        void showMessageNoInternetConnection();

        void showDefaultMagicButtonInfo();

        void showMagicButtonInfo(String title, String description);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onServiceSelected(DynamicMenuOption option);

        void onMenuLoadComplete();

        void onPageReloadComplete();

        void onNavigationMenuItemClick(OptionItem optionItem);

        void onMagicButtonClick();

        void onNavigationMenuOpened();
    }
}
