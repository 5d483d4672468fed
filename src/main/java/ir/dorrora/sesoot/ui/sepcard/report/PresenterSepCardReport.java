/*
 * Loads a card's transaction report and turns the reply into calls on the attached view. Attaching
 * starts a load at once, and a reload click repeats it. Each load first passes an environment
 * check, shows loading, and asks the card service for reports with a listener that reads the view
 * field at callback time. detachView nulls that field, which the listener then reports as a
 * cancelled call. The increase-balance click builds the parameters for the money-transfer screen.
 */
package ir.dorrora.sesoot.ui.sepcard.report;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepCardReport;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.SepcardService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterSepCardReport implements SepcardReportContract.PresenterContract {

    /**
     * Set by attachView and nulled by detachView; the other methods use it without a null check,
     * so they need a view attached.
     */
    private SepcardReportContract.ViewContract view;

    /**
     * performs environment checking before actual processing.
     *
     * @return true if processing logic is allowed to proceed
     */
    @Override
    public boolean isAllowedToProceed() {
        if (AppDataManager.getInstance().checkEnvironment()) return true;
        view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
        return false;
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast requires the view to implement ViewContract; any other BaseView throws
        // ClassCastException here.
        this.view = (SepcardReportContract.ViewContract) view;
        loadReports();
    }

    private void loadReports() {
        // When the check fails, isAllowedToProceed has already shown the environment message and
        // no request is sent.
        if (isAllowedToProceed()) {

            view.showLoadingSepcardReports();
            SepcardService.getInstance().
                    getCardReports(
                            RequestFactory.newBaseDeviceRequest(),
                            new OnResponseListener<ResponseSepCardReport>() {
                                @Override
                                public void onSuccess(ResponseSepCardReport data) {
                                    handleReport(data);
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    view.hideLoading();
                                    view.showMessageGetReportsFailed();
                                }

                                @Override
                                public boolean isCallCanceled() {
                                    return view == null;
                                }

                                public void handleReport(ResponseSepCardReport reports) {
                                    // Loading is hidden before the reply is examined, and the
                                    // topic subscription below runs for every reply that reaches
                                    // here, whatever its code.
                                    view.hideLoading();

                                    //subscribe user to the sepcard users topic
                                    IntentUtils.subscribeToFirebaseTopic("sepcard_users");

                                    // With code 0, a missing data object or a null transaction
                                    // list counts as failure, an empty list as no report, and
                                    // otherwise the first transaction's balance becomes the
                                    // current balance. Code -103 shows the not-authorized message.
                                    // A null reply or any other code shows nothing beyond hiding
                                    // the loading.
                                    if (reports != null && reports.getCode() == 0) {
                                        if (reports.getData() == null || reports.getData().getTransactions() == null) {
                                            view.showMessageGetReportsFailed();
                                        } else if (reports.getData().getTransactions().size() == 0) {
                                            view.showMessageNoReportAvailable();
                                        } else {
                                            view.showCurrentBalance(reports.getData().getTransactions().get(0).getBalance());
                                            view.showTransactions(reports.getData().getTransactions());
                                        }
                                    } else if (reports != null && reports.getCode() == -103) {
                                        view.showMessageNotAuthorized();
                                    }
                                }
                            });
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onReloadTransactionsReportClick() {
        loadReports();
    }

    /**
     * Open Fragment for money transfer to increase balance
     * if user has a default Sepcard PAN, The Sepcard PAN will pass to map
     */
    @Override
    public void onIncreaseBalanceClick() {
        HashMap<Serializable, Serializable> fragmentMoneyTransferParams = new HashMap<>();
        // The card number is passed only when it is non-empty and all digits, so a null value, or
        // one with spaces, leaves the map empty.
        if (!TextUtils.isEmpty(AppDataManager.getInstance().getSepcardPAN()) && TextUtils.isDigitsOnly(AppDataManager.getInstance().getSepcardPAN())) {
            fragmentMoneyTransferParams.put("key_target_card", AppDataManager.getInstance().getSepcardPAN());
        }
        view.navigateToMoneyTransfer(fragmentMoneyTransferParams);
    }

}
