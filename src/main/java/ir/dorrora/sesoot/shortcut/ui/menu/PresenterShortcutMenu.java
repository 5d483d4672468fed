/*
 * Presenter for the shortcut menu screen. It holds the attached view from attachView until
 * detachView. The menu list, the proceed check and the item-click handler return fixed values or
 * do nothing.
 */
package ir.dorrora.sesoot.shortcut.ui.menu;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public class PresenterShortcutMenu implements ShortcutMenuContract.PresenterContract {

    private ShortcutMenuContract.ViewContract view;

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast throws ClassCastException if the BaseView passed in does not also implement
        // ShortcutMenuContract.ViewContract.
        this.view = (ShortcutMenuContract.ViewContract) view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public ArrayList<OptionItem> getShortcutTypesMenu() {
        return null;
    }

    @Override
    public boolean isAllowedToProceed() {
        return false;
    }

    @Override
    public void onOptionItemClick(OptionItem optionItem) {

    }
}
