package com.lorredex.atipay.customer.sdk.core.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lorredex.atipay.customer.sdk.R;

import java.util.Locale;

/**
 * Lets the user pick a card's expiry as a Persian year (this one and the next ten) and month,
 * and hands it on as "YYYY/MM" (for example "1405/03").
 */
final class ExpiryDatePickerDialog extends AlertDialog {

    /** Number of years after the current one offered in the year list. */
    private static final int YEARS_AHEAD = 10;

    /** Receives the expiry the user confirmed. */
    interface OnExpiryDateSetListener {
        void onExpiryDateSet(String date);
    }

    ExpiryDatePickerDialog(Context context, final OnExpiryDateSetListener listener) {
        super(context);
        int currentYear = PersianDateFormatter.currentYear();

        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(currentYear);
        yearPicker.setMaxValue(currentYear + YEARS_AHEAD);
        yearPicker.setValue(currentYear);
        yearPicker.setWrapSelectorWheel(false);

        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(PersianDateFormatter.currentMonth());

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(yearPicker);
        pickers.addView(monthPicker);

        setTitle(R.string.atipay_expiry_title);
        setView(pickers);
        setButton(BUTTON_POSITIVE, context.getString(R.string.atipay_expiry_confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onExpiryDateSet(String.format(Locale.US, "%d/%02d",
                        yearPicker.getValue(), monthPicker.getValue()));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.atipay_expiry_cancel), (OnClickListener) null);
    }
}
