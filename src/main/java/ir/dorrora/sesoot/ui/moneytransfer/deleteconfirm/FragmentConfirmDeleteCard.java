/*
 * Shows a dialog that asks the user to confirm deleting a bank card, with the card number and,
 * when one is given, a description line. newInstance stores the values both in fields and in the
 * arguments Bundle. onCreate reads them back from the Bundle, and onResume fills the views from
 * them. OK notifies the listener and then closes the dialog, while Cancel only closes it.
 */
package ir.dorrora.sesoot.ui.moneytransfer.deleteconfirm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.utils.textwatcher.BankCardTextWatcher;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

/**
 * Confirmation dialog for deleting one card. cardNumber and description are kept in the arguments
 * Bundle set by newInstance; keyListener is a plain field.
 */
public class FragmentConfirmDeleteCard extends BaseDialogFragment {

    /**
     * Keys shared by newInstance and onCreate; renaming one side alone makes onCreate read null.
     */
    private static final String ARG_CARD_NUMBER = "cardNumber";
    private static final String ARG_DESCRIPTION = "description";

    private String cardNumber;
    private String description;
    private BankCardTextWatcher cardTextWatcher;

    /**
     * Only the number goes into the Bundle, so onCreate reads a null description and the
     * description view stays hidden.
     */
    public static FragmentConfirmDeleteCard newInstance(String cardNumber, OnKeyListener keyListener) {
        FragmentConfirmDeleteCard frg = new FragmentConfirmDeleteCard();
        frg.cardNumber = cardNumber;
        // The listener is set only on this instance and is not put in the Bundle. A copy rebuilt
        // through the no-argument constructor has a null listener, so OK then just closes the
        // dialog.
        frg.keyListener = keyListener;
        Bundle args = new Bundle();
        args.putString(ARG_CARD_NUMBER, cardNumber);
        frg.setArguments(args);
        return frg;
    }

    public static FragmentConfirmDeleteCard newInstance(String cardNumber, String description, OnKeyListener keyListener) {
        FragmentConfirmDeleteCard frg = new FragmentConfirmDeleteCard();
        frg.cardNumber = cardNumber;
        frg.description = description;
        frg.keyListener = keyListener;
        Bundle args = new Bundle();
        args.putString(ARG_CARD_NUMBER, cardNumber);
        args.putString(ARG_DESCRIPTION, description);
        frg.setArguments(args);
        return frg;
    }

    public interface OnKeyListener {
        void onOkClick();
    }

    private OnKeyListener keyListener;

    public FragmentConfirmDeleteCard() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields that newInstance set with the Bundle values, which is what
        // restores them when the fragment is rebuilt without newInstance.
        if (getArguments() != null) {
            cardNumber = getArguments().getString(ARG_CARD_NUMBER);
            description = getArguments().getString(ARG_DESCRIPTION);
        }
    }

    @BindView(R.id.btnCancel)
    ParsiTextView btnCancel;

    @BindView(R.id.tvCardNumber)
    ParsiTextView tvCardNumber;

    @BindView(R.id.tvDesc)
    ParsiTextView tvDesc;

    @BindView(R.id.btnOk)
    ParsiTextView btnOk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_moneytransfer_delete_confirm, container, false);
        return rootView;
    }

    @OnClick(R.id.btnOk)
    public void onOkClick() {
        if (keyListener != null) {
            keyListener.onOkClick();
        }
        dismiss();
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClick() {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindCardDetails();
    }

    /**
     * Runs on every onResume. The previous watcher is removed first, or each resume would stack
     * one more watcher on the same view. The watcher is added before setText so the number passes
     * through it. cardNumber must be non-null here, because trim is called on it.
     */
    private void bindCardDetails() {
        if (cardTextWatcher != null) {
            tvCardNumber.removeTextChangedListener(cardTextWatcher);
        }
        cardTextWatcher = new BankCardTextWatcher(tvCardNumber, 16);
        tvCardNumber.addTextChangedListener(cardTextWatcher);
        tvCardNumber.setText(cardNumber.trim());

        // Null and empty descriptions both hide the view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(description)) {
            tvDesc.setText(description);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
