/*
 * Pairs the screen's two sides. The view methods let the presenter show loading, errors, the
 * balance and the transaction list, and the presenter methods receive the user actions the
 * fragment forwards.
 */
package ir.dorrora.sesoot.ui.sepcard.balance;

import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepCardReport;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface SepcardBalanceContract {

	interface ViewContract extends AbstractContract.BaseView {

		/*------------------ Report Actions --------------------->>>*/
		void showLoadingSepcardReports();

		void showMessageGetReportsFailed();

		void showMessageNotAuthorized();

		void showMessageNoReportAvailable();

		void showCurrentBalance(long currentBalance);

		void showTransactions(ArrayList<ResponseSepCardReport.Transaction> transactions);

		/*------------------ Balance Actions --------------------->>>*/

		void navigateToMoneyTransfer(HashMap<Serializable, Serializable> param);
	}


	interface PresenterContract extends AbstractContract.BasePresenter {

		/**
		 * Repeats the load that attachView starts, including the environment check and the loading
		 * state.
		 */
		void onReloadTransactionsReportClick();

		void onIncreaseBalanceClick();
	}
}
