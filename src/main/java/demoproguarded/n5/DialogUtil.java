package demoproguarded.n5;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

public class DialogUtil {
    /** Builds and shows a dialog of the layout; a width or height of 0 wraps the content. */
    public static Dialog show(Context ctx, int layoutId, int width, int height, int gravity) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        window.setLayout(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        window.setGravity(gravity);
        dialog.show();
        return dialog;
    }
}
