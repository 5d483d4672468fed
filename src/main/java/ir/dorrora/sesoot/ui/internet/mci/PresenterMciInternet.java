/*
 * Drives a screen for buying internet packages for one mobile operator. It keeps the full package
 * list fetched through PackageCache, narrows it by a SIM-card-type index and a duration filter,
 * and pushes the result to the attached view. attachView must run before the other calls: it sets
 * viewContract, shows both filter lists with their starting selections, prefills the phone number
 * from the view's input params and starts loading. Filter changes and reloads re-run
 * showFilteredPackages against the stored list. A purchase click checks the entered number and
 * hands the package id, the user's own number and the destination to the view's payment flow.
 * detachView clears the view, which also marks pending package callbacks as canceled.
 */
package ir.dorrora.sesoot.ui.internet.mci;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.MobileOperator;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.data.remote.service.InternetPackageService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.internet.menu.PackageCache;
import ir.dorrora.sesoot.utils.MciUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter class for MCI internet package payment
 */

public class PresenterMciInternet implements MciInternetContract.PresenterContract {

    /**
     * Set by attachView and cleared by detachView; callbacks check it for null because they can
     * arrive after detach.
     */
    protected MciInternetContract.ViewContract viewContract;
    /**
     * All packages kept from the last valid response; null until one arrives, which is what makes
     * loadInternetPackages fetch instead of re-filtering.
     */
    private ArrayList<ResponseInternetPackage.Package> packages;
    /**
     * Created once and cleared on every filter pass, so the view is always handed the same list
     * object.
     */
    private ArrayList<ResponseInternetPackage.Package> filteredPackages;
    private ArrayList<MobileOperator> mobileOperators;
    private ArrayList<SearchFilter> simcardTypeFilters;
    private ArrayList<SearchFilter> durationTypeFilters;
    /**
     * Index 0 is treated as prepaid and any other index as not prepaid.
     */
    private int simcardTypeIndex = 0;
    /**
     * Starts on the second duration filter; showFilteredPackages reads durationTypeFilters at this
     * index, so that list needs at least two entries.
     */
    private int durationTypeIndex = 1;
    /**
     * True until the first delayed display has run.
     */
    private boolean initialLoad = true;
    private HashMap<Serializable, Serializable> inputParams;

    PresenterMciInternet() {
        //init lists
        simcardTypeFilters = new ArrayList<>();
        durationTypeFilters = new ArrayList<>();
        mobileOperators = new ArrayList<>();

        //set data
        mobileOperators.addAll(MenuFactory.getInstance().getMobileOperators());
        simcardTypeFilters.addAll(MciUtils.getSimCardFilters());
        durationTypeFilters.addAll(MciUtils.getDurationTypeFilters());

    }

    @Override
    public void onSelectSelfNumberClick() {

        // Fills the number field with the number stored for the current user.
        String userMsisdn = AppDataManager.getInstance().getUserMsisdn();
        viewContract.setPhoneNumber(userMsisdn);
    }

    @Override
    public void onPaymentClick() {
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // Order matters: the view must be stored before the filters are shown, and inputParams
        // must be read before prefillPhoneNumber uses it.
        this.viewContract = (MciInternetContract.ViewContract) view;
        this.viewContract.showSimcardTypeFilters(simcardTypeFilters);
        this.viewContract.showDurationTypeFilters(durationTypeFilters);
        this.viewContract.setDurationItemSelected(durationTypeIndex);
        this.viewContract.setSimcardTypeSelected(simcardTypeIndex);

        inputParams = this.viewContract.getInputParams();
        prefillPhoneNumber();

        loadInternetPackages();
    }

    private void prefillPhoneNumber() {
        // Only a present, non-empty map holding key_msisdn prefills the number, and the value is
        // cast to String.
        if (inputParams != null && inputParams.size() != 0 && inputParams.containsKey("key_msisdn")) {
            String msisdn = (String) inputParams.get("key_msisdn");
            viewContract.setPhoneNumber(msisdn);
        }
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(viewContract);
    }

