/*
 * Describes one web page for the in-app browser: its start URL, which addresses may load, download
 * texts, whether it takes payment and where results go, plus load, payment and download callbacks.
 * Extends Serializable so implementations fit in a Bundle.
 */
package ir.dorrora.sesoot.ui.webview.model;

import android.os.Bundle;

import java.io.Serializable;

public interface WebNavigationContract extends Serializable {

    boolean shouldIgnoreSslErrors();

    String getInitialUrl();

    void onPageLoadStart(String url);

    void onPageLoadFinish(String url);

    void onPageLoadError(String url);

    boolean isAllowedToLoadNewAddress(String url);

    String getDownloadStartMessage();

    String getDownloadErrorMessage();

    String getOpenDownloadedFileChooserTitle();

    boolean hasPayment();

    String getPaymentCallBackUrl();

    boolean allowFormResubmission();

    void onPaymentSuccess(Bundle response);

    void onPaymentFailed(Bundle response);

    void onDownloadFileStarted(String url);

    void onDownloadFileFailed(String url);

    String getPageTitle();
}
