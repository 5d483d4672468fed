package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.utils.textwatcher.BankCardTextWatcher;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

/**
 * provides functionality to add an Outbound Card
 */

public class FragmentAddOutboundCard extends BaseDialogFragment implements
        AddOutboundCardContract.ViewContract {

    /**
     * An instance of presenter contract
     */
    private AddOutboundCardContract.PresenterContract presenter;

    /**
     * Listener to tell the parent fragment the user has entered values for new outbound Card
     */
    private AddOutboundCardContract.OnAddCardListener listener;

    /**
     * Edit text show user enters account/Card number
     */
    @BindView(R.id.etCardNumber)
    ParsiEditText etCardNumber;

    /**
     * Edit text show user enters account/Card owner name
     */
    @BindView(R.id.etOwnerName)
    ParsiEditText etOwnerName;

    /**
     * Edit text show user enters alias text
     */
    @BindView(R.id.etAlias)
    ParsiEditText etAlias;

    /**
     * View confirms outbound Card values
     */
    @BindView(R.id.btnConfirmAdd)
    ParsiButton btnConfirmAdd;

    /**
     * Creates a new instance of fragment to add an outbound Card
     *
     * @return an instance of AddOutboundCard
     */
    public static FragmentAddOutboundCard newInstance(
            AddOutboundCardContract.OnAddCardListener listener) {

        // The listener is handed over only through this field, so it must be given here for a
        // confirmation to reach the parent.
        FragmentAddOutboundCard fragment = new FragmentAddOutboundCard();
        fragment.listener = listener;

        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_moneytransfer_add_card, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guarded so repeated resumes neither create a second presenter nor add another watcher to
        // the card field; onDestroyView resets presenter to null, so a rebuilt view gets both
        // again.
        if (presenter == null) {
            presenter = new PresenterAddOutboundCard();
            presenter.attachView(this);
            // The presenter builds no card while this listener is null.
            presenter.setAddCardListener(listener);
            setupCardNumberFormatting();
        }
    }

    private void setupCardNumberFormatting() {
        ParsiEditText macCardTextBox = etCardNumber;
        macCardTextBox.addTextChangedListener(new BankCardTextWatcher(macCardTextBox, 16));
    }

    @OnClick(R.id.btnConfirmAdd)
    public void onConfirmButtonClick() {
        // Validation, notification and dismissal all happen in the presenter.
        presenter.onConfirmAddCardClick();
    }


    @Override
    public String getEnterdCardNumber() {
        return etCardNumber.getText().toString();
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
    public void showMessageInvalidCard() {
        showError(getString(R.string.balance_err_invalid_card));
    }

    @Override
    public void exit() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tear down only once; detaching clears the presenter's view and listener so no late
        // callback reaches this destroyed view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
            listener = null;
        }
    }
}
