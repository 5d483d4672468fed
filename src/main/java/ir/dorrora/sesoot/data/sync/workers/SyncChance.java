/*
 * Fetches the user's scores from the wallet service in one synchronous call and stores the value
 * of the last promotion entry as the saved chance. The environment check and user activation must
 * pass first. The work fails when they don't, or when the response has no promotions list.
 */
package ir.dorrora.sesoot.data.sync.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseScoreGet;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.WalletService;

import java.util.ArrayList;

public class SyncChance extends Worker {
    public SyncChance(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private boolean isEnvironmentReady() {
        return AppDataManager.getInstance().checkEnvironment();
    }

    @NonNull
    @Override
    public Result doWork() {
        // Unlike SyncUsername and SyncWalletBalance, a failed precondition here reports failure
        // rather than success.
        if (!isEnvironmentReady() || !AppDataManager.getInstance().isUserActivated() ) return Result.failure();
        BaseRequest baseDeviceRequest = RequestFactory.newBaseDeviceRequest();
        ResponseScoreGet response = WalletService.getInstance().getUserScoresSynchronous(baseDeviceRequest);
        if (response == null || response.getData() == null || response.getData().getPromotions() == null)
            return Result.failure();
        // get last promotions value
        String value = "";
        ArrayList<ResponseScoreGet.Score> promotions = response.getData().getPromotions();
        // Only the final element counts. An empty list leaves value empty, so nothing is saved,
        // yet the work still succeeds.
        if (promotions != null && !(promotions.size() == 0))
            value = String.valueOf(promotions.get(promotions.size() - 1).getValue());
        if (!value.isEmpty()) AppDataManager.getInstance().saveLastChance(value);
        return Result.success();
    }
}
