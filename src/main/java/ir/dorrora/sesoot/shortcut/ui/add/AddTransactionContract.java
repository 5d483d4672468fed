/*
 * Pairs the add-shortcut dialog with its presenter. The view supplies the entered values as
 * strings and can close itself, while the presenter reacts to confirmation.
 */
package ir.dorrora.sesoot.shortcut.ui.add;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface AddTransactionContract {

    interface ViewContract extends AbstractContract.BaseView {

        String getEnterdType();

        String getDescription();

        String getPackageData();

        void exit();

        void showEmptyValues();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onConfirmAddCard();
    }
}
