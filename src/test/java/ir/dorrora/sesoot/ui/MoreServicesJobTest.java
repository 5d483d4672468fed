package ir.dorrora.sesoot.ui;

import static ir.dorrora.sesoot.ui.Hands.await;
import static ir.dorrora.sesoot.ui.Hands.awaitText;
import static ir.dorrora.sesoot.ui.Hands.row;
import static ir.dorrora.sesoot.ui.Hands.rows;
import static ir.dorrora.sesoot.ui.Hands.tap;
import static ir.dorrora.sesoot.ui.Hands.text;
import static ir.dorrora.sesoot.ui.Hands.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.taldenor.luckywheel.LuckyItem;
import io.github.taldenor.luckywheel.LuckyWheelView;
import io.github.taldenor.luckywheel.PileView;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import ir.dorrora.mobilepayment.PurchaseScreen;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.remote.Reply;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.data.remote.model.auth.signup.ResponseUserSignup;
import ir.dorrora.sesoot.data.remote.model.auth.token.ResponseGetToken;
import ir.dorrora.sesoot.data.remote.model.auth.verify.ResponseVerifyCheck;
import ir.dorrora.sesoot.data.remote.model.invitefriends.RequestRedeemInvite;
import ir.dorrora.sesoot.data.remote.model.invitefriends.ResponseInviteCode;
import ir.dorrora.sesoot.data.remote.model.invitefriends.ResponseInviteJoin;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.ResponseCardOwnerInquiry;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.ResponseCommitTransfer;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.data.remote.service.InviteService;
import ir.dorrora.sesoot.data.remote.service.MoneyTransferService;
import ir.dorrora.sesoot.data.remote.service.SepcardService;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.notify.inbox.InboxMessage;
import ir.dorrora.sesoot.notify.inbox.InboxMessageRepository;
import ir.dorrora.sesoot.notify.service.GetMessageService;
import ir.dorrora.sesoot.standin.Gateway;
import ir.dorrora.sesoot.standin.RewardsApi;
import ir.dorrora.sesoot.standin.StandInServer;
import ir.dorrora.sesoot.ui.aboutus.FragmentAboutUs;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.charge.FragmentCharge;
import ir.dorrora.sesoot.ui.etcdrawermenu.FragmentEtcDrawer;
import ir.dorrora.sesoot.ui.homepage.FragmentHomePage;
import ir.dorrora.sesoot.ui.inbox.FragmentInbox;
import ir.dorrora.sesoot.ui.invitefriends.leaderboard.FragmentInviteLeaderboard;
import ir.dorrora.sesoot.ui.invitefriends.menu.FragmentInviteChallenge;
import ir.dorrora.sesoot.ui.invitefriends.mycode.FragmentMyInviteCode;
import ir.dorrora.sesoot.ui.invitefriends.redeem.FragmentRedeemInviteCode;
import ir.dorrora.sesoot.ui.luckywheel.FragmentLuckyWheel;
import ir.dorrora.sesoot.ui.moneytransfer.cache.TransferManager;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount.FragmentEnterCardsAndAmount;
import ir.dorrora.sesoot.ui.news.FragmentNews;
import ir.dorrora.sesoot.ui.news.FragmentNewsDetail;
import ir.dorrora.sesoot.ui.paymentreceipt.FragmentPaymentReceipt;
import ir.dorrora.sesoot.ui.rateapp.FragmentRateApp;
import ir.dorrora.sesoot.ui.report.list.FragmentReportItemDetail;
import ir.dorrora.sesoot.ui.report.list.FragmentReportList;
import ir.dorrora.sesoot.ui.report.menu.FragmentReportMenu;
import ir.dorrora.sesoot.ui.sepcard.balance.FragmentSepcardBalance;
import ir.dorrora.sesoot.ui.sepcard.menu.FragmentSepcardMenu;
import ir.dorrora.sesoot.ui.sepcard.register.FragmentSepcardRegister;
import ir.dorrora.sesoot.ui.userprofile.city.FragmentCitySelector;
import ir.dorrora.sesoot.ui.userprofile.datepicker.FragmentPersianDatePicker;
import ir.dorrora.sesoot.ui.userprofile.profile.FragmentUserProfile;
import ir.dorrora.sesoot.ui.userprofile.province.FragmentProvinceList;
import ir.dorrora.sesoot.ui.wallet.FragmentWallet;
import ir.dorrora.sesoot.ui.webview.FragmentWebView;

