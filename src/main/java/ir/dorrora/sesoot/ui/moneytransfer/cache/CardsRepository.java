/*
 * Keeps an in-memory cache of the supported bank list, the inbound card list and the outbound card
 * list, which are fetched through CardManagementService and shared through one lazily created
 * instance. Each getter answers from the cache when it holds usable data. Otherwise it sends a
 * network request, stores a usable response and passes it to the caller's OnResponseListener.
 * Adding, editing and deleting outbound cards always go to the network and replace the outbound
 * cache with the returned response, while deleting an inbound card empties the inbound cache and
 * reloads it. getMatchingBankLogo matches a card number against the cached banks and loads them
 * first when needed, and clearData drops every cache together with the shared instance.
 */
package ir.dorrora.sesoot.ui.moneytransfer.cache;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.RequestRemoveInboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.ResponseGetInboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.ResponseRemoveInboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.RequestAddOutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.RequestEditOutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.RequestRemoveOutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.ResponseGetOutboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.CardManagementService;
import ir.dorrora.sesoot.utils.BankCardUtils;

public class CardsRepository {
    /**
     * Shared instance, created on demand by getInstance and set back to null by clearData.
     */
    private static CardsRepository instance = null;

    /**
     * Cached bank list; it counts as absent whenever isEmptyBanks says so, so a response holding
     * zero banks is never kept and is fetched again on the next call.
     */
    private ResponseGetSupportedBanks supportedBanks;
    /**
     * Cached inbound cards, kept whenever the response's getData() is non-null.
     */
    private ResponseGetInboundCards inboundCards;
    /**
     * Cached outbound cards, replaced by every usable response from get, add, edit or delete.
     */
    private ResponseGetOutboundCards outboundCards;

    /**
     * Result of getMatchingBankLogo: when banks are cached, exactly one of these two methods is
     * called per lookup.
     */
    public interface OnCardBankLogoListener {
        public void onMatchFound(ResponseGetSupportedBanks.Bank bank);

        public void onNoMatchFound();
    }

    private CardsRepository() {
    }

    /**
     * The first call creates the instance, and later calls return that same object until clearData
     * or a new creation replaces it.
     */
    public static CardsRepository getInstance() {
        if (instance == null) {
            instance = new CardsRepository();
        }
        return instance;
    }

