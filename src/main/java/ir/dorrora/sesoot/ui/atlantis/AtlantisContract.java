/*
 * Declares the contract between the main host screen and its presenter, plus the three keys used
 * in the navigation parameter map. The presenter receives user events and launch parameters and
 * answers by calling exactly one navigation or UI method on the view. Many presenter methods have
 * a view method of the same or similar name that they forward to. The back-navigation listener is
 * a separate hook that the presenter stores for other code to read.
 */
package ir.dorrora.sesoot.ui.atlantis;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;

public interface AtlantisContract {
    /**
     * Key whose String value names the destination; the presenter matches it against fixed names
     * such as "charge" or "inbox", and sends any unmatched name to home.
     */
    String NAV_TARGET = "navigation_target";
    /**
     * Key read next to NAV_TARGET and passed along with it when a navigation request is handled.
     */
    String NAV_PARAMS = "navigation_params";
    /**
     * Key whose String value is handed to invokeNotificationEngageSync whenever it is present in a
     * navigation map.
     */
    String NAV_NOTIF_ID = "notification_id";

    /**
     * Implemented by the host screen; every method here is called by the presenter while the view
     * is attached.
     */
    interface ViewContract extends AbstractContract.BaseView {
        void navigateToOnboarding();

        void navigateToHome();

        void navigateToGeneralBill();

        void navigateToCharge();

        void navigateToMoneyTransfer();

        void navigateToSepCard();

        void navigateToNews();

        void navigateToReports();

        void navigateToAuth();

        void navigateToBet();

        void navigateToCharity();

        void navigateToInternetPackage();

        void navigateToCarBill();

        void navigateToSocialService();

        void navigateToWallet();

        void navigateToLuckyWheel();

        void navigateToLuckyWheelAfterOkPayment();

        void navigateToProfile();

        /**
         * Receives the caller's map unchanged from the presenter's method of the same name.
         */
        void navigateToPaymentReceiptAfterOkPayment(HashMap<Serializable, Serializable> params);

        void navigateToAboutUs();

        void navigateToMessageInbox();

        void navigateToRateApp();

        void showUpdateDialog();

        /**
         * The presenter fills this map with a single "key_url" entry taken from WebPageService.
         */
        void navigateToFAQ(HashMap<Serializable, Serializable> params);

        void navigateToEtcDrawer();

        void navigateToInviteFriends();

        /**
         * Receives the String stored under NAV_NOTIF_ID in a navigation map.
         */
        void invokeNotificationEngageSync(String notificationId);

        void navigateToRedeemInviteCode();

        void navigateToShowMyInviteCode();

        void navigateToMoneyTransfer(HashMap<Serializable, Serializable> params);

        void navigateToHomeAllInclusive();

        void updatePageTitle(String title);

        void removePageTitle();

        void markHomeAsSelected();

        void showBottomNavigation();

        void hideBottomNavigation();

        void navigateToCardsManager();

        void navigateToAtiPay();

        void navigateToReportList(String reportList);

        /**
         * The map holds "key_url" and "key_callback_url" entries; navigateToThirdParties receives
         * the same two keys with a different URL.
         */
        void navigateTo724plus(HashMap<Serializable, Serializable> params);

        void navigateToThirdParties(HashMap<Serializable, Serializable> params);

        void navigateToQuickPay();

        void navigateToQR();

        void navigateToMyApp();

        void showMessageNoInternetConnection();

        void navigateToDynamicServices(HashMap<Serializable, Serializable> params);

        void navigateToSimBalance();

        void navigateToUpdate();

        /**
         * The map holds only a "key_url" entry.
         */
        void navigateToCardBalance(HashMap<Serializable, Serializable> params);
    }

    /**
     * Implemented by PresenterAtlantis; its methods translate events and parameter maps into calls
     * on ViewContract.
     */
    interface PresenterContract extends AbstractContract.BasePresenter {
        void onOnboardingCompleted();

        void onHomeClick();

        void onEtcDrawerClick();

        void onPurchaseClick();

        void on724plusClick();

        void onQuickPayButtonClick();

        void navigateToCardsManager();

        void navigateToReports();

        void navigateToProfile();

        void navigateToMoneyTransferWithParams(HashMap<Serializable, Serializable> params);

        void navigateToMoneyTransfer();

        void navigateToNews();

        void navigateToReportListPage(String reportList);

        void navigateToSepCard();

        void navigateToWallet();

        void navigateToLuckyWheel();

        void navigateToLuckyWheelAfterSuccessfulPayment();

        void navigateToPaymentReceiptAfterOkPayment(HashMap<Serializable, Serializable> params);

        void navigateToAboutUs();

        void navigateToInviteFriends();

        void navigateToRateApp();

        void navigateToQuestions();

        void onNavigateToCharity();

        void onNavigateToCharge();

        void onNavigateToSocialBill();

        void onNavigateToCarBill();

        void onNavigateToInternetPackage();

        void onNavigateToServiceBill();

        void onNavigateToSimBalance();

        void navigateToMessageBox();

        /**
         * The map is expected to carry NAV_TARGET and NAV_PARAMS String values, and optionally
         * NAV_NOTIF_ID.
         */
        void onNewNavigationRequested(HashMap<Serializable, Serializable> params);

        void onAuthSuccessful();

        void onEnterRedeemCodeLaterClick();

        void onRedeemCodeAccepted();

        void navigateToHomeInclusive();

        void updatePageTitle(String title);

        void removePageTitle();

        void markHomeAsSelected();

        void showBottomNavigation();

        void hideBottomNavigation();

        void navigateToAtiPay();

        void navigateToQR();

        void onMyAppClick();

        void navigateToDynamicServices(HashMap<Serializable, Serializable> params);

        void navigateToCardBalance();
    }

    /**
     * Returns a boolean from handleBackButton; the presenter keeps one instance through a setter
     * and a package-private getter.
     */
    interface OnBackNavigationListener {
        boolean handleBackButton();
    }
}
