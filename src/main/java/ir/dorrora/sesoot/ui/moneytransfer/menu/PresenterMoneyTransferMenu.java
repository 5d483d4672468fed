/*
 * Drives the transfer flow as a process-wide singleton that steps the attached view through its
 * pages: cards and amount, inbound card data, owner inquiry, then receipt. Page changes after the
 * first are posted to the main thread and do nothing if the view is gone by the time they run.
 * Separately, it records a used card among the outbound cards unless a card with the same number
 * is already listed. Detaching clears the view, the transfer and card caches, and the singleton
 * itself.
 */
package ir.dorrora.sesoot.ui.moneytransfer.menu;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.ResponseGetOutboundCards;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.moneytransfer.cache.CardsRepository;
import ir.dorrora.sesoot.ui.moneytransfer.cache.TransferManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterMoneyTransferMenu implements MoneyTransferMenuContract.PresenterContract {

    private MoneyTransferMenuContract.ViewContract view;

    /**
     * Created lazily by getInstance and reset to null by detachView, so each attach after a detach
     * gets a new presenter.
     */
    private static PresenterMoneyTransferMenu instance;

    private PresenterMoneyTransferMenu() {
    }

    public static PresenterMoneyTransferMenu getInstance() {
        if (instance == null) {
            instance = new PresenterMoneyTransferMenu();
        }
        return instance;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (MoneyTransferMenuContract.ViewContract) view;
    }

    @Override
    public void onPageLoadCompleted() {
        // Plain entry: no target card is preset.
        loadEnterCardsPage(null);
    }

    @Override
    public void onTransferWithSpecsRequested(HashMap<Serializable, Serializable> params) {
        // Fed from the view's arguments; a null map, or one lacking KEY_TARGET_CARD, is ignored
        // and no page is shown.
        if (params != null && params.containsKey(MoneyTransferMenuContract.KEY_TARGET_CARD)) {
            loadEnterCardsPage(params);
        }
    }

    private void loadEnterCardsPage(HashMap<Serializable, Serializable> params) {
        // The target card number is stored before the page is shown, so the page can read it from
        // TransferManager.
        if (params != null && params.containsKey(MoneyTransferMenuContract.KEY_TARGET_CARD)) {
            TransferManager.getInstance().setPanOutbound((String) params.get(MoneyTransferMenuContract.KEY_TARGET_CARD));
        }
        // Called directly rather than posted, so the view must already be attached.
        view.showEnterCardsAndAmountPage();
    }

    @Override
    public void onConfirmOutboundCardAndAmount() {
        // Posted to the main thread; the null check covers a view that was detached before the
        // runnable ran.
        MainThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view != null) view.showEnterInboundCardData();
            }
        });
    }

    @Override
    public void onCofirmedInboundCardInquiry() {
        MainThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view != null) view.showCardOwnerInquiryPage();
            }
        });
    }

    @Override
    public void onCommittedTransfer() {
        // The receipt data carries only the report type entry. The map is effectively final, which
        // lets the runnable capture it.
        HashMap<Serializable, Serializable> reportData = new HashMap<>();
        reportData.put("report_type", "6");
        MainThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view != null) view.showTransferReceipt(reportData);
            }
        });
    }

    @Override
    public void onAddCardToOutboundCards(OutboundCard outboundCard) {
        // Reads the saved outbound cards first and adds this one only if its number is absent; if
        // the read fails, the card is saved anyway.
        CardsRepository.getInstance().getOutboundCards(new OnResponseListener<ResponseGetOutboundCards>() {
            @Override
            public void onSuccess(ResponseGetOutboundCards responseGetOutboundCards) {
                handleOutboundCards(responseGetOutboundCards);
            }

            @Override
            public void onError(String message) {
                saveOutboundCard(outboundCard);
            }

            @Override
            public boolean isCallCanceled() {
                // Requests count as cancelled once the view is detached.
                return view == null;
            }

            private void handleOutboundCards(ResponseGetOutboundCards responseGetOutboundCards) {
                if (responseGetOutboundCards != null && !containsCard(responseGetOutboundCards.getData().getCards(), outboundCard)) {
                    saveOutboundCard(outboundCard);
                }
            }
        });
    }

    /**
     * A linear scan comparing trimmed card numbers, so " 1234" matches "1234 ". A null or empty
     * list yields false, which leads to a save.
     */
    private boolean containsCard(ArrayList<OutboundCard> recentCards, OutboundCard currentCard) {
        if (recentCards == null || recentCards.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < recentCards.size(); i++) {
                if (recentCards.get(i).getPan().trim().equals(currentCard.getPan().trim())) {
                    return true;
                }
            }
            return false;
        }
    }

    private void saveOutboundCard(OutboundCard outboundCard) {
        // The add request's success response and error are received but not acted on.
        CardsRepository.getInstance().addOutboundCard(outboundCard, new OnResponseListener<ResponseGetOutboundCards>() {
            @Override
            public void onSuccess(ResponseGetOutboundCards responseGetOutboundCards) {
                onAddResponse(responseGetOutboundCards);
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }

            private void onAddResponse(ResponseGetOutboundCards responseGetOutboundCards) {

            }
        });
    }

    @Override
    public void detachView() {
        // From here on, posted page changes do nothing and the repository listeners report their
        // calls as cancelled.
        view = null;
        TransferManager.getInstance().clearUp();
        CardsRepository.getInstance().clearData();
        instance = null;
    }
}
