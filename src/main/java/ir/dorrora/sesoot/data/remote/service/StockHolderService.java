/*
 * Builds a stockholder page address by appending AppDataManager's GUID as the guid query
 * parameter. It makes no requests, so cancelling does nothing.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.AppDataManager;

public class StockHolderService extends BaseService {

    public static String getUrl(){
        return "https://portal.example/stocks/stockholder.aspx?guid="+ AppDataManager.getInstance().getGuid();
    }

    @Override
    public void cancelAllRequests() {
        // no cancellable process
    }
}
