/*
 * Screen for entering or picking a phone number, choosing SIM-card type and duration filters, and
 * buying an internet package from the resulting list. The fragment forwards every click, text
 * change and contact-picker result to a MciInternetContract presenter. The presenter calls back
 * into the show and set methods here to fill the filter grids, the package list and the messages.
 * The presenter is created and attached in onResume only while it is null, and detached and
 * cleared in onDestroyView, so a recreated view gets a fresh presenter and a fresh initLayout.
 * Purchases go through PaymentManager with a listener supplied by the presenter.
 */
package ir.dorrora.sesoot.ui.internet.mci;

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
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentMciInternet extends BaseFragment implements MciInternetContract.ViewContract {

    @BindView(R.id.linearInternet)
    protected LinearLayout linearLayout;
    @BindView(R.id.imgSelectSelfNumber)
    protected AppCompatImageView imgSelfNumber;
    @BindView(R.id.editTextPhoneNumber)
    protected ParsiEditText etPhoneNumber;
    @BindView(R.id.imgClearPhoneNumber)
    protected AppCompatImageView imgClearPhoneNumber;
    @BindView(R.id.imgSelectNumber)
    protected AppCompatImageView imgSelectNumber;
    @BindView(R.id.recyclerviewSimcardType)
    protected RecyclerView recyclerViewSimcardTypes;
    @BindView((R.id.recyclerViewDurations))
    protected RecyclerView recyclerViewDurations;
    @BindView(R.id.tvAvailablePackagesTitle)
    protected ParsiTextView tvAvailablePackagesTitle;
    @BindView(R.id.recyclerViewPackages)
    protected GridRecyclerView recyclerViewPackages;

    /**
     * Set in onResume and cleared in onDestroyView. The click and picker handlers dereference it
     * without a null check, so they rely on being called only while the view is attached.
     */
    protected MciInternetContract.PresenterContract presenter;
    protected AdapterSearchFilter adapterFilterDuration;
    protected AdapterSearchFilter adapterFilterSimcard;
    protected AdapterInternetPackage adapterInternetPackage;
    /**
     * The fragment's own list that the package adapter displays. showInternetPackages refills it
     * in place, so the adapter built over it keeps seeing the same list object.
     */
    protected ArrayList<ResponseInternetPackage.Package> listPackages;

    /**
     * Request code passed to the contact picker and matched in onActivityResult to recognise the
     * picker's reply.
     */
    private static int contactPickerRequestCode = 1;

    public static FragmentMciInternet newInstance() {
        FragmentMciInternet fragment = new FragmentMciInternet();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is stored in rootView as well as returned.
        rootView = inflater.inflate(R.layout.frg_internet, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Setup runs once per view lifetime. Later resumes keep the existing presenter and its
        // state, while onDestroyView resets presenter to null so the next resume rebuilds it and
        // reruns initLayout.
        if (presenter == null) {
            presenter = new PresenterMciInternet();
            presenter.attachView(this);
            initLayout();
        }
    }

    /**
     * Sets the page title through the PresenterAtlantis singleton, gives the phone field a Done
     * keyboard action, and starts the fall-down animation on the main container.
     */
    protected void initLayout() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.internet_title_mci));
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    /**
     * Returning true for Done consumes the action after hiding the keyboard. Any other action id
     * returns false, so default editor handling still runs.
     */
    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }
        return false;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence s) {
        // Any earlier validation error on the field is cleared as soon as the text changes.
        etPhoneNumber.setError(null);

        // The clear icon is revealed only when text is present and the icon is not already
        // visible, so the 150 ms reveal does not replay on every keystroke. Empty or null text
        // hides it.
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE) {
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150);
            }
        } else {
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150);
        }
    }

    @OnClick(R.id.imgSelectNumber)
    public void onSelectFromNumberClick() {
        presenter.onSelectFromContactsClick();
    }

    @OnClick(R.id.imgClearPhoneNumber)
    public void onClearPhoneNumberClick() {
        presenter.onClearPhoneNumberClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to the contact-picker request is handled; cancellations and
        // other request codes are ignored.
        if (requestCode == contactPickerRequestCode && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                // The returned URI is queried with no projection or selection, and only the first
                // row's NUMBER and DISPLAY_NAME are read. Any exception thrown here, for example
                // on a null Intent, lands in the catch, which closes the cursor and drops the
                // selection without telling the presenter.
                Uri uri = data.getData();
                cursor = activity.getContentResolver().query(uri, null, null, null, null);

                if (cursor != null) {
                    cursor.moveToFirst();
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // The cursor is closed before the values are handed to the presenter.
                    cursor.close();
                    presenter.onNewContactSelected(number, name);
                }
            } catch (Exception e) {
                if (cursor != null) cursor.close();
            }
        }
    }

    @OnClick(R.id.imgSelectSelfNumber)
    public void onMyOwnNumberClick() {
        presenter.onSelectSelfNumberClick();
    }

    @Override
    public void showLoading() {
        // Shows BaseFragment's loading indicator with the package-loading progress string.
        super.showLoading(getString(R.string.progress_internet_get));
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentResult) {
        showPaymentReceipt(paymentResult);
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
    public void showInternetPackages(ArrayList<ResponseInternetPackage.Package> listPackages, int networkId) {
        // The first call, or any call after the list lost its adapter, builds the adapter, a
        // one-column vertical grid and the purchase callback to the presenter. Later calls refill
        // the same list and notify the adapter instead. networkId reaches the adapter only at
        // construction.
        if(this.listPackages == null || recyclerViewPackages.getAdapter() == null) {
            this.listPackages = new ArrayList<>();
            // The incoming list is copied into the fragment's own list rather than kept.
            this.listPackages.addAll(listPackages);

            adapterInternetPackage = new AdapterInternetPackage(this.listPackages, new AdapterInternetPackage.OnItemListener() {
                @Override
                public void onItemPurchaseClick(ResponseInternetPackage.Package internetPackage) {
                    presenter.onInternetPackegePurchaseClick(internetPackage);
                }
            }, networkId);
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            recyclerViewPackages.setNestedScrollingEnabled(false);
            recyclerViewPackages.setAdapter(adapterInternetPackage);
            // The layout animation is scheduled on every update, in both branches, so new rows
            // animate in each time.
            recyclerViewPackages.scheduleLayoutAnimation();
        } else {
            this.listPackages.clear();
            this.listPackages.addAll(listPackages);
            adapterInternetPackage.notifyDataSetChanged();
            recyclerViewPackages.scheduleLayoutAnimation();
        }

        // An empty result shows the title view with a no-packages message; otherwise the title is
        // hidden entirely.
        if (this.listPackages.size() == 0) {
            tvAvailablePackagesTitle.setVisibility(View.VISIBLE);
            tvAvailablePackagesTitle.setText(getString(R.string.internet_no_package_for_criteria));
        } else {
            tvAvailablePackagesTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public String getEnteredPhoneNumber() {
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        etPhoneNumber.setText(phoneNumber);
        // Moves the cursor to the end of the newly set text.
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    @Override
    public void openContactPicker() {
        IntentUtils.openContactPicker(activity, contactPickerRequestCode);
    }

    @Override
    public void showInvalidNumberError() {
        showError(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void showSimcardTypeFilters(ArrayList<SearchFilter> items) {
        // Each call builds a fresh adapter over the given items, so an earlier selection is not
        // kept until setSimcardTypeSelected is called again. Clicks report only the item position
        // to the presenter.
        adapterFilterSimcard = new AdapterSearchFilter(items, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewSimcardTypeSelected(position);
            }
        });

        recyclerViewSimcardTypes.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerViewSimcardTypes.setNestedScrollingEnabled(false);
        recyclerViewSimcardTypes.setAdapter(adapterFilterSimcard);
        AnimUtils.setFallDownMotion(activity, recyclerViewSimcardTypes);
    }

    @Override
    public void showDurationTypeFilters(ArrayList<SearchFilter> items) {
        adapterFilterDuration = new AdapterSearchFilter(items, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewDurationTypeSelected(position);
            }
        });
        // Durations are laid out five per row; with seven durations, for example, the grid shows
        // five on the first row and two on the second.
        recyclerViewDurations.setLayoutManager(new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false));
        recyclerViewDurations.setNestedScrollingEnabled(false);
        recyclerViewDurations.setAdapter(adapterFilterDuration);
        AnimUtils.setFallDownMotion(activity, recyclerViewDurations);
    }

    @Override
    public void showGetInternetPackagesFailed() {
        showErrorMessage(getString(R.string.internet_err_load_packages));
    }

    @Override
    public void setDurationItemSelected(int index) {
        // Does nothing until showDurationTypeFilters has created the adapter, so the presenter
        // must show the filters before selecting one. setSimcardTypeSelected below follows the
        // same rule.
        if (adapterFilterDuration != null) {
            adapterFilterDuration.setSelectedIndex(index);
        }
    }

    @Override
    public void setSimcardTypeSelected(int index) {
        if (adapterFilterSimcard != null) {
            adapterFilterSimcard.setSelectedIndex(index);
        }
    }

    @Override
    public void showSimCardNotSupportedError() {
        showError(getString(R.string.internet_supported_only_for_mtn));
    }

    @Override
    public void showMessageContactNameSelected(String name) {
        showSuccessMessage(getString(R.string.charge_contact_name_selected, name));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter is detached before being dropped, so it stops calling back into views that
        // are going away.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void navigateToMciInternetPayment(String msisdn, String productCode, String productDisplayName, PaymentManager.OnPaymentResultListener listener) {
        // The payment flow is handed to PaymentManager, and its result reaches the listener the
        // presenter passed in.
        PaymentManager.startInternetPaymentMCI(activity, msisdn, productCode, productDisplayName, listener);
    }
}
