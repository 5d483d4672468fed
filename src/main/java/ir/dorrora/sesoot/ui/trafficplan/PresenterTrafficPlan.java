/*
 * Drives the traffic plan screen. Attaching shows today's Persian date and loads the available
 * time slices, and later clicks check today's receipt, fetch plate history (kept after the first
 * fetch) and record the chosen plate, Parsi code and slice. On payment it checks the inputs, joins
 * the plate parts with "*" and hands them, with the chosen slice's id and amount, to the view's
 * payment navigation. Every service callback reports itself canceled once detachView has cleared
 * view. attachView must run first, since most methods use view without a null check.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.trafficplan.ResponsePlateHistory;
import ir.dorrora.sesoot.data.remote.model.trafficplan.ResponseTodayReceiptCheck;
import ir.dorrora.sesoot.data.remote.model.trafficplan.ResponseTrafficPlanTimeSlices;
import ir.dorrora.sesoot.data.remote.service.TrafficPlanService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;
import ir.dorrora.sesoot.utils.PlateNoUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import saman.zamani.persiandate.PersianDate;

public class PresenterTrafficPlan implements TrafficPlanContract.PresenterContract {


    private TrafficPlanContract.ViewContract view;
    /**
     * Last successfully loaded slices, null until a load succeeds; onPaymentClick reads the chosen
     * slice from it by selectedTrafficPlanIndex.
     */
    private ArrayList<ResponseTrafficPlanTimeSlices.TimedPlanItem> timedPlanItems;
    /**
     * Plate history cache: null means not fetched, so the next click sends a request; it is filled
     * only from a response holding at least one plate.
     */
    private ArrayList<PlateNumber> plates;
    /**
     * Set either from a picked history plate or from the Parsi code list; isPlateInputValid
     * rejects payment while it is null.
     */
    private PlateParsiCode selectedParsiCode;
    /**
     * -1 means no slice picked, and onPaymentClick stops with an error while it stays -1.
     */
    private int selectedTrafficPlanIndex = -1; // none

    @Override
    public void attachView(AbstractContract.BaseView view) {

        // The view must implement ViewContract, or this cast throws ClassCastException.
        this.view = (TrafficPlanContract.ViewContract) view;

        this.view.showTodayDate(PersianDateUtils.getDateWithNames(new PersianDate(System.currentTimeMillis())));
        loadTrafficPlans();
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);

    }

    private void loadTrafficPlans() {
        // When the shared check refuses, no loading indicator is shown and no request is sent.
        if (!isAllowedToProceed()) {
            return;
        }

        this.view.showLoadingForGetPlans();
        BaseRequest request = new BaseRequest();
        // Each request carries the app's instance id from AppDataManager.
        request.setInstanceId(AppDataManager.getInstance().getGuid());
        TrafficPlanService.getInstance().getAvailableTrafficPlan(request, new OnResponseListener<ResponseTrafficPlanTimeSlices>() {


            @Override
            public void onSuccess(ResponseTrafficPlanTimeSlices response) {
                onPlansReceived(response);
            }

            public void onPlansReceived(ResponseTrafficPlanTimeSlices response) {

                view.hideLoading();

                // A null response, missing data or an empty list is treated as a failed load.
                if (response != null && response.getData() != null && response.getData().getTimedPlanItems() != null && response.getData().getTimedPlanItems().size() != 0) {

                    // addAll copies references, so the start hour formatting below also shows in
                    // the items kept here.
                    timedPlanItems = new ArrayList<ResponseTrafficPlanTimeSlices.TimedPlanItem>();
                    timedPlanItems.addAll(response.getData().getTimedPlanItems());

                    for (ResponseTrafficPlanTimeSlices.TimedPlanItem item : response.getData().getTimedPlanItems()) {
                        // Normalises hours such as "8" to "8:00" before display.
                        item.setStartHour(formatStartHour(item.getStartHour()));
                    }


                    view.showTimeSlices(response.getData().getTimedPlanItems());
                    view.showDisclaimer();
                } else {
                    view.showGetTrafficPlansFailed();
                }

            }

            @Override
            public void onError(String errorMessage) {
                view.hideLoading();
                view.showError(errorMessage);
            }

            @Override
            public boolean isCallCanceled() {
                // Reports the call canceled once detachView has set view to null.
                return view == null;
            }

        });

    }

    /**
     * Returns null, empty and already colon-containing values unchanged and appends ":00" to
     * anything else, e.g. "14" becomes "14:00".
     */
    private String formatStartHour(String startHour) {

        if (!TextUtils.isEmpty(startHour)) {
            if (startHour.contains(":")) {
                return startHour;
            } else {
                return startHour + ":00";
            }
        }
        return startHour;


    }

    @Override
    public void onReloadTrafficPlanItemsClick() {
        loadTrafficPlans();
    }

    @Override
    public void onCheckTodayReceiptClick() {

        view.showLoadingForCheckTodayReceipt();
        BaseRequest request = new BaseRequest();
        request.setInstanceId(AppDataManager.getInstance().getGuid());
        TrafficPlanService.getInstance().hasReceiptForToday(request, new OnResponseListener<ResponseTodayReceiptCheck>() {


            @Override
            public void onSuccess(ResponseTodayReceiptCheck response) {
                onTodayReceiptChecked(response);
            }

            public void onTodayReceiptChecked(ResponseTodayReceiptCheck response) {

                view.hideLoading();

                // A blank receipt status counts as a failed check, just like a missing response.
                if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getReceiptStatus())) {
                    view.showTodayReceiptStatus(response.getData().getReceiptStatus());
                } else {
                    view.showCheckTodayReceiptFailed();
                }

            }

            @Override
            public void onError(String errorMessage) {
                view.hideLoading();
                view.showError(errorMessage);
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }

        });
    }

    @Override
    public void onShowMyPlatesListClick() {

        if (!isAllowedToProceed()) {
            return;
        } else if (plates != null && plates.size() != 0) {
            // for preventing api request multiple time, we save the first result as an instance variable
            view.showPlatesList(plates);
            return;
        } else if (plates != null && plates.size() == 0) {
            view.showNoPlateHistoryAvailable();
            return;
        }


        view.showLoadingForPlateHistory();
        BaseRequest request = new BaseRequest();
        request.setInstanceId(AppDataManager.getInstance().getGuid());
        TrafficPlanService.getInstance().getMyPlateHistory(request, new OnResponseListener<ResponsePlateHistory>() {


            @Override
            public void onSuccess(ResponsePlateHistory response) {
                onPlateHistoryReceived(response);
            }

            public void onPlateHistoryReceived(ResponsePlateHistory response) {

                view.hideLoading();

                // A list that is empty, or that holds a single plate with an empty number, means
                // no history, e.g. one entry with number "". This is checked before the null case,
                // so a null response, data or plate list falls through to the failure message.
                if (response != null && response.getData() != null && response.getData().getPlates() != null && (response.getData().getPlates().size() == 0 || (response.getData().getPlates().size() == 1 && TextUtils.isEmpty(response.getData().getPlates().get(0).getNumber())))) {
                    view.showNoPlateHistoryAvailable();
                } else if (response == null || response.getData() == null || response.getData().getPlates() == null) {
                    view.showGetPlateHistoryFailed();
                } else {
                    // Only here is the cache filled, so later clicks reuse these plates without
                    // another request.
                    plates = new ArrayList<PlateNumber>();
                    plates.addAll(PlateNoUtils.getInstance().convertToPlateNumber(response.getData().getPlates()));
                    view.showPlatesList(plates);
                }


            }

            @Override
            public void onError(String errorMessage) {
                view.hideLoading();
                view.showError(errorMessage);
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }

        });
    }

    @Override
    public void onShowParsiCharactersClick() {
        view.showParsiCodeList();
    }

    @Override
    public void onNewPlateSelected(int selectedPosition) {

        // -1 means nothing picked; any other position indexes plates, so the history must already
        // be loaded.
        if (selectedPosition != -1) {
            view.setNewSelectedPlate(plates.get(selectedPosition));
            // Picking a history plate also adopts its Parsi code, so payment uses it without a
            // separate letter choice.
            selectedParsiCode = plates.get(selectedPosition).getParsiCode();
        }

    }

    @Override
    public void onNewParsiCharacterSelected(PlateParsiCode plateParsiCode) {
        selectedParsiCode = plateParsiCode;
        view.setNewSelectedParsiCode(plateParsiCode.getCharacter());

    }

    @Override
    public void onNewTrafficPlanSelected(int selectedPosition) {
        // The position is stored unchecked and later indexes timedPlanItems in onPaymentClick.
        selectedTrafficPlanIndex = selectedPosition;
    }

    @Override
    public void onPaymentClick() {

        // Checks run in order: the shared permission check, then the plate fields and letter, then
        // the slice choice.
        if (!isAllowedToProceed()) {
            return;
        } else if (!isPlateInputValid()) {
            view.showPlateNotEnteredError();
            return;
        } else if (selectedTrafficPlanIndex == -1) {
            view.showTrafficPlanNotSelectedError();
            return;
        }

        String prefix = view.getPlatePrefix();
        String suffix = view.getPlateSuffix();
        String provinceCode = view.getPlateProvinceCode();
        // For prefix "12", suffix "345" and province "67" this gives "12*<code>*345*67", with the
        // Parsi code's code between the stars.
        String plateDetails = prefix + "*" + selectedParsiCode.getCode() + "*" + suffix + "*" + provinceCode;

        // The slice's amount is passed as text through String.valueOf.
        view.navigateToTrafficPlanPayment(plateDetails, timedPlanItems.get(selectedTrafficPlanIndex).getId(), String.valueOf(timedPlanItems.get(selectedTrafficPlanIndex).getAmount()),
                new PaymentManager.OnPaymentResultListener() {
                    @Override
                    public void onPaymentSuccessful(HashMap<String, String> paymentResult) {
                        // Payment results can arrive after detachView, so each branch checks view
                        // before using it.
                        if (view != null) {

                            HashMap<Serializable, Serializable> data = new HashMap<>();
                            // The receipt data carries only the report type entry.
                            data.put("report_type", "5");
                            view.showSuccessfulPaymentReceipt(data);
                        }
                    }

                    @Override
                    public void onPaymentFailed(HashMap<String, String> paymentResult) {
                        if (view != null) {
                            view.showFailedPaymentMessage();
                        }
                    }

                    @Override
                    public void onPaymentSecurityCompromised() {
                        if (view != null) {
                            view.showPaymentSecurityCompromisedMessage();
                        }
                    }
                }

        );

    }

    /**
     * All three typed plate parts must pass ValidationUtils.validateNumber, and a Parsi code must
     * have been chosen.
     */
    private boolean isPlateInputValid() {
        String prefix = view.getPlatePrefix();
        String suffix = view.getPlateSuffix();
        String provinceCode = view.getPlateProvinceCode();

        return ValidationUtils.validateNumber(prefix) && ValidationUtils.validateNumber(suffix) && ValidationUtils.validateNumber(provinceCode) && selectedParsiCode != null;


    }


    @Override
    public void detachView() {
        // Clearing view makes pending callbacks report themselves canceled; cancelAllRequests then
        // stops every request on the shared TrafficPlanService instance.
        view = null;
        TrafficPlanService.getInstance().cancelAllRequests();

    }
}
