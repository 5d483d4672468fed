/*
 * Fetches the user's promotion scores from the wallet service and stores the value of the last
 * entry as the current chance. It runs only when the environment check passes and the user is
 * activated. The request is a base device request. All handling is in the success callback, and
 * errors are ignored.
 */
package ir.dorrora.sesoot.data.sync.tasks;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseScoreGet;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.WalletService;

import java.util.ArrayList;

public class SyncChance implements Runnable {

    private boolean isReady() {
        return AppDataManager.getInstance().checkEnvironment();
    }

    @Override
    public void run() {

        if (isReady() && AppDataManager.getInstance().isUserActivated()) {
            BaseRequest request = RequestFactory.newBaseDeviceRequest();

            WalletService.getInstance().getUserScores(request, new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleScoreResponse((ResponseScoreGet) response);
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public boolean isCallCanceled() {
                    return false;
                }

                public void handleScoreResponse(ResponseScoreGet response) {
                    if (response == null)
                        return;
                    if (response.getData() == null)
                        return;
                    if (response.getData().getPromotions() == null)
                        return;

                    String lastScoreString = "";
                    // The entry at the end of the list is the one stored: for three promotions,
                    // the value of the third is saved.
                    ArrayList<ResponseScoreGet.Score> scores = response.getData().getPromotions();
                    if (scores != null && scores.size() != 0) {
                        lastScoreString = String.valueOf(scores.get(scores.size() - 1).getValue());
                    }

                    // An empty promotion list leaves the string empty, so the stored chance keeps
                    // its earlier value.
                    if (!lastScoreString.isEmpty()) {
                        AppDataManager.getInstance().saveLastChance(lastScoreString);
                    }
                }
            });
        }
    }
}
