/*
 * Screen for choosing and buying an internet package for a phone number, acting as the view side
 * of a presenter contract. User input (phone number edits, contact picking, filter taps, purchase
 * taps) is forwarded to the presenter. The presenter answers through the ViewContract callbacks,
 * which fill the three lists, mark selected filters, show errors and start payments through
 * PaymentManager. Both lists use inner adapters: one shows package rows with a purchase button,
 * and the other shows selectable filter items for SIM card type and duration. The presenter is
 * created on the first resume and torn down with the view, and package list state is reset at the
 * same time.
 */
package ir.dorrora.sesoot.ui.mtninternet.mtn3g4g;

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

import ir.jibmib.pidgets.font.FontType;
import ir.jibmib.pidgets.utils.Utils;
import ir.jibmib.pidgets.widget.ParsiButton;
import ir.jibmib.pidgets.widget.ParsiEditText;
import ir.jibmib.pidgets.widget.ParsiTextView;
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

public class FragmentMtn3G4G extends BaseFragment implements MtnInternetContract.ViewContract {

    /**
     * Created lazily in onResume and cleared in onDestroyView. Every click handler dereferences
     * it, so those handlers rely on the view being resumed at least once.
     */
    protected MtnInternetContract.PresenterContract presenter;
    @BindView(R.id.recyclerviewSimcardType)
    protected RecyclerView recyclerViewSimcardTypes;
    @BindView(R.id.recyclerViewDurations)
    protected RecyclerView recyclerViewDurations;
    @BindView(R.id.recyclerViewPackages)
    protected GridRecyclerView recyclerViewPackages;
    @BindView(R.id.editTextPhoneNumber)
    protected ParsiEditText etPhoneNumber;
    @BindView(R.id.linearInternet)
    protected LinearLayout linearLayout;
    @BindView(R.id.imgClearPhoneNumber)
    protected AppCompatImageView imgClearPhoneNumber;
    @BindView(R.id.tvAvailablePackagesTitle)
    protected ParsiTextView tvAvailablePackagesTitle;
    @BindView(R.id.imgSelectSelfNumber)
    protected AppCompatImageView imgSelfNumber;
    @BindView(R.id.imgSelectNumber)
    protected AppCompatImageView imgSelectNumber;
    /**
     * Owned by this fragment and shared with adapterInternetPackage, which reads the same list
     * instance. It is null until the first packages arrive, and it is set back to null when the
     * view is destroyed.
     */
    protected ArrayList<ResponseInternetPackage.Package> listPackages;
    protected AdapterSearchFilter adapterFilterSimcard;
    protected AdapterSearchFilter adapterFilterDuration;
    protected AdapterInternetPackage adapterInternetPackage;
    /**
     * Request code passed to the contact picker and matched again in onActivityResult. Both places
     * read this one field, so they always agree.
     */
    private static int contactPickerRequestCode = 1;

    public static FragmentMtn3G4G newInstance() {
        FragmentMtn3G4G fragment = new FragmentMtn3G4G();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_internet, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check means the presenter, its attachView and initLayout run once per view
        // lifetime. onDestroyView nulls the presenter, so a recreated view gets a fresh presenter
        // on its next resume, while an ordinary pause and resume keeps the existing one.
        if (presenter == null) {
            presenter = new InternetPresenter3G4G();
            presenter.attachView(this);
            initLayout();
        }
    }

