package ir.dorrora.sesoot.ui.atipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredex.atipay.customer.sdk.core.internal.CardPaymentFragment;
import com.lorredex.atipay.customer.sdk.core.internal.MainActivity;
import com.lorredex.atipay.customer.sdk.core.internal.PaymentStatusFragment;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.host.PaymentTerminal;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;

/**
 * Job 28: a Bluetooth payment at a shop's terminal (the host's PaymentTerminal, with the stand-in
 * server's gateway) from the home grid's Bluetooth payment item through the SDK's screen.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AtiPayTest extends WithStandInServer {

    /** The known user's number as the SDK takes it. */
    private static final String MOBILE = SignedIn.MSISDN.substring(1);
    /** The terminal's open session of atipay.json: 125,000 rials at the sample shop. */
    private static final long POS_SESSION = 700001L;

    /**
     * Job 28: location allowed, Bluetooth turned on, the wallet registered, the terminal found,
     * its invoice paid with a saved card, and the terminal's confirmation shown as the receipt.
     */
    @Test
    public void aShopsInvoiceIsPaidAtItsTerminal() throws Exception {
        PaymentTerminal.setBluetoothEnabled(false);
        ActivityAtlantis activity = atiPayScreen();

        activity.findViewById(R.id.btnConfirm).performClick();
        PhoneLauncher.settle();
        View permission = dialog(activity, FragmentPermissionDesc.class);
        permission.findViewById(R.id.tvGrantConfirm).performClick();
        answerPermission(activity, true);

        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        MainActivity sdk = sdkScreen();
        await(() -> sdk.getString(com.lorredex.atipay.customer.sdk.R.string.waiting_for_factor).equals(message(sdk)));
        PaymentTerminal terminal = new PaymentTerminal(server.atiPay(), MOBILE, POS_SESSION);
        terminal.advertise();
        await(() -> shown(sdk) instanceof CardPaymentFragment);

        View invoice = shown(sdk).getView();
        assertEquals("فروشگاه نمونه", text(invoice, com.lorredex.atipay.customer.sdk.R.id.txtMerchantName));
        assertEquals("125,000 ریال", text(invoice, com.lorredex.atipay.customer.sdk.R.id.txtAmount));
        AutoCompleteTextView card = invoice.findViewById(com.lorredex.atipay.customer.sdk.R.id.cardNumber);
        pickFirstSavedCard(card);
        assertEquals("6037-99XX-XXXX-7893", card.getText().toString());
        ((EditText) invoice.findViewById(com.lorredex.atipay.customer.sdk.R.id.edtPin2)).setText("12345");
        ((EditText) invoice.findViewById(com.lorredex.atipay.customer.sdk.R.id.edtCvv2)).setText("123");
        invoice.findViewById(com.lorredex.atipay.customer.sdk.R.id.btnPay).performClick();
        await(() -> shown(sdk) instanceof PaymentStatusFragment);

        View receipt = shown(sdk).getView();
        assertEquals("تراکنش موفق", text(receipt, com.lorredex.atipay.customer.sdk.R.id.txtStatus));
        assertEquals("880001", text(receipt, com.lorredex.atipay.customer.sdk.R.id.trackingNumber));
        assertEquals("PAYMENT_VERIFIED", server.atiPay().sessionState(POS_SESSION));
    }

    /** A saved card picked, then another card typed over it: the typed card pays, not the saved one. */
    @Test
    public void aCardTypedOverASavedOnePays() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        atiPayScreen().findViewById(R.id.btnConfirm).performClick();
        PhoneLauncher.settle();
        MainActivity sdk = sdkScreen();
        await(() -> sdk.getString(com.lorredex.atipay.customer.sdk.R.string.waiting_for_factor).equals(message(sdk)));
        new PaymentTerminal(server.atiPay(), MOBILE, 700002L).advertise();
        await(() -> shown(sdk) instanceof CardPaymentFragment);

        View invoice = shown(sdk).getView();
        AutoCompleteTextView card = invoice.findViewById(com.lorredex.atipay.customer.sdk.R.id.cardNumber);
        pickFirstSavedCard(card);
        card.setText("");
        card.setText("6219-8611-2233-4450");
        invoice.findViewById(com.lorredex.atipay.customer.sdk.R.id.edtExpireDate).performClick();
        // The card's expiry, 1406/09, on the picker's year and month.
        AlertDialog expiry = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup pickers = (ViewGroup) ((ViewGroup) expiry.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) pickers.getChildAt(0)).setValue(1406);
        ((NumberPicker) pickers.getChildAt(1)).setValue(9);
        expiry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneLauncher.settle();
        ((EditText) invoice.findViewById(com.lorredex.atipay.customer.sdk.R.id.edtPin2)).setText("11111");
        ((EditText) invoice.findViewById(com.lorredex.atipay.customer.sdk.R.id.edtCvv2)).setText("789");
        invoice.findViewById(com.lorredex.atipay.customer.sdk.R.id.btnPay).performClick();
        await(() -> shown(sdk) instanceof PaymentStatusFragment);

        assertEquals("تراکنش موفق", text(shown(sdk).getView(), com.lorredex.atipay.customer.sdk.R.id.txtStatus));
        assertEquals("PAYMENT_VERIFIED", server.atiPay().sessionState(700002L));
        // The other tests count tracking numbers from a fresh gateway.
        stopServer();
        startServer();
    }

    /** Bluetooth is off when the SDK's screen looks for the terminal: it says so. */
    @Test
    public void bluetoothOffShowsItsMessage() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityAtlantis activity = atiPayScreen();
        activity.findViewById(R.id.btnConfirm).performClick();
        PhoneLauncher.settle();
        PaymentTerminal.setBluetoothEnabled(false);

        MainActivity sdk = sdkScreen();
        String off = sdk.getString(com.lorredex.atipay.customer.sdk.R.string.bluetooth_problem_error);
        await(() -> off.equals(message(sdk)));
    }

    /** The user refuses location: the explanation stays, with the way to the app's settings. */
    @Test
    public void refusedLocationShowsItsMessage() throws Exception {
        ActivityAtlantis activity = atiPayScreen();
        activity.findViewById(R.id.btnConfirm).performClick();
        PhoneLauncher.settle();
        View permission = dialog(activity, FragmentPermissionDesc.class);
        permission.findViewById(R.id.tvGrantConfirm).performClick();
        answerPermission(activity, false);

        permission = dialog(activity, FragmentPermissionDesc.class);
        assertEquals(activity.getString(R.string.atipay_permission_location_desc),
                text(permission, R.id.tvDescription));
        assertEquals(View.GONE, permission.findViewById(R.id.tvGrantConfirm).getVisibility());
        assertEquals(View.VISIBLE, permission.findViewById(R.id.tvOpenSetting).getVisibility());
        assertNull(startedSdk());
    }

    // ---- the way there ----

    /** The Bluetooth payment screen, opened from a signed-in user's home grid. */
    private static ActivityAtlantis atiPayScreen() {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        String title = activity.getString(R.string.atipay_page_title);
        RecyclerView grid = activity.findViewById(R.id.recyclerviewHome);
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            grid.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView item = grid.getChildAt(i).findViewById(R.id.tvHomeMenuItem);
                if (title.contentEquals(item.getText())) {
                    grid.getChildAt(i).findViewById(R.id.cardviewHomePage).performClick();
                    PhoneLauncher.settle();
                    assertTrue(activity.getSupportFragmentManager()
                            .findFragmentById(R.id.atlantis_frame_fragmentcontainer) instanceof FragmentAtipay);
                    return activity;
                }
            }
        }
        throw new AssertionError("no home item " + title);
    }

    /** The system's permission dialog for the app's last request: the user allows or refuses. */
    private static void answerPermission(ActivityAtlantis activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (allow) {
                shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
            } else {
                // Refused once (not for good): the system explains the permission next time.
                shadowOf(activity.getPackageManager())
                        .setShouldShowRequestPermissionRationale(request.requestedPermissions[i], true);
            }
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        PhoneLauncher.settle();
    }

    /** The SDK's screen, started by the app, as the system brings it up. */
    private static MainActivity sdkScreen() {
        Intent intent = startedSdk();
        assertNotNull(intent);
        MainActivity sdk = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        PhoneLauncher.settle();
        return sdk;
    }

    /** The app's request to start the SDK's screen, or null when it made none. */
    private static Intent startedSdk() {
        Intent intent;
        while ((intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Opens the card field's list of saved cards and picks the first. */
    private static void pickFirstSavedCard(AutoCompleteTextView card) {
        card.showDropDown();
        PhoneLauncher.settle();
        ListView savedCards = ((ListPopupWindow) ReflectionHelpers.getField(card, "mPopup")).getListView();
        savedCards.performItemClick(savedCards.getChildAt(0), 0, savedCards.getItemIdAtPosition(0));
        PhoneLauncher.settle();
    }

    /** The SDK screen's current step. */
    private static Fragment shown(FragmentActivity sdk) {
        return sdk.getSupportFragmentManager().findFragmentById(com.lorredex.atipay.customer.sdk.R.id.atipayContainer);
    }

    /** The message the SDK screen shows now, or null when it shows no message. */
    private static String message(FragmentActivity sdk) {
        Fragment step = shown(sdk);
        View view = step == null ? null : step.getView();
        TextView text = view == null ? null : view.findViewById(com.lorredex.atipay.customer.sdk.R.id.waitingText);
        return text == null ? null : text.getText().toString();
    }

    /** The window of the shown dialog fragment of this class. */
    private static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Lets the phone run (network replies, the radio) until the condition holds, for up to 30 s.
     * Its memory is collected meanwhile, as a phone's is.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            System.gc();
            PhoneLauncher.settle();
        }
    }
}
