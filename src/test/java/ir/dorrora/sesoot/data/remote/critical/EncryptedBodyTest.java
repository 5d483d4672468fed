/*
 * Sends the card-owner inquiry through MoneyTransferService against the local StandInServer and
 * checks both the answer and what the server received. signIn signs the number up and verifies it
 * only when the server reports it unverified; inquiry builds a request from fixed card
 * credentials; ask blocks on the service's listener and fails the test on timeout or onFailure.
 * The known destination must come back successful with the owner's name and a transaction id, and
 * the recorded request body must hold none of the card numbers or the guid in plain form. The
 * unknown destination must come back as an answer, not a failure, with result code "-14" and no
 * owner name.
 */
package ir.dorrora.sesoot.data.remote.critical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.Reply;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.data.remote.model.auth.signup.ResponseUserSignup;
import ir.dorrora.sesoot.data.remote.model.auth.verify.ResponseVerifyCheck;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.RequestCardOwnerInquiry;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.ResponseCardOwnerInquiry;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.data.remote.service.MoneyTransferService;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.StandInServer;

/**
 * The card-owner inquiry through the app's own NetworkAgent: the body leaves sealed with the key of
 * the asset cert.pfx, and the stand-in server opens it and answers the destination card's owner.
 */
@RunWith(PhoneTestRunner.class)
public class EncryptedBodyTest extends WithStandInServer {

    private static final String MSISDN = "09121234567";
    /** A card of the user's in stubs/server/gateway.json, with its PIN2, CVV2 and expiry. */
    private static final String SOURCE = "6037991234567893";
    /** A card whose owner stubs/server/cards.json names. */
    private static final String KNOWN_DESTINATION = "5892101111222234";
    /** A well-formed card number that no data file knows. */
    private static final String UNKNOWN_DESTINATION = "6037990000000006";

    /** Signs the number up and verifies it, as the app does; returns the guid. */
    private static String signIn() {
        Reply<ResponseUserSignup> signup = new Reply<>();
        AuthService.getInstance().registerUser(RequestFactory.newSignupRequest(MSISDN), signup);
        signup.await();
        assertNull(signup.error);
        String guid = signup.result.getData().getGuid();
        AppDataManager.getInstance().saveGuid(guid);
        // A number already verified skips the code check; the guid is saved either way.
        if (!signup.result.getData().isVerified()) {
            Reply<ResponseVerifyCheck> check = new Reply<>();
            // lastCode supplies the code the server issued for this guid, so activation is
            // expected.
            AuthService.getInstance().checkVerifyCode(RequestFactory.newVerifyCheckRequest(server.lastCode(guid)), check);
            assertTrue(check.await().getData().isActivated());
        }
        return guid;
    }

    /** The inquiry TransferManager builds: the source card typed in full, its credentials, the amount. */
    private static RequestCardOwnerInquiry inquiry(String guid, String destination) {
        RequestCardOwnerInquiry request = new RequestCardOwnerInquiry();
        request.setGuid(guid);
        // The amount is passed as a string.
        request.setAmount("250000");
        request.setOutboundCard(destination);
        request.setInboundCard(SOURCE);
        request.setPin2("12345");
        request.setCvv2("123");
        request.setExpireDate("0812");
        request.setMsisdn(MSISDN);
        request.setPlatform("0");
        return request;
    }

    /** Sends the inquiry with MoneyTransferService and waits for its answer. */
    private static ResponseCardOwnerInquiry ask(RequestCardOwnerInquiry request) throws InterruptedException {
        // The listener is an anonymous class, so it writes into one-element arrays; countDown
        // before await returns makes those writes visible to the test thread.
        CountDownLatch done = new CountDownLatch(1);
        ResponseCardOwnerInquiry[] answer = new ResponseCardOwnerInquiry[1];
        String[] failure = new String[1];
        MoneyTransferService.getInstance().makeCardOwnerInquiry(request, new MoneyTransferService.OnOwnerInquiryListener() {
            @Override
            public void onSuccess(ResponseCardOwnerInquiry response) {
                answer[0] = response;
                done.countDown();
            }

            @Override
            public void onFailure(String message) {
                failure[0] = message;
                done.countDown();
            }
        });
        // Up to 30 s is allowed before failing with no answer.
        if (!done.await(30, TimeUnit.SECONDS)) {
            fail("no answer to the owner inquiry");
        }
        // An onFailure message fails the test here, so callers only ever see an answer, which can
        // still be unsuccessful.
        if (failure[0] != null) {
            fail("owner inquiry failed: " + failure[0]);
        }
        return answer[0];
    }

    @Test
    public void ownerInquiryIsSealedAndAnsweredWithTheOwnersName() throws Exception {
        String guid = signIn();
        // Clearing the log makes the inquiry the only request counted below.
        server.clearRequests();

        ResponseCardOwnerInquiry response = ask(inquiry(guid, KNOWN_DESTINATION));

        assertNotNull(response);
        assertTrue(response.isSuccessful());
        // "0" is the result code of a successful inquiry.
        assertEquals("0", response.getResultCode());
        assertEquals("رضا محمدی", response.getOwnerName());
        assertFalse(TextUtils.isEmpty(response.getTransactionId()));

        // Exactly one request must reach the card-owner path.
        List<StandInServer.ReceivedRequest> calls = server.requests("/critical/card/owner");
        assertEquals(1, calls.size());
        String body = calls.get(0).body().trim();
        // The sealed body is checked by shape only: it is wrapped in single quotes and holds a
        // "#"; its content is not opened here.
        assertTrue(body.startsWith("'") && body.endsWith("'") && body.contains("#"));
        // Neither card number nor the guid may appear in the body as plain text.
        assertFalse(body.contains(KNOWN_DESTINATION));
        assertFalse(body.contains(SOURCE));
        assertFalse(body.contains(guid));
    }

    @Test
    public void unknownCardIsAnsweredWithNotFound() throws Exception {
        // No log is cleared since this test reads no recorded requests.
        String guid = signIn();

        ResponseCardOwnerInquiry response = ask(inquiry(guid, UNKNOWN_DESTINATION));

        assertNotNull(response);
        // A card the server does not know still reaches onSuccess, with isSuccessful false.
        assertFalse(response.isSuccessful());
        assertEquals("-14", response.getResultCode());
        assertEquals("کارت مقصد پیدا نشد", response.getResultDescription());
        // TextUtils.isEmpty accepts either a null or an empty owner name.
        assertTrue(TextUtils.isEmpty(response.getOwnerName()));
    }
}