    private void loadInternetPackages() {

        //do not load packages again if they're already loaded
        if (!isAllowedToProceed()) return;
        // A previous successful load is reused, so changing filters or tapping reload after data
        // exists makes no new request.
        if (packages != null) {
            showFilteredPackages();
            return;
        }

        // show loading screen
        viewContract.showLoading();
        // get packages
        PackageCache.getInstance().getInternetPackages(new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((ResponseInternetPackage) response);
            }

            @Override
            public void onError(String message) {
                viewContract.hideLoading();
                viewContract.showError(message);
            }

            @Override
            public boolean isCallCanceled() {
                // Once detachView has nulled the view, the request is reported as canceled.
                return viewContract == null;
            }
        });
    }

    private void handleResponse(ResponseInternetPackage response) {

        // Loading is hidden before validation so that both the failure path and the success path
        // leave it hidden.
        viewContract.hideLoading();
        //invalid response
        if (response == null || response.getProviders() == null) {
            // packages stays null here, so a later reload fetches again.
            viewContract.showGetInternetPackagesFailed();
            return;
        }

        // From here on packages is non-null even if no provider matches, so a reload will only
        // re-filter this possibly empty list.
        packages = new ArrayList<>();
        packages.clear();

        //now that response is validated, select packages from it
        for (ResponseInternetPackage.Provider provider : response.getProviders())
            //check if packages are available for this operator
            if (provider.getPackages() != null && provider.getPackages().size() != 0 && provider.getId().equals("1")) {
                // Packages from every provider with id "1" and a non-empty list are appended in
                // response order.
                packages.addAll(provider.getPackages());
            }

        showFilteredPackages();
    }

    @Override
    public void onClearPhoneNumberClick() {
        viewContract.setPhoneNumber("");
    }

    @Override
    public void onSelectFromContactsClick() {
        viewContract.openContactPicker();
    }

    @Override public void onNewContactSelected(String phoneNumber, String name) {
        // Invalid numbers are dropped silently. A valid one is reformatted and set only if
        // formatting yields text, and the name is shown only when present.
        if (!ValidationUtils.validateMsiSdn(phoneNumber)) return;

        String tempPhone = PidgetUtils.formatToIranCellPhoneNumber(phoneNumber);
        if (!TextUtils.isEmpty(tempPhone)) viewContract.setPhoneNumber(tempPhone);
        if (!TextUtils.isEmpty(name)) viewContract.showMessageContactNameSelected(name);
    }

    @Override
    public void onNewSimcardTypeSelected(int newIndex) {

        // Stores the new index and re-filters the cached packages at once; before the first load
        // this only clears the filtered list.
        simcardTypeIndex = newIndex;
        showFilteredPackages();
    }

    @Override
    public void onNewDurationTypeSelected(int newIndex) {

        durationTypeIndex = newIndex;
        showFilteredPackages();
    }

    @Override
    public void onReloadInternetPackagesClick() {
        loadInternetPackages();
    }

    private void showFilteredPackages() {

        if (!isAllowedToProceed()) return;
        if (filteredPackages == null) filteredPackages = new ArrayList<>();
        filteredPackages.clear();

        boolean prepaid = simcardTypeIndex == 0;
        // The filter id is turned into a string to match the package's duration type, so a filter
        // id of 3 matches only packages whose duration type is "3".
        String durationType = String.valueOf(durationTypeFilters.get(durationTypeIndex).getId());

        //select packages from list of all packages
        if (packages != null) {
            // A package is kept only when its prepaid flag, its duration type and a charge type of
            // "8" all match.
            for (ResponseInternetPackage.Package internetPackage : packages)

                // make sure internet package is of the requested type and duration
                if (internetPackage.isPrepaid() == prepaid && internetPackage.getDurationType().equals(durationType) && internetPackage.getChargeType().equals("8")) {
                    filteredPackages.add(internetPackage);
                }
            //delay the first display

            if (initialLoad) {
                // The first display is posted 750 ms later on the main thread. initialLoad flips
                // only when that runnable runs, and the runnable re-checks the view because a
                // detach may happen meanwhile. The pay button background comes from the first
                // mobile operator, so that list must not be empty.
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (viewContract != null) {
                            viewContract.showInternetPackages(filteredPackages, mobileOperators.get(0).getButtonPayBackground());
                        }
                        initialLoad = false;
                    }
                }, 750);
            } else viewContract.showInternetPackages(filteredPackages, mobileOperators.get(0).getButtonPayBackground());
        }
    }

    @Override
    public void onInternetPackegePurchaseClick(ResponseInternetPackage.Package internetPackage) {

        // The entered number is validated; the payer passed on is the stored user number and the
        // destination is the entered one.
        if (ValidationUtils.validateMsiSdn(viewContract.getEnteredPhoneNumber())) {

            String id = internetPackage.getId();
            String msisdn = AppDataManager.getInstance().getUserMsisdn();
            String destination = viewContract.getEnteredPhoneNumber();

            viewContract.navigateToMciInternetPayment(id, msisdn, destination, new PaymentManager.OnPaymentResultListener() {

                @Override
                public void onPaymentSuccessful(HashMap<String, String> receiptParams) {
                    if (viewContract != null) {
                        // The receipt gets a new map holding only report_type set to "2".
                        HashMap<Serializable, Serializable> normalizedParams = new HashMap<>();

                        normalizedParams.put("report_type", "2");

                        viewContract.showSuccessfulPaymentReceipt(normalizedParams);
                    }
                }

                @Override
                public void onPaymentFailed(HashMap<String, String> receiptParams) {
                    if (viewContract != null) {
                        viewContract.showFailedPaymentMessage();
                    }
                }

                @Override
                public void onPaymentSecurityCompromised() {
                    if (viewContract != null) {
                        viewContract.showPaymentSecurityCompromisedMessage();
                    }
                }
            });
        } else {
            viewContract.showInvalidNumberError();
        }
    }

    @Override
    public void detachView() {
        // Nulling the view lets isCallCanceled and the payment callbacks see the detach; pending
        // InternetPackageService requests are also canceled.
        viewContract = null;
        InternetPackageService.getInstance().cancelAllRequests();
    }


}
