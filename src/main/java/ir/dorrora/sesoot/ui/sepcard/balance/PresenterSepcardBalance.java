/*
 * Drives the Sepcard balance screen through the view interface. attachView stores the view and
 * loads the card report at once, and the reload action repeats the same load. Each load passes the
 * environment check, shows loading and then asks SepcardService for the report. The listener sorts
 * the response into one of four outcomes: not authorized, failed, empty, or balance plus list. The
 * view reference is the only state. detachView nulls it, and isCallCanceled then reports the call
 * as canceled.
 */
package ir.dorrora.sesoot.ui.sepcard.balance;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepCardReport;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.SepcardService;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterSepcardBalance implements SepcardBalanceContract.PresenterContract {

    private SepcardBalanceContract.ViewContract view;

    @Override
    public boolean isAllowedToProceed() {
        if (AppDataManager.getInstance().checkEnvironment()) {
            return true;
        }

        // When the check fails, the view receives the report, no request is sent and loading is
        // never shown.
        view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
        return false;
    }

    @Override
    public void attachView(AbstractContract.BaseView abstractView) {
        view = (SepcardBalanceContract.ViewContract) abstractView;
        loadReports();
    }

    private void loadReports() {

        if (!isAllowedToProceed()) {
            return;
        }

        view.showLoadingSepcardReports();

        SepcardService.getInstance().getCardReports(RequestFactory.newBaseDeviceRequest(),
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        onReportReceived((ResponseSepCardReport) response);
                    }

                    private void onReportReceived(ResponseSepCardReport response) {
                        view.hideLoading();

                        // Runs on every response that reaches onSuccess, including error codes and
                        // null, before any check.
                        IntentUtils.subscribeToFirebaseTopic("sepcard_users");

                        // Code -103 gets the not-authorized message. Any other non-zero code, or a
                        // null response, gets the failed-load message.
                        if (response == null || response.getCode() != 0) {
                            if (response != null && response.getCode() == -103) { // Not authorized
                                view.showMessageNotAuthorized();
                            } else {
                                view.showMessageGetReportsFailed();
                            }
                            return;
                        }

                        // A zero code with no data or no transaction list counts as a failed load,
                        // not as an empty report.
                        if (response.getData() == null || response.getData().getTransactions() == null) {
                            view.showMessageGetReportsFailed();
                            return;
                        }

                        if (response.getData().getTransactions().size() == 0) {
                            view.showMessageNoReportAvailable();
                        } else {
                            // The balance shown is the balance field of element 0. A list whose
                            // first entry has balance 540000 displays 540000.
                            view.showCurrentBalance(response.getData().getTransactions().get(0).getBalance());
                            view.showTransactions(response.getData().getTransactions());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A transport error gets the same message as a bad response code.
                        view.hideLoading();
                        view.showMessageGetReportsFailed();
                    }

                    @Override
                    public boolean isCallCanceled() {
                        return view == null;
                    }
                });
    }



    @Override
    public void detachView() {
        view = null;
    }

    /*---------------- Reports --------------------->>>*/

    @Override
    public void onReloadTransactionsReportClick() {
        loadReports();
    }

    /*---------------- Balance Actions ------------->>>*/

    @Override
    public void onIncreaseBalanceClick() {
        HashMap<Serializable, Serializable> params = new HashMap<>();
        // The stored PAN goes into the map under key_target_card only when it is non-empty and
        // made only of digits. Otherwise the map is passed on empty.
        if (!TextUtils.isEmpty(AppDataManager.getInstance().getSepcardPAN()) &&
                TextUtils.isDigitsOnly(AppDataManager.getInstance().getSepcardPAN())) {
            params.put("key_target_card", AppDataManager.getInstance().getSepcardPAN());
        }

        PresenterAtlantis.getInstance().navigateToMoneyTransferWithParams(params);
    }
}
