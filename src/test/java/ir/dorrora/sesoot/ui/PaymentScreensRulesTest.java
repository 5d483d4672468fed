package ir.dorrora.sesoot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import java.io.Reader;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.dorrora.mobilepayment.binder.SepPaymentService;
import ir.dorrora.paymentservices.req.IPaymentRequest;
import ir.dorrora.paymentservices.res.IPaymentResponseHandler;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutsItemsRepository;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.data.remote.model.charge.ResponseChargeService;
import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.ApiError;
import ir.dorrora.sesoot.standin.StandInServer;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.atlantis.AtlantisContract;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.bill.service.PresenterServiceBillPayment;
import ir.dorrora.sesoot.ui.bill.service.ServiceBillPaymentContract;
import ir.dorrora.sesoot.ui.charge.ChargeContract;
import ir.dorrora.sesoot.ui.charge.ChargePresenter;
import ir.dorrora.sesoot.ui.charge.FragmentCharge;
import ir.dorrora.sesoot.ui.charity.CharityCentersContract;
import ir.dorrora.sesoot.ui.charity.FragmentCharityAmount;
import ir.dorrora.sesoot.ui.charity.FragmentCharityCenters;
import ir.dorrora.sesoot.ui.charity.PresenterCharityCenters;
import ir.dorrora.sesoot.ui.internet.mci.MciInternetContract;
import ir.dorrora.sesoot.ui.internet.mci.PresenterMciInternet;
import ir.dorrora.sesoot.ui.internet.menu.InternetMenuContract;
import ir.dorrora.sesoot.ui.internet.menu.PresenterInternetMenu;
import ir.dorrora.sesoot.ui.internet.mtn3g4g.MtnInternetContract;
import ir.dorrora.sesoot.ui.internet.mtntdlte.PresenterMtnTdlte;
import ir.dorrora.sesoot.ui.internet.rightel.PresenterRightelInternet;
import ir.dorrora.sesoot.ui.internet.rightel.RightelInternetContract;
import ir.dorrora.sesoot.ui.qrpayment.FragmentQrPayment;
import ir.dorrora.sesoot.ui.qrpayment.PresenterQrPayment;
import ir.dorrora.sesoot.ui.qrpayment.PurchaseData;
import ir.dorrora.sesoot.ui.qrpayment.QrPaymentContract;
import ir.dorrora.sesoot.ui.shortcuts.PresenterShortcuts;
import ir.dorrora.sesoot.ui.shortcuts.ShortcutsContract;
import ir.dorrora.sesoot.ui.webview.PresenterWebView;
import ir.dorrora.sesoot.ui.webview.WebViewContract;
import ir.dorrora.sesoot.utils.Crc16;

/**
 * Rules the payment screens rest on: the operator a number belongs to, package filters, bill ids,
 * QR codes, the charity minimum and the six tiles of My App. Presenters are driven through their
 * contracts with recording stand-ins of their views; where a screen hands a payment on, its real
 * fragment does, and a stand-in of the payment service keeps what the gateway would be asked.
 */
@RunWith(PhoneTestRunner.class)
public class PaymentScreensRulesTest extends WithStandInServer {

    /**
     * The user's own number in several tests: the top-up screen selects filter index 1 for it and
     * lists the catalog's top-ups under operator key "2".
     */
    private static final String MTN_USER = "09351234567";

    /** The stand-in server's data: products, packages, charity centers. */
    private static JsonObject catalog;
    /** The gateway's data: where it reads the amount of each kind of payment. */
    private static JsonObject gateway;

    /**
     * Runs once before any test. Both paths are relative, so they resolve against the working
     * directory and expect a stubs/server folder there.
     */
    @BeforeClass
    public static void readData() throws Exception {
        catalog = readJson(Path.of("stubs", "server", "catalog.json"));
        gateway = readJson(Path.of("stubs", "server", "gateway.json"));
    }

