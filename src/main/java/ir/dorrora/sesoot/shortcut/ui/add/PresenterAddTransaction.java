/*
 * Keeps the attached view, cast to the add-transaction view contract, and decides whether to
 * proceed by passing that view to PresenterUtils.
 */
package ir.dorrora.sesoot.shortcut.ui.add;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

public class PresenterAddTransaction implements AddTransactionContract.PresenterContract {

    private AddTransactionContract.ViewContract view;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // Throws ClassCastException if the view passed in does not implement
        // AddTransactionContract.ViewContract.
        this.view = (AddTransactionContract.ViewContract) view;
    }

    @Override
    public void detachView() {
        // After detaching, isAllowedToProceed hands PresenterUtils a null view.
        view = null;
    }

    @Override
    public void onConfirmAddCard() {

    }
}
