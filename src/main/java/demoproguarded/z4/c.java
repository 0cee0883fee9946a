package demoproguarded.z4;

import android.graphics.drawable.Drawable;

/** A row of the app list: icon, label and whether it is selected. */
public class c {
    public Drawable a;
    public String b;
    public boolean c = true;
}
