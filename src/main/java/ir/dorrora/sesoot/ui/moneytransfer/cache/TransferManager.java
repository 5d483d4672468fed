/*
 * Holds the data of one card transfer in a single lazily created instance so it survives between
 * steps: the outbound card and amount, the inbound card with its pin2, cvv2 and expiry, and the
 * inquiry result. Callers set the outbound card and amount, then the inbound data, then call
 * makeInquiry, which stores the returned transaction id and owner name on success. commitTransfer
 * then sends the same fields plus that transaction id. Both request builders read the same fields,
 * so a saved inbound card is referenced by index in both. After any commit outcome, the inbound
 * data and inquiry result are cleared, while clearUp resets everything including the instance.
 */
package ir.dorrora.sesoot.ui.moneytransfer.cache;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.RequestCardOwnerInquiry;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.RequestCommitTransfer;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.ResponseCardOwnerInquiry;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.ResponseCommitTransfer;
import ir.dorrora.sesoot.data.remote.service.MoneyTransferService;

public class TransferManager {
    private static TransferManager instance = null;
    private String panOutbound;
    private String amount;
    private String panInbound;
    /**
     * Set only by the InboundCard overload of setInboundCardData or by setInboundCard; while it is
     * non-null, requests send its index and never send panInbound.
     */
    private InboundCard inboundCard;
    private String pin2;
    private String cvv2;
    private String expDate;
    /**
     * Transaction id from a successful inquiry, sent as the commit's transaction id.
     */
    private String inquiryId;
    /**
     * Owner name from a successful inquiry, readable through getOwnerName.
     */
    private String ownerName;

    private TransferManager() {
    }

    public static TransferManager getInstance() {
        if (instance == null) {
            instance = new TransferManager();
        }
        return instance;
    }

    /**
     * @param panOutbound card number
     * @param amount      transfer amount
     */
    public void setOutboundCardAndAmount(String panOutbound, String amount) {
        this.panOutbound = panOutbound;
        this.amount = amount;
    }

    /**
     * @param panInbound inbound card number
     * @param pin2       card pin
     * @param cvv2       card cvv2
     * @param expDate    card expDate
     */
    public void setInboundCardData(String panInbound, String pin2, String cvv2, String expDate) {
        // Clears inboundCard so the requests send this raw number instead of a saved card's index.
        this.panInbound = panInbound;
        this.inboundCard = null;
        this.pin2 = pin2;
        this.cvv2 = cvv2;
        this.expDate = expDate;
    }

    /**
     * Stores both the card's number and the card itself. Requests use the index, while
     * getPanInbound still returns the number. A null card throws NullPointerException at
     * getNumber.
     */
    public void setInboundCardData(InboundCard panInbound, String pin2, String cvv2, String expDate) {
        this.panInbound = panInbound.getNumber();
        this.inboundCard = panInbound;
        this.pin2 = pin2;
        this.cvv2 = cvv2;
        this.expDate = expDate;
    }

