/*
 * Screen for choosing and buying mobile internet packages for a phone number. User actions are
 * forwarded to a presenter: picking a contact, using one's own number, clearing the number,
 * tapping filters, refreshing and purchasing. The presenter is created in onResume and detached in
 * onDestroyView. Through the view contract methods, the presenter pushes back filter lists,
 * package lists, selection state, errors and payment results. Two AdapterSearchFilter instances
 * show the sim card type and duration filters as grids with at most one highlighted item.
 * AdapterInternetPackage shows listPackages, which the fragment refills in place whenever new
 * packages arrive.
 */
package ir.dorrora.sesoot.ui.mciinternet;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class FragmentMciInternet extends BaseFragment implements MciInternetContract.ViewContract {

    @BindView(R.id.swipeRefreshInternet)
    protected SwipeRefreshLayout swipeRefreshInternet;

    @BindView(R.id.recyclerViewPackages)
    protected GridRecyclerView recyclerViewPackages;

    @BindView(R.id.recyclerviewSimcardType)
    protected RecyclerView recyclerViewSimcardTypes;

    @BindView(R.id.recyclerViewDurations)
    protected RecyclerView recyclerViewDurations;

    @BindView(R.id.tvAvailablePackagesTitle)
    protected ParsiTextView tvAvailablePackagesTitle;

    @BindView(R.id.editTextPhoneNumber)
    protected ParsiEditText etPhoneNumber;

    @BindView(R.id.linearInternet)
    protected LinearLayout linearLayout;

    @BindView(R.id.imgClearPhoneNumber)
    protected AppCompatImageView imgClearPhoneNumber;

    @BindView(R.id.imgSelectSelfNumber)
    protected AppCompatImageView imgSelfNumber;

    @BindView(R.id.imgSelectNumber)
    protected AppCompatImageView imgSelectNumber;

    /**
     * The contact picker is opened with this request code, and onActivityResult matches against
     * it. Both sides read this one field, so they stay in step.
     */
    private static int contactPickerRequestCode = 1;
    /**
     * Both filter adapters stay null until the presenter first sends filters, which is why the
     * set...Selected methods check for null.
     */
    protected AdapterSearchFilter adapterFilterSimcard;
    protected AdapterSearchFilter adapterFilterDuration;
    protected AdapterInternetPackage adapterInternetPackage;
    /**
     * Created in onResume only when null, and cleared in onDestroyView. Each view therefore gets
     * one presenter, and initLayout runs once per presenter.
     */
    protected MciInternetContract.PresenterContract presenter;
    /**
     * Backing list shared with adapterInternetPackage. It is refilled in place, so the adapter
     * always reads this same list object.
     */
    protected ArrayList<ResponseInternetPackage.Package> listPackages;

    public static FragmentMciInternet newInstance() {
        return new FragmentMciInternet();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_mci_internet, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check stops a second presenter and a second set of listeners when the fragment
        // resumes again with the same view. attachView runs before initLayout, so the refresh
        // listener set there already has a presenter to call.
        if (presenter == null) {

            presenter = new PresenterMciInternet();
            presenter.attachView(this);

            initLayout();

        }
    }

    /**
     * Sets up the phone field's Done key, the refresh colours and listener, and the entry
     * animation. It relies on presenter being set, since the refresh listener calls it.
     */
    protected void initLayout() {

        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);

        swipeRefreshInternet.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefreshInternet.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once and the reload is handed to the presenter,
                // so this indicator never stays on while the request runs.
                swipeRefreshInternet.setRefreshing(false);
                presenter.onReloadInternetPackagesClick();
            }
        });

        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Utils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }

        return false;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence text) {
        // Any error shown on the field is cleared on each edit. The clear icon is revealed only
        // when text appears and the icon is not already visible, so typing more characters does
        // not replay the 150 ms animation. Null or empty text hides the icon.
        etPhoneNumber.setError(null);

        if (text != null && !TextUtils.isEmpty(text.toString())) {
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE)
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150);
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
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        // Only the contact picker's result is handled. Other request codes and results other than
        // RESULT_OK are ignored.
        if (reqCode == contactPickerRequestCode) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {

                String phoneNumber;
                Cursor cursor = null;
                try {

                    // The returned uri is queried and the phone number column is read from its
                    // first row. The cursor is closed before the presenter is told. If an
                    // exception occurs, the catch closes the cursor and the presenter is not
                    // called.
                    Uri uri = data.getData();
                    cursor = activity.getContentResolver().query(uri, null, null, null, null);

                    if (cursor != null) {
                        cursor.moveToFirst();
                        int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        phoneNumber = cursor.getString(phoneIndex);
                        cursor.close();

                        presenter.onNewContactSelected(phoneNumber);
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
        // Shows the base loading display with this screen's own message for fetching packages.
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

    @Override
    public void showInternetPackages(ArrayList<ResponseInternetPackage.Package> internetPackages) {

        // The adapter and layout manager are built on the first delivery to each view. Later
        // deliveries refill listPackages and notify the existing adapter.
        if (listPackages == null || recyclerViewPackages.getAdapter() == null) {

            // A new list is filled rather than keeping internetPackages itself, so later clear and
            // addAll calls change only this fragment's copy.
            listPackages = new ArrayList<>();
            listPackages.addAll(internetPackages);

            // A purchase tap in any row goes straight to the presenter with that row's package.
            adapterInternetPackage = new AdapterInternetPackage(listPackages, new AdapterInternetPackage.OnItemListener() {
                @Override
                public void onItemPurchaseClick(ResponseInternetPackage.Package internetPackage) {
                    presenter.onInternetPackegePurchaseClick(internetPackage);
                }
            });

            // A one-column vertical grid lays the packages out as a simple list.
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            recyclerViewPackages.setNestedScrollingEnabled(false);
            recyclerViewPackages.setAdapter(adapterInternetPackage);
            recyclerViewPackages.scheduleLayoutAnimation();

        } else {

            listPackages.clear();
            listPackages.addAll(internetPackages);

            adapterInternetPackage.notifyDataSetChanged();
            // The layout animation is scheduled on both paths, so every new delivery replays the
            // row entry motion.
            recyclerViewPackages.scheduleLayoutAnimation();

        }

        // An empty delivery shows the no-package-for-criteria message in the title. Any other
        // count hides the title entirely.
        if (listPackages.size() == 0) {
            tvAvailablePackagesTitle.setVisibility(View.VISIBLE);
            tvAvailablePackagesTitle.setText(getString(R.string.internet_no_package_for_criteria));
        } else {
            tvAvailablePackagesTitle.setVisibility(View.GONE);
        }

    }

    @Override
    public String getEnteredPhoneNumber() {
        // Returns the field's text as typed, with no trimming or checks here.
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void setPhoneNumber(String number) {
        etPhoneNumber.setText(number);
        // Moves the cursor to the end of the new text, so further typing appends to the number.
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
    public void showSimcardTypeFilters(ArrayList<SearchFilter> filters) {
        // A new adapter is built on every call, starting at NO_POSITION. Any earlier highlight in
        // this grid is therefore lost until setSimcardTypeSelected is called.
        adapterFilterSimcard = new AdapterSearchFilter(filters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewSimcardTypeSelected(position);
            }
        });
        // Two columns for sim card types; the duration grid below uses five.
        recyclerViewSimcardTypes.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerViewSimcardTypes.setNestedScrollingEnabled(false);
        recyclerViewSimcardTypes.setAdapter(adapterFilterSimcard);
        AnimUtils.setFallDownMotion(activity, recyclerViewSimcardTypes);

    }

    @Override
    public void showDurationTypeFilters(ArrayList<SearchFilter> filters) {
        // As with sim card types, each call replaces the adapter and clears the highlight. Taps
        // report the tapped index to the presenter.
        adapterFilterDuration = new AdapterSearchFilter(filters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewDurationTypeSelected(position);
            }
        });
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
    public void setDurationItemSelected(int pos) {
        // Ignored when the duration filters have not been shown yet, since their adapter exists
        // only after showDurationTypeFilters.
        if (adapterFilterDuration != null)
            adapterFilterDuration.setSelectedPosition(pos);
    }

    @Override
    public void setSimcardTypeSelected(int pos) {
        // Same guard as above, for the sim card type adapter.
        if (adapterFilterSimcard != null)
            adapterFilterSimcard.setSelectedPosition(pos);
    }

    @Override
    public void showSimCardNotSupportedError() {
        showError(getString(R.string.internet_supported_only_for_mtn));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter is detached and cleared together with the view, which lets onResume build
        // a fresh one for the next view.
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void navigateToMciInternetPayment(String code, String redirectNumber, String subNumber, PaymentManager.OnPaymentResultListener paymentResultListener) {
        // Passes the code and both numbers through unchanged to PaymentManager, together with the
        // listener that receives the payment result.
        PaymentManager.startInternetPaymentMCI(activity, code, redirectNumber, subNumber, paymentResultListener);
    }

    /**
     * Shows a list of SearchFilter items with at most one highlighted, since selection is a single
     * index. Nothing is highlighted until a tap or a setSelectedPosition call.
     */
    static class AdapterSearchFilter extends RecyclerView.Adapter<AdapterSearchFilter.ViewHolderFilter> {

        protected OnItemListener listener;
        private int selectedPosition = RecyclerView.NO_POSITION;
        /**
         * Held by reference, so getItemCount and binding always read the list the caller passed
         * in.
         */
        private ArrayList<SearchFilter> filters;

        AdapterSearchFilter(ArrayList<SearchFilter> filters, OnItemListener listener) {
            this.filters = filters;
            this.listener = listener;
        }

        @Override
        public ViewHolderFilter onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public ViewHolderFilter newViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_filter,
                    null);

            return new ViewHolderFilter(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderFilter holder, int position) {
            bindFilterHolder(holder, position);
        }

        public void bindFilterHolder(ViewHolderFilter holder, final int position) {

            holder.tvFilterName.setText(filters.get(position).getName());

            // The selected row gets the filter's active background, the primary text colour and a
            // bold font. Every other row gets the inactive background, the secondary colour and a
            // regular font. Both branches set all three, so a recycled row never keeps the
            // previous row's look.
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
                public void onClick(View v) {
                    // Tapping the already selected item does nothing. A new tap stores the index,
                    // tells the listener, then rebinds all rows so the old highlight is cleared.
                    // Example: with item 1 selected, tapping item 3 sets selectedPosition to 3,
                    // reports 3, and redraws items 1 and 3 with their new looks.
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
         * Sets the highlight without calling the listener, so the presenter can restore a
         * selection without receiving its own change back. All rows from 0 to the list size are
         * rebound.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyItemRangeChanged(0, filters.size());
        }

        public interface OnItemListener {
            void onItemClick(int position);
        }

        class ViewHolderFilter extends RecyclerView.ViewHolder {

            @BindView(R.id.tvFilterName)
            ParsiTextView tvFilterName;

            @BindView(R.id.cardViewFilter)
            CardView frameFilter;

            public ViewHolderFilter(View itemView) {
                super(itemView);

                // ButterKnife.bind fills tvFilterName and frameFilter through the matching
                // ViewBinding class.
                ButterKnife.bind(this, itemView);

            }
        }
    }

    /**
     * Shows one row per package, reading the list it was given directly, which for this fragment
     * is listPackages.
     */
    static class AdapterInternetPackage extends RecyclerView.Adapter<AdapterInternetPackage.ViewHolderInternetPackage> {

        private OnItemListener listener;
        private ArrayList<ResponseInternetPackage.Package> packages;

        AdapterInternetPackage(ArrayList<ResponseInternetPackage.Package> packages, OnItemListener listener) {
            this.packages = packages;
            this.listener = listener;
        }

        @Override
        public ViewHolderInternetPackage onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public ViewHolderInternetPackage newViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_package,
                    null);

            return new ViewHolderInternetPackage(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderInternetPackage holder, int position) {
            bindPackageHolder(holder, position);
        }

        public void bindPackageHolder(ViewHolderInternetPackage holder, final int position) {

            // A duration type of "0" makes the duration title INVISIBLE, so it keeps its space in
            // the row. Any other type gets a title made of a fixed prefix plus
            // MtnUtils.getProperTitle of the package's count and type.
            if (packages.get(position).getDurationType().equals("0")) {
                holder.tvDurationTitle.setVisibility(View.INVISIBLE);
            } else {

                holder.tvDurationTitle.setVisibility(View.VISIBLE);
                String durationTitle = "بسته " + MtnUtils.getProperTitle(packages.get(position).getDurationCount(), packages.get(position).getDurationType());
                holder.tvDurationTitle.setText(durationTitle);

            }

            holder.tvDescShort.setText(packages.get(position).getDescription());
            holder.tvDescLong.setText(packages.get(position).getDescPersian());

            // The amount goes through Utils.getFormattedMoney with "," as the separator argument.
            // A space and the rial label string are then appended.
            String amount = Utils.getFormattedMoney(packages.get(position).getAmount(), ",") + " "
                    + SepApp.getContext().getString(R.string.pay_rial);
            holder.tvAmount.setText(amount);

            // The button background is set on each bind, so every row shows the same purchase
            // style whatever view it was recycled from.
            holder.btnPurchase.setBackgroundResource(R.drawable.bg_btn_mci);
            holder.btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The package is looked up at the bound position when the button is tapped,
                    // not when the row was bound.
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

        public interface OnItemListener {
            void onItemPurchaseClick(ResponseInternetPackage.Package internetPackage);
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

                // ButterKnife.bind fills the five row views through the matching ViewBinding
                // class, which throws if any id is missing from the row layout.
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
