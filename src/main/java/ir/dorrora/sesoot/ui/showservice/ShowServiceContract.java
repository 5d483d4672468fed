/*
 * Defines the calls between the service presenter and the screen that hosts services. The
 * presenter receives one request at a time and answers through the view's title, rotation and
 * navigate methods. OnBackPressListener lets a listener replace the host's back handling, and the
 * two keys name the entries of the request map.
 */
package ir.dorrora.sesoot.ui.showservice;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.webview.model.WebNavigationContract;

import java.io.Serializable;

public interface ShowServiceContract {
    interface PresenterContract extends AbstractContract.BasePresenter {
        void onNewServiceRequested(Serializable serviceExtras);
    }

    interface ViewContract extends AbstractContract.BaseView {
        void lockScreenRotation();

        void unlockScreenRotation();

        void setTitleAndImage(String title, int imageResource);

        void navigateToWebView(WebNavigationContract webNavigationContract);

        void navigateToAuth();

        void navigateToMoneyTransferPage();

        void navigateToWallet();

        void navigateToChargePurchase();

        void navigateToBillPayment();

        void navigateToAllInternetPackages();

        void navigateToMtnInternetPuchase();

        void navigateToTrafficPlanPurchase();

        void navigateToMobileBalanceCheck();

        void navigateToSocialServiceBillPayment();

        void navigateToUserProfile();

        void navigateToNews();

        void navigateToReports();

        void navigateToAboutUs();

        void navigateToShare();

        void navigateToBet();

        void navigateToSettings();

        void navigateToSepCard();

        void navigateToMciInternet();

        void navigateToCardBalance();

        void navigateToInsurance();


        void navigateToInviteFriends();

        void navigateToStakeHolders();

        void navigateToCharity();

        void navigateToMerchantReports();

        void navigateToVote();
    }

    interface OnBackPressListener {
        void onBackPressed();
    }

    /**
     * Key for the Integer that selects the service in the request map.
     */
    String SERVICE_INDEX = "service_index";
    /**
     * Key for the JSON string of the web item; it is read only when the index selects the web
     * view.
     */
    String DYNAMIC_OPITON = "dynamic_option";
}
