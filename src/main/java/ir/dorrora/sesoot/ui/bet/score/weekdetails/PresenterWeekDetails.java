/*
 * Unpacks the week's argument map, decodes the game list from JSON with Gson, and drives the view:
 * title, total score, then either the empty message or the list. The parsed values stay in fields.
 * Because detachView sets view to null, onNewWeekDetailsRequested must run between attachView and
 * detachView.
 */
package ir.dorrora.sesoot.ui.bet.score.weekdetails;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.dorrora.sesoot.data.remote.model.bet.entity.GameScore;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterWeekDetails implements WeekDetailScoresContract.PresenterContract {

    private WeekDetailScoresContract.ViewContract view;

    private String leagueName;
    private String weekName;
    private String weekTotalScore;
    private ArrayList<GameScore> gameScores;

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (WeekDetailScoresContract.ViewContract) view;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void onNewWeekDetailsRequested(HashMap<Serializable, Serializable> data) {

        leagueName     = (String) data.get(WeekDetailScoresContract.LEAGUE_NAME);
        weekName       = (String) data.get(WeekDetailScoresContract.WEEK_NAME);
        weekTotalScore = (String) data.get(WeekDetailScoresContract.WEEK_TOTAL_SCORE);
        // WEEK_GAME_DETAILS holds a JSON array string, and the anonymous TypeToken keeps GameScore
        // as the element type. A null string gives null, which the check below catches.
        gameScores     = new Gson().fromJson((String) data.get(WeekDetailScoresContract.WEEK_GAME_DETAILS), new TypeToken<ArrayList<GameScore>>() {}.getType());

        view.updatePageTitle(leagueName, weekName);
        view.showWeekScore(leagueName, weekName, weekTotalScore);

        // A null list and an empty one are treated alike. For example, "[]" parses to size 0 and
        // shows the message.
        if (gameScores == null || gameScores.size() == 0) {
            view.showMessageNoGameInThisWeek();
        } else {
            view.showWeekDetailScores(gameScores);
        }
    }


    @Override
    public void detachView() {
        view = null;
    }
}
