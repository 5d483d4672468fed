package com.lorredex.atipay.customer.sdk.core.internal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button in the SDK's Persian font.
 */
public class IranSansButton extends AppCompatButton {

    public IranSansButton(Context context) {
        super(context);
        IranSansTextView.applyFont(this);
    }

    public IranSansButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        IranSansTextView.applyFont(this);
    }

    public IranSansButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        IranSansTextView.applyFont(this);
    }
}