    /**
     * Catalog operator keys run one above the filter index: index 1 pairs with key "2" and index 2
     * with key "3".
     */
    @Test
    public void topUpStartsAtTheOwnNumbersOperatorAndFollowsTheTypedNumber() throws Exception {
        // A number of no known operator starts at the first (MCI).
        AppDataManager.getInstance().saveUserMsisdn("09611234567");
        RecordingView unknown = new RecordingView();
        ChargeContract.PresenterContract first = newInstance(ChargePresenter.class);
        first.attachView(unknown.as(ChargeContract.ViewContract.class));
        // The filter selection is made inside attachView, so last() can read it straight away; the
        // package list comes later and has to be awaited.
        assertEquals(0, (int) unknown.last("setSimCardFilterSelected").arg(0));
        unknown.await("showChargePackages");
        // Detached before the saved number changes, so the next presenter starts from the number
        // it reads for itself.
        first.detachView();

        // An MTN user starts at MTN with MTN's own top-ups, the amazing ones after the normal ones.
        AppDataManager.getInstance().saveUserMsisdn(MTN_USER);
        RecordingView charge = new RecordingView();
        ChargeContract.PresenterContract presenter = newInstance(ChargePresenter.class);
        presenter.attachView(charge.as(ChargeContract.ViewContract.class));
        // There is one filter per operator, three in all.
        assertEquals(3, ((List<?>) charge.last("showSimCardFilters").arg(0)).size());
        assertEquals(1, (int) charge.last("setSimCardFilterSelected").arg(0));
        RecordingView.Call shown = charge.await("showChargePackages");
        // topUps gives the expected order: the operator's normal list, then its wow list.
        assertEquals(topUps("2"), ids(shown.<List<ResponseChargeService.Package>>arg(0)));
        // The second argument is the pay button's background, which matches the selected operator.
        assertEquals(R.drawable.bg_btn_mtnirancell, (int) shown.arg(1));

        // Typing: a few digits decide nothing; a Rightel prefix turns to Rightel once; a prefix of
        // no operator keeps the choice.
        charge.clear();
        presenter.onPhoneNumeberTextChanged("09");
        presenter.onPhoneNumeberTextChanged("0961");
        // Neither "09" nor "0961" picks an operator, so no selection is made at all.
        assertFalse(charge.called("setSimCardFilterSelected"));
        presenter.onPhoneNumeberTextChanged("0921");
        presenter.onPhoneNumeberTextChanged("09211");
        presenter.onPhoneNumeberTextChanged("0921123");
        // The longer numbers that follow keep the same prefix and do not select again, so the
        // selection is made once and the packages reload once.
        assertEquals(1, charge.count("setSimCardFilterSelected"));
        assertEquals(2, (int) charge.last("setSimCardFilterSelected").arg(0));
        assertEquals(1, charge.count("showChargePackages"));
        assertEquals(topUps("3"), ids(charge.last("showChargePackages").<List<ResponseChargeService.Package>>arg(0)));

        // A contact's number in any usual form becomes the field's number.
        presenter.onNewContactSelected("+98 921 123 4567", "علی");
        // The country code +98 becomes a leading 0 and the spaces are dropped, which gives the
        // 11-digit form.
        assertEquals("09211234567", charge.last("setPhoneNumber").arg(0));
        assertEquals("علی", charge.last("showMessageContactNameSelected").arg(0));

        // Only a whole number is topped up; the payment names the operator, the top-up and the
        // number, and is paid from the user's own number.
        ResponseChargeService.Package topUp = charge.last("showChargePackages").<List<ResponseChargeService.Package>>arg(0).get(0);
        // answer() sets what the proxy returns for a getter on the view; the presenter reads the
        // number from there, not from the earlier text changes.
        charge.answer("getEnteredPhoneNumber", "0921123");
        presenter.onChargePackegePurchaseClick(topUp);
        assertTrue(charge.called("showInvalidNumberError"));
        assertFalse(charge.called("navigateToChargePayment"));
        charge.answer("getEnteredPhoneNumber", "09211234567");
        presenter.onChargePackegePurchaseClick(topUp);
        RecordingView.Call payment = charge.last("navigateToChargePayment");
        // The arguments are, in order: the operator key, the product id, the payer's own number
        // and the number to top up. The fifth argument is passed on without being checked.
        assertEquals(Arrays.asList("3", topUp.getId(), MTN_USER, "09211234567"), payment.args.subList(0, 4));

        // The screen hands the gateway the operator's merchant and the top-up it prices.
        ActivityAtlantis activity = PhoneLauncher.launch();
        // Installed before the screen acts, so its bind finds the desk.
        PaymentDesk desk = PaymentDesk.install();
        // The fragment is never added to the activity; only its activity field is set.
        FragmentCharge screen = onActivity(new FragmentCharge(), activity);
        screen.navigateToChargePayment(payment.arg(0), payment.arg(1), payment.arg(2), payment.arg(3), payment.arg(4));
        Bundle request = desk.await();
        assertEquals("303", request.getString("merchant_id"));
        assertEquals(MTN_USER, request.getString("user_msisdn"));
        // The -1 limit keeps trailing empty fields, so the indexes match the positions
        // gateway.json gives.
        String[] fields = request.getString("payment_params").split("\\|", -1);
        // The params are the service type "30", then the operator, the product and the target
        // number.
        assertEquals(Arrays.asList("30", "3", topUp.getId(), "09211234567"), Arrays.asList(fields));
        assertEquals("product", gatewayService("30").get("amount").getAsString());
        // For type 30 the gateway reads the price from a product, so the field index it names has
        // to hold the top-up's id.
        assertEquals(topUp.getId(), fields[gatewayService("30").get("field").getAsInt()]);
        presenter.detachView();
    }

