/*
 * Base centered dialog that dialogs extend, with the same lifecycle as the bottom sheet base: host
 * checks on attach, a params bundle from saved state or arguments, and ButterKnife binding to
 * rootView. Its window is full width and as tall as its content. On dismissal it schedules
 * hideLoading before notifying the interactor. showDialogFragment lets one dialog open another on
 * the host's fragment manager.
 */
package ir.dorrora.sesoot.ui.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.github.taldenor.typeface.ParsiTypeface;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.widgets.alertview.Palerter;
import ir.dorrora.sesoot.utils.DisplayUtils;

import java.io.Serializable;
import java.util.HashMap;

public class BaseDialogFragment extends DialogFragment implements AbstractContract.BaseView {
    /**
     * Key read by getInputParams; BaseActivity.navigateToDialogFragment stores the params under
     * it.
     */
    public static final String KEY_PARAMS = "key_params";
    protected Bundle bundle;
    protected AppCompatActivity activity;
    protected View rootView;
    protected GeneralDialogInteractor interactor;
    private Unbinder butterKnifeUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
        if (activity instanceof GeneralDialogInteractor)
            interactor = (GeneralDialogInteractor) activity;
        else
            throw new IllegalStateException("activity must implement GeneralDialogFragment");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = ((AppCompatActivity) activity);
        if (activity instanceof GeneralDialogInteractor)
            interactor = (GeneralDialogInteractor) this.activity;
        else
            throw new IllegalStateException("activity must implement GeneralDialogFragment");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over arguments when it holds KEY_PARAMS.
        checkArguments(savedInstanceState);
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
    }

    protected void checkArguments(Bundle state) {
        if (state != null && state.containsKey(KEY_PARAMS))
            bundle = state;
        else if (getArguments() != null)
            bundle = getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        hideLoading();
        if (interactor != null) {
            interactor.onDialogDismiss(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        butterKnifeUnbinder.unbind();
        interactor = null;
        rootView = null;
    }

    @Override
    public void showEnvironmentVulnerableMessage(String message) {
        DisplayUtils.showRedSecurityMessage(activity, message);
    }

    @Override
    public void showError(String message) {
        showErrorMessage(message);
    }

    protected void showSuccessMessage(String message) {
        DisplayUtils.showSuccessMessage(activity, message);
    }

    protected void showErrorMessage(String message) {
        DisplayUtils.showErrorMessage(activity, message);
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.progress_default));
    }

    protected void showLoading(String message) {
        Palerter.create(activity)
                .setText(message)
                .enableProgress(true)
                .setBackgroundColorRes(R.color.grey_alt)
                .setIcon(R.drawable.applogo)
                .enableInfiniteDuration(true)
                .setProgressColorRes(R.color.colorAccent)
                .setTextTypeface(ParsiTypeface.getInstance().getRegular())
                .show();
    }

    @Override
    public void hideLoading() {
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Palerter.hide();
            }
        }, 1000);
    }

    @Override
    public HashMap<Serializable, Serializable> getInputParams() {
        HashMap<Serializable, Serializable> params = new HashMap<>();
        if (bundle != null && bundle.keySet() != null && bundle.keySet().contains(KEY_PARAMS)) {
            params = (HashMap<Serializable, Serializable>) bundle.getSerializable(KEY_PARAMS);
        }
        return params;
    }

    /**
     * Adds the fragment to the host's support fragment manager with no container, tagged by its
     * canonical class name, and commits even after state is saved. It dereferences activity, so
     * call it only while attached.
     */
    protected void showDialogFragment(BaseDialogFragment fragment) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, fragment.getClass().getCanonicalName())
                .commitAllowingStateLoss();
    }

    /**
     * Returns true only when the platform advises a rationale, that is after an earlier denial but
     * not after the user chose not to be asked again.
     */
    public boolean isDirectRequestPossible(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public boolean isPermissionGranted(String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Implemented by the host activity; BaseActivity implements it with an empty onDialogDismiss.
     */
    public interface GeneralDialogInteractor {
        void onDialogDismiss(BaseDialogFragment fragment);
    }
}
