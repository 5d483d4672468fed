/*
 * Card expiry picker dialog. One number picker offers months 1 to 12, and the other offers the
 * current Persian year plus the next 19. Both pickers are rebuilt on every resume and set to the
 * year and month given to newInstance. The confirm button reads the values back, passes them to
 * the listener and dismisses the dialog.
 */
package ir.dorrora.sesoot.ui.cardbalance.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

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

    private String[] monthNames;
    private String[] yearNames;
    /**
     * Filled from PersianDate's getShYear in setupPickers; it is the lowest year the picker
     * offers.
     */
    int currentYear = 0;

    /**
     * Both default to 0, which is below each picker's minimum, so newInstance(0, 0, listener)
     * opens on month 1 and the current year.
     */
    private int selectedYear = 0, selectedMonth = 0;

    public interface OnExpDateSelectionListener {
        void onExpSelected(int year, int month);
    }

    private OnExpDateSelectionListener listener;

    public static FragmentSelectExpireDate newInstance(int selectedYear, int selectedMonth, OnExpDateSelectionListener listener) {
        FragmentSelectExpireDate fragment = new FragmentSelectExpireDate();
        fragment.selectedYear = selectedYear;
        fragment.selectedMonth = selectedMonth;
        fragment.listener = listener;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_card_balance_expdate, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupPickers();

    }


    private void setupPickers() {
        Long time = System.currentTimeMillis();
        PersianDate pd = new PersianDate(time);
        currentYear = pd.getShYear();
        monthNames = new String[12];
        for (int i = 0; i < monthNames.length; i++) {
            monthNames[i] = String.valueOf(i + 1);
        }
        yearNames = new String[20];
        for (int i = 0; i < yearNames.length; i++) {
            // Index i shows currentYear + i, so with a current year Y the 20 entries run from Y to
            // Y + 19.
            yearNames[i] = String.valueOf(currentYear + i);
        }

        // Displayed values are indexed by value minus the minimum, so month value m shows
        // monthNames[m - 1] and year value y shows yearNames[y - currentYear], which is the number
        // y itself.
        numberPickerMonth.setDisplayedValues(monthNames);
        numberPickerYear.setDisplayedValues(yearNames);

        numberPickerMonth.setMinValue(1);
        numberPickerMonth.setMaxValue(monthNames.length);

        numberPickerYear.setMinValue(currentYear);
        // This 20-year range matches the 20 entries of yearNames; a longer range would index past
        // the end of the array.
        numberPickerYear.setMaxValue(currentYear + 19);

        // Wrapping is off, so scrolling stops at the ends and out-of-range values are clamped
        // rather than wrapped. It is set after the ranges, which turn wrapping back on before
        // Android 10.
        numberPickerMonth.setWrapSelectorWheel(false);
        numberPickerYear.setWrapSelectorWheel(false);

        // These fields change only on confirm, so a resume shows the last confirmed month and year
        // again.
        numberPickerMonth.setValue(selectedMonth);
        numberPickerYear.setValue(selectedYear);
    }

    @OnClick(R.id.btnBet)
    public void onConfirmButtonClick() {
        // Values come back as plain numbers (month 1 to 12 and the actual year), not as array
        // indexes.
        selectedYear = numberPickerYear.getValue();
        selectedMonth = numberPickerMonth.getValue();
        if (listener != null) {
            listener.onExpSelected(selectedYear, selectedMonth);
        }
        dismiss();
    }
}
