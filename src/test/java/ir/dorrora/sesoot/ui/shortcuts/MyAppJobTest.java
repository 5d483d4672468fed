/*
 * Checks My App end to end. A top-up is first paid through PaymentManager so that it shows among
 * the last transactions. The test then fills an empty tile with a service, tries the same service
 * on a second tile, removes the first tile and pays the top-up again from the list. payWithCard
 * completes each purchase screen by card, and the final payment count and fields are read from the
 * server's gateway.
 */
package ir.dorrora.sesoot.ui.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import ir.dorrora.mobilepayment.PurchaseScreen;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.Gateway;
import ir.dorrora.sesoot.ui.Hands;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.paymentreceipt.FragmentPaymentReceipt;
import ir.dorrora.sesoot.ui.shortcuts.add.FragmentAddItem;
import ir.dorrora.sesoot.ui.shortcuts.delete.FragmentDeleteItem;

/**
 * Job 26: My App's tiles added (a service already there is refused) and removed, and the user's
 * last top-up paid again from the list of last transactions.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyAppJobTest extends WithStandInServer {

    /**
     * Asserts the success status before returning to the app, so a failed payment stops the test
     * at the purchase screen.
     */
    private static void payWithCard() {
        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        purchase.typeCard("6273534444555564").typePin2("33333").pay();
        assertEquals("تراکنش موفق", purchase.resultStatus());
        purchase.returnToApp();
    }

    /** Opens the add dialog on an empty tile and adds the service of the row. */
    private static void add(ActivityAtlantis activity, RecyclerView tiles, int tile, int service) {
        // Tile and service are row positions; the tile must show its empty card view, and the
        // purchase button on the service's row adds it.
        Hands.tap(Hands.row(tiles, tile).findViewById(R.id.cardviewEmpty));
        FragmentAddItem dialog = Hands.await(activity, FragmentAddItem.class);
        RecyclerView services = dialog.getView().findViewById(R.id.recyclerViewItems);
        Hands.tap(Hands.row(services, service).findViewById(R.id.btnPurchase));
    }

    @Test
    public void tilesAddedAndRemovedAndTheLastTopUpPaidAgain() {
        ActivityAtlantis activity = Hands.startAtHome();
        // Earlier, the user topped up 20,000 rials of MCI for their own number.
        PaymentManager.startChargePayment(activity, "1", "2", SignedIn.MSISDN, SignedIn.MSISDN,
                new PaymentManager.OnPaymentResultListener() {
                    @Override
                    public void onPaymentSuccessful(HashMap<String, String> result) {
                    }

                    @Override
                    public void onPaymentFailed(HashMap<String, String> result) {
                    }

                    @Override
                    public void onPaymentSecurityCompromised() {
                    }
                });
        // Pays on the purchase screen the call above opened.
        payWithCard();

        Hands.tap(activity.findViewById(R.id.menu_my_app));
        FragmentShortcuts myApp = Hands.await(activity, FragmentShortcuts.class);
        RecyclerView tiles = myApp.getView().findViewById(R.id.recyclerviewMyApp);
        // Waits until the grid has six rows before touching any of them.
        Hands.until("six tiles", () -> Hands.rows(tiles) == 6);

        String charity = activity.getString(R.string.mainscreen_charity);
        add(activity, tiles, 0, 5);
        // Checks that the text view exists before reading it, since the row may still show its
        // empty layout.
        Hands.until("the charity tile", () -> Hands.row(tiles, 0).findViewById(R.id.tvMyAppItem) != null
                && charity.equals(Hands.text(Hands.row(tiles, 0), R.id.tvMyAppItem)));

        // The same service again on the next tile.
        add(activity, tiles, 1, 5);
        // Adding row 5's service to a second tile is refused with the already-exists message.
        Hands.awaitText(activity, activity.getString(R.string.shortcut_item_exist));

        // A long press on the filled tile opens the delete dialog, and its OK button empties the
        // tile.
        Hands.row(tiles, 0).findViewById(R.id.cardviewFill).performLongClick();
        FragmentDeleteItem delete = Hands.await(activity, FragmentDeleteItem.class);
        Hands.tap(delete.getView().findViewById(R.id.btnOk));
        Hands.until("the tile emptied", () -> Hands.row(tiles, 0).findViewById(R.id.cardviewEmpty) != null);

        RecyclerView last = myApp.getView().findViewById(R.id.recyclerviewLastTransactions);
        // Exactly one last transaction, the top-up paid at the start.
        Hands.until("the last top-up", () -> Hands.rows(last) == 1);
        // Counted before paying again, so the check below proves exactly one new payment was made.
        int paid = server.gateway().payments().size();
        Hands.tap(Hands.row(last, 0).findViewById(R.id.btnPurchase));
        payWithCard();

        FragmentPaymentReceipt receipt = Hands.await(activity, FragmentPaymentReceipt.class);
        Hands.until("the receipt", () -> receipt.getView().findViewById(R.id.linearReceipt).isShown());
        List<Gateway.Payment> payments = server.gateway().payments();
        assertEquals(paid + 1, payments.size());
        Gateway.Payment payment = payments.get(payments.size() - 1);
        assertEquals("302", payment.merchantId());
        // The actual params serve as the failure message; only the prefix is fixed, with 20000 in
        // it as the amount.
        assertTrue(payment.paymentParams(), payment.paymentParams().startsWith("32|1|20000|"));
        assertEquals(20000, payment.amount());
    }
}
