/*
 * Drives the prediction game, lucky wheel, report list and gift card presenters the way their
 * screens do, and checks what each hands back. Each view is a RecordingView proxied to the
 * screen's contract, so the test can read which view methods were called and with what arguments,
 * and can await calls that arrive from network threads. Tests that talk to the server first run
 * signIn so later requests carry a saved guid and session id. Singleton presenters keep their
 * attached view between calls, so each test attaches fresh recorders before acting.
 */
package ir.dorrora.sesoot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.github.taldenor.luckywheel.LuckyItem;
import io.github.taldenor.luckywheel.LuckyWheelView;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.Reply;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.data.remote.model.auth.signup.ResponseUserSignup;
import ir.dorrora.sesoot.data.remote.model.auth.token.ResponseGetToken;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Game;
import ir.dorrora.sesoot.data.remote.model.bet.entity.GameScore;
import ir.dorrora.sesoot.data.remote.model.bet.entity.League;
import ir.dorrora.sesoot.data.remote.model.bet.entity.WeekScore;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.ui.atlantis.AtlantisContract;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.bet.contest.game.GameContract;
import ir.dorrora.sesoot.ui.bet.contest.game.PresenterGame;
import ir.dorrora.sesoot.ui.bet.contest.gamedetails.GameDetailsContract;
import ir.dorrora.sesoot.ui.bet.contest.gamedetails.PresenterGameDetails;
import ir.dorrora.sesoot.ui.bet.contest.leagues.LeagueContract;
import ir.dorrora.sesoot.ui.bet.contest.leagues.PresenterLeagues;
import ir.dorrora.sesoot.ui.bet.menu.BetMenuContract;
import ir.dorrora.sesoot.ui.bet.menu.PresenterBetMenu;
import ir.dorrora.sesoot.ui.bet.score.leaguesummary.LeagueScoreSummaryContract;
import ir.dorrora.sesoot.ui.bet.score.weekdetails.PresenterWeekDetails;
import ir.dorrora.sesoot.ui.bet.score.weekdetails.WeekDetailScoresContract;
import ir.dorrora.sesoot.ui.report.list.PresenterReportList;
import ir.dorrora.sesoot.ui.report.list.ReportListContract;
import ir.dorrora.sesoot.ui.sepcard.balance.PresenterSepcardBalance;
import ir.dorrora.sesoot.ui.sepcard.menu.PresenterSepcardMenu;
import ir.dorrora.sesoot.ui.sepcard.menu.SepcardMenuContract;
import ir.dorrora.sesoot.ui.sepcard.register.PresenterRegisterSepCard;
import ir.dorrora.sesoot.ui.sepcard.register.RegisterSepCardContract;

/**
 * Rules the prediction game, lucky wheel, reports and gift card screens rest on, through their
 * presenters and the stand-in server; each screen is played by a recording stand-in of its view.
 */
@RunWith(PhoneTestRunner.class)
public class MoreServicesRulesTest extends WithStandInServer {

    /** The stand-in server's user whose phone this is, with predictions in bet.json. */
    private static final String MSISDN = "09121234567";
    /**
     * A 16-digit number that registration accepts; it must be sent to payment and then stored.
     */
    private static final String GIFT_CARD = "6219864123456785";

