package ir.dorrora.sesoot.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.Reply;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.data.remote.model.auth.profile.ResponseGetProfile;
import ir.dorrora.sesoot.data.remote.model.auth.signup.ResponseUserSignup;
import ir.dorrora.sesoot.data.remote.model.news.NewsItem;
import ir.dorrora.sesoot.data.remote.model.sepcard.Province;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.ApiError;
import ir.dorrora.sesoot.standin.StandInServer;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.atlantis.AtlantisContract;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.auth.menu.AuthMenuContract;
import ir.dorrora.sesoot.ui.auth.menu.PresenterAuthMenu;
import ir.dorrora.sesoot.ui.auth.verify.PresenterVerify;
import ir.dorrora.sesoot.ui.auth.verify.VerifyContract;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.news.NewsContract;
import ir.dorrora.sesoot.ui.news.NewsPresenter;
import ir.dorrora.sesoot.ui.userprofile.profile.PresenterUserProfile;
import ir.dorrora.sesoot.ui.userprofile.profile.UserProfileContract;
import ir.dorrora.sesoot.ui.widgets.PersianDatePicker;
import ir.dorrora.sesoot.ui.widgets.alertview.Palerter;
import ir.dorrora.sesoot.utils.DisplayUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;
import saman.zamani.persiandate.PersianDate;

/**
 * Rules of the UI base and the shell's screens that jobs rest on: the verification code and its
 * resend wait, the profile form, the Persian date picker, news paging and the alert bars. Screens
 * are played by recording stand-ins of their views, against the stand-in server.
 */
@RunWith(PhoneTestRunner.class)
public class ShellRulesTest extends WithStandInServer {

    private static final String CHECK = "v1/user/verification/check";
    private static final String SEND = "v1/user/verification/send";

    @Test
    public void verificationCodeIsSixDigitsTypedOrTheFirstSixOfAnSmsAndGoesOutOnce() throws Exception {
        String msisdn = "09131112222";
        signUpUnverified(msisdn);
        AppDataManager.getInstance().setLastSMSRequestTime(System.currentTimeMillis());
        RecordingView shell = new RecordingView();
        PresenterAtlantis.getInstance().attachView(shell.as(AtlantisContract.ViewContract.class));
        RecordingView auth = new RecordingView();
        PresenterAuthMenu.getInstance().attachView(auth.as(AuthMenuContract.ViewContract.class));
        RecordingView verify = new RecordingView();
        PresenterVerify presenter = newPresenter(PresenterVerify.class);
        presenter.attachView(verify.as(VerifyContract.ViewContract.class));
        server.clearRequests();

        // Typed codes that are empty, short or not all digits are refused on the phone.
        for (String typed : new String[]{"", "12345", "12a456"}) {
            verify.answer("getEnteredVerifyCode", typed);
            presenter.onConfirmVerifyCodeClick();
        }
        assertEquals(3, verify.count("showMessageInvalidVerifyCode"));
        assertEquals(0, server.requests(CHECK).size());

        // A wrong code confirmed twice in a row goes out once; its refusal lets the user try again.
        String code = server.lastCode(msisdn);
        String wrong = code.equals("111111") ? "222222" : "111111";
        verify.answer("getEnteredVerifyCode", wrong);
        presenter.onConfirmVerifyCodeClick();
        presenter.onConfirmVerifyCodeClick();
        verify.await("showMessageVerificationFailed");
        assertEquals(1, server.requests(CHECK).size());
        assertEquals(wrong, server.requests(CHECK).get(0).json().get("code").getAsString());

        // An SMS without six digits in a row fills nothing.
        verify.clear();
        presenter.onNewSMSReceived("کد شما به زودی فرستاده می‌شود 12345");
        idle(Duration.ofMillis(500));
        assertFalse(verify.called("setVerifyCode"));

        // The gateway's SMS: the first six of a longer run of digits fill the field, then go out.
        presenter.onNewSMSReceived(server.lastSms(msisdn).text() + "9");
        assertEquals(code, verify.last("setVerifyCode").arg(0));
        assertEquals(1, server.requests(CHECK).size());
        idle(Duration.ofMillis(200));
        RecordingView.await(() -> shell.called("navigateToRedeemInviteCode"));
        assertEquals(2, server.requests(CHECK).size());
        assertEquals(code, server.requests(CHECK).get(1).json().get("code").getAsString());
        assertTrue(auth.called("showMessageSuccessfulSessionId"));
        presenter.detachView();
    }

