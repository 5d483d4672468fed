/*
 * Hosts one service screen at a time in a single fragment container. It picks the screen by asking
 * a shared presenter to read the map stored under "extras" in the launching intent. On the first
 * resume it attaches itself to the presenter, which then calls back into setTitleAndImage, the
 * rotation methods and one navigate method. Each navigate method builds a fragment and hands it to
 * showServiceFragment. The toolbar title can later be overwritten through updatePageTitle or
 * updatePageSubtitle, and back handling can be replaced through setBackPressListener. On destroy
 * the activity detaches from the presenter and drops its reference.
 */
package ir.dorrora.sesoot.ui.showservice;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import butterknife.BindView;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.service.MerchantReportService;
import ir.dorrora.sesoot.data.remote.service.StockHolderService;
import ir.dorrora.sesoot.ui.aboutus.FragmentAboutUs;
import ir.dorrora.sesoot.ui.auth.FragmentAuth;
import ir.dorrora.sesoot.ui.base.activity.BaseActivity;
import ir.dorrora.sesoot.ui.bet.mainmenu.FragmentBetMainMenu;
import ir.dorrora.sesoot.ui.bill.menu.FragmentBillMenu;
import ir.dorrora.sesoot.ui.cardbalance.mainscreen.FragmentCardBalance;
import ir.dorrora.sesoot.ui.charge.FragmentChargePurchase;
import ir.dorrora.sesoot.ui.charity.menu.FragmentCharityMenu;
import ir.dorrora.sesoot.ui.internet.mciinternet.FragmentMciInternet;
import ir.dorrora.sesoot.ui.internet.menu.FragmentInternetMenu;
import ir.dorrora.sesoot.ui.internet.mtninternet.menu.FragmentMtnInternetMenu;
import ir.dorrora.sesoot.ui.invitefriends.menu.FragmentInviteChallenge;
import ir.dorrora.sesoot.ui.moneytransfer.menu.FragmentMoneyTransferMenu;
import ir.dorrora.sesoot.ui.news.FragmentNews;
import ir.dorrora.sesoot.ui.report.menu.FragmentReportMenu;
import ir.dorrora.sesoot.ui.sepcard.menu.FragmentSepcardMenu;
import ir.dorrora.sesoot.ui.setting.FragmentSettings;
import ir.dorrora.sesoot.ui.share.FragmentShareApp;
import ir.dorrora.sesoot.ui.trafficplan.FragmentTrafficPlan;
import ir.dorrora.sesoot.ui.userprofile.profile.FragmentUserProfile;
import ir.dorrora.sesoot.ui.wallet.FragmentWallet;
import ir.dorrora.sesoot.ui.webview.model.WebNavigationContract;
import ir.dorrora.sesoot.ui.webview.ui.FragmentWebView;
import ir.dorrora.sesoot.utils.DisplayUtils;

public class ActivityShowService extends BaseActivity implements ShowServiceContract.ViewContract {

