package ir.dorrora.sesoot.data.remote;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.signup.ResponseUserSignup;
import ir.dorrora.sesoot.data.remote.model.auth.token.ResponseGetToken;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;

/**
 * A phone on which the stand-in server's known user (09121234567, already verified on this
 * device) has signed in before, through the app's own sign-up and session calls; the next launch
 * opens home. Jobs other than sign-in start from here.
 */
public final class SignedIn {

    public static final String MSISDN = "09121234567";

    private SignedIn() {
    }

    public static void knownUser() {
        AppDataManager data = AppDataManager.getInstance();
        data.setFirstRunCompleted();
        Reply<ResponseUserSignup> signup = new Reply<>();
        AuthService.getInstance().registerUser(RequestFactory.newSignupRequest(MSISDN), signup);
        signup.await();
        assertNull(signup.error);
        assertTrue(signup.result.getData().isVerified());
        data.saveGuid(signup.result.getData().getGuid());
        data.saveUserMsisdn(MSISDN);
        Reply<ResponseGetToken> session = new Reply<>();
        AuthService.getInstance().getSessionId(RequestFactory.newBaseDeviceRequest(), session);
        session.await();
        assertNull(session.error);
        data.saveSessionId(session.result.getData().getToken().getSessionId());
        data.setHasRedeemInviteCode();
    }
}
