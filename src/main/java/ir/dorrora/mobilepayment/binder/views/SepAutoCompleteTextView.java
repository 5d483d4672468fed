/*
 * Auto-complete field that uses the app font and shows a clear icon in the right compound-drawable
 * slot while it holds text. setupClearIcon sizes the icon, installs clearTouchListener and adds a
 * TextWatcher. The watcher, the listener and onTouchEvent all call updateClearIcon to keep the
 * icon in step with the text. enoughToFilter always returns true and every touch on an enabled
 * field opens the drop-down, so suggestions appear even when the field is empty.
 */
package ir.dorrora.mobilepayment.binder.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import ir.dorrora.mobilepayment.R;

public class SepAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Field initializers run after super() and before the rest of the constructor, so the icon
     * already exists when setupClearIcon sizes it.
     */
    private final Drawable clearIcon =
            VectorDrawableCompat.create(getResources(), R.drawable.zz_bank_ic_close, getContext().getTheme());

    public SepAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontApplier.applyFont(this, context, attrs);
            setupClearIcon();
        }
    }

    public SepAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            FontApplier.applyFont(this, context, attrs);
            setupClearIcon();
        }
    }

    private void setupClearIcon() {
        // Drawables passed to setCompoundDrawables need explicit bounds. The intrinsic width also
        // sets the width of the tap area checked in clearTouchListener.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
        setOnTouchListener(clearTouchListener);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Only the right slot, index 2, changes; the left, top and bottom drawables are passed back
     * unchanged.
     */
    private void updateClearIcon() {
        if (getText().toString().equals("")) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } else if (isEnabled()) {

            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
        }
    }

    /**
     * Makes clearTouchListener the touch listener again, replacing any listener set later through
     * setOnTouchListener.
     */
    public void resetTouchListener() {
        setOnTouchListener(clearTouchListener);
    }

    private final View.OnTouchListener clearTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (getCompoundDrawables()[2] == null) {
                return false;
            }
            if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            // A release counts as a clear tap when it falls within the icon width inside the right
            // padding. For example, width 400, right padding 16 and icon 24 give x > 360.
            if (motionEvent.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                setText("");
                updateClearIcon();
            }
            // Returning false passes the event on to onTouchEvent, so the drop-down and focus
            // handling still run.
            return false;
        }
    };

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These run before the superclass handler, so every touch on an enabled field refreshes
        // the icon, opens suggestions, clears any error and takes focus.
        if (isEnabled()) {
            updateClearIcon();
            showDropDown();
            setError(null);
            requestFocus();
            updateClearIcon();
        }
        return super.onTouchEvent(event);
    }
}
