/*
 * Shows the mobile-charge purchase screen and passes the user's choices to a presenter, which
 * answers through the view contract methods below. onResume builds the presenter and sets up the
 * views the first time it runs after creation or after onDestroyView. onDestroyView detaches and
 * drops the presenter, so it lives only while the view does. A phone number comes from typing, the
 * clear icon, the own-number icon or the contact picker, whose result is read in onActivityResult.
 * Two grid lists show operator filters, three per row, and charge packages, one per row; each is
 * rebuilt from scratch whenever the presenter sends new data.
 */
package ir.dorrora.sesoot.ui.charge;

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

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import ir.dorrora.sesoot.data.base.MobileOperator;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.charge.ResponseChargeService;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentCharge extends BaseFragment implements ChargeContract.ViewContract {
    /**
     * These fields are filled from the layout ids by the view binding class and set back to null
     * by its unbind. Some names differ from their ids; for example, linearLayout comes from
     * linearCharge.
     */
    @BindView(R.id.linearCharge)
    LinearLayout linearLayout;
    @BindView(R.id.editTextPhoneNumber)
    ParsiEditText etPhoneNumber;
    @BindView(R.id.imgClearPhoneNumber)
    AppCompatImageView imgClearPhoneNumber;
    @BindView(R.id.imgSelectNumber)
    AppCompatImageView imgSelectNumber;
    @BindView(R.id.recyclerviewSimcardType)
    RecyclerView recyclerviewSimcardType;
    @BindView(R.id.recyclerViewPackages)
    GridRecyclerView recyclerViewPackages;
    @BindView(R.id.swipeRefreshCharge)
    SwipeRefreshLayout swipeRefreshCharge;
    @BindView(R.id.linearChargeHeader)
    LinearLayout linearChargeHeader;
    @BindView(R.id.main_layout)
    CoordinatorLayout mainLayout;


    /**
     * Null until the first onResume and again after onDestroyView. The click handlers call it
     * without a null check, so they depend on onResume having run first.
     */
    private ChargeContract.PresenterContract presenter;

    /**
     * A contact picked before the presenter exists, handed to it by the next onResume.
     */
    private boolean hasPendingContact;
    /**
     * Holds a value only while hasPendingContact is true; onResume clears both names after passing
     * them on.
     */
    private String pendingContactNumber;
    private String pendingContactName;

    /**
     * Each adapter is replaced whole by its show method and dropped in onDestroyView.
     */
    private AdapterChargePackage adapterPackages;
    private AdapterOperatorFilter adapterOperators;

    public static FragmentCharge newInstance() {
        return new FragmentCharge();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is the base class field. The layout is inflated without attaching because the
        // container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.frg_charge_purchase, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check makes setup run once per presenter. A resume after a pause skips it,
        // while a resume after onDestroyView builds a new presenter and reruns setupViews.
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();
            presenter = new ChargePresenter();
            presenter.attachView(this);

            setupViews();
        }

        // A contact result can arrive while presenter is null, as onActivityResult shows, and is
        // replayed here once the presenter exists. The flag is cleared first, so the contact is
        // sent only once.
        if (hasPendingContact) {
            hasPendingContact = false;
            presenter.onNewContactSelected(pendingContactNumber, pendingContactName);
            pendingContactNumber = null;
            pendingContactName = null;
        }
    }

    /**
     * Sets the page title, makes the keyboard show a Done action, and wires pull-to-refresh to the
     * presenter's reload.
     */
    private void setupViews() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.charge_page_title));

        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);

        swipeRefreshCharge.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefreshCharge.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped right away, so any progress shown during the reload
                // has to come from the presenter.
                swipeRefreshCharge.setRefreshing(false);
                presenter.onReloadChargePackagesClick();
            }
        });
        AnimUtils.setFallDownMotion(activity, linearChargeHeader);
    }


    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId) {
        // Only Done is handled: the keyboard closes and true marks the action as consumed. Any
        // other action returns false and is left to the system.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }
        return false;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence text) {
        // Any edit clears a shown error. Empty text hides the clear icon and returns before the
        // presenter hears of it, so emptying the field never reaches onPhoneNumeberTextChanged.
        etPhoneNumber.setError(null);

        if (text == null || TextUtils.isEmpty(text.toString())) {
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150L);
            return;
        }

        // Edits made while no presenter is attached still toggle the clear icon but are not
        // reported.
        if (presenter != null) {
            presenter.onPhoneNumeberTextChanged(text.toString());
        }

        // The reveal runs only while the icon is not visible, so typing more digits does not
        // replay it.
        if (imgClearPhoneNumber.getVisibility() != View.VISIBLE) {
            AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150L);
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

    @OnClick(R.id.imgSelectSelfNumber)
    public void onSelectMyOwnNumberClick() {
        presenter.onSelectSelfNumberClick();
    }


    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_charge_load));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void setPhoneNumber(String validPhoneNumber) {
        // setText fires the bound text watcher, so this also reaches OnTextChangedPhoneNumber and
        // the presenter's text callback. The cursor is then moved to the end; for example, an
        // 11-digit number puts the selection at 11.
        etPhoneNumber.setText(validPhoneNumber);
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    @Override
    public String getEnteredPhoneNumber() {
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void openContactPicker() {
        // Request code 1 must match the check in onActivityResult.
        IntentUtils.openContactPicker(activity, 1);
    }

    @Override
    public void showInvalidNumberError() {
        showError(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; a cancelled picker or any other code is
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                Uri phoneUri = data.getData();
                // Queries the returned contact URI with all columns and reads the number and
                // display name from the first row.
                cursor = activity.getContentResolver().query(phoneUri,
                        null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds
                            .Phone.NUMBER);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds
                            .Phone.DISPLAY_NAME);

                    String number = cursor.getString(phoneIndex);
                    String contactName = cursor.getString(nameIndex);

                    cursor.close();

                    // When no presenter is attached, the pair is stored here and handed over by
                    // the next onResume.
                    if (presenter != null) {
                        presenter.onNewContactSelected(number, contactName);
                    }
                    else {
                        pendingContactNumber = number;
                        pendingContactName = contactName;
                        hasPendingContact = true;
                    }
                }
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentMap) {
        showPaymentReceipt(paymentMap);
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
    public void showChargePackages(ArrayList<ResponseChargeService.Package> packageList,
                                   @DrawableRes int background, @ColorRes int textColorRes) {
        // Each call builds a new adapter, so the list starts over and runs its layout animation
        // again. Purchase clicks hand the tapped package to the presenter.
        adapterPackages = new AdapterChargePackage(packageList, background, textColorRes, new AdapterChargePackage.OnItemListener() {
            @Override
            public void onItemPurchaseClick(ResponseChargeService.Package info) {
                presenter.onChargePackegePurchaseClick(info);
            }
        });
        // A span count of 1 turns the grid into a single column.
        recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewPackages.setNestedScrollingEnabled(false);
        recyclerViewPackages.setAdapter(adapterPackages);
        recyclerViewPackages.scheduleLayoutAnimation();
    }

    @Override
    public void showGetChargePackagesFailed() {
        showError(getString(R.string.charge_err_load));
    }

    @Override
    public void showMessageContactNameSelected(String contactName) {
        showSuccessMessage(getString(R.string.charge_contact_name_selected, contactName));
    }

    @Override
    public void showSimCardFilters(ArrayList<MobileOperator> operators) {
        // Item clicks report the position to the presenter after the adapter has already moved its
        // own highlight.
        adapterOperators = new AdapterOperatorFilter(operators, new AdapterOperatorFilter.OnItemListener() {
            @Override
            public void onItemClick(int pos) {
                presenter.onNewOperatorSelected(pos);
            }
        });
        // Three columns: for example, five operators fill one row of three and a second row of
        // two. LinearLayout.VERTICAL has the same value as the grid's vertical constant.
        recyclerviewSimcardType.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayout.VERTICAL, false));
        recyclerviewSimcardType.setNestedScrollingEnabled(false);
        recyclerviewSimcardType.setAdapter(adapterOperators);

        AnimUtils.setFallDownMotion(activity, recyclerviewSimcardType);
    }

    @Override
    public void setSimCardFilterSelected(int position) {
        // Ignored until showSimCardFilters has built the adapter.
        if (adapterOperators != null) {
            adapterOperators.setSelectedPosition(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the presenter from calling back into this fragment. Nulling these fields
        // makes the next onResume build a new presenter and new adapters.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
            adapterPackages = null;
            adapterOperators = null;
        }
    }

    /**
     * Binds each charge package to a row with its description text, formatted price and a purchase
     * button. The button uses the background and text color resources given at construction.
     */
    static class AdapterChargePackage extends RecyclerView.Adapter<AdapterChargePackage.ViewHolderChargePackage> {

        private ArrayList<ResponseChargeService.Package> packages;
        private OnItemListener listener;
        private int textColorRes;
        private int backgroundRes;

        public AdapterChargePackage(ArrayList<ResponseChargeService.Package> items, @DrawableRes int backgroundRes, @ColorRes int textColorRes, OnItemListener listener) {
            this.packages = items;
            this.listener = listener;
            this.textColorRes = textColorRes;
            this.backgroundRes = backgroundRes;
        }

        @Override
        public ViewHolderChargePackage onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The row is inflated with a null parent, so layout params on the row's root in XML
            // are not applied.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_charge_package, null);
            return new ViewHolderChargePackage(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolderChargePackage holder, final int position) {

            String descFa = packages.get(position).getDescPersian();
            // The package's description field is formatted as a money value and a fixed suffix is
            // appended. tvDesc then reads as "persian description - formatted price".
            String priceFa = PidgetUtils.formatMoneyIR(packages.get(position).getDescription()) + " ریالی";
            holder.tvDesc.setText(String.format("%s - %s", descFa, priceFa));
            holder.btnPurchase.setText(PidgetUtils.formatAmountWithCurrencyTagIR(packages.get(position).getAmount()));
            // The color is resolved through the application context, and every row uses the same
            // two resources passed to the constructor.
            holder.btnPurchase.setTextColor(ContextCompat.getColor(SepApp.getContext(), textColorRes));
            holder.btnPurchase.setBackgroundResource(backgroundRes);


            // Each bind installs a fresh listener holding the package found by the holder's
            // adapter position. It replaces any listener left from an earlier bind of this
            // recycled holder.
            holder.btnPurchase.setOnClickListener(new PurchaseClickListener(packages.get(holder.getAdapterPosition()), listener));

        }

        @Override
        public int getItemCount() {
            return packages.size();
        }

        static class ViewHolderChargePackage extends RecyclerView.ViewHolder {
            @BindView(R.id.tvDesc)
            ParsiTextView tvDesc;
            @BindView(R.id.btnPurchase)
            ParsiButton btnPurchase;
            @BindView(R.id.frameChargeItem)
            LinearLayout linearChargeItem;

            public ViewHolderChargePackage(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public interface OnItemListener {
            void onItemPurchaseClick(ResponseChargeService.Package item);
        }

        /**
         * Holds one package and passes it to the listener on click; with a null listener the click
         * does nothing.
         */
        static class PurchaseClickListener implements View.OnClickListener {
            private ResponseChargeService.Package chargePackage;
            private OnItemListener listener;

            public PurchaseClickListener(ResponseChargeService.Package chargePackage, OnItemListener listener) {
                this.chargePackage = chargePackage;
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemPurchaseClick(chargePackage);
                }
            }
        }

    }

    /**
     * Shows operator names and highlights one cell. The selected cell gets the operator's active
     * background, its alternative text color and bold type. The others get the inactive
     * background, the secondary text color and regular type.
     */
    static class AdapterOperatorFilter extends RecyclerView.Adapter<AdapterOperatorFilter.ViewHolderFilter> {
        private ArrayList<MobileOperator> operators;
        protected OnItemListener listener;
        /**
         * -1 means no cell is highlighted, since no position equals it.
         */
        private int selectedPosition = -1;

        public AdapterOperatorFilter(ArrayList<MobileOperator> operators, OnItemListener listener) {
            this.operators = operators;
            this.listener = listener;
        }

        @Override
        public ViewHolderFilter onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_operator_filter, null);
            return new ViewHolderFilter(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolderFilter holder, final int position) {
            holder.tvOperatorName.setText(operators.get(position).getName());
            if (position != selectedPosition) {
                holder.frameFilter.setBackgroundResource(operators.get(position).getDeactiveBackground());
                holder.tvOperatorName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextSecondary));
                holder.tvOperatorName.setTypefaceStyle(FontType.REGULAR);
            } else {
                holder.frameFilter.setBackgroundResource(operators.get(position).getActiveBackground());
                holder.tvOperatorName.setTextColor(ContextCompat.getColor(SepApp.getContext(), operators.get(position).getTextAlternativeColor()));
                holder.tvOperatorName.setTypefaceStyle(FontType.BOLD);
            }

            holder.frameFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the already selected cell does nothing. Otherwise the position is
                    // stored before the listener runs, then all cells rebind so the old highlight
                    // clears. Example: with 0 selected, tapping 2 sets selectedPosition to 2,
                    // sends 2 to the presenter and redraws every cell.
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
            return operators.size();
        }

        static class ViewHolderFilter extends RecyclerView.ViewHolder {
            @BindView(R.id.cardViewOperator)
            CardView frameFilter;
            @BindView(R.id.tvOperatorName)
            ParsiTextView tvOperatorName;

            public ViewHolderFilter(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public interface OnItemListener {
            void onItemClick(int pos);
        }

        /**
         * Reached through setSimCardFilterSelected. It moves the highlight without calling the
         * listener back and redraws every cell. Example: with 3 operators, setSelectedPosition(1)
         * refreshes items 0 to 2, and only item 1 turns bold.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyItemRangeChanged(0, operators.size());
        }
    }

    @Override
    public void navigateToChargePayment(String msisdn, String amount, String operatorName, String packageTitle, PaymentManager.OnPaymentResultListener resultCallback) {
        // Starts the payment from this fragment's activity with the chosen number, amount,
        // operator and package title. resultCallback is passed along to receive the payment
        // outcome.
        PaymentManager.startChargePayment(activity, msisdn, amount, operatorName, packageTitle, resultCallback);
    }
}
