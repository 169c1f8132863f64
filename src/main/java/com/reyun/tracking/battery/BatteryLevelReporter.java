/*
 * Samples battery charge as a fraction of full by registering for the sticky battery-changed
 * broadcast, appends each reading to static lists in BatteryDataStore, flushes them at most every
 * 30 minutes, and reschedules itself through the collector every 3 minutes.
 */
package com.reyun.tracking.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.reyun.tracking.sdk.BatteryDataStore;

import org.json.JSONArray;

final class BatteryLevelReporter implements Runnable {
    final BatteryDataStore collector;
    final Context context;
    private BroadcastReceiver receiver;

    BatteryLevelReporter(Context context, BatteryDataStore collector) {
        this.context = context;
        this.collector = collector;
        this.receiver = new BatteryChangeReceiver(this);
    }

    @Override
    public void run() {
        Intent batteryStatus = null;
        try {
            // The sticky broadcast's last intent comes back at once; if registration fails, the
            // intent stays null and the cycle ends without rescheduling.
            batteryStatus = this.context.registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
        }
        if (batteryStatus != null) {
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // The scale defaults to 1, so a missing extra causes no division by zero; level 45 of
            // scale 100 gives 0.45.
            float currentLevel = (float) level / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
            // A stored level of 0.0 takes this branch, which records the reading without checking
            // flush timing.
            if (BatteryDataStore.lastLevel == 0.0f) {
                BatteryDataStore.lastLevel = currentLevel;
                try {
                    BatteryDataStore.levels.put(BatteryDataStore.lastLevel);
                } catch (Exception e) {
                }
            } else {
                BatteryDataStore.lastLevel = currentLevel;
                try {
                    BatteryDataStore.levels.put(BatteryDataStore.lastLevel);
                } catch (Exception e) {
                }
                // Report collected levels at most every 30 minutes
                if (System.currentTimeMillis() - BatteryDataStore.lastFlushTime >= 1800000L) {
                    BatteryDataStore.flush();
                    BatteryDataStore.lastFlushTime = System.currentTimeMillis();
                    // Readings gathered after a flush start in an empty array.
                    BatteryDataStore.levels = new JSONArray();
                }
            }
            // The receiver stays registered only while taking this sample.
            this.context.unregisterReceiver(this.receiver);
            // Sample again in 3 minutes
            this.collector.schedule(this, 180000L);
        }
    }
}
