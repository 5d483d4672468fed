/*
 * Walks the football prediction game end to end on a launched phone. A link of the 724 page opens
 * the bet menu, and rows 1, 2 and 3 of its section list open scores, news and rules. The server
 * behind the inherited static server field answers each screen and records requests, so
 * predictions are checked by reading the JSON bodies posted to v2/gandalf/game/bet. Screens load
 * asynchronously, so each check waits with Hands.until or Hands.await before reading views. A
 * second test presses back before a section's delayed page is added.
 */
package ir.dorrora.sesoot.ui.bet;

import static ir.dorrora.sesoot.ui.Hands.await;
import static ir.dorrora.sesoot.ui.Hands.row;
import static ir.dorrora.sesoot.ui.Hands.rows;
import static ir.dorrora.sesoot.ui.Hands.tap;
import static ir.dorrora.sesoot.ui.Hands.text;
import static ir.dorrora.sesoot.ui.Hands.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.StandInServer;
import ir.dorrora.sesoot.ui.Hands;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.bet.contest.game.FragmentGames;
import ir.dorrora.sesoot.ui.bet.contest.gamedetails.FragmentGameDetails;
import ir.dorrora.sesoot.ui.bet.contest.leagues.FragmentLeagues;
import ir.dorrora.sesoot.ui.bet.contest.week.FragmentWeeks;
import ir.dorrora.sesoot.ui.bet.menu.FragmentBetMenu;
import ir.dorrora.sesoot.ui.bet.news.FragmentBetNews;
import ir.dorrora.sesoot.ui.bet.news.FragmentBetNewsDetails;
import ir.dorrora.sesoot.ui.bet.score.leaguedetails.FragmentLeagueDetailScores;
import ir.dorrora.sesoot.ui.bet.score.leaguesummary.FragmentLeagueScoreSummary;
import ir.dorrora.sesoot.ui.bet.score.weekdetails.FragmentWeekDetailScores;
import ir.dorrora.sesoot.ui.webview.FragmentWebView;
import ir.dorrora.sesoot.ui.webview.WebEngine;

