/*
 * Describes an internet-package shortcut: provider id and name, the package chosen from the
 * internet package response, and the target number. All of these live in plain fields with getters
 * and setters, so Gson can store them as JSON and rebuild them.
 */
package ir.dorrora.sesoot.shortcut.model;

import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;

public class InternetPackagePurchase implements BaseServiceData {

    private String providerId;
    private String providerName;
    /**
     * The nested package object is serialized field by field along with this one.
     */
    private ResponseInternetPackage.Package internetPackage;
    private String targetMsiSdn;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public ResponseInternetPackage.Package getInternetPackage() {
        return internetPackage;
    }

    public void setInternetPackage(ResponseInternetPackage.Package internetPackage) {
        this.internetPackage = internetPackage;
    }

    public String getTargetMsiSdn() {
        return targetMsiSdn;
    }

    public void setTargetMsiSdn(String targetMsiSdn) {
        this.targetMsiSdn = targetMsiSdn;
    }
}
