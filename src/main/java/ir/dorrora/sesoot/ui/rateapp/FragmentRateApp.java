/*
 * Shows a non-cancelable dialog asking the user to rate the app, with three buttons whose clicks
 * go straight to a PresenterRateApp. The presenter is created and attached on the first resume,
 * which also starts a delayed animation of the star row. The presenter answers each click by
 * recording a choice, in one case asking the view to open the market rating page, and then calls
 * exit to dismiss. onDestroyView detaches and clears the presenter.
 */
package ir.dorrora.sesoot.ui.rateapp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

public class FragmentRateApp extends BaseDialogFragment implements RateAppContract.ViewContract {

    private PresenterRateApp presenter;

    @BindView(R.id.linearStars)
    LinearLayout linearLayout;

    public static FragmentRateApp newInstance() {
        return new FragmentRateApp();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar; a window feature has to be requested before the dialog's
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_rate_app, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            presenter = new PresenterRateApp();
            presenter.attachView(this);
            animateStars();
        }
    }

    private void animateStars() {
        // Posts the star animation 250 ms later on the main thread through the shared
        // MainThreadImpl, so it runs after this resume has returned.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimUtils.setFallDownMotion(activity, linearLayout);
            }
        }, 250);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, for example when the fragment is not shown as a dialog; the
        // layout and cancel settings are then skipped.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Back presses and outside taps no longer close the dialog; the buttons close it
            // through exit.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @OnClick(R.id.btnOk)
    public void onButtonOkClick() {
        presenter.onApproveClick();
    }

    @OnClick(R.id.btnRemindLater)
    public void onButtonRemindLaterClick() {
        presenter.onRemindLaterClick();
    }

    @OnClick(R.id.btnNeverAsk)
    public void onNeverAskClick() {
        presenter.onNeverAskClick();
    }

    @Override
    public void requestMarketRateDialog() {
        IntentUtils.openMarketForAppRate(activity);
    }

    @Override
    public void exit() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        presenter = null;
    }
}
