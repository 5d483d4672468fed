/*
 * Holds the data for one transfer inquiry and fetches the card owner name for it.
 * onNewInquiryRequested copies the map into fields, pushes them to the view and starts the
 * request; onReloadInquiryClick repeats the request from the same fields. The request is sent only
 * when the environment check passes, and its listener hides loading and then shows either the
 * owner name or a failure. The view reference is the shared state: detachView clears it, and the
 * listener then reports the call as canceled.
 */
package ir.dorrora.sesoot.ui.moneytransfer.cardinquiry;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.transfer.ResponseGetCardOwner;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.MoneyTransferService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.moneytransfer.menu.PresenterMoneyTransferMainMenu;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterCardOwnerInquiry implements CardOwnerInquiryContract.PresenterContract {

    private CardOwnerInquiryContract.ViewContract view;
    private String sourceCardNumber;
    private String targetCardNumber;
    private String sourceLogoUrl;
    private String targetLogoUrl;
    private String amount;
    /**
     * Filled from CARD_SOURCE_INDEX only for requests whose source card number is NA.
     */
    private String cardIndex;

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (CardOwnerInquiryContract.ViewContract) view;
    }

    @Override
    public boolean isAllowedToProceed() {
        if (!AppDataManager.getInstance().checkEnvironment()) {
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
            return false;
        }
        return true;
    }

    @Override
    public void onNewInquiryRequested(HashMap<Serializable, Serializable> data) {
        sourceCardNumber = (String) data.get(CardOwnerInquiryContract.CARD_NUM_SOURCE);
        // For a source number of NA, the card_index value is also read and sent with the request;
        // for example, card_source NA with card_index 2 gives cardIndex 2.
        if(sourceCardNumber.equals("NA")){
            cardIndex = (String) data.get(CardOwnerInquiryContract.CARD_SOURCE_INDEX);
        }
        targetCardNumber = (String) data.get(CardOwnerInquiryContract.CARD_NUM_TARGET);
        amount = (String) data.get(CardOwnerInquiryContract.AMOUNT);
        sourceLogoUrl = (String) data.get(CardOwnerInquiryContract.SOURCE_LOGO_URL);
        targetLogoUrl = (String) data.get(CardOwnerInquiryContract.TARGET_LOGO_URL);
        view.showSourceCardInfo(sourceCardNumber, sourceLogoUrl);
        view.showTargetCardInfo(targetCardNumber, targetLogoUrl);
        view.showAmount(amount);
        requestCardOwnerName();
    }

    private void requestCardOwnerName() {
        // When the check fails, the view shows the check report and neither loading nor the
        // request starts.
        if (isAllowedToProceed()) {
            view.showLoadingForInquiry();
            MoneyTransferService.getInstance().getCardOwnerName(RequestFactory.newRequestCardOwner(cardIndex, sourceCardNumber, targetCardNumber), new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleCardOwnerResponse((ResponseGetCardOwner)response);
                }

                public void handleCardOwnerResponse(ResponseGetCardOwner response){
                    view.hideLoading();
                    // A null response, null data, or a null or empty owner name each count as
                    // failure, for example data holding an owner name of "".
                    if(response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getOwnerName()))
                        view.showGetCardOwnerNameFailed();
                    else{
                        view.showCardOwnerName(response.getData().getOwnerName());
                    }
                }

                @Override
                public void onError(String message) {
                    view.hideLoading();
                    view.showGetCardOwnerNameFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    // Returns true once detachView has cleared the view, telling the service that
                    // no screen is waiting for the result.
                    return view == null;
                }
            });
        }
    }

    @Override
    public void onConfirmTransferClick() {
        // Confirmation goes to the money transfer menu presenter's singleton instead of being
        // handled here.
        PresenterMoneyTransferMainMenu.getInstance().onCardOwnerConfirm();
    }

    @Override
    public void onReloadInquiryClick() {
        // Reuses the fields stored by the last onNewInquiryRequested, so one must have run first.
        requestCardOwnerName();
    }

    @Override
    public void detachView() {
        view = null;
    }
}
