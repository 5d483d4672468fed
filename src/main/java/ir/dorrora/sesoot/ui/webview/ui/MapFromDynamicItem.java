/*
 * Adapts a banner DynamicItem into a WebNavigationContract. The start URL, payment flag, payment
 * callback URL and page title come from the item, while every address and form resubmission are
 * allowed and all callbacks do nothing. Download texts come from string resources.
 */
package ir.dorrora.sesoot.ui.webview.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.remote.model.banner.ResponseGetBanner;
import ir.dorrora.sesoot.ui.webview.model.WebNavigationContract;

public class MapFromDynamicItem implements WebNavigationContract {

    /**
     * The contract extends Serializable and is stored in the fragment arguments, so serializing
     * this object also serializes this item.
     */
    private ResponseGetBanner.DynamicItem dynamicItem;

    public MapFromDynamicItem (@NonNull ResponseGetBanner.DynamicItem dynamicItem){
        this.dynamicItem=dynamicItem;
    }

    @Override
    public boolean shouldIgnoreSslErrors() {
        return false;
    }

    @Override
    public String getInitialUrl() {
        // This is not a RegularWebLink, so PresenterWebView appends the encoded parameter from
        // DynamicUrlEncoder to this URL.
        return dynamicItem.getUrl();
    }

    @Override
    public void onPageLoadStart(String url) {

    }

    @Override
    public void onPageLoadFinish(String url) {

    }

    @Override
    public void onPageLoadError(String url) {

    }

    @Override
    public boolean isAllowedToLoadNewAddress(String url) {
        return true;
    }

    @Override
    public String getDownloadStartMessage() {
        return SepApp.getContext().getString(R.string.webview_download_started);
    }

    @Override
    public String getDownloadErrorMessage() {
        return SepApp.getContext().getString(R.string.webview_download_file_error);
    }

    @Override
    public String getOpenDownloadedFileChooserTitle() {
        return SepApp.getContext().getString(R.string.webview_download_chooser_title);
    }

    @Override
    public boolean hasPayment() {
        return dynamicItem.isPaymentEnabled();
    }

    @Override
    public String getPaymentCallBackUrl() {
        // Prefix to which PresenterWebView appends the res_num, msisdn, ref_num, trace_num and
        // amount query pairs after a successful payment.
        return dynamicItem.getCallBackUrl();
    }

    @Override
    public boolean allowFormResubmission() {
        return true;
    }

    @Override
    public void onPaymentSuccess(Bundle response) {

    }

    @Override
    public void onPaymentFailed(Bundle response) {

    }

    @Override
    public void onDownloadFileStarted(String url) {

    }

    @Override
    public void onDownloadFileFailed(String url) {

    }

    @Override
    public String getPageTitle() {
        return dynamicItem.getTitle();
    }
}
