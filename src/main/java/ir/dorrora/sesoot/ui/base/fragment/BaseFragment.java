/*
 * Gives the app's fragments a shared base: on attach it casts the host to BaseActivity, after the
 * activity is created it picks the input bundle and binds views against rootView, and when the
 * view is destroyed it releases those bindings. Input parameters travel as a serializable HashMap
 * under KEY_PARAMS, which getInputParams reads and getRegularWebViewFragment builds. Loading
 * banners, messages and payment notices go through Palerter, DisplayUtils or an AlertDialog.
 * Hiding the banner and removing dialog fragments are posted to the main thread with a delay.
 * Subclasses are expected to have set rootView by the time onActivityCreated binds against it.
 */
package ir.dorrora.sesoot.ui.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.github.taldenor.typeface.ParsiTypeface;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.activity.BaseActivity;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.webview.FragmentWebView;
import ir.dorrora.sesoot.ui.widgets.alertview.Palerter;
import ir.dorrora.sesoot.utils.DisplayUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Base class for the application's fragments.
 */
public class BaseFragment extends Fragment implements AbstractContract.BaseView {

    /**
     * Key for the parameter map in both the arguments and the saved state; restoreBundle and
     * getInputParams test for it.
     */
    public static final String KEY_PARAMS = "key_params";
    /**
     * Static, so one value is shared by every fragment instance; it is only written through
     * setCurrentTab.
     */
    protected static String currentTab;
    /**
     * Either the saved state or the arguments, as chosen by restoreBundle; it stays null when
     * neither exists, and getInputParams then returns an empty map.
     */
    protected Bundle bundle;
    /**
     * Set in onAttach by a cast, so a host that is not a BaseActivity throws ClassCastException
     * there.
     */
    protected BaseActivity activity;
    protected View rootView;
    /**
     * Created by the bind in onActivityCreated and used in onDestroyView to release the bindings.
     */
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(this.activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before binding, so bundle is already set when this method returns.
        restoreBundle(savedInstanceState);
        // The up arrow is enabled whenever the host has a support action bar.
        if (activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Let the fragment bind his attributes here
        unbinder = ButterKnife.bind(this, rootView);
    }

    /**
     * Restore input bundle
     *
     * @param savedInstanceState is a savedInstance state.
     */
    private void restoreBundle(Bundle savedInstanceState) {
        // Saved state wins over the arguments when it holds KEY_PARAMS; otherwise the arguments
        // are used.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PARAMS)) {
            // The whole saved bundle is kept, not only the map, because getInputParams reads
            // KEY_PARAMS from whatever bundle is set.
            bundle = savedInstanceState;
        } else if (getArguments() != null) {
            bundle = getArguments();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page removes any loading banner, but only after the one-second delay in
        // hideLoading.
        hideLoading();
    }

    public void showLoading(String message) {

        // The banner has infinite duration, so it stays until Palerter.hide runs, as it does in
        // hideLoading.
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
    public void showEnvironmentVulnerableMessage(String message) {
        DisplayUtils.showRedSecurityMessage(activity, message);
    }

    @Override
    public void showError(String messageResId) {
        // Despite the parameter name, the value is passed on as message text, not a resource id.
        showErrorMessage(messageResId);
    }

    @Override
    public void showLoading() {
        // Uses the default progress text from string resources.
        showLoading(getString(R.string.progress_default));
    }

    @Override
    public void hideLoading() {
        // Posted to the main thread to run one second later, so it can be called from any thread.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Palerter.hide();
            }
        }, 1000);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onActivityCreated and drops rootView so the destroyed view
        // is not held.
        unbinder.unbind();
        rootView = null;
    }

    /**
     * Returns the parameters passed to this fragment, or an empty map if there are none
     */
    @Override
    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public HashMap<Serializable, Serializable> getInputParams() {

        // Get input parameters
        if (bundle != null && bundle.keySet() != null && bundle.keySet().contains(KEY_PARAMS)) {
            // Unchecked cast: the value stored under KEY_PARAMS must be this HashMap type, or a
            // ClassCastException is thrown.
            return (HashMap<Serializable, Serializable>) bundle.getSerializable(KEY_PARAMS);
        } else {
            // A new map on each call, so callers can write into it without changing bundle.
            return new HashMap<>();
        }
    }

    /**
     * Show success message centrally.
     *
     * @param message is the success message
     */
    protected void showSuccessMessage(String message) {
        DisplayUtils.showSuccessMessage(activity, message);
    }

    /**
     * Show error message centrally.
     *
     * @param message is the error message
     */
    protected void showErrorMessage(String message) {
        DisplayUtils.showErrorMessage(activity, message);
    }

    /**
     * Creates a web view fragment that loads the given url.
     */
    protected FragmentWebView getRegularWebViewFragment(final String urlAddress) {

        FragmentWebView fragment = FragmentWebView.newInstance();

        HashMap<Serializable, Serializable> fragmentParams = new HashMap<>();
        // The URL goes under "key_url" in the parameter map.
        fragmentParams.put("key_url", urlAddress);

        Bundle bundle = new Bundle();
        // Wrapped under KEY_PARAMS, the same layout that getInputParams reads.
        bundle.putSerializable(BaseFragment.KEY_PARAMS, fragmentParams);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Show the payment receipt at the end of each payment
     */
    public void showPaymentReceipt(HashMap<Serializable, Serializable> paymentServiceParams) {

        // Navigation to the receipt is handed to the PresenterAtlantis singleton, along with the
        // payment parameters.
        PresenterAtlantis.getInstance().navigateToPaymentReceiptAfterOkPayment(paymentServiceParams);
    }

    public void showFailedPaymentErrorMessage() {
        showErrorMessage(getString(R.string.pay_status_failed));
    }

    /**
     * Tells of a failed payment in a dialog the user closes, for pages where a passing message
     * could go unseen.
     */
    public void showFailedPaymentDialog() {
        // A null listener means the positive button only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.pay_status_failed)
                .setPositiveButton(R.string.older_ok, null)
                .show();
    }

    public void showPaymentSecurityCompromised() {
        // Shown as the red security message, not as the ordinary error message.
        showEnvironmentVulnerableMessage(getString(R.string.pay_status_security_compromised));
    }


    protected void removeDialogFragment(final BaseDialogFragment dialogFragment) {

        // Runs 250 ms later on the main thread and does nothing unless the dialog exists and is
        // showing. commitAllowingStateLoss lets the removal go through even after state has been
        // saved.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (dialogFragment != null && dialogFragment.getDialog() != null) {
                    if (dialogFragment.getDialog().isShowing()) {
                        activity.getSupportFragmentManager().beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
                        for (int index = 0; index < activity.getSupportFragmentManager().getBackStackEntryCount(); index++) {
                            activity.getSupportFragmentManager().popBackStackImmediate();
                        }
                    }
                }
            }
        }, 250);
    }

    /**
     * Remove dialog fragment Delayed
     */
    protected void removeDialogFragmentDelayed(final BaseDialogFragment dialogFragment,
                                               int delayTime) {

        // Same steps as removeDialogFragment, but the caller sets the delay in milliseconds.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (dialogFragment != null && dialogFragment.getDialog() != null) {
                    if (dialogFragment.getDialog().isShowing()) {
                        activity.getSupportFragmentManager().beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
                        for (int index = 0; index < activity.getSupportFragmentManager().getBackStackEntryCount(); index++) {
                            activity.getSupportFragmentManager().popBackStackImmediate();
                        }
                    }
                }
            }
        }, delayTime);
    }

    protected void showDialogFragment(final BaseDialogFragment dialogFragment) {

        // Tagged with the class's canonical name; no back-stack entry is added, and
        // commitAllowingStateLoss tolerates saved state.
        activity.getSupportFragmentManager().beginTransaction().add(dialogFragment,
                dialogFragment.getClass().getCanonicalName()).commitAllowingStateLoss();
    }

    public static void setCurrentTab(String currentTab) {
        // Static setter, so the value applies to all fragments.
        BaseFragment.currentTab = currentTab;
    }

    /**
     * True only when the result equals PERMISSION_GRANTED.
     */
    protected boolean isPermissionGranted(String permissionToCheck) {
        // Check for permissions granted
        return ActivityCompat.checkSelfPermission(activity, permissionToCheck) == PackageManager.PERMISSION_GRANTED;
    }

    public interface FragmentInteractionCallback {

        /**
         * Lets a fragment pass a Bundle of results back to whoever implements this.
         */
        void onFragmentInteractionCallback(Bundle bundle);
    }

    public interface GeneralInteractor {

        /**
         * Each navigation method carries a parameter map in the same serializable form that
         * getInputParams returns.
         */
        void navigateToActivity(Class destClass, HashMap<Serializable, Serializable> params);

        void navigateToDialogFragment(BaseDialogFragment fragment, HashMap<Serializable, Serializable> params);

        void navigateToFragment(BaseFragment fragment, HashMap<Serializable, Serializable> params);
    }
}
