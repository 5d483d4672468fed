/*
 * Builds the fixed menus the app shows as fresh lists of items. Each item pairs a numeric id with
 * a title read through SepApp.getContext() and a drawable, and some items also carry a colour. The
 * menus cover report types, betting, money transfer, internet operators, home shortcuts, quick
 * pay, the drawer, lucky-wheel slices and empty shortcut placeholders. The factory is a lazily
 * created singleton with no state besides its instance, so every call builds new objects and
 * nothing is shared between callers. A few entries appear only on API level 21 or higher. The home
 * menu also appends enabled entries stored by DynamicMenuRepository, blocking its caller for up to
 * two seconds while they are read.
 */
package ir.dorrora.sesoot.data.menu;

import android.os.Build;

import io.github.taldenor.luckywheel.LuckyItem;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.DynamicMenuOption;
import ir.dorrora.sesoot.data.base.MobileOperator;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.persist.db.dynamicmenu.DynamicMenuItems;
import ir.dorrora.sesoot.data.persist.db.dynamicmenu.DynamicMenuRepository;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems;
import ir.dorrora.sesoot.utils.TelecomUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MenuFactory {
    /**
     * Set on the first getInstance call and then reused. The factory has no other fields, so one
     * shared instance carries nothing from one call to the next.
     */
    private static MenuFactory instance;

    private MenuFactory() {
    }

    /**
     * The null check and the assignment are not guarded by a lock.
     */
    public static MenuFactory getInstance() {
        if (instance == null)
            instance = new MenuFactory();
        return instance;
    }

    /**
     * Wraps a built-in item so it can share a list with stored dynamic entries. Those entries are
     * wrapped with setDynamicItem instead, further down.
     */
    private DynamicMenuOption createDynamicOption(OptionItem item) {
        DynamicMenuOption option = new DynamicMenuOption();
        option.setOptionItem(item);
        return option;
    }

    /**
     * Ten report types in this order. The ids double as report codes: getReportTitle maps 1, 2, 3,
     * 4, 6, 7, 9, 10 and 11 to titles. It also knows 5, which has no entry here, and has no case
     * for 110.
     */
    public ArrayList<OptionItem> getReportsMenu() {
        ArrayList<OptionItem> items = new ArrayList<>();
        OptionItem moneyTransfer = new OptionItem(6, SepApp.getContext().getString(R.string.report_menu_transfer_money),
                R.drawable.ic_money_transfer);
        OptionItem charge = new OptionItem(1, SepApp.getContext().getString(R.string.report_menu_charge), R.drawable.ic_charge);
        OptionItem internet = new OptionItem(2, SepApp.getContext().getString(R.string.report_menu_internet),
                R.drawable.ic_internet_report);
        OptionItem bill = new OptionItem(3, SepApp.getContext().getString(R.string.report_menu_bill), R.drawable.ic_bill);
        OptionItem charity = new OptionItem(7, SepApp.getContext().getString(R.string.charity_page_title),
                R.drawable.ic_charity);
        OptionItem insurance = new OptionItem(9, SepApp.getContext().getString(R.string.insurance_page_title),
                R.drawable.ic_insurance);
        OptionItem socialBill = new OptionItem(4, SepApp.getContext().getString(R.string.report_menu_social_bill),
                R.drawable.ic_bill_socialservice);
        OptionItem tap30 = new OptionItem(10, SepApp.getContext().getString(R.string.report_tap30), R.drawable.ic_tap30);
        OptionItem helsa = new OptionItem(11, SepApp.getContext().getString(R.string.report_helsa), R.drawable.ic_report_helsa);
        // Because getReportTitle has no case for 110, a title looked up for this code comes back
        // as a single space.
        OptionItem bluth = new OptionItem(110, SepApp.getContext().getString(R.string.report_bluth), R.drawable.ic_report_atipay);
        items.add(moneyTransfer);
        items.add(charge);
        items.add(internet);
        items.add(bill);
        items.add(charity);
        items.add(insurance);
        items.add(socialBill);
        items.add(tap30);
        items.add(helsa);
        items.add(bluth);
        return items;

    }

    /**
     * Four betting entries with ids 51 to 54. Each uses the four-argument constructor, whose last
     * argument is the accent colour resource.
     */
    public ArrayList<OptionItem> getBetMainMenu() {
        OptionItem leagues = new OptionItem(51, SepApp.getContext().getString(R.string.bet_menu_item_leagues),
                R.drawable.ic_bet_league, R.color.colorAccent);
        OptionItem scores = new OptionItem(52, SepApp.getContext().getString(R.string.bet_menu_item_scores), R.drawable.ic_bet_scores,
                R.color.colorAccent);
        OptionItem news = new OptionItem(53, SepApp.getContext().getString(R.string.bet_menu_item_news), R.drawable.ic_bet_news, R.color.colorAccent);
        OptionItem rules = new OptionItem(54, SepApp.getContext().getString(R.string.bet_menu_item_rules), R.drawable.ic_bet_rules, R.color.colorAccent);
        ArrayList<OptionItem> items = new ArrayList<>();
        items.add(leagues);
        items.add(scores);
        items.add(news);
        items.add(rules);
        return items;

    }

    /**
     * The list order follows the add calls, not the ids, so id 72 comes before id 71.
     */
    public ArrayList<OptionItem> getMoneyTransferMenu() {
        ArrayList<OptionItem> items = new ArrayList<>();

        OptionItem outbound = new OptionItem(72,
                SepApp.getContext().getString(R.string.moneytransfer_cards_outbound), R.drawable.ic_card_outgoing, R.color.colorAccent);
        OptionItem inbound = new OptionItem(71,
                SepApp.getContext().getString(R.string.moneytransfer_card_inbound), R.drawable.ic_cards_my, R.color.colorAccent);
        items.add(outbound);
        items.add(inbound);
        return items;
    }

    /**
     * Uses the same ids and titles, 81 to 84, as getInternetMenuItems. Only the drawables differ,
     * so callers that dispatch on id treat both lists alike.
     */
    public ArrayList<OptionItem> getInternetMeu() {
        ArrayList<OptionItem> items = new ArrayList<>();
        OptionItem mci = new OptionItem(81, SepApp.getContext().getString(R.string.internet_menu_item_mci), R.drawable.ic_internet_mci, R.color.colorAccent);
        OptionItem mtn = new OptionItem(82, SepApp.getContext().getString(R.string.internet_menu_item_mtn), R.drawable.ic_internet_mtn, R.color.colorAccent);
        OptionItem tdlte = new OptionItem(83, SepApp.getContext().getString(R.string.internet_menu_item_tdlte), R.drawable.ic_tdlte, R.color.colorAccent);
        OptionItem rightel = new OptionItem(84, SepApp.getContext().getString(R.string.internet_menu_item_rightel), R.drawable.ic_internet_rightel, R.color.colorAccent);
        items.add(mci);
        items.add(mtn);
        items.add(tdlte);
        items.add(rightel);
        return items;
    }

    /**
     * Home-page shortcuts with ids 101 to 109, then 1011 and 1012. The list holds ten items below
     * API 21 and eleven from API 21 on.
     */
    public ArrayList<ShortcutItems> getHomePageServices() {
        ArrayList<ShortcutItems> items = new ArrayList<>();
        ShortcutItems internet = new ShortcutItems(101, SepApp.getContext().getString(R.string.mainscreen_internet), R.drawable.ic_homepage_internet_alt);
        ShortcutItems charge = new ShortcutItems(102, SepApp.getContext().getString(R.string.mainscreen_charge), R.drawable.ic_homepage_charge_alt);
        ShortcutItems bill = new ShortcutItems(103, SepApp.getContext().getString(R.string.mainscreen_generalbill), R.drawable.ic_homepage_generalbill_alt);
        ShortcutItems sim = new ShortcutItems(104, SepApp.getContext().getString(R.string.mainscreen_simbalance), R.drawable.ic_homepage_simbalance_alt);
        ShortcutItems social = new ShortcutItems(105, SepApp.getContext().getString(R.string.mainscreen_socialservice), R.drawable.ic_homepage_socialservice_alt);
        ShortcutItems charity = new ShortcutItems(106, SepApp.getContext().getString(R.string.mainscreen_charity), R.drawable.ic_homepage_charity_alt);
        ShortcutItems moneyTransfer = new ShortcutItems(107, SepApp.getContext().getString(R.string.bottomsheet_moneytransfer), R.drawable.ic_homepage_moneytransfer_alt);
        ShortcutItems cardBalance = new ShortcutItems(108, SepApp.getContext().getString(R.string.homescreen_item_cardbalance), R.drawable.ic_cardbalance_alt);
        ShortcutItems sepcard = new ShortcutItems(109, SepApp.getContext().getString(R.string.sepcard_title), R.drawable.ic_quickpay_sep_alt);
        ShortcutItems qr = new ShortcutItems(1011, SepApp.getContext().getString(R.string.qr_code), R.drawable.ic_qr);
        ShortcutItems Atipay = new ShortcutItems(1012, SepApp.getContext().getString(R.string.atipay_page_title), R.drawable.ic_report_atipay);
        items.add(internet);
        items.add(charge);
        items.add(bill);
        items.add(sim);
        items.add(social);
        items.add(charity);
        items.add(moneyTransfer);
        items.add(cardBalance);
        items.add(sepcard);
        items.add(qr);
        // The Atipay shortcut is created on every call but is added only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21)
            items.add(Atipay);
        return items;
    }

    /**
     * Built-in entries are added in a fixed order that differs from the order in which they are
     * created: bill first, reports last. Any stored dynamic entries follow them. The calling
     * thread can wait here for up to two seconds, so calls from a thread that must stay responsive
     * pay that delay whenever the repository is slow.
     */
    public ArrayList<DynamicMenuOption> getHomeMenuItems() {
        ArrayList<DynamicMenuOption> items = new ArrayList<>();
        OptionItem internet = new OptionItem(110, SepApp.getContext().getString(R.string.mainscreen_internet), R.drawable.ic_homepage_internet_alt);
        OptionItem charge = new OptionItem(112, SepApp.getContext().getString(R.string.mainscreen_charge), R.drawable.ic_homepage_charge_alt);
        OptionItem bill = new OptionItem(113, SepApp.getContext().getString(R.string.mainscreen_generalbill), R.drawable.ic_homepage_generalbill_alt);
        OptionItem sim = new OptionItem(114, SepApp.getContext().getString(R.string.mainscreen_simbalance), R.drawable.ic_homepage_simbalance_alt);
        OptionItem social = new OptionItem(115, SepApp.getContext().getString(R.string.mainscreen_socialservice), R.drawable.ic_homepage_socialservice_alt);
        OptionItem charity = new OptionItem(116, SepApp.getContext().getString(R.string.mainscreen_charity), R.drawable.ic_homepage_charity_alt);
        OptionItem moneyTransfer = new OptionItem(117, SepApp.getContext().getString(R.string.bottomsheet_moneytransfer), R.drawable.ic_homepage_moneytransfer_alt);
        OptionItem cardBalance = new OptionItem(118, SepApp.getContext().getString(R.string.homescreen_item_cardbalance), R.drawable.ic_cardbalance_alt);
        OptionItem sepcard = new OptionItem(119, SepApp.getContext().getString(R.string.sepcard_title), R.drawable.ic_quickpay_sep_alt);
        OptionItem atipay = new OptionItem(1101, SepApp.getContext().getString(R.string.atipay_page_title), R.drawable.ic_bluth);
        OptionItem qr = new OptionItem(1102, SepApp.getContext().getString(R.string.qr_code), R.drawable.ic_qr);
        OptionItem reports = new OptionItem(1103, SepApp.getContext().getString(R.string.etcdrawer_reports), R.drawable.ic_reports);
        items.add(createDynamicOption(bill));
        items.add(createDynamicOption(sim));
        items.add(createDynamicOption(social));
        items.add(createDynamicOption(internet));
        items.add(createDynamicOption(charge));
        items.add(createDynamicOption(sepcard));
        items.add(createDynamicOption(cardBalance));

        items.add(createDynamicOption(moneyTransfer));
        items.add(createDynamicOption(charity));
        if (Build.VERSION.SDK_INT >= 21)
            items.add(createDynamicOption(atipay));
        items.add(createDynamicOption(qr));
        items.add(createDynamicOption(reports));

        // Enabled dynamic menu entries are appended after the built-in ones. The stored entries
        // are read on the repository's thread; the list is returned once they are in (or after
        // two seconds without them), so it does not change after it has been handed out.
        final List<DynamicMenuOption> dynamicOptions = new ArrayList<>();
        // A count of one is released either by the callback or by the caller's own countDown after
        // the wait. Whichever comes first closes the read.
        final CountDownLatch read = new CountDownLatch(1);
        // If the repository calls back on this same thread before returning, the latch is already
        // at zero and the await below returns at once.
        DynamicMenuRepository.getInstance().getAllDynamicMenuItems(new DynamicMenuRepository.OnOperationListener() {
            @Override
            public void onSuccess(List<DynamicMenuItems> list) {
                // Shares its lock with the block after the wait. The callback's adds and the
                // caller's final copy therefore never overlap.
                synchronized (dynamicOptions) {
                    // A count of zero means the caller has already given up and copied the list. A
                    // late callback then adds nothing, so the returned list is never changed
                    // afterwards. A null list adds no entries but still counts down.
                    if (list != null && read.getCount() > 0)
                        for (DynamicMenuItems dynamicItem : list) {
                            // Only enabled stored entries reach the menu; disabled ones are
                            // skipped without a trace.
                            if (dynamicItem.isEnabled()) {
                                DynamicMenuOption dynamicMenu = new DynamicMenuOption();
                                dynamicMenu.setDynamicItem(dynamicItem);
                                dynamicOptions.add(dynamicMenu);
                            }
                        }
                    // Releases the waiting caller early, before the two-second limit.
                    read.countDown();
                }
            }
        });
        try {
            // The boolean result is ignored. After a timeout the caller simply uses whatever has
            // been collected, which is often nothing.
            read.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up can see it. The method still returns
            // the built-in entries and any dynamic ones already read.
            Thread.currentThread().interrupt();
        }
        synchronized (dynamicOptions) {
            // Closes the read under the lock, so a callback that runs later sees a count of zero.
            // If the callback has already counted down, this call has no effect.
            read.countDown();
            // Dynamic entries always follow the built-in ones, in the order the repository listed
            // them.
            items.addAll(dynamicOptions);
        }

        return items;
    }

    /**
     * Only atiPay, qr, cardBalance and wallet are added, in that order. That gives three items
     * below API 21, with qr first, and four from API 21 on, with atiPay first.
     */
    public ArrayList<OptionItem> getQuickPayItems() {
        ArrayList<OptionItem> items = new ArrayList<>();
        OptionItem moneyTransfer = new OptionItem(130, SepApp.getContext().getString(R.string.bottomsheet_moneytransfer),
                R.drawable.ic_quickpay_card);
        OptionItem sep = new OptionItem(132, SepApp.getContext().getString(R.string.bottomsheet_sepcard), R.drawable.ic_quickpay_sep);
        OptionItem wallet = new OptionItem(133, SepApp.getContext().getString(R.string.bottomsheet_wallet), R.drawable.ic_quickpay_wallet);
        OptionItem atiPay = new OptionItem(134, SepApp.getContext().getString(R.string.atipay_page_title), R.drawable.ic_atipay);
        OptionItem qr = new OptionItem(131, SepApp.getContext().getString(R.string.qr_code), R.drawable.ic_qr);
        OptionItem cardBalance = new OptionItem(135, SepApp.getContext().getString(R.string.homescreen_item_cardbalance), R.drawable.ic_card_balance_alt);
        if (Build.VERSION.SDK_INT >= 21)
            items.add(atiPay);
        items.add(qr);
        items.add(cardBalance);
        items.add(wallet);

        return items;
    }

    /**
     * Eight drawer entries with ids 140 to 147. Friends, id 144, is added before profile, id 143,
     * so the list order is not the id order.
     */
    public ArrayList<OptionItem> getEtcDrawerMenuItems() {
        ArrayList<OptionItem> items = new ArrayList<>();
        OptionItem messageBox = new OptionItem(140, SepApp.getContext().getString(R.string.etcdrawer_messagebox),
                R.drawable.ic_etc_messagebox_alt);
        OptionItem cardsManager = new OptionItem(141, SepApp.getContext().getString(R.string.etcdrawer_cardsmanager),
                R.drawable.ic_etc_cardmanage);
        OptionItem reports = new OptionItem(142, SepApp.getContext().getString(R.string.etcdrawer_reports), R.drawable.ic_reports);
        OptionItem profile = new OptionItem(143, SepApp.getContext().getString(R.string.etcdrawer_profile), R.drawable.ic_etc_profile);
        OptionItem friends = new OptionItem(144, SepApp.getContext().getString(R.string.etcdrawer_friends), R.drawable.ic_invite_friends);
        OptionItem question = new OptionItem(145, SepApp.getContext().getString(R.string.etcdrawer_question), R.drawable.ic_etc_question);
        OptionItem update = new OptionItem(146, SepApp.getContext().getString(R.string.etcdrawer_update), R.drawable.ic_etc_update);
        OptionItem aboutus = new OptionItem(147, SepApp.getContext().getString(R.string.etcdrawer_aboutus), R.drawable.ic_etc_aboutus);
        items.add(messageBox);
        items.add(cardsManager);
        items.add(reports);
        items.add(friends);
        items.add(profile);
        items.add(question);
        items.add(update);
        items.add(aboutus);
        return items;
    }

    /**
     * One wheel slice per title, in the list's order, whatever the list's length. The wheel ids
     * run from 150 and the ten colours repeat from the eleventh slice on.
     */
    public ArrayList<LuckyItem> getLuckyWheelItems(ArrayList<String> shortcuts) {
        // The third and sixth colours are the same.
        int[] colors = {0xFFFFD600, 0xFF64DD17, 0xFFF4006F, 0xFF9C27B0, 0xFF00E5FF,
                0xFFF4006F, 0xFFF9A825, 0xFF00C853, 0xFFD4006F, 0xFF80D8FF};
        ArrayList<LuckyItem> items = new ArrayList<>();
        for (int i = 0; i < shortcuts.size(); i++) {
            // For example, the thirteenth title, i = 12, gets id 162 and colors[12 % 10], the
            // third colour. An empty list gives an empty result, and a null list throws when size
            // is called.
            items.add(new LuckyItem(150 + i, shortcuts.get(i), colors[i % colors.length]));
        }
        return items;
    }

    /**
     * Six identical "add" placeholders. The first constructor argument runs from 0 to 5 and the
     * second is 0 for each, which lets a caller fill six shortcut slots before any real shortcut
     * exists.
     */
    public ArrayList<ShortcutItems> getEmptyItems() {
        ArrayList<ShortcutItems> emptyItems = new ArrayList<>();
        ShortcutItems item1 = new ShortcutItems(0, 0, SepApp.getContext().getString(R.string.shortcut_add), R.drawable.ic_add_item);
        ShortcutItems item2 = new ShortcutItems(1, 0, SepApp.getContext().getString(R.string.shortcut_add), R.drawable.ic_add_item);
        ShortcutItems item3 = new ShortcutItems(2, 0, SepApp.getContext().getString(R.string.shortcut_add), R.drawable.ic_add_item);
        ShortcutItems item4 = new ShortcutItems(3, 0, SepApp.getContext().getString(R.string.shortcut_add), R.drawable.ic_add_item);
        ShortcutItems item5 = new ShortcutItems(4, 0, SepApp.getContext().getString(R.string.shortcut_add), R.drawable.ic_add_item);
        ShortcutItems item6 = new ShortcutItems(5, 0, SepApp.getContext().getString(R.string.shortcut_add), R.drawable.ic_add_item);
        emptyItems.add(item1);
        emptyItems.add(item2);
        emptyItems.add(item3);
        emptyItems.add(item4);
        emptyItems.add(item5);
        emptyItems.add(item6);
        return emptyItems;
    }

    /**
     * Uses the three-argument constructor with id 0, unlike the four-argument form in
     * getEmptyItems. It gives the same title and icon as those placeholders.
     */
    public ShortcutItems getEmptyItem() {
        ShortcutItems item = new ShortcutItems(0, SepApp.getContext().getString(R.string.shortcut_add), R.drawable.ic_add_item);
        return item;
    }

    /**
     * Same ids, titles and colour as getInternetMeu, with circle backgrounds as drawables. The
     * tdlte entry uses the same circle as mtn.
     */
    public ArrayList<OptionItem> getInternetMenuItems() {
        ArrayList<OptionItem> items = new ArrayList<>();
        OptionItem mci = new OptionItem(81, SepApp.getContext().getString(R.string.internet_menu_item_mci), R.drawable.bg_circle_mci, R.color.colorAccent);
        OptionItem mtn = new OptionItem(82, SepApp.getContext().getString(R.string.internet_menu_item_mtn), R.drawable.bg_circle_mtn, R.color.colorAccent);
        OptionItem tdlte = new OptionItem(83, SepApp.getContext().getString(R.string.internet_menu_item_tdlte), R.drawable.bg_circle_mtn, R.color.colorAccent);
        OptionItem rightel = new OptionItem(84, SepApp.getContext().getString(R.string.internet_menu_item_rightel), R.drawable.bg_circle_rightel, R.color.colorAccent);
        items.add(mci);
        items.add(mtn);
        items.add(tdlte);
        items.add(rightel);
        return items;
    }

    /**
     * Maps a report code, passed as the text of its number, to a page title. For example, "10"
     * gives the tap30 title and "110" falls through. A switch on a String throws
     * NullPointerException for a null code.
     */
    public String getReportTitle(String reportCode) {
        switch (reportCode) {
            case "6":
                return SepApp.getContext().getString(R.string.report_title_transfer_money);
            case "3":
                return SepApp.getContext().getString(R.string.report_title_bill);
            case "5":
                return SepApp.getContext().getString(R.string.report_title_traffic);
            case "4":
                return SepApp.getContext().getString(R.string.report_title_social_bill);
            case "2":
                return SepApp.getContext().getString(R.string.report_title_internet);
            case "1":
                return SepApp.getContext().getString(R.string.report_title_charge);
            case "7":
                return SepApp.getContext().getString(R.string.charity_page_title);
            case "9":
                return SepApp.getContext().getString(R.string.insurance_page_title);
            case "10":
                return SepApp.getContext().getString(R.string.report_tap30);
            case "11":
                return SepApp.getContext().getString(R.string.report_helsa);
        }
        // Unknown codes return a single space rather than an empty string or null, so callers
        // always get a non-null title.
        return " ";
    }

    /**
     * Returns MCI, MTN Irancell and Rightel in that order, as supplied by TelecomUtils, in a new
     * list on each call.
     */
    public ArrayList<MobileOperator> getMobileOperators() {
        ArrayList<MobileOperator> list = new ArrayList<>();
        list.add(TelecomUtils.getMCI());
        list.add(TelecomUtils.getMtnIrancell());
        list.add(TelecomUtils.getRightel());
        return list;
    }
}
