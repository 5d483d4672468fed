/*
 * Declares navigation between the internet details and purchase pages as matching method pairs:
 * the presenter receives each request and forwards it to the view, which switches the page.
 */
package ir.dorrora.sesoot.ui.internet.refactor.menu;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;

public interface InternetMenuContract {

    interface ViewContract extends AbstractContract.BaseView {
        void navigateToInternetDetail(HashMap<Serializable, Serializable> inputParams);

        void navigateToInternetPurchase(HashMap<Serializable, Serializable> inputParams);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void navigateToInternetDetail(HashMap<Serializable, Serializable> inputParams);

        void navigateToInternetPurchase(HashMap<Serializable, Serializable> inputParams);
    }
}
