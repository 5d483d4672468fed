/*
 * Defines the two sides of the inbound-card screen. On one side are the view methods the presenter
 * calls to show loading, results and messages; on the other are the presenter methods the view
 * calls on user actions.
 */
package ir.dorrora.sesoot.ui.moneytransfer.inboundcards;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface InboundCardsContract {

    interface ViewContract extends AbstractContract.BaseView {
        void showLoadingGetCards();

        void showLoadingRemovingCard();

        void showMessageGetCardsFailed();

        void showMessageRemoveCardFailed();

        void showMessageRemoveCardSuccessful();

        void showMyCardsList(ArrayList<InboundCard> inboundCards);

        void showDeleteConfirmMessage(InboundCard card);

        void showUpdatedListOfCards(ArrayList<InboundCard> inboundCards);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        /**
         * Only asks for confirmation; onConfirmDeleteCard does the actual deletion.
         */
        void onDeleteCardClick(InboundCard card);

        void onConfirmDeleteCard(InboundCard card);

        void onReloadInboundCards();
    }
}
