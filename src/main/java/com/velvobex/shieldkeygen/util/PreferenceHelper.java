package com.velvobex.shieldkeygen.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's saved values (account, token, MPIN, flags), kept in one preferences file. */
public class PreferenceHelper {
    private static final String FILE = "ShieldKeygen";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    public static void set(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
