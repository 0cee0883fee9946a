package demoproguarded.g4;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Stand-in for the list-adapter library's item-click listener. */
public interface d {
    void a(BaseQuickAdapter adapter, View view, int position);
}
