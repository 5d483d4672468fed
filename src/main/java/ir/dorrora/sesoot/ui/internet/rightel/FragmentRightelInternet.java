/*
 * Drives the Rightel internet package screen as the view half of a presenter pair: it takes a
 * phone number (typed, picked from contacts or the user's own), shows sim card type and duration
 * filters, lists matching packages and starts payment. onResume creates and attaches a
 * PresenterRightelInternet the first time after each view creation. User events (clicks, editor
 * Done, contact picker result) are forwarded to that presenter, which calls back into the show/set
 * methods of the view contract. onDestroyView detaches the presenter and resets listPackages, so
 * the next view creation starts with a fresh presenter and a fresh package adapter.
 */
package ir.dorrora.sesoot.ui.internet.rightel;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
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
import ir.dorrora.sesoot.SepApp;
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

public class FragmentRightelInternet extends BaseFragment
        implements RightelInternetContract.ViewContract {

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

    @BindView(R.id.recyclerViewDurations)
    protected RecyclerView recyclerViewDurations;

    @BindView(R.id.tvAvailablePackagesTitle)
    protected ParsiTextView tvAvailablePackagesTitle;

    @BindView(R.id.recyclerViewPackages)
    protected GridRecyclerView recyclerViewPackages;


    /**
     * Null before the first onResume of each view and again after onDestroyView; onResume uses
     * that null state to create, attach and set up exactly once per view.
     */
    private RightelInternetContract.Presenter presenter;

    /**
     * Passed to the contact picker in openContactPicker and compared in onActivityResult, so both
     * sites must see the same value.
     */
    private static int requestCodeContactPicker = 1;

    /**
     * Null until the first showInternetPackages call after each view creation, which uses that to
     * decide between building the adapter and refreshing it.
     */
    protected ArrayList<ResponseInternetPackage.Package> listPackages;
    /**
     * Each filter adapter is null until the presenter first calls the matching show...Filters
     * method, which is why the set...Selected methods check for null before using it.
     */
    protected AdapterSearchFilter adapterFilterSimcard;
    protected AdapterSearchFilter adapterFilterDuration;
    /**
     * Built on the first showInternetPackages call and bound to listPackages itself, so it is only
     * usable while listPackages is non-null.
     */
    protected AdapterInternetPackage adapterInternetPackage;

    public static FragmentRightelInternet newInstance() {
        // The arguments bundle is empty; the fragment reads nothing from it.
        Bundle args = new Bundle();
        FragmentRightelInternet fragment = new FragmentRightelInternet();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_internet, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, but the presenter is only rebuilt after
        // onDestroyView has nulled it, so setupView's page title and fall-down animation run once
        // per view, not on each resume.
        if (presenter == null) {
            presenter = new PresenterRightelInternet();
            presenter.attachView(this);
            setupView();
        }
    }

    private void setupView() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.internet_title_rightel));
        // Forcing IME_ACTION_DONE makes the keyboard send the action that onPhoneNumberAction
        // recognises and uses to close the keyboard.
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    /**
     * if user presses the done button in keyboard, the keyboard is closed
     *
     * @param actionId editor action id
     * @return true if the action was handled
     */
    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId) {
        // Returning false for any other action leaves it to the EditText's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }
        return false;
    }

    /**
     * if user changed text of phone number editText, we have to
     * show or hide the clear button
     *
     * @param sequence sequence of text
     */
    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence sequence) {
        // Any error shown on the field is cleared on every edit, including edits made by
        // setPhoneNumber.
        etPhoneNumber.setError(null);
        if (sequence != null && !TextUtils.isEmpty(sequence.toString())) {
            // The reveal only runs when the button is not already visible, so typing more
            // characters doesn't replay it; the hide branch runs on every change that leaves the
            // field empty.
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE) {
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150L);
            }
        } else {
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150L);
        }
    }


    @OnClick(R.id.imgSelectNumber)
    public void onSelectFromNumberClick() {
        // The presenter decides what to do and can call openContactPicker back on this view.
        presenter.onSelectFromContactsClick();
    }

    /**
     * if user clicks on clear phone number
     */
    @OnClick(R.id.imgClearPhoneNumber)
    public void onClearPhoneNumberClick() {
        presenter.onClearPhoneNumberClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (requestCode == requestCodeContactPicker && resultCode == Activity.RESULT_OK) {

            Cursor cursor = null;
            try {
                // A null data intent or an empty result throws inside this try, and the catch then
                // closes the cursor without notifying the presenter, so such a pick is dropped
                // without a message.
                Uri uri = data.getData();

                cursor = activity.getContentResolver().query(uri, null, null, null, null);

                if (cursor != null) {
                    cursor.moveToFirst();

                    // DATA1 is read as the phone number and DISPLAY_NAME as the contact's name,
                    // both from the first row of the result.
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.Data.DATA1);
                    String num = cursor.getString(phoneIndex);

                    int nameIndex = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
                    String name = cursor.getString(nameIndex);

                    // The cursor is closed before the presenter is called, so presenter work is
                    // done on plain strings only.
                    cursor.close();

                    presenter.onNewContactSelected(num, name);
                }
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

    /**
     * if user clicks on "My Phone number button"
     */
    @OnClick(R.id.imgSelectSelfNumber)
    public void onMyOwnNumberClick() {
        presenter.onSelectSelfNumberClick();
    }


    // region >>> View contract methods

    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_internet_get));
    }


    @Override
    public void showInternetPackages(ArrayList<ResponseInternetPackage.Package> packageList, int packageTypeId) {
        // A null list means this is the first result since the view was created, so the adapter is
        // built; later calls change the same list in place and notify. For example, a first call
        // with 3 packages builds an adapter over 3 items, and a second call with 0 packages clears
        // the list, notifies the adapter and shows the no-package title.
        if (listPackages == null) {

            // The packages are copied into a list owned by the fragment, so clearing it on the
            // next call never alters the list the presenter passed in.
            listPackages = new ArrayList<>();
            listPackages.addAll(packageList);

            // The variable named typeface holds the sep_white colour int passed to the adapter.
            int typeface = ContextCompat.getColor(SepApp.getContext(), R.color.sep_white);
            adapterInternetPackage = new AdapterInternetPackage(listPackages,
                    new AdapterInternetPackage.OnItemListener() {
                        @Override
                        public void onItemPurchaseClick(ResponseInternetPackage.Package pckg) {
                            presenter.onInternetPackagePurchaseClick(pckg);
                        }
                    }, packageTypeId, typeface);

            // A GridLayoutManager with span count 1 lays the packages out in a single vertical
            // column.
            recyclerViewPackages.setLayoutManager(
                    new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            recyclerViewPackages.setNestedScrollingEnabled(false);
            recyclerViewPackages.setAdapter(adapterInternetPackage);
            // The layout animation is scheduled again on every update so each new result set
            // animates in.
            recyclerViewPackages.scheduleLayoutAnimation();

        } else {
            listPackages.clear();
            listPackages.addAll(packageList);

            adapterInternetPackage.notifyDataSetChanged();
            recyclerViewPackages.scheduleLayoutAnimation();
        }

        // An empty result reuses the title view to show the no-package message; otherwise the
        // title is hidden.
        if (listPackages.size() == 0) {
            tvAvailablePackagesTitle.setVisibility(View.VISIBLE);
            tvAvailablePackagesTitle.setText(getString(R.string.internet_no_package_for_criteria));
        } else {
            tvAvailablePackagesTitle.setVisibility(View.GONE);
        }
    }


    @Override
    public void showInvalidNumberError() {
        showError(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void showSimCardNotSupportedError() {

    }

    /**
     * shows the simcard type filters in a recycler view
     *
     * @param simcardTypeList list of simcard types
     */
    @Override
    public void showSimcardTypeFilters(ArrayList<SearchFilter> simcardTypeList) {
        // Each call builds a new adapter and replaces the previous one, so any earlier selection
        // is lost until setSimcardTypeSelected is called. Clicks report the filter's id to the
        // presenter, while setSimcardTypeSelected takes a position.
        int textColor = ContextCompat.getColor(activity, R.color.sep_white);
        adapterFilterSimcard = new AdapterSearchFilter(simcardTypeList,
                textColor, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int id) {
                presenter.onNewSimcardTypeSelected(id);
            }
        });

        recyclerViewSimcardTypes.setLayoutManager(
                new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerViewSimcardTypes.setNestedScrollingEnabled(false);
        recyclerViewSimcardTypes.setAdapter(adapterFilterSimcard);
        AnimUtils.setFallDownMotion(activity, recyclerViewSimcardTypes);
    }

    /**
     * shows the duration filters in a recycler view
     *
     * @param durationList duration list
     */
    @Override
    public void showDurationTypeFilters(ArrayList<SearchFilter> durationList) {
        // Like showSimcardTypeFilters, each call replaces the adapter; clicks report the duration
        // id, and setDurationItemSelected takes a position.
        int textColor = ContextCompat.getColor(activity, R.color.sep_white);
        adapterFilterDuration = new AdapterSearchFilter(durationList,
                textColor, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int id) {
                presenter.onNewDurationTypeSelected(id);
            }
        });
        recyclerViewDurations.setLayoutManager(
                new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false));
        recyclerViewDurations.setNestedScrollingEnabled(false);
        recyclerViewDurations.setAdapter(adapterFilterDuration);
        AnimUtils.setFallDownMotion(activity, recyclerViewDurations);
    }

    /**
     * loading the internet packages has failed
     */
    @Override
    public void showGetInternetPackagesFailed() {
        showErrorMessage(getString(R.string.internet_err_load_packages));
    }

    @Override
    public void setDurationItemSelected(int position) {
        // Calls that arrive before showDurationTypeFilters has run are ignored.
        if (adapterFilterDuration != null) {
            adapterFilterDuration.setSelectedIndex(position);
        }
    }

    @Override
    public void setSimcardTypeSelected(int position) {
        // Calls that arrive before showSimcardTypeFilters has run are ignored.
        if (adapterFilterSimcard != null) {
            adapterFilterSimcard.setSelectedIndex(position);
        }
    }


    @Override
    public String getEnteredPhoneNumber() {
        // The raw text is returned as typed, without trimming.
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void setPhoneNumber(String number) {
        // Setting the text triggers OnTextChangedPhoneNumber through the bound text watcher, which
        // updates the clear button.
        etPhoneNumber.setText(number);
        // The cursor is moved to the end so further typing appends to the inserted number.
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    @Override
    public void openContactPicker() {
        // requestCodeContactPicker is what lets onActivityResult recognise the picker's result.
        IntentUtils.openContactPicker(activity, requestCodeContactPicker);
    }

    @Override
    public void showMessageContactNameSelected(String fullName) {
        // The selected contact's name is formatted into the charge_contact_name_selected string.
        showSuccessMessage(getString(R.string.charge_contact_name_selected, fullName));
    }

    @Override
    public void navigateToRightelInternetPayment(String phoneNumber, String packageId, String description, PaymentManager.OnPaymentResultListener resultListener) {
        // The listener passed in by the caller is handed to PaymentManager unchanged and receives
        // the payment outcome.
        PaymentManager.startInternetPaymentRightel(activity,
                phoneNumber, packageId, description, resultListener);
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> requestParams) {
        showPaymentReceipt(requestParams);
    }

    @Override
    public void showFailedPaymentMessage() {
        super.showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        super.showPaymentSecurityCompromised();
    }

    // endregion



    @Override
    public void onDestroyView() {
        // Detaching and nulling the presenter makes the next onResume build a fresh one for the
        // new view. Resetting listPackages makes the next showInternetPackages build a new adapter
        // on the new RecyclerView, rather than notifying the adapter of the destroyed one.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        listPackages = null;
    }
}
