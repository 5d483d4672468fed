/*
 * Hosts a WebView for one WebNavigationContract taken from the fragment arguments. On first resume
 * it configures the WebView, creates a PresenterWebView, wraps that presenter in a
 * SepWebviewClient and hands the presenter the contract, which loads the first page. The presenter
 * calls back here to load URLs, start payments and show messages. A nested DownloadListener gets
 * storage permission before passing downloads to the browser. Destroying the view detaches and
 * drops the presenter, so the next resume builds a fresh one.
 */
package ir.dorrora.sesoot.ui.webview.ui;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.ui.webview.model.SepWebviewClient;
import ir.dorrora.sesoot.ui.webview.model.WebNavigationContract;
import ir.dorrora.sesoot.utils.DisplayUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentWebView extends BaseFragment implements WebViewContract.ViewContract {

    @BindView(R.id.webview)
    protected WebView webview;
    protected WebViewContract.PresenterContract presenter;
    /**
     * Read from the arguments in onResume and null until then.
     */
    protected WebNavigationContract navigationContract;

    public static FragmentWebView newInstance(@NonNull WebNavigationContract navigationContract) {
        FragmentWebView fragment = new FragmentWebView();
        // Kept in the arguments, so a fragment the system rebuilds still has it.
        Bundle arguments = new Bundle();
        arguments.putSerializable("navigation_contract", navigationContract);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_webview, container, false);
        // Keeps this fragment instance across configuration changes, so its fields survive
        // rotation.
        setRetainInstance(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs once per view. The presenter is null on the first resume and again after
        // onDestroyView, but not on later resumes.
        if (presenter == null) {
            navigationContract = (WebNavigationContract) getArguments().getSerializable("navigation_contract");
            initWebView();
            presenter = new PresenterWebView();
            // The client is given the presenter, not the raw contract, so link checks and load
            // callbacks pass through the presenter's payment handling and loading indicator.
            webview.setWebViewClient(new SepWebviewClient(presenter));
            // attachView must come before setNavigationContract, because that call immediately
            // calls view.loadUrl with the initial URL.
            presenter.attachView(this);
            presenter.setNavigationContract(navigationContract);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the current resources' orientation: landscape hides the host's app bar and portrait
        // shows it. The host activity must be an ActivityShowService.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((ActivityShowService) activity).hideAppBarLayout();
        } else {
            ((ActivityShowService) activity).showAppBarLayout();
        }
    }

    private void initWebView() {
        // JavaScript and DOM storage are enabled so scripted pages and web storage work; downloads
        // go to SepDownloadManager.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSaveFormData(true);
        webview.setSaveEnabled(true);
        webview.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_alt));
        webview.setDownloadListener(new SepDownloadManager());
    }

    @Override
    public void showMessagePaymentSuccessful() {
        showSuccessMessage(getString(R.string.webview_payment_successful));
    }

    @Override
    public void loadUrl(String newUrl) {

        // The title is set first from the presenter, or empty when it has none. If anything
        // throws, such as the host not being an ActivityShowService, the URL is not loaded and
        // only the exception's cause is printed.
        try {
            ((ActivityShowService) activity).updatePageTitle(TextUtils.isEmpty(presenter.getPageTitle()) ? "" : presenter.getPageTitle());
            webview.loadUrl(newUrl);

        } catch (Exception e) {
            System.out.println(e.getCause());
        }

    }

    @Override
    public void navigateToPayment(String resNum, String merchantReferenceNumber, String iPayData, PaymentManager.OnPaymentResultListener listener) {
        PaymentManager.startDynamicWebPayment(activity, resNum, iPayData, merchantReferenceNumber, listener);
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> result) {
        showSuccessMessage(getString(R.string.webview_payment_successful));
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        showPaymentSecurityCompromised();
    }

    @Override
    public void showFailedPaymentMessage() {
        showFailedPaymentErrorMessage();
    }

    @Override
    public void exit() {
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching clears the presenter's view and contract. The SepWebviewClient still holds
        // this presenter, but its start and finish callbacks check for a null view and then do
        // nothing.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Answers WebView download requests. It makes sure WRITE_EXTERNAL_STORAGE is granted, asking
     * through a permission dialog if needed, and then opens the file's URL outside the app.
     */
    protected class SepDownloadManager implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
            // Without the permission, the download waits for the dialog's grant callback; the
            // listener has no other callback, so if permission is not granted nothing happens.
            if (!FragmentWebView.this.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission(new FragmentPermissionDesc.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted(String permission) {
                        startDownload(url, contentDisposition, mimetype);
                    }
                });
            } else {
                startDownload(url, contentDisposition, mimetype);
            }
        }

        private void startDownload(String url, String contentDisposition, String mimetype) {
            try {
                // The URL is handed to IntentUtils.openLinkInBrowser with the contract's chooser
                // title and error text. onDownloadFileStarted is reported only if that call does
                // not throw; otherwise onDownloadFileFailed is reported and the exception is
                // logged to Crashlytics.
                String fileChooserTitle = presenter.getOpenDownloadedFileChooserTitle();
                String errorOpeningMessage = presenter.getDownloadErrorMessage();
                IntentUtils.openLinkInBrowser(activity, url, fileChooserTitle, errorOpeningMessage);
                showDownloadStartedMessage();
                presenter.onDownloadFileStarted(url);
            } catch (Exception e) {
                presenter.onDownloadFileFailed(url);
                Crashlytics.logException(e);
            }
        }

        private void showDownloadStartedMessage() {
            // Shows the contract's start message through DisplayUtils.showErrorMessage, passing
            // 10000.
            DisplayUtils.showErrorMessage(activity, presenter.getDownloadStartMessage(), 10000);
        }


        private void requestStoragePermission(final FragmentPermissionDesc.OnPermissionListener listener) {
            // Checks the permission again so the method also works when called directly. If
            // permission is already granted, the listener is called at once with
            // WRITE_EXTERNAL_STORAGE.
            if (!FragmentWebView.this.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                FragmentPermissionDesc permissionDesc = FragmentPermissionDesc.newInstance(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_title_req_write_ext),
                        getString(R.string.permission_desc_req_download), new FragmentPermissionDesc.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted(String permission) {
                                if (listener != null)
                                    listener.onPermissionGranted(permission);
                            }
                        });
                showDialogFragment(permissionDesc);
            } else {
                listener.onPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }
}