    /**
     * Follows one week's games from list to details: saving an unchanged prediction, saving a
     * changed one, and trying to change a game already played.
     */
    @Test
    public void predictionIsSentOnlyWhenChangedAndKeptOnlyWhileTheGameIsOpen() {
        signIn();
        RecordingView betMenu = new RecordingView();
        // The bet menu's singleton presenter gets a recorder before the game screens run, so it
        // has a view attached while they do.
        PresenterBetMenu.getInstance().attachView(betMenu.as(BetMenuContract.ViewContract.class));
        RecordingView gameList = new RecordingView();
        PresenterGame.getInstance().attachView(gameList.as(GameContract.ViewContract.class));
        HashMap<Serializable, Serializable> week = week("1", "103");
        PresenterGame.getInstance().onGamesRequested(week);
        // The game list arrives asynchronously, so the test waits for showGames before picking
        // games by id.
        ArrayList<Game> games = gameList.await("showGames").arg(0);
        Game open = game(games, 1008);
        Game finished = game(games, 1007);

        // An open game: the picker starts at the stored prediction; the same score only closes.
        RecordingView details = new RecordingView();
        PresenterGameDetails openDetails = new PresenterGameDetails();
        openDetails.attachView(details.as(GameDetailsContract.ViewContract.class));
        openDetails.onGameDetailsRequested(gameParams(week, open));
        // The details presenter reports the stored prediction through setCurrentUserBet; its two
        // arguments are the home and away scores the picker starts at.
        RecordingView.Call current = details.last("setCurrentUserBet");
        int storedHome = current.arg(0);
        int storedAway = current.arg(1);
        // Clearing here means any bet request counted below can only come from the next click.
        server.clearRequests();
        openDetails.onRegisterMyBetClick(storedHome, storedAway);
        assertTrue(details.called("closeGameDetailsScreen"));
        assertEquals(0, server.requests("v2/gandalf/game/bet").size());

        // A new score is sent, accepted, and the list shows it.
        details.clear();
        // Picks a home score that must differ from the stored one: a stored 3 gives 4, anything
        // else gives 3, so the click always counts as a change whatever the away score.
        int newHome = storedHome == 3 ? 4 : 3;
        openDetails.onRegisterMyBetClick(newHome, 2);
        details.await("closeGameDetailsScreen");
        assertFalse(details.called("showMessageBetNoAcceptable"));
        // The request body must name the game and carry both scores as values whose string form is
        // the chosen number.
        JsonObject sent = server.requests("v2/gandalf/game/bet").get(0).json();
        assertEquals("1008", sent.get("game_id").getAsString());
        assertEquals(String.valueOf(newHome), sent.get("home_score").getAsString());
        assertEquals("2", sent.get("away_score").getAsString());
        // After acceptance the game list is refreshed with the new prediction on game 1008.
        ArrayList<Game> updated = gameList.await("showUpdatedListOfGames").arg(0);
        assertEquals(String.valueOf(newHome), game(updated, 1008).getUserHomeScore());
        assertEquals("2", game(updated, 1008).getUserAwayScore());

        // A game already played refuses a change and the screen stays open.
        RecordingView lateDetails = new RecordingView();
        PresenterGameDetails late = new PresenterGameDetails();
        late.attachView(lateDetails.as(GameDetailsContract.ViewContract.class));
        late.onGameDetailsRequested(gameParams(week, finished));
        RecordingView.Call before = lateDetails.last("setCurrentUserBet");
        // Same trick as for the open game: a stored home score of 5 gives 6, otherwise 5, so the
        // refusal is for a real change and not for an unchanged score.
        int lateHome = (Integer) before.arg(0) == 5 ? 6 : 5;
        late.onRegisterMyBetClick(lateHome, 0);
        lateDetails.await("showMessageBetNoAcceptable");
        // A refused bet must leave the details screen open so the message can be read.
        assertFalse(lateDetails.called("closeGameDetailsScreen"));
    }

