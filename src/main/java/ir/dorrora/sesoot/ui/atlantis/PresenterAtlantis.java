/*
 * Routes the main host screen through a single shared presenter instance. attachView runs a
 * one-time data migration, chooses the first screen from activation and first-run state, and then
 * checks whether to offer an update. Activated users land where the launch parameter map points;
 * later maps arrive through onNewNavigationRequested and go through the same target switch. Most
 * other methods forward straight to the view, while a few first build URL maps from WebPageService
 * or set rate-app flags. detachView clears both the view and the shared instance, so every method
 * that reaches the view needs attachView to have run on the current instance.
 */
package ir.dorrora.sesoot.ui.atlantis;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.service.WebPageService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.PackageUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterAtlantis implements AtlantisContract.PresenterContract {
    /**
     * Null until the first getInstance call, and null again after detachView.
     */
    private static PresenterAtlantis instance;
    /**
     * Set by attachView and cleared by detachView; any forwarding method called in between those
     * two points dereferences it.
     */
    private AtlantisContract.ViewContract view;
    /**
     * Not cleared by detachView itself, but it is lost when the instance is dropped, so a new
     * instance starts without a listener.
     */
    private AtlantisContract.OnBackNavigationListener backPressListener;

    private PresenterAtlantis() {
    }

    /**
     * Lazy creation without synchronization, so concurrent first calls could each build an
     * instance.
     */
    public static PresenterAtlantis getInstance() {
        if (instance == null) instance = new PresenterAtlantis();
        return instance;
    }

    /**
     * Whether an ActivityAtlantis is attached now. getInstance() never returns null, so callers
     * that may run with no screen (links from pages, pushes) ask this first.
     */
    public static boolean hasAttachedView() {
        return instance != null && instance.view != null;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView baseView) {
        // The cast throws ClassCastException for a view that is not a ViewContract; it is assigned
        // first because every branch below calls into it.
        this.view = (AtlantisContract.ViewContract) baseView;

        // Migration runs before the activation and first-run reads so those reads see migrated
        // data.
        if (!AppDataManager.getInstance().getHasMigrated()) {
            AppDataManager.getInstance().migration();
        }

        // Activated users follow the launch parameters; otherwise a first run shows onboarding and
        // any later run shows auth.
        if (AppDataManager.getInstance().isUserActivated()) {
            navigateFromInputParams();
        } else if (AppDataManager.getInstance().isAppFirstRun()) {
            view.navigateToOnboarding();
        } else {
            view.navigateToAuth();
        }

        // Runs after whichever branch was taken, on every attach.
        checkForUpdate();
    }

    private void checkForUpdate() {
        int lastCheckedVersionCode = AppDataManager.getInstance().getLastCheckedVersionCode();
        // Prompts only when the stored last-checked version code is higher than the installed one.
        if (PackageUtils.getVersionCode() < lastCheckedVersionCode) {
            // 12 * 60 * 60 * 1000 = 43,200,000 ms, which is 12 hours. A dismissal 13 hours ago
            // (46,800,000 ms) shows the dialog, but one 11 hours ago does not.
            if (System.currentTimeMillis() - AppDataManager.getInstance().getLastDontRemindMeForUpdate() >= 12 * 60 * 60 * 1000) {
                view.showUpdateDialog();
            }
        }
    }

    private void navigateFromInputParams() {
        // A null or empty map sends the user home and skips any notification sync.
        if (view.getInputParams() == null || view.getInputParams().size() == 0) {
            view.navigateToHome();
            return;
        }

        HashMap<Serializable, Serializable> params = view.getInputParams();
        // Here the sync runs before navigation, whereas onNewNavigationRequested navigates first.
        // The cast throws if the stored id is not a String.
        if (params.containsKey(AtlantisContract.NAV_NOTIF_ID)) syncNotification((String) params.get(AtlantisContract.NAV_NOTIF_ID));

        if (params.containsKey(AtlantisContract.NAV_TARGET)) {
            navigateByTarget(params.get(AtlantisContract.NAV_TARGET), params.get(AtlantisContract.NAV_PARAMS));
        } else {
            view.navigateToHome();
        }
    }

    private void navigateByTarget(Serializable target, Serializable targetParams) {
        // A null target makes the String switch throw NullPointerException, and a non-String value
        // makes the cast throw ClassCastException.
        switch ((String) target) {
            case "home":
                view.navigateToHome();
                break;
            case "charge":
                view.navigateToCharge();
                break;
            case "bill":
                view.navigateToGeneralBill();
                break;
            case "internet":
                view.navigateToInternetPackage();
                break;
            case "moneytransfer":
                view.navigateToMoneyTransfer();
                break;
            case "charity":
                view.navigateToCharity();
                break;
            case "sepcard":
                view.navigateToSepCard();
                break;
            case "bet":
                view.navigateToBet();
                break;
            case "wallet":
                view.navigateToWallet();
                break;
            case "reports":
                view.navigateToReports();
                break;
            case "news":
                view.navigateToNews();
                break;
            case "profile":
                view.navigateToProfile();
                break;
            case "invite":
                view.navigateToInviteFriends();
                break;
            case "socialbill":
                view.navigateToSocialService();
                break;
            case "spinner":
                view.navigateToLuckyWheel();
                break;
            case "cards":
                view.navigateToCardsManager();
                break;
            // These two targets go through presenter methods so the view receives the URL map they
            // build.
            case "724plus":
                on724plusClick();
                break;
            case "thirdparties":
                onPurchaseClick();
                break;
            case "aboutus":
                view.navigateToAboutUs();
                break;
            case "update":
                view.navigateToUpdate();
                break;
            case "inbox":
                view.navigateToMessageInbox();
                break;
            case "simbalance":
                view.navigateToSimBalance();
                break;
            // Any unrecognised name falls back to home.
            default:
                view.navigateToHome();
                break;
        }
    }

    @Override
    public void navigateToReportListPage(String reportList) {
        view.navigateToReportList(reportList);
    }

    @Override
    public void onOnboardingCompleted() {
        view.navigateToAuth();
    }

    @Override
    public void onEtcDrawerClick() {
        view.navigateToEtcDrawer();
    }

    @Override
    public void on724plusClick() {
        // Both URLs come from WebPageService at call time; the view receives them under "key_url"
        // and "key_callback_url".
        HashMap<Serializable, Serializable> params = new HashMap<>();
        params.put("key_url", WebPageService.getInstance().get724Plus());
        params.put("key_callback_url", WebPageService.getInstance().getCallBackForThirdParties());
        view.navigateTo724plus(params);
    }

    @Override
    public void onPurchaseClick() {
        HashMap<Serializable, Serializable> params = new HashMap<>();
        params.put("key_url", WebPageService.getInstance().getThirdParties());
        params.put("key_callback_url", WebPageService.getInstance().getCallBackForThirdParties());
        view.navigateToThirdParties(params);
    }

    @Override
    public void onQuickPayButtonClick() {
        view.navigateToQuickPay();
    }

    @Override
    public void navigateToCardsManager() {
        view.navigateToCardsManager();
    }

    @Override
    public void navigateToMessageBox() {
        view.navigateToMessageInbox();
    }

    @Override
    public void navigateToReports() {
        view.navigateToReports();
    }

    @Override
    public void navigateToProfile() {
        view.navigateToProfile();
    }

    @Override
    public void navigateToMoneyTransfer() {
        view.navigateToMoneyTransfer();
    }

    @Override
    public void navigateToSepCard() {
        view.navigateToSepCard();
    }

    @Override
    public void navigateToWallet() {
        view.navigateToWallet();
    }

    @Override
    public void navigateToLuckyWheel() {
        view.navigateToLuckyWheel();
    }

    @Override
    public void navigateToLuckyWheelAfterSuccessfulPayment() {
        // Marks the rate-app prompt as due only for users who have not rated yet, then navigates
        // either way; the receipt path below does the same.
        if (!AppDataManager.getInstance().hasRatedApp()) {
            AppDataManager.getInstance().setShowRateApp();
        }
        view.navigateToLuckyWheelAfterOkPayment();
    }

    @Override
    public void navigateToPaymentReceiptAfterOkPayment(HashMap<Serializable, Serializable> params) {
        if (!AppDataManager.getInstance().hasRatedApp()) {
            AppDataManager.getInstance().setShowRateApp();
        }
        view.navigateToPaymentReceiptAfterOkPayment(params);
    }

    @Override
    public void navigateToRateApp() {
        view.navigateToRateApp();
        // Recorded after the view navigates, so the rate dialog is suppressed from then on.
        AppDataManager.getInstance().setNotShowRateAppDialog();
    }

    @Override
    public void navigateToAboutUs() {
        view.navigateToAboutUs();
    }

    @Override
    public void navigateToInviteFriends() {
        view.navigateToInviteFriends();
    }

    @Override
    public void navigateToQuestions() {
        // Unlike the 724plus and third-party maps, this one carries no callback URL.
        HashMap<Serializable, Serializable> params = new HashMap<>();
        params.put("key_url", WebPageService.getInstance().getFAQAddress());
        view.navigateToFAQ(params);
    }

    @Override
    public void onNavigateToCharity() {
        view.navigateToCharity();
    }

    @Override
    public void onNavigateToSocialBill() {
        view.navigateToSocialService();
    }

    @Override
    public void onNavigateToCarBill() {
        view.navigateToCarBill();
    }

    @Override
    public void onNavigateToSimBalance() {
        view.navigateToSimBalance();
    }

    @Override
    public void onNavigateToInternetPackage() {
        view.navigateToInternetPackage();
    }

    @Override
    public void onNavigateToServiceBill() {
        view.navigateToGeneralBill();
    }

    @Override
    public void onNavigateToCharge() {
        view.navigateToCharge();
    }

    @Override
    public void onNewNavigationRequested(HashMap<Serializable, Serializable> params) {
        // A null map does nothing. A map without NAV_TARGET passes null to navigateByTarget, which
        // throws there.
        if (params != null) {
            // Both values are cast to String, so a non-String NAV_PARAMS value throws here before
            // navigation starts.
            navigateByTarget((String) params.get(AtlantisContract.NAV_TARGET), (String) params.get(AtlantisContract.NAV_PARAMS));
            if (params.containsKey(AtlantisContract.NAV_NOTIF_ID)) syncNotification((String) params.get(AtlantisContract.NAV_NOTIF_ID));
        }
    }

    private void syncNotification(String id) {
        view.invokeNotificationEngageSync(id);
    }


    @Override
    public void onHomeClick() {
        view.navigateToHome();
    }

    @Override
    public void onAuthSuccessful() {
        view.navigateToRedeemInviteCode();
    }

    /**
     * Skipping the invite code and having one accepted both end on the same screen.
     */
    @Override
    public void onEnterRedeemCodeLaterClick() {
        view.navigateToShowMyInviteCode();
    }

    @Override
    public void onRedeemCodeAccepted() {
        view.navigateToShowMyInviteCode();
    }

    @Override
    public void navigateToMoneyTransferWithParams(HashMap<Serializable, Serializable> params) {
        view.navigateToMoneyTransfer(params);
    }

    @Override
    public void navigateToHomeInclusive() {
        view.navigateToHomeAllInclusive();
    }

    @Override
    public void navigateToNews() {
        view.navigateToNews();
    }

    @Override
    public void updatePageTitle(String title) {
        view.updatePageTitle(title);
    }

    @Override
    public void removePageTitle() {
        view.removePageTitle();
    }

    @Override
    public void markHomeAsSelected() {
        view.markHomeAsSelected();
    }

    @Override
    public void showBottomNavigation() {
        view.showBottomNavigation();
    }

    @Override
    public void hideBottomNavigation() {
        view.hideBottomNavigation();
    }


    @Override
    public void navigateToAtiPay() {
        view.navigateToAtiPay();
    }

    @Override
    public void navigateToQR() {
        view.navigateToQR();
    }

    @Override
    public void onMyAppClick() {
        view.navigateToMyApp();
    }

    @Override
    public void navigateToDynamicServices(HashMap<Serializable, Serializable> params) {
        view.navigateToDynamicServices(params);
    }

    @Override
    public void navigateToCardBalance() {
        // Carries only "key_url", read from WebPageService at call time.
        HashMap<Serializable, Serializable> params = new HashMap<>();
        params.put("key_url", WebPageService.getInstance().getCardBalance());
        view.navigateToCardBalance(params);
    }

    AtlantisContract.OnBackNavigationListener getBackPressListener() {
        return backPressListener;
    }

    public void setBackPressListener(AtlantisContract.OnBackNavigationListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public void detachView() {
        // Clearing the static reference makes hasAttachedView return false and the next
        // getInstance build a fresh presenter with no listener.
        this.view = null;
        instance = null;
    }
}
