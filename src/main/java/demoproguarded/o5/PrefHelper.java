package demoproguarded.o5;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Counters and strings in the app's preferences. */
public class PrefHelper {
    private static SharedPreferences sp(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void increment(Context ctx, String key) {
        sp(ctx).edit().putInt(key, sp(ctx).getInt(key, 0) + 1).apply();
    }

    public static void reset(Context ctx, String key) {
        sp(ctx).edit().putInt(key, 0).apply();
    }

    public static void putString(Context ctx, String key, String value) {
        sp(ctx).edit().putString(key, value).apply();
    }

    /** Counts the quiz's openings, as zp_time counts the roulette's. */
    public static void countQuizOpening(Activity activity) {
        increment(activity, "acc_time");
    }

    /** Records the reward just shown: how often, and the page's l. */
    public static void recordReward(Context ctx, int rewardType, String l) {
        record(ctx, "reward_" + rewardType, l);
    }

    /** Records the doubled reward. */
    public static void recordDoubleReward(Context ctx, int rewardType, String l) {
        record(ctx, "reward_double_" + rewardType, l);
    }

    private static void record(Context ctx, String key, String l) {
        increment(ctx, key);
        if (l != null) {
            putString(ctx, key + "_l", l);
        }
    }
}
