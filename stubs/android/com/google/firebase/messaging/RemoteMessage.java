// Plain stand-in for Firebase messaging (com.google.firebase.messaging), a push service that can't
// be had here. Written from its callers, with only the members they call: a push message is its
// data, the flat map of strings the sender put in it.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message as it reaches {@link FirebaseMessagingService#onMessageReceived(RemoteMessage)}.
 */
public final class RemoteMessage {

    private final Map<String, String> data;

    /**
     * A message carrying a copy of the given data; null gives a message with no data.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
    }

    /**
     * The message's data, never null.
     */
    public Map<String, String> getData() {
        return data;
    }
}
