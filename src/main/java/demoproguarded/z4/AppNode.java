package demoproguarded.z4;

import android.graphics.drawable.Drawable;

/** A row of the app list: icon, label and whether it is selected. */
public class AppNode {
    public Drawable icon;
    public String label;
    public boolean selected = true;
}
