/*
 * Environment gate for presenters: returns AppDataManager's checkEnvironment result, and when that
 * check fails it first shows the check's report on the view.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.AppDataManager;

public class PresenterUtils {
    public static boolean isAllowedToProceed(AbstractContract.BaseView view) {
        if (!AppDataManager.getInstance().checkEnvironment())
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
        return AppDataManager.getInstance().checkEnvironment();
    }
}
