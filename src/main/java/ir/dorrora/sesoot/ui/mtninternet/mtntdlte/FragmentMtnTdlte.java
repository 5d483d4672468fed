/*
 * Shows a screen where the user types or picks a phone number, chooses SIM-card type and duration
 * filters, and buys an internet package from the filtered list. The fragment is the view side of
 * MtnInternetContract: it creates a PresenterMtnTdlte on the first resume, forwards clicks and
 * picked contacts to it, and the presenter calls back methods such as showInternetPackages,
 * showSimcardTypeFilters or the navigate methods to update the screen or start a payment. Two
 * nested RecyclerView adapters draw the filter chips and the package rows, and each reports clicks
 * through its own listener interface. The presenter is detached and dropped in onDestroyView, so
 * the next onResume builds a new one and runs initLayout again.
 */
package ir.dorrora.sesoot.ui.mtninternet.mtntdlte;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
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
import ir.dorrora.sesoot.ui.mtninternet.mtn3g4g.MtnInternetContract;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.MtnUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentMtnTdlte extends BaseFragment implements MtnInternetContract.ViewContract {

    @BindView(R.id.ti_phonenumber)
    protected TextInputLayout textInputLayout;
    @BindView(R.id.editTextPhoneNumber)
    protected ParsiEditText etPhoneNumber;
    @BindView(R.id.tvAvailablePackagesTitle)
    protected ParsiTextView tvAvailablePackagesTitle;
    @BindView(R.id.recyclerViewPackages)
    protected GridRecyclerView recyclerViewPackages;
    @BindView(R.id.imgClearPhoneNumber)
    protected AppCompatImageView imgClearPhoneNumber;
    @BindView(R.id.recyclerviewSimcardType)
    protected RecyclerView recyclerViewSimcardTypes;
    @BindView(R.id.recyclerViewDurations)
    protected RecyclerView recyclerViewDurations;
    @BindView(R.id.imgSelectNumber)
    protected AppCompatImageView imgSelectNumber;
    @BindView(R.id.imgSelectSelfNumber)
    protected AppCompatImageView imgSelfNumber;
    @BindView(R.id.linearInternet)
    protected LinearLayout linearLayout;
    /**
     * Request code passed to the contact picker and matched in onActivityResult; both sides read
     * this one static value.
     */
    private static int contactPickerRequestCode = 2;
    /**
     * Non-null only from the first onResume after the view is created until onDestroyView; the
     * null check in onResume also serves as the flag that the layout is not yet set up.
     */
    protected MtnInternetContract.PresenterContract presenter;
    protected AdapterInternetPackage adapterInternetPackage;
    protected AdapterSearchFilter adapterFilterSimcard;
    protected AdapterSearchFilter adapterFilterDuration;
    /**
     * Backing list owned by this fragment and shared by reference with adapterInternetPackage. It
     * is not cleared in onDestroyView, so it can outlive the view it was shown in.
     */
    protected ArrayList<ResponseInternetPackage.Package> listPackages;

    /**
     * Takes no arguments and stores nothing in a bundle.
     */
    public static FragmentMtnTdlte newInstance() {
        FragmentMtnTdlte fragment = new FragmentMtnTdlte();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        rootView = inflater.inflate(R.layout.frg_internet, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after the view is created sets up the presenter and the layout.
        // Later resumes, such as returning from the contact picker, reuse both, so attachView and
        // initLayout run once for each view.
        if (presenter == null) {
            presenter = new PresenterMtnTdlte();
            presenter.attachView(this);
            initLayout();
        }
    }

    protected void initLayout() {
        // Sets the keyboard's action key to Done so that onPhoneNumberAction receives
        // IME_ACTION_DONE.
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done",EditorInfo.IME_ACTION_DONE);
        // The SIM-card type filter list starts hidden, even though showSimcardTypeFilters still
        // fills its adapter.
        recyclerViewSimcardTypes.setVisibility(View.GONE);
        AnimUtils.setFallDownMotion(activity, linearLayout);
        // Clearing the edit text's own hint leaves only the TextInputLayout hint, which floats
        // above the field once it has focus or text.
        etPhoneNumber.setHint("");
        textInputLayout.setHint(getString(R.string.tdlte_phonenumber_hint));
    }

    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId) {
        // Done closes the keyboard and returns true to consume the action; any other action
        // returns false, so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Utils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }
        return false;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence charSequence) {
        // Any edit clears an error shown on the field.
        etPhoneNumber.setError(null);
        // The clear icon hides when the text becomes empty, and it is revealed only when it is not
        // already visible, so typing more characters does not replay the 150 ms reveal animation.
        if (charSequence == null || TextUtils.isEmpty(charSequence.toString())) {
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


        // Only results for this fragment's contact-picker request are handled, and any result
        // other than RESULT_OK, such as a cancelled pick, is ignored.
        if (requestCode == contactPickerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                try {
                    // Queries the picked contact URI with all columns, moves to the first row, and
                    // reads its phone NUMBER column. Any exception in this block, including one
                    // from a null data intent, is swallowed after closing the cursor, so the
                    // presenter is not told about that pick.
                    Uri uri1 = data.getData();
                    cursor = activity.getContentResolver().query(uri1, null,
                            null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int column1 = cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String phoneNo = cursor.getString(column1);

                        // The cursor is closed before the presenter is called, so it is not held
                        // open while the presenter works.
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
        // Passes the package-loading message to the base fragment's loading indicator.
        super.showLoading(getString(R.string.progress_internet_get));
    }

    /**
     * This and the next two payment-outcome callbacks only hand off to the receipt and error
     * dialogs of BaseFragment.
     */
    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> packageInfo){
        showPaymentReceipt(packageInfo);
    }

    @Override
    public void showFailedPaymentMessage(){
        super.showFailedPaymentDialog();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage(){
        super.showPaymentSecurityCompromised();
    }

    @Override
    public void showInternetPackages(ArrayList<ResponseInternetPackage.Package> packages) {

        // The first call, or the first after the view is recreated, creates the adapter around
        // listPackages. Later calls refill that same list in place, because the adapter holds
        // this list reference; reassigning the field would detach it from the adapter.
        if (listPackages == null || recyclerViewPackages.getAdapter() != adapterInternetPackage) {
            // A fresh list is built from the argument, so the caller's packages list is never
            // shared with the adapter.
            listPackages = new ArrayList<>();
            listPackages.addAll(packages);
            adapterInternetPackage = new AdapterInternetPackage(listPackages, new AdapterInternetPackage.OnItemListener() {
                @Override
                public void onItemPurchaseClick(ResponseInternetPackage.Package internetPackage) {
                    presenter.onInternetPackagePurchaseClick(internetPackage);
                }
            });
            // A one-column vertical grid, so packages stack as a single list; nested scrolling is
            // turned off on this RecyclerView.
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            recyclerViewPackages.setNestedScrollingEnabled(false);
            recyclerViewPackages.setAdapter(adapterInternetPackage);
            // Replays the layout animation each time packages arrive, on both the create path and
            // the refill path.
            recyclerViewPackages.scheduleLayoutAnimation();

        } else {
            // Clearing and refilling keeps the list reference the adapter holds;
            // notifyDataSetChanged then rebinds every row.
            listPackages.clear();
            listPackages.addAll(packages);
            adapterInternetPackage.notifyDataSetChanged();
            recyclerViewPackages.scheduleLayoutAnimation();
        }

        // An empty result reuses the title view to show the no-package-for-criteria message; when
        // there are packages the title is hidden completely.
        if (listPackages.size() == 0) {
            tvAvailablePackagesTitle.setVisibility(View.VISIBLE);
            tvAvailablePackagesTitle.setText(getString(R.string.internet_no_package_for_criteria));
        } else {
            tvAvailablePackagesTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public String getEnteredPhoneNumber() {
        // Returns the raw text with no trimming or normalising; checking the number is left to the
        // caller.
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void setPhoneNumber(String phone) {
        etPhoneNumber.setText(phone);
        // Moves the cursor to the end of the new text.
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());

    }

    @Override
    public void openContactPicker() {
        // The picked contact comes back through onActivityResult under the same request code.
        IntentUtils.openContactPicker(activity, contactPickerRequestCode);
    }

    @Override
    public void showInvalidNumberError() {
        showError(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void showSimcardTypeFilters(ArrayList<SearchFilter> filters) {
        // Each call replaces the adapter, and the new adapter's selection starts at -1, so nothing
        // is highlighted until setSimcardTypeSelected or a click sets it.
        adapterFilterSimcard = new AdapterSearchFilter(filters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewSimcardTypeSelected(position);
            }
        });
        // SIM-card type chips are laid out two per row.
        recyclerViewSimcardTypes.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerViewSimcardTypes.setNestedScrollingEnabled(false);
        recyclerViewSimcardTypes.setAdapter(adapterFilterSimcard);
        AnimUtils.setFallDownMotion(activity, recyclerViewSimcardTypes);
    }

    @Override
    public void showDurationTypeFilters(ArrayList<SearchFilter> filters) {

        adapterFilterDuration = new AdapterSearchFilter(filters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewDurationTypeSelected(position);
            }
        });
        // Duration chips are laid out five per row, so eight filters, for example, fill one row of
        // five and a second row of three.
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
    public void setDurationItemSelected(int position) {
        // The null check covers calls that arrive before showDurationTypeFilters has created the
        // adapter, which would otherwise throw.
        if (adapterFilterDuration != null) {
            adapterFilterDuration.setSelectedPosition(position);
        }
    }

    @Override
    public void setSimcardTypeSelected(int position) {
        // Same guard as for durations; a selection sent before the SIM-card filters exist is
        // dropped, not stored.
        if (adapterFilterSimcard != null) {
            adapterFilterSimcard.setSelectedPosition(position);
        }
    }

    @Override
    public void showSimCardNotSupportedError() {
        showError(getString(R.string.internet_supported_only_for_mtn));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the presenter makes the next onResume build a fresh one and rerun initLayout on
        // the new view. listPackages survives this, which is why showInternetPackages also checks
        // which adapter the RecyclerView holds.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }


    @Override
    public void navigateToGprsInternetPayment(String packageId, String userMsisdn, String targetMsisdn, PaymentManager.OnPaymentResultListener resultListener) {
        // Both navigate methods hand the same four values to PaymentManager, and the presenter's
        // resultListener receives the outcome.
        PaymentManager.startInternetPaymentMTNGprs(activity, packageId, userMsisdn, targetMsisdn, resultListener);
    }

    @Override
    public void navigateTo3G4GInternetPayment(String packageId, String userMsisdn, String targetMsisdn, PaymentManager.OnPaymentResultListener resultListener) {
        PaymentManager.startInternetPaymentMTN3G4G(activity, packageId, userMsisdn, targetMsisdn, resultListener);
    }

    /**
     * Draws filter chips and highlights at most one selected position with the item's active
     * background, primary text colour and bold font; every other chip gets its inactive
     * background, secondary colour and regular font.
     */
    static class AdapterSearchFilter extends RecyclerView.Adapter {

        private ArrayList<SearchFilter> filters;
        protected OnItemListener listener;
        /**
         * -1 means no chip is selected; positions start at 0, so it never matches a row.
         */
        private int selectedPosition = -1;

        public interface OnItemListener {
            public void onItemClick(int position);
        }

        public AdapterSearchFilter(ArrayList<SearchFilter> filters, OnItemListener listener) {
            this.filters = filters;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the layout parameters in the item's XML root are dropped, and
            // RecyclerView supplies its own default ones.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_filter, null);
            ViewHolderFilter viewHolder = new ViewHolderFilter(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolderFilter viewHolderFilter = (ViewHolderFilter) holder;
            viewHolderFilter.tvFilterName.setText(filters.get(position).getName());
            if (position != selectedPosition) {
                viewHolderFilter.frameFilter.setBackgroundResource(filters.get(position).getDeactiveBackground());
                viewHolderFilter.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextSecondary));
                viewHolderFilter.tvFilterName.setFontType(FontType.REGULAR);

            } else {
                viewHolderFilter.frameFilter.setBackgroundResource(filters.get(position).getActiveBackground());
                viewHolderFilter.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextPrimary));
                viewHolderFilter.tvFilterName.setFontType(FontType.BOLD);
            }

            // Clicking the chip that is already selected does nothing. Otherwise the click updates
            // the selection, tells the listener and rebinds all rows so the old highlight clears.
            // For example, with 1 selected, a click on 3 sets selectedPosition to 3, calls
            // onItemClick(3), and rows 1 and 3 swap styles.
            viewHolderFilter.frameFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
         * A selection made in code does not call the listener, so presenter-driven updates do not
         * loop back to the presenter; rows 0 to size minus one are rebound to redraw the
         * highlight.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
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

    /**
     * Draws one row for each package with a duration title, short and long descriptions, a
     * formatted price and a purchase button; a purchase click passes the package object to the
     * listener.
     */
    static class AdapterInternetPackage extends RecyclerView.Adapter {

        private ArrayList<ResponseInternetPackage.Package> packages;
        private OnItemListener listener;

        public interface OnItemListener {
            public void onItemPurchaseClick(ResponseInternetPackage.Package internetPackage);
        }


        public AdapterInternetPackage(ArrayList<ResponseInternetPackage.Package> packages, OnItemListener listener) {
            this.packages = packages;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_package, null);
            ViewHolderInternetPackage viewHolder = new ViewHolderInternetPackage(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolderInternetPackage viewHolderInternetPackage = (ViewHolderInternetPackage) holder;
            String durationTitle;
            // A duration type of "0" hides the title with INVISIBLE, not GONE, so the row still
            // keeps space for it. getDurationType must not return null, or equals throws.
            if (packages.get(position).getDurationType().equals("0")) {
                viewHolderInternetPackage.tvDurationTitle.setVisibility(View.INVISIBLE);
            } else {
                viewHolderInternetPackage.tvDurationTitle.setVisibility(View.VISIBLE);
                // The title is a fixed prefix followed by the text MtnUtils.getProperTitle builds
                // from the duration count and type.
                durationTitle = "بسته " + MtnUtils.getProperTitle(packages.get(position).getDurationCount(),packages.get(position).getDurationType());
                viewHolderInternetPackage.tvDurationTitle.setText(durationTitle);
            }

            viewHolderInternetPackage.tvDescShort.setText(packages.get(position).getDescription());
            viewHolderInternetPackage.tvDescLong.setText(packages.get(position).getDescPersian());
            // The amount is grouped with commas by getFormattedMoney, and the rial unit string is
            // appended after a space.
            String priceTitle = Utils.getFormattedMoney(packages.get(position).getAmount(), ",") + " " + SepApp.getContext().getString(R.string.pay_rial);
            viewHolderInternetPackage.tvAmount.setText(priceTitle);
            viewHolderInternetPackage.btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AdapterInternetPackage.this.listener != null) {
                        // The package is read at click time using the position captured at bind
                        // time; showInternetPackages notifies a full data change after each
                        // refill, so rows are rebound with current positions.
                        AdapterInternetPackage.this.listener.onItemPurchaseClick(AdapterInternetPackage.this.packages.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return packages.size();
        }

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

            public ViewHolderInternetPackage(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
