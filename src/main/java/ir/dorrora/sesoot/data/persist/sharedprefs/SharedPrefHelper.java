/*
 * Gives singleton access to the app-private SharedPreferences file "sesoot" for storing booleans
 * and strings by key. The Editor is made on the first save and reused, each put is applied
 * asynchronously, and getters return the given default for missing keys.
 */
package ir.dorrora.sesoot.data.persist.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import ir.dorrora.sesoot.SepApp;

public class SharedPrefHelper {

    private static SharedPrefHelper instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * MODE_PRIVATE limits the file to this app, and the same "sesoot" name must be used wherever
     * the file is read.
     */
    private SharedPrefHelper() {
        preferences = SepApp.getContext().getSharedPreferences("sesoot", Context.MODE_PRIVATE);
    }

    public static SharedPrefHelper getInstance() {
        if (instance == null)
            instance = new SharedPrefHelper();
        return instance;
    }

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

}