    /**
     * Checks that the league's chance total, the per-week scores handed to the summary screen and
     * the per-game rows all add up, and that the chance button waits for the total.
     */
    @Test
    public void scoreSummariesHandOverTheLeagueTotalAndEachWeeksGames() {
        signIn();
        RecordingView betMenu = new RecordingView();
        PresenterBetMenu.getInstance().attachView(betMenu.as(BetMenuContract.ViewContract.class));
        RecordingView leagueList = new RecordingView();
        PresenterLeagues leagues = new PresenterLeagues();
        leagues.attachView(leagueList.as(LeagueContract.ViewContract.class));
        // The leagues presenter loads on attach; the method name showLeaguaes is the contract's
        // own spelling.
        ArrayList<League> shown = leagueList.await("showLeaguaes").arg(0);
        League league = shown.get(0);

        // The chances button does nothing before the league's total has loaded.
        leagues.onChanceClick(league);
        assertFalse(betMenu.called("navigateToLeagueDetailScores"));

        // A one-element array lets the anonymous listener write its result while the test thread
        // polls it.
        final String[] total = new String[1];
        leagues.getLeagueTotalScores(league, new LeagueScoreSummaryContract.OnGetLeagueScoreListener() {
            @Override
            public void onSuccess(String totalScore) {
                total[0] = totalScore;
            }

            @Override
            public void onFailure() {
                total[0] = "failed";
            }
        });
        // Blocks until either callback has fired, since the total comes back from the network.
        RecordingView.await(() -> total[0] != null);
        // The failure callback writes "failed", so this tells a failed load apart from a real
        // total.
        assertNotEquals("failed", total[0]);

        leagues.onChanceClick(league);
        // With the total loaded, the click hands the bet menu a map holding the total, the league
        // name and the week details as a JSON string.
        HashMap<Serializable, Serializable> handed = betMenu.await("navigateToLeagueDetailScores").arg(0);
        assertEquals(total[0], handed.get("league_score"));
        assertEquals(league.getTitle(), handed.get("league_name"));
        // league_details is a JSON string, so it is decoded with a TypeToken into a typed list of
        // weeks.
        ArrayList<WeekScore> weeks = new Gson().fromJson((String) handed.get("league_details"),
                new TypeToken<ArrayList<WeekScore>>() {
                }.getType());
        assertFalse(weeks.isEmpty());
        int sumOfWeeks = 0;
        for (WeekScore weekScore : weeks) {
            int sumOfGames = 0;
            for (GameScore gameScore : weekScore.getGameScores()) {
                sumOfGames += Integer.parseInt(gameScore.getUserGameScore());
            }
            // Each week's score must equal the sum of its games' scores; the week title is the
            // failure message, naming the week that broke.
            assertEquals(weekScore.getTitle(), sumOfGames, Integer.parseInt(weekScore.getUserWeekScore()));
            sumOfWeeks += sumOfGames;
        }
        // The league total must equal the sum over all weeks, and that sum must be positive, so an
        // all-zero data set cannot pass trivially.
        assertEquals(Integer.parseInt(total[0]), sumOfWeeks);
        assertTrue(sumOfWeeks > 0);

        // One week's summary: its total in the heading and a row per game.
        WeekScore first = weeks.get(0);
        RecordingView weekScreen = new RecordingView();
        PresenterWeekDetails weekDetails = new PresenterWeekDetails();
        weekDetails.attachView(weekScreen.as(WeekDetailScoresContract.ViewContract.class));
        // Builds the week screen's input by hand under the contract's keys, with the games
        // re-encoded as JSON the way the summary screen would pass them.
        HashMap<Serializable, Serializable> weekData = new HashMap<>();
        weekData.put(WeekDetailScoresContract.LEAGUE_NAME, league.getTitle());
        weekData.put(WeekDetailScoresContract.WEEK_NAME, first.getTitle());
        weekData.put(WeekDetailScoresContract.WEEK_TOTAL_SCORE, first.getUserWeekScore());
        weekData.put(WeekDetailScoresContract.WEEK_GAME_DETAILS, new Gson().toJson(first.getGameScores()));
        weekDetails.onNewWeekDetailsRequested(weekData);
        RecordingView.Call heading = weekScreen.last("showWeekScore");
        // showWeekScore must get exactly three arguments in this order: league title, week title,
        // week total.
        assertEquals(Arrays.asList(league.getTitle(), first.getTitle(), first.getUserWeekScore()), heading.args);
        ArrayList<GameScore> rows = weekScreen.last("showWeekDetailScores").arg(0);
        assertEquals(first.getGameScores().size(), rows.size());
        assertEquals(first.getGameScores().get(0).getGameTitle(), rows.get(0).getGameTitle());

        // A week without games says so instead of listing nothing.
        weekScreen.clear();
        // An empty JSON array stands for a week with no games.
        weekData.put(WeekDetailScoresContract.WEEK_GAME_DETAILS, "[]");
        weekDetails.onNewWeekDetailsRequested(weekData);
        assertTrue(weekScreen.called("showMessageNoGameInThisWeek"));
        assertFalse(weekScreen.called("showWeekDetailScores"));
    }

