/*
 * Returns strings from BaseService getters (getSeedOne through getSeedFour and getTokenHSM64)
 * under page-specific names, without any network call. The private constructor does no work, and
 * cancelAllRequests is empty because nothing is ever queued.
 */
package ir.dorrora.sesoot.data.remote.service;

public class WebPageService extends BaseService {

    private static WebPageService instance;

    private WebPageService() {
    }

    public static WebPageService getInstance() {
        if (instance == null)
            instance = new WebPageService();
        return instance;
    }

    public String get724Plus() {
        return getSeedOne();
    }

    public String getThirdParties() {
        return getSeedTwo();
    }

    public String getCallBackForThirdParties() {
        return getSeedThree();
    }

    public String getFAQAddress() {
        return getSeedFour();
    }

    public String getCardBalance() {
        return getTokenHSM64();
    }

    @Override
    public void cancelAllRequests() {
        // no cancellable process
    }

}
