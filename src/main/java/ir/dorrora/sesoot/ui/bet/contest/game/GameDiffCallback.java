/*
 * Tells RecyclerView's DiffUtil how an old and a new list of Game objects differ. Items are
 * matched by id, and matched items are compared on lock state and four score strings. For a
 * changed item it builds a Bundle that holds only the changed fields, as the partial-update
 * payload. Both lists are held by reference and read each time DiffUtil calls back.
 */
package ir.dorrora.sesoot.ui.bet.contest.game;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import ir.dorrora.sesoot.data.remote.model.bet.entity.Game;

import java.util.ArrayList;

class GameDiffCallback extends DiffUtil.Callback {
    private ArrayList<Game> oldList;
    private ArrayList<Game> newList;

    GameDiffCallback(ArrayList<Game> oldList, ArrayList<Game> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing from or to null gives only inserts or only
        // removals.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Game oldGame = oldList.get(oldItemPosition);
        Game newGame = newList.get(newItemPosition);

        // Must check the same fields as getChangePayload; a field checked here but not put in the
        // payload would mark an item changed with an incomplete Bundle.
        return (oldGame.isLocked() == newGame.isLocked() &&
                oldGame.getHomeScore().equals(newGame.getHomeScore()) &&
                oldGame.getAwayScore().equals(newGame.getAwayScore()) &&
                oldGame.getUserHomeScore().equals(newGame.getUserHomeScore()) &&
                oldGame.getUserAwayScore().equals(newGame.getUserAwayScore()));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Game oldGame = oldList.get(oldItemPosition);
        Game newGame = newList.get(newItemPosition);

        Bundle diff = new Bundle();
        if (newGame.isLocked() != oldGame.isLocked()) {
            diff.putBoolean("is_locked", newGame.isLocked());
        }
        if (!newGame.getHomeScore().equals(oldGame.getHomeScore())) {
            diff.putString("home_score", newGame.getHomeScore());
        }
        if (!newGame.getAwayScore().equals(oldGame.getAwayScore())) {
            diff.putString("away_score", newGame.getAwayScore());
        }
        if (!newGame.getUserHomeScore().equals(oldGame.getUserHomeScore())) {
            diff.putString("user_home_score", newGame.getUserHomeScore());
        }
        if (!newGame.getUserAwayScore().equals(oldGame.getUserAwayScore())) {
            diff.putString("user_away_score", newGame.getUserAwayScore());
        }

        // For example, if only the home score went from "1" to "2", the payload holds just
        // home_score="2"; an empty Bundle becomes null, so the item gets a full rebind instead.
        return diff.size() == 0 ? null : diff;
    }
}
