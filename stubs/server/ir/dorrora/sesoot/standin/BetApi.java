/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and its data
 * files. This part plays the football prediction game of BetService, with the data of bet.json.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The prediction game under /api/v2/gandalf/, every call with a session: leagues, weeks, games
 * with their results and the user's predictions, placing a prediction, the user's scores, news and
 * the rules link. Kick-off times are counted from the day the server starts, so some games are
 * always open and some finished. Predictions are kept per user (msisdn).
 */
final class BetApi {

    static final String DATA_FILE = "bet.json";

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    private static final String NONE = "-1";

    private record League(String id, String title, String description, List<Week> weeks) {
    }

    private record Week(int id, String title, String description, List<Game> games) {
    }

    /** A game: kick-off, the result "home-away" (or null) and whether predictions are closed anyway. */
    private record Game(int id, String home, String away, LocalDateTime kickOff, String result, boolean locked,
                        String description) {
    }

    private record NewsItem(String title, String description, String date, List<String> links) {
    }

    private final long gameMinutes;
    private final int pointsExact;
    private final int pointsOutcome;
    private final int maxGoals;
    private final int newsPageSize;
    private final String rulesLink;
    private final List<League> leagues = new ArrayList<>();
    private final List<NewsItem> news = new ArrayList<>();
    /** msisdn → game id → "home-away". */
    private final Map<String, Map<Integer, String>> predictions = new HashMap<>();

