/*
 * Shows a phone-number field, grids of sim card type and duration filters, and a list of internet
 * packages, and passes clicks on the filters, contact, clear, self-number and purchase controls to
 * a MtnInternetContract presenter, which calls back into the view methods here. onResume creates
 * and attaches the presenter only when none exists, and initLayout runs only at that moment.
 * onDestroyView detaches the presenter and clears the package list, so the next view builds its
 * adapter again. openContactPicker and onActivityResult share a single request code for the
 * contact round trip. Purchases go from the package adapter to the presenter, which starts payment
 * through the two navigate methods.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.mtntdlte;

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
import ir.dorrora.sesoot.ui.internet.mtninternet.mtn3g4g.MtnInternetContract;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.MtnUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentMtnTdlte extends BaseFragment implements MtnInternetContract.ViewContract
{
    /**
     * Sent with the contact picker intent and checked in onActivityResult, so both places must
     * keep using this one field.
     */
    private static int requestCodeContactPicker = 2;

    @BindView(R.id.recyclerViewPackages)
    protected GridRecyclerView recyclerViewPackages;

    @BindView(R.id.linearInternet)
    protected LinearLayout linearLayout;

    @BindView(R.id.editTextPhoneNumber)
    protected ParsiEditText etPhoneNumber;

    @BindView(R.id.ti_phonenumber)
    protected TextInputLayout textInputLayout;

    @BindView(R.id.imgClearPhoneNumber)
    protected AppCompatImageView imgClearPhoneNumber;

    @BindView(R.id.imgSelectSelfNumber)
    protected AppCompatImageView imgSelfNumber;

    @BindView(R.id.imgSelectNumber)
    protected AppCompatImageView imgSelectNumber;

    @BindView(R.id.tvAvailablePackagesTitle)
    protected ParsiTextView tvAvailablePackagesTitle;

    @BindView(R.id.recyclerviewSimcardType)
    protected RecyclerView recyclerViewSimcardTypes;

    @BindView(R.id.recyclerViewDurations)
    protected RecyclerView recyclerViewDurations;

    protected AdapterSearchFilter adapterFilterSimcard;

    protected AdapterSearchFilter adapterFilterDuration;

    protected AdapterInternetPackage adapterInternetPackage;

    /**
     * Owned by the fragment and shared by reference with adapterInternetPackage; null means no
     * adapter exists yet for the current view.
     */
    protected ArrayList<ResponseInternetPackage.Package> listPackages;

    /**
     * Null between onDestroyView and the next onResume, which is also how onResume decides whether
     * setup is needed.
     */
    protected MtnInternetContract.PresenterContract presenter;

    public static FragmentMtnTdlte newInstance()
    {
        return new FragmentMtnTdlte();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Kept in rootView as well as returned, so the base fragment can reach the inflated
        // layout.
        rootView = inflater.inflate(R.layout.frg_internet, container, false);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A resume with a presenter already attached, such as returning from the contact picker,
        // skips setup, so initLayout and attachView run once per view.
        if (presenter == null)
        {
            presenter = new PresenterMtnTdlte();
            presenter.attachView(FragmentMtnTdlte.this);
            initLayout();
        }
    }

    protected void initLayout()
    {
        // Makes the keyboard show a Done action, which onPhoneNumberAction handles by closing the
        // keyboard.
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        recyclerViewSimcardTypes.setVisibility(View.GONE);

        AnimUtils.setFallDownMotion(activity, linearLayout);

        // The hint moves to the TextInputLayout, so the edit text's own hint is emptied to avoid
        // showing it twice.
        etPhoneNumber.setHint("");

        textInputLayout.setHint(getString(R.string.tdlte_phonenumber_hint));
    }

    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId)
    {
        // Returning true consumes only the Done action; any other action id is left for default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }
        return false;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence s)
    {
        // Any edit clears an earlier error on the field.
        etPhoneNumber.setError(null);
        if (s == null || TextUtils.isEmpty(s.toString()))
        {
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150);
        }
        else
        {
            // Plays the reveal only when the icon is hidden, so typing more characters does not
            // replay the animation on every keystroke.
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE)
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150);
        }
    }

    @OnClick(R.id.imgSelectNumber)
    public void onSelectFromNumberClick()
    {
        presenter.onSelectFromContactsClick();
    }

    @OnClick(R.id.imgClearPhoneNumber)
    public void onClearPhoneNumberClick()
    {
        presenter.onClearPhoneNumberClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful result for the contact picker request code is handled; any other
        // result is ignored here.
        if (requestCode == requestCodeContactPicker)
            if (resultCode == Activity.RESULT_OK)
            {
                Cursor cursor = null;
                try
                {
                    Uri uri = data.getData();
                    // The picked Uri is queried with a null projection, so all of its columns come
                    // back and the phone number and display name columns are read from the first
                    // row.
                    cursor = activity.getContentResolver().
                            query(uri, null, null, null, null);
                    if (cursor != null)
                    {
                        cursor.moveToFirst();
                        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        cursor.close();
                        // The cursor is closed before the presenter call, so the presenter gets
                        // plain strings and no open cursor.
                        presenter.onNewContactSelected(number, name);
                    }
                }
                catch (Exception ex)
                {
                    // Any failure, such as missing result data, an empty cursor or an absent
                    // column, is swallowed: the cursor is closed and no contact reaches the
                    // presenter.
                    if (cursor != null)
                        cursor.close();
                }
            }
    }

    @OnClick(R.id.imgSelectSelfNumber)
    public void onMyOwnNumberClick()
    {
        presenter.onSelectSelfNumberClick();
    }

    @Override
    public void showLoading()
    {
        super.showLoading(getString(R.string.progress_internet_get));
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentData)
    {
        showPaymentReceipt(paymentData);
    }

    @Override
    public void showFailedPaymentMessage()
    {
        super.showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage()
    {
        super.showPaymentSecurityCompromised();
    }

    @Override
    public void showInternetPackages(ArrayList<ResponseInternetPackage.Package> packages)
    {
        // The first call for each view builds the adapter around listPackages. Later calls refill
        // that same list in place, so the adapter's reference stays valid and a notify is enough.
        if (listPackages == null)
        {
            listPackages = new ArrayList<>();
            listPackages.addAll(packages);
            adapterInternetPackage = new AdapterInternetPackage(listPackages, new AdapterInternetPackage.OnItemListener()
            {
                @Override
                public void onItemPurchaseClick(ResponseInternetPackage.Package internetPackage)
                {
                    presenter.onInternetPackagePurchaseClick(internetPackage);
                }
            });

            // A single-column vertical grid, so packages stack one per row.
            recyclerViewPackages.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            recyclerViewPackages.setNestedScrollingEnabled(false);
            recyclerViewPackages.setAdapter(adapterInternetPackage);
            recyclerViewPackages.scheduleLayoutAnimation();
        }
        else
        {
            listPackages.clear();
            listPackages.addAll(packages);
            adapterInternetPackage.notifyDataSetChanged();
            recyclerViewPackages.scheduleLayoutAnimation();
        }
        // Uses the refilled list, so both branches share one check: an empty result shows the
        // no-package message in the title view, and any packages hide it.
        if (listPackages.size() == 0)
        {
            tvAvailablePackagesTitle.setVisibility(View.VISIBLE);
            tvAvailablePackagesTitle.setText(getString(R.string.internet_no_package_for_criteria));
        }
        else
            tvAvailablePackagesTitle.setVisibility(View.GONE);
    }

    @Override
    public String getEnteredPhoneNumber()
    {
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void setPhoneNumber(String phoneNumber)
    {
        etPhoneNumber.setText(phoneNumber);
        // Puts the cursor after the last character, so the user keeps typing at the end of a
        // number set by code.
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    @Override
    public void openContactPicker()
    {
        IntentUtils.openContactPicker(activity, requestCodeContactPicker);
    }

    @Override
    public void showInvalidNumberError()
    {
        showError(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void showSimcardTypeFilters(ArrayList<SearchFilter> simcardFilters)
    {
        // Each call builds a new adapter, so the earlier selection is lost until
        // setSimcardTypeSelected is called again.
        adapterFilterSimcard = new AdapterSearchFilter(simcardFilters, new AdapterSearchFilter.OnItemListener()
        {
            @Override
            public void onItemClick(int filterId)
            {
                presenter.onNewSimcardTypeSelected(filterId);
            }
        });
        // Two columns, so the sim card type filters lay out two per row.
        recyclerViewSimcardTypes.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerViewSimcardTypes.setNestedScrollingEnabled(false);
        recyclerViewSimcardTypes.setAdapter(adapterFilterSimcard);
        AnimUtils.setFallDownMotion(activity, recyclerViewSimcardTypes);
    }

    @Override
    public void showDurationTypeFilters(ArrayList<SearchFilter> durationFilters)
    {
        adapterFilterDuration = new AdapterSearchFilter(durationFilters, new AdapterSearchFilter.OnItemListener()
        {
            @Override
            public void onItemClick(int filterId)
            {
                presenter.onNewDurationTypeSelected(filterId);
            }
        });
        // Five columns, so up to five duration filters fit in one row.
        recyclerViewDurations.setLayoutManager(new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false));
        recyclerViewDurations.setNestedScrollingEnabled(false);
        recyclerViewDurations.setAdapter(adapterFilterDuration);
        AnimUtils.setFallDownMotion(activity, recyclerViewDurations);
    }

    @Override
    public void showGetInternetPackagesFailed()
    {
        showError(getString(R.string.internet_err_load_packages));
    }

    @Override
    public void setDurationItemSelected(int durationTypeId)
    {
        // The id is used directly as a list position, and the call is silently dropped if the
        // duration filters have not been shown yet.
        if (adapterFilterDuration != null)
            adapterFilterDuration.setSelectedPosition(durationTypeId);
    }

    @Override
    public void setSimcardTypeSelected(int simcardTypeId)
    {
        if (adapterFilterSimcard != null)
            adapterFilterSimcard.setSelectedPosition(simcardTypeId);
    }

    @Override
    public void showSimCardNotSupportedError()
    {
        showError(getString(R.string.internet_supported_only_for_mtn));
    }

    @Override
    public void showMessageContactNameSelected(String name)
    {
        showSuccessMessage(getString(R.string.charge_contact_name_selected, name));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The presenter stops referring to this view before it is dropped; a null presenter here
        // means onResume never ran for this view.
        if (presenter != null)
        {
            presenter.detachView();
            presenter = null;
        }
        // Clearing the list makes the next showInternetPackages build a new adapter for the new
        // RecyclerView and not just refill the old one.
        listPackages = null;
    }

    @Override
    public void navigateToGprsInternetPayment(String operatorType, String packageId, String phoneNumber, PaymentManager.OnPaymentResultListener paymentResultListener)
    {
        PaymentManager.startInternetPaymentMTNGprs(activity, operatorType, packageId, phoneNumber, paymentResultListener);
    }

    @Override
    public void navigateTo3G4GInternetPayment(String operatorType, String packageId, String phoneNumber, PaymentManager.OnPaymentResultListener paymentResultListener)
    {
        PaymentManager.startInternetPaymentMTN3G4G(activity, operatorType, packageId, phoneNumber, paymentResultListener);
    }

    /**
     * Single-choice adapter for the filter grids: it highlights one row and reports that row's
     * position to its listener as the filter id.
     */
    static class AdapterSearchFilter extends RecyclerView.Adapter
    {
        /**
         * -1 matches no row, so nothing is highlighted until a click or setSelectedPosition.
         */
        private int selectedPosition = -1;
        private ArrayList<SearchFilter> filters;
        protected OnItemListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return inflateItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindItemView((ViewHolderFilter) holder, position);
        }

        public AdapterSearchFilter(ArrayList<SearchFilter> filters, OnItemListener listener)
        {
            this.filters = filters;
            this.listener = listener;
        }

        public ViewHolderFilter inflateItemView(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_filter, null);
            return new ViewHolderFilter(view);
        }

        public void bindItemView(ViewHolderFilter holder, final int position)
        {
            holder.tvFilterName.setText(filters.get(position).getName());
            // Each bind sets every style property in both branches, so a recycled holder keeps no
            // look from the row it showed before.
            if (position != selectedPosition)
            {
                //CardView in deactive position->
                {
                    holder.frameFilter.setBackgroundResource(filters.get(position).getDeactiveBackground());
                    holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextSecondary));
                    holder.tvFilterName.setTypefaceStyle(FontType.REGULAR);
                }
            }
            else
            {
                //CardView in active position->
                {
                    holder.frameFilter.setBackgroundResource(filters.get(position).getActiveBackground());
                    holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextPrimary));
                    holder.tvFilterName.setTypefaceStyle(FontType.BOLD);
                }
            }

            // The position captured here is the one reported on click, which matches the row as
            // long as the filter list does not change after binding.
            holder.frameFilter.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clicking the row that is already selected does nothing: there is no listener
                    // call and no refresh.
                    if (selectedPosition != position)
                    {
                        // The selection is stored before the listener runs, so a
                        // setSelectedPosition call from inside the listener takes precedence, and
                        // the following full refresh then redraws both the old and the new
                        // highlighted rows.
                        selectedPosition = position;
                        if (listener != null)
                            listener.onItemClick(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return filters.size();
        }

        /**
         * Takes a list position, not a filter object; for example, 2 highlights the third filter,
         * and -1 clears the highlight.
         */
        public void setSelectedPosition(int filterId)
        {
            selectedPosition = filterId;
            // Rebinds every row so the previously highlighted one switches back to the inactive
            // style.
            notifyItemRangeChanged(0, filters.size());
        }


        public interface OnItemListener
        {
            void onItemClick(int filterId);
        }

        class ViewHolderFilter extends RecyclerView.ViewHolder
        {
            @BindView(R.id.cardViewFilter)
            CardView frameFilter;

            @BindView(R.id.tvFilterName)
            ParsiTextView tvFilterName;

            public ViewHolderFilter(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Shows packages from the list the fragment passes in and refills; it holds the list by
     * reference, so changes become visible only after a notify.
     */
    static class AdapterInternetPackage extends RecyclerView.Adapter
    {
        private ArrayList<ResponseInternetPackage.Package> packages;
        private OnItemListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return inflateItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindItemView((ViewHolderInternetPackage) holder, position);
        }

        public AdapterInternetPackage(ArrayList<ResponseInternetPackage.Package> packages, OnItemListener listener)
        {
            this.packages = packages;
            this.listener = listener;
        }

        public ViewHolderInternetPackage inflateItemView(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_package, null);
            return new ViewHolderInternetPackage(view);
        }

        public void bindItemView(ViewHolderInternetPackage holder, final int position)
        {
            // A duration type of "0" makes the title INVISIBLE, not GONE, so the row still keeps
            // the space for it.
            if (packages.get(position).getDurationType().equals("0"))
                holder.tvDurationTitle.setVisibility(View.INVISIBLE);
            else
            {
                holder.tvDurationTitle.setVisibility(View.VISIBLE);
                // The title joins a fixed prefix with the text MtnUtils builds from the duration
                // count and type.
                String durationTitle = "بسته " + MtnUtils.getProperTitle(packages.get(position).getDurationCount(), packages.get(position).getDurationType());
                holder.tvDurationTitle.setText(durationTitle);
            }
            holder.tvDescShort.setText(packages.get(position).getDescription());
            holder.tvDescLong.setText(packages.get(position).getDescPersian());
            // The amount goes through PidgetUtils' currency formatting before it is shown.
            String amount = PidgetUtils.formatAmountWithCurrencyTagIR(packages.get(position).getAmount());
            holder.tvAmount.setText(amount);
            holder.btnPurchase.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                        listener.onItemPurchaseClick(packages.get(position));
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // The count comes from the shared list, so it changes as soon as the fragment refills
            // it, even before notifyDataSetChanged runs.
            return packages.size();
        }

        public interface OnItemListener
        {
            void onItemPurchaseClick(ResponseInternetPackage.Package internetPackage);
        }

        class ViewHolderInternetPackage extends RecyclerView.ViewHolder
        {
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

            public ViewHolderInternetPackage(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