    @Test
    public void resendIsOfferedTwoMinutesAfterTheLastSendAndRestartsTheWait() throws Exception {
        signUpUnverified("09131113333");
        AppDataManager data = AppDataManager.getInstance();

        // 45 s after a send: no button, a countdown of the rest, and a tap sends nothing.
        data.setLastSMSRequestTime(System.currentTimeMillis() - 45000);
        RecordingView early = new RecordingView();
        VerifyContract.PresenterContract waiting = newPresenter(PresenterVerify.class);
        waiting.attachView(early.as(VerifyContract.ViewContract.class));
        assertTrue(early.called("hideRequestCodeAgainButton"));
        assertFalse(early.called("showRequestCodeAgainButton"));
        long rest = early.last("startTimer").arg(0);
        assertTrue("countdown " + rest, rest > 70000 && rest <= 75000);
        server.clearRequests();
        waiting.onRequestCodeAgainClick();
        assertFalse(early.called("showLoadingSendingSMS"));
        waiting.onTimerFinished();
        assertTrue(early.called("showRequestCodeAgainButton"));
        waiting.detachView();

        // Past two minutes: the button shows at once; a tap sends a new code and a full wait starts.
        data.setLastSMSRequestTime(System.currentTimeMillis() - 121000);
        RecordingView late = new RecordingView();
        VerifyContract.PresenterContract ready = newPresenter(PresenterVerify.class);
        ready.attachView(late.as(VerifyContract.ViewContract.class));
        assertTrue(late.called("showRequestCodeAgainButton"));
        assertFalse(late.called("startTimer"));
        late.clear();
        long before = System.currentTimeMillis();
        ready.onRequestCodeAgainClick();
        assertEquals(Arrays.asList("hideRequestCodeAgainButton", "showLoadingSendingSMS"), new ArrayList<>(late.names()));
        late.await("showMessageSMSSentSuccessfully");
        assertEquals(1, server.requests(SEND).size());
        assertTrue(data.getTimeOfLastSmsSending() >= before);
        long full = late.last("startTimer").arg(0);
        assertTrue("countdown " + full, full > 115000 && full <= 120000);
        assertFalse(late.called("showRequestCodeAgainButton"));
        ready.detachView();

        // A number whose sending is suspended: the failure shows and the button comes back.
        signUpUnverified("09351112233");
        data.setLastSMSRequestTime(System.currentTimeMillis() - 121000);
        RecordingView suspended = new RecordingView();
        VerifyContract.PresenterContract refused = newPresenter(PresenterVerify.class);
        refused.attachView(suspended.as(VerifyContract.ViewContract.class));
        suspended.clear();
        refused.onRequestCodeAgainClick();
        suspended.await("showMessageSmsSendingFailed");
        assertTrue(suspended.called("showRequestCodeAgainButton"));
        assertFalse(suspended.called("startTimer"));
        refused.detachView();
    }

