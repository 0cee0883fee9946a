package com.galrato.app.wifipro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jlaide.yryswifi.R;

import demoproguarded.z4.c;

import java.util.ArrayList;

/** The apps to speed up: icon, label and a toggle each; rows start selected. */
public class AppnodeAdapter extends BaseQuickAdapter<c, BaseViewHolder> {
    public AppnodeAdapter(ArrayList<c> apps) {
        super(R.layout.item_app_node, apps);
    }

    @Override
    protected void convert(BaseViewHolder holder, c app) {
        holder.setImageDrawable(R.id.app_list_icon, app.a)
                .setText(R.id.app_list_name, app.b)
                .setImageResource(R.id.app_list_slt, app.c ? R.drawable.boost_btn_trip : R.drawable.boost_btn_shut);
    }

    /** Toggles row i. */
    public void d0(int i) {
        getData().get(i).c = !getData().get(i).c;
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
        for (c app : getData()) {
            app.c = selected;
        }
        notifyDataSetChanged();
    }
}
