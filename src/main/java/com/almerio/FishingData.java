/*
 * Holds one session's fishing statistics as mutable static fields: ChatParser adds to them,
 * HudCommand's timer commands set the countdown, and reset clears them. Active time is the sum of
 * closed periods in totalActiveMs and one open period starting at periodStartMs. onFishingActivity
 * opens that period, pauseTimerIfIdle closes it once 10 seconds pass without activity, and
 * getElapsedMs adds the two together.
 */
package com.almerio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class FishingData {

    public static double jobXP              = 0.0;
    public static double skillXP            = 0.0;
    public static int    fishCount          = 0;
    public static String lastFish           = "";
    public static double partyEntropy       = 0.0;
    public static double partyAdaptability  = 0.0;
    public static int    hotspotCount       = 0;
    public static int    stormCount         = 0;
    public static double jobPoints          = 0.0;
    public static double blessingP          = 0.0;

    /**
     * Total covers jobPoints and blessingP only; XP fields are not included.
     */
    public static double getTotalPoints() { return jobPoints + blessingP; }
    public static int    dropCount          = 0;

    /**
     * -1 means no booster end time is known; otherwise the value is epoch milliseconds set by
     * ChatParser.
     */
    public static long skillBoosterEndTime = -1;
    public static long jobBoosterEndTime   = -1;

    public static long getBoosterRemainingMin(long endTime) {
        // Returns -1 when unset and 0 once the end has passed; otherwise whole minutes rounded
        // down, so 150,000 ms left gives 2.
        if (endTime < 0) return -1;
        long rem = (endTime - System.currentTimeMillis()) / 60000L;
        return rem > 0 ? rem : 0;
    }

    public static long totalActiveMs = 0;
    public static long periodStartMs = -1;
    public static long lastFishMs    = -1;

    public static void onFishingActivity() {
        long now = System.currentTimeMillis();
        lastFishMs = now;
        // Only opens a period when none is open; later calls just move lastFishMs.
        if (periodStartMs < 0) periodStartMs = now;
    }

    public static void pauseTimerIfIdle() {
        if (lastFishMs < 0 || periodStartMs < 0) return;
        // The closed period runs up to the current time, idle stretch included. A period started
        // at 0 with last activity at 60 s, paused at 71 s, adds 71,000 ms.
        if (System.currentTimeMillis() - lastFishMs > 10_000) {
            totalActiveMs += System.currentTimeMillis() - periodStartMs;
            periodStartMs = -1;
        }
    }

    public static long getElapsedMs() {
        // Adds the open period, if one exists, to the time already closed.
        long cur = periodStartMs > 0 ? System.currentTimeMillis() - periodStartMs : 0;
        return totalActiveMs + cur;
    }

    /**
     * -1 when no countdown is set; HudCommand sets or clears all three times together.
     */
    public static long    countdownEndTime    = -1;
    public static long    countdownStartTime  = -1;
    public static long    countdownDurationMs = -1;
    public static boolean countdownAlerted    = false;

    public static double getTimerDivisor(boolean isHour) {
        // Returns the timer length in hours or minutes, or 0 when there is none; a 90-minute timer
        // gives 1.5 or 90.
        if (countdownDurationMs <= 0) return 0;
        return isHour ? countdownDurationMs / 3_600_000.0 : countdownDurationMs / 60_000.0;
    }

    /**
     * Clears the counters, active time and countdown; the booster end times are left as they are.
     */
    public static void reset() {
        jobXP = skillXP = 0.0;
        fishCount = 0;
        lastFish = "";
        partyEntropy = partyAdaptability = 0.0;
        hotspotCount = stormCount = 0;
        jobPoints = blessingP = 0.0;
        dropCount = 0;
        totalActiveMs = 0;
        periodStartMs = lastFishMs = -1;
        countdownEndTime = countdownStartTime = countdownDurationMs = -1;
        countdownAlerted = false;
    }

    public static String formatTime(long ms) {
        // 3,725,000 ms becomes "1:02:05", 65,000 ms becomes "01:05", and zero or negative becomes
        // "00:00".
        if (ms <= 0) return "00:00";
        long s = ms / 1000;
        long h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        return h > 0
                ? String.format("%d:%02d:%02d", h, m, sec)
                : String.format("%02d:%02d", m, sec);
    }
}
