/*
 * Keeps the coin balance as a long under coin_num in the default shared preferences; get gives 0
 * before any save, and save writes with apply in the background.
 */
package demoproguarded.o5;

import android.content.Context;
import android.preference.PreferenceManager;

/** The stored coin balance. */
public class CoinStore {
    private static final String KEY = "coin_num";

    public static void save(Context ctx, long coins) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong(KEY, coins).apply();
    }

    public static long get(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(KEY, 0);
    }
}
