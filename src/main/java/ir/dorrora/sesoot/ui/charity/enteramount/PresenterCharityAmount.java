/*
 * Validates the amount typed on the entry page and hands a valid one to the shared charity menu
 * presenter, which starts the payment; otherwise the view is asked to show an error. The view is
 * held only between attachView and detachView.
 */
package ir.dorrora.sesoot.ui.charity.enteramount;

import android.text.TextUtils;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.charity.menu.PresenterCharityMenu;
import ir.dorrora.sesoot.utils.ValidationUtils;

public class PresenterCharityAmount implements CharityAmountContract.PresenterContract {

    private CharityAmountContract.ViewContract view;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (CharityAmountContract.ViewContract) view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onConfirmAmountClick() {
        String amount = ValidationUtils.convertToLocaleUS(view.getEnteredAmount());
        if (isValidAmount(amount)) {
            PresenterCharityMenu.getInstance().onConfirmAmount(amount);
        } else {
            view.showMessageAmountNotValid();
        }
    }

    private boolean isValidAmount(String amount) {
        // Example: "500" fails the 1000 minimum and "2500" passes; the digit check runs before
        // parsing, so parseLong sees only digit strings.
        return !TextUtils.isEmpty(amount) && TextUtils.isDigitsOnly(amount) && Long.parseLong(amount) >= 1000L;
    }
}
