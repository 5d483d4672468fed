/*
 * Drives the charge screen: attachView shows the operator filters, selects the operator guessed
 * from the user's stored number, restores a number passed in the input params and loads the charge
 * packages. The loaded operators are kept, so later reloads and operator changes only redraw the
 * list. selectedOperatorIndex is the one position read from both the filter list and the loaded
 * operator list, and typing a number of another operator moves it. A purchase validates the
 * entered number and hands the view a payment listener. attachView must run first, since it sets
 * the view every handler uses; detachView clears the state and cancels pending requests.
 */
package ir.dorrora.sesoot.ui.charge;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.MobileOperator;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.charge.ResponseChargeService;
import ir.dorrora.sesoot.data.remote.service.ChargeService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.TelecomUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ChargePresenter implements ChargeContract.PresenterContract {

    private ChargeContract.ViewContract view;
    /**
     * Null until the first successful load; while it is set, loadChargePackages draws from it
     * instead of asking the service again.
     */
    private ArrayList<ResponseChargeService.Operator> operators;
    /**
     * One list reused for every redraw, cleared and refilled in place.
     */
    private ArrayList<ResponseChargeService.Package> packages;
    private HashMap<Serializable, Serializable> inputParams;


    /**
     * Position shared by simCardOperators and operators, equal to the operator type minus one.
     */
    private int selectedOperatorIndex = 0;
    private ArrayList<MobileOperator> simCardOperators = new ArrayList<>();

    ChargePresenter() {
        simCardOperators.addAll(MenuFactory.getInstance().getMobileOperators());
        // Operator types are 1-based and the index is 0-based, so type 2 selects index 1 in both
        // simCardOperators and operators. A number of no known operator (-1) selects the first.
        selectedOperatorIndex = Math.max(0, TelecomUtils.getOperatorType(AppDataManager.getInstance().getUserMsisdn()) - 1);
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (ChargeContract.ViewContract) view;

        // Filters are shown before the selection is set, and inputParams is read before
        // restoreInputPhoneNumber, which reads the field; loading comes last as it needs the
        // attached view.
        this.view.showSimCardFilters(simCardOperators);
        this.view.setSimCardFilterSelected(selectedOperatorIndex);
        inputParams = this.view.getInputParams();
        restoreInputPhoneNumber();
        loadChargePackages();
    }

    /**
     * Sets the phone number passed in the input params under KEY_MSISDN, if any.
     */
    private void restoreInputPhoneNumber() {
        if (inputParams != null && inputParams.size() != 0 && inputParams.containsKey(ChargeContract.KEY_MSISDN)) {
            // The stored value must be a String or the cast throws.
            String msisdn = (String) inputParams.get(ChargeContract.KEY_MSISDN);
            view.setPhoneNumber(msisdn);
        }
    }

    @Override
    public void detachView() {
        this.view = null;
        simCardOperators = null;
        operators = null;
        packages = null;
        inputParams = null;
        // Pending responses are also dropped by isCallCanceled once view is null.
        ChargeService.getInstance().cancelAllRequests();
    }

    @Override
    public void onClearPhoneNumberClick() {
        // Passing null clears the field.
        view.setPhoneNumber(null);
    }

    @Override
    public void onSelectFromContactsClick() {
        view.openContactPicker();
    }

    @Override
    public void onNewContactSelected(String phoneNumberFraction, String contactFirstName) {
        // An invalid contact number changes nothing and shows no name; a valid one whose formatted
        // form is empty still shows the name but leaves the field as it was.
        if (ValidationUtils.validateMsiSdn(phoneNumberFraction)) {
            String selectedPhoneNumber = PidgetUtils.formatToIranCellPhoneNumber(phoneNumberFraction);
            if (!TextUtils.isEmpty(selectedPhoneNumber)) {
                view.setPhoneNumber(selectedPhoneNumber);
            }

            if (!TextUtils.isEmpty(contactFirstName)) {
                view.showMessageContactNameSelected(contactFirstName);
            }
        }
    }

    @Override
    public void onNewOperatorSelected(int selectedIndex) {
        selectedOperatorIndex = selectedIndex;
        showPackagesForSelectedOperator();
    }

    @Override
    public void onSelectSelfNumberClick() {
        view.setPhoneNumber(AppDataManager.getInstance().getUserMsisdn());
    }

    @Override
    public void onPhoneNumeberTextChanged(String s) {
        // Switches operator only for a non-empty, digits-only text longer than two characters
        // whose type is known and differs from the current one; for example type 2 while index 0
        // is selected sets index 1, marks that filter and redraws, while type 1 leaves everything
        // alone.
        if (!TextUtils.isEmpty(s)) {
            if (TextUtils.isDigitsOnly(s)) {
                if (s.length() > 2) {
                    int operatorType = TelecomUtils.getOperatorType(s);
                    if (operatorType != -1) {
                        if (operatorType != selectedOperatorIndex + 1) {
                            selectedOperatorIndex = operatorType - 1;
                            view.setSimCardFilterSelected(selectedOperatorIndex);
                            showPackagesForSelectedOperator();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onReloadChargePackagesClick() {
        loadChargePackages();
    }

    @Override
    public void onPaymentClick() {

    }

    private void loadChargePackages() {
        if (isAllowedToProceed()) {
            // After an error or a response without operators, operators stays null, so a reload
            // sends a new request.
            if (operators == null) {
                view.showLoading();
                ChargeService.getInstance().getChargePackages(new OnResponseListener() {
                    @Override
                    public void onSuccess(Object chargeService) {
                        onChargePackagesLoaded((ResponseChargeService) chargeService);
                    }

                    // Not part of the listener interface; a helper called from onSuccess.
                    public void onChargePackagesLoaded(ResponseChargeService result) {
                        view.hideLoading();

                        // An empty operator list is stored without error but draws nothing.
                        if (result != null && result.getOperators() != null) {
                            operators = new ArrayList<>();
                            operators.addAll(result.getOperators());
                            showPackagesForSelectedOperator();
                        } else {
                            view.showGetChargePackagesFailed();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.hideLoading();
                        view.showError(errorMessage);
                    }

                    @Override
                    public boolean isCallCanceled() {
                        // True after detachView, marking the response as no longer wanted.
                        return view == null;
                    }
                });
            } else {
                showPackagesForSelectedOperator();
            }
        }
    }

    private void showPackagesForSelectedOperator() {
        if (packages == null) {
            packages = new ArrayList<>();
        }

        // Nothing is drawn before operators load or when the list is empty.
        if (operators != null && operators.size() != 0) {
            packages.clear();
            // Normal packages come first, followed by the wow ones.
            if (operators.get(selectedOperatorIndex).getNormalService() != null) {
                packages.addAll(operators.get(selectedOperatorIndex).getNormalService());
            }

            if (operators.get(selectedOperatorIndex).getWowService() != null) {
                packages.addAll(operators.get(selectedOperatorIndex).getWowService());
            }

            // Button and text colors come from the filter entry at the same index.
            view.showChargePackages(packages, simCardOperators.get(selectedOperatorIndex).getButtonPayBackground(), simCardOperators.get(selectedOperatorIndex).getTextAlternativeColor());
        }
    }

    @Override
    public void onChargePackegePurchaseClick(ResponseChargeService.Package aPackage) {
        // A number failing validation shows the invalid-number error and starts no payment.
        if (ValidationUtils.validateMsiSdn(view.getEnteredPhoneNumber())) {
            // Passes the selected operator's id, the package id, the user's stored number and the
            // entered number; each result callback does nothing once the view has been detached.
            view.navigateToChargePayment(operators.get(selectedOperatorIndex).getId(), aPackage.getId() , AppDataManager.getInstance().getUserMsisdn(), view.getEnteredPhoneNumber(), new PaymentManager.OnPaymentResultListener() {
                @Override
                public void onPaymentSuccessful(HashMap<String, String> result) {
                    if (view != null) {
                        HashMap<Serializable, Serializable> parameters = new HashMap<>();
                        parameters.put("report_type", "1");
                        view.showSuccessfulPaymentReceipt(parameters);
                    }

                }

                @Override
                public void onPaymentFailed(HashMap<String, String> result) {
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
            });
        } else {
            view.showInvalidNumberError();
        }
    }
}
