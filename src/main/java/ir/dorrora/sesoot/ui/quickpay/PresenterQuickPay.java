/*
 * Supplies the quick-pay options to the view and turns a tapped option into navigation. attachView
 * stores the view and loads the menu items into it at once, so the view must be ready to receive
 * showQuickPayItems during attach. A click is matched on the item's id; a matched id first
 * dismisses the view through exit, then asks the shared PresenterAtlantis instance to navigate.
 * Both loading and click handling first check isAllowedToProceed, which passes the current view to
 * PresenterUtils.
 */
package ir.dorrora.sesoot.ui.quickpay;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

public class PresenterQuickPay implements QuickPayContract.PresenterContract {
    private QuickPayContract.ViewContract view;


    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast throws ClassCastException for a view that does not implement the quick-pay view
        // contract.
        this.view = (QuickPayContract.ViewContract) view;

        loadQuickPayItems();
    }

    private void loadQuickPayItems() {
        if (isAllowedToProceed()) {
            view.showQuickPayItems(MenuFactory.getInstance().getQuickPayItems());
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onQuickPayItemClick(OptionItem item) {
        if (isAllowedToProceed()) {
            // An id not listed in the cases falls through with no effect, so the sheet stays open.
            switch (item.getId()) {
                case 133:
                    view.exit();
                    PresenterAtlantis.getInstance().navigateToWallet();
                    break;
                case 135:
                    view.exit();
                    PresenterAtlantis.getInstance().navigateToCardBalance();
                    break;
                case 134:
                    view.exit();
                    PresenterAtlantis.getInstance().navigateToAtiPay();
                    break;
                case 136:
                    view.exit();
                    PresenterAtlantis.getInstance().navigateToLuckyWheel();
                    break;
                case 131:
                    view.exit();
                    PresenterAtlantis.getInstance().navigateToQR();
                    break;
                case 132:
                    view.exit();
                    PresenterAtlantis.getInstance().navigateToSepCard();
                    break;
                case 130:
                    view.exit();
                    PresenterAtlantis.getInstance().navigateToMoneyTransfer();
                    break;
            }
        }
    }

}
