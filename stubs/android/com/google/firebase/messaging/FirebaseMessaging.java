// Plain stand-in for Firebase messaging (com.google.firebase.messaging), a push service that can't
// be had here. Written from its callers, with only the members they call: topic subscriptions are
// recorded locally, in the app's own preferences, instead of being sent to a push server.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import ir.dorrora.sesoot.SepApp;

import java.util.HashSet;
import java.util.Set;

/**
 * Entry point for topic subscriptions.
 */
public class FirebaseMessaging {

    /**
     * Preferences file and key that hold the names of the subscribed topics.
     */
    public static final String PREFS_NAME = "firebase_messaging";
    public static final String KEY_TOPICS = "topics";

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Records this device as subscribed to the topic; a topic already subscribed stays as it is.
     */
    public synchronized void subscribeToTopic(String topic) {
        SharedPreferences prefs = SepApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> topics = new HashSet<>(prefs.getStringSet(KEY_TOPICS, new HashSet<String>()));
        if (topics.add(topic)) {
            prefs.edit().putStringSet(KEY_TOPICS, topics).apply();
        }
    }
}
