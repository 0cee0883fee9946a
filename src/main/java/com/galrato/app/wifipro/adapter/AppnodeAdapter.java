package com.galrato.app.wifipro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jlaide.yryswifi.R;

import demoproguarded.z4.c;

import java.util.ArrayList;

/** The apps to speed up: icon, label and a toggle each; rows start selected. */
public class AppnodeAdapter extends BaseQuickAdapter<c> {
    public AppnodeAdapter(ArrayList<c> apps) {
        super(R.layout.item_app_node, apps);
    }

    @Override
    protected void convert(View row, c app) {
        ((ImageView) row.findViewById(R.id.app_list_icon)).setImageDrawable(app.a);
        ((TextView) row.findViewById(R.id.app_list_name)).setText(app.b);
        ((ImageView) row.findViewById(R.id.app_list_slt))
                .setImageResource(app.c ? R.drawable.boost_btn_trip : R.drawable.boost_btn_shut);
    }

    /** Toggles row i. */
    public void d0(int i) {
        data.get(i).c = !data.get(i).c;
        notifyItemChanged(i);
    }

    /** Selects every row. */
    public void e0() {
        selectAll(true);
    }

    /** Clears every row. */
    public void g0() {
        selectAll(false);
    }

    private void selectAll(boolean selected) {
        for (c app : data) {
            app.c = selected;
        }
        notifyDataSetChanged();
    }
}