    @BindView(R.id.coordinatorShowService)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.appbarShowService)
    AppBarLayout appBarLayout;

    @BindView(R.id.tvToolbarTitle)
    ParsiTextView tvToolbarTitle;
    @BindView(R.id.imgToolbarTitle)
    AppCompatImageView imgToolbarIcon;

    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    private ShowServiceContract.PresenterContract presenter;

    /**
     * Set only by showServiceFragment, and read there to tell whether the screen being replaced is
     * the auth fragment.
     */
    private Fragment currentFragment = null;

    /**
     * When non-null, it takes over both the back key and the toolbar up arrow; null means the
     * default activity back behaviour.
     */
    private ShowServiceContract.OnBackPressListener backPressListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_show_service);
    }

    @Override
    protected void onResume() {
        super.onResume();

        setupToolbar();

        // The null check makes the presenter dispatch run once per activity instance, so resuming
        // after another activity does not rebuild the service fragment; onDestroy resets the field
        // to null. The launching intent must carry extras with a Serializable under "extras",
        // otherwise getExtras() returns null and this line throws.
        if (presenter == null) {
            presenter = PresenterShowServices.getInstance();
            presenter.attachView(this);
            presenter.onNewServiceRequested(getIntent().getExtras().getSerializable("extras"));
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void lockScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockScreenRotation() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Re-runs the presenter's decision with the same intent extras, so the auth check is evaluated
     * again against the current activation state. The presenter must already be set, meaning
     * onResume has run and onDestroy has not.
     */
    public void navigateToRequestedService() {
        presenter.onNewServiceRequested(getIntent().getExtras().getSerializable("extras"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to each fragment the support manager holds, so a fragment that
        // started a request through this activity still receives the result. Null entries in the
        // list are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void hideAppBarLayout() {
        appBarLayout.setVisibility(View.GONE);
    }

    public void showAppBarLayout() {
        appBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        DisplayUtils.showErrorMessage(this, message);
    }

    @Override
    public void setTitleAndImage(String title, int imageResource) {
        // Re-registers the toolbar as the action bar before changing its title.
        setSupportActionBar(toolbar);

        // setOutlineProvider and setElevation exist only from API 21 on; clearing both removes the
        // app bar's shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOutlineProvider(null);
            appBarLayout.setElevation(0);
        }

        // Blanking the built-in title leaves tvToolbarTitle and the icon as the only title shown.
        toolbar.setTitle("");
        tvToolbarTitle.setText(title);
        imgToolbarIcon.setImageResource(imageResource);
    }

    @Override
    public void navigateToWebView(WebNavigationContract webNavigationContract) {
        showServiceFragment(FragmentWebView.newInstance(webNavigationContract));
    }

    @Override
    public void navigateToAuth() {
        showServiceFragment(FragmentAuth.newInstance());
    }

    @Override
    public void navigateToMoneyTransferPage() {
        showServiceFragment(FragmentMoneyTransferMenu.newInstance());
    }

    @Override
    public void navigateToWallet() {
        showServiceFragment(FragmentWallet.newInstance());
    }

    @Override
    public void navigateToChargePurchase() {
        showServiceFragment(FragmentChargePurchase.newInstance());
    }

    @Override
    public void navigateToBillPayment() {
        // The int passed to FragmentBillMenu is the only difference between the bill payment,
        // social service bill and mobile balance entries, which pass 0, 1 and 2.
        showServiceFragment(FragmentBillMenu.newInstance(0));
    }

    @Override
    public void navigateToAllInternetPackages() {
        showServiceFragment(FragmentInternetMenu.newInstance());
    }

    @Override
    public void navigateToMtnInternetPuchase() {
        showServiceFragment(FragmentMtnInternetMenu.newInstance());
    }

    @Override
    public void navigateToTrafficPlanPurchase() {
        showServiceFragment(FragmentTrafficPlan.newInstance());
    }

    @Override
    public void navigateToMobileBalanceCheck() {
        showServiceFragment(FragmentBillMenu.newInstance(2));
    }

    @Override
    public void navigateToSocialServiceBillPayment() {
        showServiceFragment(FragmentBillMenu.newInstance(1));
    }

    @Override
    public void navigateToUserProfile() {
        showServiceFragment(FragmentUserProfile.newInstance());
    }

    @Override
    public void navigateToNews() {
        showServiceFragment(FragmentNews.newInstance());
    }

    @Override
    public void navigateToReports() {
        showServiceFragment(FragmentReportMenu.newInstance());
    }

    @Override
    public void navigateToAboutUs() {
        showServiceFragment(FragmentAboutUs.newInstance());
    }

    @Override
    public void navigateToShare() {
        showServiceFragment(FragmentShareApp.newInstance());
    }

    @Override
    public void navigateToBet() {
        showServiceFragment(FragmentBetMainMenu.newInstance());
    }

    @Override
    public void navigateToSettings() {
        showServiceFragment(FragmentSettings.newInstance());
    }

    @Override
    public void navigateToSepCard() {
        showServiceFragment(FragmentSepcardMenu.newInstance());
    }

    @Override
    public void navigateToMciInternet() {
        showServiceFragment(FragmentMciInternet.newInstance());
    }

    @Override
    public void navigateToCardBalance() {
        showServiceFragment(FragmentCardBalance.newInstance());
    }

    @Override
    public void navigateToInsurance() {

    }

    @Override
    public void navigateToInviteFriends() {
        showServiceFragment(FragmentInviteChallenge.newInstance());
    }

    @Override
    public void navigateToStakeHolders() {
        // The stakeholder and merchant report screens are not dedicated fragments;
        // getRegularWebViewFragment builds a web view fragment for the URL supplied by each
        // service class.
        showServiceFragment(getRegularWebViewFragment(StockHolderService.getUrl()));
    }

    @Override
    public void navigateToCharity() {
        showServiceFragment(FragmentCharityMenu.newInstance());
    }

    @Override
    public void navigateToMerchantReports() {
        showServiceFragment(getRegularWebViewFragment(MerchantReportService.getUrl()));
    }

    @Override
    public void navigateToVote() {

    }

    @Override
    public void showEnvironmentVulnerableMessage(String message) {

    }


    /**
     * Replaces whatever is in the container with the given fragment. The transaction does not call
     * addToBackStack, so back does not undo this replacement itself.
     */
    public void showServiceFragment(Fragment fragment) {
        // When leaving the auth screen, every back stack entry is popped synchronously before the
        // replacement, so no entry pushed during auth stays under the new service. For example,
        // with 3 entries the loop calls popBackStackImmediate three times.
        if (currentFragment != null && currentFragment instanceof FragmentAuth) {
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < backStackCount; i++) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
        currentFragment = fragment;
        // The tag is the fragment's canonical class name, so the fragment can be found again by
        // class through findFragmentByTag. commitAllowingStateLoss lets the commit run even after
        // the activity's state has been saved, but the change is then lost if the activity is
        // restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragment.getClass().getCanonicalName()).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // A registered listener fully replaces default handling: super.onBackPressed is not
        // called, so the listener must finish or pop itself if that is needed.
        if (backPressListener != null) {
            backPressListener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching stops the shared presenter from calling into this destroyed activity. Nulling
        // the field lets the next instance's onResume attach afresh.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through the same back logic, including any registered
        // listener; returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    /**
     * Use this method to update toolbar texts with new titles
     */
    public void updatePageSubtitle(@Nullable String title1, @Nullable String title2) {
        // Both parts must be non-empty, otherwise the current title stays as it is. For "Bill" and
        // "Paid" the view shows "Bill" on one line and "Paid" on the next, joined by a CRLF. The
        // null check covers calls made before the views are bound.
        if (tvToolbarTitle != null && !TextUtils.isEmpty(title1) && !TextUtils.isEmpty(title2)) {
            tvToolbarTitle.setText(title1 + "\r\n" + title2);
        }
    }

    public void updatePageTitle(@Nullable String title) {
        // A null or empty title leaves the current text in place.
        if (tvToolbarTitle != null && !TextUtils.isEmpty(title)) {
            tvToolbarTitle.setText(title);
        }
    }

    public ShowServiceContract.OnBackPressListener getBackPressListener() {
        return backPressListener;
    }

    public void setBackPressListener(ShowServiceContract.OnBackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }
}
