package demoproguarded.o5;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

/** The list of apps to clean: the installed apps that are not the system's nor this one. */
public class CleanAppList {
    private static final CleanAppList INSTANCE = new CleanAppList();

    public ArrayList<CleanApp> apps = new ArrayList<>();

    public static CleanAppList getInstance() {
        return INSTANCE;
    }

    public void load(Context ctx) {
        ArrayList<CleanApp> installed = new ArrayList<>();
        for (ApplicationInfo info : ctx.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(ctx.getPackageName())) {
                installed.add(new CleanApp(info));
            }
        }
        apps = installed;
    }
}
