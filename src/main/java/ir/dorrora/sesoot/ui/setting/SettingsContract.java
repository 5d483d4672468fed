/*
 * Pairs the settings screen's view with its presenter. The presenter receives switch toggles with
 * the item and its new state. The view is told to list the items, to confirm a shortcut and to
 * create one of six kinds of home-screen shortcut.
 */
package ir.dorrora.sesoot.ui.setting;

import ir.dorrora.sesoot.data.settings.UserSettingsItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface SettingsContract {

    interface ViewContract extends AbstractContract.BaseView {

        void showUserSettingItems(ArrayList<UserSettingsItem> items);

        void showMessageShortcutCreatedSuccessfully(UserSettingsItem item);

        void createMoneyTransferShortcut();

        void createInternetPackageShortcut();

        void createChargeShortcut();

        void createTrafficShortcutClick();

        void createBetShortcut();

        void createBillShortcut();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onSettingItemClick(UserSettingsItem item, boolean checked);

    }
}
