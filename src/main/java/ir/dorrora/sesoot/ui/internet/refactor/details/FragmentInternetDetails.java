/*
 * Phone-number and package-filter screen that acts as the passive view of a presenter. Typing, IME
 * actions, clicks and the contact picker result are forwarded to the presenter. The presenter
 * answers through the ViewContract methods: it sets the number, fills the operator, SIM card type
 * and duration grids, moves the selected filter and shows messages. The presenter lives from the
 * first onResume until onDestroyView, and click handlers call it without a null check, so they
 * rely on that window. Both filter adapters are built only when the presenter pushes their lists,
 * and later selection changes go to those adapters.
 */
package ir.dorrora.sesoot.ui.internet.refactor.details;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.internet.menu.AdapterInternetPackage;
import ir.dorrora.sesoot.ui.internet.menu.AdapterSearchFilter;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentInternetDetails extends BaseFragment implements InternetDetailsContract.ViewContract {

    //region Field(s)
    protected InternetOperatorAdapter adapterInternetOperator;
    protected AdapterInternetPackage adapterInternetPackage;
    protected ArrayList<ResponseInternetPackage.Package> listPackages;

    /**
     * Kept so setSimcardTypeSelected and setDurationItemSelected can move the highlight later.
     * Each is null until its show*Filters method has run.
     */
    protected AdapterSearchFilter adapterFilterSimcard;
    protected AdapterSearchFilter adapterFilterDuration;

    @BindView(R.id.recyclerviewOperators)
    RecyclerView recyclerViewOperator;


    @BindView(R.id.recyclerviewSimcardType)
    RecyclerView recyclerViewSimcardType;

    @BindView(R.id.recyclerViewDurations)
    RecyclerView recyclerViewDurations;

    @BindView(R.id.btnContinue)
    ParsiButton btnContinue;

    @BindView(R.id.imgSelectSelfNumber)
    protected AppCompatImageView imgSelfNumber;

    @BindView(R.id.editTextPhoneNumber)
    protected ParsiEditText etPhoneNumber;

    @BindView(R.id.imgClearPhoneNumber)
    protected AppCompatImageView imgClearPhoneNumber;

    @BindView(R.id.imgSelectNumber)
    protected AppCompatImageView imgSelectNumber;

    @BindView(R.id.ti_phonenumber)
    protected TextInputLayout textInputLayout;
    //endregion

    private InternetDetailsContract.PresenterContract presenter;

    private void setup() {
    }

    //region BaseFragment overrides
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment container adds the returned view
        // itself. The result is also kept in the inherited rootView field.
        rootView = inflater.inflate(R.layout.frg_internet_details, container, false);

        return rootView;
    }
    //endregion

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs again after returning from the contact picker or the background. This
        // guard makes sure only one presenter is created and attached per view lifetime, and that
        // bottom navigation is hidden only at that point.
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();

            // Once attached, the presenter can call back into the ViewContract methods below.
            // setup() runs after that.
            presenter = new PesenterInternetDetails();
            presenter.attachView(this);
            setup();
        }
    }

    public static FragmentInternetDetails newInstance() {
        FragmentInternetDetails frg = new FragmentInternetDetails();
        return frg;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one openContactPicker passes. Any other code, and any canceled
        // pick, is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                Uri uri = data.getData();
                // A null projection returns every column of the picked row. Only the first row is
                // read, for its number and display name.
                cursor = activity.getContentResolver().query(
                        uri,
                        null,
                        null,
                        null,
                        null
                );
                if (cursor != null) {
                    cursor.moveToFirst();
                    String number = cursor
                            .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String contactName = cursor
                            .getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // The cursor is closed before the presenter is called. Any exception while
                    // reading is swallowed after closing the cursor, so the number field simply
                    // stays as it was.
                    cursor.close();

                    presenter.onNewContactSelected(number, contactName);
                }
            } catch (Exception ex) {
                if (cursor != null) cursor.close();
            }
        }
    }

    //region OnView
    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionId) {
        // Only IME_ACTION_DONE is consumed, which hides the keyboard. Returning false for other
        // actions lets the editor run its default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE: {
                PidgetUtils.closeKeyboard(activity, etPhoneNumber);
                return true;
            }
        }

        return false;
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence text) {
        // Any error shown on the field is cleared on every edit.
        etPhoneNumber.setError(null);
        // Empty text only hides the clear button. The presenter is told about non-empty text only,
        // so clearing is reported separately through onClearPhoneNumberClick.
        if (text == null || TextUtils.isEmpty(text.toString())) {
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150L);
        } else {
            // The watcher is attached at bind time, so text can change before the first onResume
            // creates the presenter. This null check skips the call then.
            if (presenter != null) presenter.onPhoneNumeberTextChanged(text.toString());

            // The visibility check keeps the reveal animation from restarting on every keystroke
            // while the button is already shown.
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE)
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150L);
        }
    }

    @OnClick(R.id.imgSelectNumber)
    public void onSelectFromNumberClick() {
        presenter.onSelectFromContactsClick();
    }

    @OnClick(R.id.btnContinue)
    public void onContinueClick() {
        presenter.onContinueClick();
    }

    @OnClick(R.id.imgSelectSelfNumber)
    public void onMyOwnNumberClick() {
        presenter.onSelectSelfNumberClick();
    }

    @Override
    public String getEnteredPhoneNumber() {
        // Returns the raw text as typed. Any validation is left to the presenter.
        return etPhoneNumber.getText().toString();
    }

    @OnClick(R.id.imgClearPhoneNumber)
    public void onClearPhoneNumberClick() {
        presenter.onClearPhoneNumberClick();
    }
    //endregion

    //region ViewContracts
    @Override
    public void setPhoneNumber(String phoneNumber) {
        etPhoneNumber.setText(phoneNumber);
        // Moves the cursor to the end of the new text, e.g. after setting a 11-character number
        // the selection is at index 11.
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    @Override
    public void showInvalidNumberError() {
        showError(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void showSimcardTypeFilters(ArrayList<SearchFilter> filters) {
        // The adapter reports only the tapped position. The presenter decides the selection and
        // moves the highlight back through setSimcardTypeSelected.
        adapterFilterSimcard = new AdapterSearchFilter(filters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewSimcardTypeSelected(position);
            }
        });
        // Two columns, laid out vertically. Nested scrolling is off so the grid scrolls together
        // with the page instead of on its own.
        recyclerViewSimcardType.setLayoutManager(new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        recyclerViewSimcardType.setNestedScrollingEnabled(false);
        recyclerViewSimcardType.setAdapter(adapterFilterSimcard);

        AnimUtils.setFallDownMotion(activity, recyclerViewSimcardType);
    }

    @Override
    public void showDurationTypeFilters(ArrayList<SearchFilter> filters) {
        // As with the SIM card filters, the presenter gets the tapped position and answers through
        // setDurationItemSelected.
        adapterFilterDuration = new AdapterSearchFilter(filters, new AdapterSearchFilter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onNewDurationTypeSelected(position);
            }
        });
        // Five duration cells per row.
        recyclerViewDurations.setLayoutManager(new GridLayoutManager(activity, 5, LinearLayoutManager.VERTICAL, false));
        recyclerViewDurations.setNestedScrollingEnabled(false);
        recyclerViewDurations.setAdapter(adapterFilterDuration);

        AnimUtils.setFallDownMotion(activity, recyclerViewDurations);
    }

    @Override
    public void showOperators(ArrayList<OptionItem> operators) {
        adapterInternetOperator = new InternetOperatorAdapter(operators, new FragmentInternetDetails.OnItemClickListener() {
            @Override
            public void onClick(OptionItem item) {
            }
        });
        // Four operators per row.
        recyclerViewOperator.setLayoutManager(new GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false));
        recyclerViewOperator.setNestedScrollingEnabled(false);
        recyclerViewOperator.setAdapter(adapterInternetOperator);

        AnimUtils.setFallDownMotion(activity, recyclerViewOperator);
    }

    @Override
    public void setDurationItemSelected(int position) {
        // The presenter may set a selection before the duration list has been pushed. This check
        // makes that a no-op.
        if (adapterFilterDuration != null)
            adapterFilterDuration.setSelectedIndex(position);
    }

    @Override
    public void setSimcardTypeSelected(int position) {
        if (adapterFilterSimcard != null)
            adapterFilterSimcard.setSelectedIndex(position);
    }

    @Override
    public void showMessageContactNameSelected(String contactName) {
        showSuccessMessage(getString(R.string.charge_contact_name_selected, contactName));
    }

    @Override
    public void openContactPicker() {
        // The request code must stay equal to the one checked in onActivityResult.
        IntentUtils.openContactPicker(activity, 1);
    }

    @Override
    public void showLoadingGetInternetPackages() {

    }

    @Override
    public void showMessageGetInternetPackagesFailed() {

    }

    @Override
    public void showOptionsMenu(ArrayList<OptionItem> options) {

    }

    @Override
    public void showMCIInternetPage() {

    }

    @Override
    public void showTdlteInternetPage() {

    }

    @Override
    public void showRightelInternetPage() {

    }

    @Override
    public void showMTNInternetPage() {

    }
    //endregion

    @Override
    public void onDestroyView() {
        // Detaching and nulling the presenter means the next onResume, on a new view, builds and
        // attaches a fresh one.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

    }

    //region Inner Classes
    public interface OnItemClickListener {
        void onClick(OptionItem optionItem);
    }

    /**
     * An inner, non-static class, so it can inflate rows with the fragment's activity. It keeps
     * the list it is given rather than a copy, so later changes to that list show up on the next
     * bind.
     */
    class InternetOperatorAdapter extends RecyclerView.Adapter {
        private List<OptionItem> operators;
        private OnItemClickListener itemClickListener;

        public InternetOperatorAdapter(List<OptionItem> operators, OnItemClickListener itemClickListener) {
            this.operators = operators;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            // The operator list must be non-null, since its size is read directly.
            return operators.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.listitem_internet_operators, parent, false);

            FragmentInternetDetails.InternetOperatorAdapter.InternetOperatorViewHolder holder = new FragmentInternetDetails.InternetOperatorAdapter.InternetOperatorViewHolder(v);

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FragmentInternetDetails.InternetOperatorAdapter.InternetOperatorViewHolder myHolder = (FragmentInternetDetails.InternetOperatorAdapter.InternetOperatorViewHolder) holder;
            // The item is read at the holder's adapter position and captured as final for the
            // click listener below.
            final OptionItem item = operators.get(myHolder.getAdapterPosition());
            myHolder.tvOperatorName.setText(item.getTitle());
            myHolder.imgOperator.setImageResource(item.getIconResId());

            // A new listener replaces the old one on every bind, so a recycled holder reports the
            // item it currently shows. Only the image, not the whole row, reacts to taps.
            myHolder.imgOperator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(item);
                }
            });
        }

        /**
         * Its fields are filled by ButterKnife.bind, which uses the matching binding class to find
         * both views in the row.
         */
        class InternetOperatorViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imgOperator)
            AppCompatImageView imgOperator;

            @BindView(R.id.tvOperatorName)
            ParsiTextView tvOperatorName;

            public InternetOperatorViewHolder(@NonNull View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }
    //endregion
}
