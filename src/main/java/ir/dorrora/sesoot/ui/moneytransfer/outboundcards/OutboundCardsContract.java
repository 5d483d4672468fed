/*
 * Contract for a screen of saved outbound cards, where fetching, removing and renaming a card each
 * have their own loading and failure callback on the view, and the presenter receives remove and
 * rename requests for a chosen card.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards;

import ir.dorrora.sesoot.data.remote.model.moneytransfer.outbound.OutboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface OutboundCardsContract {
    interface ViewContract extends AbstractContract.BaseView{
        void showLoadingGetCards();
        void showLoadingRemoveCard();
        void showLoadingEditCard();
        void showMessageGetCardsFailed();
        void showMessageRemoveCardFailed();
        void showMessageEditOperationFailed();
        void showCardsList(ArrayList<OutboundCard> cards);
    }

    interface PresenterContract extends AbstractContract.BasePresenter{
        void onRemoveCardSelected(OutboundCard card);
        void onEditCardSelected(OutboundCard card, String newName);

    }
}
