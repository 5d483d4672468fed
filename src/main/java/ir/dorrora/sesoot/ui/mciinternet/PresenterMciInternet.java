/*
 * Drives the MCI internet package screen: it loads the package list once, filters it by the chosen
 * SIM card type and duration, and hands the result to the view. attachView pushes the filter lists
 * and current selections, then triggers loading; later filter changes only refilter the cached
 * list. Each load or refilter first runs the environment check and stops if it fails. viewContract
 * is null after detachView, which the delayed display checks and the request reports as a cancel;
 * purchase clicks validate the entered number before delegating payment to the view.
 */
package ir.dorrora.sesoot.ui.mciinternet;

import android.text.TextUtils;

import ir.jibmib.pidgets.utils.PhoneNumberUtils;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.data.remote.service.InternetPackageService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.utils.MciUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterMciInternet implements MciInternetContract.PresenterContract {
    /**
     * Index 0 means prepaid; any other index means not prepaid (see filterPackages).
     */
    private int selectedSimcardType = 0;
    /**
     * Index into durationTypeFilters, starting at the second entry; it must stay below that list's
     * size or filterPackages throws.
     */
    private int selectedDurationType = 1;
    /**
     * True until the first filtered list is shown; that first display is delayed by 750 ms.
     */
    private boolean isInitialLoad = true;
    private ArrayList<SearchFilter> simcardTypeFilters = new ArrayList<>();
    private ArrayList<SearchFilter> durationTypeFilters = new ArrayList<>();
    protected MciInternetContract.ViewContract viewContract;
    /**
     * Null until a usable response arrives; once set, later loads reuse it and send no request.
     */
    private ArrayList<ResponseInternetPackage.Package> packages;
    /**
     * The same list object is handed to the view every time and is cleared and refilled in place.
     */
    private ArrayList<ResponseInternetPackage.Package> filteredPackages;

    PresenterMciInternet() {
        simcardTypeFilters.addAll(MciUtils.getSimCardFilters());
        durationTypeFilters.addAll(MciUtils.getDurationTypeFilters());
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast requires the view to implement MciInternetContract.ViewContract; any other view
        // type throws ClassCastException.
        this.viewContract = (MciInternetContract.ViewContract) view;
        viewContract.showSimcardTypeFilters(simcardTypeFilters);
        viewContract.showDurationTypeFilters(durationTypeFilters);
        viewContract.setDurationItemSelected(selectedDurationType);
        viewContract.setSimcardTypeSelected(selectedSimcardType);

        loadInternetPackages();
    }

    @Override
    public boolean isAllowedToProceed() {
        if(!AppDataManager.getInstance().checkEnvironment()){
            viewContract.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
            return false;
        }
        else
            return true;
    }

    private void loadInternetPackages() {
        if(!isAllowedToProceed())
            return;

        // packages stays null after a failed or errored response, so a reload click sends a new
        // request; after success it only refilters.
        if (packages == null) {
            viewContract.showLoading();
            InternetPackageService.getInstance().getInternetPackages(new OnResponseListener<ResponseInternetPackage>() {
                @Override
                public void onSuccess(ResponseInternetPackage response) {
                    onPackagesReceived(response);
                }

                public void onPackagesReceived(ResponseInternetPackage responseInternetPackage) {
                    viewContract.hideLoading();
                    if (responseInternetPackage == null || responseInternetPackage.getProviders() == null) {
                        viewContract.showGetInternetPackagesFailed();
                        return;
                    }
                    packages = new ArrayList<>();
                    packages.clear();
                    // Keeps only providers whose id is "1" and whose package list is non-empty;
                    // packages of all other providers are dropped.
                    for (ResponseInternetPackage.Provider ip : responseInternetPackage.getProviders()) {
                        if (ip.getPackages() != null && ip.getPackages().size() != 0 && ip.getId().equals("1"))
                            packages.addAll(ip.getPackages());
                    }
                    filterPackages();
                }

                @Override
                public void onError(String message) {
                    viewContract.hideLoading();
                    viewContract.showError(message);
                }

                @Override
                public boolean isCallCanceled() {
                    // Lets the service drop the result once detachView has nulled the view.
                    return viewContract == null;
                }
            });
        } else
            filterPackages();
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
    public void onNewContactSelected(String msisdn) {
        // Input that fails validation, or formats to an empty string, leaves the current number
        // unchanged.
        if (ValidationUtils.validateMsiSdn(msisdn)) {
            String phoneNumber = PhoneNumberUtils.formatToIranMsisdnPattern(msisdn);
            if (!TextUtils.isEmpty(phoneNumber))
                viewContract.setPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void onNewSimcardTypeSelected(int position) {
        selectedSimcardType = position;
        filterPackages();
    }

    @Override
    public void onNewDurationTypeSelected(int position) {
        selectedDurationType = position;
        filterPackages();
    }

    @Override
    public void onReloadInternetPackagesClick() {
        loadInternetPackages();
    }

    private void filterPackages() {
        if(!isAllowedToProceed())
            return;

        if (filteredPackages == null)
            filteredPackages = new ArrayList<>();

        filteredPackages.clear();

        // Example: with selectedSimcardType 1 and duration index 1, a package passes only if
        // isPrepaid() is false, its duration type equals the id of durationTypeFilters[1] as a
        // string, and its charge type is "8".
        boolean isPrepaid = selectedSimcardType == 0 ? true : false;
        String expectedDuration = String.valueOf(durationTypeFilters.get(selectedDurationType).getId());
        // Filter clicks before packages arrive change only the selection; nothing is shown until
        // the response is filtered.
        if (packages != null) {
            for (ResponseInternetPackage.Package ip: packages)
                if (ip.isPrepaid() == isPrepaid && ip.getDurationType().equals(expectedDuration) && ip.getChargeType().equals("8")) {
                    filteredPackages.add(ip);
                }
            // isInitialLoad is cleared only inside the posted runnable, so filter changes within
            // the 750 ms post further delayed displays, each showing the list as it stands when it
            // runs.
            if(isInitialLoad) {
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(viewContract!=null) {
                            viewContract.showInternetPackages(filteredPackages);
                        }
                        isInitialLoad = false;
                    }
                }, 750);
            }
            else
                viewContract.showInternetPackages(filteredPackages);
        }
    }

    @Override
    public void onPaymentClick() {

    }

    @Override
    public void onInternetPackegePurchaseClick(ResponseInternetPackage.Package pkg) {
        // The entered number is read twice: once to validate it and again as the recipient sent
        // with the package id and the user's own number.
        if(ValidationUtils.validateMsiSdn(viewContract.getEnteredPhoneNumber())) {
            viewContract.navigateToMciInternetPayment(pkg.getId(), AppDataManager.getInstance().getUserMsisdn(), viewContract.getEnteredPhoneNumber(), new PaymentManager.OnPaymentResultListener() {
                @Override
                public void onPaymentSuccessful(HashMap<String, String> receiptData) {
                    // Payment results can arrive after detach, so each callback checks the view
                    // first.
                    if (viewContract != null) {
                        HashMap<Serializable, Serializable> extras = new HashMap<>();
                        extras.put("report_type", "2");
                        viewContract.showSuccessfulPaymentReceipt(extras);
                    }
                }

                @Override
                public void onPaymentFailed(HashMap<String, String> errorData) {
                    if(viewContract!=null)
                        viewContract.showFailedPaymentMessage();
                }

                @Override
                public void onPaymentSecurityCompromised() {
                    if(viewContract!=null)
                        viewContract.showPaymentSecurityCompromisedMessage();
                }
            });
        }
        else{
            viewContract.showInvalidNumberError();
        }
    }

    @Override
    public void onSelectSelfNumberClick() {
        viewContract.setPhoneNumber(AppDataManager.getInstance().getUserMsisdn());
    }

    @Override
    public void detachView() {
        // Nulling the view first makes isCallCanceled report true, then the service is asked to
        // cancel its requests.
        viewContract = null;
        InternetPackageService.getInstance().cancelAllRequests();
    }
}
