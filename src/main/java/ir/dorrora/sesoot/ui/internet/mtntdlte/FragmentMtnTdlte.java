/*
 * Fragment that plays the view role of MtnInternetContract for the TD-LTE package screen and
 * creates a PresenterMtnTdlte to drive it. The presenter is created and attached on the first
 * onResume after the view is built, and onDestroyView detaches and drops it, so each view lifetime
 * gets a new presenter. Filter and package lists are RecyclerViews whose adapters send clicks back
 * to the presenter. Contact picking goes out through an intent and comes back in onActivityResult,
 * and purchases are handed to PaymentManager with the presenter's result listener.
 */
package ir.dorrora.sesoot.ui.internet.mtntdlte;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.internet.menu.AdapterInternetPackage;
import ir.dorrora.sesoot.ui.internet.menu.AdapterSearchFilter;
import ir.dorrora.sesoot.ui.internet.mtn3g4g.MtnInternetContract;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that shows mtn tdlte passes and can buy them
 *
 */

public class FragmentMtnTdlte extends BaseFragment implements MtnInternetContract.ViewContract {

    /**
     * Passed to the contact picker and checked in onActivityResult to recognize its result.
     */
    private static int contactPickerRequestCode = 2;


    protected AdapterSearchFilter adapterFilterSimcard;
    protected AdapterSearchFilter adapterFilterDuration;
    protected AdapterInternetPackage adapterInternetPackage;


    protected MtnInternetContract.PresenterContract presenter;
    /**
     * Backing list of the package adapter; null means no adapter has been built for the current
     * view yet.
     */
    protected ArrayList<ResponseInternetPackage.Package> listPackages;

    @BindView(R.id.recyclerviewSimcardType)
    protected RecyclerView recyclerViewSimcardTypes;

    @BindView(R.id.ti_phonenumber)
    protected TextInputLayout textInputLayout;

    @BindView(R.id.recyclerViewDurations)
    protected RecyclerView recyclerViewDurations;

    @BindView(R.id.recyclerViewPackages)
    protected GridRecyclerView recyclerViewPackages;

    @BindView(R.id.editTextPhoneNumber)
    protected ParsiEditText etPhoneNumber;

    @BindView(R.id.imgSelectNumber)
    protected AppCompatImageView imgSelectNumber;

    @BindView(R.id.imgSelectSelfNumber)
    protected AppCompatImageView imgSelfNumber;

    @BindView(R.id.imgClearPhoneNumber)
    protected AppCompatImageView imgClearPhoneNumber;

    @BindView(R.id.linearInternet)
    protected LinearLayout linearLayout;

    @BindView(R.id.tvAvailablePackagesTitle)
    protected ParsiTextView tvAvailablePackagesTitle;


    public static FragmentMtnTdlte newInstance() {
        return new FragmentMtnTdlte();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is a field inherited from BaseFragment.
        this.rootView = inflater.inflate(R.layout.frg_internet, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Repeated onResume calls reuse the existing presenter; a new one is made only after
        // onDestroyView has cleared it.
        if (this.presenter == null) {
            this.presenter = new PresenterMtnTdlte();
            this.presenter.attachView(this);

            initLayout();
        }

    }

    protected void initLayout() {

        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.internet_title_mtn_tdlte));

