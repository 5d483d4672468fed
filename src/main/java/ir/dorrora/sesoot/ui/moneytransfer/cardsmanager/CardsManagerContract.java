/*
 * Pairs a view that swaps inbound and outbound card pages and draws a bottom option menu with a
 * presenter that reacts to page load, menu clicks, up navigation and new outbound cards.
 */
package ir.dorrora.sesoot.ui.moneytransfer.cardsmanager;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface CardsManagerContract {

    String KEY_TARGET_CARD = "key_target_card";

    interface ViewContract extends AbstractContract.BaseView {

        void showInboundCardsManagementPage();

        void showOutboundCardsManagementPage();

        void hideBottomMenu();

        void showBottomMenu();

        void showOptionsMenu(ArrayList<OptionItem> optionItems);

        /**
         * Position is a display index into the menu, not a menu item id.
         */
        void setMenuItemSelected(int position);

        void exit();

    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onPageLoadCompleted();

        void onOptionItemClick(int menuItemPosition);

        void onUpNavigationRequested();

        void onAddCardToOutboundCards(OutboundCard card);
    }
}
