package ir.dorrora.sesoot.ui.insurance;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;
import ir.dorrora.sesoot.ui.widgets.SepWebviewClient;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentInsurance extends BaseFragment implements InsuranceContract.ViewContract {
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Null until the first onResume and again after onDestroyView; onResume uses this to create
     * the presenter and load the start page once per view.
     */
    private InsuranceContract.PresenterContract presenter;
    /**
     * Held only so onDestroyView can clear it; set each time a permission dialog is shown.
     */
    private FragmentPermissionDesc permissionFragment;
    /**
     * Replaced with a fresh snapshot of the WebView on every onPause, so only the latest pause is
     * kept.
     */
    private Bundle webviewState;

    public FragmentInsurance() {
        // Required empty public constructor
    }

    public static FragmentInsurance newInstance() {
        FragmentInsurance fragment = new FragmentInsurance();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frg_webview, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume after a plain pause skips this block because the presenter still exists, so the
        // page is not reloaded.
        if (presenter == null) {
            presenter = new PresenterInsurance();
            presenter.attachView(this);

            // Must follow attachView: the presenter answers by calling loadInsurancePage on the
            // attached view.
            onInitialLoad();
        }
    }

    private void onInitialLoad() {
        presenter.onInitialLoadComplete();
    }

    @Override
    public void loadInsurancePage(String url) {
        // A new client is installed on each load, tying page start and finish to the loading
        // indicator.
        webview.setWebViewClient(new SepWebviewClient(new SepWebviewClient.OnWebViewListener() {
            @Override
            public void onPageLoadStart(String url) {
                showLoading();
            }

            @Override
            public void onPageLoadFinish(String url) {
                hideLoading();
            }

            @Override
            public boolean onNewUrlLoading(String url) {
                return presenter.onRedirectToNewPage(url);
            }

            @Override
            public boolean ignoreSslErrors() {
                return false;
            }

            @Override
            public boolean allowFormResubmission() {
                return true;
            }
        }));

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Cached copies are used whenever present, even expired ones, and the network only when
        // nothing is cached.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setSaveFormData(true);
        webview.setSaveEnabled(true);
        webview.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_alt));
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Without the storage permission the download waits for the grant; a denial leaves
                // nothing opened, since only the granted callback is handled.
                if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    requestStoragePermission(new FragmentPermissionDesc.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted(String permission) {
                            openPdfInBrowser(url, contentDisposition, mimetype);
                        }
                    });
                else
                    openPdfInBrowser(url, contentDisposition, mimetype);
            }
        });
        webview.loadUrl(Uri.parse(url).toString());

    }

    /**
     * If opening throws, the exception is logged to Crashlytics and the success message is
     * skipped, since showDownloadStarted runs only after the call returns.
     */
    private void openPdfInBrowser(String url, String contentDisposition, String mimetype) {
        try {
            IntentUtils
                    .openLinkInBrowser(activity, url,
                            getString(R.string.insurance_see_pdf_title),
                            getString(R.string.insurance_err_pdf_download));
            showDownloadStarted();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void requestStoragePermission(FragmentPermissionDesc.OnPermissionListener listener) {
        // Checked again here so the method also works when called with the permission already
        // held, in which case the listener runs at once.
        if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionFragment = FragmentPermissionDesc.newInstance(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.permission_title_req_write_ext),
                    getString(R.string.permission_desc_req_download),
                    new FragmentPermissionDesc.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted(String permission) {
                            listener.onPermissionGranted(permission);
                        }
                    }
            );
            // The dialog reports back through the wrapped listener, which forwards the granted
            // permission name to the caller's listener.
            permissionFragment.show(activity.getSupportFragmentManager(), "permission");
        } else {
            listener.onPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void showDownloadStarted() {
        showSuccessMessage(getString(R.string.insurance_download_started));
    }

    @Override
    public void loadCallbackUrl(String url) {
        // Called by the presenter after a successful payment with the return URL built by
        // InsuranceService.
        webview.loadUrl(url);
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentResult) {

    }

    @Override
    public void showFailedPaymentMessage() {
        showFailedPaymentDialog();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        showPaymentSecurityCompromised();
    }

    @Override
    public void onPause() {
        super.onPause();

        webviewState = new Bundle();
        webview.saveState(webviewState);
    }

    @Override
    public void navigateToInsurancePayment(String mpin, String paymentParam, String resNum, PaymentManager.OnPaymentResultListener listener) {
        // The listener passed here belongs to the presenter, which reacts to success, failure and
        // a security warning.
        PaymentManager.startInsurancePayment(activity, mpin, paymentParam, resNum, listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching sets the presenter's view to null, so payment results that arrive later are
        // dropped by its null checks.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
            permissionFragment = null;
        }
    }
}