        // Makes the keyboard offer Done, which onPhoneNumberAction handles.
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);

        AnimUtils.setFallDownMotion(activity, linearLayout);

        // the hint is shown by the TextInputLayout, not by etPhoneNumber
        etPhoneNumber.setHint("");
        textInputLayout.setHint(getString(R.string.tdlte_phonenumber_hint));
    }


    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId) {

        // Returns true to consume Done after closing the keyboard, and false for other actions so
        // their default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }

        return false;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence text) {
        // Any validation error is cleared as soon as the text changes.
        etPhoneNumber.setError(null);
        // controlling clear phonenumber button
        if (text == null || TextUtils.isEmpty(text.toString())) {
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150L);
        } else {
            // The reveal animation runs only when the button is not yet visible, so it does not
            // replay on every keystroke.
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE)
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150L);
        }
    }

    @OnClick(R.id.imgSelectNumber)
    public void onSelectFromNumberClick() {
        this.presenter.onSelectFromContactsClick();
    }

    @OnClick(R.id.imgClearPhoneNumber)
    public void onClearPhoneNumberClick() {
        this.presenter.onClearPhoneNumberClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled picks and other request codes are ignored.
        if (requestCode == contactPickerRequestCode && resultCode == Activity.RESULT_OK) {

            Cursor cursor = null;
            try {
                Uri result = data.getData();
                cursor = activity.getContentResolver().query(result, null, null, null, null);
                if (cursor != null) {
                    // Reads the number and display name from the first row of the picked contact's
                    // data.
                    cursor.moveToFirst();
                    int phoneColumn = cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER);
                    final String number = cursor.getString(phoneColumn);

                    int contactNameColumn = cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    String contactName = cursor.getString(contactNameColumn);

                    // The cursor is closed before the presenter is called; the presenter validates
                    // and formats the number.
                    cursor.close();
                    this.presenter.onNewContactSelected(number, contactName);
                }
            } catch (Exception exception) {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    @OnClick(R.id.imgSelectSelfNumber)
    public void onMyOwnNumberClick() {
        presenter.onSelectSelfNumberClick();
    }


    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_internet_get));
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> extras) {
        super.showPaymentReceipt(extras);
    }

    @Override
    public void showFailedPaymentMessage() {
        super.showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        super.showPaymentSecurityCompromised();
    }

    @Override
    public void showInternetPackages(ArrayList<ResponseInternetPackage.Package> internetPackages,
                                     int buttonBackground) {

        // The first call builds the adapter over a copy of the given list. The presenter passes
        // its own filteredPackages instance and clears it on every filter, so the copy keeps the
        // adapter's data separate.
        if (this.listPackages == null) {
            this.listPackages = new ArrayList<>();

            this.listPackages.addAll(internetPackages);

            // buttonBackground is read only here; values passed in later calls are ignored while
            // the adapter lives.
            adapterInternetPackage = new AdapterInternetPackage(this.listPackages,
                    new AdapterInternetPackage.OnItemListener() {
                        @Override
                        public void onItemPurchaseClick(ResponseInternetPackage.Package internetPackage) {

                            presenter.onInternetPackagePurchaseClick(internetPackage);
                        }
                    }, buttonBackground);

            // A one-column grid, which acts as a vertical list.
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.VERTICAL, false));
            recyclerViewPackages.setNestedScrollingEnabled(false);
            recyclerViewPackages.setAdapter(adapterInternetPackage);
            recyclerViewPackages.scheduleLayoutAnimation();

        } else {
            // Later calls refill the same backing list and notify the adapter instead of building
            // a new one.
            this.listPackages.clear();
            this.listPackages.addAll(internetPackages);
            adapterInternetPackage.notifyDataSetChanged();

            recyclerViewPackages.scheduleLayoutAnimation();
        }

        // An empty result reuses the title view to show the "no package for these criteria"
        // message.
        if (this.listPackages.size() == 0) {
            tvAvailablePackagesTitle.setVisibility(View.VISIBLE);
            tvAvailablePackagesTitle.setText(getString(R.string.internet_no_package_for_criteria));
        } else
            tvAvailablePackagesTitle.setVisibility(View.GONE);


    }

    @Override
    public String getEnteredPhoneNumber() {
        // Returns the raw text; the presenter decides whether it is a valid number.
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.etPhoneNumber.setText(phoneNumber);
        // Puts the cursor at the end of the newly set number.
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    @Override
    public void openContactPicker() {
        IntentUtils.openContactPicker(activity, contactPickerRequestCode);
    }

    @Override
    public void showInvalidNumberError() {
        super.showError(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void showSimcardTypeFilters(ArrayList<SearchFilter> searchFilters) {

        this.adapterFilterSimcard =
                new AdapterSearchFilter(searchFilters, new AdapterSearchFilter.OnItemListener() {
                    @Override
                    public void onItemClick(int index) {

                        presenter.onNewSimcardTypeSelected(index);
                    }
                });
        // Sim card types are laid out two per row.
        recyclerViewSimcardTypes.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        recyclerViewSimcardTypes.setNestedScrollingEnabled(false);
        recyclerViewSimcardTypes.setAdapter(adapterFilterSimcard);
        AnimUtils.setFallDownMotion(activity, recyclerViewSimcardTypes);
    }


    @Override
    public void showDurationTypeFilters(ArrayList<SearchFilter> searchFilters) {

        this.adapterFilterDuration =
                new AdapterSearchFilter(searchFilters, new AdapterSearchFilter.OnItemListener() {
                    @Override
                    public void onItemClick(int index) {

                        presenter.onNewDurationTypeSelected(index);
                    }
                });
        // Duration filters are laid out five per row.
        recyclerViewDurations.setLayoutManager(new GridLayoutManager(activity, 5, RecyclerView.VERTICAL, false));
        recyclerViewDurations.setNestedScrollingEnabled(false);
        recyclerViewDurations.setAdapter(adapterFilterDuration);
        AnimUtils.setFallDownMotion(activity, recyclerViewDurations);
    }


    @Override
    public void showGetInternetPackagesFailed() {
        super.showError(getString(R.string.internet_err_load_packages));
    }

    @Override
    public void setDurationItemSelected(int index) {
        // Does nothing if called before showDurationTypeFilters has built the adapter.
        if (adapterFilterDuration != null)
            adapterFilterDuration.setSelectedIndex(index);
    }

    @Override
    public void setSimcardTypeSelected(int index) {
        // Does nothing if called before showSimcardTypeFilters has built the adapter.
        if (adapterFilterSimcard != null)
            adapterFilterSimcard.setSelectedIndex(index);
    }

    @Override
    public void showSimCardNotSupportedError() {
        super.showError(getString(R.string.internet_supported_only_for_mtn));
    }

    @Override
    public void showMessageContactNameSelected(String contactName) {
        // The contact name fills the format argument of the string resource.
        super.showSuccessMessage(getString(R.string.charge_contact_name_selected, contactName));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching cancels pending package requests and stops callbacks from touching this view;
        // clearing the field lets the next onResume build a new presenter.
        if (this.presenter != null) {
            this.presenter.detachView();
            this.presenter = null;
        }
        // Reset so the next showInternetPackages builds a new adapter for the new RecyclerView.
        this.listPackages = null;
    }

    @Override
    public void navigateToGprsInternetPayment(String offerId, String senderNumber,
                                              String receiverNumber, PaymentManager.OnPaymentResultListener onPaymentResultListener) {
        // offerId is the package id; the listener is the one the presenter built for this
        // purchase.
        PaymentManager.startInternetPaymentMTNGprs(activity, offerId, senderNumber, receiverNumber, onPaymentResultListener);
    }

    @Override
    public void navigateTo3G4GInternetPayment(String offerId, String senderNumber,
                                              String receiverNumber, PaymentManager.OnPaymentResultListener onPaymentResultListener) {

        PaymentManager.startInternetPaymentMTN3G4G(activity, offerId, senderNumber, receiverNumber, onPaymentResultListener);
    }


}
