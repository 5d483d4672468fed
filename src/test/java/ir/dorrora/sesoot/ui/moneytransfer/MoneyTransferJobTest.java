/*
 * Drives card-to-card transfers and the cards manager from app launch, using the cards the server
 * holds for the signed-in user. Two tests run a transfer through its three steps: cards and
 * amount, credentials, then the owner inquiry. One transfer ends in a receipt and one is refused
 * at commit. The third test adds, edits, copies and deletes destination cards, then deletes an own
 * card. Instead of a shared toolkit, the file carries its own helpers: they advance the main
 * looper clock (settle, waitUntil), find visible fragments through nested managers, and search
 * every window's view tree by text, reaching the window list by reflection. This is needed because
 * the suggestion dropdowns and option menus open in separate popup windows.
 */
package ir.dorrora.sesoot.ui.moneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.moneytransfer.cardsmanager.FragmentCardsManager;
import ir.dorrora.sesoot.ui.moneytransfer.deleteconfirm.FragmentConfirmDeleteCard;
import ir.dorrora.sesoot.ui.moneytransfer.inboundcards.FragmentInboundCards;
import ir.dorrora.sesoot.ui.moneytransfer.outboundcards.add.FragmentAddOutboundCard;
import ir.dorrora.sesoot.ui.moneytransfer.outboundcards.edit.FragmentEditOutboundCard;
import ir.dorrora.sesoot.ui.moneytransfer.outboundcards.list.FragmentOutboundCards;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount.FragmentEnterCardsAndAmount;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials.FragmentEnterCredentials;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials.FragmentSelectExpireDate;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.verifyinquiry.FragmentVerifyTransferInquiry;
import ir.dorrora.sesoot.ui.paymentreceipt.FragmentPaymentReceipt;

