package ir.dorrora.sesoot.ui.atlantis;

import static ir.dorrora.sesoot.ui.Hands.await;
import static ir.dorrora.sesoot.ui.Hands.shown;
import static ir.dorrora.sesoot.ui.Hands.tap;
import static ir.dorrora.sesoot.ui.Hands.text;
import static ir.dorrora.sesoot.ui.Hands.type;
import static ir.dorrora.sesoot.ui.Hands.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import android.os.Looper;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.StandInServer;
import ir.dorrora.sesoot.ui.auth.menu.FragmentAuthMenu;
import ir.dorrora.sesoot.ui.auth.register.FragmentRegister;
import ir.dorrora.sesoot.ui.auth.verify.FragmentVerify;
import ir.dorrora.sesoot.ui.homepage.FragmentHomePage;
import ir.dorrora.sesoot.ui.invitefriends.mycode.FragmentMyInviteCode;
import ir.dorrora.sesoot.ui.invitefriends.redeem.FragmentRedeemInviteCode;
import ir.dorrora.sesoot.ui.onboarding.FragmentOnboardingMenu;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;

/**
 * Jobs 2 to 7: a new user goes from the app's first start through onboarding, sign-up with a phone
 * number and its SMS code, the session, the terms of use and the invite codes to home.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest extends WithStandInServer {

    /** The server's invite code of its known user. */
    private static final String SARA_CODE = "SARA724";

    @Before
    public void forgetRequests() {
        server.clearRequests();
    }

    /** Job 2: onboarding has four pages; skip goes to the last one, finish to sign-in. */
    @Test
    public void onboardingSkipsToItsLastPageAndFinishesAtSignIn() {
        ActivityAtlantis activity = PhoneLauncher.launch();
        assertNotNull(shown(activity, FragmentOnboardingMenu.class));
        ViewPager pages = activity.findViewById(R.id.viewpagerOnboarding);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        assertFalse(activity.findViewById(R.id.tvOnboardingFinish).isShown());

        pages.setCurrentItem(1);
        PhoneLauncher.settle();
        tap(activity.findViewById(R.id.tvOnboardingSkip));
        assertEquals(3, pages.getCurrentItem());
        assertFalse(activity.findViewById(R.id.tvOnboardingSkip).isShown());

        tap(activity.findViewById(R.id.tvOnboardingFinish));
        await(activity, FragmentAuthMenu.class);
        assertNotNull(await(activity, FragmentRegister.class));
        assertFalse(AppDataManager.getInstance().isAppFirstRun());
    }

    /** Job 3: a phone number is registered; the server sends it a code and the code page opens. */
    @Test
    public void aRegisteredNumberGetsItsCodeBySms() {
        ActivityAtlantis activity = startAtSignIn();
        type(activity, R.id.etPhoneNumber, "0912000");
        tap(activity.findViewById(R.id.fabConfirmPhone));
        assertNull("an invalid number is not sent", shown(activity, FragmentVerify.class));

        type(activity, R.id.etPhoneNumber, "09120000003");
        tap(activity.findViewById(R.id.fabConfirmPhone));
        await(activity, FragmentVerify.class);

        List<StandInServer.ReceivedRequest> signups = server.requests("v1/user/signup");
        assertEquals("09120000003", signups.get(signups.size() - 1).json().getAsJsonObject("data")
                .getAsJsonObject("signup_data").get("msisdn").getAsString());
        assertNotNull(server.lastCode("09120000003"));
        assertEquals("09120000003", AppDataManager.getInstance().getUserMsisdn());
        assertTrue(activity.findViewById(R.id.tv_timer).isShown());
    }

    /** Job 4: the code from the SMS, typed in, verifies the number and the user is signed in. */
    @Test
    public void theTypedCodeSignsTheUserIn() {
        ActivityAtlantis activity = registerNewNumber("09120000004");
        closePermissionExplanation(activity);
        type(activity, R.id.etVerifyCode, server.lastCode("09120000004"));
        tap(activity.findViewById(R.id.fabConfirmVerifyCode));

        await(activity, FragmentRedeemInviteCode.class);
        assertEquals(1, server.requests("v1/user/verification/check").size());
        assertTrue(AppDataManager.getInstance().isUserActivated());
    }

    /**
     * Job 4: with READ_SMS allowed (the explanation asks for it), the code is read from the
     * gateway's SMS and sent without typing.
     */
    @Test
    public void theCodeIsReadFromTheGatewaysSms() {
        SmsInbox inbox = SmsInbox.install();
        ActivityAtlantis activity = registerNewNumber("09120000005");
        allowReadingSms(activity);

        StandInServer.SentSms sms = server.lastSms("09120000005");
        inbox.receive("+98" + sms.gateway(), sms.text());
        // Only the last code sent verifies, so the next screen shows the SMS's code was read and sent.
        await(activity, FragmentRedeemInviteCode.class);
        assertTrue(AppDataManager.getInstance().isUserActivated());
    }

    /**
     * Job 4: the code can be sent again once the two-minute wait is over, not before; the new
     * code's SMS comes from the gateway the server names in its answer, and is read.
     */
    @Test
    public void theCodeIsSentAgainAfterTwoMinutes() {
        SmsInbox inbox = SmsInbox.install();
        ActivityAtlantis activity = registerNewNumber("09120000006");
        allowReadingSms(activity);
        StandInServer.SentSms first = server.lastSms("09120000006");
        View again = activity.findViewById(R.id.tv_request_code_again);
        assertFalse(again.isShown());
        assertTrue(activity.findViewById(R.id.tv_timer).isShown());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(again.isShown());
        // Two minutes pass. The phone's clock runs the countdown; the cooldown itself reads the
        // JVM's wall clock, which Robolectric does not move, so the recorded send time is moved
        // back instead.
        AppDataManager.getInstance().setLastSMSRequestTime(AppDataManager.getInstance().getTimeOfLastSmsSending() - 120000L);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(again.isShown());
        assertFalse(activity.findViewById(R.id.tv_timer).isShown());

        tap(again);
        until("the resend timer", () -> activity.findViewById(R.id.tv_timer).isShown());
        assertEquals(1, server.requests("v1/user/verification/send").size());
        StandInServer.SentSms second = server.lastSms("09120000006");
        assertNotEquals(first.code(), second.code());
        assertNotEquals(first.gateway(), second.gateway());

        inbox.receive("+98" + second.gateway(), second.text());
        // Only the last code sent verifies, so the next screen shows the SMS's code was read and sent.
        await(activity, FragmentRedeemInviteCode.class);
    }

    /**
     * Job 5: the session from v1/app/auth goes with every later request; when the server has
     * forgotten it (-110), the app gets a new one and asks again.
     */
    @Test
    public void aForgottenSessionIsRenewedAndTheRequestRepeated() {
        ActivityAtlantis activity = signInNewNumber("09120000007");
        assertEquals(1, server.requests("v1/app/auth").size());
        String session = server.requests("v1/app/auth").get(0).cookie();

        server.expireAllSessions();
        tap(activity.findViewById(R.id.btnRedeemLater));
        await(activity, FragmentMyInviteCode.class);
        until("the user's invite code", () -> !text(activity, R.id.tvMyInviteCode).isEmpty());

        assertEquals(2, server.requests("v1/app/auth").size());
        List<StandInServer.ReceivedRequest> asks = server.requests("v2/app/invite/mycode");
        assertEquals(2, asks.size());
        assertNotNull(asks.get(0).cookie());
        assertNotEquals(asks.get(0).cookie(), asks.get(1).cookie());
        assertNotEquals(session, asks.get(1).cookie());
    }

    /** Job 6: the terms of use open from the sign-in page in a browser tab. */
    @Test
    public void theTermsOfUseOpenInABrowserTab() {
        // The phone has a browser that shows custom tabs.
        ComponentName browser = new ComponentName("com.android.chrome", "org.chromium.chrome.browser.customtabs.CustomTabsConnectionService");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(browser);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(browser,
                new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        ActivityAtlantis activity = startAtSignIn();

        tap(activity.findViewById(R.id.tvAcceptTermsOfUse));
        until("the terms of use opened", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent tab = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://localhost:1443/web/rules", tab.getDataString());
        assertEquals(1, server.requests("v2/app/rules/get").size());
    }

    /** Job 7: after sign-up an invite code is redeemed, then my own code shows, then home. */
    @Test
    public void afterSignUpAnInviteCodeIsRedeemedThenMyCodeShowsThenHome() {
        ActivityAtlantis activity = signInNewNumber("09120000008");
        type(activity, R.id.etRedeemCode, SARA_CODE);
        tap(activity.findViewById(R.id.btnConfirm));

        await(activity, FragmentMyInviteCode.class);
        until("the user's invite code", () -> !text(activity, R.id.tvMyInviteCode).isEmpty());
        String myCode = text(activity, R.id.tvMyInviteCode);
        assertNotEquals(SARA_CODE, myCode);
        assertTrue(AppDataManager.getInstance().hasRedeemInviteCode());
        assertEquals(SARA_CODE, server.requests("v2/app/invite/join").get(0).json().get("invite_code").getAsString());

        tap(activity.findViewById(R.id.btnLetsgo));
        await(activity, FragmentHomePage.class);
        assertTrue(activity.findViewById(R.id.bottom_navigation_at).isShown());
    }

    // ---- the way there ----

    /** Launches the app for the first time and leaves the onboarding at once. */
    private static ActivityAtlantis startAtSignIn() {
        ActivityAtlantis activity = PhoneLauncher.launch();
        tap(activity.findViewById(R.id.tvOnboardingSkip));
        tap(activity.findViewById(R.id.tvOnboardingFinish));
        await(activity, FragmentRegister.class);
        return activity;
    }

    private static ActivityAtlantis registerNewNumber(String msisdn) {
        ActivityAtlantis activity = startAtSignIn();
        type(activity, R.id.etPhoneNumber, msisdn);
        tap(activity.findViewById(R.id.fabConfirmPhone));
        await(activity, FragmentVerify.class);
        return activity;
    }

    private static ActivityAtlantis signInNewNumber(String msisdn) {
        ActivityAtlantis activity = registerNewNumber(msisdn);
        closePermissionExplanation(activity);
        type(activity, R.id.etVerifyCode, server.lastCode(msisdn));
        tap(activity.findViewById(R.id.fabConfirmVerifyCode));
        await(activity, FragmentRedeemInviteCode.class);
        return activity;
    }

    /** The user reads the READ_SMS explanation and allows it. */
    private static void allowReadingSms(ActivityAtlantis activity) {
        FragmentPermissionDesc explanation = await(activity, FragmentPermissionDesc.class);
        assertEquals(activity.getString(R.string.permission_title_req_sms),
                ((android.widget.TextView) explanation.getView().findViewById(R.id.tvTitle)).getText().toString());
        tap(explanation.getView().findViewById(R.id.tvGrantConfirm));
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_SMS, asked.requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        PhoneLauncher.settle();
        assertNull(shown(activity, FragmentPermissionDesc.class));
    }

    /** The user turns away the READ_SMS explanation with the back key and types the code. */
    private static void closePermissionExplanation(ActivityAtlantis activity) {
        FragmentPermissionDesc explanation = await(activity, FragmentPermissionDesc.class);
        explanation.getDialog().onBackPressed();
        PhoneLauncher.settle();
        assertNull(shown(activity, FragmentPermissionDesc.class));
    }
}
