/*
 * Declares the calls between the social service bill screen and its presenter, plus the two input
 * param keys the presenter reads to prefill the form.
 */
package ir.dorrora.sesoot.ui.bill.socialservice;

import ir.dorrora.sesoot.ui.base.contract.AbstractBillPaymentContract;

public interface SocialServiceContract {

    /**
     * Both keys must be present in the input params for a prefill, and their values are read as
     * Strings.
     */
    String KEY_BILLID = "key_billid";
    String KEY_AMOUNT = "key_amount";

    interface ViewContract extends AbstractBillPaymentContract.BaseView {
        void showBillIdInvalidError();

        void showAmountInvalidError();

        void showBillIdAndAmountMismatchError();

        String getEnteredBillId();

        String getEnteredAmount();

        void setBillId(String id);

        void setAmount(String amount);
    }

    /**
     * Adds nothing of its own, so onPaymentClick and the attach calls come from the base
     * presenter.
     */
    interface PresenterContract extends AbstractBillPaymentContract.BasePresenter {
    }
}
