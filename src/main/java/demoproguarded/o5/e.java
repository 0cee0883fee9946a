package demoproguarded.o5;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

/** The list of apps to clean: the installed apps that are not the system's nor this one. */
public class e {
    private static final e INSTANCE = new e();

    public ArrayList<b> b = new ArrayList<>();

    public static e b() {
        return INSTANCE;
    }

    public void a(Context ctx) {
        ArrayList<b> apps = new ArrayList<>();
        for (ApplicationInfo info : ctx.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(ctx.getPackageName())) {
                apps.add(new b(info));
            }
        }
        b = apps;
    }
}
