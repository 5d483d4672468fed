/*
 * Fetches internet packages through InternetPackageService on the first request and keeps the
 * response for later calls, but only when the response has at least one provider. Until such a
 * response is stored, each call goes to the service again. After that, callers get the stored
 * copy. clearUp drops both the cached response and the shared instance, so the next getInstance
 * builds an empty repository.
 */
package ir.dorrora.sesoot.ui.internet.cache;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.data.remote.service.InternetPackageService;

/**
 * Singleton that caches the internet packages response once a non-empty one has been loaded.
 */
public class InternetPackageRepository {

    private static InternetPackageRepository instance;

    /**
     * Creates the instance on first use and returns that same object until clearUp sets it back to
     * null.
     */
    public static InternetPackageRepository getInstance() {
        if (instance == null)
            instance = new InternetPackageRepository();
        return instance;
    }

    private InternetPackageRepository() {

    }

    /**
     * Stays null until a response with a non-empty provider list arrives; while it is null, every
     * call goes to the service.
     */
    private ResponseInternetPackage cachedPackages;

    public void getInternetPackages(final OnResponseListener<ResponseInternetPackage> listener) {
        if (cachedPackages == null) {
            InternetPackageService.getInstance().getInternetPackages(new OnResponseListener<ResponseInternetPackage>() {
                @Override
                public void onSuccess(ResponseInternetPackage response) {
                    // A null response or a missing or empty provider list counts as a failure:
                    // nothing is cached, the listener gets onError with a fixed message, and a
                    // later call retries.
                    if (response != null && response.getProviders() != null && response.getProviders().size() != 0) {
                        cachedPackages = response;
                        if (listener != null)
                            listener.onSuccess(cachedPackages);
                    } else {
                        if (listener != null)
                            listener.onError("null response");
                    }
                }

                @Override
                public void onError(String error) {
                    if (listener != null)
                        listener.onError(error);
                }

                @Override
                public boolean isCallCanceled() {
                    // Reports the call as canceled when there is no listener to receive the
                    // result, or when the listener itself says it is canceled.
                    return listener == null || listener.isCallCanceled();
                }
            });

        } else {
            // Cache hit: answers at once with the stored response and does not call the service.
            if (listener != null)
                listener.onSuccess(cachedPackages);
        }
    }

    public void clearUp() {
        cachedPackages = null;
        instance = null;
    }
}
