/*
 * Lazily created singleton that relays page-navigation requests to whichever menu view is
 * attached. It holds no state other than that view, so navigation needs a view attached first.
 */
package ir.dorrora.sesoot.ui.internet.refactor.menu;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterInternetMenu implements InternetMenuContract.PresenterContract {

    private static PresenterInternetMenu instance;
    private InternetMenuContract.ViewContract view;

    private PresenterInternetMenu() {

    }

    /**
     * The instance is created on the first call and again after detachView clears it.
     */
    public static PresenterInternetMenu getInstance() {
        if (instance == null) {
            instance = new PresenterInternetMenu();
        }
        return instance;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (InternetMenuContract.ViewContract) view;
    }

    @Override
    public void navigateToInternetDetail(HashMap<Serializable, Serializable> inputParams) {
        view.navigateToInternetDetail(inputParams);
    }

    @Override
    public void navigateToInternetPurchase(HashMap<Serializable, Serializable> inputParams) {
        view.navigateToInternetPurchase(inputParams);
    }

    @Override
    public void detachView() {
        view = null;
        // Clearing instance means the next getInstance returns a new presenter, so a view attached
        // later starts from scratch.
        instance = null;
    }
}
