/*
 * Shows a merchant report page in a web view, with the page address supplied by the presenter. On
 * the first onResume a presenter is created and attached, and it calls back loadMerchantReportUrl.
 * That method installs a client and settings, then loads the page. onPause snapshots the web view
 * into savedState, and a later onResume with the same presenter restores that snapshot instead of
 * loading again. onDestroyView detaches and drops the presenter, so the next onResume builds a new
 * one and loads the page afresh.
 */
package ir.dorrora.sesoot.ui.merchantreport;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.SepWebviewClient;

public class FragmentMerchantReport extends BaseFragment implements MerchantReportContract.ViewContract {

    @BindView(R.id.webview) WebView webview;

    private MerchantReportContract.PresenterContract presenter;

    /**
     * Web view snapshot from the latest onPause. It is replaced with a new Bundle on each pause
     * and read only when onResume finds a presenter already present.
     */
    private Bundle savedState;

    public static FragmentMerchantReport newInstance() {
        return new FragmentMerchantReport();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_webview, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null presenter means this is the first resume, or a resume after onDestroyView, so the
        // page is loaded from its URL rather than restored.
        if(presenter == null){
            presenter = new PresenterMerchantReport();
            presenter.attachView(this);
            requestInitialLoad();
        }else{
            if(savedState != null)
                webview.restoreState(savedState);
        }
    }

    private void requestInitialLoad(){
        presenter.onInitialLoadComplete();
    }

    @Override
    public void loadMerchantReportUrl(String partnerReportUrl) {
        // Page start and finish toggle the fragment's loading indicator. The answer for each new
        // URL comes from the presenter's onRedirectToNewUrl, and SSL errors are not ignored.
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
                return presenter.onRedirectToNewUrl(url);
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

        // JavaScript and DOM storage are switched on for the report page, and the zoom controls
        // are hidden.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_alt));
        webview.loadUrl(Uri.parse(partnerReportUrl).toString());
    }

    @Override
    public void onPause(){
        super.onPause();
        // A fresh Bundle on every pause keeps only one snapshot, the one taken at this pause.
        savedState = new Bundle();
        webview.saveState(savedState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter != null){
            // Detaching here makes the presenter's onInitialLoadComplete skip any later load,
            // because it checks for a null view.
            presenter.detachView();
            presenter = null;
        }
    }

}
