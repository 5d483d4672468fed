/*
 * Drives the internet menu screen as a singleton holding one attached view. Loading goes through
 * PackageCache: on success the menu is shown and a page is chosen from the user's operator type,
 * and on failure an error is shown. Menu selections arrive as item ids, and currentOptionIndex
 * keeps the last shown id so a repeated selection is ignored. detachView clears the view, the
 * package cache and the singleton, so the next attach starts with index -1 and a fresh load.
 */
package ir.dorrora.sesoot.ui.internet.menu;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.TelecomUtils;

/**
 * The internet menu contains the menu displayed in the bottom navigation view
 * and the current page. These menus correspond to the different operators
 * which provide internet packages. The bottom navigation menu will let us
 * navigate to the desired page. This class loads the packages and then shows
 * the menu and the page matching the user's operator.
 */
public class PresenterInternetMenu implements InternetMenuContract.PresenterContract {

    private static PresenterInternetMenu instance;

    private InternetMenuContract.ViewContract view;

    /**
     * Holds a menu item id (0 to 3 in the switches below), not a list position. -1 means no page
     * has been chosen yet, so the first selection always shows its page.
     */
    private int currentOptionIndex;

    private PresenterInternetMenu() {
        currentOptionIndex = -1;
    }

    public static PresenterInternetMenu getInstance() {
        if (instance == null) {
            instance = new PresenterInternetMenu();
        }
        return instance;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (InternetMenuContract.ViewContract) view;
    }

    @Override
    public void onPageLoadCompleted() {
        loadPackages();
    }

    private void loadPackages() {
        // Skips loading entirely when PresenterUtils.isAllowedToProceed rejects the current view.
        if (isAllowedToProceed()) {
            view.showLoadingGetInternetPackages();

            PackageCache.getInstance().getInternetPackages(new OnResponseListener<ResponseInternetPackage>() {
                @Override
                public void onSuccess(ResponseInternetPackage responseInternetPackage) {
                    onPackagesLoaded(responseInternetPackage);
                }

                @Override
                public void onError(String errorMessage) {
                    view.hideLoading();
                    view.showMessageGetInternetPackagesFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    // Reports the call as canceled once detachView has cleared the view.
                    return view == null;
                }

                public void onPackagesLoaded(ResponseInternetPackage responseInternetPackage) {
                    // The response itself is not read here; its arrival only means packages are
                    // available.
                    view.hideLoading();
                    showInitialPage();
                }
            });
        }
    }

    private void showInitialPage() {
        view.showOptionsMenu(MenuFactory.getInstance().getInternetMeu());
        String msisdn = AppDataManager.getInstance().getUserMsisdn();
        int operatorType = TelecomUtils.getOperatorType(msisdn);
        // currentOptionIndex is set before the view call. The view then selects the matching menu
        // item, which calls onOptionItemClick with the same id, and the equality check turns that
        // echo into a no-op. Example: operator type 2 sets 2, the view selects position 1, whose
        // id is 2, and nothing reloads. Any other operator type matches no case and keeps the page
        // picked by the first-item selection in showOptionsMenu.
        switch (operatorType) {
            case 1:
                currentOptionIndex = 3;
                view.showMCIInternetPage();
                break;
            case 2:
                currentOptionIndex = 2;
                view.showMTNInternetPage();
                break;
            case 3:
                currentOptionIndex = 0;
                view.showRightelInternetPage();
                break;
        }
    }

    @Override
    public void onReloadPackagesClick() {
        // PackageCache keeps the first good response, so a reload after a success is answered from
        // the cache without a new request.
        loadPackages();
    }

    @Override
    public void onOptionItemClick(int index) {
        // An id equal to the page on screen means no change; this also absorbs the selection
        // echoes from the view's show...Page methods.
        if (currentOptionIndex != index) {
            currentOptionIndex = index;
            switch (index) {
                case 0:
                    view.showRightelInternetPage();
                    break;
                case 1:
                    view.showTdlteInternetPage();
                    break;
                case 2:
                    view.showMTNInternetPage();
                    break;
                case 3:
                    view.showMCIInternetPage();
                    break;
            }
        }
    }

    @Override
    public void detachView() {
        view = null;
        // Clearing the cache and the instance makes the next attach fetch packages again and start
        // with currentOptionIndex at -1.
        PackageCache.getInstance().clearUp();
        instance = null;
    }

}