    protected void initLayout() {
        // Setting IME_ACTION_DONE is what makes onPhoneNumberAction receive the DONE action that
        // closes the keyboard.
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(final int actionId) {
        boolean retVal = false;
        // Returning true only for DONE consumes that action. Any other action returns false so the
        // editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Utils.closeKeyboard(activity, etPhoneNumber);
            retVal = true;
        }
        return retVal;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(final CharSequence text) {
        // Any edit clears a previous invalid-number error shown on the field.
        etPhoneNumber.setError(null);
        if (text == null || TextUtils.isEmpty(text.toString())) {
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150);
        } else if (imgClearPhoneNumber.getVisibility() != View.VISIBLE) {
            AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150);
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
        // Only results for the contact picker request are handled, and only when the user
        // confirmed a choice. Other request codes and cancelled picks are ignored.
        if (requestCode == contactPickerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                try {
                    String phoneNo = null;
                    Uri uri = data.getData();
                    // Queries the picked contact URI and reads its phone number column from the
                    // first row. Any exception, such as null intent data, an empty cursor or a
                    // missing column, is swallowed after closing the cursor, so the presenter is
                    // not told about that pick.
                    cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        phoneNo = cursor.getString(phoneIndex);
                        cursor.close();
                        presenter.onNewContactSelected(phoneNo);
                    }
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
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
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentReceiptData) {
        showPaymentReceipt(paymentReceiptData);
    }

    @Override
    public void showFailedPaymentMessage() {
        super.showFailedPaymentDialog();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        super.showPaymentSecurityCompromised();
    }

    /**
     * The first call copies result into a new list and builds the adapter on a one-column grid.
     * Later calls clear and refill that same list, so notifyDataSetChanged alone refreshes the
     * adapter that already holds it.
     */
    @Override
    public void showInternetPackages(ArrayList<ResponseInternetPackage.Package> result) {
        if (listPackages == null) {
            listPackages = new ArrayList<>();
            listPackages.addAll(result);
            adapterInternetPackage = new AdapterInternetPackage(listPackages, new AdapterInternetPackage.OnItemListener() {
                @Override
                public void onItemPurchaseClick(ResponseInternetPackage.Package aPackage) {
                    presenter.onInternetPackagePurchaseClick(aPackage);
                }
            });
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            recyclerViewPackages.setNestedScrollingEnabled(false);
            recyclerViewPackages.setAdapter(adapterInternetPackage);
            recyclerViewPackages.scheduleLayoutAnimation();

        } else {
            listPackages.clear();
            listPackages.addAll(result);
            adapterInternetPackage.notifyDataSetChanged();
            recyclerViewPackages.scheduleLayoutAnimation();

        }
        // An empty result shows the title view with a no-matching-package message. Otherwise the
        // title is hidden entirely.
        if (listPackages.size() == 0) {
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
        // Moves the cursor to the end of the text that was just set, for example to position 11
        // for an 11-digit number.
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

    /**
     * Each call builds a new adapter, so any earlier selection is reset to none (-1) until
     * setSimcardTypeSelected marks one. With 2 columns, three SIM card filters lay out as one full
     * row and one row with a single item.
     */
    @Override
    public void showSimcardTypeFilters(ArrayList<SearchFilter> simcardFilters) {
        adapterFilterSimcard = new AdapterSearchFilter(simcardFilters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int index) {
                presenter.onNewSimcardTypeSelected(index);
            }
        });
        recyclerViewSimcardTypes.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerViewSimcardTypes.setNestedScrollingEnabled(false);
        recyclerViewSimcardTypes.setAdapter(adapterFilterSimcard);
        AnimUtils.setFallDownMotion(activity, recyclerViewSimcardTypes);
    }

    @Override
    public void showDurationTypeFilters(ArrayList<SearchFilter> durationTypeFilters) {
        // Item taps report only the tapped index to the presenter. The presenter maps the index
        // back to the duration filter it passed in.
        adapterFilterDuration = new AdapterSearchFilter(durationTypeFilters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int index) {
                presenter.onNewDurationTypeSelected(index);
            }
        });
        // Five columns, so seven duration filters would fill one row of five and a second row of
        // two.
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
    public void setDurationItemSelected(int selectedIndex) {
        // The adapter exists only after showDurationTypeFilters has run, so an earlier call from
        // the presenter is silently ignored.
        if (adapterFilterDuration != null) {
            adapterFilterDuration.setSelectedPosition(selectedIndex);
        }
    }

    @Override
    public void setSimcardTypeSelected(int selectedIndex) {
        if (adapterFilterSimcard != null) {
            adapterFilterSimcard.setSelectedPosition(selectedIndex);
        }
    }

