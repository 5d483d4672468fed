/*
 * Loads the user's inbound cards from CardsRepository and deletes them on request, telling the
 * attached view what to show. attachView stores the view and starts the first load. detachView
 * clears it, after which each repository callback reports itself canceled through isCallCanceled.
 * A delete takes two steps: onDeleteCardClick asks the view for confirmation, and
 * onConfirmDeleteCard calls the repository, whose reply carries the new card list.
 */
package ir.dorrora.sesoot.ui.moneytransfer.inboundcards;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.ResponseGetInboundCards;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.moneytransfer.cache.CardsRepository;

import java.util.ArrayList;

public class PresenterInboundCards implements InboundCardsContract.PresenterContract {

    private InboundCardsContract.ViewContract view;

    PresenterInboundCards() {
    }

    @Override
    public boolean isAllowedToProceed() {
        // Every request path checks this first; the result comes from PresenterUtils given the
        // current view, which is null after detachView.
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The view must implement ViewContract, or this cast throws.
        this.view = (InboundCardsContract.ViewContract) view;
        loadInboundCards();
    }

    private void loadInboundCards() {
        if (isAllowedToProceed()) {
            view.showLoadingGetCards();
            CardsRepository.getInstance().getInboundCards(new OnResponseListener() {
                @Override
                public void onSuccess(Object responseModel) {
                    // The response is cast to ResponseGetInboundCards; any other type throws
                    // ClassCastException here.
                    showCards((ResponseGetInboundCards) responseModel);
                }

                public void showCards(ResponseGetInboundCards responseInboundCards) {
                    view.hideLoading();
                    // A null response, data or card list counts as a failure, while an empty list
                    // is still shown.
                    if (responseInboundCards != null && responseInboundCards.getData() != null
                            && ((ResponseGetInboundCards.Data) responseInboundCards.getData()).getInboundCards() != null) {
                        view.showMyCardsList(((ResponseGetInboundCards.Data) responseInboundCards.getData()).getInboundCards());
                    } else {
                        view.showMessageGetCardsFailed();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    view.hideLoading();
                    view.showMessageGetCardsFailed();
                }

                // Returns true once detachView has cleared view.
                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        }
    }

    @Override
    public void onConfirmDeleteCard(InboundCard card) {
        // A blocked request and a card without an index both end in the failure message, with no
        // repository call.
        if (isAllowedToProceed() && !TextUtils.isEmpty(card.getIndex())) {
            view.showLoadingRemovingCard();
            CardsRepository.getInstance().deleteInboundCard(card, new OnResponseListener() {
                @Override
                public void onSuccess(Object responseModel) {
                    // The delete reply has the same type as the load reply, and its data carries
                    // the updated card list.
                    handleDeleteResponse((ResponseGetInboundCards) responseModel);
                }

                public void handleDeleteResponse(ResponseGetInboundCards responseInboundCards) {
                    view.hideLoading();
                    // Success needs only the response and its data; the card list inside is handed
                    // on as is.
                    if (responseInboundCards != null && responseInboundCards.getData() != null) {
                        view.showMessageRemoveCardSuccessful();
                        refreshCardList(((ResponseGetInboundCards.Data) responseInboundCards.getData()).getInboundCards());
                    } else {
                        view.showMessageRemoveCardFailed();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    view.hideLoading();
                    view.showMessageRemoveCardFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        } else {
            view.showMessageRemoveCardFailed();
        }
    }

    private void refreshCardList(ArrayList<InboundCard> inboundCards) {
        view.showUpdatedListOfCards(inboundCards);
    }

    @Override
    public void onDeleteCardClick(InboundCard card) {
        view.showDeleteConfirmMessage(card);
    }

    @Override
    public void onReloadInboundCards() {
        loadInboundCards();
    }

    /**
     * Nothing is canceled here directly; the callbacks' isCallCanceled checks read this null.
     */
    @Override
    public void detachView() {
        this.view = null;
    }
}
