/*
 * Loads the wallet balance and then the user's scores, one after the other, and pushes each result
 * to the attached view. Attaching a view and reloading both start the balance request; whether it
 * succeeds or fails, the scores request follows. So the loading shown at the start is hidden only
 * in the scores callbacks. The view reference is the only shared state: detachView sets it to
 * null, which makes both requests report themselves canceled, and both loads first check
 * isAllowedToProceed with the current view.
 */
package ir.dorrora.sesoot.ui.wallet;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseScoreGet;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseWalletBalance;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.WalletService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.util.ArrayList;

public class WalletPresenter implements WalletContract.PresenterContract {

    WalletContract.ViewContract view;

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (WalletContract.ViewContract) view;
        // Starts the balance-then-scores chain as soon as a view is attached.
        loadWalletBalance();
    }

    @Override
    public void onReloadWalletAndScoresData() {
        // A reload repeats the whole chain, fetching the scores after the balance rather than
        // alongside it.
        loadWalletBalance();
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    /**
     * load current wallet balance
     *
     * @see WalletPresenter#loadUserScores()
     */
    private void loadWalletBalance() {

        if (!isAllowedToProceed())
            return;

        view.showLoading();
        BaseRequest request = RequestFactory.newBaseDeviceRequest();
        WalletService.getInstance().getWalletBalance(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseObject) {
                handleWalletBalance((ResponseWalletBalance) responseObject);
            }

            @Override
            public void onError(String message) {
                view.showMessageGetWalletBalanceFailed();
                // Scores still load after a balance failure, so one failed request does not leave
                // the page without data.
                loadUserScores();
            }

            public void handleWalletBalance(ResponseWalletBalance response) {
                // A missing response or a missing data block counts as a failure, the same as an
                // invalid amount.
                if (response == null || response.getData() == null) {
                    view.showMessageGetWalletBalanceFailed();
                } else if (ValidationUtils.validateAmount(response.getData().getBalance())) {
                    // Only a balance that passes validateAmount is saved locally and shown, and
                    // showing it also reveals the balance card.
                    AppDataManager.getInstance().saveWalletBalance(response.getData().getBalance());
                    view.showWalletBalance(response.getData().getBalance());
                } else {
                    view.showMessageGetWalletBalanceFailed();
                }
                // Runs after all three outcomes, continuing the chain to the scores.
                loadUserScores();
            }

            @Override
            public boolean isCallCanceled() {
                // True once detachView has run.
                return view == null;
            }
        });

    }

    /**
     * load user last score's and show in page
     */
    private void loadUserScores() {

        if (!isAllowedToProceed())
            return;

        BaseRequest request = RequestFactory.newBaseDeviceRequest();
        WalletService.getInstance().getUserScores(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseObject) {
                handleScoreResponse((ResponseScoreGet) responseObject);
            }

            @Override
            public void onError(String message) {
                // Hides the loading that loadWalletBalance showed, since this is the last step of
                // the chain.
                view.hideLoading();
                view.showMessageGetScoresFailed();
            }

            public void handleScoreResponse(ResponseScoreGet response) {
                view.hideLoading();
                // If the response, its data or its promotions are missing, the loading is hidden
                // and nothing else is shown.
                if (response != null && response.getData() != null
                        && ((ResponseScoreGet.Data) response.getData()).getPromotions() != null) {

                    ArrayList<ResponseScoreGet.Score> scores = ((ResponseScoreGet.Data) response.getData()).getPromotions();
                    // An empty list gets its own message instead of an empty list view.
                    if (scores == null || scores.size() == 0) {

                        view.showMessageNoScoreGained();

                    } else {
                        view.showScores(scores);

                        // Saves the value of the last score as text; for values 10 then 25 the
                        // stored string is "25".
                        AppDataManager.getInstance().saveLastChance(String.valueOf(scores.get(scores.size() - 1).getValue()));

                    }
                }
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });

    }
}
