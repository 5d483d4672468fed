package com.lorredex.atipay.customer.sdk.core.internal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field in the SDK's Persian font.
 */
public class IranSansEditText extends AppCompatEditText {

    public IranSansEditText(Context context) {
        super(context);
        IranSansTextView.applyFont(this);
    }

    public IranSansEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        IranSansTextView.applyFont(this);
    }

    public IranSansEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        IranSansTextView.applyFont(this);
    }
}