    private BetApi(JsonObject data) {
        JsonObject settings = data.getAsJsonObject("settings");
        gameMinutes = settings.get("game_minutes").getAsLong();
        pointsExact = settings.get("points_exact").getAsInt();
        pointsOutcome = settings.get("points_outcome").getAsInt();
        maxGoals = settings.get("max_goals").getAsInt();
        newsPageSize = settings.get("news_page_size").getAsInt();
        rulesLink = settings.get("rules_link").getAsString();
        LocalDate start = LocalDate.now();
        for (JsonElement leagueElement : data.getAsJsonArray("leagues")) {
            JsonObject league = leagueElement.getAsJsonObject();
            List<Week> weeks = new ArrayList<>();
            for (JsonElement weekElement : league.getAsJsonArray("weeks")) {
                JsonObject week = weekElement.getAsJsonObject();
                List<Game> games = new ArrayList<>();
                for (JsonElement gameElement : week.getAsJsonArray("games")) {
                    JsonObject game = gameElement.getAsJsonObject();
                    LocalDateTime kickOff = start.plusDays(game.get("day").getAsLong())
                            .atTime(LocalTime.parse(game.get("time").getAsString()));
                    games.add(new Game(game.get("id").getAsInt(), game.get("home").getAsString(),
                            game.get("away").getAsString(), kickOff, text(game, "result"),
                            game.has("locked") && game.get("locked").getAsBoolean(), text(game, "description")));
                }
                weeks.add(new Week(week.get("id").getAsInt(), week.get("title").getAsString(),
                        week.get("description").getAsString(), games));
            }
            leagues.add(new League(league.get("id").getAsString(), league.get("title").getAsString(),
                    league.get("description").getAsString(), weeks));
        }
        for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("predictions").entrySet()) {
            Map<Integer, String> byGame = predictionsOf(Accounts.normalizeMsisdn(user.getKey()));
            for (Map.Entry<String, JsonElement> prediction : user.getValue().getAsJsonObject().entrySet()) {
                byGame.put(Integer.parseInt(prediction.getKey()), prediction.getValue().getAsString());
            }
        }
        for (JsonElement element : data.getAsJsonArray("news")) {
            JsonObject item = element.getAsJsonObject();
            List<String> links = new ArrayList<>();
            if (item.has("links")) {
                for (JsonElement link : item.getAsJsonArray("links")) {
                    links.add(link.getAsString());
                }
            }
            String date = start.minusDays(item.get("days_ago").getAsLong()).atTime(9, 0).format(DATE);
            news.add(new NewsItem(item.get("title").getAsString(), item.get("description").getAsString(), date, links));
        }
    }

    static void register(StandInServer server) {
        BetApi api;
        try {
            api = new BetApi(CardsApi.readJson(server.dir().resolve(DATA_FILE)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.withSession("v2/gandalf/league/get", api::leagues);
        server.withSession("v2/gandalf/week/get", api::weeks);
        server.withSession("v2/gandalf/game/get", api::games);
        server.withSession("v2/gandalf/game/bet", api::bet);
        server.withSession("v2/gandalf/user/scores", api::scores);
        server.withSession("v2/gandalf/news/get", api::news);
        server.withSession("v2/gandalf/rules/get", api::rules);
    }

    /** BaseRequest → {league_list: [{id, title, description, logo_url}]}. */
    private JsonObject leagues(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        JsonArray list = new JsonArray();
        for (League league : leagues) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", league.id());
            entry.addProperty("title", league.title());
            entry.addProperty("description", league.description());
            entry.addProperty("logo_url", "");
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("league_list", list);
        return answer;
    }

    /**
     * {league_id} → {week_list: [{id, title, description, logo_url}], current_week_id}: the first
     * week with a game not finished yet, else the last week.
     */
    private JsonObject weeks(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        League league = league(call.need("league_id"));
        JsonArray list = new JsonArray();
        int current = league.weeks().isEmpty() ? 0 : league.weeks().get(league.weeks().size() - 1).id();
        LocalDateTime now = LocalDateTime.now();
        for (int i = league.weeks().size() - 1; i >= 0; i--) {
            Week week = league.weeks().get(i);
            for (Game game : week.games()) {
                if (!isFinished(game, now)) {
                    current = week.id();
                }
            }
        }
        for (Week week : league.weeks()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", week.id());
            entry.addProperty("title", week.title());
            entry.addProperty("description", week.description());
            entry.addProperty("logo_url", "");
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("week_list", list);
        answer.addProperty("current_week_id", current);
        return answer;
    }

    /** {league_id, week_id} → {game_list: [...]} with the user's predictions. */
    private JsonObject games(Call call) throws ApiError {
        String msisdn = call.device(call.text("instance_id")).msisdn;
        Week week = week(league(call.need("league_id")), call.need("week_id"));
        JsonObject answer = new JsonObject();
        answer.add("game_list", gameList(week, msisdn));
        return answer;
    }

    /**
     * RequestRegisterBet {league_id, week_id, game_id, home_score, away_score} → {ok_bet,
     * game_list}. A game that has kicked off or is locked keeps its prediction (ok_bet false);
     * scores must be whole numbers (-11) from 0 to max_goals (-13).
     */
    private JsonObject bet(Call call) throws ApiError {
        String msisdn = call.device(call.text("instance_id")).msisdn;
        Week week = week(league(call.need("league_id")), call.need("week_id"));
        String gameId = call.need("game_id");
        Game game = null;
        for (Game candidate : week.games()) {
            if (String.valueOf(candidate.id()).equals(gameId)) {
                game = candidate;
            }
        }
        if (game == null) {
            throw new ApiError(CardsApi.NOT_FOUND, "no game " + gameId + " in week " + week.id());
        }
        int home = goals(call.need("home_score"));
        int away = goals(call.need("away_score"));
        boolean open = !game.locked() && LocalDateTime.now().isBefore(game.kickOff());
        if (open) {
            synchronized (this) {
                predictionsOf(msisdn).put(game.id(), home + "-" + away);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ok_bet", open);
        answer.add("game_list", gameList(week, msisdn));
        return answer;
    }

    /**
     * {league_id} → {league_total_score, week_score_list: [{title, desc, user_week_score,
     * game_score_list: [{game_title, home_score, away_score, user_home_score, user_away_score,
     * user_game_score}]}]} over the finished games, week by week.
     */
    private JsonObject scores(Call call) throws ApiError {
        String msisdn = call.device(call.text("instance_id")).msisdn;
        League league = league(call.need("league_id"));
        LocalDateTime now = LocalDateTime.now();
        int total = 0;
        JsonArray weeks = new JsonArray();
        for (Week week : league.weeks()) {
            JsonArray games = new JsonArray();
            int weekScore = 0;
            for (Game game : week.games()) {
                if (!isFinished(game, now) || game.result() == null) {
                    continue;
                }
                String prediction = prediction(msisdn, game.id());
                int points = points(game.result(), prediction);
                weekScore += points;
                JsonObject entry = new JsonObject();
                entry.addProperty("game_title", game.home() + " - " + game.away());
                entry.addProperty("home_score", side(game.result(), 0));
                entry.addProperty("away_score", side(game.result(), 1));
                entry.addProperty("user_home_score", side(prediction, 0));
                entry.addProperty("user_away_score", side(prediction, 1));
                entry.addProperty("user_game_score", String.valueOf(points));
                games.add(entry);
            }
            if (games.size() == 0) {
                continue;
            }
            total += weekScore;
            JsonObject entry = new JsonObject();
            entry.addProperty("title", week.title());
            entry.addProperty("desc", week.description());
            entry.addProperty("user_week_score", String.valueOf(weekScore));
            entry.add("game_score_list", games);
            weeks.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("league_total_score", String.valueOf(total));
        answer.add("week_score_list", weeks);
        return answer;
    }

    /** RequestNewsGet {offset: page from 1} → {news_items: [{title, description, image_url, date, links: [{url}]}]}, newest first. */
    private JsonObject news(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        String offset = call.text("offset");
        int page;
        try {
            page = offset == null || offset.trim().isEmpty() ? 1 : Integer.parseInt(offset.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "offset is not a page number");
        }
        if (page < 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "pages start at 1");
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * newsPageSize; i < Math.min(news.size(), page * newsPageSize); i++) {
            NewsItem item = news.get(i);
            JsonArray links = new JsonArray();
            for (String url : item.links()) {
                JsonObject link = new JsonObject();
                link.addProperty("url", url);
                links.add(link);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("title", item.title());
            entry.addProperty("description", item.description());
            entry.addProperty("image_url", "");
            entry.addProperty("date", item.date());
            entry.add("links", links);
            items.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("news_items", items);
        return answer;
    }

    /** BaseRequest → {rules: {link}}. */
    private JsonObject rules(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        JsonObject rules = new JsonObject();
        rules.addProperty("link", rulesLink);
        JsonObject answer = new JsonObject();
        answer.add("rules", rules);
        return answer;
    }

    // ---- helpers ----

    private JsonArray gameList(Week week, String msisdn) {
        LocalDateTime now = LocalDateTime.now();
        JsonArray list = new JsonArray();
        for (Game game : week.games()) {
            boolean finished = isFinished(game, now);
            String prediction = prediction(msisdn, game.id());
            JsonObject entry = new JsonObject();
            entry.addProperty("id", game.id());
            entry.addProperty("date", game.kickOff().format(DATE));
            entry.addProperty("hour", game.kickOff().format(HOUR));
            entry.add("home_team", team(game.home()));
            entry.add("away_team", team(game.away()));
            entry.addProperty("home_score", finished ? side(game.result(), 0) : NONE);
            entry.addProperty("away_score", finished ? side(game.result(), 1) : NONE);
            entry.addProperty("user_home_score", side(prediction, 0));
            entry.addProperty("user_away_score", side(prediction, 1));
            entry.addProperty("is_locked", game.locked() || !now.isBefore(game.kickOff()));
            entry.addProperty("logo_url", "");
            entry.addProperty("description", game.description() == null ? "" : game.description());
            list.add(entry);
        }
        return list;
    }

    private static JsonObject team(String name) {
        JsonObject team = new JsonObject();
        team.addProperty("name", name);
        team.addProperty("logo_url", "");
        return team;
    }

    private boolean isFinished(Game game, LocalDateTime now) {
        return !now.isBefore(game.kickOff().plusMinutes(gameMinutes));
    }

    /** Points of a prediction against a result: exact, right winner or draw, or none. */
    private int points(String result, String prediction) {
        if (prediction == null) {
            return 0;
        }
        int home = Integer.parseInt(side(result, 0));
        int away = Integer.parseInt(side(result, 1));
        int userHome = Integer.parseInt(side(prediction, 0));
        int userAway = Integer.parseInt(side(prediction, 1));
        if (home == userHome && away == userAway) {
            return pointsExact;
        }
        return Integer.signum(home - away) == Integer.signum(userHome - userAway) ? pointsOutcome : 0;
    }

    /** One side of "home-away", or "-1" when there is none. */
    private static String side(String score, int index) {
        return score == null ? NONE : score.split("-")[index].trim();
    }

    private synchronized String prediction(String msisdn, int gameId) {
        Map<Integer, String> byGame = predictions.get(msisdn);
        return byGame == null ? null : byGame.get(gameId);
    }

    private Map<Integer, String> predictionsOf(String msisdn) {
        return predictions.computeIfAbsent(msisdn, number -> new HashMap<>());
    }

    private int goals(String text) throws ApiError {
        int goals;
        try {
            goals = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "score is not a number");
        }
        if (goals < 0 || goals > maxGoals) {
            throw new ApiError(CardsApi.OUT_OF_RANGE, "score out of range");
        }
        return goals;
    }

    private League league(String id) throws ApiError {
        for (League league : leagues) {
            if (league.id().equals(id)) {
                return league;
            }
        }
        throw new ApiError(CardsApi.NOT_FOUND, "no league " + id);
    }

    private static Week week(League league, String id) throws ApiError {
        for (Week week : league.weeks()) {
            if (String.valueOf(week.id()).equals(id)) {
                return week;
            }
        }
        throw new ApiError(CardsApi.NOT_FOUND, "no week " + id + " in league " + league.id());
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
