/*
 * Decides what the embedded browser shows and where each navigation goes. It keeps the start
 * address and payment callback base from the navigation parameters and appends an encoded part and
 * a guid before loading. Each requested URL is sorted: in-app addresses go to the navigation
 * mediator, known schemes and hosts go to external handlers or a payment flow, a few hosts are
 * stopped, and the rest load in place. Page events from SepWebviewClient toggle the retry panel
 * and loading indicator. attachView must run before any other call.
 */
package ir.dorrora.sesoot.ui.webview;

import com.crashlytics.android.Crashlytics;

import io.github.the724.IrBill;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.service.DynamicUrlEncoder;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.utils.NetworkUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterWebView
    implements WebNavigationListener, WebViewContract.PresenterContract {
  /**
   * Set by attachView and cleared by detachView; methods without a null check must only run while
   * a view is attached.
   */
  private WebViewContract.ViewContract view;
  /**
   * Start address from "key_url"; it keeps its previous value when a request omits the key.
   */
  private String url;
  /**
   * Base of the payment callback URL; query pairs are appended to it directly, so it must already
   * end with a separator such as ? or &.
   */
  private String callbackUrl;
  private boolean isDispatchingNavigation = false;

  @Override
  public boolean isAllowedToProceed() {
    return PresenterUtils.isAllowedToProceed(this.view);
  }

  @Override
  public void attachView(AbstractContract.BaseView baseView) {
    this.view = (WebViewContract.ViewContract) baseView;
    // Clears the shared page title and routes back presses to this presenter while attached.
    PresenterAtlantis.getInstance().removePageTitle();
    PresenterWebView presenter = this;
    PresenterAtlantis.getInstance().setBackPressListener(() -> presenter.handleBackPress());
  }

  private boolean handleBackPress() {
    // Back steps through WebView history first; at the first entry the listener unregisters itself
    // and returns false so the host handles back.
    if (view.canGoBackInWebView()) {
      view.goBackInWebview();
      return true;

    } else {
      PresenterAtlantis.getInstance().setBackPressListener(null);
      return false;
    }
  }

  @Override
  public void onNewWebNavigationRequested(
          HashMap<Serializable, Serializable> parameters
  ) {
    // A null or empty map leaves url and callbackUrl unchanged, so the previous address loads
    // again.
    if (parameters != null && parameters.keySet().size() != 0) {
      if (parameters.containsKey("key_url")) {
        url = (String) parameters.get("key_url");
      }

      if (parameters.containsKey("key_callback_url")) {
        callbackUrl = (String) parameters.get("key_callback_url");
      }
    }

    loadPage();
  }

  private void loadPage() {
    // Offline, nothing is requested and the retry panel is shown instead.
    if (NetworkUtils.isNetworkAvailable()) {
      view.gotoUrl(buildRequestUrl());

    } else {
      view.showMessageNoInternetConnection();
      view.hideWebviewAndShowRetry();
    }
  }

  private String buildRequestUrl() {

    try {
      String guidParam = "&guid=" + AppDataManager.getInstance().getGuid();

      DynamicUrlEncoder encoder = new DynamicUrlEncoder();
      String htEncodedParam = encoder.getEncodedParam();

      return url + htEncodedParam + guidParam;

    } catch (Exception ex) {
      Crashlytics.logException(ex);
      return url;
    }
  }

  @Override
  public void onReloadPage() {
    // Reload first steps back one history entry, so the start page is fetched again only when
    // history is empty.
    if (view.canGoBackInWebView()) {
      view.goBackInWebview();

    } else {
      loadPage();
    }
  }

  @Override
  public void onPageLoadStart(String url) {
    if (view != null) {
      view.showLoading();
    }
  }

  @Override
  public void onPageLoadFinish(String url) {
    if (view != null) {
      // A finished page whose URL contains Error.html counts as failed, and the retry panel
      // replaces it.
      if (url.contains("Error.html")) {
        view.hideWebviewAndShowRetry();
        view.hideLoading();
      } else {
        view.hideLoading();
      }
    }
  }

  @Override
  public void onDownloadFileStarted(String url,String useragent,String mimetype,long contentLength) {
    // The URL is opened outside the app; the user agent, MIME type and length are unused.
    view.openInChrome(url);
  }

  @Override
  public void onPageLoadError(String url) {
    if (view != null) {
      view.hideWebviewAndShowRetry();
    }
  }

  @Override
  public void onPageLoadSuccess(String url) {
    if (view != null) {
      // Same Error.html check as onPageLoadFinish, plus the google.com address that
      // isAllowedToLoadNewAddress also stops.
      if (url.contains("Error.html")||url.contains("https://www.google.com/")) {
        view.hideWebviewAndShowRetry();
      } else {
        view.showWebviewAndHideRetry();
      }
    }
  }

  @Override
  public boolean isAllowedToLoadNewAddress(String url) {

    // Checked before connectivity, so in-app addresses are dispatched even offline and never load
    // in the WebView.
    if (ValidationUtils.validateWebToAppUrl(url)) {
      if (view != null && !isDispatchingNavigation) {
        view.dispatchNavigationToMediator(url);
        isDispatchingNavigation = true;
      }
      isDispatchingNavigation = false;
      return false;
    }

    // Online, the first matching rule wins in this order; false keeps the WebView from loading the
    // URL, true lets SepWebviewClient load it.
    if (NetworkUtils.isNetworkAvailable()) {

      if (url.startsWith("seppay://")) {
        handleSeppayUrl(url);
        return false;

      } else if (url.startsWith("http://instagram.com/_u/")) {
        view.openInstagram(url);
        return false;

      } else if (url.startsWith("https://t.me/")) {
        view.openTelegram(url);
        return false;

      } else if (url.startsWith("http://api.whatsapp.com/send?phone=")) {
        view.openWhatsApp(url);
        return false;

      } else if (url.startsWith("geo:0.0?q=")) {
        view.openGoogleMap(url);
        return false;

      } else if (url.startsWith("tel:")) {
        view.openCall(url);
        return false;

      } else if (url.startsWith("https://cafebazaar.ir") ||
              url.startsWith("https://iranapps.ir") ||
              url.startsWith("https://myket.ir") ||
              url.startsWith("https://play.google.com")) {
        view.openLinkInDeviceBrowser(url);
        return false;

      } else if (url.contains("https://www.google.com/")) {
        view.stopWebview();
        return false;

      } else if (url.contains("https://new.sibapp.com/") ||
              url.contains("https://sibapp.com/") ||
              url.contains("https://anardoni.com/")) {
        view.stopWebview();
        return false;

      } else if (url.equals("https://tavanam.com/")) {
        view.stopWebview();
        return false;
      }

      return true;

    } else {
      // Offline, every address outside the in-app check is refused and a message shown.
      view.showMessageNoInternetConnection();
      return false;
    }
  }

  private void handleSeppayUrl(String url) {
    // remove scheme prefix
    String remainingPart = url.replace("seppay://", "");

    // split all url parts
    String[] dataArray = remainingPart.split("[/]");
    if (dataArray.length < 3) {
      return;
    }

    String mpin = dataArray[0];
    String resNumber = dataArray[1];
    String billData = dataArray[2];
    String amount;

    // The | is escaped because split takes a regular expression.
    String[] billParts = billData.split("\\|");
    if (billParts.length < 2) {
      return;
    }

    // type "40" carries bill id and payment id, from which the amount is parsed
    if (billParts[0].equals("40")) {
      if (billParts.length < 3) {
        return;
      }
      String billId = billParts[1];
      String paymentId = billParts[2];
      amount = calculateBillAmount(billId, paymentId);
    } else {
      amount = billParts[1];
    }

    // Copied into an effectively final local so the anonymous listener can capture it.
    String finalAmount = amount;

    // The phone number is read before payment starts and sent later with the callback.
    String msisdn = AppDataManager.getInstance().getUserMsisdn();

    view.navigateToPayment(mpin, resNumber, billData, new PaymentManager.OnPaymentResultListener() {
      @Override
      public void onPaymentSuccessful(HashMap<String, String> paramsMap) {
        String referenceNumber = paramsMap.get("merchant_ref_num");
        String tokenNumber = paramsMap.get("user_ref_num");
        // UI work after success is posted to the main thread before touching the view.
        MainThreadImpl.getInstance().post(new Runnable() {
          @Override
          public void run() {
            // view is checked inside the posted task because detachView may run before it
            // executes.
            if (view != null) {
              view.showMessagePaymentSuccessful();
              // After success the WebView loads the callback page carrying the payment details as
              // query pairs.
              view.gotoUrl(buildPaymentCallbackUrl(
                      mpin,
                      resNumber,
                      msisdn,
                      referenceNumber,
                      tokenNumber,
                      finalAmount));
            }
          }
        });
      }

      @Override
      public void onPaymentFailed(HashMap<String, String> paramsMap) {
        if (view != null) {
          view.showFailedPaymentMessage();
        }
      }

      @Override
      public void onPaymentSecurityCompromised() {
        if (view != null) {
          view.showPaymentSecurityCompromisedMessage();
        }
      }
    });
  }

  private String buildPaymentCallbackUrl(String mpin,
                                         String resNumber,
                                         String msisdn,
                                         String referenceNumber,
                                         String tokenNumber,
                                         String amount) {
    String mPinParam = "mpin" + "=" + mpin + "&";
    String resNumberParam = "res_num" + "=" + resNumber + "&";
    String msisdnParam = "msisdn" + "=" + msisdn + "&";
    String referenceNumberParam = "ref_num" + "=" + referenceNumber + "&";
    String tokenNumberParam = "trace_num" + "=" + tokenNumber + "&";
    String amountParam = "amount" + "=" + amount;
    return callbackUrl
            + mPinParam
            + resNumberParam
            + msisdnParam
            + referenceNumberParam
            + tokenNumberParam
            + amountParam;
  }

  private String calculateBillAmount(String billId, String paymentId) {
    // The amount is taken from the IrBill built by parseBillData and converted with
    // String.valueOf.
    IrBill bill = IrBill.parseBillData(billId, paymentId);
    return String.valueOf(bill.getAmount());
  }

  @Override
  public void onLoadFromCacheOrNetworkError(String url) {
    if (view != null) {
      // SepWebviewClient calls this from onReceivedError and from onPageFinished after an error.
      view.hideWebviewAndShowRetry();
      view.showMessageNoInternetConnection();
    }
  }

  @Override
  public void onPaymentClick() {
  }

  @Override
  public void onDownloadFileStarted(String url) {
    // Single-argument variant from WebNavigationListener, handled the same way as the
    // four-argument one.
    view.openInChrome(url);
  }

  @Override
  public void detachView() {
    view = null;
    // Resets the shared title to empty and removes the back handler so the host stops routing back
    // presses here.
    PresenterAtlantis.getInstance().updatePageTitle("");
    PresenterAtlantis.getInstance().setBackPressListener(null);
  }
}
