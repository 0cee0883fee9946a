/*
 * Wraps one installed app's ApplicationInfo for the list of apps to clean.
 */
package demoproguarded.o5;

import android.content.pm.ApplicationInfo;

/** An app to clean. */
public class CleanApp {
    public ApplicationInfo info;

    public CleanApp(ApplicationInfo info) {
        this.info = info;
    }
}
