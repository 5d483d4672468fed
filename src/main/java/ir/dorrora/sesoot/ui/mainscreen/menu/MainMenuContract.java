package ir.dorrora.sesoot.ui.mainscreen.menu;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * This is an interface witch defines View and Presenter components of Main Menu.
 * A fragment includes main menu options sample in recyclerview rows
 */
public interface MainMenuContract {

    /**
     * Screen side of the main menu, driven by PresenterMainMenu.
     */
    interface ViewContract extends AbstractContract.BaseView {

        /**
         * Put a list callback on View to show all items of given serviceList
         * @param serviceList given list to display its' items
         */
        void showServicesList(List<OptionItem> serviceList);


        /**
         * Put a callback on view to navigate user on targetServiceItem
         * @param params a HashMap witch contains all information useful for view to start
         *               an activity carefully.
         */
        void navigateToServicePage(HashMap<Serializable, Serializable> params);

        /**
         * Opens the rate-app dialog. It is called once the menu has finished loading, if the data
         * layer says so.
         */
        void showDialogRateApp();



    }

    /**
     * Presenter side of the main menu, shown as a grid of service items.
     */
    interface PresenterContract extends AbstractContract.BasePresenter{

        /**
         * On selecting an item from menu, this function will invoke
         * @param serviceItem on selected item
         */
        void onServiceSelected(OptionItem serviceItem);

        /**
         * Called by the view when the menu's entry animation ends.
         */
        void onMenuLoadComplete();

    }


}
