// Stand-in for the JustifiedTextView widget (com.uncopt.android.widget.text.justify), which no
// registry serves. Written from the app's own uses: a TextView declared in layouts whose
// setText/setTypeface the screens call; its lines are justified to both edges.
package com.uncopt.android.widget.text.justify;

import android.content.Context;
import android.text.Layout;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose full lines stretch to both edges (inter-word justification); the last line of
 * each paragraph keeps its normal alignment. Android draws the justification itself from
 * Android 8.0 on; older versions show the text with its normal alignment.
 */
public class JustifiedTextView extends AppCompatTextView {

    public JustifiedTextView(Context context) {
        super(context);
        justify();
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        justify();
    }

    public JustifiedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        justify();
    }

    private void justify() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
