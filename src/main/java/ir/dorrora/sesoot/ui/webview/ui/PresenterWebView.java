package ir.dorrora.sesoot.ui.webview.ui;

import android.os.Bundle;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.service.DynamicUrlEncoder;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.webview.model.RegularWebLink;
import ir.dorrora.sesoot.ui.webview.model.WebNavigationContract;

import java.util.HashMap;

public class PresenterWebView implements WebNavigationContract, WebViewContract.PresenterContract {


    private WebViewContract.ViewContract view;
    private WebNavigationContract navigationContract;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public boolean shouldIgnoreSslErrors() {
        return navigationContract.shouldIgnoreSslErrors();
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (WebViewContract.ViewContract) view;
    }

    @Override
    public void setNavigationContract(WebNavigationContract navigationContract) {
        // The contract is stored before the load starts, so the load callbacks it triggers can
        // reach it.
        this.navigationContract = navigationContract;
        view.loadUrl(getInitialUrl());
    }


    @Override
    public String getInitialUrl() {
        // Starts empty. If building the URL throws, an error is shown, the screen exits and "" is
        // returned.
        String url = "";
        try {
            // A RegularWebLink URL is used as-is; any other contract gets the DynamicUrlEncoder
            // parameter appended directly to its URL.
            if (navigationContract instanceof RegularWebLink) {
                url = navigationContract.getInitialUrl();
            } else {
                String encrypted = new DynamicUrlEncoder().getEncodedParam();
                url = navigationContract.getInitialUrl() + encrypted;
            }
        } catch (Exception e) {
            view.showError("null response");
            view.exit();
        }
        return url;
    }

    @Override
    public void onPageLoadStart(String url) {
        // Ignored once the view is detached, since the WebView client keeps calling this
        // presenter.
        if (view != null) {
            view.showLoading();
            navigationContract.onPageLoadStart(url);
        }
    }

    @Override
    public void onPageLoadFinish(String url) {
        if (view != null) {
            view.hideLoading();
            navigationContract.onPageLoadFinish(url);
        }
    }

    @Override
    public void onPageLoadError(String url) {
        navigationContract.onPageLoadError(url);
    }

    @Override
    public String getDownloadStartMessage() {
        return navigationContract.getDownloadStartMessage();
    }

    @Override
    public String getDownloadErrorMessage() {
        return navigationContract.getDownloadErrorMessage();
    }

    @Override
    public String getOpenDownloadedFileChooserTitle() {
        return navigationContract.getOpenDownloadedFileChooserTitle();
    }

    @Override
    public boolean isAllowedToLoadNewAddress(String url) {
        // A seppay link is consumed only when the page has payment; returning false makes
        // SepWebviewClient stop loading instead of opening it. Other URLs follow the wrapped
        // contract.
        if (url.startsWith("seppay://") && navigationContract.hasPayment()) {
            handlePaymentUrl(url);
            return false;
        }

        return navigationContract.isAllowedToLoadNewAddress(url);
    }

    private void handlePaymentUrl(String url) {
        String data = url.replace("seppay://", "");
        String[] params = data.split("[/]");
        final String resNum = params[0];
        final String iPayData = params[1];
        String masPan = params[2];
        final String[] paramParts = masPan.split("\\|");
        final String amount = paramParts[1];
        // Read before the payment starts, so the callback uses the number stored at this point.
        final String msisdn = AppDataManager.getInstance().getUserMsisdn();
        view.navigateToPayment(resNum, iPayData, masPan, new PaymentManager.OnPaymentResultListener() {
            @Override
            public void onPaymentSuccessful(HashMap<String, String> response) {
                final String merchantReferenceNumber = response.get("merchant_ref_num");
                final String transactionId = response.get("user_ref_num");
                // The result is handled on the main thread, where the view and its WebView must be
                // used.
                MainThreadImpl.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showMessagePaymentSuccessful();
                            String callbackUrl = buildPaymentCallbackUrl(iPayData, msisdn, merchantReferenceNumber, transactionId, amount);
                            view.loadUrl(callbackUrl);
                        }
                    }
                });
            }

            @Override
            public void onPaymentFailed(HashMap<String, String> bundle) {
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

    /**
     * Appends the query pairs directly to the contract's callback URL, which must end where a
     * parameter can start, for example with '?'. With base cb? and values A, M, R, T and 5000, the
     * result is cb?res_num=A&msisdn=M&ref_num=R&trace_num=T&amount=5000. Values are added as they
     * are.
     */
    private String buildPaymentCallbackUrl(String resNum, String msisdn, String merchantReferenceNumber, String transactionId, String amount) {
        return new StringBuilder()
                .append(navigationContract.getPaymentCallBackUrl())
                .append("res_num")
                .append("=")
                .append(resNum)
                .append("&")
                .append("msisdn")
                .append("=")
                .append(msisdn)
                .append("&")
                .append("ref_num")
                .append("=")
                .append(merchantReferenceNumber)
                .append("&")
                .append("trace_num")
                .append("=")
                .append(transactionId)
                .append("&")
                .append("amount")
                .append("=")
                .append(amount)
                .toString();
    }

    @Override
    public boolean allowFormResubmission() {
        return navigationContract.allowFormResubmission();
    }


    @Override
    public boolean hasPayment() {
        return navigationContract.hasPayment();
    }

    @Override
    public String getPaymentCallBackUrl() {
        return navigationContract.getPaymentCallBackUrl();
    }

    @Override
    public void onPaymentSuccess(Bundle response) {
        navigationContract.onPaymentSuccess(response);
    }

    @Override
    public void onPaymentFailed(Bundle response) {
        view.showFailedPaymentMessage();
    }

    @Override
    public void onPaymentClick() {

    }

    @Override
    public void onDownloadFileStarted(String url) {
        navigationContract.onDownloadFileStarted(url);
    }

    @Override
    public void onDownloadFileFailed(String url) {
        navigationContract.onDownloadFileFailed(url);
    }

    @Override
    public String getPageTitle() {
        return navigationContract.getPageTitle();
    }

    @Override
    public void detachView() {
        // Both are cleared together, so the view checks in the load callbacks also cover the
        // contract.
        view = null;
        navigationContract = null;
    }


}
