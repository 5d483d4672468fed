/*
 * Drives the money-transfer flow as a single shared instance that outlives fragment views. It
 * keeps the entered cards and amount between the entry step and the card-owner inquiry step,
 * tracks the current step for up navigation, and starts the payment through the view once the
 * owner is confirmed. Payment callbacks check for an attached view because they may arrive after
 * detachView. detachView clears the stored transfer data and cancels pending money-transfer
 * requests, so a later attach starts clean.
 */
package ir.dorrora.sesoot.ui.moneytransfer.menu;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.service.MoneyTransferService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterMoneyTransferMainMenu implements MoneyTransferContract.PresenterContract {

    private MoneyTransferContract.ViewContract view;
    /**
     * Created lazily on the first getInstance call and never replaced, so every caller shares the
     * same state; creation is unsynchronized, so calls are expected from one thread.
     */
    private static PresenterMoneyTransferMainMenu instance;

    private String targetCardNumber;
    private String sourceCardNumber;
    private String sourceCardIndex;
    private String amount;
    /**
     * 0 means no view is attached, 1 the entry step and 2 the inquiry step; onUpNavigationClick
     * uses it to choose between closing and going back.
     */
    private int step = 0;

    public static PresenterMoneyTransferMainMenu getInstance(){
        if(instance == null){
            instance = new PresenterMoneyTransferMainMenu();
        }
        return instance;
    }

    private PresenterMoneyTransferMainMenu(){
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (MoneyTransferContract.ViewContract) view;
        // Attaching always restarts at the entry step, even when a previous view left the flow on
        // step 2.
        showEnterMyCardStep();
    }

    @Override
    public boolean isAllowedToProceed() {
        // Needs an attached view, since a failed environment check is reported through view
        // without a null check.
        if(AppDataManager.getInstance().checkEnvironment()){
            return true;
        }else{
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
            return false;
        }
    }

    @Override
    public void onPaymentClick() {

    }

    private void showEnterMyCardStep(){
        this.view.showStepEnterMyCard();
        step = 1;
    }

    private void showCardOwnerInquiryStep(HashMap<Serializable,Serializable> cardOwnerInquiryData){
        this.view.showStepCardOwnerInquiry(cardOwnerInquiryData);
        step = 2;
    }

    @Override
    public void onEnterTransferDataConfirm(String sourceCardIndex,String sourceCardNumber, String targetCardNumber,
                                           String amount, String sourceLogoUrl, String targetLogoUrl) {
        // Stored so onCardOwnerConfirm can build the payment later without the view resending
        // them.
        this.sourceCardIndex = sourceCardIndex;
        this.sourceCardNumber = sourceCardNumber;
        this.targetCardNumber = targetCardNumber;
        this.amount = amount;

        // The same values keyed for the inquiry page, plus the two logo URLs that are not kept in
        // fields.
        HashMap<Serializable,Serializable> cardOwnerInquiryData = new HashMap<>();
        cardOwnerInquiryData.put("card_index",sourceCardIndex);
        cardOwnerInquiryData.put("card_source",sourceCardNumber);
        cardOwnerInquiryData.put("card_target",targetCardNumber);
        cardOwnerInquiryData.put("source_logo",sourceLogoUrl);
        cardOwnerInquiryData.put("target_logo",targetLogoUrl);
        cardOwnerInquiryData.put("amount",amount);

        showCardOwnerInquiryStep(cardOwnerInquiryData);
    }

    @Override
    public void onCardOwnerConfirm() {
        String cardSource;
        // The literal "NA" as index makes the stored card number the payment source; for example,
        // index "2" sends "2", while "NA" sends sourceCardNumber. Calling this before any
        // onEnterTransferDataConfirm throws NullPointerException, since the index starts as null.
        if(sourceCardIndex.equals("NA")){
            cardSource = sourceCardNumber;
        }else{
            cardSource = sourceCardIndex;
        }
        view.navigateToMoneyTransferPage(cardSource, targetCardNumber, amount,
                new PaymentManager.OnPaymentResultListener() {
                    @Override
                    public void onPaymentSuccessful(HashMap<String, String> data) {
                        // The payment can finish after the fragment view was destroyed, so each
                        // callback drops its result when no view is attached.
                        if(view!=null) {
                            HashMap<Serializable,Serializable> paymentResult = new HashMap<>();
                            paymentResult.put("report_type", "6");
                            view.showSuccessfulPaymentReceipt(paymentResult);
                        }
                    }

                    @Override
                    public void onPaymentFailed(HashMap<String, String> data) {
                        if(view!=null) {
                            view.showFailedPaymentMessage();
                        }
                    }

                    @Override
                    public void onPaymentSecurityCompromised() {
                        if(view!=null) {
                            view.showPaymentSecurityCompromisedMessage();
                        }
                    }
                });
    }


    @Override
    public void onUpNavigationClick() {
        // Step 1 closes the page and step 2 returns to the entry step; step 0, the state after
        // detach, ignores the click.
        switch (step){
            case 1: if(view!=null) view.closeMoneyTransferPage(); break;
            case 2: if(view!=null) showEnterMyCardStep(); break;
        }
    }

    @Override
    public void onTransferWithSpecificationRequested(HashMap<Serializable, Serializable> specifications) {
        // Overwrites the target only when the key is present; a null map or a missing key leaves
        // any earlier value in place.
        if(specifications!= null && specifications.containsKey(MoneyTransferContract.KEY_TARGET_CARD)){
            targetCardNumber = (String)specifications.get(MoneyTransferContract.KEY_TARGET_CARD);
        }
    }

    public String getTargetCard(){
        return targetCardNumber;
    }

    @Override
    public void detachView() {
        this.view = null;
        // Clears the transfer so that a reattached view cannot reuse the previous cards or amount.
        this.targetCardNumber = "";
        this.sourceCardNumber = "";
        this.sourceCardIndex = "";
        this.amount = "";
        this.step = 0;
        // Pending requests on the money-transfer service are cancelled as part of tearing down the
        // flow.
        MoneyTransferService.getInstance().cancelAllRequests();
    }
}