    @Test
    public void profileFormIsCheckedFieldByFieldInScreenOrderBeforeItIsSent() {
        SignedIn.knownUser();
        RecordingView form = new RecordingView();
        PresenterUserProfile presenter = PresenterUserProfile.getInstance();
        presenter.attachView(form.as(UserProfileContract.ViewContract.class));
        ResponseGetProfile.UserProfile shown = shownProfile(form);
        assertEquals("تهران", shown.getProvince());
        assertEquals("تهران", shown.getCity());
        // 1990-03-21 is 1 Farvardin 1369.
        assertTrue(shown.getBirthday(), shown.getBirthday().endsWith(" 01 " + PersianDateUtils.persianMonthNames[0] + " 1369"));
        assertTrue(form.called("showProfileData"));
        server.clearRequests();

        form.answer("getFirstName", "Sara").answer("getLastName", "احمدی").answer("getEmail", "sara@example.com");
        assertOnlyMessage(form, presenter, "showMessageInvalidFirstName");
        form.answer("getFirstName", "سارا").answer("getLastName", "  ");
        assertOnlyMessage(form, presenter, "showMessageInvalidLastName");

        // Another province empties the city, which must then be chosen again.
        form.answer("getLastName", "احمدی کیا");
        presenter.onNewProvinceSelected(new Province("4", "اصفهان"));
        assertEquals("اصفهان", form.last("setProvinceName").arg(0));
        assertEquals("", form.last("setCityName").arg(0));
        assertOnlyMessage(form, presenter, "showMessageCityNotSelected");
        presenter.onNewCitySelected(new Gson().fromJson("{\"id\":\"402\",\"name\":\"کاشان\"}", ResponseGetCity.City.class));

        // A birthday must lie at least a day back.
        presenter.onNewBirthdaySelected(new Date());
        assertOnlyMessage(form, presenter, "showInvalidBirthdayError");
        Date birthday = new GregorianCalendar(1991, Calendar.MAY, 10).getTime();
        presenter.onNewBirthdaySelected(birthday);
        assertTrue(((String) form.last("setSelectedBirthday").arg(0)).endsWith(" 20 " + PersianDateUtils.persianMonthNames[1] + " 1370"));

        form.answer("getEmail", "sara@");
        assertOnlyMessage(form, presenter, "showInvalidEmailError");
        assertEquals(0, server.requests("v1/user/update/profile").size());

        // All fields good: sent as chosen, and the name kept for the app.
        form.answer("getEmail", "sara.ahmadi@example.com");
        form.clear();
        presenter.onUpdateProfileClick();
        form.await("showSuccessfulProfileUpdateMessage");
        JsonObject sent = server.requests("v1/user/update/profile").get(0).json().getAsJsonObject("data");
        assertEquals("سارا", sent.get("first_name").getAsString());
        assertEquals("احمدی کیا", sent.get("last_name").getAsString());
        assertEquals("اصفهان", sent.get("province").getAsString());
        assertEquals("کاشان", sent.get("city").getAsString());
        assertTrue(sent.get("birthday").getAsString(), sent.get("birthday").getAsString().startsWith("1991-05-10T00:00:00"));
        assertEquals("sara.ahmadi@example.com", sent.get("email").getAsString());
        assertEquals("سارا احمدی کیا", AppDataManager.getInstance().getUserName());
        presenter.detachView();

        // The next visit shows what was saved.
        RecordingView again = new RecordingView();
        PresenterUserProfile.getInstance().attachView(again.as(UserProfileContract.ViewContract.class));
        ResponseGetProfile.UserProfile saved = shownProfile(again);
        assertEquals("اصفهان", saved.getProvince());
        assertEquals("کاشان", saved.getCity());
        assertTrue(saved.getBirthday().endsWith(" 20 " + PersianDateUtils.persianMonthNames[1] + " 1370"));
        assertFalse(again.called("showFailedProfileLoadError"));
        PresenterUserProfile.getInstance().detachView();
    }

    @Test
    public void datePickerKeepsEachMonthsDaysAndYearsFrom1300ToThisYear() throws Exception {
        PersianDatePicker picker = new PersianDatePicker(RuntimeEnvironment.getApplication());
        NumberPicker day = (NumberPicker) picker.getChildAt(0);
        NumberPicker month = (NumberPicker) picker.getChildAt(1);
        NumberPicker year = (NumberPicker) picker.getChildAt(2);
        int thisYear = new PersianDate().getShYear();
        assertEquals(1300, year.getMinValue());
        assertEquals(thisYear, year.getMaxValue());
        assertArrayEquals(PersianDateUtils.persianMonthNames, month.getDisplayedValues());

        // Known days: 1 Farvardin 1300 was 1921-03-21; 30 Esfand 1403 was 2025-03-20. The time of
        // day of the date given is kept.
        picker.setDisplayDate(new GregorianCalendar(2000, Calendar.JUNE, 1, 10, 15).getTime());
        spin(year, 1300);
        spin(month, 1);
        spin(day, 1);
        assertEquals(new GregorianCalendar(1921, Calendar.MARCH, 21, 10, 15).getTime(), picker.getDisplayDate());
        spin(year, 1403);
        spin(month, 12);
        assertEquals(30, day.getMaxValue());
        spin(day, 30);
        assertEquals(new GregorianCalendar(2025, Calendar.MARCH, 20, 10, 15).getTime(), picker.getDisplayDate());

        // Every year: Esfand has as many days as the calendar gives it, and its last day reads
        // back as the day the wheels show.
        for (int y = 1300; y < thisYear; y++) {
            spin(year, y + 1);
            spin(month, 1);
            spin(day, 1);
            Date nowruz = picker.getDisplayDate();
            assertShows(nowruz, y + 1, 1, 1);
            Calendar eve = Calendar.getInstance();
            eve.setTime(nowruz);
            eve.add(Calendar.DAY_OF_MONTH, -1);
            int lastOfEsfand = new PersianDate(eve.getTime()).getShDay();
            spin(year, y);
            spin(month, 12);
            assertEquals("Esfand " + y, lastOfEsfand, day.getMaxValue());
            spin(day, lastOfEsfand);
            assertEquals(eve.getTime(), picker.getDisplayDate());
        }

        // Turning from a 31-day month to a 30-day one keeps the day within the month.
        spin(year, 1399);
        spin(month, 6);
        spin(day, 31);
        spin(month, 7);
        assertEquals(30, day.getMaxValue());
        assertShows(picker.getDisplayDate(), 1399, 7, 30);

        // Dates outside the wheel's years show at its ends.
        picker.setDisplayDate(new GregorianCalendar(1900, Calendar.JANUARY, 1).getTime());
        assertEquals(1300, year.getValue());
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        picker.setDisplayDate(nextYear.getTime());
        assertEquals(thisYear, year.getValue());
    }

