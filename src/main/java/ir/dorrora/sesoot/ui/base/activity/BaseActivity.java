/*
 * Base activity that the app's screens extend. On create it starts Fabric with the Answers kit,
 * and on every resume it binds ButterKnife views. It also answers the navigation and dismiss
 * callbacks that its fragments and dialogs make. Each navigate method wraps its work in a Runnable
 * posted through MainThreadImpl with a delay argument of 250, so the new screen or fragment is
 * created only after the caller's code has returned. onDestroy releases the view binding and any
 * service held in serviceConnection.
 */
package ir.dorrora.sesoot.ui.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;

import ir.dorrora.sesoot.ui.base.fragment.BaseBottomSheetDialogFragment;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.webview.FragmentWebView;
import ir.dorrora.sesoot.utils.LogUtils;

import java.io.Serializable;
import java.util.HashMap;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements BaseBottomSheetDialogFragment.GeneralDialogInteractor, BaseDialogFragment.GeneralDialogInteractor, BaseFragment.GeneralInteractor {
    /**
     * Extra key under which navigateToActivity stores the params map; the started activity has to
     * read its extras with this same key.
     */
    public static final String KEY_EXTRAS = "extras";
    private Unbinder butterKnifeUnbinder;
    private ServiceConnection serviceConnection;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Answers());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding repeats on every resume. onDestroy unbinds this field only if a resume has set
        // it.
        butterKnifeUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void navigateToActivity(final Class tClass, final HashMap<Serializable, Serializable> params) {
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent myIntent = new Intent(BaseActivity.this, tClass);
                if (params != null) {
                    myIntent.putExtra(KEY_EXTRAS, params);
                }
                startActivity(myIntent);
            }
        }, 250);
    }

    @Override
    public void navigateToFragment(final BaseFragment fragment, final HashMap<Serializable, Serializable> params) {
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle args = new Bundle();
                args.putSerializable("key_params", params);
                fragment.setArguments(args);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(fragment, fragment.getClass().getCanonicalName())
                        .commitAllowingStateLoss();
            }
        }, 250);
    }

    @Override
    public void navigateToDialogFragment(final BaseDialogFragment fragment, final HashMap<Serializable, Serializable> params) {
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle args = new Bundle();
                args.putSerializable(BaseDialogFragment.KEY_PARAMS, params);
                fragment.setArguments(args);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(fragment, fragment.getClass().getCanonicalName())
                        .commitAllowingStateLoss();
            }
        }, 250);
    }

    /**
     * Builds the fragment but does not show it. Its arguments hold a map with urlToLoad under
     * "key_url", stored under "key_params". Passing it through navigateToFragment would overwrite
     * these arguments with that call's params.
     */
    protected FragmentWebView getRegularWebViewFragment(String urlToLoad) {
        FragmentWebView fragment = FragmentWebView.newInstance();
        HashMap<Serializable, Serializable> params = new HashMap<>();
        params.put("key_url", urlToLoad);
        Bundle args = new Bundle();
        args.putSerializable("key_params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnifeUnbinder != null)
            butterKnifeUnbinder.unbind();
        // unbindService throws when the connection is not bound. The exception is logged, and
        // serviceConnection then stays set because the null assignment is skipped.
        try {
            if (serviceConnection != null)
                unbindService(serviceConnection);
            serviceConnection = null;
        } catch (Exception e) {
            LogUtils.log(e.getLocalizedMessage());
        }
    }

    /**
     * Both dismiss hooks are empty here; a subclass can override them to react when one of its
     * dialogs goes away.
     */
    @Override
    public void onDialogDismiss(BaseDialogFragment fragment) {
    }

    @Override
    public void onBottomSheetDialogDismiss(BaseBottomSheetDialogFragment fragment) {
    }
}
