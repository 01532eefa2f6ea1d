// Stand-in for the host framework's SPUtil: ints in the application's SharedPreferences.
package com.vimedia.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vimedia.core.kinetic.api.CoreManager;

public class SPUtil {
    private static SharedPreferences prefs(String name) {
        return CoreManager.getInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }
}
