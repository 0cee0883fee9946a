/*
 * Writes one boolean into the default shared preferences; apply saves it to disk in the
 * background.
 */
package demoproguarded.n5;

import android.content.Context;
import android.preference.PreferenceManager;

public class SpUtil {
    public static void putBoolean(Context ctx, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(key, value).apply();
    }
}
