/*
 * Checks the rules of the card-to-card transfer screens by driving two presenters and the
 * destination-card diff directly, with no real views. Before each test the CardsRepository
 * instance gets a parsed bank list and empty card lists by reflection. Each test then builds a
 * presenter through create, attaches a Screen proxy as its view and calls the presenter's click
 * and text-change methods. The Screen answers getters from its fields map and records every other
 * view call in shown, so assertions compare the exact list of view calls and read the
 * TransferManager to see what a confirm stored. The diff test feeds two OutboundCard lists to
 * DiffUtil and records the updates it dispatches.
 */
package ir.dorrora.sesoot.ui.moneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.ResponseGetInboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.ResponseGetOutboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.ui.moneytransfer.cache.CardsRepository;
import ir.dorrora.sesoot.ui.moneytransfer.cache.TransferManager;
import ir.dorrora.sesoot.ui.moneytransfer.menu.MoneyTransferMenuContract;
import ir.dorrora.sesoot.ui.moneytransfer.menu.PresenterMoneyTransferMenu;
import ir.dorrora.sesoot.ui.moneytransfer.outboundcards.list.OutboundCardDiffUtil;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount.EnterCardsAndAmountContract;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount.PresenterEnterCardsAndAmount;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials.EnterCredentialsContract;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials.PresenterEnterCredentials;

/**
 * Rules the card-to-card transfer and cards manager screens rest on, through their presenters and
 * the destination-card diff. Each screen is played by a recording stand-in of its view; the card
 * lists come from the repository's cache, filled here as the card service would fill it.
 */
@RunWith(PhoneTestRunner.class)
public class MoneyTransferRulesTest {

    /**
     * The first six digits of these cards match a cardBin in BANKS: bank 1 for the first two, one
     * of bank 7's two bins for the third and bank 20 for the fourth; the last matches no bin, so
     * its bank is unknown.
     */
    private static final String MELLI = "6037991234567893";
    private static final String MELLI_OTHER = "6037998765432108";
    private static final String KESHAVARZI = "6037701234567896";
    private static final String ANSAR = "6273811234567896";
    private static final String UNKNOWN_BANK = "9999991234567893";

    /** Two top banks with limits, a supported bank without limits and an unsupported one. */
    private static final String BANKS = "{\"code\":0,\"data\":{"
            + "\"top_banks\":[" + bank("1", "بانک ملی ایران", "603799", true, 10000, 30000000) + ","
            + bank("2", "بانک ملت", "610433", true, 10000, 20000000) + "],"
            + "\"all_banks\":[" + bank("1", "بانک ملی ایران", "603799", true, 10000, 30000000) + ","
            + bank("2", "بانک ملت", "610433", true, 10000, 20000000) + ","
            + bank("7", "بانک کشاورزی", "603770|639217", true, 10000, 20000000) + ","
            + bank("20", "بانک انصار", "627381", false, 10000, 20000000) + "]}}";

