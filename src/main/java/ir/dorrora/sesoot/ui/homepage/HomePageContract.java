/*
 * Declares both sides of the home page's view-presenter pair: what the presenter may ask the
 * screen to show or check, and which user taps the screen reports back.
 */
package ir.dorrora.sesoot.ui.homepage;

import ir.dorrora.sesoot.data.base.DynamicMenuOption;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface HomePageContract {
    interface ViewContract extends AbstractContract.BaseView {
        void showMainMenu(ArrayList<DynamicMenuOption> menu);

        void showWalletBalance(String amount);

        void showMessageNoInternetConnection();

        void showChance(String content);

        boolean isNetWorkAvailable();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onServiceClicked(DynamicMenuOption option);

        /**
         * Receives a fixed numeric id from the fragment's card clicks, while onServiceClicked
         * receives a grid menu entry.
         */
        void onOptionItemClick(int optionId);
    }
}
