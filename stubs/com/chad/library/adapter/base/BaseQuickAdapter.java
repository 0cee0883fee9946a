package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import demoproguarded.g4.b;
import demoproguarded.g4.d;

import java.util.List;

/**
 * Stand-in for the list-adapter library, which the app calls by member names that no served
 * build has: a RecyclerView adapter over a list, one row layout, and convert to bind a row.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<T> data;
    private final int layoutId;
    private d itemClick;
    private b childClick;
    private int[] childIds = new int[0];

    public BaseQuickAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert(View row, T item);

    /** Sets the item-click listener. */
    public void Z(d listener) {
        itemClick = listener;
    }

    /** Sets the listener for clicks on the child views that i names. */
    public void W(b listener) {
        childClick = listener;
    }

    public void i(int... viewIds) {
        childIds = viewIds;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) { };
        row.setOnClickListener(v -> {
            if (itemClick != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClick.a(this, v, holder.getAdapterPosition());
            }
        });
        for (int id : childIds) {
            row.findViewById(id).setOnClickListener(v -> {
                if (childClick != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    childClick.a(this, v, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        convert(holder.itemView, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
