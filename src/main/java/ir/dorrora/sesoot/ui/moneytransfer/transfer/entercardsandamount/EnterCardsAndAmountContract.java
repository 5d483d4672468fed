/*
 * Declares the two sides of the screen where the user enters a source card, a target card and an
 * amount. The view side shows messages, loading states, saved-card lists and bank logos, and
 * returns the raw text of the three inputs. The presenter side receives the user's events from
 * that screen. FragmentEnterCardsAndAmount implements the view and creates and attaches the
 * presenter.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface EnterCardsAndAmountContract
{
    ///////////////////////////////////////////////////////////////////////////
    // View Contract
    ///////////////////////////////////////////////////////////////////////////
    interface ViewContract extends AbstractContract.BaseView
    {
        void showMessageInvalidTargetCardNumber();

        void showMessageGetOutboundCardsFailed();

        void showMessageInvalidAmount();

        void showLoadingGetCards();

        /**
         * Saved source cards; the fragment offers them as auto-complete suggestions on the source
         * field.
         */
        void showListOfInboundCards(ArrayList<InboundCard> listInboundCards);

        void showMessageOutboundCardPastedFromClipboard();

        void showMessageGetCardsInfoFailed();

        /**
         * Returns the field text as typed, with nothing removed or checked.
         */
        String getEnteredInboundCardNumber();

        void showDisabledSourceCardLogo(String logoUrl);

        void showOriginalSourceCardLogo(String logoUrl);

        void showMessageInboundCardNotSupported(String cardBankName);

        void clearSourceCardLogo();

        void showMessageInAndOutCardsCanNotBeEqual();

        /**
         * Both values are put into one error message as given, so the caller formats them.
         */
        void showMessageMinMaxAmountForTransfer(String minAmount, String maxAmount);

        void showMessageInvalidSourceCardNumber();

        void setInboundCardNumber(String cardNumber);

        void showListOfOutboundCards(ArrayList<OutboundCard> outboundCardList);

        String getEnteredOutboundCardNumber();

        String getEnteredAmount();

        void showLoaingGetOutboundCards();

        void setOutboundCardNumber(String outboundCardNumber);

        void showTargetCardLogo(String bankLogoUrl);

        void clearTargetCardLogo();

        void setAmount(String amountWithoutSeprator);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Presenter
    ///////////////////////////////////////////////////////////////////////////
    interface PresenterContract extends AbstractContract.BasePresenter
    {
        /**
         * The fragment calls this only once the source field holds 6 or more characters.
         */
        void onInboundCardTextChanged();

        void onOutboundCardTextChanged();

        void onConfirmButtonClick();

        /**
         * Called on each resume after the first, while the presenter still exists.
         */
        void onResumedLayout();

        void onInboundCardSelected(InboundCard selectedInboundCard);

        void onOutboundCardSelected(OutboundCard selectedOutboundCard);

        /**
         * Called from swipe-to-refresh.
         */
        void onReloadCardsData();

        /**
         * Called after the fragment has already emptied the source field.
         */
        void onClearInboundCardClick();
    }
}
