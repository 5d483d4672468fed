/*
 * Root contracts that all the payment contracts' nested types extend: common feedback calls for
 * views, and attach, detach and a proceed check for presenters.
 */
package ir.dorrora.sesoot.ui.base.contract;

import java.io.Serializable;
import java.util.HashMap;

public interface AbstractContract {
    interface BaseView {

        void showError(String message);

        void showLoading();

        void hideLoading();

        void showEnvironmentVulnerableMessage(String message);

        HashMap<Serializable, Serializable> getInputParams();
    }

    interface BasePresenter {
        void attachView(BaseView view);

        void detachView();

        boolean isAllowedToProceed();
    }
}
