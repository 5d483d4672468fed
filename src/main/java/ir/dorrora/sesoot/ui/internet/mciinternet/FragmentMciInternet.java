/*
 * Screen where the user enters or picks a phone number, chooses SIM card type and duration
 * filters, and buys an internet package from the resulting list. User actions go to a presenter
 * that is created on the first resume of each view. The presenter answers through the view
 * contract methods: it fills the filter and package lists, sets the phone text, shows errors and
 * messages, and starts payment through PaymentManager. onDestroyView detaches and drops the
 * presenter, so a recreated view gets a new one. Two nested adapters draw the package rows and the
 * selectable filter chips, and each reports clicks through its own listener interface.
 */
package ir.dorrora.sesoot.ui.internet.mciinternet;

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

public class FragmentMciInternet extends BaseFragment implements MciInternetContract.ViewContract {

    //region Variables
    //contact picking request code
    private static int contactPickerRequestCode = 1;

    /**
     * Backing list shared with adapterInternetPackage. It is created once and then refilled in
     * place, so the adapter always reads the same list object.
     */
    protected ArrayList<ResponseInternetPackage.Package> listPackages;
    protected AdapterInternetPackage adapterInternetPackage;
    protected AdapterSearchFilter adapterFilterDuration;
    protected AdapterSearchFilter adapterFilterSimcard;

    /**
     * Set in onResume and nulled in onDestroyView. The click and result handlers call it directly,
     * so they expect it to be set while the view exists.
     */
    protected MciInternetContract.PresenterContract presenter;

    @BindView(R.id.imgClearPhoneNumber)
    protected AppCompatImageView imgClearPhoneNumber;
    @BindView(R.id.linearInternet)
    protected LinearLayout linearLayout;
    @BindView(R.id.tvAvailablePackagesTitle)
    protected ParsiTextView tvAvailablePackagesTitle;
    @BindView(R.id.recyclerViewPackages)
    protected GridRecyclerView recyclerViewPackages;
    @BindView(R.id.recyclerviewSimcardType)
    protected RecyclerView recyclerViewSimcardTypes;
    @BindView(R.id.recyclerViewDurations)
    protected RecyclerView recyclerViewDurations;
    @BindView(R.id.editTextPhoneNumber)
    protected ParsiEditText etPhoneNumber;
    @BindView(R.id.imgSelectNumber)
    protected AppCompatImageView imgSelectNumber;
    @BindView(R.id.imgSelectSelfNumber)
    protected AppCompatImageView imgSelfNumber;
    @BindView(R.id.swipeRefreshInternet)
    protected SwipeRefreshLayout swipeRefreshInternet;
    //endregion

