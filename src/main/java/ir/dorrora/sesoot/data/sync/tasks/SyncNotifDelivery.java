/*
 * Reports to the server that a notification was delivered, sending the notification id and the
 * device guid. The reply is not used. On failure, the id and the error text are logged to
 * Crashlytics joined by "--", for example "n1--timeout". No environment or activation check is
 * made before the request.
 */
package ir.dorrora.sesoot.data.sync.tasks;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.notificationreport.RequestNotificationReport;
import ir.dorrora.sesoot.data.remote.model.notificationreport.ResponseNotificationReport;
import ir.dorrora.sesoot.data.remote.service.NotificationReportService;

public class SyncNotifDelivery implements Runnable {

    private String notificationId;

    public SyncNotifDelivery(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void run() {

        RequestNotificationReport request = new RequestNotificationReport();
        // The id may be null when the starting intent carried none, and it is sent as it is.
        request.setNotificationId(notificationId);
        request.setInstanceId(AppDataManager.getInstance().getGuid());

        NotificationReportService.getInstance().logDelivery(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleDeliveryResponse((ResponseNotificationReport) response);
            }

            @Override
            public void onError(String error) {
                Crashlytics.log(notificationId + "--" + error);
            }

            @Override
            public boolean isCallCanceled() {
                return false;
            }

            public void handleDeliveryResponse(ResponseNotificationReport response) {

            }
        });
    }
}