/**
 * Jobs 32 to 40 from the app's start: lucky wheel, wallet, invite friends, reports, gift card,
 * news, inbox, profile, about us and rate app. Each goes the way a user goes from home, its cards
 * and grid, the etc drawer or a link of a page.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreServicesJobTest extends WithStandInServer {

    private static final String MSISDN = SignedIn.MSISDN;
    /** A gift card issued with a deposit and registered by no one (giftcard.json). */
    private static final String UNREGISTERED_GIFT_CARD = "6219864000056781";

    /** Job 32: the wheel shows the server's awards, spins, and stops on the award it was given. */
    @Test
    public void luckyWheelSpinsAndShowsTheAwardTheServerChose() {
        ActivityAtlantis activity = Hands.startAtHome();
        tap(activity.findViewById(R.id.cardviewLuckyWheel));
        FragmentLuckyWheel wheel = await(activity, FragmentLuckyWheel.class);
        View spin = wheel.getView().findViewById(R.id.btnLucky);
        until("the awards", () -> spin.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, wheel.getView().findViewById(R.id.luckyWheelView).getVisibility());
        assertEquals(1, server.requests("v2/app/spinner/get/new").size());

        tap(spin);
        until("the award", () -> RewardsApi.awardsWon(server, MSISDN).size() == 1);
        String award = RewardsApi.awardsWon(server, MSISDN).get(0);
        awaitText(activity, award);
        // The wheel stopped with the award's slice under the arrow above it.
        assertEquals(award, sliceUnderTheArrow(wheel.getView().findViewById(R.id.luckyWheelView)));
        assertEquals(View.VISIBLE, spin.getVisibility());
    }

    /** Job 33: the wallet card opens the balance and the history of chances. */
    @Test
    public void walletShowsTheBalanceAndTheScoreHistory() {
        ActivityAtlantis activity = Hands.startAtHome();
        tap(activity.findViewById(R.id.cardviewWallet));
        FragmentWallet wallet = await(activity, FragmentWallet.class);
        until("the balance", () -> text(wallet.getView(), R.id.tvWalletBalance).equals("300,000 ریال"));
        RecyclerView scores = wallet.getView().findViewById(R.id.recyclerviewScores);
        until("the history", () -> rows(scores) > 0);
        View welcome = row(scores, 0);
        assertEquals("هدیه خوش‌آمد", text(welcome, R.id.tvScoreCaption));
        assertEquals("دو شانس هدیه برای شروع", text(welcome, R.id.tvScoreDescription));
        assertEquals("2", text(welcome, R.id.tvValue));
    }

    /**
     * Job 34: a friend joined with my code; from the etc drawer the guide page, my code copied and
     * shared, the friend's code redeemed, and the friend on the leaderboard.
     */
    @Test
    public void inviteFriendsShowsMyCodeRedeemsACodeAndListsTheFriendsWhoJoined() {
        String friendsCode = aFriendJoinsWith("SARA724", "09137654321");
        ActivityAtlantis activity = Hands.startAtHome();
        openFromEtcDrawer(activity, R.string.etcdrawer_friends);
        FragmentInviteChallenge invite = await(activity, FragmentInviteChallenge.class);

        // The guide page.
        tap(tab(invite, R.id.menu_onboarding));
        FragmentWebView guide = await(activity, FragmentWebView.class);
        WebView page = guide.getView().findViewById(R.id.webview);
        until("the guide page", () -> String.valueOf(Shadows.shadowOf(page).getLastLoadedUrl())
                .startsWith("https://app.example/Prediction/InviteRules.html?"));

        // My code: copied, then shared.
        tap(tab(invite, R.id.menu_mycode));
        FragmentMyInviteCode myCode = await(activity, FragmentMyInviteCode.class);
        until("my code", () -> text(myCode.getView(), R.id.tvMyInviteCode).equals("SARA724"));
        tap(myCode.getView().findViewById(R.id.btnCopytoClipboard));
        assertEquals("SARA724", clipboard());
        tap(myCode.getView().findViewById(R.id.btnShare));
        assertTrue(sharedText().contains("SARA724"));

        // The leaderboard: the friend who joined with my code.
        tap(tab(invite, R.id.menu_scores));
        FragmentInviteLeaderboard leaderboard = await(activity, FragmentInviteLeaderboard.class);
        RecyclerView groups = leaderboard.getView().findViewById(R.id.recyclerviewInvites);
        until("the friends", () -> rows(groups) == 1);
        View group = row(groups, 0);
        assertEquals("دوستان دعوت‌شده", text(group, R.id.tvGroupTitle));
        RecyclerView members = group.findViewById(R.id.recyclerviewInvites);
        until("the friend", () -> rows(members) == 1);
        assertEquals("0913***4321", text(row(members, 0), R.id.tvMemberName));
        assertEquals(activity.getString(R.string.invite_status_one), text(row(members, 0), R.id.tvMemberStatus));

        // The friend's code redeemed.
        tap(tab(invite, R.id.menu_redeem));
        FragmentRedeemInviteCode redeem = await(activity, FragmentRedeemInviteCode.class);
        ((EditText) redeem.getView().findViewById(R.id.etRedeemCode)).setText(friendsCode);
        tap(redeem.getView().findViewById(R.id.btnConfirm));
        until("the code sent", () -> server.requests("v2/app/invite/join").size() == 2);
        assertEquals(friendsCode, last("v2/app/invite/join").get("invite_code").getAsString());
        awaitText(activity, activity.getString(R.string.invite_redeem_ok_message));
        // Then my code is shown, as after signing up.
        FragmentMyInviteCode after = await(activity, FragmentMyInviteCode.class);
        until("my code", () -> text(after.getView(), R.id.tvMyInviteCode).equals("SARA724"));
    }

    /**
     * Job 35: after a card-to-card transfer, the reports of that type list it; it is shared as
     * text and shown as a receipt, whose picture is shared.
     */
    @Test
    public void reportsListAPaymentOfATypeThatIsSharedAndShownAsAReceipt() {
        ActivityAtlantis activity = Hands.startAtHome();
        aTransferMadeBefore("5892101111222234", "150000", "6037991234567893", "12345", "123", "0812");
        openFromEtcDrawer(activity, R.string.etcdrawer_reports);
        FragmentReportMenu menu = await(activity, FragmentReportMenu.class);
        RecyclerView types = menu.getView().findViewById(R.id.recyclerReportItems);
        tap(row(types, position(types, R.id.tvReportMenuItem, activity.getString(R.string.report_menu_transfer_money))));

        // The server's first transfer has its first trace number (cards.json).
        String trace = "700001";

        // The first page of card-to-card transfers.
        FragmentReportList list = await(activity, FragmentReportList.class);
        RecyclerView items = list.getView().findViewById(R.id.recyclerReportItems);
        until("the transfer", () -> rows(items) == 1);
        assertEquals("6", last("v1/report").get("type").getAsString());
        assertEquals("0", last("v1/report").get("offset").getAsString());
        View transfer = row(items, 0);
        assertEquals("150,000 ریال", text(transfer, R.id.tvAmount));
        assertTrue(text(transfer, R.id.tvReportDesc).contains("5892101111222234"));

        // Shared as text.
        tap(transfer.findViewById(R.id.relativeSendText));
        String shared = sharedText();
        assertTrue(shared.contains(trace));
        assertTrue(shared.contains("150,000"));

        // Shown as a receipt, whose picture is shared.
        tap(transfer.findViewById(R.id.frameReportMenu));
        FragmentReportItemDetail receipt = await(activity, FragmentReportItemDetail.class);
        View paper = receipt.getView();
        assertEquals("150,000 ریال", text(paper, R.id.tvAmount));
        assertEquals(trace, text(paper, R.id.tvTraceNumber));
        assertEquals("603799******7893", text(paper, R.id.tvCardNumber));
        tap(paper.findViewById(R.id.btnTakeScreenshot));
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the receipt was not shared", chooser);
        Intent picture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picture.getType());
        assertNotNull(picture.getParcelableExtra(Intent.EXTRA_STREAM));

        // The system rebuilds the screen (a setting changed) while the receipt shows: the receipt,
        // which holds its report only in fields, closes instead of failing.
        activity.recreate();
        Hands.pause();
    }

    /**
     * Job 36, a card registered before: from the home grid the gift card's balance and
     * transactions, then the shops page.
     */
    @Test
    public void aRegisteredGiftCardShowsBalanceTransactionsAndTheShops() {
        ActivityAtlantis activity = Hands.startAtHome();
        RecyclerView grid = activity.findViewById(R.id.recyclerviewHome);
        int giftCards = position(grid, R.id.tvHomeMenuItem, activity.getString(R.string.sepcard_title));
        tap(row(grid, giftCards).findViewById(R.id.cardviewHomePage));
        FragmentSepcardMenu giftCard = await(activity, FragmentSepcardMenu.class);
        FragmentSepcardBalance balance = await(activity, FragmentSepcardBalance.class);
        until("the balance", () -> text(balance.getView(), R.id.tvWalletBalance).equals("4,355,000 ریال"));
        RecyclerView transactions = balance.getView().findViewById(R.id.recyclerviewReports);
        until("the transactions", () -> rows(transactions) == 5);
        View newest = row(transactions, 0);
        assertEquals("915,000 ریال", text(newest, R.id.tvTrxAmount));
        assertEquals(activity.getString(R.string.sepcard_trx_type_withdraw), text(newest, R.id.tvTrxType));
        assertEquals(activity.getString(R.string.sepcard_trx_type_deposit), text(row(transactions, 1), R.id.tvTrxType));

        // The shops page.
        tap(giftCard.getView().findViewById(R.id.action_merchants));
        FragmentWebView shops = await(activity, FragmentWebView.class);
        WebView page = shops.getView().findViewById(R.id.webview);
        String shopsUrl = SepcardService.getInstance().getUrl();
        until("the shops page", () -> String.valueOf(Shadows.shadowOf(page).getLastLoadedUrl()).startsWith(shopsUrl));

    }

    /**
     * Job 36: a user without a gift card registers one through a payment; its balance and
     * transactions show, and the top-up opens a card-to-card transfer to it.
     */
    @Test
    public void aGiftCardIsRegisteredThroughAPaymentAndToppedUpWithItsNumber() {
        newUserSignedIn("09361112233");
        ActivityAtlantis activity = Hands.launchToHome();
        RecyclerView grid = activity.findViewById(R.id.recyclerviewHome);
        int giftCards = position(grid, R.id.tvHomeMenuItem, activity.getString(R.string.sepcard_title));
        tap(row(grid, giftCards).findViewById(R.id.cardviewHomePage));
        FragmentSepcardRegister register = await(activity, FragmentSepcardRegister.class);
        ((EditText) register.getView().findViewById(R.id.etSepcard)).setText(UNREGISTERED_GIFT_CARD);
        tap(register.getView().findViewById(R.id.btnRegisterSepcard));

        // The registration fee, paid by card.
        PurchaseScreen payment = PurchaseScreen.open();
        payment.chooseCard();
        assertEquals("1,000 ریال", payment.amount());
        payment.typeCard("6273534444555564").typePin2("33333").pay();
        assertEquals("تراکنش موفق", payment.resultStatus());
        payment.returnToApp();
        Gateway.Payment fee = server.gateway().payments("09361112233").get(0);
        assertEquals("312", fee.merchantId());
        assertEquals(1000, fee.amount());

        // The card's balance and its one deposit.
        FragmentSepcardBalance balance = await(activity, FragmentSepcardBalance.class);
        until("the balance", () -> text(balance.getView(), R.id.tvWalletBalance).equals("3,000,000 ریال"));
        RecyclerView transactions = balance.getView().findViewById(R.id.recyclerviewReports);
        until("the transactions", () -> rows(transactions) == 1);
        assertEquals(activity.getString(R.string.sepcard_trx_type_deposit), text(row(transactions, 0), R.id.tvTrxType));

        // The top-up: a transfer whose target is the gift card.
        tap(balance.getView().findViewById(R.id.frameIncreaseBalance));
        FragmentEnterCardsAndAmount transfer = await(activity, FragmentEnterCardsAndAmount.class);
        until("the gift card as target", () -> text(transfer.getView(), R.id.etTargetCard)
                .replaceAll("\\D", "").equals(UNREGISTERED_GIFT_CARD));
    }

    /** Job 37: the news list from a link of the 724 page; one read, shared and copied. */
    @Test
    public void newsAreListedReadSharedAndCopied() {
        ActivityAtlantis activity = Hands.startAtHome();
        Hands.followLinkOf724Page(activity, "https://portal.example/app/news");
        FragmentNews news = await(activity, FragmentNews.class);
        RecyclerView list = news.getView().findViewById(R.id.recyclerViewNews);
        until("the news", () -> rows(list) == 4);
        View newest = row(list, 0);
        assertEquals("گردونه شانس هفتگی", text(newest, R.id.tvNewsTitle));

        tap(newest.findViewById(R.id.relativeSeeNewsDetails));
        FragmentNewsDetail details = await(activity, FragmentNewsDetail.class);
        assertEquals("گردونه شانس هفتگی", text(details.getView(), R.id.tvNewsTitle));
        assertTrue(text(details.getView(), R.id.tvNewsDesc).startsWith("با هر خرید یک شانس"));
        tap(details.getView().findViewById(R.id.imgShareNews));
        assertTrue(sharedText().contains("گردونه شانس هفتگی"));

        tap(row(list, 0).findViewById(R.id.relativeSeeNewsDetails));
        FragmentNewsDetail again = await(activity, FragmentNewsDetail.class);
        tap(again.getView().findViewById(R.id.imgCopyNews));
        assertTrue(clipboard().contains("گردونه شانس هفتگی"));
    }

    /** Job 38: a message saved from a push is read, marked read and deleted in the inbox. */
    @Test
    public void inboxReadsMarksAndDeletesAMessageSavedFromAPush() {
        ActivityAtlantis activity = Hands.startAtHome();
        Map<String, String> push = new HashMap<>();
        push.put("id", "4101");
        push.put("title", "جایزه هفته");
        push.put("description", "گردونه این هفته جایزه تازه دارد.");
        push.put("expire_time", "2099-01-01 00:00:00");
        Robolectric.buildService(GetMessageService.class).create().get().onMessageReceived(new RemoteMessage(push));
        Hands.pause();

        openFromEtcDrawer(activity, R.string.etcdrawer_messagebox);
        FragmentInbox inbox = await(activity, FragmentInbox.class);
        RecyclerView messages = inbox.getView().findViewById(R.id.recyclerviewInboxMessage);
        until("the message", () -> rows(messages) == 1);
        View message = row(messages, 0);
        assertEquals("جایزه هفته", text(message, R.id.tvInboxTitle));
        assertEquals("گردونه این هفته جایزه تازه دارد.", text(message, R.id.tvInboxDesc));

        assertFalse(saved().get(0).isRead());
        tap(message.findViewById(R.id.cardviewInboxMessages));
        until("the message marked read", () -> saved().get(0).isRead());
        tap(message.findViewById(R.id.imgDeleteInbox));
        until("the message deleted", () -> saved().isEmpty());
        until("the inbox empty", () -> rows(messages) == 0);
        assertEquals(View.VISIBLE, inbox.getView().findViewById(R.id.inbox_tv_no_item).getVisibility());
    }

    /**
     * Job 39: the profile is loaded and edited with a province, its city and a Persian birthday,
     * then saved; an invalid email is refused.
     */
    @Test
    public void profileIsEditedWithProvinceCityAndBirthdayAndAnInvalidEmailIsRefused() {
        ActivityAtlantis activity = Hands.startAtHome();
        openFromEtcDrawer(activity, R.string.etcdrawer_profile);
        FragmentUserProfile profile = await(activity, FragmentUserProfile.class);
        View screen = profile.getView();
        until("the profile", () -> text(screen, R.id.etCity).equals("تهران"));
        assertEquals("سارا", text(screen, R.id.etFirstName));
        assertEquals("احمدی", text(screen, R.id.etLastName));
        assertEquals("تهران", text(screen, R.id.etProvince));
        assertEquals("sara@example.com", text(screen, R.id.etEmail));

        ((EditText) screen.findViewById(R.id.etFirstName)).setText("سارینا");

        // Province: Isfahan; the city must be picked again.
        tap(screen.findViewById(R.id.etProvince));
        FragmentProvinceList provinces = await(activity, FragmentProvinceList.class);
        RecyclerView provinceList = provinces.getView().findViewById(R.id.recyclerviewValues);
        int isfahan = position(provinceList, R.id.tvProvinceName, "اصفهان");
        tap(row(provinceList, isfahan).findViewById(R.id.relativeProvinceItem));
        until("the province", () -> text(screen, R.id.etProvince).equals("اصفهان"));
        assertEquals("", text(screen, R.id.etCity));
        tap(screen.findViewById(R.id.etCity));
        FragmentCitySelector cities = await(activity, FragmentCitySelector.class);
        RecyclerView cityList = cities.getView().findViewById(R.id.recyclerviewValues);
        until("the cities", () -> rows(cityList) == 4);
        tap(row(cityList, position(cityList, R.id.tvProvinceName, "کاشان")).findViewById(R.id.relativeProvinceItem));
        until("the city", () -> text(screen, R.id.etCity).equals("کاشان"));

        // Birthday: 15 Mehr 1370.
        tap(screen.findViewById(R.id.etBirthday));
        FragmentPersianDatePicker picker = await(activity, FragmentPersianDatePicker.class);
        ViewGroup wheels = picker.getView().findViewById(R.id.datepicker);
        ((NumberPicker) wheels.getChildAt(2)).setValue(1370);
        ((NumberPicker) wheels.getChildAt(1)).setValue(7);
        ((NumberPicker) wheels.getChildAt(0)).setValue(15);
        tap(picker.getView().findViewById(R.id.btnConfirm));
        until("the birthday", () -> text(screen, R.id.etBirthday).contains("15 مهر 1370"));

        // An invalid email is refused and nothing is sent.
        ((EditText) screen.findViewById(R.id.etEmail)).setText("sara@");
        tap(screen.findViewById(R.id.btnUpdateProfile));
        awaitText(activity, activity.getString(R.string.userprofile_err_email_invalid));
        assertEquals(0, server.requests("v1/user/update/profile").size());

        ((EditText) screen.findViewById(R.id.etEmail)).setText("sarina@example.com");
        tap(screen.findViewById(R.id.btnUpdateProfile));
        until("the profile sent", () -> server.requests("v1/user/update/profile").size() == 1);
        awaitText(activity, activity.getString(R.string.userprofile_msg_update_ok));
        JsonObject sent = last("v1/user/update/profile").getAsJsonObject("data");
        assertEquals("سارینا", sent.get("first_name").getAsString());
        assertEquals("اصفهان", sent.get("province").getAsString());
        assertEquals("کاشان", sent.get("city").getAsString());
        assertEquals("sarina@example.com", sent.get("email").getAsString());
        assertTrue(sent.get("birthday").getAsString().startsWith("1991-10-07"));
    }

    /** Job 40: about us shows the version; long presses copy the phone's guid and push token. */
    @Test
    public void aboutUsShowsTheVersionAndCopiesTheGuid() {
        ActivityAtlantis activity = Hands.startAtHome();
        openFromEtcDrawer(activity, R.string.etcdrawer_aboutus);
        FragmentAboutUs about = await(activity, FragmentAboutUs.class);
        View version = about.getView().findViewById(R.id.tvVersionName);
        assertEquals(activity.getString(R.string.about_us_version_caption) + " 1.0", text(about.getView(), R.id.tvVersionName));
        version.performLongClick();
        assertEquals(AppDataManager.getInstance().getGuid(), clipboard());
        about.getView().findViewById(R.id.imgSepLogo).performLongClick();
        assertEquals(String.valueOf(AppDataManager.getInstance().getLastFirebaseToken()), clipboard());
    }

    /**
     * Job 40: after a top-up paid from the wallet and its receipt, home asks to rate the app; the
     * user agrees and the app's market page opens.
     */
    @Test
    public void afterAPaymentHomeAsksToRateTheAppAndRatingOpensTheMarket() throws Exception {
        aBrowserIsInstalled();
        ActivityAtlantis activity = Hands.startAtHome();
        assertNull(Hands.shown(activity, FragmentRateApp.class));
        RecyclerView grid = activity.findViewById(R.id.recyclerviewHome);
        int charge = position(grid, R.id.tvHomeMenuItem, activity.getString(R.string.mainscreen_charge));
        tap(row(grid, charge).findViewById(R.id.cardviewHomePage));
        FragmentCharge topUp = await(activity, FragmentCharge.class);
        tap(topUp.getView().findViewById(R.id.imgSelectSelfNumber));
        RecyclerView packages = topUp.getView().findViewById(R.id.recyclerViewPackages);
        until("the top-ups", () -> rows(packages) > 0);
        tap(row(packages, 0).findViewById(R.id.btnPurchase));
        PurchaseScreen payment = PurchaseScreen.open();
        payment.payFromWallet();
        payment.returnToApp();
        await(activity, FragmentPaymentReceipt.class);

        // Back home, the app asks to be rated.
        until("home", () -> {
            if (Hands.shown(activity, FragmentHomePage.class) == null) {
                activity.onBackPressed();
            }
            return Hands.shown(activity, FragmentHomePage.class) != null;
        });
        FragmentRateApp rate = await(activity, FragmentRateApp.class);
        tap(rate.getView().findViewById(R.id.btnOk));
        assertTrue(AppDataManager.getInstance().hasRatedApp());
        String opened = openedLink();
        assertTrue(opened, opened.contains("cafebazaar.ir/app/ir.dorrora.sesoot"));
        until("the question closed", () -> Hands.shown(activity, FragmentRateApp.class) == null);
    }

    // ---- helpers ----

    /**
     * A friend signs up on the friend's own phone with the invite code and asks for a code of the
     * friend's own; gives that code. The friend's phone is this one before its user signs in.
     */
    private static String aFriendJoinsWith(String code, String friend) {
        String guid = signsUp(friend);
        Reply<ResponseInviteJoin> join = new Reply<>();
        RequestRedeemInvite redeem = new RequestRedeemInvite();
        redeem.setInstanceId(guid);
        redeem.setInviteCode(code);
        InviteService.getInstance().redeemInviteCode(redeem, join);
        assertEquals(1, join.await().getData().getResult());
        Reply<ResponseInviteCode> mine = new Reply<>();
        InviteService.getInstance().getMyInviteCode(RequestFactory.newBaseDeviceRequest(), mine);
        return mine.await().getData().getInviteCode();
    }

    /**
     * A number new to the server signs up on this phone through the app's calls, with the code
     * the server texted, and opens a session; gives the phone's guid.
     */
    private static String signsUp(String msisdn) {
        Reply<ResponseUserSignup> signup = new Reply<>();
        AuthService.getInstance().registerUser(RequestFactory.newSignupRequest(msisdn), signup);
        String guid = signup.await().getData().getGuid();
        AppDataManager.getInstance().saveGuid(guid);
        Reply<ResponseVerifyCheck> check = new Reply<>();
        AuthService.getInstance().checkVerifyCode(RequestFactory.newVerifyCheckRequest(server.lastCode(guid)), check);
        assertTrue(check.await().getData().isActivated());
        Reply<ResponseGetToken> session = new Reply<>();
        AuthService.getInstance().getSessionId(RequestFactory.newBaseDeviceRequest(), session);
        AppDataManager.getInstance().saveSessionId(session.await().getData().getToken().getSessionId());
        return guid;
    }

    /** A new user signed in on this phone, as SignedIn signs in the known one. */
    private static void newUserSignedIn(String msisdn) {
        signsUp(msisdn);
        AppDataManager.getInstance().setFirstRunCompleted();
        AppDataManager.getInstance().saveUserMsisdn(msisdn);
        AppDataManager.getInstance().setHasRedeemInviteCode();
    }

    /**
     * A card-to-card transfer this user made before, through the app's transfer calls (owner
     * inquiry, then the commit with the source card's credentials).
     */
    private static void aTransferMadeBefore(String target, String amount, String source, String pin2,
                                              String cvv2, String expiry) {
        TransferManager transfer = TransferManager.getInstance();
        transfer.setOutboundCardAndAmount(target, amount);
        transfer.setInboundCardData(source, pin2, cvv2, expiry);
        final Object[] result = new Object[1];
        transfer.makeInquiry(new MoneyTransferService.OnOwnerInquiryListener() {
            @Override
            public void onSuccess(ResponseCardOwnerInquiry response) {
                result[0] = response;
            }

            @Override
            public void onFailure(String message) {
                result[0] = message;
            }
        });
        until("the owner inquiry", () -> result[0] != null);
        assertTrue(String.valueOf(result[0]), result[0] instanceof ResponseCardOwnerInquiry);
        transfer.setInboundCardData(source, pin2, cvv2, expiry);
        result[0] = null;
        transfer.commitTransfer(new MoneyTransferService.OnCommitTransferListener() {
            @Override
            public void onSuccess(ResponseCommitTransfer response) {
                result[0] = response;
            }

            @Override
            public void onFailure(String message) {
                result[0] = message;
            }
        });
        until("the transfer", () -> result[0] != null);
        assertTrue(String.valueOf(result[0]), result[0] instanceof ResponseCommitTransfer);
    }

    /**
     * The title of the slice at the top of the wheel. Slice i is drawn centred at 180 - i * w
     * degrees (clockwise from the right; w = 360 / slices) and the pie is turned clockwise by its
     * rotation, so the top (270 degrees) shows slice (rotation - 90) / w.
     */
    private static String sliceUnderTheArrow(LuckyWheelView wheel) {
        PileView pie = null;
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof PileView) {
                pie = (PileView) wheel.getChildAt(i);
            }
        }
        assertNotNull(pie);
        List<LuckyItem> slices = MenuFactory.getInstance().getLuckyWheelItems(awardTitles());
        double width = 360.0 / slices.size();
        double turned = ((pie.getRotation() - 90) % 360 + 360) % 360;
        return slices.get((int) Math.round(turned / width) % slices.size()).getText();
    }

    /** The wheel's awards in the server's order (its data file). */
    private static ArrayList<String> awardTitles() {
        ArrayList<String> titles = new ArrayList<>();
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/catalog.json"), StandardCharsets.UTF_8)) {
            JsonObject catalog = new JsonParser().parse(reader).getAsJsonObject();
            for (JsonElement award : catalog.getAsJsonObject("lucky_wheel").getAsJsonArray("awards")) {
                titles.add(award.getAsJsonObject().get("title").getAsString());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return titles;
    }

    /** The inbox messages the phone keeps, read as the inbox reads them (on the database's thread). */
    private static List<InboxMessage> saved() {
        final List<List<InboxMessage>> found = new CopyOnWriteArrayList<>();
        InboxMessageRepository.getInstance().getAllInboxMessages(found::add);
        until("the inbox's messages", () -> !found.isEmpty());
        return found.get(0);
    }

    /** Opens the etc drawer from the bottom bar and taps the item with the title. */
    private static void openFromEtcDrawer(ActivityAtlantis activity, int title) {
        tap(activity.findViewById(R.id.menu_etc));
        FragmentEtcDrawer drawer = await(activity, FragmentEtcDrawer.class);
        RecyclerView items = drawer.getView().findViewById(R.id.recyclerviewEtcDrawer);
        tap(row(items, position(items, R.id.tvEtcItem, activity.getString(title))));
    }

    /** The position of the row whose text view shows the text. */
    private static int position(RecyclerView list, int textId, String shown) {
        until("rows", () -> rows(list) > 0);
        for (int i = 0; i < rows(list); i++) {
            list.scrollToPosition(i);
            if (text(row(list, i), textId).equals(shown)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    private static View tab(FragmentInviteChallenge invite, int item) {
        return invite.getView().findViewById(item);
    }

    private static JsonObject last(String path) {
        List<StandInServer.ReceivedRequest> requests = server.requests(path);
        return requests.get(requests.size() - 1).json();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The phone has a web browser, as phones do (without a market app). */
    private static void aBrowserIsInstalled() throws Exception {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.BrowserActivity");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
    }

    /** The address of the page the app last opened (in a browser tab or through a chooser). */
    private static String openedLink() {
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was opened", opened);
        if (Intent.ACTION_CHOOSER.equals(opened.getAction())) {
            opened = opened.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return String.valueOf(opened.getData());
    }

    /** The text the app last handed to the share chooser. */
    private static String sharedText() {
        Application app = RuntimeEnvironment.getApplication();
        Intent chooser = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was shared", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