    /**
     * Native graphics mode makes the wheel really draw into a bitmap, so pixel colours can be read
     * back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void awardListsOfAnyLengthMakeOneSliceEachAndFillTheWheel() {
        // The counts include 1 and run past ten, so both a single slice and colour reuse are
        // covered.
        for (int count : new int[]{1, 4, 7, 10, 13}) {
            ArrayList<String> titles = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                titles.add("جایزه " + (i + 1));
            }
            ArrayList<LuckyItem> items = MenuFactory.getInstance().getLuckyWheelItems(titles);
            assertEquals(count, items.size());
            for (int i = 0; i < count; i++) {
                assertEquals(titles.get(i), items.get(i).getText());
                // The ten colours repeat from the eleventh slice on.
                assertEquals(items.get(i % 10).getColor(), items.get(i).getColor());
            }
        }

        // Four awards: the wheel is covered all round, each slice in its award's colour.
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("۱", "۲", "۳", "۴"));
        ArrayList<LuckyItem> items = MenuFactory.getInstance().getLuckyWheelItems(titles);
        LuckyWheelView wheel = new LuckyWheelView(RuntimeEnvironment.getApplication());
        wheel.setData(items);
        // Measuring and laying out at exactly 400 by 400 fixes the centre at 200,200 so sample
        // points can be computed.
        int size = 400;
        wheel.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, size, size);
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(picture));
        // The pie's radius is 0.8 of half the side; its slices run counter-clockwise from the
        // left, each a quarter turn wide. Samples at the middle and both sides of every slice sit
        // near the rim, outside the titles, so together they go all round the wheel.
        double radius = 0.75 * size / 2;
        for (int i = 0; i < items.size(); i++) {
            for (int offset : new int[]{-30, 0, 30}) {
                // Slice i is centred at 180 − 90i degrees and sampled 30 degrees either side:
                // slice 0 at 150, 180 and 210, slice 1 at 60, 90 and 120, slice 3 at −120, −90 and
                // −60, inside each 90-degree slice.
                int degrees = 180 - i * 90 + offset;
                assertEquals("slice " + i + " at " + degrees + " degrees", items.get(i).getColor(),
                        pixelAt(picture, size, radius, degrees));
            }
        }
    }

    /**
     * Checks that report pages are requested with a page offset per type, and that switching type
     * or reloading goes back to offset 0.
     */
    @Test
    public void reportsArePagedPerTypeAndAReloadOrNewTypeStartsAtTheFirstPage() throws Exception {
        signIn();
        RecordingView reports = new RecordingView();
        // Made as its fragment makes it (the constructor is the screen package's).
        Constructor<PresenterReportList> constructor = PresenterReportList.class.getDeclaredConstructor();
        // The no-argument constructor is not public and this test sits in another package, so it
        // must be opened by reflection.
        constructor.setAccessible(true);
        PresenterReportList presenter = constructor.newInstance();
        presenter.attachView(reports.as(ReportListContract.ViewContract.class));
        // Clearing here makes the recorded report requests start at index 0 with this test's first
        // call.
        server.clearRequests();

        presenter.onNewReportTypeRequested("1");
        assertEquals(MenuFactory.getInstance().getReportTitle("1"), reports.last("setReportPageTitle").arg(0));
        assertTrue(reports.called("showLoadingReports"));
        reports.await("showNoReportItemAvailable");
        // The five report requests in this test are expected in order: type 1 offset 0, type 1
        // offset 1, type 3 offset 0, type 3 offset 1, then type 3 offset 0 after the reload.
        assertReportRequest(0, "1", "0");

        // A later page that comes back empty keeps what is shown and says nothing.
        reports.clear();
        presenter.onLoadMoreReportItems();
        // An empty later page produces no view call to await, so the test polls until the second
        // request is recorded and loading is hidden.
        RecordingView.await(() -> server.requests("v1/report").size() == 2 && reports.called("hideLoading"));
        assertReportRequest(1, "1", "1");
        assertFalse(reports.called("showLoadingReports"));
        assertFalse(reports.called("showNoReportItemAvailable"));

        // Another type starts from its first page.
        reports.clear();
        presenter.onNewReportTypeRequested("3");
        reports.await("showNoReportItemAvailable");
        assertReportRequest(2, "3", "0");
        assertEquals(MenuFactory.getInstance().getReportTitle("3"), reports.last("setReportPageTitle").arg(0));

        // A reload after paging goes back to the first page of the same type.
        reports.clear();
        presenter.onLoadMoreReportItems();
        // Paging type 3 once moves its offset to 1, so the reload below proves it resets to 0
        // rather than keeping the page.
        RecordingView.await(() -> server.requests("v1/report").size() == 4 && reports.called("hideLoading"));
        reports.clear();
        presenter.onReloadReportsClick();
        reports.await("showNoReportItemAvailable");
        assertReportRequest(4, "3", "0");
        // Detaching stops late responses from reaching this recorder after the test ends.
        presenter.detachView();
    }