    /**
     * A response counts as successful only when isSuccessful is true and the transaction id is
     * non-empty, and only then are inquiryId and ownerName stored. In every other case the caller
     * gets an error built from result code and description: code "12" with description "Invalid"
     * gives "12\nInvalid", and when both are empty the error is an empty string.
     */
    public void makeInquiry(MoneyTransferService.OnOwnerInquiryListener callback) {
        MoneyTransferService.getInstance().makeCardOwnerInquiry(buildInquiryRequest(), new MoneyTransferService.OnOwnerInquiryListener() {
            @Override
            public void onSuccess(ResponseCardOwnerInquiry response) {
                if (response != null) {
                    if (response.isSuccessful() && !TextUtils.isEmpty(response.getTransactionId())) {
                        inquiryId = response.getTransactionId();
                        ownerName = response.getOwnerName();
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        String error = "";
                        if (!TextUtils.isEmpty(response.getResultCode())) {
                            error += response.getResultCode() + "\n";
                        }
                        if (!TextUtils.isEmpty(response.getResultDescription())) {
                            error += response.getResultDescription();
                        }
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("response is null");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Sends the inquiryId left by makeInquiry. When the service returns a response, the inbound
     * data is cleared before the caller's callback runs, so the callback already sees it cleared.
     * When the service reports onFailure, the caller runs first and the data is cleared
     * afterwards.
     */
    public void commitTransfer(MoneyTransferService.OnCommitTransferListener callback) {
        MoneyTransferService.getInstance().commitMoneyTransfer(buildCommitRequest(), new MoneyTransferService.OnCommitTransferListener() {
            @Override
            public void onSuccess(ResponseCommitTransfer response) {
                clearInboundData();
                // clearInboundData sets these two to null, and they are then set to empty strings,
                // so after a commit getInquiryId and getOwnerName return "" rather than null.
                inquiryId = "";
                ownerName = "";
                if (response != null) {
                    if (response.isSuccessful()) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        String error = "";
                        if (!TextUtils.isEmpty(response.getResultCode())) {
                            error += response.getResultCode() + "\n";
                        }
                        if (!TextUtils.isEmpty(response.getResultDescription())) {
                            error += response.getResultDescription();
                        }
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("response is null");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
                clearInboundData();
                inquiryId = "";
                ownerName = "";
            }
        });
    }

    private RequestCardOwnerInquiry buildInquiryRequest() {
        RequestCardOwnerInquiry request = new RequestCardOwnerInquiry();
        request.setGuid(AppDataManager.getInstance().getGuid());
        request.setAmount(amount);
        request.setOutboundCard(panOutbound);
        if (inboundCard != null) {
            // A saved card is sent as an asterisk followed by its index; for example, index 3
            // becomes "*3".
            request.setInboundCard("*" + inboundCard.getIndex());
        } else {
            request.setInboundCard(panInbound);
        }
        request.setPin2(pin2);
        request.setCvv2(cvv2);
        request.setExpireDate(expDate);
        request.setMsisdn(AppDataManager.getInstance().getUserMsisdn());
        request.setPlatform("0");

        return request;
    }

    /**
     * Reads the same fields as buildInquiryRequest plus inquiryId, so any field changed after the
     * inquiry is sent with its new value.
     */
    private RequestCommitTransfer buildCommitRequest() {
        RequestCommitTransfer request = new RequestCommitTransfer();
        request.setGuid(AppDataManager.getInstance().getGuid());
        request.setTransactionId(inquiryId);
        request.setAmount(amount);
        request.setOutboundCard(panOutbound);
        if (inboundCard != null) {
            request.setInboundCard("*" + inboundCard.getIndex());
        } else {
            request.setInboundCard(panInbound);
        }
        request.setPin2(pin2);
        request.setCvv2(cvv2);
        request.setExpireDate(expDate);
        request.setMsisdn(AppDataManager.getInstance().getUserMsisdn());
        request.setPlatform("0");

        return request;
    }

    /**
     * Clears the inbound card, its credentials and the inquiry result, but keeps the outbound card
     * and amount for reuse.
     */
    public void clearInboundData() {
        panInbound = null;
        inboundCard = null;
        pin2 = null;
        cvv2 = null;
        expDate = null;
        inquiryId = null;
        ownerName = null;
    }

    /**
     * Keeps the inbound card (panInbound and inboundCard) but drops pin2, cvv2, expiry and the
     * inquiry result.
     */
    public void clearCredentials() {
        pin2 = null;
        cvv2 = null;
        expDate = null;
        ownerName = null;
        inquiryId = null;
    }

    /**
     * Resets every field and the shared instance, so the next getInstance returns a new, empty
     * manager.
     */
    public void clearUp() {
        panOutbound = null;
        amount = null;
        panInbound = null;
        inboundCard = null;
        pin2 = null;
        cvv2 = null;
        expDate = null;
        inquiryId = null;
        ownerName = null;
        instance = null;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPanOutbound() {
        return panOutbound;
    }

    public String getAmount() {
        return amount;
    }

    public void setPanOutbound(String panOutbound) {
        this.panOutbound = panOutbound;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPanInbound() {
        return panInbound;
    }

    public void setPanInbound(String panInbound) {
        this.panInbound = panInbound;
    }

    public InboundCard getInboundCard() {
        return inboundCard;
    }

    public void setInboundCard(InboundCard inboundCard) {
        this.inboundCard = inboundCard;
    }

    /**
     * Replaces the shared instance directly, bypassing lazy creation; passing null makes the next
     * getInstance build a new manager.
     */
    public static void setInstance(TransferManager instance) {
        TransferManager.instance = instance;
    }

    public String getPin2() {
        return pin2;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }


}
