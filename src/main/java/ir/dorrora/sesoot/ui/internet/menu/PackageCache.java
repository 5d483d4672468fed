/*
 * Process-wide singleton that fetches internet packages from InternetPackageService once and hands
 * the stored response to later callers. Only a response with at least one provider is stored.
 * clearUp drops both the stored response and the singleton.
 */
package ir.dorrora.sesoot.ui.internet.menu;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.data.remote.service.InternetPackageService;

public class PackageCache {
    private static PackageCache instance;

    private ResponseInternetPackage cachedPackages;

    private PackageCache() {

    }

    public static PackageCache getInstance() {
        if (instance == null) {
            instance = new PackageCache();
        }
        return instance;
    }

    public void getInternetPackages(final OnResponseListener<ResponseInternetPackage> callback) {
        // Nothing is stored until a response arrives, so two calls made before then each start
        // their own request.
        if (cachedPackages == null) {
            InternetPackageService.getInstance().getInternetPackages(new OnResponseListener<ResponseInternetPackage>() {
                @Override
                public void onSuccess(ResponseInternetPackage responseInternetPackage) {
                    onPackagesReceived(responseInternetPackage);
                }

                @Override
                public void onError(String errorMessage) {
                    if (callback != null)
                        callback.onError(errorMessage);
                }

                @Override
                public boolean isCallCanceled() {
                    // A null callback counts as canceled, since no one would receive the result.
                    return (callback == null || callback.isCallCanceled());
                }

                public void onPackagesReceived(ResponseInternetPackage responseInternetPackage) {
                    // A null response, a null provider list or an empty one is reported as the
                    // error "null response" and is not cached, so the next call retries.
                    if (responseInternetPackage == null || responseInternetPackage.getProviders() == null || responseInternetPackage.getProviders().size() == 0) {
                        if (callback != null)
                            callback.onError("null response");
                        return;
                    }

                    cachedPackages = responseInternetPackage;
                    if (callback != null)
                        callback.onSuccess(cachedPackages);
                }
            });
        } else {
            if (callback != null)
                callback.onSuccess(cachedPackages);
        }
    }


    public void clearUp() {
        cachedPackages = null;
        // Clearing the instance too means the next getInstance builds a fresh, empty cache.
        instance = null;
    }


}