    /**
     * Each user's own number opens exactly one internet page, and the bottom bar switches tabs
     * without showing the same tab twice.
     */
    @Test
    public void internetMenuOpensTheOwnNumbersOperatorAndEachTabOnce() {
        // Each row is an own number and the page method expected for it.
        String[][] users = {{"09121234567", "showMCIInternetPage"}, {MTN_USER, "showMTNInternetPage"},
                {"09211234567", "showRightelInternetPage"}};
        for (String[] user : users) {
            AppDataManager.getInstance().saveUserMsisdn(user[0]);
            RecordingView menu = new RecordingView();
            // getInstance returns a shared presenter, so each round detaches before the next one
            // attaches.
            PresenterInternetMenu presenter = PresenterInternetMenu.getInstance();
            presenter.attachView(menu.as(InternetMenuContract.ViewContract.class));
            presenter.onPageLoadCompleted();
            menu.await(user[1]);
            assertEquals(4, ((List<?>) menu.last("showOptionsMenu").arg(0)).size());
            // The number is the assertion message, so a failure names the user.
            assertEquals(user[0], 1, pagesShown(menu));
            presenter.detachView();
        }

        // The bottom bar's ids run from Rightel (0) to MCI (3); the tab shown is not shown again.
        AppDataManager.getInstance().saveUserMsisdn(MTN_USER);
        RecordingView menu = new RecordingView();
        PresenterInternetMenu presenter = PresenterInternetMenu.getInstance();
        presenter.attachView(menu.as(InternetMenuContract.ViewContract.class));
        presenter.onPageLoadCompleted();
        menu.await("showMTNInternetPage");
        menu.clear();
        // Id 2 is the tab already showing for this user, so clicking it shows no page.
        presenter.onOptionItemClick(2);
        assertEquals(0, pagesShown(menu));
        String[] pages = {"showRightelInternetPage", "showTdlteInternetPage", "showMTNInternetPage", "showMCIInternetPage"};
        for (int id = 0; id < pages.length; id++) {
            menu.clear();
            presenter.onOptionItemClick(id);
            // The second click hits the tab the first one opened, so only one page call is
            // recorded.
            presenter.onOptionItemClick(id);
            assertEquals(1, pagesShown(menu));
            assertTrue(menu.called(pages[id]));
        }
        presenter.detachView();
    }

    /**
     * The arguments are the provider id, the network's charge type, the default duration index and
     * the pay button expected on that page.
     */
    @Test
    public void internetPackagesAreFilteredBySimTypeAndDuration() throws Exception {
        AppDataManager.getInstance().saveUserMsisdn(MTN_USER);
        check(newInstance(PresenterMciInternet.class), MciInternetContract.ViewContract.class, "1", "8", 1, R.drawable.bg_btn_mci);
        // Reached by name rather than through an import; newInstance then opens its no-argument
        // constructor.
        check(newInstance(Class.forName("ir.dorrora.sesoot.ui.internet.mtn3g4g.PresenterMtn3g4g")),
                MtnInternetContract.ViewContract.class, "2", "3", 1, R.drawable.bg_btn_mtnirancell);
        check(newInstance(PresenterMtnTdlte.class), MtnInternetContract.ViewContract.class, "2", "7", 2, R.drawable.bg_btn_mtnirancell);
        check(newInstance(PresenterRightelInternet.class), RightelInternetContract.ViewContract.class, "3", "12", 1, R.drawable.bg_btn_rightel);
    }

    @Test
    public void billIdAndPaymentIdAreCheckedBeforePaymentTypedOrScanned() throws Exception {
        // An electricity bill (type digit 2) of 12,345,000 rials, year 3, period 04.
        String billId = withCheckDigit("12345678902");
        String paymentId = paymentId(billId, "12345304");
        assertTrue(gatewayTakes(billId, paymentId));

        RecordingView bill = new RecordingView();
        PresenterServiceBillPayment presenter = new PresenterServiceBillPayment();
        presenter.attachView(bill.as(ServiceBillPaymentContract.ViewContract.class));

        // Typed: the bill id first (its check digit, a type digit other than 0), then the
        // payment id against it (its own check digit, then the pair's); leading zeros don't count.
        String typeZero = withCheckDigit("12345678900");
        // The wrong inputs are empty, too short, a bad check digit, and a correct check digit on
        // type 0.
        for (String wrong : new String[]{"", "12345", flipLast(billId), typeZero}) {
            bill.clear();
            bill.answer("getEnteredBillId", wrong).answer("getEnteredBillPaymentId", paymentId);
            presenter.onPaymentClick();
            // Apart from the getters it reads, the presenter makes only one call: the bill id
            // error.
            assertEquals(wrong, Arrays.asList("showErrorOnBillId"), new ArrayList<>(callsBut(bill, "getEntered")));
        }
        String ownCheckOff = flipLast(withCheckDigit("12345304"));
        // The payment id's own check digit is wrong, but the pair digit is worked out for those
        // very digits, so only the own-digit rule can reject it.
        ownCheckOff += withCheckDigit(billId + ownCheckOff).charAt(billId.length() + ownCheckOff.length());
        for (String wrong : new String[]{"", "123", flipLast(paymentId), ownCheckOff}) {
            bill.clear();
            bill.answer("getEnteredBillId", billId).answer("getEnteredBillPaymentId", wrong);
            presenter.onPaymentClick();
            assertEquals(wrong, Arrays.asList("showErrorOnBillPaymentId"), new ArrayList<>(callsBut(bill, "getEntered")));
            // The gateway rejects each of these too.
            assertFalse(gatewayTakes(billId, wrong));
        }
        bill.clear();
        bill.answer("getEnteredBillId", billId).answer("getEnteredBillPaymentId", "000" + paymentId);
        presenter.onPaymentClick();
        // The three leading zeros are dropped before the payment id is passed on.
        assertEquals(Arrays.asList(billId, paymentId), bill.last("navigateToBillPayment").args.subList(0, 2));

        // Scanned: 26 digits, the bill id and the payment id each zero-padded to 13.
        String small = paymentId(billId, "450304");
        // The 12-digit bill id gets one leading zero; the payment id gets as many as it lacks to
        // reach 13.
        String barcode = pad13(billId) + pad13(small);
        bill.clear();
        presenter.onNewBillScanned(barcode);
        // The bill id is passed on still padded, while the payment id loses its zeros.
        assertEquals(Arrays.asList(pad13(billId), small), bill.last("navigateToBillPayment").args.subList(0, 2));
        assertTrue(gatewayTakes(pad13(billId), small));
        bill.clear();
        presenter.onNewBillScanned(pad13(billId) + pad13(flipLast(small)));
        presenter.onNewBillScanned(pad13(flipLast(billId)) + pad13(small));
        // A bad check digit in either half gives the invalid barcode error.
        assertEquals(2, bill.count("showInvalidBarcodeError"));
        assertFalse(bill.called("navigateToBillPayment"));
        bill.clear();
        presenter.onNewBillScanned("HTTPS://EXAMPLE/" + barcode);
        presenter.onNewBillScanned(barcode.substring(1));
        presenter.onNewBillScanned("");
        // A prefixed string, 25 digits and an empty scan lead to no view call at all: no error and
        // no navigation.
        assertEquals(new HashSet<>(), bill.names());

        // A page's bill payment reports back the bill's amount, as the gateway charges it.
        SignedIn.knownUser();
        RecordingView page = new RecordingView();
        // The shared shell presenter gets a throwaway view before the page tries to pay.
        PresenterAtlantis.getInstance().attachView(new RecordingView().as(AtlantisContract.ViewContract.class));
        PresenterWebView web = new PresenterWebView();
        web.attachView(page.as(WebViewContract.ViewContract.class));
        HashMap<Serializable, Serializable> params = new HashMap<>();
        params.put("key_url", "https://localhost:1443/web/bills?");
        params.put("key_callback_url", "https://localhost:1443/web/bills/done?");
        web.onNewWebNavigationRequested(params);
        // The seppay address is not loaded as a page. It becomes navigateToPayment with merchant
        // "304", reference "77" and the rest as params.
        assertFalse(web.isAllowedToLoadNewAddress("seppay://304/77/40|" + billId + "|" + paymentId));
        RecordingView.Call pay = page.last("navigateToPayment");
        assertEquals(Arrays.asList("304", "77", "40|" + billId + "|" + paymentId), pay.args.subList(0, 3));
        HashMap<String, String> paid = new HashMap<>();
        paid.put("merchant_ref_num", "9001");
        paid.put("user_ref_num", "51");
        ((PaymentManager.OnPaymentResultListener) pay.arg(3)).onPaymentSuccessful(paid);
        // The test waits for a second gotoUrl, which carries the callback.
        RecordingView.await(() -> page.count("gotoUrl") == 2);
        String callback = page.last("gotoUrl").arg(0);
        assertTrue(callback, callback.startsWith("https://localhost:1443/web/bills/done?mpin=304&res_num=77&"));
        // The amount in the callback is the one the gateway reads from the payment id, so 12345
        // thousand becomes 12345000.
        assertTrue(callback, callback.endsWith("&amount=" + gatewayBillAmount(paymentId)));
        assertEquals(12345000L, gatewayBillAmount(paymentId));
        web.detachView();
    }

