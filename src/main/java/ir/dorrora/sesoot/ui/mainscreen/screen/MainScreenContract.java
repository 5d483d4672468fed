/*
 * Declares the two sides of the main screen's view-presenter pair: the activity reports user
 * events and lifecycle points through PresenterContract, and the presenter drives the screen
 * through ViewContract.
 */
package ir.dorrora.sesoot.ui.mainscreen.screen;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface MainScreenContract {

    String KEY_IS_MAGIC_MESSAGE="is_magic_message";
    String KEY_MAGIC_MESSAGE="magic_message";

    interface ViewContract extends AbstractContract.BaseView {
        void setNavigationMenuItems(ArrayList<OptionItem> items);

        void setUsername(String name);

        void displayNewBanner(String url);

        void showDefaultMagicButtonInfo();

        /**
         * The map carries extras for the service page; the presenter puts the chosen item's id
         * under service_index.
         */
        void navigateToServicePage(HashMap<Serializable,Serializable> bundle);

        void showMagicButtonInfo(String title, String description);

        /**
         * Asked for on each attach; the activity starts its sync services and topic subscriptions
         * here.
         */
        void startSyncing();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onNavigationMenuItemClick(OptionItem item);

        void onMagicButtonClick();

        /**
         * Called by the activity on every resume after the first.
         */
        void onPageReloadComplete();

        void onNavigationMenuOpened();
    }
}
