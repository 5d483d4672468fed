/*
 * Builds the merchant-creation page address by appending the GUID from AppDataManager to a fixed
 * URL, reading the GUID again on every call.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.AppDataManager;

public class MerchantReportService {

    // region functions
    public static String getUrl() {
        return "https://app.example/Pages/merchant/merchantcreate?guid=" + AppDataManager.getInstance().getGuid();
    }
    // endregion
}
