// Stand-in for Tencent MMKV (com.tencent:mmkv): the served AAR needs Android native code, which cannot
// load here. Keeps the names the code calls (f() = default instance, e() = read a string) and stores
// the values in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static MMKV sDefault;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Opens the default store; returns its folder, as the real call does. */
    public static String initialize(Context context) {
        sDefault = new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        return context.getFilesDir() + "/mmkv";
    }

    /** The default store; initialize must have run. */
    public static MMKV f() {
        if (sDefault == null) throw new IllegalStateException("MMKV.initialize(context) has not run");
        return sDefault;
    }

    /** The string stored under key, or null. */
    public String e(String key) {
        return prefs.getString(key, null);
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
