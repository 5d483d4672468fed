/*
 * Screen for buying charge for a phone number: the user types or picks a number, chooses an
 * operator in a three-column grid, then taps purchase on one of the listed packages. The fragment
 * is a passive view for a ChargePresenter, which onResume creates when none exists and
 * onDestroyView drops. View events go to the presenter, which calls back through the ViewContract
 * methods to fill the lists, show messages and start payment. Each list gets a fresh adapter
 * whenever the presenter pushes data. A contact picked while no presenter exists waits in pending
 * fields until the next onResume.
 */
package ir.dorrora.sesoot.ui.charge;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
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
import ir.dorrora.sesoot.data.base.MobileOperator;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.charge.ResponseChargeService;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentChargePurchase extends BaseFragment implements ChargeContract.ViewContract{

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

    @BindView(R.id.main_layout)
    CoordinatorLayout mainLayout;

    @BindView(R.id.linearChargeHeader)
    LinearLayout linearChargeHeader;

    @BindView(R.id.linearCharge)
    LinearLayout linearLayout;

    /**
     * Set only in onResume when null and cleared in onDestroyView, so a view rebuilt after
     * onDestroyView gets a new presenter and setupViews runs again for it.
     */
    private ChargeContract.PresenterContract presenter;

    /**
     * A contact picked before the presenter exists, handed to it by the next onResume.
     */
    private boolean hasPendingContact;
    private String pendingContactNumber;
    private String pendingContactName;

    /**
     * Kept so setSimCardFilterSelected can move the highlight later; it stays null until
     * showSimCardFilters runs, which is why that method checks it.
     */
    private AdapterOperatorFilter filterAdapter;
    private AdapterChargePackage packageAdapter;

    public static FragmentChargePurchase newInstance() {
        return new FragmentChargePurchase();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is stored in the inherited rootView field as well as returned.
        rootView = inflater.inflate(R.layout.frg_charge_purchase, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check limits presenter creation and setupViews to once per view lifetime, not
        // once per resume; onDestroyView resets it.
        if (presenter == null) {
            presenter = new ChargePresenter();
            presenter.attachView(this);

            setupViews();
        }

        // Delivers a contact stored by onActivityResult while the presenter was missing. The flag
        // is cleared and the strings nulled so the same contact is handed over only once.
        if (hasPendingContact) {
            hasPendingContact = false;
            presenter.onNewContactSelected(pendingContactNumber, pendingContactName);
            pendingContactNumber = null;
            pendingContactName = null;
        }
    }

    private void setupViews() {

        // With IME_ACTION_DONE, the keyboard's action key reaches onPhoneNumberAction, which
        // closes the keyboard.
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);

        swipeRefreshCharge.setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimary);

        swipeRefreshCharge.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and reloading the packages is left to the
                // presenter.
                swipeRefreshCharge.setRefreshing(false);
                presenter.onReloadChargePackagesClick();
            }
        });

        AnimUtils.setFallDownMotion(activity, linearChargeHeader);
    }

    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }
        return false;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence c) {
        etPhoneNumber.setError(null);
        if (c == null || TextUtils.isEmpty(c.toString())) {
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150L);
        }
        else {
            if (presenter != null) {
                presenter.onPhoneNumeberTextChanged(c.toString());
            }
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE)
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150L);
        }
    }

    @OnClick(R.id.imgSelectNumber)
    public void onSelectFromNumberClick() {
        // The presenter decides what this click does; openContactPicker is the view method that
        // launches the picker.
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
    public void navigateToChargePayment(String phoneNumber, String packageId, String id_simType, String simTypeTitle, PaymentManager.OnPaymentResultListener listener) {
        PaymentManager.startChargePayment(activity, phoneNumber, packageId, id_simType, simTypeTitle, listener);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        etPhoneNumber.setText(phoneNumber);
        // Puts the cursor after the last character so further typing appends.
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    @Override
    public String getEnteredPhoneNumber() {
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void openContactPicker() {
        // Request code 1 is the value onActivityResult checks to recognise the picked contact.
        IntentUtils.openContactPicker(activity, 1);
    }

    @Override
    public void showInvalidNumberError() {
        showError(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored, and so are picks that did not return
        // RESULT_OK.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                try {
                    Uri uri = data.getData();
                    // The returned URI is queried with all columns, and only the first row is
                    // read.
                    cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();

                        // The phone number and the display name are read from that row by column
                        // name.
                        int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String number = cursor.getString(phoneIndex);

                        int nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                        String nameString = cursor.getString(nameIndex);

                        cursor.close();

                        // The contact goes straight to the presenter if one exists. Otherwise it
                        // is stored for onResume to deliver, for example when the result arrives
                        // before the fragment is resumed.
                        if (presenter != null) {
                            presenter.onNewContactSelected(number, nameString);
                        }
                        else {
                            pendingContactNumber = number;
                            pendingContactName = nameString;
                            hasPendingContact = true;
                        }
                    }
                }
                catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    @Override
    public void showMessageContactNameSelected(String contactName) {
        showSuccessMessage(getString(R.string.charge_contact_name_selected, contactName));
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> receipt) {
        showPaymentReceipt(receipt);
    }

    @Override
    public void showFailedPaymentMessage() {
        showFailedPaymentErrorMessage();
    }

    @Override
    public void showGetChargePackagesFailed() {
        showError(getString(R.string.charge_err_load));
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        showPaymentSecurityCompromised();
    }

    @Override
    public void showSimCardFilters(ArrayList<MobileOperator> operators) {
        // Each click forwards the tapped grid position to the presenter; by then the adapter has
        // already updated its own highlight.
        filterAdapter = new AdapterOperatorFilter(operators, new AdapterOperatorFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewOperatorSelected(position);
            }
        });
        // Three operator cells per row, with nested scrolling disabled for this list.
        recyclerviewSimcardType.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        recyclerviewSimcardType.setNestedScrollingEnabled(false);
        recyclerviewSimcardType.setAdapter(filterAdapter);

        AnimUtils.setFallDownMotion(activity, recyclerviewSimcardType);
    }

    @Override
    public void setSimCardFilterSelected(int selectedPosition) {
        // Does nothing if showSimCardFilters has not yet created the adapter.
        if (filterAdapter != null)
            filterAdapter.setSelectedPosition(selectedPosition);
    }

    @Override
    public void showChargePackages(ArrayList<ResponseChargeService.Package> packages, @DrawableRes int btnPurchaseBackground, @ColorRes int btnPurchaseTextColor) {
        // Every row uses the same drawable and text colour for its purchase button, as chosen by
        // the presenter. A purchase click passes the package object itself, not its position.
        packageAdapter = new AdapterChargePackage(packages, btnPurchaseBackground, btnPurchaseTextColor, new AdapterChargePackage.OnItemListener() {
            @Override
            public void onItemPurchaseClick(ResponseChargeService.Package pkg) {
                presenter.onChargePackegePurchaseClick(pkg);
            }
        });
        // With one column the grid manager lays packages out as a plain vertical list.
        // scheduleLayoutAnimation replays the list's entry animation for the new adapter.
        recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewPackages.setNestedScrollingEnabled(false);
        recyclerViewPackages.setAdapter(packageAdapter);
        recyclerViewPackages.scheduleLayoutAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching tells the presenter this view is gone, and nulling the field lets the next
        // onResume create a fresh presenter.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    /**
     * Single-choice operator grid. The cell at selectedPosition gets the active background, bold
     * font and the operator's text colour; every other cell gets the inactive background, regular
     * font and secondary text colour. Tapping an unselected cell selects it, reports its position
     * to the listener and rebinds all cells. Tapping the selected cell does nothing.
     */
    static class AdapterOperatorFilter extends RecyclerView.Adapter<AdapterOperatorFilter.ViewHolderFilter> {

        private ArrayList<MobileOperator> operators;
        protected OnItemListener listener;
        /**
         * -1 means no cell is highlighted until a tap or a call to setSelectedPosition.
         */
        private int selectedPosition = -1;

        class ViewHolderFilter extends RecyclerView.ViewHolder {

            @BindView(R.id.cardViewOperator)
            CardView frameFilter;

            @BindView(R.id.tvOperatorName)
            ParsiTextView tvOperatorName;

            public ViewHolderFilter(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

        public interface OnItemListener
        {
            void onItemClick(int position);
        }

        public AdapterOperatorFilter(ArrayList<MobileOperator> operators, OnItemListener listener) {
            this.operators = operators;
            this.listener = listener;
        }

        @Override
        public ViewHolderFilter onCreateViewHolder(ViewGroup viewGroup, int pos) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_operator_filter, null);
            ViewHolderFilter viewHolder = new ViewHolderFilter(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolderFilter viewHolderFilter, final int position) {

            viewHolderFilter.tvOperatorName.setText(operators.get(position).getName());

            // For example, with selectedPosition 1, cells 0 and 2 take the inactive style and cell
            // 1 takes the active one.
            if (position != selectedPosition) {
                viewHolderFilter.frameFilter.setBackgroundResource(operators.get(position).getDeactiveBackground());
                viewHolderFilter.tvOperatorName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextSecondary));
                viewHolderFilter.tvOperatorName.setTypefaceStyle(FontType.REGULAR);
            }
            else {
                viewHolderFilter.frameFilter.setBackgroundResource(operators.get(position).getActiveBackground());
                viewHolderFilter.tvOperatorName.setTextColor(ContextCompat.getColor(SepApp.getContext(), operators.get(position).getTextAlternativeColor()));
                viewHolderFilter.tvOperatorName.setTypefaceStyle(FontType.BOLD);
            }

            viewHolderFilter.frameFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comparison ignores repeat taps on the selected cell, so the listener
                    // fires only on a change. notifyDataSetChanged redraws both the old and the
                    // new highlighted cells.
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
            return operators.size();
        }

        /**
         * Unlike a tap, this does not call the listener, so the presenter can set the highlight
         * without being notified back; all rows are rebound.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyItemRangeChanged(0, operators.size());
        }
    }

    /**
     * Package list adapter. Each row shows the package's Persian description as its type line and
     * its description formatted as a money amount as its text. Every purchase button is styled
     * with the one background and text colour given to the constructor, and a click hands the
     * row's package to the listener.
     */
    static class AdapterChargePackage extends RecyclerView.Adapter<AdapterChargePackage.ViewHolderChargePackage> {

        private ArrayList<ResponseChargeService.Package> packages;
        private @ColorRes int textColorRes;
        private @DrawableRes int backgroundRes;
        private OnItemListener listener;

        class ViewHolderChargePackage extends RecyclerView.ViewHolder {

            @BindView(R.id.frameChargeItem)
            LinearLayout linearChargeItem;

            @BindView(R.id.tvDesc)
            ParsiTextView tvDesc;

            @BindView(R.id.tvType)
            ParsiTextView tvType;

            @BindView(R.id.btnPurchase)
            ParsiButton btnPurchase;

            public ViewHolderChargePackage(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

        public interface OnItemListener
        {
            void onItemPurchaseClick(ResponseChargeService.Package pkg);
        }

        public AdapterChargePackage(ArrayList<ResponseChargeService.Package> packages, @DrawableRes int btnPurchaseBackgoundResId, @ColorRes int btnPurchasetextColorResId, OnItemListener listener) {
            this.packages = packages;
            this.listener = listener;
            this.textColorRes = btnPurchasetextColorResId;
            this.backgroundRes = btnPurchaseBackgoundResId;
        }

        @Override
        public ViewHolderChargePackage onCreateViewHolder(ViewGroup viewGroup, int pos) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_charge_package, null);
            ViewHolderChargePackage viewHolder = new ViewHolderChargePackage(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolderChargePackage viewHolderCharge, final int position) {
            String typeTitle = packages.get(position).getDescPersian();
            viewHolderCharge.tvType.setText(typeTitle);

            // The description is formatted with the money formatter, then followed by a space and
            // a fixed Persian word.
            String desc = PidgetUtils.formatMoneyIR(packages.get(position).getDescription()) + " " + "ریالی";
            viewHolderCharge.tvDesc.setText(desc);

            viewHolderCharge.btnPurchase.setTextColor(ContextCompat.getColor(SepApp.getContext(), textColorRes));
            viewHolderCharge.btnPurchase.setBackgroundResource(backgroundRes);

            viewHolderCharge.btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The package is looked up by the position captured at bind time and passed
                    // whole to the listener.
                    if (listener != null)
                        listener.onItemPurchaseClick(packages.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return packages.size();
        }
    }
}
