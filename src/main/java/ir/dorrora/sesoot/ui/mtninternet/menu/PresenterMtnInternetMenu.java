/*
 * Loads the internet package list for the menu screen and tells the attached view whether to show
 * tabs, a loading state or an error. One shared instance serves every view; attachView must come
 * before a load, and detachView clears the view, drops the stored list and cancels pending service
 * requests. A load runs only when the environment check passes and no packages are stored yet, and
 * a successful response keeps only the packages of providers whose id is "2".
 */
package ir.dorrora.sesoot.ui.mtninternet.menu;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.data.remote.service.InternetPackageService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public class PresenterMtnInternetMenu
        implements MtnInternetMenuContract.PresenterContract {

    private static PresenterMtnInternetMenu instance;
    private MtnInternetMenuContract.ViewContract view;
    /**
     * Filled by the last successful load and read through getPackages; it is null after
     * detachView, which loadPackages treats the same as empty.
     */
    private ArrayList<ResponseInternetPackage.Package> packages = new ArrayList<>();

    private PresenterMtnInternetMenu() {
        //Singleton class..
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
        loadPackages();
    }

    @Override
    public void onPageLoadCompleted() {
        loadPackages();
    }

    private void loadPackages() {
        if (isAllowedToProceed()) {
            // Packages that are already stored skip the request entirely, so a retry only fetches
            // when the list is null or empty.
            if (packages == null || packages.size() == 0) {
                view.showLoadingInternetPackages();

                InternetPackageService.getInstance().getInternetPackages(new OnResponseListener() {

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((ResponseInternetPackage) response);
                    }

                    public void handleResponse(ResponseInternetPackage internetPackage) {
                        view.hideLoading();
                        // A null response or a null provider list counts as failure and shows the
                        // retry panel instead of tabs.
                        if (internetPackage != null && internetPackage.getProviders() != null) {

                            // Recreated here because detachView sets the list to null.
                            if (packages == null) packages = new ArrayList<>();
                            packages.clear();

                            for (ResponseInternetPackage.Provider provider : internetPackage.getProviders()) {
                                // Providers with null or empty package lists are skipped; for
                                // example, with providers "1" and "2" both holding packages, only
                                // the packages of "2" are kept.
                                if (provider.getPackages() != null && provider.getPackages().size() != 0 && provider.getId().equals("2")) {
                                    packages.addAll(provider.getPackages());
                                }
                            }

                            // Tabs are shown even when no provider matched and the list stayed
                            // empty.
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

                    // Reports the call as canceled once detachView has cleared the view.
                    @Override
                    public boolean isCallCanceled() {
                        return view == null;
                    }
                });
            }
        }
    }

    public ArrayList<ResponseInternetPackage.Package> getPackages() {
        return packages;
    }

    /**
     * Returns false and shows AppDataManager's environment report when its check fails, in which
     * case loadPackages does nothing further.
     */
    @Override
    public boolean isAllowedToProceed() {
        boolean isAllowed = false;
        if (AppDataManager.getInstance().checkEnvironment()) {
            isAllowed = true;
        } else {
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
        }

        return isAllowed;
    }

    @Override
    public void detachView() {
        view = null;
        packages = null;
        InternetPackageService.getInstance().cancelAllRequests();
    }
}
