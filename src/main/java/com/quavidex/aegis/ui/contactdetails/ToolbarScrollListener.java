/*
 * Tracks how far a toolbar has scrolled off screen as an offset kept between zero and the theme's
 * action bar height, and hands that offset to a subclass on every scroll event.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarScrollListener extends RecyclerView.OnScrollListener {

    private int scrolledDistance = 0;
    private int toolbarHeight;

    public ToolbarScrollListener(Context context) {
        // The height comes from the theme's actionBarSize attribute, or 0 if it is unset, and is
        // read once at construction.
        TypedArray actionBarSizeTypedArray = context.obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        this.toolbarHeight = (int) actionBarSizeTypedArray.getDimension(0, 0);
        actionBarSizeTypedArray.recycle();
    }

    private void clampScroll() {
        if (scrolledDistance > toolbarHeight) {
            scrolledDistance = toolbarHeight;
        } else if (scrolledDistance < 0) {
            scrolledDistance = 0;
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);

        // The offset only moves toward a bound it has not yet reached. For example, with height
        // 168, offset 150 and dy 40 it becomes 190 and is then clamped to 168.
        if (scrolledDistance < toolbarHeight && dy > 0
                || scrolledDistance > 0 && dy < 0) {
            scrolledDistance += dy;
        }

        clampScroll();
        onScrolled(scrolledDistance);
    }

    public abstract void onScrolled(int scrolledDistance);

}
