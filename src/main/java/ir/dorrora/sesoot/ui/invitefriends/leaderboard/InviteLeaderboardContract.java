/*
 * Declares the contract between the invite leaderboard screen and its presenter. The view shows
 * loading, failure, an empty-score state, a total score and the groups, and the presenter only
 * needs to support reloading.
 */
package ir.dorrora.sesoot.ui.invitefriends.leaderboard;

import ir.dorrora.sesoot.data.remote.model.invitefriends.ResponseInviteStatus;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface InviteLeaderboardContract
{
	interface ViewContract extends AbstractContract.BaseView
	{
		void showLoadingGetInviteLeaderboard();

		void showMessageGetLeaderboardFailed();

		void showNoScoreAvailable();

		void showTotalScore(String totalScore);

		void showLeaderboard(ArrayList<ResponseInviteStatus.Group> groups);
	}

	interface PresenterContract extends AbstractContract.BasePresenter
	{
		void onReloadLeaderboardClick();
	}
}
