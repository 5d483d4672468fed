/*
 * Shows a dialog explaining why a permission is needed, with a button that asks for it directly
 * and one that opens the app's system settings. newInstance stores the permission, texts and
 * listener straight on the instance rather than in a Bundle; onResume copies them into the views
 * each time the dialog resumes. A grant requested with code 1 is answered in
 * onRequestPermissionsResult, which dismisses the dialog and notifies the listener, or on denial
 * may hide the grant button.
 */
package ir.dorrora.sesoot.ui.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.utils.IntentUtils;

public class FragmentPermissionDesc extends BaseDialogFragment {

    private OnPermissionListener listener;
    private String permission;
    private String title;
    private String description;

    @BindView(R.id.tvTitle)
    ParsiTextView tvTitle;

    @BindView(R.id.tvDescription)
    ParsiTextView tvDesc;

    @BindView(R.id.tvGrantConfirm)
    ParsiTextView btnGrantConfirm;

    @BindView(R.id.tvOpenSetting)
    ParsiTextView btnOpenSetting;


    public static FragmentPermissionDesc newInstance(String permission,
                                                     String title, String description,
                                                     OnPermissionListener listener) {

        FragmentPermissionDesc fragment = new FragmentPermissionDesc();
        fragment.permission = permission;
        fragment.title = title;
        fragment.description = description;
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Removes the dialog's title bar before inflating; the inflated layout is kept in the base
        // class's rootView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_permission_req_desc, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Reapplied on every resume, including the return from the settings screen.
        tvTitle.setText(title);
        tvDesc.setText(description);

        // When the base class's isDirectRequestPossible returns true for this permission, the
        // grant button is hidden and only the settings route remains.
        if(isDirectRequestPossible(permission))
            btnGrantConfirm.setVisibility(View.GONE);
    }

    @OnClick(R.id.tvGrantConfirm)
    public void onGrantPermissionClick() {
        // Request code 1 must match the check in onRequestPermissionsResult.
        requestPermissions(new String[]{permission}, 1);
    }

    @OnClick(R.id.tvOpenSetting)
    public void onOpenSettingsClick() {
        // The dialog closes before the app's settings page opens, so it is gone when the user
        // comes back.
        dismiss();
        IntentUtils.openCurrentPackgeSetting();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as happens when the request is interrupted, is ignored; only the
        // first entry matters because one permission was requested.
        if (requestCode == 1 && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getDialog().dismiss();

                if (listener != null)
                    listener.onPermissionGranted(permission);
            } else {
                if (isDirectRequestPossible(permission)) {
                    btnGrantConfirm.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Callback told which permission was granted, invoked only from the granted branch above.
     */
    public interface OnPermissionListener {
        void onPermissionGranted(String permission);
    }
}
