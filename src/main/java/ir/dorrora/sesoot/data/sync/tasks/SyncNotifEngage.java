/*
 * Reports to the server that the user engaged with a notification, sending its id and the device
 * guid to the engagement endpoint. The reply handler is empty, so success has no local effect.
 * Failures are logged to Crashlytics as the id and the error joined by "--", for example
 * "n1--timeout".
 */
package ir.dorrora.sesoot.data.sync.tasks;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.notificationreport.RequestNotificationReport;
import ir.dorrora.sesoot.data.remote.model.notificationreport.ResponseNotificationReport;
import ir.dorrora.sesoot.data.remote.service.NotificationReportService;

public class SyncNotifEngage implements Runnable {

    private String notificationId;

    public SyncNotifEngage(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void run() {

        RequestNotificationReport request = new RequestNotificationReport();
        request.setNotificationId(notificationId);
        request.setInstanceId(AppDataManager.getInstance().getGuid());

        NotificationReportService.getInstance().logEngagement(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleEngagementResponse((ResponseNotificationReport) response);
            }

            @Override
            public void onError(String error) {
                // The id is put first so that a logged failure can be traced to the notification
                // it concerns.
                Crashlytics.log(notificationId + "--" + error);
            }

            @Override
            public boolean isCallCanceled() {
                return false;
            }

            public void handleEngagementResponse(ResponseNotificationReport response) {

            }
        });
    }
}
