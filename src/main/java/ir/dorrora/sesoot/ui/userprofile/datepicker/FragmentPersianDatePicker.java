/*
 * A dialog that shows a Persian date picker set to a given date and passes the date the user
 * confirms to a listener. newInstance stores the start date and listener on the new instance.
 * onResume applies that date to the picker each time the dialog comes back to the front. The
 * confirm button reads the picker, closes the dialog, and then calls the listener.
 */
package ir.dorrora.sesoot.ui.userprofile.datepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.widgets.PersianDatePicker;
import ir.dorrora.sesoot.utils.AnimUtils;

import java.util.Date;

public class FragmentPersianDatePicker extends BaseDialogFragment {

    @BindView(R.id.datepicker)
    PersianDatePicker persianDatePicker;

    private OnPersianDateListener dateListener;
    private Date initialDate;

    public FragmentPersianDatePicker() {
    }

    /**
     * Both values are set directly on fields rather than through an arguments Bundle. A null
     * listener is allowed and simply means the chosen date is dropped.
     */
    public static FragmentPersianDatePicker newInstance(Date age, OnPersianDateListener dateListener) {
        FragmentPersianDatePicker datePickerDialog = new FragmentPersianDatePicker();
        datePickerDialog.dateListener = dateListener;
        datePickerDialog.initialDate = age;
        return datePickerDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_persian_date_picker, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // This runs on every resume, so the picker is reset to initialDate whenever the dialog
            // returns to the front.
            persianDatePicker.setDisplayDate(initialDate);
        } catch (Exception e) {
            // If applying the stored date throws for any reason, the picker falls back to the
            // current moment instead.
            persianDatePicker.setDisplayDate(new Date(System.currentTimeMillis()));
        }
        AnimUtils.setFallDownMotion(activity, persianDatePicker);
    }

    @OnClick(R.id.btnConfirm)
    public void onConfirmDate() {
        // The date is read before dismiss() so the value comes from the picker while it is still
        // showing.
        Date newDate = persianDatePicker.getDisplayDate();
        dismiss();
        if (dateListener != null)
            dateListener.onNewDateSelected(newDate);
    }


    public interface OnPersianDateListener {
        /**
         * Receivers must handle a null date, since getDisplayDate's result is passed on unchecked.
         */
        void onNewDateSelected(@Nullable Date newDate);
    }
}
