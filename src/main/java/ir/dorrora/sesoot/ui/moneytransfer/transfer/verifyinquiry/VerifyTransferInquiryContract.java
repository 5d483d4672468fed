/*
 * Pairs the transfer confirmation view, which shows card numbers, logos, owner name, amount,
 * loading and failure messages, with its presenter, which saves the target card and commits the
 * transfer.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.verifyinquiry;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface VerifyTransferInquiryContract {

    interface ViewContract extends AbstractContract.BaseView {
        void showLoadingCommittingTransfer();

        void showMessageCommittingTransferFailed(String msg);

        void showInboundCard(String pan);

        void showOutboundCard(String pan);

        void showAmount(String amount);

        void showSourceCardLogo(String logoUrl);

        void showTargetCardLogo(String logoUrl);

        void showCardHolderName(String ownerName);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onAddToOutboundCardsClick();

        void onConfirmTransferCommit();
    }

}
