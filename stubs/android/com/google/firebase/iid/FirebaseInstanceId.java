// Plain stand-in for Firebase messaging's instance id (com.google.firebase.iid), a push service that
// can't be had here. Written from its callers, with only the members they call: the push token of
// this device is made here once, at random and without any network call, and kept in the app's
// own preferences, so every later call returns the same token.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import ir.dorrora.sesoot.SepApp;

import java.security.SecureRandom;

/**
 * This device's identity for push messages.
 */
public class FirebaseInstanceId {

    /**
     * Preferences file and key that hold the token.
     */
    public static final String PREFS_NAME = "firebase_instance_id";
    public static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The push token of this device: the stored one, or a new random one (32 bytes, URL-safe
     * Base64) made and stored on the first call.
     */
    public synchronized String getToken() {
        SharedPreferences prefs = SepApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
