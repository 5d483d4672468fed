/*
 * Pairs the wallet screen's view callbacks with its presenter actions. The presenter reports the
 * balance, the scores and any failures through the view methods, and the view asks for a reload
 * through onReloadWalletAndScoresData.
 */
package ir.dorrora.sesoot.ui.wallet;

import ir.dorrora.sesoot.data.remote.model.wallet.ResponseScoreGet;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface WalletContract {

    interface ViewContract extends AbstractContract.BaseView {

        void showMessageGetWalletBalanceFailed();

        void showMessageGetScoresFailed();

        void showWalletBalance(String walletBalance);

        void showScores(ArrayList<ResponseScoreGet.Score> scores);

        void showMessageNoScoreGained();

    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onReloadWalletAndScoresData();

    }

}
