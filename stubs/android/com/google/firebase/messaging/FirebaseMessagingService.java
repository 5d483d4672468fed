// Plain stand-in for Firebase messaging (com.google.firebase.messaging), a push service that can't
// be had here. Written from its callers, with only the members they call: the app's messaging
// service extends it, and whoever delivers a push message (the host, as the platform would) calls
// onMessageReceived on that service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of a service that receives push messages.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called once for each push message delivered to this app. Does nothing by default.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Messages are delivered by a call, not through binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
