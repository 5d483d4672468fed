/*
 * Hosts the app's screens as fragments in one container, under a toolbar and a bottom navigation
 * bar. On the first resume it gets the presenter, attaches itself and wires the layout. The
 * navigateTo methods, which the contract exposes to the presenter, check connectivity where
 * needed, toggle the bottom bar, and hand a fragment either to showFragment or to a dialog.
 * showFragment chooses between replacing the screen without a back stack entry, reusing an
 * existing entry and pushing a new one. onBackStackChanged keeps the bar's selection in step with
 * whatever ends up in the container, and back presses go to a presenter-held listener before the
 * stack is popped.
 */
package ir.dorrora.sesoot.ui.atlantis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.sync.service.SyncService;
import ir.dorrora.sesoot.ui.aboutus.FragmentAboutUs;
import ir.dorrora.sesoot.ui.atipay.FragmentAtipay;
import ir.dorrora.sesoot.ui.auth.menu.FragmentAuthMenu;
import ir.dorrora.sesoot.ui.base.activity.BaseActivity;
import ir.dorrora.sesoot.ui.bet.menu.FragmentBetMenu;
import ir.dorrora.sesoot.ui.bill.service.FragmentServiceBillPayment;
import ir.dorrora.sesoot.ui.bill.simbalance.FragmentSimBalance;
import ir.dorrora.sesoot.ui.bill.socialservice.FragmentSocialServiceBill;
import ir.dorrora.sesoot.ui.charge.FragmentCharge;
import ir.dorrora.sesoot.ui.charity.FragmentCharityCenters;
import ir.dorrora.sesoot.ui.etcdrawermenu.FragmentEtcDrawer;
import ir.dorrora.sesoot.ui.homepage.FragmentHomePage;
import ir.dorrora.sesoot.ui.inbox.FragmentInbox;
import ir.dorrora.sesoot.ui.internet.menu.FragmentInternetMenu;
import ir.dorrora.sesoot.ui.invitefriends.menu.FragmentInviteChallenge;
import ir.dorrora.sesoot.ui.invitefriends.mycode.FragmentMyInviteCode;
import ir.dorrora.sesoot.ui.invitefriends.redeem.FragmentRedeemInviteCode;
import ir.dorrora.sesoot.ui.luckywheel.FragmentLuckyWheel;
import ir.dorrora.sesoot.ui.moneytransfer.cardsmanager.FragmentCardsManager;
import ir.dorrora.sesoot.ui.moneytransfer.menu.FragmentMoneyTransferMenu;
import ir.dorrora.sesoot.ui.news.FragmentNews;
import ir.dorrora.sesoot.ui.onboarding.FragmentOnboardingMenu;
import ir.dorrora.sesoot.ui.paymentreceipt.FragmentPaymentReceipt;
import ir.dorrora.sesoot.ui.plus724.FragmentPlus724;
import ir.dorrora.sesoot.ui.purchasewebview.FragmentPurchaseWebView;
import ir.dorrora.sesoot.ui.qrpayment.FragmentQrPayment;
import ir.dorrora.sesoot.ui.quickpay.FragmentQuickPay;
import ir.dorrora.sesoot.ui.rateapp.FragmentRateApp;
import ir.dorrora.sesoot.ui.report.list.FragmentReportList;
import ir.dorrora.sesoot.ui.report.menu.FragmentReportMenu;
import ir.dorrora.sesoot.ui.sepcard.menu.FragmentSepcardMenu;
import ir.dorrora.sesoot.ui.shortcuts.FragmentShortcuts;
import ir.dorrora.sesoot.ui.update.FragmentUpdateApp;
import ir.dorrora.sesoot.ui.userprofile.profile.FragmentUserProfile;
import ir.dorrora.sesoot.ui.wallet.FragmentWallet;
import ir.dorrora.sesoot.ui.webview.FragmentWebView;
import ir.dorrora.sesoot.ui.widgets.CustomTypefaceSpan;
import ir.dorrora.sesoot.utils.DisplayUtils;
import ir.dorrora.sesoot.utils.LogUtils;
import ir.dorrora.sesoot.utils.NetworkUtils;
import ir.dorrora.sesoot.utils.SyncSchedulingUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;

