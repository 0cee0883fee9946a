package demoproguarded.o5;

import android.os.SystemClock;
import android.view.View;

/** Hands a click on to the wrapped listener, dropping one that comes too soon after the last. */
public class DebounceClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;

    private final View.OnClickListener listener;
    private long lastClick = -INTERVAL;

    public DebounceClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        listener.onClick(v);
    }
}