    /**
     * A QR code has to pass its length and CRC checks before it is shown, and when paid, its
     * amount and terminal land where the gateway reads them.
     */
    @Test
    public void qrCodeIsCheckedThenPaidWithAmountAndTerminalWhereTheGatewayReadsThem() throws Exception {
        SignedIn.knownUser();
        RecordingView qr = new RecordingView();
        PresenterQrPayment presenter = new PresenterQrPayment();
        presenter.attachView(qr.as(QrPaymentContract.ViewContract.class));

        // A code whose CRC or length does not match is refused; a good one is shown for confirming.
        String good = qrCode("{\"MerName\":\"فروشگاه نمونه\",\"TermID\":\"21004567\",\"Amnt\":\"25000\",\"STAN\":\"000123\"}");
        // Only the CRC after the last comma is replaced with "0"; the rest of the code stays
        // valid.
        presenter.onNewQRScanned(good.substring(0, good.lastIndexOf(',')) + ",0");
        presenter.onNewQRScanned("");
        // Exactly one of the two bad scans raises the invalid code error.
        assertEquals(1, qr.count("showInvalidQRcodeError"));
        assertFalse(qr.called("showConfirmDialog"));
        presenter.onNewQRScanned(good);
        PurchaseData purchase = qr.last("showConfirmDialog").arg(0);
        assertEquals("فروشگاه نمونه", purchase.getMerchantName());

        // Confirming pays the amount to the terminal from the user's own number.
        presenter.onPaymentConfirm(purchase);
        RecordingView.Call payment = qr.last("navigateToQRPayment");
        // The arguments are the payer's number, the amount, the terminal id and the STAN, taken
        // from the payload.
        assertEquals(Arrays.asList(SignedIn.MSISDN, "25000", "21004567", "000123"), payment.args.subList(0, 4));

        // The screen hands it to the payment service as the gateway reads a shop purchase.
        ActivityAtlantis activity = PhoneLauncher.launch();
        PaymentDesk desk = PaymentDesk.install();
        FragmentQrPayment screen = onActivity(new FragmentQrPayment(), activity);
        screen.navigateToQRPayment(payment.arg(0), payment.arg(1), payment.arg(2), payment.arg(3), payment.arg(4));
        Bundle request = desk.await();
        assertEquals("3173", request.getString("merchant_id"));
        assertEquals(SignedIn.MSISDN, request.getString("user_msisdn"));
        String[] fields = request.getString("payment_params").split("\\|", -1);
        assertEquals("1", fields[0]);
        // Type 1's amount sits at the index gateway.json gives for it.
        assertEquals("25000", fields[gatewayService("1").get("field").getAsInt()]);
        assertTrue(Arrays.asList(fields).contains("21004567"));
        // The STAN travels at the end of additional_data, after a bar.
        assertTrue(request.getString("additional_data").endsWith("|000123"));

        // The payment service's answer reaches the screen.
        desk.answer("0");
        RecordingView.await(() -> qr.called("showMessagePaymentSuccessful"));
    }

