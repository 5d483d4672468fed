/*
 * Drives the main screen: attaching starts the banner request, pushes navigation items, asks the
 * view to start syncing and sets the username when the user is activated. The banner response is
 * kept in a field and supplies both the banner image and the magic button's showcase text, with
 * default text when it has none. Navigation clicks first pass an environment check. detachView
 * clears the view, which also makes a pending banner request report itself canceled.
 */
package ir.dorrora.sesoot.ui.mainscreen.screen;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.remote.model.banner.ResponseBannerGet;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.service.BannerService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterMainScreen implements MainScreenContract.PresenterContract {

    private MainScreenContract.ViewContract view;
    /**
     * Null until a non-null response arrives; once set, loadBanner sends no further requests.
     */
    private ResponseBannerGet banner;

    PresenterMainScreen() {

    }

    @Override
    public boolean isAllowedToProceed() {
        // On a failed check the view shows the report text and the caller does not navigate.
        if (AppDataManager.getInstance().checkEnvironment()) {
            return true;
        } else {
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
            return false;
        }
    }

    @Override
    public void attachView(AbstractContract.BaseView v) {
        view = (MainScreenContract.ViewContract) v;
        // Banner loading is started before the view is filled, so its response may arrive after
        // the menu and username are set.
        loadBanner();
        view.setNavigationMenuItems(AppDataManager.getInstance().getNavigationitems());
        view.startSyncing();
        if (AppDataManager.getInstance().isUserActivated()) {
            view.setUsername(AppDataManager.getInstance().getUserName());
        }
    }

    private void loadBanner() {
        if (banner == null) {
            BannerService.getInstance().getBannerInfo(new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleBannerResponse((ResponseBannerGet) response);
                }

                @Override
                public void onError(String message) {

                }

                @Override
                public boolean isCallCanceled() {
                    // Reports cancellation once the view has been detached, so a late response is
                    // not delivered to a destroyed screen.
                    return view == null;
                }
            });
        }
    }

    private void handleBannerResponse(ResponseBannerGet response) {
        // Any non-null response is stored even with no images, which stops later retries and
        // leaves the magic button on its default text.
        if (response != null) {
            banner = response;
            if (banner.getData() != null && banner.getData().getBanner() != null
                    && banner.getData().getBanner().getListImages() != null
                    && banner.getData().getBanner().getListImages().size() != 0) {
                // Only the first image is shown, e.g. a list of three images displays the URL at
                // index 0.
                view.displayNewBanner(banner.getData().getBanner().getListImages().get(0).getUrl());
            }
        }
    }

    @Override
    public void onNavigationMenuItemClick(OptionItem item) {
        if (isAllowedToProceed()) {
            HashMap<Serializable, Serializable> params = new HashMap<Serializable, Serializable>();
            // The id becomes service_index; the header's profile item, for example, sends 31.
            params.put("service_index", item.getId());
            view.navigateToServicePage(params);
        }
    }


    @Override
    public void onMagicButtonClick() {
        // A missing level anywhere in the response, or an empty image list, falls back to the
        // default showcase.
        if (banner == null || banner.getData() == null || banner.getData().getBanner() == null ||
                banner.getData().getBanner().getListImages() == null || banner.getData().getBanner().getListImages().size() == 0) {
            view.showDefaultMagicButtonInfo();
        } else {
            String title = banner.getData().getBanner().getListImages().get(0).getTitle();
            String description = banner.getData().getBanner().getListImages().get(0).getDescription();
            // Both the first image's title and description must be non-empty for the banner's text
            // to be used.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
                view.showDefaultMagicButtonInfo();
            } else {
                view.showMagicButtonInfo(title, description);
            }
        }
    }

    @Override
    public void onPageReloadComplete() {
        loadBanner();
    }

    @Override
    public void onNavigationMenuOpened() {
        // Reread on each drawer opening, so a user activated after attach gets the name set then.
        if (AppDataManager.getInstance().isUserActivated()) {
            view.setUsername(AppDataManager.getInstance().getUserName());
        }
    }

    @Override
    public void detachView() {
        // Clearing this makes isCallCanceled true for pending banner calls; later view calls need
        // a new attachView.
        view = null;

    }
}