    /**
     * Follows a gift card from input checks through payment results into stored app data, then
     * into the money transfer screen.
     */
    @Test
    public void giftCardNumberIsStoredOnRegistrationAndGivenToTheTopUp() {
        RecordingView menu = new RecordingView();
        // The menu presenter is a singleton whose view receives the move to the balance screen
        // after a successful registration.
        PresenterSepcardMenu.getInstance().attachView(menu.as(SepcardMenuContract.ViewContract.class));

        // Only a 16-digit card of the gift card's bank goes to payment.
        RecordingView register = new RecordingView();
        PresenterRegisterSepCard presenter = new PresenterRegisterSepCard();
        presenter.attachView(register.as(RegisterSepCardContract.ViewContract.class));
        // answer fixes what the recorder returns for getEnteredCardNumber, standing in for the
        // text field.
        register.answer("getEnteredCardNumber", "");
        presenter.onRegisterCardClick();
        assertTrue(register.called("showMessageCardEmpty"));
        register.answer("getEnteredCardNumber", "6037991234567893");
        presenter.onRegisterCardClick();
        assertTrue(register.called("showMessageInvalidCardNumber"));
        assertFalse(register.called("navigateToRegisterSepCard"));

        // A paid registration stores the card; a failed one leaves it as it was.
        register.answer("getEnteredCardNumber", GIFT_CARD);
        presenter.onRegisterCardClick();
        RecordingView.Call payment = register.last("navigateToRegisterSepCard");
        // The first two arguments to payment are the entered card and the amount "1000"; the third
        // is the listener the payment screen would call back.
        assertEquals(Arrays.asList(GIFT_CARD, "1000"), payment.args.subList(0, 2));
        PaymentManager.OnPaymentResultListener result = payment.arg(2);
        HashMap<String, String> declined = new HashMap<>();
        declined.put("user_ref_num", "51");
        declined.put("merchant_ref_num", "77");
        result.onPaymentFailed(declined);
        // Runs the tasks queued on the main looper, so stored data and view calls are checked
        // after the listener's work has run.
        ShadowLooper.idleMainLooper();
        assertEquals("", AppDataManager.getInstance().getSepcardPAN());
        assertFalse(AppDataManager.getInstance().hasRegisteredSepcard());
        // The failure message joins the user and merchant reference numbers with a hyphen, giving
        // "51-77" here.
        assertEquals("51-77", register.last("showMessageCardRegisterFailed").arg(0));

        // The same listener later succeeding must store the card and move the menu to the balance
        // screen.
        result.onPaymentSuccessful(new HashMap<>());
        ShadowLooper.idleMainLooper();
        assertEquals(GIFT_CARD, AppDataManager.getInstance().getSepcardPAN());
        assertTrue(AppDataManager.getInstance().hasRegisteredSepcard());
        assertTrue(menu.called("showBalanceAndTurnoverScreen"));

        // A card the bank already knew (reference -15) counts as registered too.
        String otherCard = "6219864000000128";
        register.answer("getEnteredCardNumber", otherCard);
        presenter.onRegisterCardClick();
        HashMap<String, String> known = new HashMap<>();
        known.put("user_ref_num", "-15");
        known.put("merchant_ref_num", "78");
        ((PaymentManager.OnPaymentResultListener) register.last("navigateToRegisterSepCard").arg(2)).onPaymentFailed(known);
        ShadowLooper.idleMainLooper();
        assertEquals(otherCard, AppDataManager.getInstance().getSepcardPAN());

        // Top-up opens money transfer with the stored card as its target.
        AppDataManager.getInstance().setHasMigrated(true);
        RecordingView shell = new RecordingView();
        PresenterAtlantis.getInstance().attachView(shell.as(AtlantisContract.ViewContract.class));
        // The balance presenter is used without a view of its own; its top-up navigation is read
        // from the Atlantis shell recorder.
        new PresenterSepcardBalance().onIncreaseBalanceClick();
        HashMap<Serializable, Serializable> transfer = shell.last("navigateToMoneyTransfer").arg(0);
        // The target card must be the last card stored, the one accepted through the -15 reply,
        // not the first gift card.
        assertEquals(otherCard, transfer.get("key_target_card"));
        // The menu singleton is detached, so later tests cannot reach this test's recorder through
        // it.
        PresenterSepcardMenu.getInstance().detachView();
    }

