package demoproguarded.o5;

import android.content.pm.ApplicationInfo;

/** An app to clean. */
public class b {
    public ApplicationInfo a;

    public b(ApplicationInfo a) {
        this.a = a;
    }
}
