/*
 * Shows a dialog with two pickers for a card expiry month and year in the Shamsi calendar, and
 * hands the chosen pair to a listener. newInstance stores the starting year, month and listener in
 * plain fields. onResume then rebuilds both pickers around the current Shamsi year and applies
 * that starting selection. Pressing the confirm button reads both pickers, calls onExpSelected and
 * dismisses the dialog.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.widgets.ParsiNumberPicker;

import saman.zamani.persiandate.PersianDate;

public class FragmentSelectExpireDate extends BaseDialogFragment {

    @BindView(R.id.numberPickerMonth)
    ParsiNumberPicker numberPickerMonth;
    @BindView(R.id.numberPickerYear)
    ParsiNumberPicker numberPickerYear;

    /**
     * Receives the confirmed year and month; when it is null, confirming only closes the dialog.
     */
    private OnExpDateSelectionListener listener;

    private String[] displayedMonths;
    private String[] displayedYears;

    int baseYear = 0;

    /**
     * Starting selection passed to newInstance; setUpPickers applies it to the pickers on every
     * resume.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;

    public static FragmentSelectExpireDate newInstance(int selectedYear, int selectedMonth, OnExpDateSelectionListener listener) {
        FragmentSelectExpireDate fragmentSelectExpireDate = new FragmentSelectExpireDate();
        fragmentSelectExpireDate.selectedYear = selectedYear;
        fragmentSelectExpireDate.selectedMonth = selectedMonth;
        fragmentSelectExpireDate.listener = listener;
        return fragmentSelectExpireDate;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar; a window feature has to be requested before the dialog's
        // content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_card_balance_expdate, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        setUpPickers();
    }

    private void setUpPickers() {
        // The year range starts at the current Shamsi year, so with a current year of 1403 the
        // picker offers 1403 through 1422.
        baseYear = new PersianDate(System.currentTimeMillis()).getShYear();

        displayedMonths = new String[12];
        for (int i = 0; i < displayedMonths.length; i++)
            displayedMonths[i] = String.valueOf(i + 1);

        displayedYears = new String[20];
        for (int i = 0; i < displayedYears.length; i++)
            displayedYears[i] = String.valueOf(baseYear + i);

        // Each label array has one entry per value in its picker's range (12 for 1 to 12, 20 for
        // baseYear to baseYear + 19), and each label is the text of its own value.
        numberPickerMonth.setDisplayedValues(displayedMonths);
        numberPickerYear.setDisplayedValues(displayedYears);

        // Without wrap-around, scrolling stops at the ends instead of jumping from month 12 back
        // to 1 or from the last year back to the first.
        numberPickerMonth.setWrapSelectorWheel(false);
        numberPickerYear.setWrapSelectorWheel(false);

        numberPickerMonth.setMinValue(1);
        numberPickerMonth.setMaxValue(12);

        numberPickerYear.setMinValue(baseYear);
        numberPickerYear.setMaxValue(baseYear + 19);

        numberPickerMonth.setValue(selectedMonth);
        numberPickerYear.setValue(selectedYear);

    }

    @OnClick(R.id.btnBet)
    public void onConfirmButtonClick() {
        // The chosen values are stored in the fields before the listener is notified, so the
        // fields hold the last confirmed selection.
        selectedYear = numberPickerYear.getValue();
        selectedMonth = numberPickerMonth.getValue();

        if (listener != null)
            listener.onExpSelected(selectedYear, selectedMonth);

        dismiss();
    }

    public interface OnExpDateSelectionListener {
        void onExpSelected(int year, int month);
    }

}
