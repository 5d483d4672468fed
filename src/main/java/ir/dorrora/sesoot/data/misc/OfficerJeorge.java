/*
 * Gate helpers over Fitzgerald: a yes/no decision, the numeric report, user-facing messages, and
 * an asynchronous fake-device check reported through OnPassportListener.
 */
package ir.dorrora.sesoot.data.misc;

import android.text.TextUtils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;

public class OfficerJeorge {
    public static boolean allowedToProceed() {
        // Proceeds only when sync returns "" or exactly "XX|". sync is called twice here, so each
        // call reruns every device check.
        return TextUtils.isEmpty(Fitzgerald.sync(SepApp.getContext())) || Fitzgerald.sync(SepApp.getContext()).equals("XX|");
    }

    public static void checkFakeDevice(final OnPassportListener listener) {
        // The builder enables package and telephony checks before detection starts; the callback
        // maps a fake device to onDeclined and anything else to onApproved.
        Jeremy
                .with(SepApp.getContext())
                .setDebug(false)
                .setCheckPackages(true)
                .setCheckTelephony(true)
                .detect(new Jeremy.FakeDeviceListener() {
                    @Override
                    public void onResult(boolean fakeDevice) {
                        if (fakeDevice) listener.onDeclined();
                        else listener.onApproved();
                    }
                });
    }

    public static String getReport() {
        return Fitzgerald.syncReport(SepApp.getContext());
    }

    public static String getFriendlyMessage(String error) {
        String message = "";
        // error must be non-null. The exact report "70" (root only) gets the dedicated root
        // message, and any other value is shown after the general message, for example "<message>
        // 70190".
        if (error.equals("70")) {
            message = SepApp.getContext().getString(R.string.ces_friendly_root_err);
        } else {
            message = SepApp.getContext().getString(R.string.ces_friendly_err) + " " + error;
        }
        return message;
    }

    public static String getFakeDeviceReport() {
        // Fixed code returned for a fake device.
        return "199";
    }
}
