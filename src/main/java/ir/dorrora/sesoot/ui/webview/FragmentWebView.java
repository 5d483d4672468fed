/*
 * Hosts an in-app browser page. On first resume it configures the WebView, creates a
 * PresenterWebView and installs a SepWebviewClient that reports navigation to that presenter, then
 * asks the presenter to load the parameters passed under "key_params". The presenter then drives
 * the page through the view methods here: switching between page and retry panel, opening external
 * apps, starting payments and showing results. The presenter field works as a set-up flag,
 * non-null from the first onResume until onDestroyView.
 */
package ir.dorrora.sesoot.ui.webview;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.navigation.NavigationMediator;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentWebView extends BaseFragment
    implements WebViewContract.ViewContract {

  @BindView(R.id.webview)
  protected WebView webview;
  @BindView(R.id.webview_linear_load_error)
  protected LinearLayout linearNoData;

  /**
   * Null until the first onResume and again after onDestroyView; click and download handlers check
   * it before use.
   */
  protected WebViewContract.PresenterContract presenter;

  public FragmentWebView() {
  }

  public static FragmentWebView newInstance() {
    return new FragmentWebView();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.frg_webview, container, false);
    // Keeps this fragment instance across configuration changes instead of recreating it.
    setRetainInstance(true);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Allows free rotation while the page is visible; onPause locks it to portrait again.
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    // Because only onDestroyView clears presenter, setup runs once per view and later resumes skip
    // it.
    if (presenter == null) {

      setupWebView();

      // Order matters: the view is attached before any presenter call, and the client is installed
      // before the first navigation so load callbacks reach the presenter.
      presenter = new PresenterWebView();
      presenter.attachView(this);
      presenter.isAllowedToProceed();

      // The presenter is cast to WebNavigationListener, which PresenterWebView implements; another
      // presenter type must implement that interface too.
      webview.setWebViewClient(new SepWebviewClient(activity, (WebNavigationListener) presenter));
      webview.setWebChromeClient(new WebChromeClient() {

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
          // Returning true marks page console output as handled, so the WebView does not log it.
          return true;
        }
      });
      // The caller must supply arguments holding a HashMap under "key_params"; the presenter reads
      // "key_url" and "key_callback_url" from it.
      presenter.onNewWebNavigationRequested((HashMap) getArguments().getSerializable("key_params"));
    }
  }

  @OnClick(R.id.webview_button_reload)
  void onReloadButtonClick() {
      if (presenter != null) {
          // The presenter steps back in history when it can, otherwise reloads the start address.
          presenter.onReloadPage();
      }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    int orientation = getResources().getConfiguration().orientation;
  }

  private void setupWebView() {
    // Settings are applied once, before the clients are installed; the cache is also cleared in
    // onPause and in most SepWebviewClient callbacks.
    webview.getSettings().setJavaScriptEnabled(true);
    webview.getSettings().setDisplayZoomControls(false);
    webview.getSettings().setLoadWithOverviewMode(true);
    webview.getSettings().setLoadsImagesAutomatically(true);
    webview.getSettings().setDomStorageEnabled(true);
    webview.getSettings().setSaveFormData(true);
    webview.setSaveEnabled(true);
    webview.clearCache(true);
    // The WebView saves no downloads; the URL goes to the presenter, which passes it to
    // openInChrome.
    webview.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(
              String url, String userAgent, String contentDisposition, String mimeType, long contentLength
      ) {
        if (presenter != null) {
          presenter.onDownloadFileStarted(url, userAgent, mimeType, contentLength);
        }
      }
    });
  }

  @Override
  public void showLoading(String loadingMessage) {
      // The loadingMessage argument is ignored and the webview progress string is always shown.
      super.showLoading(getString(R.string.progress_webview));
  }

  @Override
  public void showMessagePaymentSuccessful() {
    showSuccessMessage(getString(R.string.webview_payment_successful));
  }

  @Override
  public boolean cacheExists() {
    // Checks only that the app cache directory exists, not any WebView cache entry.
    return activity.getCacheDir().getAbsoluteFile().exists();
  }

  @Override
  public void goBackInWebview() {
    if (webview.canGoBack()) {
      // The canGoBack guard makes this a no-op at the first history entry.
      webview.goBack();
    }
  }

  @Override
  public boolean canGoBackInWebView() {
    return webview.canGoBack();
  }

  @Override
  public void gotoUrl(String url) {
    try {
      // Exceptions from loadUrl are logged to Crashlytics and swallowed, leaving the current page
      // in place.
      webview.loadUrl(url);
    } catch (Exception ex) {
      Crashlytics.logException(ex);
    }
  }

  @Override
  public void openCall(String uri) {
    // An empty URI is ignored; a non-empty one, such as the tel: link the presenter routes here,
    // goes to the dialer.
    if (!uri.isEmpty()) {
      IntentUtils.openDialPhone(uri);
    }
  }

  @Override
  public void showMessageNoInternetConnection() {
      showError(getString(R.string.no_network_connection));
  }

  @Override
  public void hideWebviewAndShowRetry() {
    // INVISIBLE rather than GONE keeps the WebView's layout space while the retry panel shows.
    linearNoData.setVisibility(View.VISIBLE);
    webview.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showWebviewAndHideRetry() {
    linearNoData.setVisibility(View.INVISIBLE);
    webview.setVisibility(View.VISIBLE);
  }

  @Override
  public void stopWebview() {
    webview.stopLoading();
  }

  @Override
  public void dispatchNavigationToMediator(String addressToNavigate) {
    // Hands an in-app address to the app-wide navigation singleton instead of loading it here.
    NavigationMediator.getInstance().navigateToInAppPage(activity, addressToNavigate);
  }

  @Override
  public void openLinkInDeviceBrowser(String link) {
    if (!link.isEmpty()) {
      IntentUtils.openLinkInDeviceBrowser(activity, link);
    }
  }



  @Override
  public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> details) {
    // details is not read; the same message as showMessagePaymentSuccessful is shown.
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
  public void openTelegram(String link) {
    // Links with other prefixes are dropped silently; the presenter routes only the t.me prefix
    // here.
    if (link.startsWith("https://telegram.me/") || link.startsWith("https://t.me/")) {
      IntentUtils.openTelegram(activity, link);
    }
  }

  @Override
  public void openInstagram(String link) {
    // Only links with this exact http prefix are opened.
    if (link.startsWith("http://instagram.com/_u/")) {
      IntentUtils.openInstagram(activity, link);
    }
  }

  @Override
  public void openWhatsApp(String link) {
    if (!link.isEmpty()) {
      IntentUtils.openWhatsapp(activity, link);
    }
  }

  @Override
  public void openInChrome(String url) {
    // Empty strings fill the two extra parameters of openLinkInBrowser.
    IntentUtils.openLinkInBrowser(activity, url, "", "");
  }

  @Override
  public void navigateToPayment(String mPin, String identityNumber, String billData,
                                PaymentManager.OnPaymentResultListener listener) {
    // Argument order differs from this method's: billData comes before identityNumber in the
    // PaymentManager call.
    PaymentManager.startDynamicWebPayment(activity, mPin, billData, identityNumber, listener);
  }

  @Override
  public void openGoogleMap(String link) {
    if (!link.isEmpty()) {
      IntentUtils.openMaps(activity, link);
    }
  }

  @Override
  public void exit() {
    // Finishes the whole host activity, not just this fragment.
    activity.finish();
  }

  @Override
  public void onPause() {
    super.onPause();
    try {
      // Orientation lock and cache clearing are wrapped so a failure while pausing is logged
      // instead of thrown.
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      webview.clearCache(true);
    } catch (Exception ex) {
      Crashlytics.logException(ex);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaching drops the presenter's view reference and its back-press hook; nulling presenter
    // makes the next onResume build everything again.
    if (presenter != null) {
      presenter.detachView();
      presenter = null;
    }
  }
}
