/*
 * Loads internet packages once, keeps those of provider "1", and filters them by the selected
 * SIM-card type and duration for display, and it also handles phone number input and starts
 * payment for a chosen package. attachView must come first: it stores the view, shows both filter
 * lists with their current selections, and triggers the load. The full list is cached in
 * internetPackages, so later filter changes only refilter it. Asynchronous callbacks check
 * viewContract, which detachView nulls before cancelling requests on InternetPackageService.
 */
package ir.dorrora.sesoot.ui.internet.mciinternet;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.data.remote.service.InternetPackageService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.internet.cache.InternetPackageRepository;
import ir.dorrora.sesoot.utils.MciUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterMciInternet implements MciInternetContract.PresenterContract {

    protected MciInternetContract.ViewContract viewContract;
    /**
     * Index into simcardTypeFilters; 0 keeps prepaid packages in filterPackages and any other
     * value keeps non-prepaid ones.
     */
    private int simcardTypeIndex = 0;
    /**
     * Index into durationTypeFilters, starting at the second entry, and it must stay within that
     * list or filterPackages fails on get.
     */
    private int durationTypeIndex = 1;
    /**
     * Stays true until the first delayed display has run, so only the first shown list waits 750
     * ms.
     */
    private boolean isInitialDisplay = true;
    /**
     * Null until a response with providers arrives, and loadInternetPackages uses null as the
     * signal to fetch.
     */
    private ArrayList<ResponseInternetPackage.Package> internetPackages;
    /**
     * One instance is cleared and refilled on each filter pass, so the view receives the same list
     * object every time.
     */
    private ArrayList<ResponseInternetPackage.Package> filteredPackages;
    private ArrayList<SearchFilter> simcardTypeFilters = new ArrayList<>();
    private ArrayList<SearchFilter> durationTypeFilters = new ArrayList<>();

    /**
     * The filter lists are copied once here, so the indexes the view reports keep pointing at the
     * same entries.
     */
    PresenterMciInternet() {
        simcardTypeFilters.addAll(MciUtils.getSimCardFilters());
        durationTypeFilters.addAll(MciUtils.getDurationTypeFilters());
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The view must implement ViewContract, or this cast throws.
        viewContract = (MciInternetContract.ViewContract) view;
        viewContract.showSimcardTypeFilters(simcardTypeFilters);
        viewContract.showDurationTypeFilters(durationTypeFilters);
        viewContract.setDurationItemSelected(durationTypeIndex);
        viewContract.setSimcardTypeSelected(simcardTypeIndex);
        loadInternetPackages();
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(viewContract);
    }

    private void loadInternetPackages() {
        // When isAllowedToProceed is false, nothing is loaded or shown.
        if (isAllowedToProceed()) {
            // Packages are fetched only once. After that, the cached list from the provider is
            // passed through filterPackages with the current selection.
            if (internetPackages == null) {
                viewContract.showLoading();
                // isCallCanceled lets the listener report that the view has been detached in the
                // meantime.
                InternetPackageRepository.getInstance().getInternetPackages(new OnResponseListener() {
                    @Override
                    public void onSuccess(Object o) {
                        handlePackagesResponse((ResponseInternetPackage) o);
                    }

                    @Override
                    public void onError(String s) {
                        // internetPackages stays null on error, so a reload click fetches again.
                        viewContract.hideLoading();
                        viewContract.showError(s);
                    }

                    @Override
                    public boolean isCallCanceled() {
                        return viewContract == null;
                    }

                    public void handlePackagesResponse(ResponseInternetPackage response) {
                        viewContract.hideLoading();
                        if (response != null && response.getProviders() != null) {
                            internetPackages = new ArrayList<>();
                            internetPackages.clear();
                            for (ResponseInternetPackage.Provider provider : response.getProviders()) {
                                // Providers with null or empty package lists are skipped, and only
                                // provider id "1" contributes packages.
                                if (provider.getPackages() != null && provider.getPackages().size() != 0) {
                                    if (provider.getId().equals("1"))
                                        internetPackages.addAll(provider.getPackages());
                                }
                            }
                            filterPackages();
                        } else {
                            // With no response or no providers, internetPackages stays null and a
                            // later reload fetches again.
                            viewContract.showGetInternetPackagesFailed();
                        }
                    }
                });
            } else {
                filterPackages();
            }
        }
    }

    @Override
    public void onClearPhoneNumberClick() {
        viewContract.setPhoneNumber("");
    }

    @Override
    public void onSelectFromContactsClick() {
        viewContract.openContactPicker();
    }

    @Override
    public void onNewContactSelected(String phoneNumber, String contactName) {
        // Numbers that fail validation are ignored, so neither the field nor a message changes.
        if (ValidationUtils.validateMsiSdn(phoneNumber)) {
            String ir_phone = PidgetUtils.formatToIranCellPhoneNumber(phoneNumber);
            // The field is set only when formatting gives a non-empty result, while the contact
            // name message depends only on validation passing.
            if (!TextUtils.isEmpty(ir_phone))
                viewContract.setPhoneNumber(ir_phone);
            if (!TextUtils.isEmpty(contactName)) {
                viewContract.showMessageContactNameSelected(contactName);
            }
        }
    }

    @Override
    public void onNewSimcardTypeSelected(int typeIndex) {
        // The index is stored unchecked and applied immediately by refiltering.
        simcardTypeIndex = typeIndex;
        filterPackages();
    }

    @Override
    public void onNewDurationTypeSelected(int durationIndex) {
        durationTypeIndex = durationIndex;
        filterPackages();
    }

    @Override
    public void onReloadInternetPackagesClick() {
        loadInternetPackages();
    }

    private void filterPackages() {
        if (isAllowedToProceed()) {
            if (filteredPackages == null) {
                filteredPackages = new ArrayList<>();
            }
            filteredPackages.clear();
            // Example: index 0 gives isChargable true, so only packages with isPrepaid() true
            // pass; a duration filter with id 3 gives "3", which must equal the package's duration
            // type, and the charge type must be "8".
            boolean isChargable = simcardTypeIndex == 0;
            String durationType = String.valueOf(durationTypeFilters.get(durationTypeIndex).getId());
            // Before any packages have loaded, the view is left unchanged.
            if (internetPackages != null) {
                for (ResponseInternetPackage.Package item : internetPackages) {
                    if (item.isPrepaid() == isChargable && item.getDurationType().equals(durationType) && item.getChargeType().equals("8")) {
                        filteredPackages.add(item);
                    }
                }
                if (isInitialDisplay) {
                    // Filter changes within the 750 ms delay each post another delayed display,
                    // because the flag is cleared only when a runnable runs.
                    MainThreadImpl.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view may detach during the delay, hence the null check.
                            if (viewContract != null)
                                viewContract.showInternetPackages(filteredPackages);
                            isInitialDisplay = false;
                        }
                    }, 750L);
                } else {
                    viewContract.showInternetPackages(filteredPackages);
                }

            }
        }
    }

    @Override
    public void onInternetPackegePurchaseClick(ResponseInternetPackage.Package purchasedPackage) {
        if (ValidationUtils.validateMsiSdn(viewContract.getEnteredPhoneNumber())) {
            // The user's stored number from AppDataManager is passed as well as the entered target
            // number.
            viewContract.navigateToMciInternetPayment(purchasedPackage.getId(), AppDataManager.getInstance().getUserMsisdn(), viewContract.getEnteredPhoneNumber(),
                    new PaymentManager.OnPaymentResultListener() {

                        @Override
                        public void onPaymentSuccessful(HashMap<String, String> reserveParams) {
                            // Payment results can arrive after detach, so each callback checks the
                            // view first.
                            if (viewContract != null) {
                                HashMap<Serializable, Serializable> reportData = new HashMap<Serializable, Serializable>();
                                reportData.put("report_type", "2");
                                viewContract.showSuccessfulPaymentReceipt(reportData);
                            }
                        }

                        @Override
                        public void onPaymentFailed(HashMap<String, String> reserveParams) {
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
            // A purchase with an invalid entered number only shows an error and starts no payment.
            viewContract.showInvalidNumberError();
        }
    }

    @Override
    public void onSelectSelfNumberClick() {
        // The stored own number is set without the validation applied to contact numbers.
        viewContract.setPhoneNumber(AppDataManager.getInstance().getUserMsisdn());
    }

    @Override
    public void detachView() {
        // Nulling the view makes the pending callbacks' checks and isCallCanceled skip further
        // view updates.
        viewContract = null;
        InternetPackageService.getInstance().cancelAllRequests();
    }

    @Override
    public void onPaymentClick() {
    }
}
