/*
 * Fetches the wallet balance of an activated user and saves it locally as a string. It runs only
 * after the environment check passes. The balance is stored only when the reply has data and the
 * amount both passes ValidationUtils.validateAmount and is not empty. Errors are ignored, and the
 * stored balance then keeps its last value.
 */
package ir.dorrora.sesoot.data.sync.tasks;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseWalletBalance;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.WalletService;
import ir.dorrora.sesoot.utils.ValidationUtils;

public class SyncWalletBalance implements Runnable {

    private boolean isReady() {
        return AppDataManager.getInstance().checkEnvironment();
    }

    @Override
    public void run() {

        if (isReady() && AppDataManager.getInstance().isUserActivated()) {

            BaseRequest request = RequestFactory.newBaseDeviceRequest();

            WalletService.getInstance().getWalletBalance(request, new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleBalanceResponse((ResponseWalletBalance) response);
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public boolean isCallCanceled() {
                    return false;
                }

                public void handleBalanceResponse(ResponseWalletBalance response) {
                    if (response == null)
                        return;
                    if (response.getData() == null)
                        return;
                    // Validation runs before the empty check; whatever validateAmount accepts, an
                    // empty balance never reaches storage.
                    if (!ValidationUtils.validateAmount(response.getData().getBalance()))
                        return;
                    String amount = "";
                    if (!TextUtils.isEmpty(response.getData().getBalance())) {
                        amount = response.getData().getBalance();
                    }

                    // A non-empty amount replaces the stored balance as the same string the server
                    // sent.
                    if (!amount.isEmpty()) {
                        AppDataManager.getInstance().saveWalletBalance(amount);
                    }
                }
            });
        }
    }
}
