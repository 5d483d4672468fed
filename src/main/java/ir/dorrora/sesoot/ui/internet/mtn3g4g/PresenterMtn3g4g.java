/*
 * Runs the internet-package screen: it fills the view's filters, pre-fills a phone number, loads
 * packages and starts the purchase of a chosen one. attachView drives the start-up in order: it
 * shows the filter lists, marks the stored selections, reads the view's input params and calls
 * loadInternetPackages. Packages are fetched once through PackageCache into allPackages, and later
 * reloads or filter changes only re-run filterPackages. filterPackages picks packages by sim card
 * type, duration id and charge type "3" and hands them to the view. Every asynchronous callback
 * checks view, which detachView sets to null.
 */
package ir.dorrora.sesoot.ui.internet.mtn3g4g;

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
import ir.dorrora.sesoot.utils.MtnUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

class PresenterMtn3g4g implements MtnInternetContract.PresenterContract {

    protected MtnInternetContract.ViewContract view;


    /**
     * Index 0 means prepaid in filterPackages, and any other index means not prepaid.
     */
    private int selectedSimcardType = 0;
    /**
     * Index into durationFilters, so that list needs at least two entries for the default of 1 to
     * work.
     */
    private int selectedDurationType = 1;
    /**
     * Makes the first display of packages wait 750 ms; the delayed runnable clears it.
     */
    private boolean initialLoad = true;

    private ArrayList<SearchFilter> simcardFilters = new ArrayList<>();
    private ArrayList<SearchFilter> durationFilters = new ArrayList<>();
    /**
     * Taken from the view in attachView; prefillPhoneNumber looks in it for "key_msisdn".
     */
    private HashMap<Serializable, Serializable> inputParams;
    private ArrayList<MobileOperator> mobileOperators = new ArrayList<>();


    /**
     * Stays null until the first successful load; after that, loadInternetPackages skips the cache
     * call and only filters again.
     */
    private ArrayList<ResponseInternetPackage.Package> allPackages;
    /**
     * The same list instance is cleared, refilled and passed to the view on every filter pass.
     */
    private ArrayList<ResponseInternetPackage.Package> filteredPackages;


    public PresenterMtn3g4g() {
        this.mobileOperators.addAll(MenuFactory.getInstance().getMobileOperators());
        this.simcardFilters.addAll(MtnUtils.getSimCardFilters());
        this.durationFilters.addAll(MtnUtils.getDurationTypeFilters());
    }

    @Override
    public void attachView(AbstractContract.BaseView baseView) {
        // Throws ClassCastException if the view does not implement
        // MtnInternetContract.ViewContract.
        view = (MtnInternetContract.ViewContract) baseView;
        view.showSimcardTypeFilters(simcardFilters);
        view.showDurationTypeFilters(durationFilters);

        // Runs after the show*Filters calls because the fragment's selection setters do nothing
        // until their adapters exist.
        view.setDurationItemSelected(selectedDurationType);
        view.setSimcardTypeSelected(selectedSimcardType);

        inputParams = view.getInputParams();
        prefillPhoneNumber();

        this.loadInternetPackages();
    }


