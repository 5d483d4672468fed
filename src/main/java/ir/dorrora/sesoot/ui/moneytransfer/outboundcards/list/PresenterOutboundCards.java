/*
 * Mediates the outbound-card list screen between its view and CardsRepository. Attaching a view
 * starts a card load. Confirmed add, edit and remove actions call the repository, and each success
 * passes the server's full card list through replaceCards, which diffs it against the cached list
 * before swapping it in. The view and cards fields are shared by all asynchronous callbacks;
 * detachView nulls both, so every pending callback then reports itself canceled.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.list;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.ResponseGetOutboundCards;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.moneytransfer.cache.CardsRepository;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterOutboundCards implements OutboundCardsContract.PresenterContract {

    /**
     * Set by attachView and nulled by detachView; each repository callback's isCallCanceled checks
     * it for null.
     */
    private OutboundCardsContract.ViewContract view;
    /**
     * The presenter's copy of the last card list received; it is created lazily on the first load
     * or replace and nulled on detach.
     */
    private ArrayList<OutboundCard> cards;

    PresenterOutboundCards() {
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView BaseView) {
        this.view = (OutboundCardsContract.ViewContract) BaseView;
        // Loading starts as soon as a view is attached, so each attach triggers a fresh fetch.
        loadCards();
    }

    private void loadCards() {
        if (isAllowedToProceed()) {
            view.showLoadingGetCards();
            CardsRepository.getInstance().getOutboundCards(new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleCardsLoaded((ResponseGetOutboundCards) response);
                }

                // A response counts as usable only when the response, its data and its card list
                // are all non-null; anything else is shown as a load failure. The cached list is
                // cleared and refilled rather than replaced, and the view receives that same
                // instance. An empty list is still shown, and the empty-list message follows it.
                public void handleCardsLoaded(ResponseGetOutboundCards response) {
                    view.hideLoading();
                    if (response != null &&
                            response.getData() != null &&
                            response.getData().getCards() != null) {

                        if (PresenterOutboundCards.this.cards == null) PresenterOutboundCards.this.cards = new ArrayList<>();
                        PresenterOutboundCards.this.cards.clear();
                        PresenterOutboundCards.this.cards.addAll(response.getData().getCards());
                        view.showCardsList(PresenterOutboundCards.this.cards);

                        if (PresenterOutboundCards.this.cards.size() == 0) view.showMessageOutboundCardsEmpty();

                    } else {
                        view.showMessageGetCardsFailed();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    view.hideLoading();
                    view.showMessageGetCardsFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    // Once detachView has nulled the view, the pending call reports itself
                    // canceled.
                    return view == null;
                }
            });
        }
    }

    @Override
    public void onCardDeleteClick(OutboundCard outboundCard) {
        if (isAllowedToProceed()) {
            // Deletion takes two steps: this only asks the view to confirm, and
            // onRemoveCardConfirm sends the request.
            view.showDeleteCardConfirmMessage(outboundCard);
        }
    }

    @Override
    public void onReloadCardsClick() {
        loadCards();
    }

    @Override
    public void onStartNewTransferClick(OutboundCard outboundCard) {
        HashMap<Serializable, Serializable> map = new HashMap<>();
        map.put("key_target_card", outboundCard.getPan());
        // The transfer screen is another host page; the host opens it and hands it the params.
        PresenterAtlantis.getInstance().navigateToMoneyTransferWithParams(map);
    }

    @Override
    public void onAddNewCardConfirm(OutboundCard newCard) {

        if (isAllowedToProceed()) {

            // A card with a null or empty PAN is ignored without any message.
            if (hasPan(newCard)) {
                view.showLoadingAddCard();
                CardsRepository.getInstance().addOutboundCard(newCard, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        handleCardAdded((ResponseGetOutboundCards) response);
                    }

                    public void handleCardAdded(ResponseGetOutboundCards response) {
                        view.hideLoading();
                        if (response != null &&
                                response.getData() != null &&
                                response.getData().getCards() != null) {
                            // The server answers with the full updated list, which replaces the
                            // cached one through a diff instead of a reload.
                            updateCards(response.getData().getCards());
                            view.showMessageAddCardSuccessful();
                        } else {
                            view.showMessageAddCardFailed();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.hideLoading();
                        view.showMessageAddCardFailed();
                    }

                    @Override
                    public boolean isCallCanceled() {
                        return view == null;
                    }
                });
            }
        }
    }

    @Override
    public void onEditCardConfirm(OutboundCard card) {

        if (isAllowedToProceed()) {

            view.showLoadingEditCard();
            CardsRepository.getInstance().editOutboundCard(card, new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleCardEdited((ResponseGetOutboundCards) response);
                }

                public void handleCardEdited(ResponseGetOutboundCards response) {
                    view.hideLoading();
                    if (response != null &&
                            response.getData() != null &&
                            response.getData().getCards() != null) {
                        updateCards(response.getData().getCards());
                        view.showMessageEditCardSuccessful();
                    } else {
                        view.showMessageEditCardFailed();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    view.hideLoading();
                    view.showMessageEditCardFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        }
    }

    @Override
    public void onRemoveCardConfirm(OutboundCard card) {

        // Removal needs a non-empty card id; otherwise nothing happens and no message is shown.
        if (isAllowedToProceed() && !TextUtils.isEmpty(card.getId())) {

            view.showLoadingRemoveCard();
            CardsRepository.getInstance().deleteOutboundCard(card, new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleCardRemoved((ResponseGetOutboundCards) response);
                }

                public void handleCardRemoved(ResponseGetOutboundCards response) {
                    view.hideLoading();
                    if (response != null &&
                            response.getData() != null &&
                            response.getData().getCards() != null) {
                        updateCards(response.getData().getCards());
                        view.showMessageDeleteSuccessful();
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
        }
    }

    @Override
    public void onCopyToClipboardClick(OutboundCard outboundCard) {
        // The PAN is trimmed and grouped with dashes before copying, so the clipboard holds text
        // such as 1234-5678-1234-5678.
        IntentUtils.copyToClipBoard("card", formatCardNumber(outboundCard.getPan().trim()));
        view.showMessageCardCopiedToClipboard();
    }

    /**
     * Appends a dash after every fourth character except the last one, which is added separately
     * after the loop, so no trailing dash appears. For 16 digits, the loop copies the first 15
     * with dashes after the 4th, 8th and 12th, and then the 16th is added, giving 4-4-4-4. An
     * 8-character input gives 4-4, and a 10-character input gives 4-4-2.
     */
    private String formatCardNumber(CharSequence cardNumber) {
        StringBuilder formatted = new StringBuilder();
        int index = 0;
        for (int i = 0; i < cardNumber.length() - 1; i++) {
            formatted.append(cardNumber.charAt(i));
            index++;
            if (index == 4) {
                index = 0;
                formatted.append("-");
            }
        }
        formatted.append(cardNumber.charAt(cardNumber.length() - 1));
        return formatted.toString();
    }

    /**
     * When isAllowedToProceed rejects the current view, neither the view nor the cached list is
     * updated.
     */
    private void updateCards(ArrayList<OutboundCard> newCards) {
        if (isAllowedToProceed()) {
            replaceCards(newCards);
        }
    }

    /**
     * The diff is constructed while the cached list still holds the previous cards, and only
     * afterwards is that list cleared and refilled. Built after the clear, the diff would be
     * handed an emptied list. The view gets newCards itself, while the cache keeps its own list
     * instance holding the same entries. A null newCards leaves the cache empty.
     */
    private void replaceCards(ArrayList<OutboundCard> newCards) {
        if (PresenterOutboundCards.this.cards == null) PresenterOutboundCards.this.cards = new ArrayList<>();

        OutboundCardDiffUtil outboundCardDiffUtil = new OutboundCardDiffUtil(PresenterOutboundCards.this.cards, newCards);
        view.showUpdatedListOfCards(newCards, outboundCardDiffUtil);

        PresenterOutboundCards.this.cards.clear();
        if (newCards != null) PresenterOutboundCards.this.cards.addAll(newCards);
    }

    private boolean hasPan(OutboundCard outboundCard) {
        return !TextUtils.isEmpty(outboundCard.getPan());
    }

    @Override
    public void detachView() {
        // Clearing view makes pending callbacks cancel, and clearing cards means the next load
        // rebuilds the cache from scratch.
        view = null;
        cards = null;
    }
}
