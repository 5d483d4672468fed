/*
 * Checks the release service for a newer build and, if one exists, posts a notification that opens
 * the market page. run() needs a saved instance id. It builds a RequestReleaseCheck from that id,
 * the device id and the installed "versionCode;versionName" string. The anonymous response
 * listener turns the reply into one of three UpdateListener outcomes. The listener is the
 * UpdateNotifier set in the constructor, and only its update-available callback does anything. The
 * context field supplies the notification strings and also serves as the cancellation test for the
 * request.
 */
package ir.dorrora.sesoot.data.sync.tasks;

import android.content.Context;
import android.text.TextUtils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.release.RequestReleaseCheck;
import ir.dorrora.sesoot.data.remote.model.release.ResponseReleaseCheck;
import ir.dorrora.sesoot.data.remote.service.ReleaseCheckService;
import ir.dorrora.sesoot.notify.model.NotifMessage;
import ir.dorrora.sesoot.notify.utils.NotificationUtils;
import ir.dorrora.sesoot.utils.DeviceUtils;
import ir.dorrora.sesoot.utils.PackageUtils;

public class CheckForUpdate implements Runnable {
    private UpdateListener listener;
    private Context context;
    public CheckForUpdate(Context context){
        this.context = context;
        listener = new UpdateNotifier();
    }
    @Override
    public void run() {

        String guid = AppDataManager.getInstance().getGuid();
        // No request is sent until sign-up has stored a real instance id; an empty id or the "NA"
        // placeholder ends the check here.
        if (TextUtils.isEmpty(guid) || guid.equals("NA"))
            return;


        RequestReleaseCheck reqReleasePkg = new RequestReleaseCheck();
        reqReleasePkg.setInstanceId(guid);
        reqReleasePkg.setAndroidId(DeviceUtils.getDeviceUUID());
        // The installed version is sent as code and name joined by a semicolon, e.g. code 42 and
        // name 1.3.0 give "42;1.3.0".
        reqReleasePkg.setCurrentVersion(PackageUtils.getVersionCode() + ";" + PackageUtils.getVersionName());
        reqReleasePkg.setVulnerability("");

        ReleaseCheckService.getInstance().getLastRelease(reqReleasePkg, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {

                handleRelease((ResponseReleaseCheck) response);

            }

            public void handleRelease(ResponseReleaseCheck response){
                // A null reply, missing data or missing last-release block counts as a failed
                // check.
                if (response == null || response.getData() == null || response.getData().getLastRelease() == null) {
                    listener.onCheckFailed();
                    return;
                }

                ResponseReleaseCheck.LastRelease lastRelease = response.getData().getLastRelease();

                if (TextUtils.isEmpty(lastRelease.getVersionCode())) {
                    if (listener != null)
                        listener.onCheckFailed();

                    return;
                }
                else if (PackageUtils.getVersionCode() < Integer.parseInt(lastRelease.getVersionCode())) {
                    if (listener != null)
                        listener.onUpdateAvailable(lastRelease);
                } else {
                    if (listener != null)
                        listener.onUpToDate();
                }

            }

            @Override
            public void onError(String err) {
                if (listener != null)
                    listener.onCheckFailed();
            }

            @Override
            public boolean isCallCanceled() {
                // The request is treated as cancelled only once no context is held.
                return context == null;
            }
        });
    }

    /**
     * These are the three outcomes of one check, and handleRelease calls exactly one of them per
     * reply.
     */
    private interface UpdateListener{
        void onUpdateAvailable(ResponseReleaseCheck.LastRelease releaseData);
        void onUpToDate();
        void onCheckFailed();
    }

    private class UpdateNotifier implements UpdateListener{
        @Override
        public void onUpdateAvailable(ResponseReleaseCheck.LastRelease releaseData) {
            // The notification is non-silent and carries the "open_market" action with this
            // package name as target, so tapping it leads to the store listing.
            NotifMessage msg = new NotifMessage();
            msg.setTitle(context.getString(R.string.update_notif_title));
            msg.setDescription(context.getString(R.string.update_notif_desc));
            msg.setSilent(false);
            msg.setAction("open_market");
            msg.setTarget("ir.dorrora.sesoot");

            // The notification is posted with the application context from SepApp, while the
            // strings come from the context given to the constructor.
            NotificationUtils.createNotification(SepApp.getContext(), msg);
        }

        @Override
        public void onUpToDate() {

        }

        @Override
        public void onCheckFailed() {

        }
    }
}
