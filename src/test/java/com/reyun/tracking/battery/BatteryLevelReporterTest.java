/*
 * Checks the battery sampling schedule on Robolectric's paused main looper. A sticky
 * ACTION_BATTERY_CHANGED at level 45 of scale 100 is the only source, so every sample is 0.45.
 * start samples at once without writing a report. Three minutes later the second sample flushes
 * both into one reyun_battery entry and empties levels. Three minutes after that a sample is kept
 * but no new report is written.
 */
package com.reyun.tracking.battery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.reyun.tracking.sdk.BatteryDataStore;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatteryLevelReporterTest {

    @Test
    public void samplesEveryThreeMinutesAndFlushesAtMostEveryHalfHour() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        // lastFlushTime is left at its old value, which is what makes the second sample flush.
        BatteryDataStore.lastLevel = 0;
        BatteryDataStore.levels = new JSONArray();
        SharedPreferences reports = context.getSharedPreferences("reyun_battery", Context.MODE_PRIVATE);

        BatteryChangeReceiver.start(context);
        assertEquals(0.45, BatteryDataStore.levels.getDouble(0), 1e-6);
        assertEquals(0, reports.getAll().size());

        // the next sample, 3 minutes on, is the first since a flush long ago
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(1, reports.getAll().size());
        assertEquals(2, new JSONArray((String) reports.getAll().values().iterator().next()).length());
        assertEquals(0, BatteryDataStore.levels.length());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(1, reports.getAll().size());
        assertEquals(1, BatteryDataStore.levels.length());
    }
}
