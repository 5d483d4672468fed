// Plain stand-in for Firebase messaging's instance id (com.google.firebase.iid), a push service that
// can't be had here. Written from its callers, with only the members they call: the app's token
// service extends it, and whoever reports a token refresh (the host, as the platform would) calls
// onTokenRefresh on that service.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of a service told when this device's push token changes.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * Called when the token has been refreshed; {@link FirebaseInstanceId#getToken()} gives the
     * current one. Does nothing by default.
     */
    public void onTokenRefresh() {
    }

    /**
     * Refreshes are reported by a call, not through binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