    @Override
    public void showSimCardNotSupportedError() {
        showError(getString(R.string.internet_supported_only_for_mtn));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the list makes the next showInternetPackages build a new adapter for the
        // recreated RecyclerView instead of refilling the old one. Detaching before nulling ends
        // the presenter's link to this view.
        listPackages = null;
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void navigateToGprsInternetPayment(String packageId, String buyerMsisdn, String targetMsisdn,
                                              PaymentManager.OnPaymentResultListener listener) {
        // Both payment paths pass the activity, package id, buyer and target numbers and the
        // presenter's result listener straight to PaymentManager. This one is the GPRS variant,
        // and the next method is the 3G/4G variant.
        PaymentManager.startInternetPaymentMTNGprs(activity, packageId, buyerMsisdn, targetMsisdn, listener);
    }

    @Override
    public void navigateTo3G4GInternetPayment(String packageId, String buyerMsisdn, String targetMsisdn, PaymentManager.OnPaymentResultListener listener) {
        PaymentManager.startInternetPaymentMTN3G4G(activity, packageId, buyerMsisdn, targetMsisdn, listener);
    }

    /**
     * Holds a reference to the list it is given rather than a copy, so the fragment's clear and
     * addAll calls are what change its contents.
     */
    static class AdapterInternetPackage extends RecyclerView.Adapter<AdapterInternetPackage.ViewHolderInternetPackage> {
        private ArrayList<ResponseInternetPackage.Package> packages;
        private OnItemListener listener;

        public interface OnItemListener {
            void onItemPurchaseClick(ResponseInternetPackage.Package selectedPackage);
        }

        public AdapterInternetPackage(ArrayList<ResponseInternetPackage.Package> packages, OnItemListener listener) {
            this.packages = packages;
            this.listener = listener;
        }

        @Override
        public ViewHolderInternetPackage onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_package, null);
            return new ViewHolderInternetPackage(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderInternetPackage holder, final int position) {
            // A duration type of "0" hides the title with INVISIBLE rather than GONE, so the row
            // keeps the same height as rows that show a duration. Other types get a fixed Persian
            // prefix followed by MtnUtils' title built from the duration count and type.
            if (packages.get(position).getDurationType().equals("0")) { //No duration type defined
                holder.tvDurationTitle.setVisibility(View.INVISIBLE);
            } else {
                holder.tvDurationTitle.setVisibility(View.VISIBLE);
                String temp = "بسته " + MtnUtils.getProperTitle(packages.get(position).getDurationCount(),
                        packages.get(position).getDurationType());
                holder.tvDurationTitle.setText(temp);
            }
            holder.tvDescShort.setText(packages.get(position).getDescription());
            holder.tvDescLong.setText(packages.get(position).getDescPersian());
            // The amount is formatted with a comma separator and followed by a space and the rial
            // label from resources.
            String temp = Utils.getFormattedMoney(packages.get(position).getAmount(), ",") + " " + SepApp.getContext().
                    getString(R.string.pay_rial);
            holder.tvAmount.setText(temp);
            // The click listener captures the position at bind time and reads
            // packages.get(position) only when clicked. Because each data change rebinds every
            // row, it picks the package currently shown in that row.
            holder.btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemPurchaseClick(packages.get(position));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return packages.size();
        }

        class ViewHolderInternetPackage extends RecyclerView.ViewHolder {

            @BindView(R.id.tvDuration)
            ParsiTextView tvDurationTitle;
            @BindView(R.id.tvDescShort)
            ParsiTextView tvDescShort;
            @BindView(R.id.tvDescLong)
            ParsiTextView tvDescLong;
            @BindView(R.id.tvAmount)
            ParsiTextView tvAmount;
            @BindView(R.id.btnPurchase)
            ParsiButton btnPurchase;


            public ViewHolderInternetPackage(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    static class AdapterSearchFilter extends RecyclerView.Adapter<AdapterSearchFilter.ViewHolderFilter> {

        private ArrayList<SearchFilter> filters;
        protected OnItemListener listener;
        /**
         * Index of the highlighted filter, with -1 meaning none. Every bind compares each row
         * against this value.
         */
        private int selectedPosition = -1;

        public interface OnItemListener {
            void onItemClick(int position);
        }

        public AdapterSearchFilter(ArrayList<SearchFilter> filters, OnItemListener listener) {
            this.filters = filters;
            this.listener = listener;
        }

        @Override
        public ViewHolderFilter onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_filter, null);
            return new ViewHolderFilter(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolderFilter holder, final int position) {
            holder.tvFilterName.setText(filters.get(position).getName());
            // Rows other than the selected one get the filter's inactive background, secondary
            // text color and regular font. The selected row gets the active background, primary
            // color and bold font.
            if (position != selectedPosition) {
                holder.frameFilter.setBackgroundResource(filters.get(position).getDeactiveBackground());
                holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextSecondary));
                holder.tvFilterName.setFontType(FontType.REGULAR);
            } else {
                holder.frameFilter.setBackgroundResource(filters.get(position).getActiveBackground());
                holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextPrimary));
                holder.tvFilterName.setFontType(FontType.BOLD);
            }
            holder.frameFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the already selected item does nothing. Tapping another item stores
                    // it, notifies the listener and rebinds every row so both the old and the new
                    // item redraw. For example, with item 1 selected, a tap on item 3 reports
                    // onItemClick(3), and item 3 turns bold while item 1 turns regular.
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
         * Changes the highlight without calling the listener, so the presenter can show its own
         * choice without the change being reported back to it. All rows are rebound because the
         * previously selected row is not tracked.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyItemRangeChanged(0, filters.size());
        }

        class ViewHolderFilter extends RecyclerView.ViewHolder {
            @BindView(R.id.cardViewFilter)
            CardView frameFilter;
            @BindView(R.id.tvFilterName)
            ParsiTextView tvFilterName;

            public ViewHolderFilter(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
