/*
 * Contract between a WebView client and its presenter: a check on whether a URL may load, plus
 * page load, error and download callbacks.
 */
package ir.dorrora.sesoot.ui.webview;

public interface WebNavigationListener {

  boolean isAllowedToLoadNewAddress(String url);

  void onPageLoadStart(String url);

  void onPageLoadFinish(String url);

  void onLoadFromCacheOrNetworkError(String url);

  void onPageLoadError(String url);

  void onPageLoadSuccess(String url);

  void onDownloadFileStarted(String url);

}
