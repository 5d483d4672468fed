/*
 * Reports to the notification report service that the user engaged with one notification, pairing
 * its id with the stored instance id in a synchronous call. It mirrors SyncNotifDelivery except
 * for the service method it calls.
 */
package ir.dorrora.sesoot.data.sync.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.notificationreport.RequestNotificationReport;
import ir.dorrora.sesoot.data.remote.service.NotificationReportService;
import ir.dorrora.sesoot.data.sync.service.SyncService;

public class SyncNotifEngage extends Worker {

    /**
     * Null when the input data carries no value under that key, and in that case it is sent as
     * null.
     */
    private String notificationId;

    public SyncNotifEngage(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // The id comes in the work's input data, under the key SyncService's intents use.
        notificationId = workerParams.getInputData().getString(SyncService.KEY_NOTIF_ID);
    }

    @NonNull
    @Override
    public Result doWork() {
        RequestNotificationReport requestNotificationReport = new RequestNotificationReport();
        requestNotificationReport.setNotificationId(notificationId);
        requestNotificationReport.setInstanceId(AppDataManager.getInstance().getGuid());
        // Whatever this call returns is ignored, and the work succeeds regardless.
        NotificationReportService.getInstance().logEngagementSynchronous(requestNotificationReport);
        return Result.success();
    }
}