    @Test
    public void newsArePagedFromOneAndAFailedPageIsAskedForAgain() throws Exception {
        SignedIn.knownUser();
        RecordingView news = new RecordingView();
        NewsPresenter presenter = new NewsPresenter();
        server.clearRequests();
        presenter.attachView(news.as(NewsContract.ViewContract.class));

        // The first page covers the screen while it loads and fills the list, newest first.
        assertTrue(news.called("showLoading"));
        ArrayList<NewsItem> first = news.await("showNewsList").arg(0);
        assertEquals(4, first.size());
        assertEquals("گردونه شانس هفتگی", first.get(0).getTitle());
        assertNewsPage(0, "1");

        // Later pages are added below while the user scrolls; a page past the end changes nothing.
        news.clear();
        presenter.onLoadMoreNewsClick();
        ArrayList<NewsItem> second = news.await("addNewsToList").arg(0);
        assertEquals(2, second.size());
        assertNewsPage(1, "2");
        assertFalse(news.called("showLoading"));
        news.clear();
        presenter.onLoadMoreNewsClick();
        RecordingView.await(() -> news.called("hideLoading"));
        assertNewsPage(2, "3");
        assertEquals(Arrays.asList("hideLoading"), new ArrayList<>(news.names()));

        // A page that fails is asked for again by the next load-more.
        Map<String, Object> routes = routes();
        Object newsRoute = routes.get(StandInServer.API_PREFIX + "v1/news");
        server.withSession("v1/news", call -> {
            throw new ApiError(ApiError.BAD_REQUEST, "news are resting");
        });
        news.clear();
        presenter.onLoadMoreNewsClick();
        news.await("showNewsLoadError");
        assertNewsPage(3, "4");
        routes.put(StandInServer.API_PREFIX + "v1/news", newsRoute);
        news.clear();
        presenter.onLoadMoreNewsClick();
        RecordingView.await(() -> news.called("hideLoading"));
        assertNewsPage(4, "4");
        assertFalse(news.called("showNewsLoadError"));

        // A reload starts from the first page again.
        news.clear();
        presenter.onNewsReloadClick();
        assertTrue(news.called("showLoading"));
        ArrayList<NewsItem> again = news.await("showNewsList").arg(0);
        assertEquals(first.size(), again.size());
        assertNewsPage(5, "1");
        presenter.detachView();
    }

