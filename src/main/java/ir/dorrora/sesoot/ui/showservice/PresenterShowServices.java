/*
 * Turns a service request map into calls on the attached view. It reads the integer service index
 * and may parse a JSON web item. It then either sends the user to the auth screen, or sets the
 * title, icon and rotation and opens the matching screen. A single shared instance keeps the last
 * index, the parsed web item and an auth-pending flag across requests and across activities.
 * attachView must therefore precede onNewServiceRequested, and detachView follows the view's
 * destruction.
 */
package ir.dorrora.sesoot.ui.showservice;

import com.google.gson.Gson;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.banner.ResponseGetBanner;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.webview.ui.MapFromDynamicItem;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterShowServices implements ShowServiceContract.PresenterContract {

    private ShowServiceContract.ViewContract view;

    private static PresenterShowServices instance;

    private ResponseGetBanner.DynamicItem dynamicItem;

    /**
     * Starts at -1, which matches no case in dispatchService.
     */
    private int serviceIndex = -1;

    /**
     * Set when a request was sent to auth instead. The next request that passes the auth check
     * dispatches index 214 in place of the requested one, and dispatchService then clears the
     * flag.
     */
    private boolean authPending = false;

    private PresenterShowServices() {
    }

    public static PresenterShowServices getInstance() {
        if (instance == null) {
            instance = new PresenterShowServices();
        }
        return instance;
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast throws ClassCastException for any view that does not implement ViewContract.
        this.view = (ShowServiceContract.ViewContract) view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public boolean isAllowedToProceed() {
        return false;
    }

    @Override
    public void onNewServiceRequested(Serializable serviceExtras) {
        // The extras must be a HashMap holding an Integer under SERVICE_INDEX; if the index is
        // missing, unboxing the null Integer throws.
        HashMap<Serializable, Serializable> serviceData = (HashMap<Serializable, Serializable>) serviceExtras;
        serviceIndex = ((Integer) serviceData.get(ShowServiceContract.SERVICE_INDEX));

        // The web item JSON is parsed only for index 2391366 when the option key is present;
        // otherwise dynamicItem keeps whatever an earlier request left in it.
        if (serviceIndex == 2391366 && serviceData.containsKey(ShowServiceContract.DYNAMIC_OPITON)) {
            dynamicItem = new Gson().fromJson(((String) serviceData.get(ShowServiceContract.DYNAMIC_OPITON)),
                    ResponseGetBanner.DynamicItem.class);
        }

        // Every index except 36 and 37 needs an activated user. Example: index 20 with an inactive
        // user shows the title and icon for index 724, opens auth and sets authPending. Index 37
        // skips the check and is dispatched directly.
        if (requiresAuth(serviceIndex) && !AppDataManager.getInstance().isUserActivated()) {

            view.setTitleAndImage(AppDataManager.getInstance().getTitleForService(724),
                    AppDataManager.getInstance().getIconResIdForService(724));
            view.navigateToAuth();

            authPending = true;
        } else {

            // Example: a first request for 20 went to auth. Once the user is activated, repeating
            // the request sets the index to 214, so the invite screen opens instead of the money
            // transfer menu.
            if (authPending) {
                serviceIndex = 214;
            }

            dispatchService(serviceData);
        }
    }

    private void dispatchService(HashMap<Serializable, Serializable> serviceData) {

        // The flag is cleared before the view check, so it resets even when no view is attached.
        authPending = false;

        if (view != null) {

            view.setTitleAndImage(AppDataManager.getInstance().getTitleForService(serviceIndex),
                    AppDataManager.getInstance().getIconResIdForService(serviceIndex));

            // Only the web item screen may rotate; every other index locks the screen to portrait.
            if (serviceIndex == 2391366) {
                view.unlockScreenRotation();
            } else {
                view.lockScreenRotation();
            }
            // Indexes 33 and 210 both open reports. An index with no case, including -1, gets only
            // the title and rotation changes.
            switch (serviceIndex) {

                case 20:
                    view.navigateToMoneyTransferPage();
                    break;
                case 21:
                    view.navigateToBet();
                    break;
                case 22:
                    view.navigateToSepCard();
                    break;
                case 23:
                    view.navigateToChargePurchase();
                    break;
                case 24:
                    view.navigateToMtnInternetPuchase();
                    break;
                case 25:
                    view.navigateToMciInternet();
                    break;
                case 26:
                    view.navigateToBillPayment();
                    break;
                case 27:
                    view.navigateToSocialServiceBillPayment();
                    break;
                case 28:
                    view.navigateToTrafficPlanPurchase();
                    break;
                case 29:
                    view.navigateToMobileBalanceCheck();
                    break;
                case 31:
                    view.navigateToUserProfile();
                    break;
                case 32:
                    view.navigateToWallet();
                    break;
                case 33:
                    view.navigateToReports();
                    break;
                case 34:
                    view.navigateToSettings();
                    break;
                case 35:
                    view.navigateToNews();
                    break;
                case 36:
                    view.navigateToShare();
                    break;
                case 37:
                    view.navigateToAboutUs();
                    break;
                case 39:
                    view.navigateToStakeHolders();
                    break;
                case 210:
                    view.navigateToReports();
                    break;
                case 211:
                    view.navigateToVote();
                    break;
                case 213:
                    view.navigateToCardBalance();
                    break;
                case 214:
                    view.navigateToInviteFriends();
                    break;
                case 215:
                    view.navigateToCharity();
                    break;
                case 216:
                    view.navigateToMerchantReports();
                    break;
                case 217:
                    view.navigateToInsurance();
                    break;
                case 218:
                    view.navigateToAllInternetPackages();
                    break;
                case 2391366:
                    view.navigateToWebView(new MapFromDynamicItem(dynamicItem));
                    break;
                default:
                    break;

            }
        }

    }

    //Share-app and about-us pages do not require login
    private boolean requiresAuth(int serviceIndex) {
        return (serviceIndex != 36
                && serviceIndex != 37);
    }
}
