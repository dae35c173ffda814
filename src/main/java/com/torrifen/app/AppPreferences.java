package com.torrifen.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.torrifen.app.enums.PrefsKeys;

/**
 * The player's stored state: the app's default SharedPreferences, one entry per PrefsKeys name.
 * Missing entries read as "", 0 or false.
 */
public class AppPreferences {

    private static final Gson GSON = new Gson();

    private final PrefsKeys key;

    private AppPreferences(PrefsKeys key) {
        this.key = key;
    }

    /** A handle on one entry kept as a JSON list. */
    public static AppPreferences getInstance(PrefsKeys key) {
        return new AppPreferences(key);
    }

    /** Adds one value to the end of this entry's JSON list. */
    public void putJson(String value) {
        String stored = getString(key);
        JsonArray list = stored.isEmpty() ? new JsonArray() : JsonParser.parseString(stored).getAsJsonArray();
        list.add(value);
        putString(key, list.toString());
    }

    public static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
    }

    public static boolean contains(PrefsKeys key) {
        return preferences().contains(key.name());
    }

    public static String getString(PrefsKeys key) {
        return preferences().getString(key.name(), "");
    }

    public static void putString(PrefsKeys key, String value) {
        preferences().edit().putString(key.name(), value).apply();
    }

    public static long getLong(PrefsKeys key) {
        return preferences().getLong(key.name(), 0);
    }

    public static void putLong(PrefsKeys key, long value) {
        preferences().edit().putLong(key.name(), value).apply();
    }

    public static boolean getBoolean(PrefsKeys key) {
        return preferences().getBoolean(key.name(), false);
    }

    public static void putBoolean(PrefsKeys key, boolean value) {
        preferences().edit().putBoolean(key.name(), value).apply();
    }

    /** The object stored as JSON under the key; an empty one when nothing is stored. */
    public static <T> T getSerializable(PrefsKeys key, Class<T> type) {
        String json = getString(key);
        return GSON.fromJson(json.isEmpty() ? "{}" : json, type);
    }

    public static String serializeToJson(Object object) {
        return GSON.toJson(object);
    }

    public static void clear() {
        preferences().edit().clear().apply();
    }
}
