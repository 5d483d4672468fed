package com.lorredex.atipay.customer.sdk.core.internal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An input field with suggestions in the SDK's Persian font.
 */
public class IranSansAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public IranSansAutoCompleteTextView(Context context) {
        super(context);
        IranSansTextView.applyFont(this);
    }

    public IranSansAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        IranSansTextView.applyFont(this);
    }

    public IranSansAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        IranSansTextView.applyFont(this);
    }
}
