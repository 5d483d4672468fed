/*
 * Drives the main menu from AppDataManager. Attaching a view pushes the main service items to it
 * at once. A service tap leads to navigation only when the environment check passes; if it fails,
 * the view gets the check's report instead. After the menu animation finishes, the rate-app dialog
 * is requested if AppDataManager says it should be shown.
 */
package ir.dorrora.sesoot.ui.mainscreen.menu;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterMainMenu implements MainMenuContract.PresenterContract {

    private MainMenuContract.ViewContract view;

    @Override
    public void attachView(AbstractContract.BaseView baseView) {
        this.view = (MainMenuContract.ViewContract) baseView;

        view.showServicesList(AppDataManager.getInstance().getMainServiceItems());
    }

    @Override
    public boolean isAllowedToProceed() {
        boolean allow = true;
        if (!AppDataManager.getInstance().checkEnvironment()) {
            allow = false;
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
        }
        return allow;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void onServiceSelected(OptionItem serviceItem) {
        if (isAllowedToProceed()) {
            HashMap<Serializable, Serializable> params = new HashMap<>();
            // The item id is the only value the service page receives, and it is stored under the
            // key "service_index".
            params.put("service_index", serviceItem.getId());

            view.navigateToServicePage(params);
        }
    }


    @Override
    public void onMenuLoadComplete() {

        if (AppDataManager.getInstance().shouldShowRateApp()) {
            view.showDialogRateApp();

        }
    }
}
