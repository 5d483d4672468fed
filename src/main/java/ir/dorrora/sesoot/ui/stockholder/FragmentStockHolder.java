package ir.dorrora.sesoot.ui.stockholder;

import ir.dorrora.sesoot.data.remote.service.StockHolderService;
import ir.dorrora.sesoot.ui.webview.FragmentWebView;
import ir.dorrora.sesoot.ui.widgets.SepWebviewClient;

public class FragmentStockHolder extends FragmentWebView {

  public static FragmentStockHolder newInstance() {
    FragmentStockHolder fragment = new FragmentStockHolder();
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    // URL and listener are reassigned on every resume, so the page reloads each time the fragment
    // comes back into view.
    url = StockHolderService.getUrl();
    listener = new StockHolderWebListener();
    loadUrl(url);
  }

  private class StockHolderWebListener implements SepWebviewClient.OnWebViewListener {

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
      return !url.startsWith("seppay://");
    }

    @Override
    public boolean ignoreSslErrors() {
      return false;
    }

    @Override
    public boolean allowFormResubmission() {
      return true;
    }
  }
}