/**
 * Job 31: the football prediction game, reached from a link of the 724 page, from the leagues to
 * a prediction placed and changed, then the scores, the game's news and its rules.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BetJobTest extends WithStandInServer {

    @Test
    public void aPredictionIsPlacedAndChangedThenScoresNewsAndRulesAreRead() throws Exception {
        ActivityAtlantis activity = Hands.startAtHome();
        Hands.followLinkOf724Page(activity, "https://portal.example/app/bet");
        // Kept for the whole test: its section list is tapped again for scores, news and rules
        // after the prediction screens close.
        FragmentBetMenu bet = await(activity, FragmentBetMenu.class);

        // Leagues, each with the user's total; the first league's weeks, the current one on top.
        FragmentLeagues leagues = await(activity, FragmentLeagues.class);
        RecyclerView leagueList = leagues.getView().findViewById(R.id.recyclerViewLeagues);
        assertEquals("لیگ برتر", text(row(leagueList, 0), R.id.tvLeagueTitle));
        // The total arrives after the list is drawn, so the text is polled until it reads 6.
        until("the league's total", () -> text(row(leagueList, 0), R.id.tvLeagueChanceDesc).equals("6"));
        tap(row(leagueList, 0).findViewById(R.id.btnLeagueDetails));
        FragmentWeeks weeks = await(activity, FragmentWeeks.class);
        View current = weeks.getView().findViewById(R.id.linearCurrentWeekItem);
        // The current-week container is empty until the weeks load; one child means the current
        // week's item is in place.
        until("the current week", () -> ((android.view.ViewGroup) current).getChildCount() == 1);
        assertEquals("هفته سوم", text(current, R.id.tvWeekTitle));
        tap(current.findViewById(R.id.linearWeek));

        // The week's games: a finished one with its result, an open one without a prediction.
        FragmentGames games = await(activity, FragmentGames.class);
        RecyclerView gameList = games.getView().findViewById(R.id.recyclerViewGames);
        // Three games: row 0 is finished, row 2 is still open.
        until("the week's games", () -> rows(gameList) == 3);
        View finished = row(gameList, 0);
        assertEquals("پرسپولیس", text(finished, R.id.tvHomeTeamTitle));
        assertEquals("1", text(finished, R.id.tvHomeScore));
        assertEquals("0", text(finished, R.id.tvAwayScore));
        // A finished game offers no prediction button.
        assertEquals(View.GONE, finished.findViewById(R.id.btnBet).getVisibility());
        View open = row(gameList, 2);
        assertEquals("سپاهان", text(open, R.id.tvHomeTeamTitle));
        assertEquals("ذوب‌آهن", text(open, R.id.tvAwayTeamTitle));

        // Place a prediction: 2-1.
        predict(activity, open, 2, 1);
        JsonObject placed = lastPrediction();
        // Game 1009 is the open game in row 2; the scores are compared as strings taken from the
        // JSON.
        assertEquals("1009", placed.get("game_id").getAsString());
        assertEquals("2", placed.get("home_score").getAsString());
        assertEquals("1", placed.get("away_score").getAsString());
        View placedRow = row(gameList, 2);
        until("the prediction in the list", () -> text(placedRow, R.id.tvUserHomeScore).equals("2"));
        assertEquals("1", text(placedRow, R.id.tvUserAwayScore));

        // Change it: the pickers start at 2-1; 0-3 is sent and shown.
        FragmentGameDetails again = openGame(activity, placedRow);
        // The details screen reopens with the prediction just placed, 2-1, preset on its pickers.
        assertEquals(2, ((NumberPicker) again.getView().findViewById(R.id.numberPickerHome)).getValue());
        assertEquals(1, ((NumberPicker) again.getView().findViewById(R.id.numberPickerAway)).getValue());
        choose(activity, again, 0, 3);
        JsonObject changed = lastPrediction();
        assertEquals("0", changed.get("home_score").getAsString());
        assertEquals("3", changed.get("away_score").getAsString());
        until("the changed prediction in the list", () -> text(row(gameList, 2), R.id.tvUserAwayScore).equals("3"));
        assertEquals("0", text(row(gameList, 2), R.id.tvUserHomeScore));
        // Exactly two prediction requests so far, the placement and the change; a change is sent
        // as another request to the same path.
        assertEquals(2, server.requests("v2/gandalf/game/bet").size());

        // Scores: the summary per league, a league's weeks, a week's games.
        RecyclerView sections = bet.getView().findViewById(R.id.recyclerViewBetMenu);
        tap(row(sections, 1));
        FragmentLeagueScoreSummary summary = await(activity, FragmentLeagueScoreSummary.class);
        RecyclerView summaryList = summary.getView().findViewById(R.id.recyclerViewLeagues);
        View premierTotal = row(summaryList, 0);
        // Uses contains rather than equals, since the summary row's score text may hold more than
        // the number.
        until("the league's total in the summary", () -> text(premierTotal, R.id.tvLeagueScore).contains("6"));
        tap(premierTotal.findViewById(R.id.relativeSeeScoreDetails));
        FragmentLeagueDetailScores league = await(activity, FragmentLeagueDetailScores.class);
        assertTrue(text(league.getView(), R.id.tvLeagueName).endsWith("لیگ برتر"));
        assertTrue(text(league.getView(), R.id.tvLeagueScore).contains("6"));
        RecyclerView weekScores = league.getView().findViewById(R.id.recyclerViewLeagueScores);
        until("the weeks' scores", () -> rows(weekScores) == 3);
        View firstWeek = row(weekScores, 0);
        assertEquals("هفته اول", text(firstWeek, R.id.tvWeekTitle));
        assertEquals("3", text(firstWeek, R.id.tvWeekScore));
        tap(firstWeek.findViewById(R.id.relativeSeeScoreDetails));
        FragmentWeekDetailScores week = await(activity, FragmentWeekDetailScores.class);
        RecyclerView gameScores = week.getView().findViewById(R.id.recyclerViewWeekScores);
        until("the week's games", () -> rows(gameScores) == 3);
        assertEquals("پرسپولیس - استقلال", text(row(gameScores, 0), R.id.tvGameTitle));
        assertEquals("3", text(row(gameScores, 0), R.id.tvUserGameScore));
        // The week dialog is closed and given time to go before the news section is tapped.
        week.dismiss();
        Hands.pause();

        // News of the game, newest first, one read in full.
        tap(row(sections, 2));
        FragmentBetNews news = await(activity, FragmentBetNews.class);
        RecyclerView newsList = news.getView().findViewById(R.id.recyclerViewNews);
        View newest = row(newsList, 0);
        assertEquals("آغاز پیش‌بینی هفته چهارم", text(newest, R.id.tvNewsTitle));
        tap(newest.findViewById(R.id.relativeSeeNewsDetails));
        FragmentBetNewsDetails details = await(activity, FragmentBetNewsDetails.class);
        assertTrue(text(details.getView(), R.id.tvNewsDesc).startsWith("پیش‌بینی بازی‌های هفته چهارم"));
        details.dismiss();
        Hands.pause();

        // More news at the list's end: the first ask fails (the server is down), and the next
        // scroll asks for the same page again.
        until("the first page", () -> rows(newsList) == 5);
        server.stop();
        // Scrolling far past the end asks for the next page, which fails while the server is
        // stopped and shows the load error.
        newsList.scrollBy(0, 10000);
        Hands.awaitText(activity, activity.getString(R.string.news_err_load));
        server.start();
        // Scrolling up and back down reaches the end again, which must ask for the same page once
        // more; 7 rows means the second page's two items were added to the first five.
        newsList.scrollBy(0, -100);
        newsList.scrollBy(0, 10000);
        until("the second page", () -> rows(newsList) == 7);

        // The rules: the page the server names, served for the signed-in user.
        tap(row(sections, 3));
        FragmentWebView rules = await(activity, FragmentWebView.class);
        WebView page = rules.getView().findViewById(R.id.webview);
        // The WebView's last loaded address is polled until it is the rules page with its p query
        // parameter.
        until("the rules page", () -> String.valueOf(Shadows.shadowOf(page).getLastLoadedUrl())
                .startsWith("https://localhost:1443/web/bet/rules?p="));
        // The served page's user element holds the signed-in number.
        assertEquals(SignedIn.MSISDN, WebEngine.text(WebEngine.load(page), "user"));
    }

    /** Back pressed at once after a section is tapped, before its page is put in (250 ms later). */
    @Test
    public void theGameLeftAsASectionOpens() {
        ActivityAtlantis activity = Hands.startAtHome();
        Hands.followLinkOf724Page(activity, "https://portal.example/app/bet");
        FragmentBetMenu bet = await(activity, FragmentBetMenu.class);
        RecyclerView sections = bet.getView().findViewById(R.id.recyclerViewBetMenu);
        // Clicked and backed out in the same step, inside the 250 ms before the section's page is
        // added.
        row(sections, 1).performClick();
        activity.onBackPressed();
        // Lets the delayed page step run; after it, the bet menu must no longer be shown, since
        // back has left the game.
        Hands.pause();
        assertNull(Hands.shown(activity, FragmentBetMenu.class));
    }

    private static void predict(ActivityAtlantis activity, View gameRow, int home, int away) {
        // Opening and choosing are split so a change can reuse choose on an already opened details
        // screen after checking its pickers.
        choose(activity, openGame(activity, gameRow), home, away);
    }

    private static FragmentGameDetails openGame(ActivityAtlantis activity, View gameRow) {
        tap(gameRow.findViewById(R.id.btnBet));
        return await(activity, FragmentGameDetails.class);
    }

    private static void choose(ActivityAtlantis activity, FragmentGameDetails details, int home, int away) {
        // Counted before the tap so the wait below needs a new request, not one left by an earlier
        // prediction.
        int before = server.requests("v2/gandalf/game/bet").size();
        ((NumberPicker) details.getView().findViewById(R.id.numberPickerHome)).setValue(home);
        ((NumberPicker) details.getView().findViewById(R.id.numberPickerAway)).setValue(away);
        tap(details.getView().findViewById(R.id.btnBet));
        until("the prediction sent", () -> server.requests("v2/gandalf/game/bet").size() == before + 1);
        // The details screen closes after sending; waiting for that keeps the next step from
        // reading the old screen.
        until("the game closed", () -> Hands.shown(activity, FragmentGameDetails.class) == null);
    }

    private static JsonObject lastPrediction() {
        java.util.List<StandInServer.ReceivedRequest> sent = server.requests("v2/gandalf/game/bet");
        // The newest recorded request; the list must not be empty, or get(-1) throws.
        return sent.get(sent.size() - 1).json();
    }
}
