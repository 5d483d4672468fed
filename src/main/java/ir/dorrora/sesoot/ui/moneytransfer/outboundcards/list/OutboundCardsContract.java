/*
 * Declares the two sides of the outbound-card list screen: the display callbacks a view must
 * offer, and the user actions a presenter must handle. PresenterOutboundCards implements the
 * presenter side and reports loading, success, failure and list updates back only through these
 * view methods.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.list;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface OutboundCardsContract {

    interface ViewContract extends AbstractContract.BaseView {

        void showMessageOutboundCardsEmpty();

        void showDeleteCardConfirmMessage(OutboundCard outboundCard);

        void showLoadingGetCards();

        void showLoadingAddCard();

        void showLoadingEditCard();

        void showLoadingRemoveCard();

        void showMessageDeleteSuccessful();

        void showMessageAddCardSuccessful();

        void showMessageEditCardSuccessful();

        void showMessageRemoveCardFailed();

        void showMessageGetCardsFailed();

        void showMessageAddCardFailed();

        void showMessageEditCardFailed();

        void showMessageCardCopiedToClipboard();

        /**
         * Receives the replacement list together with a diff that PresenterOutboundCards builds
         * from the previous and new lists after an add, edit or remove; a full load uses
         * showCardsList instead.
         */
        void showUpdatedListOfCards(ArrayList<OutboundCard> newCards, OutboundCardDiffUtil outboundCardDiffUtil);

        void showCardsList(ArrayList<OutboundCard> cards);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onCardDeleteClick(OutboundCard outboundCard);

        void onReloadCardsClick();

        void onStartNewTransferClick(OutboundCard outboundCard);

        void onAddNewCardConfirm(OutboundCard outboundCard);

        void onEditCardConfirm(OutboundCard outboundCard);

        void onRemoveCardConfirm(OutboundCard outboundCard);

        void onCopyToClipboardClick(OutboundCard outboundCard);
    }

}
