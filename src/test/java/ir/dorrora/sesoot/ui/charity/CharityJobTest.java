/*
 * Drives the charity flow from the home screen and checks the result at the payment gateway. The
 * test waits for the four centers to load, checks the name on one row, and tries an amount below
 * the minimum, which must bring up the invalid-amount message. It then pays 50000 on the purchase
 * screen with a card and PIN2. Finally it compares the receipt's trace number and the merchant,
 * params and amount of the newest gateway payment. The give helper runs twice on the same row, so
 * the amount dialog must open again after a refusal.
 */
package ir.dorrora.sesoot.ui.charity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import ir.dorrora.mobilepayment.PurchaseScreen;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.Gateway;
import ir.dorrora.sesoot.ui.Hands;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.paymentreceipt.FragmentPaymentReceipt;

/**
 * Job 24: the charity centers from the server, a center picked, an amount typed and paid; an
 * amount under the minimum is refused first.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CharityJobTest extends WithStandInServer {

    /** Taps the center of the row and types the amount into the dialog that opens; confirms it. */
    private static void give(ActivityAtlantis activity, RecyclerView centers, int row, String amount) {
        Hands.tap(Hands.row(centers, row).findViewById(R.id.relativeCharityCenter));
        FragmentCharityAmount dialog = Hands.await(activity, FragmentCharityAmount.class);
        ((EditText) dialog.getView().findViewById(R.id.etAmount)).setText(amount);
        Hands.tap(dialog.getView().findViewById(R.id.btnConfirmAmount));
    }

    @Test
    public void aGiftToACenterPaid() {
        ActivityAtlantis activity = Hands.startAtHome();
        Hands.tapText(activity, activity.getString(R.string.mainscreen_charity));
        FragmentCharityCenters screen = Hands.await(activity, FragmentCharityCenters.class);
        RecyclerView centers = screen.getView().findViewById(R.id.recyclerCharityCenters);
        // Rows are read only after the list holds exactly four, so the row lookup below never runs
        // on an adapter that is still empty while the server reply is pending.
        Hands.until("the centers", () -> Hands.rows(centers) == 4);
        assertEquals("انجمن یاری بیماران", Hands.text(Hands.row(centers, 1), R.id.tvCharityName));

        // 500 is below the minimum, so the flow stops at the error text and no payment is made
        // before the second try.
        give(activity, centers, 1, "500");
        Hands.awaitText(activity, activity.getString(R.string.charity_err_invalid_amount));

        give(activity, centers, 1, "50000");
        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        purchase.typeCard("6273534444555564").typePin2("33333").pay();
        assertEquals("تراکنش موفق", purchase.resultStatus());
        purchase.returnToApp();

        FragmentPaymentReceipt receipt = Hands.await(activity, FragmentPaymentReceipt.class);
        Hands.until("the receipt", () -> receipt.getView().findViewById(R.id.linearReceipt).isShown());
        // The newest payment is taken as the last element, which holds only if the gateway adds
        // payments in the order they arrive.
        List<Gateway.Payment> payments = server.gateway().payments();
        Gateway.Payment payment = payments.get(payments.size() - 1);
        assertEquals(payment.traceNum(), Hands.text(receipt.getView(), R.id.tvTraceNumber));
        assertEquals("7302", payment.merchantId());
        // The params end with the amount typed in the dialog, so the 50000 entered above must
        // reach the gateway unchanged.
        assertEquals("73|50000", payment.paymentParams());
        assertEquals(50000, payment.amount());
    }
}
