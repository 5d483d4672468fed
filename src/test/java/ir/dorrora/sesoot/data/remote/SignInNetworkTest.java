/*
 * Drives AuthService's sign-in calls against the local StandInServer, blocking on each answer
 * through Reply. signUp registers a number, requires a reply without an error and stores the
 * returned guid in AppDataManager before the test goes on. One test plants a session id the server
 * never issued and checks, from the server's request log, that the profile call fails once, the
 * session is renewed exactly once, and the call is repeated with the new session. The other sends
 * a code that differs from the one the server issued and expects only an error.
 */
package ir.dorrora.sesoot.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.profile.ResponseGetProfile;
import ir.dorrora.sesoot.data.remote.model.auth.signup.ResponseUserSignup;
import ir.dorrora.sesoot.data.remote.model.auth.verify.ResponseVerifyCheck;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.StandInServer;

/**
 * Sign-in calls through the pinned TLS client, the native stand-in's URLs and the stand-in server.
 */
@RunWith(PhoneTestRunner.class)
public class SignInNetworkTest extends WithStandInServer {

    /**
     * The server runs for the whole class, so each test signs up its own number.
     */
    private static String signUp(String msisdn) {
        Reply<ResponseUserSignup> signup = new Reply<>();
        AuthService.getInstance().registerUser(RequestFactory.newSignupRequest(msisdn), signup);
        signup.await();
        assertNull(signup.error);
        String guid = signup.result.getData().getGuid();
        AppDataManager.getInstance().saveGuid(guid);
        return guid;
    }

    @Test
    public void expiredSessionIsRenewedAndTheRequestRepeated() {
        String guid = signUp("09351234567");
        Reply<ResponseVerifyCheck> check = new Reply<>();
        // lastCode gives the code the server issued for this guid, so this verification is
        // expected to succeed.
        AuthService.getInstance().checkVerifyCode(RequestFactory.newVerifyCheckRequest(server.lastCode(guid)), check);
        assertTrue(check.await().getData().isActivated());
        // Replaces the stored session with one the server does not know.
        AppDataManager.getInstance().saveSessionId("a-session-the-server-forgot");
        // Clearing the log leaves only the profile calls and the renewal to count below.
        server.clearRequests();

        Reply<ResponseGetProfile> profile = new Reply<>();
        AuthService.getInstance().getUserProfile(RequestFactory.newBaseDeviceRequest(), profile);
        assertEquals("09351234567", profile.await().getData().getProfile().getUserProfile().getMsisdn());

        List<StandInServer.ReceivedRequest> profileCalls = server.requests("v1/user/profile/get");
        // Two calls: the first is refused for its session, the second is the repeat after renewal.
        assertEquals(2, profileCalls.size());
        assertEquals("a-session-the-server-forgot", profileCalls.get(0).cookie());
        assertEquals(1, server.requests("v1/app/auth").size());
        String renewed = AppDataManager.getInstance().getSessionId();
        assertNotEquals("a-session-the-server-forgot", renewed);
        // The repeated call carries the renewed session that was also saved in AppDataManager.
        assertEquals(renewed, profileCalls.get(1).cookie());
    }

    @Test
    public void wrongVerificationCodeIsRefused() {
        String guid = signUp("09361234567");
        // Picks a code sure to differ from the issued one: "222222" if the server issued "111111",
        // otherwise "111111".
        String wrong = server.lastCode(guid).equals("111111") ? "222222" : "111111";

        Reply<ResponseVerifyCheck> check = new Reply<>();
        AuthService.getInstance().checkVerifyCode(RequestFactory.newVerifyCheckRequest(wrong), check);
        check.await();
        // A refused code comes through onError, so the result stays null.
        assertNull(check.result);
        assertEquals("کد تأیید نادرست است.", check.error);
    }
}
