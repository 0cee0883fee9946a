/*
 * Binds a list of AppNode rows to the item_app_node layout, drawing each row's icon, label and a
 * toggle image picked by its selected flag. The flags live on the AppNode objects themselves, so a
 * toggle, selectAll or clearAll changes what every holder of those objects sees, and each change
 * is followed by a redraw.
 */
package com.galrato.app.wifipro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jlaide.yryswifi.R;

import demoproguarded.z4.AppNode;

import java.util.ArrayList;

/** The apps to speed up: icon, label and a toggle each; rows start selected. */
public class AppnodeAdapter extends BaseQuickAdapter<AppNode, BaseViewHolder> {
    /**
     * The AppNode objects in this list carry the flags that convert reads and the toggle methods
     * write.
     */
    public AppnodeAdapter(ArrayList<AppNode> apps) {
        super(R.layout.item_app_node, apps);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppNode app) {
        // Called for each row the base adapter binds; boost_btn_trip shows a selected row and
        // boost_btn_shut an unselected one, so a row only changes on screen after it is rebound.
        holder.setImageDrawable(R.id.app_list_icon, app.icon)
                .setText(R.id.app_list_name, app.label)
                .setImageResource(R.id.app_list_slt, app.selected ? R.drawable.boost_btn_trip : R.drawable.boost_btn_shut);
    }

    /** Toggles row i. */
    public void toggle(int i) {
        // i is an adapter position; an index outside the data throws from the list's get.
        getData().get(i).selected = !getData().get(i).selected;
        // Rebinds just row i so its toggle image follows the new flag.
        notifyItemChanged(i);
    }

    /** Selects every row. */
    public void selectAll() {
        setAllSelected(true);
    }

    /** Clears every row. */
    public void clearAll() {
        setAllSelected(false);
    }

    private void setAllSelected(boolean selected) {
        for (AppNode app : getData()) {
            app.selected = selected;
        }
        // Every row may have changed, so the whole list is rebound at once.
        notifyDataSetChanged();
    }
}
