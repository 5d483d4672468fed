/*
 * Defines the two-way contract between the quick-pay sheet and its presenter. The presenter pushes
 * items and an exit request to the view, and the view reports item clicks back.
 */
package ir.dorrora.sesoot.ui.quickpay;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface QuickPayContract {
    interface ViewContract extends AbstractContract.BaseView {
        void showQuickPayItems(ArrayList<OptionItem> items);

        void exit();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onQuickPayItemClick(OptionItem item);
    }
}
