/*
 * Drives the main screen. On attach it starts a banner fetch if allowed, shows any banner it
 * already holds, fills the menu, username and services from AppDataManager, and then asks the view
 * to sync. A successful banner response is kept in the banner field and saved as the dynamic menu,
 * and it triggers a redisplay and a service list refresh. The magic button and page reload logic
 * both read that field. The view field is shared with the asynchronous callback, which treats a
 * null view after detachView as cancellation.
 */
package ir.dorrora.sesoot.ui.mainscreen;

import android.text.TextUtils;

import com.google.gson.Gson;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.DynamicMenuOption;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.remote.model.banner.ResponseGetBanner;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.service.BannerService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.NetworkUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterMainScreen implements MainScreenContract.PresenterContract {
    /**
     * Null between detachView and attachView; the banner callback checks it to decide whether it
     * is cancelled.
     */
    private MainScreenContract.ViewContract view;
    /**
     * Set only by a response with non-null data and banner, and not cleared by detachView, so a
     * reattached view gets it at once.
     */
    private ResponseGetBanner banner;

    PresenterMainScreen() {
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView baseView) {
        this.view = (MainScreenContract.ViewContract) baseView;
        // The fetch is asynchronous, so the displayBanner call that follows shows whatever banner
        // is already held, or an empty string if none, unless the callback has already run.
        loadBannerIfAllowed();
        displayBanner();
        populateMainScreen();
        this.view.startSyncing();
    }

    private void populateMainScreen() {
        // The username is set only for activated users; otherwise the view keeps its current text.
        view.setNavigationMenuItems(AppDataManager.getInstance().getNavigationitems());
        if (AppDataManager.getInstance().isUserActivated()) {
            view.setUsername(AppDataManager.getInstance().getUserName());
        }
        view.showServicesList(AppDataManager.getInstance().getMainServiceItems());
    }

    private void loadBannerIfAllowed() {
        if (isAllowedToProceed()) {
            fetchBanner();
        }
    }

    private void fetchBanner() {
        BannerService.getInstance().getBannerInfo(new OnResponseListener<ResponseGetBanner>() {
            @Override
            public void onSuccess(ResponseGetBanner response) {
                handleBannerResponse(response);
            }

            @Override
            public void onError(String errorText) {
                //do nothing here
            }

            @Override
            public boolean isCallCanceled() {
                // Once detached, the response is reported as cancelled.
                return view == null;
            }

            public void handleBannerResponse(ResponseGetBanner response) {
                // Responses without a banner are ignored, leaving the held banner and the stored
                // menu as they were.
                if (response != null && response.getData() != null && response.getData().getBanner() != null) {
                    banner = response;
                    // Saved before the refresh, so the service list re-read from AppDataManager
                    // comes after this response is stored.
                    AppDataManager.getInstance().saveDynamicMenu(response);
                    displayBanner();
                    refreshServicesList();
                }
            }
        });
    }

    private void displayBanner() {
        if (banner == null || banner.getData() == null || banner.getData().getBanner() == null ||
                banner.getData().getBanner().getImageList() == null ||
                banner.getData().getBanner().getImageList().isEmpty()) {
            // An empty string tells the view there is no image to show.
            view.displayNewBanner("");
            return;
        }

        // Only the first image in the list is displayed.
        view.displayNewBanner(banner.getData().getBanner().getImageList().get(0).getUrl());
    }

    private void refreshServicesList() {
        if (view != null) {
            view.showServicesList(AppDataManager.getInstance().getMainServiceItems());
        }
    }

    @Override
    public void onServiceSelected(DynamicMenuOption selectedOption) {
        if (isAllowedToProceed()) {
            if (NetworkUtils.isNetworkAvailable()) {
                if (selectedOption.getDynamicItem() != null) {
                    Gson gson = new Gson();
                    // The dynamic item is turned into JSON so it travels as a single Serializable
                    // string.
                    String dynamicOptionItemString = gson.toJson(selectedOption.getDynamicItem(), ResponseGetBanner.DynamicItem.class);
                    HashMap<Serializable, Serializable> attaches = new HashMap<>();
                    // The same fixed service_index is sent for every dynamic item; the item itself
                    // goes under dynamic_option.
                    attaches.put("service_index", 2391366);
                    attaches.put("dynamic_option", dynamicOptionItemString);
                    view.navigateToDynamicServicePage(attaches);

                } else {
                    HashMap<Serializable, Serializable> attaches = new HashMap<>();
                    // An option without a dynamic item must have an option item here, or this line
                    // throws.
                    attaches.put("service_index", selectedOption.getOptionItem().getId());
                    view.navigateToServicePage(attaches);
                }
            } else {
                view.showMessageNoInternetConnection();
            }
        }
    }

    @Override
    public void onMenuLoadComplete() {
        if (AppDataManager.getInstance().shouldShowRateApp()) {
            view.showDialogRateApp();
        }
    }

    @Override
    public void onNavigationMenuItemClick(OptionItem optionItem) {
        if (isAllowedToProceed()) {
            if (NetworkUtils.isNetworkAvailable()) {
                HashMap<Serializable, Serializable> attaches = new HashMap<>();
                attaches.put("service_index", optionItem.getId());
                view.navigateToServicePage(attaches);
            } else {
                view.showMessageNoInternetConnection();
            }
        }
    }

    @Override
    public void onMagicButtonClick() {
        // Uses the same emptiness checks as displayBanner. The title and description both come
        // from the first image, and both must be non-empty, so a title "X" with an empty
        // description still shows the default info.
        if (banner == null || banner.getData() == null || banner.getData().getBanner() == null ||
                banner.getData().getBanner().getImageList() == null || banner.getData().getBanner().getImageList().size() == 0) {
            view.showDefaultMagicButtonInfo();
            return;
        }
        String title = banner.getData().getBanner().getImageList().get(0).getTitle();
        String description = banner.getData().getBanner().getImageList().get(0).getDescription();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)) {
            view.showMagicButtonInfo(title, description);
        } else {
            view.showDefaultMagicButtonInfo();
        }
    }

    @Override
    public void onPageReloadComplete() {
        // The banner fetch is retried only when none has succeeded yet; the rate dialog check runs
        // either way.
        if (banner == null) {
            loadBannerIfAllowed();
        }
        if (AppDataManager.getInstance().shouldShowRateApp()) {
            view.showDialogRateApp();
        }
    }

    @Override
    public void onNavigationMenuOpened() {
        // Re-reads the username on each drawer open, so a user activated after attach shows up
        // here.
        if (AppDataManager.getInstance().isUserActivated()) {
            view.setUsername(AppDataManager.getInstance().getUserName());
        }
    }


    @Override
    public void detachView() {
        // This also makes the pending banner callback report itself cancelled.
        this.view = null;
    }
}
