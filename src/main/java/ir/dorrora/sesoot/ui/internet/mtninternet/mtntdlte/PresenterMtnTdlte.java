/*
 * Loads internet packages, filters them by the SIM card type and duration chosen in the view, and
 * handles phone-number entry and purchase for a view implementing
 * MtnInternetContract.ViewContract. attachView shows the filter lists and the current selections,
 * then fetches packages through InternetPackageRepository once, keeping only those of the provider
 * whose id is "2". Later attaches reuse that cached list. Every selection change re-runs
 * filterPackages over the cached list. detachView nulls the view and cancels
 * InternetPackageService requests; callbacks that may arrive later test for a null view, or report
 * the call as canceled.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.mtntdlte;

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
import ir.dorrora.sesoot.ui.internet.mtninternet.menu.PresenterMtnInternetMenu;
import ir.dorrora.sesoot.ui.internet.mtninternet.mtn3g4g.MtnInternetContract;
import ir.dorrora.sesoot.utils.MtnUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterMtnTdlte implements MtnInternetContract.PresenterContract {
    /**
     * Null between detachView and the next attachView.
     */
    protected MtnInternetContract.ViewContract viewContract;
    /**
     * Null means the packages were never fetched, which makes loadInternetPackages call the
     * repository; once set, the list is reused.
     */
    private ArrayList<ResponseInternetPackage.Package> allPackages;
    private ArrayList<ResponseInternetPackage.Package> filteredPackages;
    /**
     * Stays true until the delayed first display runs, not merely until the first filtering.
     */
    private boolean firstLoad = true;

    /**
     * Index 0 selects prepaid packages and any other index selects non-prepaid ones;
     * durationTypeIndex indexes durationFilters, so that list needs at least four entries for the
     * default of 3.
     */
    private int simcardTypeIndex = 0;
    private int durationTypeIndex = 3;

    private ArrayList<SearchFilter> simcardFilters;
    private ArrayList<SearchFilter> durationFilters;

    /**
     * The filter lists are copied into lists owned by this presenter.
     */
    PresenterMtnTdlte() {
        this.simcardFilters = new ArrayList<>();
        this.durationFilters = new ArrayList<>();

        simcardFilters.addAll(MtnUtils.getSimCardFilters());
        durationFilters.addAll(MtnUtils.getDurationTypeFilters());
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        viewContract = (MtnInternetContract.ViewContract) view;

        viewContract.showSimcardTypeFilters(simcardFilters);
        viewContract.showDurationTypeFilters(durationFilters);

        // The selections are indexes into the lists shown just above.
        viewContract.setDurationItemSelected(durationTypeIndex);
        viewContract.setSimcardTypeSelected(simcardTypeIndex);

        loadInternetPackages();
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(viewContract);
    }

    private void loadInternetPackages() {
        if (isAllowedToProceed()) {
            // Only the first load goes to the repository; on later loads the cached list is shown
            // as is, without running filterPackages.
            if (allPackages == null) {
                viewContract.showLoading();

                InternetPackageRepository.getInstance().getInternetPackages(
                        new OnResponseListener() {
                            @Override
                            public void onSuccess(Object response) {
                                handleInternetPackages((ResponseInternetPackage) response);
                            }

                            @Override
                            public void onError(String errorMessage) {
                                viewContract.hideLoading();
                                viewContract.showError(errorMessage);
                            }

                            @Override
                            public boolean isCallCanceled() {
                                // Reports the call as canceled once detachView has nulled the
                                // view.
                                return viewContract == null;
                            }

                            public void handleInternetPackages(ResponseInternetPackage response) {
                                viewContract.hideLoading();
                                if (response != null && response.getProviders() != null) {
                                    // Each response builds a fresh list that replaces any earlier
                                    // one.
                                    allPackages = new ArrayList<>();
                                    allPackages.clear();

                                    for (ResponseInternetPackage.Provider provider : response.getProviders()) {
                                        // Providers with a null or empty package list are skipped,
                                        // and of the rest only id "2" contributes; with providers
                                        // "1", "2" and "3" all holding packages, only those of "2"
                                        // are kept.
                                        if (provider.getPackages() != null && provider.getPackages().size() != 0) {
                                            if (provider.getId().equals("2"))
                                                allPackages.addAll(provider.getPackages());
                                        }
                                    }

                                    // A null response, or one without providers, shows the failure
                                    // message instead of any packages.
                                    filterPackages();
                                } else
                                    viewContract.showGetInternetPackagesFailed();
                            }
                        }
                );
            } else
                viewContract.showInternetPackages(allPackages);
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
        // A number that fails validateMsiSdn is ignored without any message; the number and the
        // contact name are then shown independently, each only if it is non-empty.
        if (ValidationUtils.validateMsiSdn(phoneNumber)) {
            String formattedNumber = PidgetUtils.formatToIranCellPhoneNumber(phoneNumber);

            if (!TextUtils.isEmpty(formattedNumber))
                viewContract.setPhoneNumber(formattedNumber);

            if (!TextUtils.isEmpty(contactName))
                viewContract.showMessageContactNameSelected(contactName);
        }
    }

    @Override
    public void onNewSimcardTypeSelected(int simcardTypeIndex) {
        // Storing the index before filtering makes filterPackages read the new selection.
        this.simcardTypeIndex = simcardTypeIndex;
        filterPackages();
    }

    @Override
    public void onNewDurationTypeSelected(int durationTypeIndex) {
        this.durationTypeIndex = durationTypeIndex;
        filterPackages();
    }

    @Override
    public void onReloadInternetPackagesClick() {
        // Reloading takes the packages held by the PresenterMtnInternetMenu instance instead of
        // fetching, and no provider filter is applied to them.
        allPackages = new ArrayList<>();
        allPackages.addAll(PresenterMtnInternetMenu.getInstance().getPackages());
        filterPackages();
    }

    /**
     * The one filteredPackages list is reused and cleared on each run. A package is kept when its
     * prepaid flag matches the SIM card choice, its duration type equals the selected duration
     * filter's id as a string, and its charge type is "7"; with simcardTypeIndex 1, only
     * non-prepaid packages can pass.
     */
    private void filterPackages() {
        if (isAllowedToProceed()) {
            if (filteredPackages == null)
                filteredPackages = new ArrayList<>();
            filteredPackages.clear();

            boolean isPrepaidFilter = (simcardTypeIndex == 0);
            // Throws if durationTypeIndex is not a valid index into durationFilters.
            String durationId = String.valueOf(durationFilters.get(durationTypeIndex).getId());

            if (allPackages != null) {
                for (ResponseInternetPackage.Package pkg : allPackages)
                    if (pkg.isPrepaid() == isPrepaidFilter && pkg.getDurationType().equals(durationId))
                        if (pkg.getChargeType().equals("7"))
                            filteredPackages.add(pkg);

                // The first display is posted with a 750 delay. The runnable shows the same list
                // object that filtering keeps refilling, so it shows whatever the latest filter
                // produced. Filter changes made before it runs also take this delayed path.
                if (firstLoad) {
                    MainThreadImpl.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been detached during the delay.
                            if (viewContract != null)
                                viewContract.showInternetPackages(filteredPackages);

                            firstLoad = false;
                        }
                    }, 750L);
                } else
                    viewContract.showInternetPackages(filteredPackages);
            }
        }
    }

    @Override
    public void onInternetPackagePurchaseClick(final ResponseInternetPackage.Package selectedPackage) {
        // The entered number must pass validateMsiSdn; the package id, the stored user MSISDN and
        // the entered number are then passed to the payment screen.
        if (ValidationUtils.validateMsiSdn(viewContract.getEnteredPhoneNumber())) {
            viewContract.navigateTo3G4GInternetPayment(
                    selectedPackage.getId(),
                    AppDataManager.getInstance().getUserMsisdn(),
                    viewContract.getEnteredPhoneNumber(),
                    new PaymentManager.OnPaymentResultListener() {
                        @Override
                        public void onPaymentSuccessful(HashMap<String, String> transactionResult) {
                            // Payment results may arrive after detachView, so every callback tests
                            // the view first.
                            if (viewContract != null) {
                                HashMap<Serializable, Serializable> data = new HashMap<>();
                                // The receipt data holds only the "report_type" entry, set to "2".
                                data.put("report_type", "2");

                                viewContract.showSuccessfulPaymentReceipt(data);
                            }
                        }

                        @Override
                        public void onPaymentFailed(HashMap<String, String> transactionResult) {
                            if (viewContract != null)
                                viewContract.showFailedPaymentMessage();
                        }

                        @Override
                        public void onPaymentSecurityCompromised() {
                            if (viewContract != null)
                                viewContract.showPaymentSecurityCompromisedMessage();
                        }
                    });
        } else
            viewContract.showInvalidNumberError();
    }

    @Override
    public void onSelectSelfNumberClick() {
        viewContract.setPhoneNumber(AppDataManager.getInstance().getUserMsisdn());
    }

    @Override
    public void detachView() {
        // The view is nulled before requests are canceled, so repository callbacks report the call
        // as canceled.
        viewContract = null;
        InternetPackageService.getInstance().cancelAllRequests();
    }

    @Override
    public void onPaymentClick() {

    }
}