    // ---- helpers ----

    /**
     * Signs this phone in as the server's known user (its device is already verified there) and
     * opens a session, as sign-in does.
     */
    private static void signIn() {
        // Reply collects the asynchronous result; await blocks until it arrives, and error is used
        // as the assertion message if the answer is null.
        Reply<ResponseUserSignup> signup = new Reply<>();
        AuthService.getInstance().registerUser(RequestFactory.newSignupRequest(MSISDN), signup);
        ResponseUserSignup answer = signup.await();
        assertNotNull(signup.error, answer);
        assertTrue(answer.getData().isVerified());
        // The guid from sign-up is saved before the session request is built, then the returned
        // session id is saved for later requests.
        AppDataManager.getInstance().saveGuid(answer.getData().getGuid());
        Reply<ResponseGetToken> session = new Reply<>();
        AuthService.getInstance().getSessionId(RequestFactory.newBaseDeviceRequest(), session);
        ResponseGetToken token = session.await();
        assertNotNull(session.error, token);
        AppDataManager.getInstance().saveSessionId(token.getData().getToken().getSessionId());
    }

    /**
     * Builds the parameter map a week screen passes on, with fixed display names; only the league
     * and week ids pick the data.
     */
    private static HashMap<Serializable, Serializable> week(String leagueId, String weekId) {
        HashMap<Serializable, Serializable> params = new HashMap<>();
        params.put("league_id", leagueId);
        params.put("league_name", "لیگ");
        params.put("week_id", weekId);
        params.put("week_name", "هفته");
        return params;
    }

    private static HashMap<Serializable, Serializable> gameParams(HashMap<Serializable, Serializable> week, Game game) {
        // Copies the week map so the caller's map is not changed, then adds the game as a JSON
        // string under game_obj.
        HashMap<Serializable, Serializable> params = new HashMap<>(week);
        params.put("game_obj", new Gson().toJson(game, Game.class));
        return params;
    }

    /**
     * Linear search by id; a missing id throws an AssertionError naming it, so a data change fails
     * the test clearly.
     */
    private static Game game(List<Game> games, int id) {
        for (Game game : games) {
            if (game.getId() == id) {
                return game;
            }
        }
        throw new AssertionError("no game " + id);
    }

    private static void assertReportRequest(int index, String type, String offset) {
        // Index counts report requests from the last clearRequests, and type and offset are
        // compared as strings.
        JsonObject body = server.requests("v1/report").get(index).json();
        assertEquals(type, body.get("type").getAsString());
        assertEquals(offset, body.get("offset").getAsString());
    }

    /** The colour at a distance from the centre and an angle (clockwise from the right). */
    private static int pixelAt(Bitmap picture, int size, double radius, int degrees) {
        double angle = Math.toRadians(degrees);
        // Rounding rather than truncating keeps the sample on the nearest pixel, so negative
        // offsets from the centre are not pulled one pixel further.
        int x = (int) Math.round(size / 2.0 + radius * Math.cos(angle));
        int y = (int) Math.round(size / 2.0 + radius * Math.sin(angle));
        return picture.getPixel(x, y);
    }
}
