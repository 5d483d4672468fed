/*
 * Shows a screen for buying mobile internet packages: the user types or picks a phone number,
 * chooses a SIM card type and a duration from two filter grids, and gets a list of packages, each
 * with a purchase button. The fragment is the view side of a presenter that it creates on the
 * first resume and detaches in onDestroyView. Clicks, filter choices, picked contacts and
 * purchases are forwarded to the presenter. The presenter calls back through the contract methods
 * to push filters, packages, selections, errors and payment navigation. AdapterSearchFilter serves
 * both filter grids, and AdapterInternetPackage renders the packages from a list the fragment owns
 * and refills.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.mtn3g4g;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import io.github.taldenor.typeface.FontType;
import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.MtnUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Everything here runs against views that exist only between view creation and onDestroyView, so
 * presenter callbacks are expected only while the presenter is attached.
 */
public class FragmentMtn3G4G extends BaseFragment implements MtnInternetContract.ViewContract {

    // region fields
    @BindView(R.id.editTextPhoneNumber)
    protected ParsiEditText etPhoneNumber;
    @BindView(R.id.linearInternet)
    protected LinearLayout linearLayout;
    @BindView(R.id.tvAvailablePackagesTitle)
    protected ParsiTextView tvAvailablePackagesTitle;
    @BindView(R.id.recyclerViewPackages)
    protected GridRecyclerView recyclerViewPackages;
    @BindView(R.id.recyclerViewDurations)
    protected RecyclerView recyclerViewDurations;
    @BindView(R.id.recyclerviewSimcardType)
    protected RecyclerView recyclerViewSimcardTypes;
    @BindView(R.id.imgClearPhoneNumber)
    protected AppCompatImageView imgClearPhoneNumber;
    @BindView(R.id.imgSelectNumber)
    protected AppCompatImageView imgSelectNumber;
    @BindView(R.id.imgSelectSelfNumber)
    protected AppCompatImageView imgSelfNumber;
    /**
     * The presenter stays null until the first onResume and becomes null again in onDestroyView.
     * Its null state also marks whether initLayout still has to run.
     */
    protected MtnInternetContract.PresenterContract presenter;
    protected AdapterSearchFilter adapterFilterSimcard;
    protected AdapterSearchFilter adapterFilterDuration;
    protected AdapterInternetPackage adapterInternetPackage;
    /**
     * This fragment-owned list is handed by reference to AdapterInternetPackage. Refilling it and
     * notifying the adapter updates the rows. It stays null until the first package result and is
     * reset when the view is destroyed.
     */
    protected ArrayList<ResponseInternetPackage.Package> listPackages;
    /**
     * The same code starts the contact picker and filters the results in onActivityResult, so both
     * must keep using this field.
     */
    private static int contactPickRequestCode = 1;
    // endregion *****************************

    public static FragmentMtn3G4G newInstance() {
        // No arguments are put in a bundle; all state is built later through the presenter.
        FragmentMtn3G4G fragment = new FragmentMtn3G4G();

        return fragment;
    }

