package demoproguarded.o5;

import android.content.Context;
import android.preference.PreferenceManager;

/** The stored coin balance. */
public class g {
    private static final String KEY = "coin_num";

    public static void G(Context ctx, long coins) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong(KEY, coins).apply();
    }

    public static long a(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(KEY, 0);
    }
}
