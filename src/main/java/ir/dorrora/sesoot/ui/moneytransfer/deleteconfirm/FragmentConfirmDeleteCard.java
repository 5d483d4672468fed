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
 * Confirmation dialog for deleting one card. cardNumber, description and keyListener are plain
 * fields set only through newInstance, with no arguments Bundle.
 */
public class FragmentConfirmDeleteCard extends BaseDialogFragment {

    private String cardNumber;
    private String description;

    /**
     * Without a description, bindCardDetails hides tvDesc.
     */
    public static FragmentConfirmDeleteCard newInstance(String cardNumber, OnKeyListener keyListener) {
        FragmentConfirmDeleteCard frg = new FragmentConfirmDeleteCard();
        frg.cardNumber = cardNumber;
        frg.keyListener = keyListener;
        return frg;
    }

    public static FragmentConfirmDeleteCard newInstance(String cardNumber, String description, OnKeyListener keyListener) {
        FragmentConfirmDeleteCard frg = new FragmentConfirmDeleteCard();
        frg.cardNumber = cardNumber;
        frg.description = description;
        frg.keyListener = keyListener;
        return frg;
    }

    public interface OnKeyListener {
        void onOkClick();
    }

    private OnKeyListener keyListener;

    public FragmentConfirmDeleteCard() {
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

    /**
     * The listener runs before dismiss. With a null listener, OK only closes the dialog.
     */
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
        // Runs on every resume, not only the first.
        bindCardDetails();
    }

    private void bindCardDetails() {
        // The watcher is attached before setText so the initial number passes through it.
        // cardNumber must be non-null, or trim throws NullPointerException.
        tvCardNumber.addTextChangedListener(new BankCardTextWatcher(tvCardNumber, 16));
        tvCardNumber.setText(cardNumber.trim());

        // A null or empty description hides the line with GONE, so it takes no space.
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