/**
 * Jobs 29 and 30: card-to-card transfer and the cards manager, driven from the app's start against
 * the stand-in server (cards of cards.json and gateway.json: the user owns the Melli card
 * 6037991234567893 and the Mellat card 6104339876543210, and has saved two destination cards).
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoneyTransferJobTest extends WithStandInServer {

    /**
     * The two own cards are the ones the user holds on the server. The others are destinations:
     * SAMAN is typed, SEPAH and TEJARAT belong to saved cards, and PASARGAD is added in the
     * manager test.
     */
    private static final String OWN_MELLI = "6037991234567893";
    private static final String OWN_MELLAT = "6104339876543210";
    private static final String SAMAN = "6219865555666676";
    private static final String SEPAH = "5892101111222234";
    private static final String TEJARAT = "6273534444555564";
    private static final String PASARGAD = "5022291234567897";

    /**
     * Home → card to card: an own card picked from the suggestions, a target typed; the same card
     * on both sides is refused first. The owner inquiry shows the target's owner from the
     * encrypted endpoint, the target is saved, and the commit opens the transfer's receipt. The
     * next transfer lists the saved target among the destination cards.
     */
    @Test
    public void transferWithOwnerInquiryAndSavedTarget() throws Exception {
        SignedIn.knownUser();
        // Requests are cleared before launch, so the exact request counts asserted later count
        // only this test's calls.
        server.clearRequests();
        ActivityAtlantis activity = PhoneLauncher.launch();
        click(text(activity.getWindow().getDecorView(), activity.getString(R.string.bottomsheet_moneytransfer)));
        FragmentEnterCardsAndAmount cards = waitForFragment(activity, FragmentEnterCardsAndAmount.class);
        AutoCompleteTextView source = cards.getView().findViewById(R.id.etSourceCard);
        // The source suggestions load asynchronously; picking from the dropdown later needs the
        // adapter to have at least one card.
        waitUntil("own cards offered", () -> source.getAdapter() != null && source.getAdapter().getCount() > 0);

        // A harmless mistake: the source card typed again as the target.
        type(cards, R.id.etSourceCard, OWN_MELLI);
        type(cards, R.id.etTargetCard, OWN_MELLI);
        type(cards, R.id.etAmount, "250000");
        click(cards.getView().findViewById(R.id.btnConfirmTransferData));
        // The refusal must leave the first step on screen, so the same fragment is reused for the
        // corrected input.
        assertTrue(shows(activity.getString(R.string.moneytransfer_err_both_cards_same)));
        assertTrue(cards.isVisible());

        // The source is cleared and chosen again from the dropdown, this time as a saved card,
        // which is why the next step finds the expiry already filled.
        type(cards, R.id.etSourceCard, "");
        type(cards, R.id.etTargetCard, SAMAN);
        source.showDropDown();
        settle();
        // The dropdown opens in its own popup window, so the search runs over every window,
        // topmost first. The item shows the masked form, for example 603799******7893.
        click(text(null, masked(OWN_MELLI)));
        click(cards.getView().findViewById(R.id.btnConfirmTransferData));

        // The saved card's expiry is filled in; PIN2 and CVV2 are typed.
        FragmentEnterCredentials credentials = waitForFragment(activity, FragmentEnterCredentials.class);
        // The expiry of a saved card arrives after the step opens, so PIN2 and CVV2 are typed only
        // once it shows.
        waitUntil("saved card filled in", () -> !textOf(credentials, R.id.etExpDate).isEmpty());
        type(credentials, R.id.etPin2, "12345");
        type(credentials, R.id.etCvv2, "123");
        click(credentials.getView().findViewById(R.id.btnSearch));

        FragmentVerifyTransferInquiry inquiry = waitForFragment(activity, FragmentVerifyTransferInquiry.class);
        assertEquals("مریم کریمی", textOf(inquiry, R.id.tvOwnerName));
        assertEquals(SAMAN, digits(textOf(inquiry, R.id.tvTargetCard)));
        assertEquals("250000", digits(textOf(inquiry, R.id.tvAmount)));
        // Exactly one owner inquiry is allowed, so a retried or doubled request would fail this
        // check.
        assertEquals(1, server.requests("/critical/card/owner").size());

        click(inquiry.getView().findViewById(R.id.checkboxAddToOutboundCards));
        // Ticking the box sends the add request on its own, before the transfer is confirmed; the
        // wait makes sure it lands first.
        waitUntil("target saved", () -> server.requests("/api/v2/app/card/destination/add").size() == 1);
        click(inquiry.getView().findViewById(R.id.btnConfirmInquiry));

        FragmentPaymentReceipt receipt = waitForFragment(activity, FragmentPaymentReceipt.class);
        waitUntil("receipt filled", () -> !textOf(receipt, R.id.tvTraceNumber).isEmpty());
        // One commit request; the receipt's trace number is awaited first, because it fills in
        // after the fragment is shown.
        assertEquals(1, server.requests("/critical/card/transfer").size());
        assertTrue(textOf(receipt, R.id.tvReportDesc).contains("مریم کریمی"));
        // startsWith allows for extra digits the receipt may print after the amount, since digits
        // strips every separator.
        assertTrue(digits(textOf(receipt, R.id.tvAmount)).startsWith("250000"));
        PhoneLauncher.screenshot(activity, "money-transfer-receipt");

        // Going back to home and opening the transfer again shows whether the saved target now
        // appears among the destination cards.
        activity.onBackPressed();
        settle();
        click(text(activity.getWindow().getDecorView(), activity.getString(R.string.bottomsheet_moneytransfer)));
        FragmentEnterCardsAndAmount next = waitForFragment(activity, FragmentEnterCardsAndAmount.class);
        waitUntil("saved target listed", () -> text(next.getView(), "مریم کریمی") != null);
    }

    /**
     * A transfer the server refuses: a typed source card whose balance is short, a saved target
     * picked from the list, the expiry picked in its dialog. An amount above the bank's limit is
     * refused first. The inquiry passes, the commit is refused; the reason shows and the
     * credentials step opens again, with no receipt.
     */
    @Test
    public void transferRefusedByTheServer() throws Exception {
        SignedIn.knownUser();
        server.clearRequests();
        ActivityAtlantis activity = PhoneLauncher.launch();
        click(text(activity.getWindow().getDecorView(), activity.getString(R.string.bottomsheet_moneytransfer)));
        FragmentEnterCardsAndAmount cards = waitForFragment(activity, FragmentEnterCardsAndAmount.class);
        // Saved destinations load from the server; the named row must be present before it can be
        // tapped.
        waitUntil("saved targets listed", () -> text(cards.getView(), "رضا محمدی") != null);

        type(cards, R.id.etSourceCard, OWN_MELLAT);
        // Tapping a saved destination fills the target field with its number, which digits reduces
        // to SEPAH's sixteen digits.
        click(text(cards.getView(), "رضا محمدی"));
        assertEquals(SEPAH, digits(textOf(cards, R.id.etTargetCard)));
        // A harmless mistake: more than the bank allows at once.
        type(cards, R.id.etAmount, "40000000");
        click(cards.getView().findViewById(R.id.btnConfirmTransferData));
        // The message is formatted with the limits as comma-grouped strings, so 40000000 is over
        // the 30,000,000 upper bound.
        assertTrue(shows(activity.getString(R.string.moneytransfer_err_min_max_amount, "10,000", "30,000,000")));
        assertTrue(cards.isVisible());
        type(cards, R.id.etAmount, "5000000");
        click(cards.getView().findViewById(R.id.btnConfirmTransferData));

        FragmentEnterCredentials credentials = waitForFragment(activity, FragmentEnterCredentials.class);
        // A typed source card, unlike a picked one, is carried into the card field with no expiry,
        // so the expiry dialog is used below.
        waitUntil("typed card carried over", () -> digits(textOf(credentials, R.id.etCardNumber)).equals(OWN_MELLAT));
        type(credentials, R.id.etPin2, "54321");
        type(credentials, R.id.etCvv2, "456");
        // Tapping the expiry field opens the picker dialog instead of taking typed text.
        click(credentials.getView().findViewById(R.id.etExpDate));
        FragmentSelectExpireDate expiry = waitForFragment(activity, FragmentSelectExpireDate.class);
        ((NumberPicker) expiry.getView().findViewById(R.id.numberPickerYear)).setValue(1406);
        ((NumberPicker) expiry.getView().findViewById(R.id.numberPickerMonth)).setValue(7);
        click(expiry.getView().findViewById(R.id.btnBet));
        // The chosen year and month come back as year/month with the month zero-padded to two
        // digits: 1406 and 7 give 1406/07.
        assertEquals("1406/07", textOf(credentials, R.id.etExpDate));
        click(credentials.getView().findViewById(R.id.btnSearch));

        FragmentVerifyTransferInquiry inquiry = waitForFragment(activity, FragmentVerifyTransferInquiry.class);
        assertEquals("رضا محمدی", textOf(inquiry, R.id.tvOwnerName));
        click(inquiry.getView().findViewById(R.id.btnConfirmInquiry));

        // The server's refusal text appears first; the app's own transfer-failed message must show
        // beside it.
        waitUntil("refusal shown", () -> shows("موجودی کارت مبدا کافی نیست"));
        assertTrue(shows(activity.getString(R.string.moneytransfer_err_transfer_failed)));
        // The credentials step opens again with PIN2 cleared, one commit request is made, and no
        // receipt fragment is visible.
        FragmentEnterCredentials again = waitForFragment(activity, FragmentEnterCredentials.class);
        assertEquals("", textOf(again, R.id.etPin2));
        assertEquals(1, server.requests("/critical/card/transfer").size());
        assertTrue(found(activity, FragmentPaymentReceipt.class).isEmpty());
    }

    /**
     * Etc drawer → cards manager: the saved destination cards are listed, one is added, one
     * edited, one copied and one deleted; then the own cards tab lists the user's cards and one
     * is deleted.
     */
    @Test
    public void cardsManager() throws Exception {
        SignedIn.knownUser();
        server.clearRequests();
        ActivityAtlantis activity = PhoneLauncher.launch();
        // The cards manager is reached from the etc drawer, whose entry is searched across all
        // windows.
        click(activity.findViewById(R.id.menu_etc));
        click(text(null, activity.getString(R.string.etcdrawer_cardsmanager)));
        FragmentOutboundCards outbound = waitForFragment(activity, FragmentOutboundCards.class);
        waitUntil("destination cards listed", () -> text(outbound.getView(), "علی حسینی") != null);
        assertNotNull(text(outbound.getView(), "رضا محمدی"));

        // Add a card with its owner's name and an alias.
        click(outbound.getView().findViewById(R.id.fabAddCard));
        FragmentAddOutboundCard add = waitForFragment(activity, FragmentAddOutboundCard.class);
        type(add, R.id.etCardNumber, PASARGAD);
        type(add, R.id.etOwnerName, "نرگس رحیمی");
        type(add, R.id.etAlias, "خواهر");
        click(add.getView().findViewById(R.id.btnConfirmAdd));
        // A successful add lists the new owner's name in the same list fragment, so the earlier
        // reference is still used.
        waitUntil("added card listed", () -> text(outbound.getView(), "نرگس رحیمی") != null);
        assertTrue(shows(activity.getString(R.string.moneytransfer_outbound_add_successful)));

        // Edit a card's alias.
        menuOf(outbound, "رضا محمدی", activity.getString(R.string.moneytransfer_menu_edit_card));
        FragmentEditOutboundCard edit = waitForFragment(activity, FragmentEditOutboundCard.class);
        assertEquals(SEPAH, digits(textOf(edit, R.id.etCardNumber)));
        type(edit, R.id.etAlias, "برادر");
        click(edit.getView().findViewById(R.id.btnConfirmEdit));
        waitUntil("new alias shown", () -> text(outbound.getView(), "برادر") != null);

        // Copy a card's number.
        menuOf(outbound, "علی حسینی", activity.getString(R.string.moneytransfer_menu_copy_card));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the number grouped by four digits with dashes, the TEJARAT card in
        // this case.
        assertEquals("6273-5344-4455-5564", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shows(activity.getString(R.string.moneytransfer_copy_clipboard_successful)));

        // Delete a card after confirming.
        menuOf(outbound, "علی حسینی", activity.getString(R.string.moneytransfer_menu_remove_card));
        FragmentConfirmDeleteCard confirm = waitForFragment(activity, FragmentConfirmDeleteCard.class);
        assertEquals(TEJARAT, digits(textOf(confirm, R.id.tvCardNumber)));
        click(confirm.getView().findViewById(R.id.btnOk));
        // Only the deleted row disappears; the card added earlier must still be listed.
        waitUntil("deleted card gone", () -> text(outbound.getView(), "علی حسینی") == null);
        assertNotNull(text(outbound.getView(), "نرگس رحیمی"));

        // Deletion leaves pending UI work, which settle runs before the manager's tab bar is used.
        settle();
        // Own cards: listed with their bank, one deleted.
        FragmentCardsManager manager = waitForFragment(activity, FragmentCardsManager.class);
        // The own cards tab is found by its title inside the manager's bottom navigation, then
        // tapped through its clickable ancestor.
        click(text(manager.getView().findViewById(R.id.bottom_navigation), activity.getString(R.string.moneytransfer_card_inbound)));
        FragmentInboundCards inbound = waitForFragment(activity, FragmentInboundCards.class);
        // Own cards are matched by their first four digits, since "6104" is contained in the row
        // text of OWN_MELLAT.
        waitUntil("own cards listed", () -> text(inbound.getView(), "6104") != null);
        assertNotNull(text(inbound.getView(), "بانک ملت"));
        menuOf(inbound, "6104", activity.getString(R.string.moneytransfer_menu_remove_card));
        click(waitForFragment(activity, FragmentConfirmDeleteCard.class).getView().findViewById(R.id.btnOk));
        waitUntil("own card gone", () -> text(inbound.getView(), "6104") == null);
        // One removal request for own cards, and the Melli card remains listed.
        assertEquals(1, server.requests("/api/v2/app/card/inbound/remove").size());
        assertNotNull(text(inbound.getView(), "6037"));
    }

    // ---- driving the screens ----

    private static String masked(String number) {
        // Keeps the first six and the last four digits and masks the middle six: 6037991234567893
        // becomes 603799******7893. Input is assumed to be sixteen digits.
        return number.substring(0, 6) + "******" + number.substring(12);
    }

    /** Lets the main thread run for a while of its clock (the app's short delays and animations). */
    private static void settle() {
        // Thirty rounds advance the looper clock by 1500 ms in total. The short real sleeps give
        // background threads, such as network replies, a moment to post their results.
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(5);
        }
    }

    /** Runs the main thread, letting time pass, until the condition holds. */
    private static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, 20 seconds, while each round also moves the looper
        // clock forward 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked after each idle step, and a success is followed by settle
            // so that work started by the change finishes before the caller continues.
            if (condition.getAsBoolean()) {
                settle();
                return;
            }
            sleep(10);
        }
        // Fails with the label, so a timeout names what was being awaited.
        fail("waited in vain: " + what);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it; the wait then simply goes on.
            Thread.currentThread().interrupt();
        }
    }

    private static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        // The fragment is looked up a second time after the wait, and the first match in traversal
        // order is returned.
        waitUntil(type.getSimpleName() + " shown", () -> !found(activity, type).isEmpty());
        return found(activity, type).get(0);
    }

    /** The shown fragments of a type, dialogs and child pages included. */
    private static <T extends Fragment> List<T> found(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), type, found);
        return found;
    }

    private static <T extends Fragment> void collect(FragmentManager manager, Class<T> type, List<T> found) {
        for (Fragment fragment : manager.getFragments()) {
            // A fragment counts only when it is visible and has a view, so hidden or destroyed
            // instances of the same class are skipped.
            if (type.isInstance(fragment) && fragment.isVisible() && fragment.getView() != null) {
                found.add(type.cast(fragment));
            }
            // Only added fragments are searched for children, since a fragment that is not
            // attached has no usable child manager; dialogs and nested pages are found this way.
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager(), type, found);
            }
        }
    }

    /** A tap: on the view, or on the nearest ancestor that takes taps. */
    private static void click(View view) {
        // Walks up the parents until a clickable view is found or the parent is no longer a View.
        // Tapping the text of a row thus reaches the row's handler.
        assertNotNull("nothing to tap", view);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Each tap is followed by settle, so callers see the screen after the tap's posted work
        // has run.
        settle();
    }

    private static void type(Fragment fragment, int id, String text) {
        EditText field = fragment.getView().findViewById(id);
        // The field gets focus before the text changes, as a user's typing would.
        field.requestFocus();
        field.setText(text);
        settle();
    }

    private static String textOf(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static String digits(String text) {
        // Strips everything but ASCII digits: 6273-5344-4455-5564 becomes 6273534444555564.
        return text.replaceAll("[^0-9]", "");
    }

    /** Opens the option menu of the list row that shows rowText and taps the item so titled. */
    private static void menuOf(Fragment list, String rowText, String item) {
        View row = text(list.getView(), rowText);
        assertNotNull("no row " + rowText, row);
        // Climbs to the direct child of the RecyclerView, that is the row item, so the option icon
        // is found within the right row. The text must sit inside a RecyclerView row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.imgOptionMenu));
        // The option menu opens in a popup window, so every window is scanned, from the bottom,
        // for the first shown list.
        for (View root : windows()) {
            AdapterView<?> menu = menuList(root);
            if (menu == null) {
                continue;
            }
            for (int i = 0; i < menu.getCount(); i++) {
                // Menu items are matched by their string form containing the title, not by id.
                if (String.valueOf(menu.getItemAtPosition(i)).contains(item)) {
                    menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
                    settle();
                    return;
                }
            }
        }
        fail("no menu item " + item);
    }

    private static AdapterView<?> menuList(View view) {
        // Returns the first shown AdapterView in depth-first order, or null when the tree has
        // none.
        if (view instanceof AdapterView && view.isShown()) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdapterView<?> found = menuList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A shown view under root (null: in any window, the topmost first) whose text contains text. */
    private static View text(View root, String text) {
        // A null root means all windows, reversed so the topmost one, such as a popup or dialog,
        // is searched before the screen beneath it.
        List<View> roots = new ArrayList<>();
        if (root != null) {
            roots.add(root);
        } else {
            roots.addAll(windows());
            Collections.reverse(roots);
        }
        for (View candidate : roots) {
            View found = findText(candidate, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(String text) {
        return text(null, text) != null;
    }

    private static View findText(View view, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, whether it is gone or
        // invisible.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is by substring, so a fragment of text such as "6104" finds the row that
        // contains it.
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

    /** The root views of the screen's windows, bottom first. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            // The window roots are read by reflection from the platform's global window manager.
            // The list is copied, so later window changes do not affect the caller's loop, and any
            // reflection failure becomes an IllegalStateException.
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