    /**
     * Builds one bank's JSON; bin may hold several prefixes joined by '|', as bank 7 does, and min
     * and max become the limits the amount is checked against. The logo URL ends in the id, which
     * is how the logo assertions tell banks apart.
     */
    private static String bank(String id, String name, String bin, boolean supported, long min, long max) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"cardBin\":\"" + bin
                + "\",\"logoUrl\":\"https://localhost:1443/logo/" + id + ".png\",\"supported\":" + supported
                + ",\"min_amount\":" + min + ",\"max_amount\":" + max + "}";
    }

    /**
     * Runs before each test because the repository is one shared instance, so each test starts
     * from this bank list and with no saved source or destination cards, whatever earlier tests
     * left there.
     */
    @Before
    public void fillCardCache() throws Exception {
        Gson gson = new Gson();
        CardsRepository repository = CardsRepository.getInstance();
        // These names must match fields declared on the repository's own class, since setField
        // looks only there.
        setField(repository, "supportedBanks", gson.fromJson(BANKS, ResponseGetSupportedBanks.class));
        setField(repository, "inboundCards", gson.fromJson("{\"data\":{\"card_list\":[]}}", ResponseGetInboundCards.class));
        setField(repository, "outboundCards", gson.fromJson("{\"data\":{\"cards\":[]}}", ResponseGetOutboundCards.class));
    }

    @Test
    public void cardNumbersAreCheckedAndTheirBankLookedUp() throws Exception {
        Screen screen = new Screen();
        EnterCardsAndAmountContract.PresenterContract presenter = cardsAndAmount(screen);

        // The source card's logo follows its bank: shown, greyed with a message, or cleared.
        screen.enter(MELLI, MELLI_OTHER, "50000");
        // Only the source field's change is signalled; the presenter reads the entered numbers
        // back through the Screen's getters.
        presenter.onInboundCardTextChanged();
        assertEquals(Collections.singletonList("showOriginalSourceCardLogo[https://localhost:1443/logo/1.png]"), screen.shown);
        // A bank with supported false gets the message naming it first, and its logo is still
        // shown, but disabled.
        screen.enter(ANSAR, MELLI_OTHER, "50000");
        presenter.onInboundCardTextChanged();
        assertEquals(Arrays.asList("showMessageInboundCardNotSupported[بانک انصار]",
                "showDisabledSourceCardLogo[https://localhost:1443/logo/20.png]"), screen.shown);
        // A prefix that matches no bin clears the logo and shows no message.
        screen.enter(UNKNOWN_BANK, MELLI_OTHER, "50000");
        presenter.onInboundCardTextChanged();
        assertEquals(Collections.singletonList("clearSourceCardLogo"), screen.shown);

        // Confirm refuses a source card of no known bank, of an unsupported bank, or with a bad
        // checksum, then a target card that is not a valid number.
        assertEquals(Collections.singletonList("showMessageInvalidSourceCardNumber"),
                screen.confirm(presenter, UNKNOWN_BANK, MELLI_OTHER, "50000"));
        assertEquals(Collections.singletonList("showMessageInboundCardNotSupported[بانک انصار]"),
                screen.confirm(presenter, ANSAR, MELLI_OTHER, "50000"));
        // Only the last digit differs from a valid bank-1 card, so the bank lookup alone would
        // accept it.
        assertEquals(Collections.singletonList("showMessageInvalidSourceCardNumber"),
                screen.confirm(presenter, "6037991234567894", MELLI_OTHER, "50000"));
        // An empty source card gets the same message as an unknown bank.
        assertEquals(Collections.singletonList("showMessageInvalidSourceCardNumber"),
                screen.confirm(presenter, "", MELLI_OTHER, "50000"));
        // The source card here is valid and supported, so the target is what is refused; it
        // differs from the valid target only in its last digit.
        assertEquals(Collections.singletonList("showMessageInvalidTargetCardNumber"),
                screen.confirm(presenter, MELLI, "6037998765432109", "50000"));
        assertEquals(Collections.singletonList("showMessageInvalidTargetCardNumber"),
                screen.confirm(presenter, MELLI, "", "50000"));
        // No refused confirm stored an amount in the TransferManager.
        assertNull(TransferManager.getInstance().getAmount());
    }

    @Test
    public void amountMustLieWithinTheSourceBanksLimits() throws Exception {
        Screen screen = new Screen();
        Screen menu = new Screen();
        // The menu presenter is a shared instance; attaching the menu Screen lets the test see
        // which step the accepted confirms open.
        PresenterMoneyTransferMenu.getInstance().attachView(menu.as(MoneyTransferMenuContract.ViewContract.class));
        EnterCardsAndAmountContract.PresenterContract presenter = cardsAndAmount(screen);

        // Empty, non-digit and over-long amounts all get one message before any limit is looked
        // at; the twenty-digit one exceeds the nineteen digits of Long.MAX_VALUE.
        assertEquals(Collections.singletonList("showMessageInvalidAmount"), screen.confirm(presenter, MELLI, MELLI_OTHER, ""));
        assertEquals(Collections.singletonList("showMessageInvalidAmount"), screen.confirm(presenter, MELLI, MELLI_OTHER, "abc"));
        // More digits than a long holds is refused, not a crash.
        assertEquals(Collections.singletonList("showMessageInvalidAmount"), screen.confirm(presenter, MELLI, MELLI_OTHER, "99999999999999999999"));
        // Bank 1's limits are 10000 and 30000000: 9999 is one below the minimum and 30000001 one
        // above the maximum, and the message shows both limits with thousands separators.
        assertEquals(Collections.singletonList("showMessageMinMaxAmountForTransfer[10,000, 30,000,000]"),
                screen.confirm(presenter, MELLI, MELLI_OTHER, "9999"));
        assertEquals(Collections.singletonList("showMessageMinMaxAmountForTransfer[10,000, 30,000,000]"),
                screen.confirm(presenter, MELLI, MELLI_OTHER, "30000001"));
        // None of the refused amounts reached the TransferManager.
        assertNull(TransferManager.getInstance().getAmount());

        // Both limits are inclusive; the amount may carry separators. The step is kept and the next
        // one opens.
        assertEquals(Collections.emptyList(), screen.confirm(presenter, MELLI, MELLI_OTHER, "10000"));
        // Dashes in the card and commas in the amount are dropped: what is stored is 30000000 and
        // the plain sixteen digits of the source card, as the next lines check.
        assertEquals(Collections.emptyList(), screen.confirm(presenter, "6037-9912-3456-7893", MELLI_OTHER, "30,000,000"));
        assertEquals("30000000", TransferManager.getInstance().getAmount());
        assertEquals(MELLI_OTHER, TransferManager.getInstance().getPanOutbound());
        assertEquals(MELLI, TransferManager.getInstance().getPanInbound());
        // Runs the work queued on the main looper, so the menu calls that follow an accepted
        // confirm are recorded before they are checked; each of the two accepted confirms gives
        // one.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("showEnterInboundCardData", "showEnterInboundCardData"), menu.shown);
    }

    @Test
    public void sourceCardOfABankWithoutLimitsIsRefusedByName() throws Exception {
        Screen screen = new Screen();
        EnterCardsAndAmountContract.PresenterContract presenter = cardsAndAmount(screen);

        // The bank is supported but not among the top banks, the only ones that carry limits.
        assertEquals(Collections.singletonList("showMessageInboundCardNotSupported[بانک کشاورزی]"),
                screen.confirm(presenter, KESHAVARZI, MELLI_OTHER, "50000"));
        assertNull(TransferManager.getInstance().getAmount());
    }

    @Test
    public void sourceAndTargetMustBeDifferentCards() throws Exception {
        Screen screen = new Screen();
        EnterCardsAndAmountContract.PresenterContract presenter = cardsAndAmount(screen);

        // Equal cards are refused even though each is valid and of a supported bank.
        assertEquals(Collections.singletonList("showMessageInAndOutCardsCanNotBeEqual"),
                screen.confirm(presenter, MELLI, MELLI, "50000"));
        // Cards are compared once spaces and dashes are dropped, so two spellings of one number
        // still count as equal.
        assertEquals(Collections.singletonList("showMessageInAndOutCardsCanNotBeEqual"),
                screen.confirm(presenter, "6037 9912 3456 7893", "6037-9912-3456-7893", "50000"));
        assertNull(TransferManager.getInstance().getAmount());
    }

    @Test
    public void cvv2MustBeGivenInDigits() throws Exception {
        Screen screen = new Screen();
        EnterCredentialsContract.PresenterContract presenter = credentials(screen);

        // Only the CVV2 varies in these confirms; an empty value and one holding a letter are both
        // refused.
        assertEquals(Collections.singletonList("showMessageInvalidCvv2"),
                screen.confirmCredentials(presenter, MELLI, "12345", "", "1405/03"));
        assertEquals(Collections.singletonList("showMessageInvalidCvv2"),
                screen.confirmCredentials(presenter, MELLI, "12345", "12a", "1405/03"));
        // Nothing was stored for CVV2.
        assertNull(TransferManager.getInstance().getCvv2());
    }

    @Test
    public void expiryIsChosenAndSentAsYearAndMonth() throws Exception {
        // The saved source card is put on the TransferManager before the presenter is made, so the
        // credentials screen starts from it.
        InboundCard saved = new InboundCard();
        saved.setIndex("2");
        saved.setNumber("603799******7893");
        saved.setExpireDate("0305");
        TransferManager.getInstance().setInboundCard(saved);
        Screen screen = new Screen();
        EnterCredentialsContract.PresenterContract presenter = credentials(screen);

        // A saved card's YYMM expiry fills the field; the picker starts from it.
        assertEquals("03/05", screen.fields.get("ExpireDate"));
        // The picker gets the saved year with 14 in front and the month as a number: year 03
        // becomes 1403 and month 05 becomes 5.
        presenter.onSelectExpireDateClick();
        assertEquals(Collections.singletonList("showExpireDateSelecDialog[1403, 5]"), screen.shown);

        // Without an expiry nothing is sent.
        assertEquals(Collections.singletonList("showMessageInvalidExpireDate"),
                screen.confirmCredentials(presenter, "603799******7893", "12345", "123", ""));

        // A picked month and Shamsi year show in full and are sent as YYMM. An inquiry counts as
        // running here, so confirm stores the credentials without calling the bank.
        screen.shown.clear();
        // A picked year and month are shown as year/month with the month padded to two digits,
        // 1405 and 3 becoming 1405/03.
        presenter.onExpDateSelected(1405, 3);
        assertEquals("1405/03", screen.fields.get("ExpireDate"));
        setField(presenter, "inquiryInProgress", true);
        assertEquals(Collections.emptyList(),
                screen.confirmCredentials(presenter, "603799******7893", "12345", "123", "1405/03"));
        // Confirm keeps the last two digits of the year followed by the month, so 1405/03 is
        // stored as 0503.
        assertEquals("0503", TransferManager.getInstance().getExpDate());
        assertEquals("123", TransferManager.getInstance().getCvv2());
        // The saved card's index still identifies the source card after confirm.
        assertEquals("2", TransferManager.getInstance().getInboundCard().getIndex());
    }

    @Test
    public void destinationCardListDiffMatchesCardsById() throws Exception {
        // Both lists hold id 1, with a different alias in each; id 2 is only in the shown list and
        // id 3 only in the received one.
        ArrayList<OutboundCard> shown = new ArrayList<>(Arrays.asList(
                card("1", MELLI, "علی رضایی", "خانه"), card("2", MELLI_OTHER, "NA", "NA")));
        ArrayList<OutboundCard> received = new ArrayList<>(Arrays.asList(
                card("1", MELLI, "علی رضایی", "کار"), card("3", KESHAVARZI, "مریم احمدی", "NA")));
        OutboundCardDiffUtil diff = create(OutboundCardDiffUtil.class, shown, received);

        // A row is the same card while its id is; a new id is inserted and a missing one removed.
        final List<String> updates = new ArrayList<>();
        // Records each update DiffUtil dispatches as text; a change carries a Bundle payload whose
        // keys are sorted so the text is stable.
        DiffUtil.calculateDiff(diff).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                updates.add("inserted " + position + " " + count);
            }

            @Override
            public void onRemoved(int position, int count) {
                updates.add("removed " + position + " " + count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                updates.add("moved " + fromPosition + " " + toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                updates.add("changed " + position + " " + count + " " + new TreeSet<>(((Bundle) payload).keySet()));
            }
        });
        // Compared as a set so the test does not depend on the order DiffUtil dispatches in, while
        // the size check rules out extra or repeated updates: id 2 is removed at position 1, id 3
        // is inserted at 1, and id 1 at position 0 changes only its alias.
        assertEquals(new HashSet<>(Arrays.asList("removed 1 1", "inserted 1 1", "changed 0 1 [new_alias]")),
                new HashSet<>(updates));
        assertEquals(3, updates.size());

        // The change names just the fields that differ; an unchanged card has none.
        OutboundCardDiffUtil edits = create(OutboundCardDiffUtil.class,
                new ArrayList<>(Arrays.asList(card("5", MELLI, "NA", "خانه"), card("6", MELLI, "علی", "خانه"))),
                new ArrayList<>(Arrays.asList(card("5", MELLI_OTHER, "علی رضایی", "خانه"), card("6", MELLI, "علی", "خانه"))));
        // Id 5 keeps its id but changes pan and owner name, so it is the same item with other
        // contents; the payload keys name exactly those two fields, and with the alias unchanged
        // there is no new_alias.
        assertTrue(edits.areItemsTheSame(0, 0));
        assertFalse(edits.areContentsTheSame(0, 0));
        assertEquals(new TreeSet<>(Arrays.asList("new_name", "new_pan")),
                new TreeSet<>(((Bundle) edits.getChangePayload(0, 0)).keySet()));
        // Id 6 is identical in both lists, so there is nothing to report and the payload is null.
        assertTrue(edits.areContentsTheSame(1, 1));
        assertNull(edits.getChangePayload(1, 1));
        // Old row 0 and new row 1 share a pan but not an id, and are not the same item.
        assertFalse(edits.areItemsTheSame(0, 1));
    }

    /**
     * Makes the presenter, attaches a Screen proxy as its view and drops any calls the attach
     * made, so each test's assertions see only the calls its own actions cause.
     */
    private static EnterCardsAndAmountContract.PresenterContract cardsAndAmount(Screen screen) throws Exception {
        EnterCardsAndAmountContract.PresenterContract presenter = create(PresenterEnterCardsAndAmount.class);
        presenter.attachView(screen.as(EnterCardsAndAmountContract.ViewContract.class));
        screen.shown.clear();
        return presenter;
    }

    /**
     * Same steps for the credentials presenter; clearing shown leaves fields intact, which is why
     * a saved card's expiry filled in during the attach can still be read.
     */
    private static EnterCredentialsContract.PresenterContract credentials(Screen screen) throws Exception {
        EnterCredentialsContract.PresenterContract presenter = create(PresenterEnterCredentials.class);
        presenter.attachView(screen.as(EnterCredentialsContract.ViewContract.class));
        screen.shown.clear();
        return presenter;
    }

    /**
     * Builds a destination card with just the four fields the diff tests vary.
     */
    private static OutboundCard card(String id, String pan, String ownerName, String alias) {
        OutboundCard card = new OutboundCard();
        card.setId(id);
        card.setPan(pan);
        card.setOwnerName(ownerName);
        card.setAlias(alias);
        return card;
    }

    /** The presenters and the diff are made by their own screens, in their own packages. */
    private static <T> T create(Class<T> type, Object... args) throws Exception {
        // Takes the first constructor the reflection API lists, whatever its access, and passes
        // args as given, so their count and types must fit it; setAccessible lets it be called
        // from this package.
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        return type.cast(constructor.newInstance(args));
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at fields declared by the object's own runtime class, not
        // inherited ones, and throws NoSuchFieldException for a wrong name.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * A stand-in for a screen: getters answer from its fields, setters fill them, and every other
     * call is recorded by name and arguments.
     */
    private static final class Screen implements InvocationHandler {

        /**
         * Keyed by a getter or setter name without its get or set prefix, such as EnteredAmount
         * for getEnteredAmount.
         */
        final Map<String, String> fields = new HashMap<>();
        /**
         * Every other view call in order, as its bare name when it has no arguments or as its name
         * followed by its arguments in brackets.
         */
        final List<String> shown = new ArrayList<>();

        <T> T as(Class<T> contract) {
            // The proxy implements only the one contract interface and sends every call on it to
            // invoke.
            return contract.cast(Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, this));
        }

        /**
         * Also clears shown, so what follows records only calls made after this input.
         */
        void enter(String sourceCard, String targetCard, String amount) {
            fields.put("EnteredInboundCardNumber", sourceCard);
            fields.put("EnteredOutboundCardNumber", targetCard);
            fields.put("EnteredAmount", amount);
            shown.clear();
        }

        List<String> confirm(EnterCardsAndAmountContract.PresenterContract presenter, String sourceCard,
                             String targetCard, String amount) {
            enter(sourceCard, targetCard, amount);
            presenter.onConfirmButtonClick();
            // A copy is returned, so later clears of shown leave it as it was.
            return new ArrayList<>(shown);
        }

        List<String> confirmCredentials(EnterCredentialsContract.PresenterContract presenter, String card,
                                        String pin2, String cvv2, String expireDate) {
            // These keys match the credentials view's getters with their get prefix removed.
            fields.put("CardNumber", card);
            fields.put("Pin2", pin2);
            fields.put("Cvv2", cvv2);
            fields.put("ExpireDate", expireDate);
            shown.clear();
            presenter.onConfirmInboundCardDataClick();
            return new ArrayList<>(shown);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            // Object's own methods are answered here: equals and hashCode by identity, and
            // toString as Screen; otherwise they would be recorded as view calls.
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "Screen";
            }
            // A no-argument getter returning String reads the field, giving an empty string when
            // it was never set; getters of any other type return null.
            if (name.startsWith("get") && args == null) {
                return method.getReturnType() == String.class ? fields.getOrDefault(name.substring(3), "") : null;
            }
            // Only a setter with one String argument is stored; any other set call falls through
            // and is recorded.
            if (name.startsWith("set") && args != null && args.length == 1 && args[0] instanceof String) {
                fields.put(name.substring(3), (String) args[0]);
                return null;
            }
            shown.add(args == null ? name : name + Arrays.toString(args));
            // A method returning boolean gets false, because a null returned for a primitive
            // return type would fail with a NullPointerException when the proxy unboxes it.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }
    }
}
