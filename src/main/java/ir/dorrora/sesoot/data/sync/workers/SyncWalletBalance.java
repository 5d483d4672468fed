/*
 * Fetches the wallet balance asynchronously and stores it locally when the response holds a valid
 * amount. doWork returns success right after starting the request, and also when the environment
 * check or user activation fails. handleBalanceResponse does the checking and saving once the
 * listener's onSuccess fires.
 */
package ir.dorrora.sesoot.data.sync.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseWalletBalance;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.WalletService;
import ir.dorrora.sesoot.utils.ValidationUtils;

public class SyncWalletBalance extends Worker {
    public SyncWalletBalance(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private boolean isEnvironmentReady() {
        return AppDataManager.getInstance().checkEnvironment();
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!isEnvironmentReady() || !AppDataManager.getInstance().isUserActivated() ) return Result.success();
        BaseRequest request = RequestFactory.newBaseDeviceRequest();
        WalletService.getInstance().getWalletBalance(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleBalanceResponse((ResponseWalletBalance) response  );
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public boolean isCallCanceled() {
                return false;
            }
        });

        return Result.success();
    }

    public void handleBalanceResponse(ResponseWalletBalance response) {
        // A balance that ValidationUtils.validateAmount rejects is dropped before anything is
        // saved.
        if (response == null || response.getData() == null || !ValidationUtils.validateAmount(response.getData().getBalance()))
            return;
        String value = "";
        // A null or empty balance that passed validation still leaves value empty, so nothing is
        // saved.
        if (!TextUtils.isEmpty(response.getData().getBalance()))
            value = response.getData().getBalance();
        if (!value.isEmpty()) AppDataManager.getInstance().saveWalletBalance(value);
    }
}