    // region Lifecycle ****************
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        // The layout is inflated without attaching it, leaving attachment to the fragment
        // machinery, and it is kept in the base class's rootView field.
        rootView = inflater.inflate(R.layout.frg_internet, container, false);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Setup runs once per view. Later resumes keep the existing presenter and skip it, and
        // after onDestroyView clears the presenter, the next resume builds a fresh presenter and
        // reruns initLayout.
        if (presenter == null) {
            presenter = new InternetPresenterMtn3G4G();
            presenter.attachView(this);
            initLayout();
        }

    }

    protected void initLayout() {
        // The keyboard shows a Done action, which onPhoneNumberAction handles by closing the
        // keyboard.
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);

        //Add start animations
        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence text) {
        // Any edit removes an error previously shown on the field, such as one set by showError.
        etPhoneNumber.setError(null);

        if (text != null && !TextUtils.isEmpty(text.toString())) {
            //Show clear phone number button
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE) {
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150);
            }
        } else {
            //Hide clear phone number icon
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150);
        }
    }

    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int id) {
        // Returning true consumes the Done action. Any other action returns false, so the default
        // editor handling still runs.
        if (id == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }
        return false;
    }


    /**
     * These three click handlers hold no logic of their own. The presenter decides what follows,
     * such as calling openContactPicker or setPhoneNumber.
     */
    @OnClick(R.id.imgSelectNumber)
    public void onSelectFromNumberClick() {
        presenter.onSelectFromContactsClick();
    }

    @OnClick(R.id.imgClearPhoneNumber)
    public void onClearPhoneNumberClick() {
        presenter.onClearPhoneNumberClick();
    }

    @OnClick(R.id.imgSelectSelfNumber)
    public void onMyOwnNumberClick() {
        presenter.onSelectSelfNumberClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the picker request code is handled. A cancelled pick or any
        // other request is ignored.
        if (requestCode == contactPickRequestCode && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                String phoneNo = null;
                String name = null;
                Uri uri = data.getData();
                cursor = activity.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    // Only the first row of the returned contact is read, taking its phone number
                    // and display name columns.
                    cursor.moveToFirst();
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                            .DISPLAY_NAME);
                    phoneNo = cursor.getString(phoneIndex);
                    name = cursor.getString(nameIndex);
                    // On success the cursor is closed before the presenter is told. If any step
                    // throws, the catch closes it instead, and the presenter is not told about the
                    // pick.
                    cursor.close();

                    presenter.onNewContactSelected(phoneNo, name);
                }

            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
    // endregion ****** end of lifecycle ********************


    // region Contract ***********************
    @Override
    public void showLoading() {
        // Uses the base class's loading display with an internet-specific message.
        super.showLoading(getString(R.string.progress_internet_get));
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> receiptData) {
        showPaymentReceipt(receiptData);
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
    public void showInternetPackages(ArrayList<ResponseInternetPackage.Package> packages) {

        // The first call creates the list, adapter and layout manager. Later calls reuse the same
        // adapter and only refill the shared list. Copying with addAll keeps the fragment's list
        // separate from the list the presenter passed in.
        if (listPackages == null) {
            listPackages = new ArrayList<>();
            listPackages.addAll(packages);
            //Init adapter and populate
            adapterInternetPackage = new AdapterInternetPackage(listPackages, new AdapterInternetPackage
                    .OnItemListener() {
                @Override
                public void onItemPurchaseClick(ResponseInternetPackage.Package aPackage) {
                    presenter.onInternetPackagePurchaseClick(aPackage);
                }
            });
            // A grid with one span lays the packages out as a single vertical column. Nested
            // scrolling is turned off so the list moves with its parent layout instead of
            // scrolling by itself.
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, LinearLayoutManager
                    .VERTICAL, false));
            recyclerViewPackages.setNestedScrollingEnabled(false);
            recyclerViewPackages.setAdapter(adapterInternetPackage);
            // The layout animation is rescheduled on both paths, so every new result animates its
            // rows in again.
            recyclerViewPackages.scheduleLayoutAnimation();
        } else {
            listPackages.clear();
            listPackages.addAll(packages);
            adapterInternetPackage.notifyDataSetChanged();
            recyclerViewPackages.scheduleLayoutAnimation();
        }


        // The title view doubles as the empty-result message. For example, zero packages after a
        // filter change shows the no-package text, and a non-empty result hides the title
        // entirely.
        if (listPackages.size() == 0) {
            tvAvailablePackagesTitle.setVisibility(View.VISIBLE);
            tvAvailablePackagesTitle.setText(getString(R.string.internet_no_package_for_criteria));
        } else {
            tvAvailablePackagesTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public String getEnteredPhoneNumber() {
        // The raw text is returned without trimming. Checking the number is left to the caller,
        // which can answer with showInvalidNumberError.
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        etPhoneNumber.setText(phoneNumber);
        // Moves the cursor to the end of the new text, so further typing appends to the number.
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    @Override
    public void openContactPicker() {
        IntentUtils.openContactPicker(activity, contactPickRequestCode);
    }

    @Override
    public void showInvalidNumberError() {
        showError(getString(R.string.auth_err_msisdn_invalid));
    }

    /**
     * Each call builds a new adapter whose selection starts at -1, so no card is highlighted until
     * setSimcardTypeSelected or a tap. The grid uses two columns, and a tapped position is
     * reported to the presenter.
     */
    @Override
    public void showSimcardTypeFilters(ArrayList<SearchFilter> filters) {
        //Create list of filters and populate
        adapterFilterSimcard = new AdapterSearchFilter(filters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewSimcardTypeSelected(position);
            }
        });
        recyclerViewSimcardTypes.setLayoutManager(new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        recyclerViewSimcardTypes.setNestedScrollingEnabled(false);
        recyclerViewSimcardTypes.setAdapter(adapterFilterSimcard);

        AnimUtils.setFallDownMotion(activity, recyclerViewSimcardTypes);
    }


    @Override
    public void showDurationTypeFilters(ArrayList<SearchFilter> filters) {
        //Create list of filters and populate
        adapterFilterDuration = new AdapterSearchFilter(filters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewDurationTypeSelected(position);
            }
        });
        // Duration filters use a five-column grid. Their positions are reported the same way as
        // the SIM card filters, but through a separate presenter method.
        recyclerViewDurations.setLayoutManager(new GridLayoutManager(activity, 5, LinearLayoutManager.VERTICAL, false));
        recyclerViewDurations.setNestedScrollingEnabled(false);
        recyclerViewDurations.setAdapter(adapterFilterDuration);

        //add Motion layouts
        AnimUtils.setFallDownMotion(activity, recyclerViewDurations);
    }

    @Override
    public void showGetInternetPackagesFailed() {
        showError(getString(R.string.internet_err_load_packages));
    }

    @Override
    public void setDurationItemSelected(int position) {
        // The null check makes a selection pushed before the duration filters exist a no-op,
        // rather than a crash.
        if (adapterFilterDuration != null) {
            adapterFilterDuration.setSelectedPosition(position);
        }
    }

    @Override
    public void setSimcardTypeSelected(int position) {
        // Same guard for the SIM card filters: the selection is ignored until
        // showSimcardTypeFilters has created the adapter.
        if (adapterFilterSimcard != null) {
            adapterFilterSimcard.setSelectedPosition(position);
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

    /**
     * The two payment paths differ only in the payment manager entry they call. The presenter
     * picks one, and the listener gets the payment result.
     */
    @Override
    public void navigateToGprsInternetPayment(String cellNumber, String code, String packageName,
                                              PaymentManager.OnPaymentResultListener listener) {
        PaymentManager.startInternetPaymentMTNGprs(activity, cellNumber, code, packageName, listener);
    }

    @Override
    public void navigateTo3G4GInternetPayment(String cellNumber, String code, String packageName,
                                              PaymentManager.OnPaymentResultListener listener) {
        PaymentManager.startInternetPaymentMTN3G4G(activity, cellNumber, code, packageName, listener);
    }

    @Override
    public void onDestroyView() {
        // Detaching and clearing the presenter makes the next onResume create a new one and rerun
        // initLayout. Clearing listPackages makes the next package result build a new adapter for
        // the new RecyclerView.
        super.onDestroyView();

        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        listPackages = null;

    }
    // endregion ********* end of contract ***************

    // region Helper --------
    static class AdapterSearchFilter extends RecyclerView.Adapter {

        /**
         * Told about taps that change the selection. The null check on each use allows the adapter
         * to work without a listener.
         */
        protected OnItemListener listener;
        private ArrayList<SearchFilter> filters;
        /**
         * -1 means nothing is selected, because row positions start at 0 and none can match it.
         */
        private int selectedPosition = -1;

        public AdapterSearchFilter(ArrayList<SearchFilter> list, OnItemListener listener) {
            this.filters = list;
            this.listener = listener;
        }


        @Override
        public ViewHolderFilter onCreateViewHolder(final ViewGroup parent, int viewType) {
            //Inflate item view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_filter, null);

            // Only this holder type is ever created, so the cast in onBindViewHolder always holds.
            return new ViewHolderFilter(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ViewHolderFilter) holder, position);
        }

        public void bindViewHolder(ViewHolderFilter holder, final int position) {
            holder.tvFilterName.setText(filters.get(position).getName());
            // A row is styled by comparing its position with selectedPosition. For example, with
            // selectedPosition 2, row 2 gets its filter's active background, primary color and
            // bold text, and every other row gets its deactive background, secondary color and
            // regular text.
            if (position != selectedPosition) {
                //Not selected: Set backgrounds and text for not Selected
                holder.frameFilter.setBackgroundResource(filters.get(position).getDeactiveBackground());
                holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color
                        .colorTextSecondary));
                holder.tvFilterName.setTypefaceStyle(FontType.REGULAR);
            } else {
                //Selected
                holder.frameFilter.setBackgroundResource(filters.get(position).getActiveBackground());
                holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color
                        .colorTextPrimary));
                holder.tvFilterName.setTypefaceStyle(FontType.BOLD);
            }

            //Attach listeners
            holder.frameFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //on Cliked an item
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                        notifyDataSetChanged();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        /**
         * Unlike a tap, this sets the selection without calling the listener, so a selection
         * pushed by the presenter is not echoed back to it. It then redraws the whole range so the
         * old and new rows both restyle.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyItemRangeChanged(0, filters.size());
        }

        // region View holder *******************
        class ViewHolderFilter extends RecyclerView.ViewHolder {

            @BindView(R.id.cardViewFilter)
            CardView frameFilter;
            @BindView(R.id.tvFilterName)
            ParsiTextView tvFilterName;


            /**
             * ButterKnife.bind fills frameFilter and tvFilterName from the row view through the
             * matching _ViewBinding class.
             */
            public ViewHolderFilter(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
        // endregion ****** end of viewHolder ==========


        // region listener ***************
        public interface OnItemListener {
            /**
             * Receives the index of the newly chosen filter within the list given to the adapter.
             */
            public void onItemClick(int position);
        }

        // endregion *********endof listener =============

    }


    /**
     * Renders a shared package list. The fragment refills that list and calls
     * notifyDataSetChanged, so the adapter never copies it.
     */
    static class AdapterInternetPackage extends RecyclerView.Adapter {

        /**
         * The same list object as the fragment's listPackages.
         */
        private ArrayList<ResponseInternetPackage.Package> packages;
        private OnItemListener listener;

        public AdapterInternetPackage(ArrayList<ResponseInternetPackage.Package> packages, OnItemListener
                listener) {
            this.packages = packages;
            this.listener = listener;
        }


        @Override
        public ViewHolderInternetPackage onCreateViewHolder(final ViewGroup parent, int viewType) {
            //Inflate item view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_package, null);

            return new ViewHolderInternetPackage(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ViewHolderInternetPackage) holder, position);
        }

        /**
         * A duration type of "0" hides the duration title with INVISIBLE, which keeps its space in
         * the row. Any other type shows a fixed Persian prefix followed by the MtnUtils title
         * built from the package's duration count and type.
         */
        public void bindViewHolder(ViewHolderInternetPackage holder, final int position) {

            //populate views
            if (packages.get(position).getDurationType().equals("0")) {
                //Hide duration type title
                holder.tvDurationTitle.setVisibility(View.INVISIBLE);
            } else {
                holder.tvDurationTitle.setVisibility(View.VISIBLE);				
                String title = "بسته " + MtnUtils
						.getProperTitle(packages.get(position).getDurationCount(), packages.get(position).getDurationType());
                holder.tvDurationTitle.setText(title);
            }

            // The short and long descriptions come from two different package fields.
            holder.tvDescShort.setText(packages.get(position).getDescription());
            holder.tvDescLong.setText(packages.get(position).getDescPersian());
            // The amount is formatted with an Iranian currency tag by PidgetUtils before display.
            String strAmount = PidgetUtils.formatAmountWithCurrencyTagIR(packages.get(position).getAmount());
            holder.tvAmount.setText(strAmount);

            //Attach listeners
            holder.btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemPurchaseClick(packages.get(position));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Follows the shared list, so the row count changes when the fragment refills it.
            return packages.size();
        }

        // region View holder *******************
        class ViewHolderInternetPackage extends RecyclerView.ViewHolder {

            @BindView(R.id.tvAmount)
            ParsiTextView tvAmount;
            @BindView(R.id.tvDuration)
            ParsiTextView tvDurationTitle;
            @BindView(R.id.tvDescShort)
            ParsiTextView tvDescShort;
            @BindView(R.id.tvDescLong)
            ParsiTextView tvDescLong;
            @BindView(R.id.btnPurchase)
            ParsiButton btnPurchase;

            /**
             * ButterKnife.bind fills the five row fields through the matching _ViewBinding class.
             */
            public ViewHolderInternetPackage(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
        // endregion ****** end of viewHolder ==========


        // region listener ***************
        public interface OnItemListener {
            /**
             * Receives the package whose purchase button was tapped.
             */
            public void onItemPurchaseClick(ResponseInternetPackage.Package aPackage);
        }

        // endregion *********endof listener =============

    }

    // endregion ******  end of helper ---------

}
