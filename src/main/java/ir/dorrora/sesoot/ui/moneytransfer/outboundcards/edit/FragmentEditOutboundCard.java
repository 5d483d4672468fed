package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.utils.textwatcher.BankCardTextWatcher;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

/**
 * provides functionality to edit an Outbound Card
 */

public class FragmentEditOutboundCard extends BaseDialogFragment implements
        EditOutboundcardContract.ViewContract {

    /**
     * An instance of presenter contract
     */
    private EditOutboundcardContract.PresenterContract presenter;

    /**
     * Outbound Card to be edited
     */
    private OutboundCard outboundCard;

    /**
     * A listener to tell the parent fragment user has entered new values for the Card
     */
    private EditOutboundcardContract.OnEditCardListener listener;

    /**
     * Edit text show user enters account/Card number
     */
    @BindView(R.id.etCardNumber)
    ParsiEditText etCardNumber;

    /**
     * Edit text show user enters owner name
     */
    @BindView(R.id.etOwnerName)
    ParsiEditText etOwnerName;

    /**
     * Edit text show user enters alias text
     */
    @BindView(R.id.etAlias)
    ParsiEditText etAlias;

    /**
     * Creates a new instance of the fragment to edit a Outbound Card
     *
     * @param outboundCard outboundCard to be edited
     * @param listener     An instance of listener to notify the parent fragment user has successfully
     *                     edited the card
     * @return A new instance of the fragment to edit a Outbound Card
     */
    public static FragmentEditOutboundCard newInstance(OutboundCard outboundCard,
                                                       EditOutboundcardContract.OnEditCardListener listener) {

        // Card and listener are held in fields set only here and handed to the presenter on first
        // resume.
        FragmentEditOutboundCard fragment = new FragmentEditOutboundCard();
        fragment.outboundCard = outboundCard;
        fragment.listener = listener;

        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_moneytransfer_edit_card, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guarded so repeated resumes neither recreate the presenter nor stack another watcher on
        // the card field.
        if (presenter == null) {
            presenter = new PresenterEditOutboundCard();
            presenter.attachView(this);

            // Must follow attachView: filling the form calls back into this view.
            setupEditForm();
        }
    }

    /**
     * A helper method to set up card number formatting and fill the edit fields with the card's values
     */
    private void setupEditForm() {
        ParsiEditText macCardTextBox = etCardNumber;
        // The watcher is added before the fields are filled, so the text given to setCardNumber
        // passes through it.
        macCardTextBox.addTextChangedListener(new BankCardTextWatcher(macCardTextBox, 16));

        // prepare to edit the selected Card
        presenter.onEditCardRequested(outboundCard, listener);
    }

    /**
     * Tells the presenter to initiate further processing on the edited Card
     */
    @OnClick(R.id.btnConfirmEdit)
    public void onConfirmEditClick() {
        // The keyboard is closed after every confirm tap, whether or not the card passed
        // validation.
        presenter.onConfirmEditCardClick();
        PidgetUtils.closeKeyboard(activity, etAlias);
    }

    @Override
    public void setCardNumber(String cardNumber) {
        etCardNumber.setText(cardNumber);
    }

    @Override
    public void setOwnerName(String ownerName) {
        etOwnerName.setText(ownerName);
    }

    @Override
    public void setAlias(String alias) {
        etAlias.setText(alias);
    }

    @Override
    public String getEnteredAliasName() {
        return etAlias.getText().toString();
    }

    @Override
    public String getEnteredOwnerName() {
        return etOwnerName.getText().toString();
    }

    @Override
    public String getEnteredCardNumber() {
        return etCardNumber.getText().toString();
    }

    @Override
    public void showMessageInvalidCardNumber() {
        // Shown when the presenter rejects the sanitized card number.
        showError(getString(R.string.balance_err_invalid_card));
    }

    @Override
    public void exit() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tear down once: the presenter drops its view and listener, and the fragment drops the
        // card, so nothing refers to the destroyed view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
            listener = null;
            outboundCard = null;
        }
    }
}