    //region fragment override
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
        // The null check makes setup run once per view: later resumes reuse the presenter and skip
        // initLayout. After onDestroyView clears it, the next resume attaches a new presenter and
        // lays out the new view.
        if (presenter == null) {
            presenter = new PresenterMciInternet();
            presenter.attachView(this);
            initLayout();
        }
    }

    /**
     * just init layout
     */
    protected void initLayout() {
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        swipeRefreshInternet.setEnabled(false);      //disable it for this fragment
        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    /**
     * this will close down the keyboard
     */
    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId) {
        // Only the Done action is consumed. Returning false for any other action leaves it to the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }
        return false;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence s) {
        // Any edit clears the error previously shown on the field.
        etPhoneNumber.setError(null);
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            // The clear icon is revealed only when it is not already visible, so further typing
            // does not replay the 150 ms animation. An empty field hides the icon.
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE)
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150);
        } else
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150);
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
        // Handles only results for this screen's contact request code that ended with RESULT_OK;
        // canceled picks are ignored.
        if (requestCode == contactPickerRequestCode && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                String phoneNo = null;
                String name = null;
                // getData() method will have the Content Uri of the selected contact
                Uri uri = data.getData();
                // Query the selected contact and read its number and display name
                cursor = activity.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    // Reads the first row of the picked contact and looks up the number and
                    // display name columns by name.
                    cursor.moveToFirst();
                    phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // The cursor is closed before the hand-off, so the presenter receives plain
                    // strings.
                    cursor.close();

                    //control the contact
                    presenter.onNewContactSelected(phoneNo, name);
                }
            } catch (Exception e) {
                // Any failure while querying or reading ends here after the cursor is closed; the
                // presenter is not notified.
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    @OnClick(R.id.imgSelectSelfNumber)
    public void onMyOwnNumberClick() {
        presenter.onSelectSelfNumberClick();
    }
    //endregion

    //region loading
    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_internet_get));
    }
    //endregion

    //region BaseFragment Failed&Successful
    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentData) {
        super.showPaymentReceipt(paymentData);
    }

    @Override
    public void showFailedPaymentMessage() {
        super.showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        super.showPaymentSecurityCompromised();
    }
    //endregion

    //region operations
    @Override
    public void showInternetPackages(ArrayList<ResponseInternetPackage.Package> packages) {
        // The first call builds the list, the adapter and a one-column vertical grid. Later calls
        // replace the contents of that same list and notify the adapter, so the layout manager and
        // click listener stay in place. Both paths replay the layout animation.
        if (listPackages == null) {
            listPackages = new ArrayList<>();
            listPackages.addAll(packages);
            adapterInternetPackage = new AdapterInternetPackage(listPackages, new AdapterInternetPackage.OnItemListener() {
                @Override
                public void onItemPurchaseClick(ResponseInternetPackage.Package aPackage) {
                    // Forwards the tapped package to the presenter as a purchase request.
                    presenter.onInternetPackegePurchaseClick(aPackage);
                }
            });
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            recyclerViewPackages.setNestedScrollingEnabled(false);
            recyclerViewPackages.setAdapter(adapterInternetPackage);
            recyclerViewPackages.scheduleLayoutAnimation();
        } else {
            listPackages.clear();
            listPackages.addAll(packages);
            adapterInternetPackage.notifyDataSetChanged();
            recyclerViewPackages.scheduleLayoutAnimation();
        }

        // An empty result reuses the title view to show the no-package message; any non-empty
        // result hides it.
        if (listPackages.size() == 0) {
            tvAvailablePackagesTitle.setVisibility(View.VISIBLE);
            tvAvailablePackagesTitle.setText(getString(R.string.internet_no_package_for_criteria));
        } else
            tvAvailablePackagesTitle.setVisibility(View.GONE);
    }

    @Override
    public String getEnteredPhoneNumber() {
        // Returns the text as typed, without trimming or checks.
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void setPhoneNumber(String number) {
        etPhoneNumber.setText(number);
        // Moves the caret to the end of the new text. For example, after an 11-character number is
        // set, the selection sits at index 11.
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
        // Each call builds a new adapter whose selection starts at -1, so any selection made
        // earlier through setSimcardTypeSelected is gone until it is set again.
        adapterFilterSimcard = new AdapterSearchFilter(items, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewSimcardTypeSelected(position);
            }
        });
        // SIM card type chips are laid out two per row.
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
        // Duration chips are laid out five per row.
        recyclerViewDurations.setLayoutManager(new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false));
        recyclerViewDurations.setNestedScrollingEnabled(false);
        recyclerViewDurations.setAdapter(adapterFilterDuration);
        AnimUtils.setFallDownMotion(activity, recyclerViewDurations);
    }
    //endregion

    //region error
    @Override
    public void showGetInternetPackagesFailed() {
        showErrorMessage(getString(R.string.internet_err_load_packages));
    }
    //endregion

    @Override
    public void setDurationItemSelected(int position) {
        // Ignored until showDurationTypeFilters has created the adapter.
        if (adapterFilterDuration != null)
            adapterFilterDuration.setSelectedPosition(position);
    }

    @Override
    public void setSimcardTypeSelected(int position) {
        // Ignored until showSimcardTypeFilters has created the adapter.
        if (adapterFilterSimcard != null)
            adapterFilterSimcard.setSelectedPosition(position);
    }

    @Override
    public void showSimCardNotSupportedError() {
        showError(getString(R.string.internet_supported_only_for_mtn));
    }

    @Override
    public void showMessageContactNameSelected(String name) {
        // The contact name is passed as the format argument of the string resource.
        showSuccessMessage(getString(R.string.charge_contact_name_selected, name));
    }

    //region life circle
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching and clearing here lets onResume build a fresh presenter for the next view.
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void navigateToMciInternetPayment(String phoneNumber, String packageCode, String packageDescription, PaymentManager.OnPaymentResultListener listener) {
        // Hands the number, package code and description to PaymentManager. The presenter-supplied
        // listener receives the payment result.
        PaymentManager.startInternetPaymentMCI(activity, phoneNumber, packageCode, packageDescription, listener);
    }
    //endregion

    static class AdapterInternetPackage extends RecyclerView.Adapter<AdapterInternetPackage.ViewHolderInternetPackage> {

        /**
         * This is the same list object that the fragment refills, so notifyDataSetChanged there is
         * enough to show new packages.
         */
        private ArrayList<ResponseInternetPackage.Package> packages;
        private OnItemListener listener;

        AdapterInternetPackage(ArrayList<ResponseInternetPackage.Package> packages, OnItemListener listener) {
            this.packages = packages;
            this.listener = listener;
        }

        @Override
        public ViewHolderInternetPackage onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_package, null);
            return new ViewHolderInternetPackage(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderInternetPackage holder, final int position) {
            // A duration type of "0" hides the title but keeps its space (INVISIBLE). Otherwise
            // the title is a fixed prefix followed by the text MtnUtils.getProperTitle builds from
            // the duration count and type.
            if (packages.get(position).getDurationType().equals("0"))
                holder.tvDurationTitle.setVisibility(View.INVISIBLE);
            else {
                holder.tvDurationTitle.setVisibility(View.VISIBLE);
                String title = "بسته " + MtnUtils.getProperTitle(packages.get(position).getDurationCount(), packages.get(position).getDurationType());
                holder.tvDurationTitle.setText(title);
            }
            holder.tvDescShort.setText(packages.get(position).getDescription());
            holder.tvDescLong.setText(packages.get(position).getDescPersian());

            // Formats the amount with a currency tag through PidgetUtils before it is shown.
            String amount = PidgetUtils.formatAmountWithCurrencyTagIR(packages.get(position).getAmount());
            holder.tvAmount.setText(amount);
            // The button background and click listener are set again on every bind, because
            // holders are recycled across rows.
            holder.btnPurchase.setBackgroundResource(R.drawable.bg_btn_mci);
            holder.btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click looks up the package at the position captured when the row was
                    // bound.
                    if (listener != null)
                        listener.onItemPurchaseClick(packages.get(position));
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

        public interface OnItemListener {
            void onItemPurchaseClick(ResponseInternetPackage.Package aPackage);
        }
    }

    static class AdapterSearchFilter extends RecyclerView.Adapter<AdapterSearchFilter.ViewHolderFilter> {

        private ArrayList<SearchFilter> filters;
        protected OnItemListener listener;
        /**
         * -1 means no chip is selected, so every chip binds with the inactive style until a click
         * or setSelectedPosition changes it.
         */
        private int selectedPosition = -1;

        AdapterSearchFilter(ArrayList<SearchFilter> filters, OnItemListener listener) {
            this.filters = filters;
            this.listener = listener;
        }

        @Override
        public ViewHolderFilter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_filter, null);
            return new ViewHolderFilter(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderFilter holder, final int position) {
            holder.tvFilterName.setText(filters.get(position).getName());
            // Unselected chips get the filter's inactive background, the secondary text color and
            // regular weight. The selected chip gets the active background, the primary color and
            // bold.
            if (position != selectedPosition) {
                holder.frameFilter.setBackgroundResource(filters.get(position).getDeactiveBackground());
                holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextSecondary));
                holder.tvFilterName.setTypefaceStyle(FontType.REGULAR);
            } else {
                holder.frameFilter.setBackgroundResource(filters.get(position).getActiveBackground());
                holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextPrimary));
                holder.tvFilterName.setTypefaceStyle(FontType.BOLD);
            }

            holder.frameFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the chip that is already selected does nothing. Otherwise the new
                    // position is stored before the listener runs, and then all rows rebind so the
                    // old chip loses its highlight. Example: with 1 selected, tapping 3 sets
                    // selectedPosition to 3, the listener gets 3, and rows 1 and 3 restyle.
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        if (listener != null)
                            listener.onItemClick(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
            // Rebinds every row, because the previous selection is not remembered. Unlike a click,
            // this does not call the listener.
            notifyItemRangeChanged(0, filters.size());
        }

        class ViewHolderFilter extends RecyclerView.ViewHolder {
            @BindView(R.id.cardViewFilter)
            CardView frameFilter;
            @BindView(R.id.tvFilterName)
            ParsiTextView tvFilterName;

            public ViewHolderFilter(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the annotated fields from the row view, using the binding
                // class for this holder.
                ButterKnife.bind(this, itemView);
            }
        }

        public interface OnItemListener {
            void onItemClick(int position);
        }
    }
}
