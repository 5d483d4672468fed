/*
 * Drives the home screen. On attach it shows the cached wallet balance and chance values or
 * fetches them, opens the rate-app screen when asked, and shows the static menu. Dynamic menu
 * entries are refetched from the banner service at most once per two-minute window and stored
 * through DynamicMenuRepository, and the menu is then shown again via MainThreadImpl. Click
 * handlers check the network and route menu ids to PresenterAtlantis navigation. Every service
 * listener reads the shared view field, which detachView nulls, and reports itself canceled once
 * it is null, so attachView must run before any other call.
 */
package ir.dorrora.sesoot.ui.homepage;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.DynamicMenuOption;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.persist.db.dynamicmenu.DynamicMenuItems;
import ir.dorrora.sesoot.data.persist.db.dynamicmenu.DynamicMenuRepository;
import ir.dorrora.sesoot.data.remote.model.banner.ResponseGetBanner;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseScoreGet;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseWalletBalance;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.BannerService;
import ir.dorrora.sesoot.data.remote.service.WalletService;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterHomePage implements HomePageContract.PresenterContract {

    /**
     * Set by attachView and cleared by detachView; the service listeners and the posted menu
     * refresh use null here to know the screen has gone.
     */
    private HomePageContract.ViewContract view;

    /**
     * Buffer filled by saveBannerItems and handed to the repository for insertion; it lives as
     * long as the presenter, across fetches.
     */
    private ArrayList<DynamicMenuItems> menuItems = new ArrayList<>();

    /**
     * Package-private, so only code in this package can create the presenter; attachView must
     * follow before any other call.
     */
    PresenterHomePage() {

    }

    @Override
    public boolean isAllowedToProceed() {
        // Delegates the guard to PresenterUtils with the current view; every fetch and
        // onServiceClicked return early when this is false.
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast throws ClassCastException if the view does not implement
        // HomePageContract.ViewContract.
        this.view = (HomePageContract.ViewContract) view;
        // The dynamic-item fetch is asynchronous, so the showMainMenu call at the end of this
        // method runs first, and saveBannerItems shows the menu a second time once the items are
        // stored.
        refreshDynamicItems();

        // A cached balance of "-1" triggers a network fetch; any other cached string is shown as
        // is, without refreshing, so a stored balance stays until something replaces it in
        // AppDataManager.
        if (AppDataManager.getInstance().getLastWalletBalance().equals("-1")) {
            fetchWalletBalance();
        } else {
            this.view.showWalletBalance(AppDataManager.getInstance().getLastWalletBalance());
        }

        // Same rule as the balance: "-1" fetches the score list, and any other cached chance is
        // shown directly.
        if (AppDataManager.getInstance().getLastChance().equals("-1")) {
            fetchUserScores();
        } else {
            this.view.showChance(AppDataManager.getInstance().getLastChance());
        }

        if (AppDataManager.getInstance().shouldShowRateApp()) {
            PresenterAtlantis.getInstance().navigateToRateApp();
        }

        // Shown on every attach from MenuFactory, whether or not a dynamic-item fetch was started
        // above.
        this.view.showMainMenu(MenuFactory.getInstance().getHomeMenuItems());
    }

    // dynamic items are re-synced at most every two minutes
    private void refreshDynamicItems() {
        // Example: with the last sync at 1,000,000 ms, a current time of 1,119,999 gives 119,999
        // and skips the fetch, while 1,120,000 gives exactly 120,000 and fetches. The sync time is
        // saved only after a usable response, so a failed fetch is retried on the next attach.
        if (System.currentTimeMillis() - AppDataManager.getInstance().getLastDynamicItemsSyncedTime() >=
                120000L) {
            fetchBannerItems();
        }
    }

    private void fetchBannerItems() {
        // Skips the request entirely when PresenterUtils refuses the current view.
        if (!isAllowedToProceed()) return;

        BannerService.getInstance().getBannerInfo(new OnResponseListener<ResponseGetBanner>() {
            @Override
            public void onSuccess(ResponseGetBanner result) {
                handleBanner(result);
            }

            void handleBanner(ResponseGetBanner result) {
                // Each level is checked because any of them may be null; only a response with a
                // non-null banner is stored and stamps the sync time.
                if (result != null &&
                        result.getData() != null &&
                        result.getData().getBanner() != null) {
                    saveBannerItems(result);

                    // Stamped right after saveBannerItems starts the insert, so the two-minute
                    // window counts from the last usable response.
                    AppDataManager.getInstance().saveLastDynamicItemsSynced(System.currentTimeMillis());
                }
            }

            // Errors are ignored: nothing is shown and the sync time stays old, so the next attach
            // tries again.
            @Override
            public void onError(String error) {
            }

            @Override
            public boolean isCallCanceled() {
                // Reports the call as canceled once detachView has nulled the view.
                return view == null;
            }
        });
    }

    /**
     * Asks WalletService for the balance with a device request from RequestFactory and shows
     * either the result or "--".
     */
    private void fetchWalletBalance() {
        if (!isAllowedToProceed()) return;

        BaseRequest request = RequestFactory.newBaseDeviceRequest();
        WalletService.getInstance().getWalletBalance(request, new OnResponseListener<ResponseWalletBalance>() {
            @Override
            public void onSuccess(ResponseWalletBalance result) {
                handleWalletBalance(result);
            }

            void handleWalletBalance(ResponseWalletBalance result) {
                if (result != null && result.getData() != null) {
                    // Only an amount accepted by ValidationUtils is shown and cached; a rejected
                    // amount shows "--" and leaves the cache untouched, so a cached "-1" causes
                    // another fetch on the next attach.
                    if (ValidationUtils.validateAmount(result.getData().getBalance())) {
                        view.showWalletBalance(result.getData().getBalance());
                        AppDataManager.getInstance().saveWalletBalance(result.getData().getBalance());
                    } else {
                        view.showWalletBalance("--");
                    }
                } else {
                    // A null response or null data is treated like an invalid amount.
                    view.showWalletBalance("--");
                }
            }

            @Override
            public void onError(String error) {
                // Service errors also show "--" without touching the cache.
                view.showWalletBalance("--");
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });
    }

    /**
     * Fetches the user's score list and shows one value from it as the chance figure.
     */
    private void fetchUserScores() {
        if (!isAllowedToProceed()) return;

        BaseRequest request = RequestFactory.newBaseDeviceRequest();
        WalletService.getInstance().getUserScores(request, new OnResponseListener<ResponseScoreGet>() {
            @Override
            public void onSuccess(ResponseScoreGet result) {
                handleScores(result);
            }

            void handleScores(ResponseScoreGet result) {
                // If the data or its promotions list is null, nothing is shown or saved, so the
                // view keeps whatever it displayed before.
                if (result != null && result.getData() != null) {
                    if (result.getData().getPromotions() != null) {
                        ArrayList<ResponseScoreGet.Score> promotions = result.getData().getPromotions();
                        // An empty list shows "0" but caches nothing, so a cached "-1" leads to
                        // another fetch on the next attach.
                        if (promotions == null || promotions.size() == 0) {
                            view.showChance("0");
                        } else {
                            // The last element wins: for promotion values 3, 5, 2 the chance shown
                            // and cached is "2".
                            int i = promotions.size() - 1;
                            view.showChance(String.valueOf(promotions.get(i).getValue()));
                            AppDataManager.getInstance().saveLastChance(String.valueOf(promotions.get(i).getValue()));
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Errors show "-", unlike the "--" used for the wallet balance.
                view.showChance("-");
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });
    }

    /**
     * Copies each dynamic item from the response into a new DynamicMenuItems, field by field, then
     * stores the whole buffer through the repository.
     */
    private void saveBannerItems(ResponseGetBanner result) {
        for (int i = 0; i < result.getData().getDynamicItems().size(); i++) {
            DynamicMenuItems items = new DynamicMenuItems();
            items.setId(result.getData().getDynamicItems().get(i).getId());
            items.setCallBankUrl(result.getData().getDynamicItems().get(i).getCallBackUrl());
            items.setPaymentEnabled(result.getData().getDynamicItems().get(i).isPaymentEnabled());
            items.setIconUrl(result.getData().getDynamicItems().get(i).getIconUrl());
            items.setEnabled(result.getData().getDynamicItems().get(i).isEnabled());
            items.setUrl(result.getData().getDynamicItems().get(i).getUrl());
            items.setTitle(result.getData().getDynamicItems().get(i).getTitle());
            // add(i, ...) inserts at position i, so entries already in the buffer from an earlier
            // fetch move to later positions instead of being replaced.
            menuItems.add(i, items);
        }

        // Once stored, the grid is shown again with the server's entries (the view diffs it).
        DynamicMenuRepository.getInstance().insertAllDynamicMenuItems(menuItems, new Runnable() {
            @Override
            public void run() {
                // The view update is posted through MainThreadImpl rather than run inside the
                // repository callback, and it re-checks view because the presenter may be detached
                // by the time it runs.
                MainThreadImpl.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showMainMenu(MenuFactory.getInstance().getHomeMenuItems());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onOptionItemClick(int id) {

        // Reads view directly without isAllowedToProceed, so this must only be called while a view
        // is attached; an id not listed below does nothing.
        if (view.isNetWorkAvailable()) {
            // These ids are numbered differently from the static ids in onServiceClicked: for
            // example 110 calls navigateToSepCard here but onNavigateToInternetPackage there.
            switch (id) {
                case 111:
                    PresenterAtlantis.getInstance().navigateToCardBalance();
                    break;

                case 101:
                    PresenterAtlantis.getInstance().onNavigateToInternetPackage();
                    break;

                case 102:
                    PresenterAtlantis.getInstance().onNavigateToCharge();
                    break;

                case 105:
                    PresenterAtlantis.getInstance().onNavigateToCarBill();
                    break;

                case 104:
                    PresenterAtlantis.getInstance().onNavigateToSimBalance();
                    break;

                case 103:
                    PresenterAtlantis.getInstance().onNavigateToServiceBill();
                    break;

                case 106:
                    PresenterAtlantis.getInstance().onNavigateToSocialBill();
                    break;

                case 107:
                    PresenterAtlantis.getInstance().onNavigateToCharity();
                    break;

                case 109:
                    PresenterAtlantis.getInstance().navigateToMoneyTransfer();
                    break;

                case 108:
                    PresenterAtlantis.getInstance().navigateToLuckyWheel();
                    break;

                case 110:
                    PresenterAtlantis.getInstance().navigateToSepCard();
                    break;

                case 112:
                    PresenterAtlantis.getInstance().navigateToWallet();
                    break;
            }
        }  else {
            view.showMessageNoInternetConnection();
        }
    }

    @Override
    public void onServiceClicked(DynamicMenuOption item) {
        if (!isAllowedToProceed()) return;

        if (view.isNetWorkAvailable()) {

            // A non-null dynamic item takes priority; the option item is read only when it is
            // null.
            if (item.getDynamicItem() != null) {         //dynamic item

                // The extras always carry the item's url under "key_url"; "key_callback_url" is
                // added only for payment-enabled items, so other targets get no callback key.
                HashMap<Serializable, Serializable> extras = new HashMap<>();
                extras.put("key_url", item.getDynamicItem().getUrl());
                if (item.getDynamicItem().isPaymentEnabled()) {
                    extras.put("key_callback_url", item.getDynamicItem().getCallBankUrl());
                }
                PresenterAtlantis.getInstance().navigateToDynamicServices(extras);

            } else {
                // Unknown ids match no case and do nothing.
                switch (item.getOptionItem().getId()) {       //static item
                    case 110:
                        PresenterAtlantis.getInstance().onNavigateToInternetPackage();
                        break;

                    case 112:
                        PresenterAtlantis.getInstance().onNavigateToCharge();
                        break;

                    case 113:
                        PresenterAtlantis.getInstance().onNavigateToServiceBill();
                        break;

                    case 114:
                        PresenterAtlantis.getInstance().onNavigateToSimBalance();
                        break;

                    case 115:
                        PresenterAtlantis.getInstance().onNavigateToSocialBill();
                        break;

                    case 116:
                        PresenterAtlantis.getInstance().onNavigateToCharity();
                        break;

                    case 119:
                        PresenterAtlantis.getInstance().navigateToSepCard();
                        break;

                    case 117:
                        PresenterAtlantis.getInstance().navigateToMoneyTransfer();
                        break;

                    case 118:
                        PresenterAtlantis.getInstance().navigateToCardBalance();
                        break;

                    case 1102:
                        PresenterAtlantis.getInstance().navigateToQR();
                        break;

                    case 1103:
                        PresenterAtlantis.getInstance().navigateToReports();
                        break;

                    case 1101:
                        PresenterAtlantis.getInstance().navigateToAtiPay();
                        break;
                }
            }

        } else {
            // Offline taps only show the no-connection message.
            view.showMessageNoInternetConnection();
        }
    }


    @Override
    public void detachView() {
        // Nulling the view makes pending service listeners report canceled and makes the posted
        // menu refresh skip its work.
        view = null;
    }
}
