/*
 * Presenter for the settings screen. Attaching a view immediately hands it the stored settings
 * list. Each switch toggle is saved under the flag for its item id and, when turned on, is
 * followed by a confirmation message and a shortcut request to the view. The view is held until
 * detachView, and onSettingItemClick uses it without a null check, so toggles must arrive while a
 * view is attached.
 */
package ir.dorrora.sesoot.ui.setting;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.settings.UserSettingsItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

public class PresenterSettings implements SettingsContract.PresenterContract {

    private SettingsContract.ViewContract view;

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast requires the attached view to implement the settings view contract; any other
        // BaseView fails with a ClassCastException.
        this.view = (SettingsContract.ViewContract) view;
        this.view.showUserSettingItems(AppDataManager.getInstance().getUserSettingItems());
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void onSettingItemClick(UserSettingsItem item, boolean checked) {
        // Ids map to flags as follows: 1 money transfer, 2 bet, 3 charge, 4 bill, 5 internet
        // package, 6 traffic; any other id matches no case, so nothing is saved or shown. For
        // example, item 5 switched on saves true, shows the message, then requests the internet
        // package shortcut; switched off, it only saves false.
        switch (item.getId()) {
            case 1:
                AppDataManager.getInstance().setHasCreatedShortcutMoneyTransfer(checked);
                if (checked) {
                    view.showMessageShortcutCreatedSuccessfully(item);
                    // Each id also asks the view for its home-screen shortcut.
                    view.createMoneyTransferShortcut();
                }
                break;
            case 5:
                AppDataManager.getInstance().setHasCreatedInternetPackage(checked);
                if (checked) {
                    view.showMessageShortcutCreatedSuccessfully(item);
                    view.createInternetPackageShortcut();
                }
                break;
            case 3:
                AppDataManager.getInstance().setHasCreatedChargeShortcut(checked);
                if (checked) {
                    view.showMessageShortcutCreatedSuccessfully(item);
                    view.createChargeShortcut();
                }
                break;
            case 6:
                AppDataManager.getInstance().setHasCreatedTrafficShortcut(checked);
                if (checked) {
                    view.showMessageShortcutCreatedSuccessfully(item);
                    view.createTrafficShortcutClick();
                }
                break;
            case 2:
                AppDataManager.getInstance().setHasCreatedBetShortcut(checked);
                if (checked) {
                    view.showMessageShortcutCreatedSuccessfully(item);
                    view.createBetShortcut();
                }
                break;
            case 4:
                AppDataManager.getInstance().setHasCreatedBillShortcut(checked);
                if (checked) {
                    view.showMessageShortcutCreatedSuccessfully(item);
                    view.createBillShortcut();
                }
                break;
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
