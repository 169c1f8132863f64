/*
 * Keeps battery sampling state in statics that every instance shares: the last level, the pending
 * levels and the last flush time. Each constructor call rebinds the reyun_battery preferences that
 * flush writes to, so flush needs an instance to have been built first. schedule posts work on the
 * main looper.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

public class BatteryDataStore {
    public static float lastLevel;
    public static JSONArray levels = new JSONArray();
    public static long lastFlushTime;
    private static SharedPreferences reports;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BatteryDataStore(Context context) {
        reports = context.getSharedPreferences("reyun_battery", Context.MODE_PRIVATE);
    }

    // Keeps the collected levels as one report, keyed by the time of the flush.
    public static void flush() {
        // Two flushes in the same millisecond share a key, so the later one replaces the earlier.
        reports.edit().putString(String.valueOf(System.currentTimeMillis()), levels.toString()).apply();
    }

    public void schedule(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
