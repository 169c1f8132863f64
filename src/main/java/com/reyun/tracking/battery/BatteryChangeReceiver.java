/*
 * Gives callers one static way into battery sampling: start wires a BatteryDataStore over the
 * context's preferences to a BatteryLevelReporter and runs it on the calling thread.
 */
package com.reyun.tracking.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.reyun.tracking.sdk.BatteryDataStore;

// Registered by BatteryLevelReporter only to read the sticky battery intent; the sample is taken there.
public final class BatteryChangeReceiver extends BroadcastReceiver {

    BatteryChangeReceiver(BatteryLevelReporter reporter) {
    }

    // Starts battery sampling: the first sample now, then one every 3 minutes.
    public static void start(Context context) {
        new BatteryLevelReporter(context, new BatteryDataStore(context)).run();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
