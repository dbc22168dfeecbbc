/*
 * Adds a fixed top gap above each call-log row in a RecyclerView, then removes it next to rows of
 * view type 3. getItemOffsets sets the gap first, so clearTopForHeaders can override it.
 */
package com.quavidex.aegis.ui.calllog

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CallLogSpacingDecoration(private val verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = verticalSpaceHeight
        clearTopForHeaders(outRect, view, parent)
    }

    // No top spacing before or after items of view type 3
    private fun clearTopForHeaders(
            outRect: Rect,
            view: View,
            parent: RecyclerView
    ) {
        parent.adapter?.let { adapter ->
            val position = parent.getChildAdapterPosition(view)
            // Position 0 keeps the gap because it has no previous row. A detached child reports -1
            // and also keeps it.
            if (position > 0) {
                val previousType = adapter.getItemViewType(position - 1)
                val currentType = adapter.getItemViewType(position)
                if (previousType == 3 || currentType == 3) {
                    outRect.top = 0
                }
            }
        }
    }
}
