/*
 * Shows a screen for choosing and paying for a mobile internet package, and acts as the view half
 * of a view–presenter pair. The fragment inflates its layout, creates and attaches its presenter
 * on the first resume, and forwards user actions to that presenter: picking a contact, clearing
 * the number, using one's own number, tapping a filter and tapping purchase. The presenter calls
 * back through the view contract to fill the filter grids and the package list, set the phone
 * number, show messages and start a payment. The presenter, the package list and the adapters are
 * state shared across these calls. onDestroyView clears the presenter and list, so a recreated
 * view gets a new presenter and a new package adapter.
 */
package ir.dorrora.sesoot.ui.internet.mtn3g4g;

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

public class FragmentMtn3G4G extends BaseFragment implements MtnInternetContract.ViewContract {

    /**
     * Passed to the contact picker and compared in onActivityResult, where any other request code
     * is ignored.
     */
    private static int contactPickerRequestCode = 1;

    /**
     * List owned by the package adapter and refilled in place on later results; null means no
     * adapter exists yet for the current view.
     */
    protected ArrayList<ResponseInternetPackage.Package> listPackages;

    public static FragmentMtn3G4G newInstance() {

        return new FragmentMtn3G4G();
    }

    /**
     * Built on the first onResume after the view is created and set to null in onDestroyView, so
     * it is null between those points.
     */
    protected MtnInternetContract.PresenterContract presenter;

    @BindView(R.id.tvAvailablePackagesTitle)
    protected ParsiTextView tvAvailablePackagesTitle;
    @BindView(R.id.recyclerViewPackages)
    protected GridRecyclerView recyclerViewPackages;

    @BindView(R.id.recyclerviewSimcardType)
    protected RecyclerView recyclerViewSimcardTypes;
    @BindView(R.id.recyclerViewDurations)
    protected RecyclerView recyclerViewDurations;

    /**
     * The two filter adapters are replaced on every showSimcardTypeFilters or
     * showDurationTypeFilters call, while the package adapter is created once per view.
     */
    protected AdapterInternetPackage adapterInternetPackage;
    protected AdapterSearchFilter adapterFilterSimcard;
    protected AdapterSearchFilter adapterFilterDuration;

    @BindView(R.id.imgSelectNumber)
    protected AppCompatImageView imgSelectNumber;
    @BindView(R.id.imgSelectSelfNumber)
    protected AppCompatImageView imgSelfNumber;
    @BindView(R.id.imgClearPhoneNumber)
    protected AppCompatImageView imgClearPhoneNumber;
    @BindView(R.id.editTextPhoneNumber)
    protected ParsiEditText etPhoneNumber;

