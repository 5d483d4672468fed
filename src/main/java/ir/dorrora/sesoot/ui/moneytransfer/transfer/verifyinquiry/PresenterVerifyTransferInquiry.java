/*
 * Drives the transfer confirmation screen. On attach it reads the pending transfer's cards, owner
 * name and amount from TransferManager, shows them, and looks up each card's bank logo in
 * CardsRepository; it also syncs the owner name of a matching saved outbound card. Confirming
 * commits the transfer through TransferManager and, on the main thread, hands control to the money
 * transfer menu presenter: after success to its committed step, after failure back to the outbound
 * card and amount confirmation. The view field is the shared state checked by the posted callbacks
 * and by the edit call's cancel check.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.verifyinquiry;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.ResponseGetOutboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.ResponseCommitTransfer;
import ir.dorrora.sesoot.data.remote.service.MoneyTransferService;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.moneytransfer.cache.CardsRepository;
import ir.dorrora.sesoot.ui.moneytransfer.cache.TransferManager;
import ir.dorrora.sesoot.ui.moneytransfer.menu.PresenterMoneyTransferMenu;

import java.util.ArrayList;

public class PresenterVerifyTransferInquiry implements VerifyTransferInquiryContract.PresenterContract {

    /**
     * Null before attachView and after detachView. The callbacks posted to the main thread check
     * it before touching the screen.
     */
    private VerifyTransferInquiryContract.ViewContract view;
    /**
     * These four fields are copies of the TransferManager values taken in loadTransferInfo, and
     * later steps use these copies rather than fresh reads.
     */
    private String panInbound;
    private String panOutbound;
    private String ownerName;
    private String amount;

    PresenterVerifyTransferInquiry() {
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView v) {
        this.view = (VerifyTransferInquiryContract.ViewContract) v;
        // The view must be assigned first, because loadTransferInfo pushes values into it right
        // away.
        loadTransferInfo();
        // Runs after loadTransferInfo, so panOutbound and ownerName are already filled.
        refreshOutboundCardOwner(panOutbound);
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    private void loadTransferInfo() {
        this.panInbound = TransferManager.getInstance().getPanInbound();
        this.panOutbound = TransferManager.getInstance().getPanOutbound();
        this.ownerName = TransferManager.getInstance().getOwnerName();
        this.amount = TransferManager.getInstance().getAmount();

        view.showInboundCard(panInbound);
        view.showOutboundCard(panOutbound);
        view.showCardHolderName(ownerName);
        view.showAmount(amount);

        loadSourceCardLogo();
        loadTargetCardLogo();
    }

    /**
     * Looks up the bank by the source card number. With no match, the logo is left unchanged.
     */
    private void loadSourceCardLogo() {
        CardsRepository.getInstance()
                .getMatchingBankLogo(panInbound, new CardsRepository.OnCardBankLogoListener() {
                    @Override
                    public void onMatchFound(ResponseGetSupportedBanks.Bank bank) {
                        view.showSourceCardLogo(bank.getLogoUrl());
                    }

                    @Override
                    public void onNoMatchFound() {

                    }
                });
    }

    @Override
    public void onAddToOutboundCardsClick() {
        // Builds the entry to save from the target card and the confirmed owner, with the fixed
        // alias "--", and hands it to the menu presenter.
        OutboundCard outboundCard = new OutboundCard();
        outboundCard.setPan(panOutbound);
        outboundCard.setOwnerName(ownerName);
        outboundCard.setAlias("--");

        PresenterMoneyTransferMenu.getInstance().onAddCardToOutboundCards(outboundCard);
    }

    private void loadTargetCardLogo() {
        CardsRepository.getInstance()
                .getMatchingBankLogo(panOutbound, new CardsRepository.OnCardBankLogoListener() {
                    @Override
                    public void onMatchFound(ResponseGetSupportedBanks.Bank bank) {
                        view.showTargetCardLogo(bank.getLogoUrl());
                    }

                    @Override
                    public void onNoMatchFound() {

                    }
                });
    }


    /**
     * Set on the first confirm and not cleared in this class, so further taps on the same
     * presenter return early. A presenter made for a new view starts at false.
     */
    private boolean transferInProgress = false;

    @Override
    public void onConfirmTransferCommit() {
        if (transferInProgress)
            return;
        transferInProgress = true;
        view.showLoadingCommittingTransfer();
        TransferManager
                .getInstance()
                .commitTransfer(new MoneyTransferService.OnCommitTransferListener() {
                    @Override
                    public void onSuccess(ResponseCommitTransfer responseCommitTransfer) {
                        // The pending transfer data is cleared on the calling thread before the UI
                        // update is posted.
                        TransferManager.getInstance().clearUp();
                        MainThreadImpl.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // The menu navigation below runs even if the view was detached in
                                // the meantime.
                                if (view != null)
                                    view.hideLoading();
                                PresenterMoneyTransferMenu.getInstance().onCommittedTransfer();
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String errorMessage) {
                        // clear anyway in case of failure
                        TransferManager.getInstance().clearInboundData();
                        // Only inbound data is cleared: the outbound card and amount stay
                        // confirmed, so the credentials step opens again.
                        MainThreadImpl.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.hideLoading();
                                    view.showMessageCommittingTransferFailed(errorMessage);
                                }
                                // disable the back button listener
                                PresenterAtlantis.getInstance().setBackPressListener(null);
                                PresenterMoneyTransferMenu.getInstance()
                                        .onConfirmOutboundCardAndAmount();
                            }
                        });

                    }
                });

    }

    /**
     * Fetches the saved outbound cards and, if one matches the target card number, brings its
     * owner name in line with the confirmed one. The fetch is never reported canceled, and its
     * errors are ignored.
     */
    private void refreshOutboundCardOwner(final String panOutbound) {
        CardsRepository.getInstance()
                .getOutboundCards(new OnResponseListener() {
                    @Override
                    public boolean isCallCanceled() {
                        return false;
                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        onCardsLoaded((ResponseGetOutboundCards) responseObj);
                    }

                    @Override
                    public void onError(String errorMessage) {
                    }

                    public void onCardsLoaded(ResponseGetOutboundCards response) {
                        // A null response or a null card list ends the sync without any change.
                        if (response == null
                                || response.getData().getCards() == null)
                            return;
                        OutboundCard found = findOutboundCardByPan(response.getData().getCards(), panOutbound);
                        // if found and provided owner name is not matching update outbound card
                        if (null == found
                                || TextUtils.isEmpty(found.getOwnerName())
                                || found.getOwnerName().equals(ownerName))
                            return;
                        // Example: a saved owner X with a confirmed owner Y becomes Y and is sent
                        // to editOutboundCard. A saved card with an empty owner name is left as it
                        // is.
                        found.setOwnerName(ownerName);
                        updateOutboundCard(found);
                    }
                });
    }

    /**
     * Returns the first card whose number equals panOutbound after trimming both sides, so a card
     * stored as "1234 " matches "1234". Returns null for a null or empty list, or when nothing
     * matches.
     */
    private OutboundCard findOutboundCardByPan(ArrayList<OutboundCard> outboundCards
            , String panOutbound) {
        if (null == outboundCards
                || outboundCards.size() == 0)
            return null;

        for (OutboundCard card : outboundCards) {
            if (card.getPan().trim().equals(panOutbound.trim()))
                return card;
        }
        return null;
    }

    /**
     * Sends the changed card to CardsRepository. The call reports itself canceled once the view is
     * detached, and both outcomes are ignored.
     */
    public void updateOutboundCard(final OutboundCard card) {
        CardsRepository.getInstance()
                .editOutboundCard(card, new OnResponseListener() {
                    @Override
                    public boolean isCallCanceled() {
                        return view == null;
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        onCardsEdited((ResponseGetOutboundCards) response);
                    }

                    public void onCardsEdited(ResponseGetOutboundCards response) {
                    }
                });
    }
}