    /**
     * Returns the cached list with no network call when banks are cached. Otherwise it fetches the
     * list and caches the response only if it has at least one bank; a missing or empty list
     * reaches the caller as the error "null response".
     */
    public void getSupportedBanks(OnResponseListener<ResponseGetSupportedBanks> callback) {
        if (isEmptyBanks(supportedBanks)) {
            // The listener is used as a raw OnResponseListener, so the result arrives as Object
            // and is cast to ResponseGetSupportedBanks.
            CardManagementService.getInstance().getSupportedBanks(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {
                @Override
                public void onSuccess(Object o) {
                    handleBanks((ResponseGetSupportedBanks) o);
                }

                public void handleBanks(ResponseGetSupportedBanks response) {
                    if (!isEmptyBanks(response)) {
                        supportedBanks = response;
                        if (callback != null) {
                            callback.onSuccess(supportedBanks);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("null response");
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                // Passes the caller's cancellation state through, and a null callback also counts
                // as canceled.
                @Override
                public boolean isCallCanceled() {
                    if (callback == null || callback.isCallCanceled()) {
                        return true;
                    }
                    return false;
                }
            });
        } else if (callback != null) {
            callback.onSuccess(supportedBanks);
        }
    }

    /**
     * Finds the bank for a card number with BankCardUtils.getMatchingBank. When banks are not
     * cached yet, it loads them and then calls itself again. A successful load always stores a
     * non-empty list, so the second call takes the matching branch and does not recurse again. If
     * the load fails, the listener gets no call.
     */
    public void getMatchingBankLogo(String pan, OnCardBankLogoListener listener) {
        if (!isEmptyBanks(supportedBanks)) {
            ResponseGetSupportedBanks.Bank bank = BankCardUtils.getMatchingBank(supportedBanks.getData().getListAllBanks(), pan);
            if (bank != null) {
                if (listener != null) {
                    listener.onMatchFound(bank);
                }
            } else {
                if (listener != null) {
                    listener.onNoMatchFound();
                }
            }
        } else {
            getSupportedBanks(new OnResponseListener<ResponseGetSupportedBanks>() {
                @Override
                public void onSuccess(ResponseGetSupportedBanks response) {
                    handleBanks(response);
                }

                // The response argument is not read here; the recursive call uses the list that
                // getSupportedBanks has just cached.
                public void handleBanks(ResponseGetSupportedBanks response) {
                    getMatchingBankLogo(pan, listener);
                }

                @Override
                public void onError(String error) {
                    // do nothing
                }

                // A null listener marks the load as canceled, because no one would receive the
                // match.
                @Override
                public boolean isCallCanceled() {
                    if (listener == null) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * True for a null response, null data, a null bank list or a list of size zero; for example, a
     * response whose list is empty returns true and causes a refetch.
     */
    private boolean isEmptyBanks(ResponseGetSupportedBanks supportedBanks) {
        if (supportedBanks == null ||
                supportedBanks.getData() == null ||
                supportedBanks.getData().getListAllBanks() == null ||
                supportedBanks.getData().getListAllBanks().size() == 0) {
            return true;
        }
        return false;
    }


    /**
     * inbound cards
     */
    public void getInboundCards(OnResponseListener<ResponseGetInboundCards> callback) {
        if (isEmptyInboundCards(inboundCards)) {
            CardManagementService.getInstance().getInboundCards(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {
                @Override
                public void onSuccess(Object o) {
                    handleInboundCards((ResponseGetInboundCards) o);
                }

                public void handleInboundCards(ResponseGetInboundCards response) {
                    if (!isEmptyInboundCards(response)) {
                        inboundCards = response;
                        if (callback != null) {
                            callback.onSuccess(inboundCards);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("null response");
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public boolean isCallCanceled() {
                    if (callback == null || callback.isCallCanceled()) {
                        return true;
                    }
                    return false;
                }
            });
        } else if (callback != null) {
            callback.onSuccess(inboundCards);
        }
    }

    /**
     * Checks only the response and its data for null, not any list size. A response with data but
     * no cards is therefore cached and later served from memory.
     */
    private boolean isEmptyInboundCards(ResponseGetInboundCards supportedBanks) {
        if (supportedBanks == null ||
                supportedBanks.getData() == null) {
            return true;
        }
        return false;
    }

    /**
     * outbound cards
     */
    public void getOutboundCards(OnResponseListener<ResponseGetOutboundCards> callback) {
        if (isEmptyOutboundCards(outboundCards)) {
            CardManagementService.getInstance().getOutboundCards(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {
                @Override
                public void onSuccess(Object o) {
                    handleOutboundCards((ResponseGetOutboundCards) o);
                }

                public void handleOutboundCards(ResponseGetOutboundCards response) {
                    if (!isEmptyOutboundCards(response)) {
                        outboundCards = response;
                        if (callback != null) {
                            callback.onSuccess(outboundCards);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("null response");
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public boolean isCallCanceled() {
                    if (callback == null || callback.isCallCanceled()) {
                        return true;
                    }
                    return false;
                }
            });
        } else if (callback != null) {
            callback.onSuccess(outboundCards);
        }
    }

    /**
     * Like isEmptyInboundCards, this checks only for null response or null data.
     */
    private boolean isEmptyOutboundCards(ResponseGetOutboundCards outboundCards) {
        if (outboundCards == null ||
                outboundCards.getData() == null) {
            return true;
        }
        return false;
    }

    /**
     * Always calls the server, identifying the device with AppDataManager's guid. An empty alias
     * or owner name is sent as "NA", while the PAN is sent as given. A usable response replaces
     * the whole outbound cache, so the caller receives the full returned response rather than only
     * the new card.
     */
    public void addOutboundCard(OutboundCard card, OnResponseListener<ResponseGetOutboundCards> callback) {
        RequestAddOutboundCard request = new RequestAddOutboundCard();
        request.setInstanceId(AppDataManager.getInstance().getGuid());
        request.setAlias((TextUtils.isEmpty(card.getAlias())) ? "NA" : card.getAlias());
        request.setName((TextUtils.isEmpty(card.getOwnerName())) ? "NA" : card.getOwnerName());
        request.setPan(card.getPan());

        CardManagementService.getInstance().addOutboundCard(request, new OnResponseListener<ResponseGetOutboundCards>() {
            @Override
            public void onSuccess(ResponseGetOutboundCards response) {
                handleOutboundCards(response);
            }

            public void handleOutboundCards(ResponseGetOutboundCards response) {
                if (!isEmptyOutboundCards(response)) {
                    outboundCards = response;
                    if (callback != null) {
                        callback.onSuccess(outboundCards);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("null response");
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public boolean isCallCanceled() {
                if (callback == null || callback.isCallCanceled()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Identifies the card by its id and, unlike addOutboundCard, sends alias and owner name
     * unchanged even when they are empty.
     */
    public void editOutboundCard(OutboundCard card, OnResponseListener<ResponseGetOutboundCards> callback) {
        RequestEditOutboundCard request = new RequestEditOutboundCard();
        request.setInstanceId(AppDataManager.getInstance().getGuid());
        request.setId(card.getId());
        request.setAlias(card.getAlias());
        request.setOwnerName(card.getOwnerName());
        request.setPan(card.getPan());

        CardManagementService.getInstance().editOutboundCard(request, new OnResponseListener<ResponseGetOutboundCards>() {
            @Override
            public void onSuccess(ResponseGetOutboundCards response) {
                handleOutboundCards(response);
            }

            public void handleOutboundCards(ResponseGetOutboundCards response) {
                if (!isEmptyOutboundCards(response)) {
                    outboundCards = response;
                    if (callback != null) {
                        callback.onSuccess(outboundCards);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("null response");
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public boolean isCallCanceled() {
                if (callback == null || callback.isCallCanceled()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends only the instance id and the card id, and the returned response becomes the new
     * outbound cache.
     */
    public void deleteOutboundCard(OutboundCard card, OnResponseListener<ResponseGetOutboundCards> callback) {
        RequestRemoveOutboundCard request = new RequestRemoveOutboundCard();
        request.setInstanceId(AppDataManager.getInstance().getGuid());
        request.setId(card.getId());

        CardManagementService.getInstance().removeOutboundCard(request, new OnResponseListener<ResponseGetOutboundCards>() {
            @Override
            public void onSuccess(ResponseGetOutboundCards response) {
                handleOutboundCards(response);
            }

            public void handleOutboundCards(ResponseGetOutboundCards response) {
                if (!isEmptyOutboundCards(response)) {
                    outboundCards = response;
                    if (callback != null) {
                        callback.onSuccess(outboundCards);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("null response");
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public boolean isCallCanceled() {
                if (callback == null || callback.isCallCanceled()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Identifies an inbound card by its index and the user's MSISDN, not by the guid. A response
     * code of "0" counts as success. Any other code, an empty code or a null response reaches the
     * caller as "null response".
     */
    public void deleteInboundCard(InboundCard card, OnResponseListener<ResponseGetInboundCards> callback) {
        RequestRemoveInboundCard request = new RequestRemoveInboundCard();
        request.setCardIndex(card.getIndex());
        request.setMsisdn(AppDataManager.getInstance().getUserMsisdn());

        CardManagementService.getInstance().removeInboundCard(request, new CardManagementService.OnRemoveCardListener() {
            @Override
            public void onSuccess(ResponseRemoveInboundCard response) {
                if (response != null && !TextUtils.isEmpty(response.getResponseCode()) && response.getResponseCode().equals("0")) {
                    // success
                    inboundCards = null;
                    getInboundCards(new OnResponseListener<ResponseGetInboundCards>() {
                        @Override
                        public void onSuccess(ResponseGetInboundCards response) {
                            handleInboundCards(response);
                        }

                        // getInboundCards has already cached this response, and here it is stored
                        // again and forwarded to the caller.
                        public void handleInboundCards(ResponseGetInboundCards response) {
                            if (response != null) {
                                inboundCards = response;
                                if (callback != null) {
                                    callback.onSuccess(inboundCards);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError("null response");
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (callback != null) {
                                callback.onError("null response");
                            }
                        }

                        @Override
                        public boolean isCallCanceled() {
                            if (callback == null || callback.isCallCanceled()) {
                                return true;
                            }
                            return false;
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onError("null response");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public boolean isCallCanceled() {
                if (callback == null || callback.isCallCanceled()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Drops all three caches and the shared instance, so the next getInstance builds a fresh
     * repository. Code still holding the old object keeps using it, now with empty caches.
     */
    public void clearData() {
        supportedBanks = null;
        inboundCards = null;
        outboundCards = null;
        instance = null;
    }
}
