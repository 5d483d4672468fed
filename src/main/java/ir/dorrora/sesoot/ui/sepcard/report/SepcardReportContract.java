/*
 * Pairs the report screen's two sides: the presenter drives the view through ViewContract, and the
 * view forwards reload and increase-balance clicks through PresenterContract.
 */
package ir.dorrora.sesoot.ui.sepcard.report;

import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepCardReport;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface SepcardReportContract {

    interface ViewContract extends AbstractContract.BaseView {
        void showLoadingSepcardReports();

        void showMessageGetReportsFailed();

        void showMessageNotAuthorized();

        void showMessageNoReportAvailable();

        void showCurrentBalance(long balanceRemaining);

        void showTransactions(ArrayList<ResponseSepCardReport.Transaction> transactionList);

        /**
         * The map may be empty or may carry the target card number under "key_target_card".
         */
        void navigateToMoneyTransfer(HashMap<Serializable, Serializable> params);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onReloadTransactionsReportClick();

        void onIncreaseBalanceClick();
    }
}
