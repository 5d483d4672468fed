/*
 * Defines how the charity menu and its presenter talk: the presenter hears of a chosen center and
 * a confirmed amount and tells the view to open amount entry.
 */
package ir.dorrora.sesoot.ui.charity.menu;

import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;
import ir.dorrora.sesoot.ui.base.contract.AbstractCharityPaymentContract;

/**
 * A contact between view and presenter of {@link FragmentCharityMenu}
 */

public interface CharityMenuContract {

    interface ViewContract extends AbstractCharityPaymentContract.BaseView {

        void navigateToEnterAmount(String logoUrl, String charityCenterName);

    }

    interface PresenterContract extends AbstractCharityPaymentContract.BasePresenter {

        void onNewCharityCenterSelected(ResponseCharityGet.Center center);

        void onConfirmAmount(String amount);

    }

}