    @BindView(R.id.linearInternet)
    protected LinearLayout linearLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_internet, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check runs setup once per view, so later resumes keep the same presenter and do
        // not repeat the title and animation setup.
        if (presenter == null) {
            presenter = new PresenterMtn3g4g();
            presenter.attachView(this);
            initLayout();
        }
    }

    protected void initLayout() {

        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.internet_title_mtn_3g4g));

        // The keyboard shows a Done key, and onPhoneNumberAction handles that action by hiding the
        // keyboard.
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);

        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId) {
        // Returns true to consume Done once the keyboard is closed; any other action returns false
        // so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }
        return false;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence s) {
        // Removes any earlier validation error as soon as the user edits the number.
        etPhoneNumber.setError(null);
        if (s != null && !TextUtils.isEmpty(s.toString())) {

            // Reveals the clear button only when it is not already visible, so typing each
            // character does not restart the animation; empty text hides it every time.
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE) {
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150L);
            }
        } else {
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150L);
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
        // Only an OK result for the contact picker request is read; a cancelled pick falls through
        // with no effect.
        if (requestCode == contactPickerRequestCode && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                Uri uri = data.getData();
                // A null projection returns every column, and the number and display name are then
                // looked up by column name.
                cursor = activity.getContentResolver().query(uri, null, null, null, null);
                String number = null;

                if (cursor != null) {
                    // Only the first row is read, giving one number and one name.
                    cursor.moveToFirst();

                    number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    cursor.close();

                    // The presenter gets both values, but only when the query returned a cursor.
                    presenter.onNewContactSelected(number, name);
                }

            } catch (Exception e) {
                // Any failure while reading the contact is swallowed after the cursor is closed
                // here, so the presenter is not told about that pick.
                if (cursor != null) {
                    cursor.close();
                }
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
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> mapReceiptData) {
        showPaymentReceipt(mapReceiptData);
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
    public void showInternetPackages(ArrayList<ResponseInternetPackage.Package> packages, int durationIndex) {
        // The first result creates the adapter. Later results clear and refill the same list and
        // notify the adapter, so the adapter keeps its list reference. durationIndex reaches the
        // adapter only on this first call.
        if (listPackages == null) {

            // Copies into this fragment's own list, so the caller's list is not the one the
            // adapter holds.
            listPackages = new ArrayList<>();
            listPackages.addAll(packages);

            adapterInternetPackage = new AdapterInternetPackage(listPackages, new AdapterInternetPackage.OnItemListener() {
                @Override
                public void onItemPurchaseClick(ResponseInternetPackage.Package iPackage) {
                    presenter.onInternetPackagePurchaseClick(iPackage);
                }
            }, durationIndex);
            // A span count of 1 gives a single vertical column of package cards.
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            recyclerViewPackages.setNestedScrollingEnabled(false);
            recyclerViewPackages.setAdapter(adapterInternetPackage);

            // Replays the layout animation on each new result, not only the first.
            recyclerViewPackages.scheduleLayoutAnimation();
        } else {
            listPackages.clear();
            listPackages.addAll(packages);
            adapterInternetPackage.notifyDataSetChanged();
            recyclerViewPackages.scheduleLayoutAnimation();
        }

        // An empty result shows the title with the no-package message instead of a blank list, for
        // example after filters that match nothing.
        if (listPackages.size() == 0) {
            tvAvailablePackagesTitle.setVisibility(View.VISIBLE);
            tvAvailablePackagesTitle.setText(getString(R.string.internet_no_package_for_criteria));
        } else
            tvAvailablePackagesTitle.setVisibility(View.GONE);

    }

    @Override
    public String getEnteredPhoneNumber() {
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void setPhoneNumber(String number) {
        etPhoneNumber.setText(number);
        // Puts the cursor after the last character of the number just set.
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
    public void showSimcardTypeFilters(ArrayList<SearchFilter> simcardFilters) {
        adapterFilterSimcard = new AdapterSearchFilter(simcardFilters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int index) {
                presenter.onNewSimcardTypeSelected(index);
            }
        });
        // Two columns for the SIM card type choices.
        recyclerViewSimcardTypes.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerViewSimcardTypes.setNestedScrollingEnabled(false);
        recyclerViewSimcardTypes.setAdapter(adapterFilterSimcard);
        AnimUtils.setFallDownMotion(activity, recyclerViewSimcardTypes);
    }

    @Override
    public void showDurationTypeFilters(ArrayList<SearchFilter> durationFilters) {
        adapterFilterDuration = new AdapterSearchFilter(durationFilters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int index) {
                presenter.onNewDurationTypeSelected(index);
            }
        });
        // Five columns for the duration choices.
        recyclerViewDurations.setLayoutManager(new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false));
        recyclerViewDurations.setNestedScrollingEnabled(false);
        recyclerViewDurations.setAdapter(adapterFilterDuration);
        AnimUtils.setFallDownMotion(activity, recyclerViewDurations);
    }

    @Override
    public void showGetInternetPackagesFailed() {
        showError(getString(R.string.internet_err_load_packages));
    }

    @Override
    public void setDurationItemSelected(int index) {
        // Selection calls that arrive before the duration filters are shown are dropped.
        if (adapterFilterDuration != null) {
            adapterFilterDuration.setSelectedIndex(index);
        }
    }

    @Override
    public void setSimcardTypeSelected(int index) {
        // Same guard for the SIM card type filter.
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
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Clearing the list makes the next package result build a new adapter for the recreated
        // RecyclerView instead of notifying the old one.
        listPackages = null;
    }

    @Override
    public void navigateToGprsInternetPayment(String msisdn, String packageName, String packageAlias, PaymentManager.OnPaymentResultListener listener) {
        // Both payment methods pass the same arguments and differ only in which PaymentManager
        // entry point they start.
        PaymentManager.startInternetPaymentMTNGprs(activity, msisdn, packageName, packageAlias, listener);
    }

    @Override
    public void navigateTo3G4GInternetPayment(String msisdn, String packageName, String packageAlias, PaymentManager.OnPaymentResultListener listener) {
        PaymentManager.startInternetPaymentMTN3G4G(activity, msisdn, packageName, packageAlias, listener);
    }
}
