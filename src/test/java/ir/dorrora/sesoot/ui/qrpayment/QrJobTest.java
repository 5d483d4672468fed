/*
 * Drives the QR payment flow from the home screen: camera access is granted, a code that is not a
 * payment code is scanned and refused with the invalid-barcode message, then a built shop code is
 * scanned, confirmed and paid by card. The payment the server's gateway recorded last is then
 * checked against the code's terminal, amount and STAN.
 */
package ir.dorrora.sesoot.ui.qrpayment;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.List;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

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
import ir.dorrora.sesoot.utils.Crc16;

/**
 * Job 23: a shop's QR code scanned from the home grid, checked, confirmed and paid; a code that
 * is not a payment code is refused first.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QrJobTest extends WithStandInServer {

    /** A shop's payment code: length, the JSON, and its CRC as QRValidator reads them. */
    private static String shopCode() {
        String data = "{\"MerName\":\"فروشگاه نمونه\",\"TermID\":\"21003173\",\"Amnt\":\"45000\",\"STAN\":\"100245\"}";
        // The length counts the UTF-16 chars of the JSON while the CRC runs over its UTF-8 bytes,
        // so with the Persian name the two measures differ; the CRC is written in lowercase hex
        // without leading zeros.
        return "QR," + data.length() + "," + data + ","
                + Integer.toHexString(Crc16.crc16(data.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aShopsCodeScannedConfirmedAndPaid() throws Exception {
        ActivityAtlantis activity = Hands.startAtHome();
        Hands.tapText(activity, activity.getString(R.string.qr_code));
        Hands.allowCamera(activity);
        FragmentQrPayment qr = Hands.await(activity, FragmentQrPayment.class);
        DecoratedBarcodeView camera = qr.getView().findViewById(R.id.barcode_scanner);

        // The refused scan comes first, on the same scanner view the valid code is scanned on
        // afterwards.
        Hands.scan(camera, "https://example.com/not-a-payment");
        Hands.awaitText(activity, activity.getString(R.string.bill_error_invalid_barcode));

        Hands.scan(camera, shopCode());
        FragmentQrConfirm confirm = Hands.await(activity, FragmentQrConfirm.class);
        assertEquals("فروشگاه نمونه", Hands.text(confirm.getView(), R.id.tvMerchantName));
        Hands.tap(confirm.getView().findViewById(R.id.btnConfirm));

        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        purchase.typeCard("6273534444555564").typePin2("33333").pay();
        assertEquals("تراکنش موفق", purchase.resultStatus());
        purchase.returnToApp();

        Hands.awaitText(activity, activity.getString(R.string.webview_payment_successful));
        List<Gateway.Payment> payments = server.gateway().payments();
        Gateway.Payment payment = payments.get(payments.size() - 1);
        assertEquals("3173", payment.merchantId());
        // The params join a leading 1 with the code's TermID, Amnt and STAN, separated by '|'.
        assertEquals("1|21003173|45000|100245", payment.paymentParams());
        assertEquals(45000, payment.amount());
    }
}
