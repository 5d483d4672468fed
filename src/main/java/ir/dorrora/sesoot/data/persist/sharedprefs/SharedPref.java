/*
 * Wraps a SecurePreferences store in a lazily created singleton that reads and writes booleans,
 * strings, ints and longs by key. The constructor first calls createSecretKey, prints any
 * GeneralSecurityException and carries on. It then opens the store with the application context
 * and the values of getSatan and getSparrowSeed. The save methods share one Editor field, created
 * on the first write, and apply each change without waiting for it to reach disk. Reads go
 * straight to the store and return the caller's default when a key is absent.
 */
package ir.dorrora.sesoot.data.persist.sharedprefs;

import com.securepreferences.SecurePreferences;

import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.remote.service.BaseService;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SharedPref extends BaseService {

    private static SharedPref instance;
    private SecurePreferences preferences;
    private SecurePreferences.Editor editor;

    private SharedPref() {
        try {
            createSecretKey();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        preferences = new SecurePreferences(SepApp.getContext(), getSatan(), getSparrowSeed());
    }

    /**
     * Builds the instance on the first call; every later call returns that same object with its
     * already opened store.
     */
    public static SharedPref getInstance() {
        if (instance == null)
            instance = new SharedPref();
        return instance;
    }

    /**
     * The editor is created on the first save and reused by every later save of any type; apply()
     * returns at once, so the method has no result to check.
     */
    public void saveBoolean(String key, boolean value) {
        if (editor == null)
            editor = preferences.edit();
        editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void saveString(String key, String value) {
        if (editor == null)
            editor = preferences.edit();
        editor.putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        if (editor == null)
            editor = preferences.edit();
        editor.putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void saveLong(String key, long value) {
        if (editor == null)
            editor = preferences.edit();
        editor.putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Nothing is queued through this class, so the BaseService hook has no work to do.
     */
    @Override
    public void cancelAllRequests() {

    }

    /**
     * Seeds SecureRandom with the bytes of getSeedExtra and asks the AES KeyGenerator for a
     * 512-bit key; lookup or init failures surface as GeneralSecurityException, which the
     * constructor catches before opening the store.
     */
    private SecretKey createSecretKey() throws GeneralSecurityException {
        SecureRandom random = new SecureRandom(getSeedExtra().getBytes());

        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(512, random);
        SecretKey secretKey = keyGen.generateKey();
        return secretKey;
    }
}