    /**
     * prefill phone number
     * from the view's input params
     */
    private void prefillPhoneNumber() {

        // The value under "key_msisdn" is cast to String, so any other type stored there throws
        // ClassCastException.
        if (inputParams != null
                && inputParams.size() != 0 && inputParams.containsKey("key_msisdn")) {

            String msisdn = (String) inputParams.get("key_msisdn");
            view.setPhoneNumber(msisdn);
        }
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    private void loadInternetPackages() {

        if (!isAllowedToProceed())
            return;

        // Goes to PackageCache only when nothing has been loaded yet; otherwise it filters the
        // packages already held.
        if (allPackages == null) {

            view.showLoading();

            PackageCache.getInstance().getInternetPackages(new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    onInternetPackagesReceived((ResponseInternetPackage) response);
                }

                public void onInternetPackagesReceived(ResponseInternetPackage rip) {
                    view.hideLoading();
                    // A null response or null provider list shows the load-failure message and
                    // leaves allPackages as it was.
                    if (rip != null && rip.getProviders() != null) {
                        allPackages = new ArrayList<>();
                        allPackages.clear();
                        for (ResponseInternetPackage.Provider provider : rip.getProviders()) {
                            // Only providers with id "2" that have a non-empty package list add
                            // their packages.
                            if (provider.getPackages() != null
                                    && provider.getPackages().size() != 0
                                    && provider.getId().equals("2")) {
                                allPackages.addAll(provider.getPackages());
                            }
                        }
                        filterPackages();
                    } else {
                        view.showGetInternetPackagesFailed();
                    }

                }

                @Override
                public void onError(String errorMessage) {
                    view.hideLoading();
                    view.showError(errorMessage);
                }

                // Reports the call as canceled once detachView has set view to null.
                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });

        } else
            filterPackages();

    }

    @Override
    public void onClearPhoneNumberClick() {
        view.setPhoneNumber("");
    }

    @Override
    public void onSelectFromContactsClick() {
        view.openContactPicker();
    }

    @Override
    public void onNewContactSelected(String phoneNumber, String contactName) {
        // Numbers that fail validation are dropped without any message, and the contact name is
        // then not shown either.
        if (ValidationUtils.validateMsiSdn(phoneNumber)) {
            // The number is set on the view only if formatting gives a non-empty string.
            String msisdn = PidgetUtils.formatToIranCellPhoneNumber(phoneNumber);
            if (!TextUtils.isEmpty(msisdn))
                view.setPhoneNumber(msisdn);
            if (!TextUtils.isEmpty(contactName))
                view.showMessageContactNameSelected(contactName);
        }
    }


    @Override
    public void onNewSimcardTypeSelected(int index) {
        // Stores the index, then filters again right away.
        selectedSimcardType = index;
        filterPackages();
    }


    @Override
    public void onNewDurationTypeSelected(int index) {
        selectedDurationType = index;
        filterPackages();
    }

    @Override
    public void onReloadInternetPackagesClick() {
        loadInternetPackages();
    }

    /**
     * Rebuilds filteredPackages from allPackages under the current selections and shows it; if no
     * packages are loaded yet, nothing is shown.
     */
    private void filterPackages() {

        if (!isAllowedToProceed())
            return;

        if (filteredPackages == null)
            filteredPackages = new ArrayList<>();
        filteredPackages.clear();

        // For example, sim card index 0 keeps only packages whose isPrepaid() is true, and index 1
        // keeps only those where it is false.
        boolean isPrepaid = selectedSimcardType == 0;
        // The selected filter's id is turned into a String because it is compared with equals
        // against getDurationType().
        String durationId = String.valueOf(durationFilters.get(selectedDurationType).getId());

        if (allPackages != null) {
            for (ResponseInternetPackage.Package pack : allPackages) {
                if (pack.isPrepaid() == isPrepaid
                        && pack.getDurationType().equals(durationId)
                        && pack.getChargeType().equals("3"))
                    filteredPackages.add(pack);
            }

            if (this.initialLoad) {
                // Each call made while initialLoad is still true posts another delayed runnable.
                // The list is shared by reference, so each runnable shows whatever the latest
                // filtering put in it.
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initialLoad = false;
                        if (view != null) {
                            // Uses the operator at index 1 for the pay-button background, so
                            // mobileOperators must hold at least two entries.
                            view.showInternetPackages(filteredPackages, mobileOperators.get(1).getButtonPayBackground());
                        }
                    }
                }, 750);
            } else {
                view.showInternetPackages(filteredPackages, mobileOperators.get(1).getButtonPayBackground());
            }
        }
    }


    @Override
    public void onInternetPackagePurchaseClick(ResponseInternetPackage.Package pack) {

        String enteredPhoneNumber = view.getEnteredPhoneNumber();

        // An invalid entered number ends in showInvalidNumberError and no payment starts.
        if (ValidationUtils.validateMsiSdn(enteredPhoneNumber)) {

            // Charge type "2" goes to the GPRS payment flow; any other charge type goes to the
            // 3G/4G flow.
            if(pack.getChargeType().equals("2")){
                // The sender is the user's own MSISDN and the receiver is the number entered on
                // the screen.
                view.navigateToGprsInternetPayment(pack.getId(),
                        AppDataManager.getInstance().getUserMsisdn(),
                        view.getEnteredPhoneNumber(),
                        new PaymentManager.OnPaymentResultListener() {
                            @Override
                            public void onPaymentSuccessful(HashMap<String, String> data) {

                                // The result can arrive after detachView, so the view is checked
                                // before use.
                                if (view != null) {
                                    HashMap<Serializable, Serializable> extras = new HashMap<>();
                                    // Tells the receipt screen which report type to show.
                                    extras.put("report_type", "2");
                                    view.showSuccessfulPaymentReceipt(extras);
                                }

                            }

                            @Override
                            public void onPaymentFailed(HashMap<String, String> data) {

                                if (view != null)
                                    view.showFailedPaymentMessage();

                            }

                            @Override
                            public void onPaymentSecurityCompromised() {

                                if (view != null)
                                    view.showPaymentSecurityCompromisedMessage();

                            }
                        });
            }else{
                view.navigateTo3G4GInternetPayment(pack.getId(),
                        AppDataManager.getInstance().getUserMsisdn(),
                        view.getEnteredPhoneNumber(),
                        new PaymentManager.OnPaymentResultListener() {
                            @Override
                            public void onPaymentSuccessful(HashMap<String, String> data) {

                                if (view != null) {
                                    HashMap<Serializable, Serializable> extras = new HashMap<>();
                                    extras.put("report_type", "2");
                                    view.showSuccessfulPaymentReceipt(extras);
                                }

                            }

                            @Override
                            public void onPaymentFailed(HashMap<String, String> data) {

                                if (view != null)
                                    view.showFailedPaymentMessage();

                            }

                            @Override
                            public void onPaymentSecurityCompromised() {

                                if (view != null)
                                    view.showPaymentSecurityCompromisedMessage();

                            }
                        });
            }
        } else
            view.showInvalidNumberError();

    }

    @Override
    public void onSelectSelfNumberClick() {
        this.view.setPhoneNumber(AppDataManager.getInstance().getUserMsisdn());
    }

    @Override
    public void onPaymentClick() {

    }

    /**
     * Setting view to null first makes isCallCanceled return true and makes the payment callbacks
     * skip the view; then all InternetPackageService requests are canceled.
     */
    @Override
    public void detachView() {
        this.view = null;
        InternetPackageService.getInstance().cancelAllRequests();
    }

}
