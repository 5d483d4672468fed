/*
 * Shows a spinner with a message that cannot be canceled. newInstance stores the message in the
 * fragment arguments. onCreateView tints the spinner and fills the text from those arguments or
 * from a default string. onStart then sizes the window to its content.
 */
package ir.dorrora.mobilepayment.binder.dialog;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import ir.dorrora.mobilepayment.R;
import ir.dorrora.mobilepayment.binder.views.SepTextView;

public class ProgressDialog extends DialogFragment {

    public static ProgressDialog newInstance(@Nullable String message) {

        ProgressDialog progressDialog = new ProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        progressDialog.setArguments(bundle);

        return progressDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.zz_sep_dlg_prg, container, false);
        setRetainInstance(true);

        ProgressBar progressBar = view.findViewById(R.id.sepProgress);
        Drawable progressDrawable = progressBar.getIndeterminateDrawable();
        // SRC_IN paints the spinner drawable in the magenta color while keeping its shape.
        progressDrawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color.zz_sep_magenta), PorterDuff.Mode.SRC_IN);

        SepTextView textView = view.findViewById(R.id.tvProgressText);

        Bundle args = getArguments();

        // The default string is used only when the arguments lack the "message" key, for example
        // when the fragment was not built through newInstance.
        if (args != null && args.containsKey("message"))
            textView.setText(args.getString("message"));
        else
            textView.setText(getString(R.string.zz_prg_default));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither the back key nor an outside touch dismisses the spinner, so the caller has
            // to dismiss it.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Wraps both dimensions, so the window is only as large as the spinner and its text.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
