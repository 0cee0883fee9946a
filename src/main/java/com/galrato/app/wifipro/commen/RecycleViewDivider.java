/*
 * Draws a one-pixel light grey line under each child in VERTICAL orientation, or to the right of
 * each child for any other value. getItemOffsets reserves that pixel after every child and onDraw
 * paints into exactly that gap, so the two must agree on which edge the line sits.
 */
package com.galrato.app.wifipro.commen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel line after each row (VERTICAL) or column (HORIZONTAL). */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * One paint for every line; its colour is set once in the constructor.
     */
    private final Paint paint = new Paint();
    /**
     * Only RecyclerView.VERTICAL gives horizontal lines under rows; every other value is treated
     * as horizontal layout.
     */
    private final int orientation;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // One pixel below each child, so the next row starts after the line rather than over
            // it.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the children currently laid out are walked, so lines follow scrolling as the views
        // are redrawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                // From the child's bottom edge down one pixel across its width, the same gap
                // reserved in getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            } else {
                // One pixel wide at the child's right edge, over its full height.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            }
        }
    }
}