    @Test
    public void progressHidesWithoutTakingAMessageAndTheSecurityAlertOutlastsAllOthers() throws Exception {
        ActivityAtlantis activity = PhoneLauncher.launch();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        BaseFragment screen = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                screen = (BaseFragment) fragment;
            }
        }
        assertTrue(screen != null);
        View security = null;
        try {
            // A screen's loading alert goes when it is hidden; the message shown meanwhile stays.
            DisplayUtils.showErrorMessage(activity, "پیام خطا");
            screen.showLoading("در حال بارگذاری");
            PhoneLauncher.settle();
            assertEquals(Arrays.asList("پیام خطا", "در حال بارگذاری"), alertTexts(decor));
            screen.hideLoading();
            idle(Duration.ofMillis(1500));
            assertEquals(Arrays.asList("پیام خطا"), alertTexts(decor));

            // A newer message takes the older one's place.
            DisplayUtils.showSuccessMessage(activity, "پیام موفق");
            idle(Duration.ofMillis(500));
            assertEquals(Arrays.asList("پیام موفق"), alertTexts(decor));

            // The red security alert covers the window and stays under later messages and loading.
            DisplayUtils.showRedSecurityMessage(activity, "دستگاه امن نیست");
            security = alertView(decor, "دستگاه امن نیست");
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, security.getLayoutParams().height);
            assertTrue(security.isClickable());
            DisplayUtils.showErrorMessage(activity, "خطای بعدی");
            DisplayUtils.showSuccessMessage(activity, "موفق بعدی");
            screen.showLoading("بارگذاری دوباره");
            screen.hideLoading();
            Palerter.hide();
            idle(Duration.ofMillis(1500));
            assertEquals(Arrays.asList("دستگاه امن نیست", "موفق بعدی"), alertTexts(decor));
            idle(Duration.ofMillis(7000));
            assertEquals(Arrays.asList("دستگاه امن نیست"), alertTexts(decor));
        } finally {
            // Its own end quits the app, so the test takes it away without it.
            if (security != null) {
                Method removeQuietly = security.getClass().getDeclaredMethod("removeQuietly");
                removeQuietly.setAccessible(true);
                removeQuietly.invoke(security);
            }
        }
    }

    // ---- helpers ----

    /** Signs this phone up for a number it has not verified; the server sends it a code. */
    private static void signUpUnverified(String msisdn) {
        Reply<ResponseUserSignup> signup = new Reply<>();
        AuthService.getInstance().registerUser(RequestFactory.newSignupRequest(msisdn), signup);
        ResponseUserSignup answer = signup.await();
        assertFalse(answer.getData().isVerified());
        AppDataManager.getInstance().saveGuid(answer.getData().getGuid());
        AppDataManager.getInstance().saveUserMsisdn(msisdn);
    }

    /** Made as its screen makes it (the constructor is the screen package's). */
    private static <T> T newPresenter(Class<? extends T> type) throws Exception {
        Constructor<? extends T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** The profile as shown once the cities of its province have come. */
    private static ResponseGetProfile.UserProfile shownProfile(RecordingView form) {
        RecordingView.await(() -> form.count("showUserData") >= 2 || form.called("showFailedProfileLoadError"));
        return form.last("showUserData").arg(0);
    }

    private static final List<String> PROFILE_MESSAGES = Arrays.asList("showMessageInvalidFirstName",
            "showMessageInvalidLastName", "showMessageProvinceNotSelected", "showMessageCityNotSelected",
            "showInvalidBirthdayError", "showInvalidEmailError", "showLoadingForUpdate");

    /** A save tap tells the form just this one thing. */
    private static void assertOnlyMessage(RecordingView form, PresenterUserProfile presenter, String message) {
        form.clear();
        presenter.onUpdateProfileClick();
        for (String other : PROFILE_MESSAGES) {
            assertEquals(other, other.equals(message) ? 1 : 0, form.count(other));
        }
    }

    private static void assertNewsPage(int index, String offset) {
        assertEquals(offset, server.requests("v1/news").get(index).json().get("offset").getAsString());
    }

    /** The stand-in server's routes, so that a test can take one out for a while. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> routes() throws Exception {
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        return (Map<String, Object>) field.get(server);
    }

    /** Turns a wheel as a user does, so that its listeners hear of it. */
    private static void spin(NumberPicker wheel, int value) throws Exception {
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
        assertEquals(value, wheel.getValue());
    }

    private static void assertShows(Date date, int year, int month, int day) {
        PersianDate persian = new PersianDate(date);
        assertEquals(Arrays.asList(year, month, day),
                Arrays.asList(persian.getShYear(), persian.getShMonth(), persian.getShDay()));
    }

    /** Lets this much time pass on the main thread. */
    private static void idle(Duration duration) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The texts of the alert bars on the window, oldest first. */
    private static List<String> alertTexts(ViewGroup decor) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child.getClass().getName().endsWith(".alertview.Alert")) {
                collectTexts(child, texts);
            }
        }
        return texts;
    }

    private static View alertView(ViewGroup decor, String text) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            List<String> texts = new ArrayList<>();
            collectTexts(child, texts);
            if (child.getClass().getName().endsWith(".alertview.Alert") && texts.contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no alert says " + text);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
