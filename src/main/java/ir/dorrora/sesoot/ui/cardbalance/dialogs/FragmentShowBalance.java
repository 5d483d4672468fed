/*
 * Dialog showing the result of a balance request. It displays the target card number, which a text
 * watcher keeps in dash-separated groups of four digits; the amount, formatted as money; and the
 * card's logo, loaded from a URL with a card icon as placeholder. Its values come from fields set
 * by newInstance and are written into the views on each resume. The retry button notifies the
 * listener and closes the dialog.
 */
package ir.dorrora.sesoot.ui.cardbalance.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.utils.ImageUtils;
import ir.dorrora.sesoot.utils.LogUtils;

import java.util.regex.Pattern;

public class FragmentShowBalance extends BaseDialogFragment {

    @BindView(R.id.imgTargetCardLogo)
    AppCompatImageView imgTargetCardLogo;
    @BindView(R.id.ti_amount)
    TextInputLayout tiAmount;
    @BindView(R.id.etAmount)
    ParsiEditText etAmount;
    @BindView(R.id.etTargetCard)
    ParsiEditText etTargetCardNumber;
    @BindView(R.id.btnRetryGetBalance)
    ParsiButton btnRetryGetBalance;
    @BindView(R.id.ti_targetcard)
    TextInputLayout tiTargetcard;

    private OnShowBalanceListener listener;
    private String targetCardNumber;
    private String targetCardLogoUrl;
    private String amount;

    public interface OnShowBalanceListener {
        void onRetryGetBalanceClick();
    }

    public static FragmentShowBalance newInstance(String targetCardNumber, String targetCardLogoUrl, String amount, OnShowBalanceListener listener) {
        FragmentShowBalance fragmentShowBalance = new FragmentShowBalance();
        fragmentShowBalance.targetCardNumber = targetCardNumber;
        fragmentShowBalance.targetCardLogoUrl = targetCardLogoUrl;
        fragmentShowBalance.amount = amount;
        fragmentShowBalance.listener = listener;
        return fragmentShowBalance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_card_balance_show, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        populateFields();
    }

    private void populateFields() {
        // The watcher is attached before setText so the initial card number is already grouped.
        addCardNumberFormatter();
        etTargetCardNumber.setText(targetCardNumber);
        // amount must not be null. Text containing a comma is taken as already formatted, so
        // "1,000" is shown as is while "1000" goes through formatMoneyIR.
        if (amount.contains(","))
            etAmount.setText(amount);
        else
            etAmount.setText(PidgetUtils.formatMoneyIR(amount));
        loadTargetCardLogo();
    }

    private void addCardNumberFormatter() {
        etTargetCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Accepted shapes are up to four digits, groups of four digits each followed by a
                // dash, or groups like 1234-5678. Text in any of these shapes is left alone, which
                // also stops further rewriting after one pass.
                Pattern pattern = Pattern.compile("([0-9]{0,4})|([0-9]{4}-)+|([0-9]{4}-[0-9]{0,4})+");

                String initial = stripDashes(s.toString());
                String processed = "";


                // An input of only dashes strips to an empty string, insertDashes then fails on
                // charAt(-1), and the catch logs the error with the text left unchanged.
                if (s.length() > 0 && !pattern.matcher(s).matches()) {
                    try {
                        processed = insertDashes(initial);
                        // The watcher is removed while the text is replaced, so this setText does
                        // not call afterTextChanged again; the cursor is then moved to the end.
                        etTargetCardNumber.removeTextChangedListener(this);
                        etTargetCardNumber.setText(processed);
                        etTargetCardNumber.setSelection(processed.length());
                        etTargetCardNumber.addTextChangedListener(this);
                    } catch (Exception e) {
                        LogUtils.log(e.getMessage());
                    }
                }
            }

            private String stripDashes(CharSequence cs) {
                // Removes every dash so the groups are rebuilt from the bare digits.
                return cs.toString().replaceAll("-", "");
            }

            // groups the digits by four, separated by dashes
            private String insertDashes(CharSequence cs) {
                String final_string = "";
                int j = 0;
                // The loop stops before the last character. For example, "12345" becomes "1234-"
                // here and "1234-5" once the last character is appended, and "12345678" gives
                // "1234-5678" with no trailing dash.
                for (int i = 0; i < cs.length() - 1; i++) {
                    final_string += (cs.charAt(i));
                    j++;
                    if (j == 4) {
                        final_string += "-";
                        j = 0;
                    }
                }
                final_string += (cs.charAt(cs.length() - 1));
                return final_string;
            }
        });
    }

    private void loadTargetCardLogo() {
        // The card drawable, converted from SVG, is the placeholder; the last argument is passed
        // as null.
        ImageLoader.getInstance().loadRemoteImage(targetCardLogoUrl, imgTargetCardLogo,
                ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
    }

    @OnClick(R.id.btnRetryGetBalance)
    public void onOkClick() {
        if (listener != null) {
            listener.onRetryGetBalanceClick();
        }
        // Dismisses even when no listener is set.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