    /**
     * Charity has a 1000-rial minimum, and the payment goes to the chosen center as the merchant.
     */
    @Test
    public void charityTakesAtLeastAThousandRialsForTheChosenCenter() throws Exception {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();

        // The amount dialog: less than 1000 rials is refused; Persian digits and separators are
        // read as the amount.
        for (String typed : new String[]{"999", "", "۱۰۰۰", "2,500"}) {
            AtomicReference<String> confirmed = new AtomicReference<>();
            // The callback stores whatever amount the dialog confirms; it stays null when the
            // dialog refuses the amount.
            FragmentCharityAmount dialog = FragmentCharityAmount.newInstance("", "خیریه", confirmed::set);
            dialog.show(activity.getSupportFragmentManager(), "amount");
            // settle runs pending main-thread work, so the dialog's view exists before it is
            // looked up.
            PhoneLauncher.settle();
            EditText amount = dialog.getView().findViewById(R.id.etAmount);
            amount.setText(typed);
            dialog.getView().findViewById(R.id.btnConfirmAmount).performClick();
            PhoneLauncher.settle();
            // "999" and "" are expected to give null; the Persian-digit thousand is read as "1000"
            // and "2,500" as "2500".
            String expected = typed.equals("۱۰۰۰") ? "1000" : typed.equals("2,500") ? "2500" : null;
            assertEquals(typed, expected, confirmed.get());
            // The dialog may already have dismissed itself; one still showing is closed so each
            // round starts without it.
            if (dialog.isAdded()) {
                dialog.dismiss();
                PhoneLauncher.settle();
            }
        }

        // The centers come from the server; an amount under the minimum or no center pays nothing.
        RecordingView centers = new RecordingView();
        CharityCentersContract.PresenterContract presenter = newInstance(PresenterCharityCenters.class);
        presenter.attachView(centers.as(CharityCentersContract.ViewContract.class));
        ArrayList<ResponseCharityGet.Center> list = centers.await("showCentersList").arg(0);
        // The presenter lists as many centers as the catalog holds.
        assertEquals(catalog.getAsJsonObject("charity").getAsJsonArray("centers").size(), list.size());
        ResponseCharityGet.Center center = list.get(1);
        presenter.onCharityAndAmountSelected(center, 999);
        presenter.onCharityAndAmountSelected(null, 5000);
        assertFalse(centers.called("navigateToCharityPayment"));
        presenter.onCharityAndAmountSelected(center, 1000);
        RecordingView.Call payment = centers.last("navigateToCharityPayment");
        // The center's mpin and the amount as a string come first.
        assertEquals(Arrays.asList(center.getMpin(), "1000"), payment.args.subList(0, 2));
        assertTrue(((String) payment.arg(2)).startsWith(SignedIn.MSISDN));

        // The center is the merchant paid, and the amount sits where the gateway reads it.
        PaymentDesk desk = PaymentDesk.install();
        FragmentCharityCenters screen = onActivity(new FragmentCharityCenters(), activity);
        screen.navigateToCharityPayment(payment.arg(0), payment.arg(1), payment.arg(2), payment.arg(3));
        Bundle request = desk.await();
        assertEquals(center.getMpin(), request.getString("merchant_id"));
        String[] fields = request.getString("payment_params").split("\\|", -1);
        // "73" is the service type for charity.
        assertEquals("73", fields[0]);
        assertEquals("1000", fields[gatewayService("73").get("field").getAsInt()]);
        presenter.detachView();
    }

