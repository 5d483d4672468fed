package ir.dorrora.sesoot.ui.etcdrawermenu;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

/**
 * View and presenter pair for the "etc" sheet of the bottom bar. exit closes the sheet.
 */
public interface EtcDrawerContract {
    interface ViewContract extends AbstractContract.BaseView {
        void showEtcDrawerItems(ArrayList<OptionItem> items);

        void openAppPageInMarket();

        void exit();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onEtcDrawerItemClick(OptionItem item);
    }
}
