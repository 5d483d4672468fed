/*
 * Base bottom sheet that dialogs extend. It requires an AppCompatActivity host that implements
 * GeneralDialogInteractor, takes its input map from saved state or arguments, and binds
 * ButterKnife views to rootView. On each start the sheet's window is set to full width with the
 * height from ScreenUtils. Dismissal is reported to the interactor until onDestroyView clears it,
 * along with rootView and the view binding. It also implements the shared BaseView feedback calls
 * through DisplayUtils and Palerter.
 */
package ir.dorrora.sesoot.ui.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.github.taldenor.typeface.ParsiTypeface;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.widgets.alertview.Palerter;
import ir.dorrora.sesoot.utils.DisplayUtils;
import ir.dorrora.sesoot.utils.ScreenUtils;

import java.io.Serializable;
import java.util.HashMap;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements AbstractContract.BaseView {
    public static final String KEY_PARAMS = "key_params";
    /**
     * The Bundle that getInputParams reads; it stays null when there is neither matching saved
     * state nor arguments.
     */
    protected Bundle bundle;
    protected AppCompatActivity activity;
    /**
     * This class never assigns rootView, so the binding in onActivityCreated uses whatever the
     * field holds at that moment.
     */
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before binding. Saved state replaces the arguments when it holds KEY_PARAMS.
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
            int height = ScreenUtils.getInstance().getHeight();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (interactor != null) {
            interactor.onBottomSheetDialogDismiss(this);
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
        // The banner has infinite duration, so it stays until hideLoading runs. The no-argument
        // form uses the progress_default string.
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
     * Returns true when the platform advises showing a rationale, which happens after an earlier
     * denial. It returns false before any request and after the user chose not to be asked again.
     */
    public boolean isDirectRequestPossible(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public boolean isPermissionGranted(String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public GeneralDialogInteractor getInteractor() {
        return interactor;
    }

    /**
     * Replaces the interactor taken from the activity; onAttach sets it again on each attach, and
     * onDestroyView clears it.
     */
    public void setInteractor(GeneralDialogInteractor interactor) {
        this.interactor = interactor;
    }

    public interface GeneralDialogInteractor {
        void onBottomSheetDialogDismiss(BaseBottomSheetDialogFragment fragment);
    }
}