public class ActivityAtlantis extends BaseActivity implements FragmentManager.OnBackStackChangedListener,
        AtlantisContract.ViewContract {

    /**
     * This and the five view fields below are assigned by ActivityAtlantis_ViewBinding, which
     * looks up each id and casts the view, and are set back to null by its unbind.
     */
    @BindView(R.id.bottom_navigation_at)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.tvPageTitle)
    ParsiTextView tvPageTitle;

    @BindView(R.id.appbarlayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.atlantis_frame_fragmentcontainer)
    FrameLayout frameLayout;

    @BindView(R.id.coordinatorAtlantis)
    CoordinatorLayout coordinatorLayout;

    /**
     * Null until the first onResume and again after onDestroy; a non-null value is also what stops
     * onResume from repeating the presenter setup and setupLayout.
     */
    private AtlantisContract.PresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_atlantis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, and before the presenter check below.
        SyncSchedulingUtils.startSyncingTasksAfterOpeningApp(getApplication());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Only the first resume after creation gets past this check, so listeners, fonts and
        // shifting mode are set up once per activity instance.
        if (presenter == null) {
            presenter = PresenterAtlantis.getInstance();
            presenter.attachView(this);
            presenter.isAllowedToProceed();

            // setupLayout runs after the presenter is attached, so the item listener it installs
            // can call into the presenter right away.
            setupLayout();
        }
    }

    /**
     * A notification's intent reaches this activity here while it is on top (singleTop). Its
     * extras are routed as on a fresh start, which also reports the notification's engagement.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getInputParams read this new intent's extras instead of those of the
        // intent that started the activity.
        setIntent(intent);
        // Before the first resume the presenter is not attached yet; onResume routes then.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the support manager holds gets the result, whatever the requestCode, so
        // each fragment has to ignore codes that are not its own.
        for (Fragment frgmnt : getSupportFragmentManager().getFragments()) {
            if (frgmnt != null) {
                frgmnt.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void setupLayout() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        DisplayUtils.setStatusAndNavBarColorResource(this, R.color.accent, R.color.accent);
        applyNavigationFont();
        disableShiftingMode();

        // Home is marked selected before the item listener is attached below, so this initial
        // selection does not reach presenter.onHomeClick.
        bottomNavigationView.setSelectedItemId(R.id.menu_home);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Ids not listed fall through to return true, so any tapped item is shown as
                // selected even when no presenter call is made.
                switch (item.getItemId()) {

                    case R.id.menu_home:
                        presenter.onHomeClick();
                        break;

                    case R.id.menu_my_app:
                        presenter.onMyAppClick();
                        break;

                    case R.id.menu_etc:
                        presenter.onEtcDrawerClick();
                        break;

                    case R.id.menu_724:
                        presenter.on724plusClick();
                        break;

                }
                return true;
            }
        });

        // Registered here rather than in onCreate, so the bar selection follows stack changes only
        // from the first resume on.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow takes the same path as the system back key, including the
                // presenter's back-press listener.
                onBackPressed();
            }
        });
    }

    private void applyNavigationFont() {
        Typeface tf = ParsiTypeface.getInstance().getRegular();
        // One span instance is set on every title.
        CustomTypefaceSpan sps = new CustomTypefaceSpan("", tf);
        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            MenuItem menuItem = bottomNavigationView.getMenu().getItem(i);
            SpannableStringBuilder SpanString = new SpannableStringBuilder(menuItem.getTitle());
            SpanString.setSpan(sps, 0, SpanString.length(), 0);
            // 0.9f draws each title at 90% of its normal text size; for example, 12sp becomes
            // 10.8sp.
            SpanString.setSpan(new RelativeSizeSpan(0.9f), 0, SpanString.length(), 0);
            menuItem.setTitle(SpanString);
        }
    }

    @SuppressLint("RestrictedApi")
    private void disableShiftingMode() {
        // The bar's first child is cast to its menu view. The shifting flag is a private field, so
        // it is reached by reflection.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        try {
            // If no field has this name, getDeclaredField throws. The catch below then logs the
            // message, and none of the items have shifting turned off.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // Setting the checked state again from the item's menu data keeps each view's
                // selection in line with the menu after shifting is changed.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    @Override
    public HashMap<Serializable, Serializable> getInputParams() {
        // Reads whichever intent is current, which onNewIntent can replace.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("extras")) {
            // The cast is unchecked. If the key is present with a null value, null is returned
            // instead of an empty map.
            return (HashMap<Serializable, Serializable>) bundle.getSerializable("extras");
        }
        // A new empty map is returned when there are no extras or no "extras" key.
        return new HashMap<>();
    }

    @Override
    public void showUpdateDialog() {
        // A dialog, so it bypasses showFragment's back stack rules.
        showDialogFragment(FragmentUpdateApp.newInstance());
    }

    @Override
    public void navigateToUpdate() {
        // A start from an update link has nothing under the dialog yet, so home goes first.
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) navigateToHome();
        showUpdateDialog();
    }

    @Override
    public void navigateToAtiPay() {
        showFragment(FragmentAtipay.newInstance());
    }

    @Override
    public void navigateToCardBalance(HashMap<Serializable, Serializable> params) {
        // The network is checked before the bar is hidden, so when offline the bar stays visible.
        // showWebViewFragment checks the network again.
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessageNoInternetConnection();
        } else {
            hideBottomNavigation();
            showWebViewFragment(params);
        }
    }

    @Override
    public void navigateToQR() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessageNoInternetConnection();
        } else {
            showFragment(FragmentQrPayment.newInstance());
        }
    }

    @Override
    public void navigateToMyApp() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessageNoInternetConnection();
        } else {
            // FragmentShortcuts is the screen that onBackStackChanged maps to menu_my_app.
            showFragment(FragmentShortcuts.newInstance());
        }
    }

    @Override
    public void navigateToDynamicServices(HashMap<Serializable, Serializable> params) {
        // Same flow as navigateToCardBalance.
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessageNoInternetConnection();
        } else {
            hideBottomNavigation();
            showWebViewFragment(params);
        }
    }

    @Override
    public void navigateToHome() {
        showBottomNavigationView();
        // The bar is shown first, so coming home from a screen that hid it brings the bar back.
        showFragment(FragmentHomePage.newInstance());
    }

    @Override
    public void navigateTo724plus(HashMap<Serializable, Serializable> params) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessageNoInternetConnection();
        } else {
            FragmentPlus724 plus724 = FragmentPlus724.newInstance();
            Bundle bundle = new Bundle();
            // Storing params under key_params makes showFragment treat this screen as having
            // params. Any existing 724 entry is popped along with everything above it, and a new
            // entry is pushed.
            bundle.putSerializable("key_params", params);
            plus724.setArguments(bundle);
            showFragment(plus724);
        }
    }

    @Override
    public void navigateToThirdParties(HashMap<Serializable, Serializable> params) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessageNoInternetConnection();
        } else {
            FragmentPurchaseWebView purchaseWebHook = FragmentPurchaseWebView.newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_params", params);
            // Same key_params handling as navigateTo724plus.
            purchaseWebHook.setArguments(bundle);
            showFragment(purchaseWebHook);
        }
    }

    @Override
    public void navigateToOnboarding() {
        // removePageTitle drops the toolbar offset and the arrow handler before these screens,
        // which showFragment puts in without a back stack entry.
        removePageTitle();
        showFragment(FragmentOnboardingMenu.newInstance());
    }

    @Override
    public void navigateToAuth() {
        removePageTitle();
        showFragment(FragmentAuthMenu.newInstance());
    }

    @Override
    public void navigateToInviteFriends() {
        showFragment(FragmentInviteChallenge.newInstance());
    }

    @Override
    public void navigateToRedeemInviteCode() {
        showFragment(FragmentRedeemInviteCode.newInstance(true));
    }

    @Override
    public void navigateToShowMyInviteCode() {
        showFragment(FragmentMyInviteCode.newInstance(true));
    }

    @Override
    public void navigateToQuickPay() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessageNoInternetConnection();
        } else {
            // The static isAlreadyShowing flag is only read here, not set, so a second quick pay
            // dialog is not shown while the flag is true.
            if (!FragmentQuickPay.isAlreadyShowing)
                showDialogFragment(FragmentQuickPay.newInstance());
        }
    }

    @Override
    public void navigateToMoneyTransfer() {
        // Without params, an existing money transfer entry is reused. The overload below passes
        // key_params, which forces a new entry.
        showFragment(FragmentMoneyTransferMenu.newInstance());
    }

    @Override
    public void navigateToMoneyTransfer(HashMap<Serializable, Serializable> params) {
        FragmentMoneyTransferMenu moneyTransfer = FragmentMoneyTransferMenu.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_params", params);
        moneyTransfer.setArguments(bundle);
        showFragment(moneyTransfer);
    }

    @Override
    public void navigateToSepCard() {
        showFragment(FragmentSepcardMenu.newInstance());
    }

    @Override
    public void navigateToWallet() {
        hideBottomNavigation();
        showFragment(FragmentWallet.newInstance());
    }

    @Override
    public void navigateToLuckyWheel() {
        showFragment(FragmentLuckyWheel.newInstance());
    }

    @Override
    public void navigateToInternetPackage() {
        showFragment(FragmentInternetMenu.newInstance());
    }

    @Override
    public void navigateToCharge() {
        showFragment(FragmentCharge.newInstance());
    }

    @Override
    public void navigateToGeneralBill() {
        hideBottomNavigation();
        showFragment(FragmentServiceBillPayment.newInstance());
    }

    @Override
    public void navigateToSimBalance() {
        hideBottomNavigation();
        showFragment(FragmentSimBalance.newInstance());
    }

    @Override
    public void navigateToSocialService() {
        // hideBottomNavigationView and hideBottomNavigation both set the bar to GONE; the navigate
        // methods use either one.
        hideBottomNavigationView();
        showFragment(FragmentSocialServiceBill.newInstance());
    }

    @Override
    public void navigateToCarBill() {
        // Same fragment as navigateToGeneralBill, but the bottom bar is left as it is.
        showFragment(FragmentServiceBillPayment.newInstance());
    }

    @Override
    public void navigateToCharity() {
        hideBottomNavigationView();
        showFragment(FragmentCharityCenters.newInstance());
    }

    @Override
    public void navigateToEtcDrawer() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessageNoInternetConnection();
        } else {
            // Same isAlreadyShowing guard as navigateToQuickPay.
            if (!FragmentEtcDrawer.isAlreadyShowing)
                showDialogFragment(FragmentEtcDrawer.newInstance());
        }
    }

    @Override
    public void navigateToMessageInbox() {
        hideBottomNavigation();
        showFragment(FragmentInbox.newInstance());
    }

    @Override
    public void navigateToCardsManager() {
        showFragment(FragmentCardsManager.newInstance());
    }

    @Override
    public void navigateToReports() {
        hideBottomNavigationView();
        showFragment(FragmentReportMenu.newInstance());
    }

    @Override
    public void navigateToFAQ(HashMap<Serializable, Serializable> params) {
        // Here the bar is hidden before showWebViewFragment checks the network, so it stays hidden
        // while the no-connection message is shown.
        hideBottomNavigation();
        showWebViewFragment(params);
    }

    @Override
    public void navigateToProfile() {
        hideBottomNavigation();
        showFragment(FragmentUserProfile.newInstance());
    }

    @Override
    public void navigateToAboutUs() {
        hideBottomNavigation();
        showFragment(FragmentAboutUs.newInstance());
    }

    @Override
    public void navigateToBet() {
        showFragment(FragmentBetMenu.newInstance());
    }

    @Override
    public void navigateToNews() {
        hideBottomNavigation();
        showFragment(FragmentNews.newInstance());
    }

    @Override
    public void navigateToRateApp() {
        showDialogFragment(FragmentRateApp.newInstance());
    }

    @Override
    public void navigateToReportList(String bundleKey) {
        // bundleKey is passed unchanged to the list fragment's factory.
        showFragment(FragmentReportList.newInstance(bundleKey));
    }

    @Override
    public void navigateToLuckyWheelAfterOkPayment() {
        // Goes through showFragmentWithoutBackStack, so the wheel takes the place of the current
        // screen's back stack entry.
        showFragmentWithoutBackStack(FragmentLuckyWheel.newInstance());
        hideBottomNavigationView();
    }

    @Override
    public void navigateToPaymentReceiptAfterOkPayment(HashMap<Serializable, Serializable> params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_params", params);
        FragmentPaymentReceipt paymentReceipt = FragmentPaymentReceipt.newInstance();
        paymentReceipt.setArguments(bundle);
        // showFragmentWithBackStack skips showFragment's same-class check and entry reuse, so a
        // receipt is pushed even when a receipt is already the current screen.
        showFragmentWithBackStack(paymentReceipt);
    }

    @Override
    public void showMessageNoInternetConnection() {
        showError(getString(R.string.no_network_connection));
    }

    @Override
    public void showEnvironmentVulnerableMessage(String message) {
        DisplayUtils.showRedSecurityMessage(this, message);
    }

    /**
     * Both loading callbacks are empty, so loading calls from the presenter have no visible effect
     * in this activity.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
        DisplayUtils.showErrorMessage(this, message, 5000L);
    }

    public void hideBottomNavigationView() {
        bottomNavigationView.setVisibility(View.GONE);
    }

    public void showBottomNavigationView() {
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToHomeAllInclusive() {
        // With entries present, popping the first one inclusively clears the whole stack; for
        // example, [Home, Wallet, News] ends with no entries.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = getSupportFragmentManager().getBackStackEntryAt(0);
            // popBackStack only queues the pop. Until an immediate pop or a commit runs pending
            // work, navigateToHome below still sees the old stack and the old current fragment.
            getSupportFragmentManager().popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        navigateToHome();
    }

    @Override
    public void invokeNotificationEngageSync(String notifId) {
        Intent intent = new Intent(this, SyncService.class);
        // Sends the notification id to SyncService in the intent extras, together with a fixed
        // task id.
        intent.putExtra("task_id", 6);
        intent.putExtra("notif_id", notifId);
        startService(intent);
    }

    /**
     * Empty. The home selection is set instead in setupLayout and in onBackStackChanged.
     */
    @Override
    public void markHomeAsSelected() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and nulling lets a new instance attach afresh on its first resume.
        // onBackPressed reaches the presenter through getInstance, not through this field.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onBackStackChanged() {
        // Looks at whatever the container holds after the change, not at the stack entry names.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.atlantis_frame_fragmentcontainer);
        if (fragment instanceof FragmentHomePage) {
            // Only home brings the bar back; other screens leave its visibility as it is.
            showBottomNavigationView();
            // Once setupLayout has installed the item listener, each setSelectedItemId call here
            // also runs the matching presenter click handler.
            bottomNavigationView.setSelectedItemId(R.id.menu_home);
        } else if (fragment instanceof FragmentPlus724) {
            bottomNavigationView.setSelectedItemId(R.id.menu_724);
        } else if (fragment instanceof FragmentShortcuts) {
            bottomNavigationView.setSelectedItemId(R.id.menu_my_app);
        }
    }

    @Override
    public void onBackPressed() {
        // A listener held by the presenter gets the first chance, and returning true consumes the
        // press.
        if (
                PresenterAtlantis.getInstance().getBackPressListener() == null
                        || !PresenterAtlantis.getInstance().getBackPressListener().handleBackButton()
        ) {
            // With more than one entry the stack is popped; with one or none the activity
            // finishes, so back from [Home] closes it rather than emptying the container. Screens
            // put in without an entry, such as auth, are not counted.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStackImmediate();
            } else {
                finish();
            }
        }
    }

    @Override
    public void updatePageTitle(String title) {
        ((CoordinatorLayout.LayoutParams) frameLayout.getLayoutParams()).
                setBehavior(new AppBarLayout.ScrollingViewBehavior());
        // The ScrollingViewBehavior set just above places the container below the app bar. The
        // arrow handler is reinstalled here because removePageTitle clears it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvPageTitle.setText(title);
    }

    @Override
    public void showBottomNavigation() {
        // Same effect as showBottomNavigationView; this pair and the public pair above set the
        // same visibility.
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomNavigation() {
        bottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void removePageTitle() {
        ((CoordinatorLayout.LayoutParams) frameLayout.getLayoutParams()).
                setBehavior(null);
        // Taps on the back arrow do nothing until updatePageTitle installs a handler again.
        toolbar.setNavigationOnClickListener(null);
        // A layout pass is requested so the container drops the app bar offset that the removed
        // behavior applied.
        frameLayout.requestLayout();
    }

    private void showWebViewFragment(HashMap<Serializable, Serializable> params) {
        // Has its own network check, so callers that skip one, such as navigateToFAQ, still show
        // the no-connection message.
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessageNoInternetConnection();
        } else {
            FragmentWebView fragmentWebView = FragmentWebView.newInstance();
            Bundle bundle = new Bundle();
            // key_params makes showFragment push a new web view entry, after dropping any older
            // one along with the entries above it.
            bundle.putSerializable("key_params", params);
            fragmentWebView.setArguments(bundle);
            showFragment(fragmentWebView);
        }
    }

    /**
     * Does nothing when a fragment of the same class is already current. Auth, onboarding and
     * invite-code screens replace the current screen without a back stack entry. Every other
     * screen reuses its existing entry if it has one, and gets a new entry only when no fragment
     * with that tag exists, or only one that is being removed. A screen given params drops its
     * existing entry and always gets a new one.
     */
    public void showFragment(Fragment fragment) {
        // getName matches the getCanonicalName tags and entry names used in the transactions below
        // only for top-level classes.
        String fragmentTag = fragment.getClass().getName();
        if (isDifferentFromCurrentFragment(fragment)) {
            if (
                    fragment instanceof FragmentAuthMenu ||
                            fragment instanceof FragmentOnboardingMenu ||
                            fragment instanceof FragmentRedeemInviteCode ||
                            fragment instanceof FragmentMyInviteCode
            ) {
                // There is no addToBackStack here, so these screens leave no entry and back from
                // them counts only the entries beneath.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.atlantis_frame_fragmentcontainer, fragment, fragment.getClass().getCanonicalName())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commitAllowingStateLoss();
            } else {
                // Params count only when arguments exist and contain key_params.
                boolean hasParams = fragment.getArguments() != null && fragment.getArguments().containsKey("key_params");
                if (hasParams) {
                    // Example: with stack [Home, Plus724, Wallet] and new 724 params, Plus724 and
                    // Wallet are popped, leaving [Home] before the new entry is added.
                    getSupportFragmentManager().popBackStackImmediate(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                // Without params, popBackStackImmediate(tag, 0) pops down to the newest entry with
                // this name and returns true if one exists. For example, [Home, Wallet, News]
                // asked for Wallet makes Wallet current and adds nothing.
                if (hasParams || !getSupportFragmentManager().popBackStackImmediate(fragmentTag, 0)) {
                    // A popped page still closing (its exit animation runs) keeps its tag; it is
                    // not an entry to reuse.
                    Fragment tagged = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                    // If a fragment with this tag is still attached and not being removed, nothing
                    // is committed.
                    if (tagged == null || tagged.isRemoving()) {
                        // commitAllowingStateLoss also commits after state has been saved, at the
                        // cost of losing the change if the activity is recreated from that saved
                        // state.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.atlantis_frame_fragmentcontainer, fragment, fragment.getClass().getCanonicalName())
                                .addToBackStack(fragment.getClass().getCanonicalName())
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    private void showFragmentWithBackStack(Fragment fragment) {
        // No same-class check and no reuse: every call adds an entry.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.atlantis_frame_fragmentcontainer, fragment, fragment.getClass().getCanonicalName())
                .addToBackStack(fragment.getClass().getCanonicalName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commitAllowingStateLoss();
    }

    /**
     * The current entry is popped first and this screen takes its place, so back skips over the
     * replaced screen.
     */
    private void showFragmentWithoutBackStack(Fragment fragment) {
        // With an empty stack this pops nothing, and the new screen simply gets the first entry.
        getSupportFragmentManager().popBackStackImmediate();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.atlantis_frame_fragmentcontainer, fragment, fragment.getClass().getCanonicalName())
                .addToBackStack(fragment.getClass().getCanonicalName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commitAllowingStateLoss();
    }

    private boolean isDifferentFromCurrentFragment(Fragment newFragment) {
        // With no entries, any screen counts as different, even the same class put in earlier
        // without an entry, such as auth.
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            return true;
        } else {
            Fragment currentFragment =
                    getSupportFragmentManager().findFragmentById(R.id.atlantis_frame_fragmentcontainer);
            if (currentFragment == null) {
                // When there are entries but the container is empty, the screen counts as the
                // same, so showFragment does nothing.
                return false;
            } else {
                String currentCanonicalClassName = currentFragment.getClass().getCanonicalName();
                // Screens are compared by canonical class name, ignoring case, and not by instance
                // or arguments. So a 724 call with other params is skipped while a 724 screen is
                // current.
                return !currentCanonicalClassName.equalsIgnoreCase(newFragment.getClass().getCanonicalName());
            }
        }
    }

    private void showDialogFragment(DialogFragment dialogFragment) {
        // Dialogs are tagged with their canonical class name and are shown outside the container
        // and the back stack.
        dialogFragment.show(getSupportFragmentManager(),
                dialogFragment.getClass().getCanonicalName());
    }
}