    /**
     * My App has six slots that each take a service once, and it loads the last payments even when
     * that request fails.
     */
    @Test
    public void myAppHoldsSixTilesEachInItsSlotOnceAndListsTheLastPayments() throws Exception {
        SignedIn.knownUser();
        RecordingView shell = new RecordingView();
        PresenterAtlantis.getInstance().attachView(shell.as(AtlantisContract.ViewContract.class));
        RecordingView myApp = new RecordingView();
        PresenterShortcuts presenter = new PresenterShortcuts();
        presenter.attachView(myApp.as(ShortcutsContract.ViewContract.class));

        // The last payments load under a loading alert that goes once they are here.
        assertTrue(myApp.called("showLoading"));
        myApp.await("showTransactions");
        RecordingView.await(() -> myApp.called("hideLoading"));
        Map<String, Object> routes = routes();
        String path = "v1/report/lasttransaction";
        // The original handler is kept so the finally block can put it back, which lets later
        // tests see the real route.
        Object lastPayments = routes.get(StandInServer.API_PREFIX + path);
        try {
            // For as long as the try block runs, this route answers every request with a
            // bad-request error.
            server.withSession(path, call -> {
                throw new ApiError(ApiError.BAD_REQUEST, "last payments are resting");
            });
            RecordingView failed = new RecordingView();
            PresenterShortcuts failing = new PresenterShortcuts();
            failing.attachView(failed.as(ShortcutsContract.ViewContract.class));
            // A failed load still hides the alert and shows the tiles, but shows no transactions.
            RecordingView.await(() -> failed.called("hideLoading") && failed.called("showShortcutItems"));
            assertFalse(failed.called("showTransactions"));
            failing.detachView();
        } finally {
            routes.put(StandInServer.API_PREFIX + path, lastPayments);
        }

        // Leaving My App before its tiles have come back is harmless.
        RecordingView left = new RecordingView();
        PresenterShortcuts leaving = new PresenterShortcuts();
        leaving.attachView(left.as(ShortcutsContract.ViewContract.class));
        leaving.detachView();
        // Checks that the store is still empty. settle then runs whatever was posted, so a late
        // delivery to the detached view would show up here.
        awaitStored(0);
        PhoneLauncher.settle();
        assertFalse(left.called("showShortcutItems"));

        // Six empty slots, and every service of the add dialog opens a screen of its own.
        RecordingView.Call grid = myApp.await("showShortcutItems");
        List<ShortcutItems> slots = grid.arg(0);
        List<ShortcutItems> services = grid.arg(1);
        // An item id of 0 marks an empty slot.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), itemIds(slots));
        Set<String> screens = new HashSet<>();
        for (ShortcutItems service : services) {
            shell.clear();
            presenter.navigateToRequestedItem(service.getItemId());
            // Each service makes exactly one call on the shell. Across the loop, the distinct
            // names must number as many as the services, so no two services open the same screen.
            assertEquals(service.getTitle(), 1, shell.names().size());
            screens.addAll(shell.names());
        }
        assertEquals(services.size(), screens.size());

        // A service is added to the slot chosen, and only once.
        int[] order = {4, 0, 1, 2, 3, 5};
        for (int i = 0; i < order.length; i++) {
            ShortcutItems service = services.get(i);
            presenter.saveShortcutItem(service, order[i]);
            RecordingView.await(() -> myApp.count("addShortcuts") == 1);
            assertEquals(order[i], (int) myApp.last("addShortcuts").arg(1));
            myApp.clear();
            // Each tile has to be stored before the next one is saved.
            awaitStored(i + 1);
        }
        // Service 0 already fills slot 4, so the only result is the duplicate message.
        presenter.saveShortcutItem(services.get(0), 4);
        myApp.await("showDuplicateMessage");
        assertFalse(myApp.called("addShortcuts"));
        presenter.detachView();

        // Back on My App the tiles stand in their slots; a deleted one leaves its slot empty.
        List<ShortcutItems> shown = reopen();
        List<Integer> expected = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0));
        for (int i = 0; i < order.length; i++) {
            // For example, order[0] is 4, so slot 4 expects service 0's id.
            expected.set(order[i], services.get(i).getItemId());
        }
        assertEquals(expected, itemIds(shown));
        RecordingView again = new RecordingView();
        PresenterShortcuts next = new PresenterShortcuts();
        next.attachView(again.as(ShortcutsContract.ViewContract.class));
        again.await("showShortcutItems");
        next.deleteShortcutItem(shown.get(2), 2);
        // After the delete the store holds the five remaining tiles.
        awaitStored(5);
        next.detachView();
        expected.set(2, 0);
        assertEquals(expected, itemIds(reopen()));
    }

    // ---- helpers ----

    /** Filters of one operator's internet page against the server's packages of that network. */
    private void check(Object presenter, Class<?> contract, String provider, String chargeType,
                       int defaultDuration, int payButton) throws Exception {
        // The presenters share no type here, so they are driven by method name through call.
        RecordingView page = new RecordingView();
        call(presenter, "attachView", page.as(contract));
        List<SearchFilter> simTypes = page.last("showSimcardTypeFilters").arg(0);
        List<SearchFilter> durations = page.last("showDurationTypeFilters").arg(0);
        assertEquals(2, simTypes.size());
        assertEquals(5, durations.size());
        // Index 0 is the prepaid SIM type, matching prepaid = sim == 0 below.
        assertEquals(0, (int) page.last("setSimcardTypeSelected").arg(0));
        assertEquals(defaultDuration, (int) page.last("setDurationItemSelected").arg(0));

        // The first list shows after a moment, for the filters chosen at the start.
        RecordingView.Call first = awaitWithTime(page, "showInternetPackages");
        // At the start, the duration filter id is taken to be one above its index, so a default
        // index of 1 asks for duration type 2.
        assertEquals(chargeType, expectedPackages(provider, chargeType, true, defaultDuration + 1),
                packageIds(first.arg(0), true, defaultDuration + 1));
        assertEquals(payButton, (int) first.arg(1));

        // Every SIM and duration pair is tried. The list is read straight after the two
        // selections, with no waiting, unlike the first list.
        for (int sim = 0; sim < simTypes.size(); sim++) {
            for (int duration = 0; duration < durations.size(); duration++) {
                page.clear();
                call(presenter, "onNewSimcardTypeSelected", sim);
                call(presenter, "onNewDurationTypeSelected", duration);
                List<ResponseInternetPackage.Package> shown = page.last("showInternetPackages").arg(0);
                boolean prepaid = sim == 0;
                // From here on the filter's own id is used, not its index.
                int durationType = durations.get(duration).getId();
                assertEquals(chargeType + " sim " + sim + " duration " + durationType,
                        expectedPackages(provider, chargeType, prepaid, durationType),
                        packageIds(shown, prepaid, durationType));
            }
        }
        call(presenter, "detachView");
    }

    /** The products the server offers on this network for this SIM type and duration, in order. */
    private static List<String> expectedPackages(String provider, String chargeType, boolean prepaid, int durationType) {
        List<String> products = new ArrayList<>();
        for (JsonElement p : catalog.getAsJsonObject("internet").getAsJsonArray("providers")) {
            if (!p.getAsJsonObject().get("id").getAsString().equals(provider)) {
                continue;
            }
            for (JsonElement n : p.getAsJsonObject().getAsJsonArray("networks")) {
                JsonObject network = n.getAsJsonObject();
                boolean sold = false;
                for (JsonElement simType : network.getAsJsonArray("sim_types")) {
                    // The boolean true in sim_types stands for prepaid, so a network listing both
                    // true and false is sold on both SIM types.
                    sold |= simType.getAsBoolean() == prepaid;
                }
                if (!network.get("charge_type").getAsString().equals(chargeType) || !sold) {
                    continue;
                }
                for (JsonElement k : network.getAsJsonArray("packages")) {
                    JsonObject item = k.getAsJsonObject();
                    if (item.get("duration_type").getAsString().equals(String.valueOf(durationType))) {
                        products.add(item.get("product").getAsString());
                    }
                }
            }
        }
        return products;
    }

    /** The ids shown, each checked to be of the SIM type and duration asked for. */
    private static List<String> packageIds(List<ResponseInternetPackage.Package> shown, boolean prepaid, int durationType) {
        List<String> ids = new ArrayList<>();
        for (ResponseInternetPackage.Package item : shown) {
            assertEquals(prepaid, item.isPrepaid());
            assertEquals(String.valueOf(durationType), item.getDurationType());
            ids.add(item.getId());
        }
        return ids;
    }

    /** The top-ups the server offers for an operator: its normal ones, then its amazing ones. */
    private static List<String> topUps(String operator) {
        JsonObject charge = catalog.getAsJsonObject("charge");
        JsonObject own = charge.getAsJsonObject("by_operator").getAsJsonObject(operator);
        List<String> ids = new ArrayList<>();
        for (String kind : new String[]{"normal", "wow"}) {
            // If the operator has its own list of a kind, that list is used. Otherwise normal
            // falls back to the shared charge.normal and wow to nothing; for example, an operator
            // with no by_operator entry gets just the shared normal list.
            JsonArray list = own != null && own.has(kind) ? own.getAsJsonArray(kind)
                    : kind.equals("normal") ? charge.getAsJsonArray("normal") : new JsonArray();
            for (JsonElement item : list) {
                ids.add(item.getAsJsonObject().get("product").getAsString());
            }
        }
        return ids;
    }

    private static List<String> ids(List<ResponseChargeService.Package> packages) {
        List<String> ids = new ArrayList<>();
        for (ResponseChargeService.Package item : packages) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static int pagesShown(RecordingView menu) {
        // Adds up the calls to all four page methods, so 1 means exactly one page was shown,
        // whichever it was.
        return menu.count("showMCIInternetPage") + menu.count("showMTNInternetPage")
                + menu.count("showTdlteInternetPage") + menu.count("showRightelInternetPage");
    }

    private static Set<String> callsBut(RecordingView view, String prefix) {
        // Works on a copy, so the view's own record of names is left as it was.
        Set<String> names = new HashSet<>(view.names());
        names.removeIf(name -> name.startsWith(prefix));
        return names;
    }

    /** A bill or payment id with its mod-11 check digit (weights 2 to 7 from the right) added. */
    private static String withCheckDigit(String digits) {
        // For example, "12345304" weighs from the right as 4·2+0·3+3·4+5·5+4·6+3·7+2·2+1·3=97. 97
        // mod 11 is 9, so the digit is 11−9=2, giving "123453042".
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int remainder = sum % 11;
        // A remainder of 0 or 1 gives the digit 0, so the result is always a single digit.
        return digits + (remainder < 2 ? 0 : 11 - remainder);
    }

    /** A payment id: amount in thousands, year and period, its own check digit, then the pair's. */
    private static String paymentId(String billId, String amountYearPeriod) {
        String own = withCheckDigit(amountYearPeriod);
        // Only the digit appended after billId+own is kept; the bill id itself is not copied in.
        return own + withCheckDigit(billId + own).charAt(billId.length() + own.length());
    }

    /** The same digits with the last one changed. */
    private static String flipLast(String digits) {
        int last = digits.charAt(digits.length() - 1) - '0';
        // 9 becomes 0, so the last digit always changes.
        return digits.substring(0, digits.length() - 1) + (last + 1) % 10;
    }

    private static String pad13(String digits) {
        // Pads on the left to 13 digits. The input has to be no longer than 13 digits, or
        // substring throws.
        return "0000000000000".substring(digits.length()) + digits;
    }

    private static boolean gatewayTakes(String billId, String paymentId) throws Exception {
        Method valid = gatewayClass().getDeclaredMethod("isValidBill", String.class, String.class);
        valid.setAccessible(true);
        return (Boolean) valid.invoke(null, billId, paymentId);
    }

    private static long gatewayBillAmount(String paymentId) throws Exception {
        Method amount = gatewayClass().getDeclaredMethod("billAmount", String.class);
        amount.setAccessible(true);
        return (Long) amount.invoke(null, paymentId);
    }

    private static Class<?> gatewayClass() throws ClassNotFoundException {
        return Class.forName("ir.dorrora.sesoot.standin.Gateway");
    }

    /** How the gateway prices a kind of payment (gateway.json). */
    private static JsonObject gatewayService(String type) {
        return gateway.getAsJsonObject("services").getAsJsonObject(type);
    }

    /** A shop's QR code: "QR", the payload's length, the payload, its CRC. */
    private static String qrCode(String payload) {
        // The length counts Java chars, while the CRC runs over the UTF-8 bytes. toHexString
        // writes lowercase hex with no leading zeros.
        return "QR," + payload.length() + "," + payload + ","
                + Integer.toHexString(Crc16.crc16(payload.getBytes(StandardCharsets.UTF_8)));
    }

    private static List<Integer> itemIds(List<ShortcutItems> items) {
        List<Integer> ids = new ArrayList<>();
        for (ShortcutItems item : items) {
            ids.add(item.getItemId());
        }
        return ids;
    }

    /** The slots My App shows when opened again. */
    private static List<ShortcutItems> reopen() {
        RecordingView view = new RecordingView();
        PresenterShortcuts presenter = new PresenterShortcuts();
        presenter.attachView(view.as(ShortcutsContract.ViewContract.class));
        // A fresh presenter reads the slots back from the store.
        List<ShortcutItems> slots = view.await("showShortcutItems").arg(0);
        assertEquals(6, slots.size());
        presenter.detachView();
        return slots;
    }

    /** Waits until the tile store holds this many tiles. */
    private static void awaitStored(int count) throws InterruptedException {
        // Polls the repository until the count matches. Each read has 10 seconds to answer, there
        // is a 10-second deadline overall, and it pauses 20 ms between reads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<List<ShortcutItems>> stored = new AtomicReference<>();
            ShortcutsItemsRepository.getInstance().getAllShortcuts(items -> {
                stored.set(items);
                done.countDown();
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            if (stored.get().size() == count) {
                return;
            }
            assertTrue("tiles stored: " + stored.get().size(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits for a call the presenter posts for later, letting the main thread's clock run. */
    private static RecordingView.Call awaitWithTime(RecordingView view, String method) {
        RecordingView.await(() -> {
            // Each poll moves the main looper's clock forward 50 ms, so delayed posts come due and
            // run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return view.called(method);
        });
        return view.last(method);
    }

    private static Object call(Object target, String name, Object... args) throws Exception {
        // getMethods covers public methods only, inherited ones included. The first one with a
        // matching name and argument count wins, so overloads with the same count are not told
        // apart.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                // invoke unboxes boxed arguments for primitive parameters, so the int indexes
                // reach int parameters.
                return method.invoke(target, args);
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Made as its screen makes it (the constructor may be the screen package's). */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<?> type) throws Exception {
        // Needs a no-argument constructor; setAccessible lets a non-public one be used.
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return (T) constructor.newInstance();
    }

    /** A screen of the running activity, as far as handing on a payment goes. */
    private static <T> T onActivity(T fragment, ActivityAtlantis activity) throws Exception {
        // Sets the private activity field of BaseFragment, the only link to the activity these
        // tests give a fragment.
        Field field = Class.forName("ir.dorrora.sesoot.ui.base.fragment.BaseFragment").getDeclaredField("activity");
        field.setAccessible(true);
        field.set(fragment, activity);
        return fragment;
    }

    /** The stand-in server's routes, so that a test can take one out for a while. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> routes() throws Exception {
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        // This is the live map, so a put into it changes the running server's routes.
        return (Map<String, Object>) field.get(server);
    }

    private static JsonObject readJson(Path file) throws Exception {
        // try-with-resources closes the reader after parsing, even if parsing throws.
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /**
     * Plays the bound payment service: keeps the request the app sends it and answers when told,
     * as the service does after the gateway's reply.
     */
    private static final class PaymentDesk extends IPaymentRequest.Stub {
        /**
         * volatile, because the request may arrive on a different thread from the one polling
         * await.
         */
        private volatile Bundle request;
        private volatile IPaymentResponseHandler handler;

        /**
         * Registers the desk as the binder for the payment service's component, so the app's bind
         * gets this stub.
         */
        static PaymentDesk install() {
            PaymentDesk desk = new PaymentDesk();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName("ir.dorrora.sesoot", SepPaymentService.class.getCanonicalName()), desk);
            return desk;
        }

        @Override
        public void startPaymentProcess(Bundle bundle, IPaymentResponseHandler handler) {
            // A later request replaces the earlier one.
            this.request = bundle;
            this.handler = handler;
        }

        Bundle await() {
            // Polls until the app has sent a request.
            RecordingView.await(() -> request != null);
            return request;
        }

        void answer(String resultCode) throws Exception {
            Bundle result = new Bundle();
            result.putString("result_code", resultCode);
            result.putString("result_message", "");
            result.putString("user_ref_num", "51");
            result.putString("merchant_ref_num", "9001");
            // Needs startPaymentProcess to have run first, or handler is still null. The result
            // carries the code given and fixed reference numbers.
            handler.onResult(result);
        }
    }
}
