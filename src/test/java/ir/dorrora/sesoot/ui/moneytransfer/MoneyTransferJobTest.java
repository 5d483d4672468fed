package ir.dorrora.sesoot.ui.moneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.StandInServer;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.moneytransfer.cardsmanager.FragmentCardsManager;
import ir.dorrora.sesoot.ui.moneytransfer.inboundcards.FragmentInboundCards;
import ir.dorrora.sesoot.ui.moneytransfer.outboundcards.list.FragmentOutboundCards;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount.FragmentEnterCardsAndAmount;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials.FragmentEnterCredentials;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.verifyinquiry.FragmentVerifyTransferInquiry;
import ir.dorrora.sesoot.ui.paymentreceipt.FragmentPaymentReceipt;

/**
 * Jobs 29 and 30: card-to-card transfer and the cards manager, driven from the app's start against
 * the stand-in server (cards of cards.json and gateway.json: the user owns the Melli card
 * 6037991234567893 and the Mellat card 6104339876543210, and has saved two destination cards).
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoneyTransferJobTest {

    private static final String OWN_MELLI = "6037991234567893";
    private static final String OWN_MELLAT = "6104339876543210";
    private static final String SAMAN = "6219865555666676";
    private static final String SEPAH = "5892101111222234";
    private static final String TEJARAT = "6273534444555564";

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Home → card to card: an own card picked from the suggestions, a target typed; the same card
     * on both sides is refused first. The owner inquiry shows the target's owner from the
     * encrypted endpoint, the target is saved, and the commit opens the transfer's receipt.
     */
    @Test
    public void transferWithOwnerInquiryAndSavedTarget() throws Exception {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        click(activity, text(activity, activity.getString(R.string.bottomsheet_moneytransfer)));
        FragmentEnterCardsAndAmount cards = waitForFragment(activity, FragmentEnterCardsAndAmount.class);
        AutoCompleteTextView source = cards.getView().findViewById(R.id.etSourceCard);
        waitUntil("own cards offered", () -> source.getAdapter() != null && source.getAdapter().getCount() == 2);

        // A harmless mistake: the source card typed again as the target.
        type(cards, R.id.etSourceCard, OWN_MELLI);
        type(cards, R.id.etTargetCard, OWN_MELLI);
        type(cards, R.id.etAmount, "250000");
        click(activity, cards.getView().findViewById(R.id.btnConfirmTransferData));
        waitUntil("same-card message", () -> shows(activity, activity.getString(R.string.moneytransfer_err_both_cards_same)));
        assertTrue(cards.isVisible());

        type(cards, R.id.etSourceCard, "");
        type(cards, R.id.etTargetCard, SAMAN);
        source.showDropDown();
        settle();
        click(activity, suggestion(cards, OWN_MELLI));
        click(activity, cards.getView().findViewById(R.id.btnConfirmTransferData));

        // The saved card's expiry is filled in; PIN2 and CVV2 are typed.
        FragmentEnterCredentials credentials = waitForFragment(activity, FragmentEnterCredentials.class);
        waitUntil("saved card filled in", () -> !textOf(credentials, R.id.etExpDate).isEmpty());
        type(credentials, R.id.etPin2, "12345");
        type(credentials, R.id.etCvv2, "123");
        click(activity, credentials.getView().findViewById(R.id.btnSearch));

        FragmentVerifyTransferInquiry inquiry = waitForFragment(activity, FragmentVerifyTransferInquiry.class);
        assertEquals("مریم کریمی", textOf(inquiry, R.id.tvOwnerName));
        assertEquals(SAMAN, digits(textOf(inquiry, R.id.tvTargetCard)));
        assertEquals("250000", digits(textOf(inquiry, R.id.tvAmount)));
        assertEquals(1, server.requests("/critical/card/owner").size());

        click(activity, inquiry.getView().findViewById(R.id.checkboxAddToOutboundCards));
        waitUntil("target saved", () -> server.requests("/api/v2/app/card/destination/add").size() == 1);
        click(activity, inquiry.getView().findViewById(R.id.btnConfirmInquiry));

        FragmentPaymentReceipt receipt = waitForFragment(activity, FragmentPaymentReceipt.class);
        waitUntil("receipt filled", () -> !textOf(receipt, R.id.tvTraceNumber).isEmpty());
        assertEquals(1, server.requests("/critical/card/transfer").size());
        assertTrue(digits(textOf(receipt, R.id.tvAmount)).startsWith("250000"));
        PhoneLauncher.screenshot(activity, "money-transfer-receipt");
    }

    // ---- driving the screens ----

    private static void settle() {
        idle(Duration.ofMillis(1500));
    }

    private static void idle(Duration time) {
        long steps = time.toMillis() / 50;
        for (long i = 0; i < steps; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(5);
        }
    }

    /** Runs the main thread, letting time pass, until the condition holds. */
    private static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                settle();
                return;
            }
            sleep(10);
        }
        fail("waited in vain: " + what);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        waitUntil(type.getSimpleName() + " shown", () -> {
            found.clear();
            collect(activity.getSupportFragmentManager(), type, found);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static <T extends Fragment> void collect(FragmentManager manager, Class<T> type, List<T> found) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible() && fragment.getView() != null) {
                found.add(type.cast(fragment));
            }
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager(), type, found);
            }
        }
    }

    private static void click(Activity activity, View view) {
        assertNotNull("nothing to click", view);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle();
    }

    private static void type(Fragment fragment, int id, String text) {
        EditText field = fragment.getView().findViewById(id);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    private static String textOf(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    /** The row of the source-card suggestions (a drop-down window) that shows the card. */
    private static View suggestion(FragmentEnterCardsAndAmount cards, String number) {
        String masked = number.substring(0, 6) + "******" + number.substring(12);
        for (View root : windows()) {
            View found = findText(root, masked);
            if (found != null && found != cards.getView().findViewById(R.id.etSourceCard)) {
                return found;
            }
        }
        return null;
    }

    /** A shown view of any window whose text contains the given text. */
    private static View text(Activity activity, String text) {
        for (View root : windows()) {
            View found = findText(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(Activity activity, String text) {
        return text(activity, text) != null;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The root views of every window on the screen, topmost last. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
