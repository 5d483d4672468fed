/*
 * Fetches internet packages through InternetPackageRepository and keeps those of provider id "2"
 * in a list owned by one shared instance, which other code reads through getPackages. A fetch
 * starts on page load or retry, and only when isAllowedToProceed passes and the list is null or
 * empty. It reports to the attached view: loading first, then showTabs, a failure message or an
 * error text. detachView drops the view and the list and cancels the service's requests, so the
 * next attach fetches again.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.menu;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.data.remote.service.InternetPackageService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.internet.cache.InternetPackageRepository;

import java.util.ArrayList;

/**
 * MTN Internet Menu presenter , logic presenter is mostly loading all mtn packages list
 * which later used to show inside mtn tabbed packages
 */
public class PresenterMtnInternetMenu implements MtnInternetMenuContract.PresenterContract {
    private MtnInternetMenuContract.ViewContract view;
    /**
     * Created on the first getInstance call and reused by every fragment instance, so the list
     * outlives any one view until detachView clears it.
     */
    private static PresenterMtnInternetMenu instance;
    private ArrayList<ResponseInternetPackage.Package> packages = new ArrayList<>();

    private PresenterMtnInternetMenu() {

    }

    public static PresenterMtnInternetMenu getInstance() {
        if (instance == null) {
            instance = new PresenterMtnInternetMenu();
        }
        return instance;
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (MtnInternetMenuContract.ViewContract) view;
    }

    @Override
    public void onReloadInternetPackagesClick() {
        loadInternetPackages();
    }

    @Override
    public void onPageLoadCompleted() {
        loadInternetPackages();
    }

    private void loadInternetPackages() {
        // Example: after a successful load the list is non-empty and a retry does nothing; after
        // detachView it is null, so the next load fetches again.
        if (isAllowedToProceed() && (packages == null || packages.size() == 0)) {
            view.showLoadingInternetPackages();
            InternetPackageRepository.getInstance().getInternetPackages(new OnResponseListener() {
                @Override
                public void onSuccess(Object results) {
                    ResponseInternetPackage responseInternetPackage = ((ResponseInternetPackage) results);
                    handleInternetPackages(responseInternetPackage);
                }

                private void handleInternetPackages(ResponseInternetPackage responseInternetPackage) {
                    view.hideLoading();
                    if (responseInternetPackage != null && responseInternetPackage.getProviders() != null) {
                        // detachView may have nulled the list while the request was out, so it is
                        // rebuilt before filling.
                        if (packages == null) {
                            packages = new ArrayList<>();
                        }
                        packages.clear();
                        // Example: providers "1" with 3 packages, "2" with 5 and another "2" with
                        // none leave 5 packages. showTabs still runs when nothing matches, since
                        // only a null response or a null provider list counts as failure.
                        for (ResponseInternetPackage.Provider p : responseInternetPackage.getProviders()) {
                            if (p.getPackages() != null && p.getPackages().size() != 0) {
                                if (p.getId().equals("2")) { //MTN
                                    packages.addAll(p.getPackages());
                                }
                            }
                        }
                        view.showTabs();
                    } else {
                        view.showMesssgeGetInternetPackagesFailed();
                    }
                }

                @Override
                public void onError(String message) {
                    view.hideLoading();
                    view.showError(message);
                }

                @Override
                public boolean isCallCanceled() {
                    // Once detachView has run the view is null, which marks this callback as
                    // cancelled.
                    return view == null;
                }
            });
        }
    }

    /**
     * Returns the live list rather than a copy, and null after detachView.
     */
    public ArrayList<ResponseInternetPackage.Package> getPackages() {
        return packages;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void detachView() {
        view = null;
        packages = null;
        InternetPackageService.getInstance().cancelAllRequests();
    }
}
