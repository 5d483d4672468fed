/*
 * Pairs a shortcut menu presenter with its view. The presenter supplies the menu's option items
 * and reacts to a tapped item; the view adds nothing beyond the base view contract.
 */
package ir.dorrora.sesoot.shortcut.ui.menu;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface ShortcutMenuContract {

    interface PresenterContract extends AbstractContract.BasePresenter {
        ArrayList<OptionItem> getShortcutTypesMenu();

        void onOptionItemClick(OptionItem optionItem);
    }

    interface ViewContract extends AbstractContract.BaseView {

    }

}
