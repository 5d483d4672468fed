/*
 * Shows a two-button dialog from SepWebviewClient.onReceivedSslError and reports the user's
 * choice. The caller passes an OnKeyListener to newInstance. Each button click forwards to that
 * listener and then dismisses the dialog. The description text is set each time the dialog
 * resumes.
 */
package ir.dorrora.sesoot.ui.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

public class FragmentSslErrorWarning extends BaseDialogFragment {

    @BindView(R.id.tvDesc)
    ParsiTextView tvDesc;

    /**
     * Set only through newInstance and kept in a plain field rather than the arguments Bundle, so
     * a fragment the system recreates has a null listener; the null checks in both click handlers
     * cover that case.
     */
    private OnKeyListener keyListener;

    public interface OnKeyListener {
        void onOkClick();

        void onCancelClick();
    }

    public static FragmentSslErrorWarning newInstance(OnKeyListener keyListener) {
        FragmentSslErrorWarning instance = new FragmentSslErrorWarning();
        instance.keyListener = keyListener;
        return instance;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature is requested on the dialog window before the content view is returned.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        rootView =
                inflater.inflate(R.layout.frg_webview_ssl_warning, container, false);
        return rootView;
    }

    @OnClick(R.id.btnOk)
    public void onOkClick() {
        if (keyListener != null) {
            keyListener.onOkClick();
        }
        // Dismissal follows the callback in both handlers, so the listener runs while the dialog
        // is still attached.
        dismiss();
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClick() {
        if (keyListener != null) {
            keyListener.onCancelClick();
        }
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // tvDesc is filled on every resume, after onCreateView has returned, rather than during
        // inflation.
        showDescription();
    }

    private void showDescription() {
        tvDesc.setText(getString(R.string.webview_ssl_error_desc));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
