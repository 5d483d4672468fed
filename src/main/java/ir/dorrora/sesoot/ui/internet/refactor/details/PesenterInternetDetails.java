/*
 * Drives the phone-number step of the internet purchase flow. It picks which SIM-card and duration
 * filters to offer, prefills and validates the number, and hands a valid number to the menu
 * presenter, which switches to the purchase page. The constructor fills the operator list and both
 * filter lists from the signed-in user's own number before any view exists. attachView then pushes
 * those lists and the remembered selections to the view and reads its input params. Every method
 * that touches view needs attachView to have run first and detachView not yet.
 */
package ir.dorrora.sesoot.ui.internet.refactor.details;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.MobileOperator;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.internet.refactor.menu.PresenterInternetMenu;
import ir.dorrora.sesoot.utils.MciUtils;
import ir.dorrora.sesoot.utils.MtnUtils;
import ir.dorrora.sesoot.utils.RightelUtils;
import ir.dorrora.sesoot.utils.TelecomUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PesenterInternetDetails implements InternetDetailsContract.PresenterContract {

    private InternetDetailsContract.ViewContract view;
    /**
     * Selected positions live in the presenter, so attachView restores them onto a newly attached
     * view. By default the first SIM type and the second duration item are selected.
     */
    private int simcardTypeSelected = 0;
    private int durationItemSelected = 1;
    private int operatorType = 0;
    private HashMap<Serializable, Serializable> inputParams;
    private ArrayList<MobileOperator> mobileOperators = new ArrayList<>();
    private ArrayList<SearchFilter> durationTypeFilters = new ArrayList<>();
    private ArrayList<SearchFilter> simCardFilters = new ArrayList<>();


    PesenterInternetDetails() {
        mobileOperators.addAll(MenuFactory.getInstance().getMobileOperators());
        // Stored one below the value getOperatorType returns; for example, a result of 2 is kept
        // as 1.
        operatorType = TelecomUtils.getOperatorType(AppDataManager.getInstance().getUserMsisdn()) - 1;
        loadOperatorFilters();
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (InternetDetailsContract.ViewContract) view;
        this.view.showOperators(MenuFactory.getInstance().getInternetMenuItems());
        this.view.showSimcardTypeFilters(simCardFilters);
        this.view.showDurationTypeFilters(durationTypeFilters);
        this.view.setDurationItemSelected(durationItemSelected);
        this.view.setSimcardTypeSelected(simcardTypeSelected);
        // Params are read only after view is stored, because loadPhoneNumberFromParams writes the
        // number through view.
        this.inputParams = this.view.getInputParams();
        loadPhoneNumberFromParams();
    }


    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Prefills the number only when the params map is non-empty and holds key_msisdn. The value is
     * cast to String, so another type under that key throws ClassCastException.
     */
    private void loadPhoneNumberFromParams() {
        if (inputParams != null && inputParams.size() != 0) {
            if (inputParams.containsKey("key_msisdn")) {
                String msisdn = (String) inputParams.get("key_msisdn");
                view.setPhoneNumber(msisdn);
            }
        }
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
    public void onContinueClick() {
        // Navigation goes through the menu presenter singleton and passes no params. It relies on
        // that presenter having a view attached, which FragmentInternetMenu does in onResume.
        if (ValidationUtils.validateMsiSdn(view.getEnteredPhoneNumber())) {
            PresenterInternetMenu.getInstance().navigateToInternetPurchase(null);
        } else {
            view.showInvalidNumberError();
        }
    }

    @Override
    public void onOptionItemClick(int operatorType) {
    }

    @Override
    public void onNewContactSelected(String number, String name) {
        // An invalid picked number is ignored outright, so neither the field nor the contact-name
        // message changes. A valid one replaces the field only if formatting gives a non-empty
        // string.
        if (ValidationUtils.validateMsiSdn(number)) {
            String validNumber = PidgetUtils.formatToIranCellPhoneNumber(number);
            if (!TextUtils.isEmpty(validNumber)) {
                view.setPhoneNumber(validNumber);
            }
            if (!TextUtils.isEmpty(name)) {
                view.showMessageContactNameSelected(name);
            }
        }
    }

    @Override
    public void onNewSimcardTypeSelected(int position) {
        this.simcardTypeSelected = position;
    }

    @Override
    public void onNewDurationTypeSelected(int position) {
        this.durationItemSelected = position;
    }

    @Override
    public void onSelectSelfNumberClick() {
        view.setPhoneNumber(AppDataManager.getInstance().getUserMsisdn());
    }

    @Override
    public void onPhoneNumeberTextChanged(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (TextUtils.isDigitsOnly(phoneNumber)) {
                if (phoneNumber.length() > 2) {
                    int validOperatorType = TelecomUtils.getOperatorType(phoneNumber);
                    if (validOperatorType != -1) {
                    }
                }
            }
        }
    }

    /**
     * Picks the filter source by the user's operator type: 1 uses MciUtils, 2 MtnUtils and 3
     * RightelUtils. The checks exclude each other, so at most one source is added. Any other type
     * leaves both lists empty, and the view is given empty filters.
     */
    private void loadOperatorFilters() {
        String msidn = AppDataManager.getInstance().getUserMsisdn();
        if (TelecomUtils.getOperatorType(msidn) == 2) {
            simCardFilters.addAll(MtnUtils.getSimCardFilters());
            durationTypeFilters.addAll(MtnUtils.getDurationTypeFilters());
        }
        if (TelecomUtils.getOperatorType(msidn) == 1) {
            simCardFilters.addAll(MciUtils.getSimCardFilters());
            durationTypeFilters.addAll(MciUtils.getDurationTypeFilters());
        }
        if (TelecomUtils.getOperatorType(msidn) == 3) {
            simCardFilters.addAll(RightelUtils.getSimCardFilters());
            durationTypeFilters.addAll(RightelUtils.getDurationTypeFilters());
        }
    }
}
