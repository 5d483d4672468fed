/*
 * Defines the two sides of the traffic plan screen. The view side shows loading, results and
 * failures for time slices, today's receipt and plate history, shows selections and input errors,
 * and gives the typed plate parts back to the presenter. The presenter side takes the screen's
 * clicks and list selections. PresenterTrafficPlan implements the presenter and calls back into
 * the view, while payment navigation and the base lifecycle methods come from the extended
 * contracts.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import ir.dorrora.sesoot.data.remote.model.trafficplan.ResponseTrafficPlanTimeSlices;
import ir.dorrora.sesoot.ui.base.contract.AbstractPaymentContract;
import ir.dorrora.sesoot.ui.base.contract.AbstractTrafficPlanPaymentContract;

import java.util.ArrayList;

public interface TrafficPlanContract {


    interface ViewContract extends AbstractTrafficPlanPaymentContract.BaseView {

        void showLoadingForGetPlans();

        void showTimeSlices(ArrayList<ResponseTrafficPlanTimeSlices.TimedPlanItem> timedPlanItems);

        void showGetTrafficPlansFailed();

        void showLoadingForCheckTodayReceipt();

        void showTodayReceiptStatus(String receiptStatus);

        void showCheckTodayReceiptFailed();

        void showLoadingForPlateHistory();

        /**
         * Called with the presenter's cached list, both on first load and on later clicks.
         */
        void showPlatesList(ArrayList<PlateNumber> platesList);

        void showGetPlateHistoryFailed();

        void showNoPlateHistoryAvailable();

        void showTodayDate(String todayDate);

        void showParsiCodeList();

        void setNewSelectedPlate(PlateNumber selectedPlate);

        void setNewSelectedParsiCode(String selectedParsiCode);

        void showPlateNotEnteredError();

        void showTrafficPlanNotSelectedError();

        /**
         * These three getters return raw text that the presenter checks with
         * ValidationUtils.validateNumber before payment and then joins into the plate string.
         */
        String getPlatePrefix();

        String getPlateSuffix();

        String getPlateProvinceCode();

        void showDisclaimer();

    }

    interface PresenterContract extends AbstractPaymentContract.BasePresenter {
        void onReloadTrafficPlanItemsClick();
        void onCheckTodayReceiptClick();
        void onShowMyPlatesListClick();
        void onShowParsiCharactersClick();
        /**
         * The position indexes the loaded plate history, and -1 means no plate was picked.
         */
        void onNewPlateSelected(int selectedItemPosition);
        void onNewParsiCharacterSelected(PlateParsiCode selectedParsiCode);
        /**
         * The position is kept and later indexes the loaded slices when payment starts.
         */
        void onNewTrafficPlanSelected(int selectedItemPosition);



    }

}
