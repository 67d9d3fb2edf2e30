/*
 * Gives grid children horizontal insets of the dp_12 dimension and no vertical insets. It acts
 * only when the RecyclerView has a GridLayoutManager with a span-size lookup and an adapter, and
 * when the child still has an adapter position. Full-width items and items at span index 0, 1 or 2
 * all get the same left and right inset. Items at higher span indexes keep the offsets set by the
 * base call.
 */
package com.melvinix.orbiter.vit.airable_amazon.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvinix.app_base.R

class GridSpaceItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val layoutManager = parent.layoutManager

        val gridLayoutManager = if (layoutManager is GridLayoutManager) layoutManager else null

        if (gridLayoutManager == null) return

        val spanSizeLookup = gridLayoutManager.spanSizeLookup

        if (spanSizeLookup == null || parent.adapter == null) return

        val adapterPosition = parent.getChildAdapterPosition(view)

        // -1 is RecyclerView.NO_POSITION, as for a child being removed; without a position no span
        // can be looked up.
        if (adapterPosition == -1) return

        val spanSize = spanSizeLookup.getSpanSize(adapterPosition)

        val spanCount = gridLayoutManager.spanCount

        // Resolved to pixels from the resource on every call.
        val paddingSize = parent.context.resources.getDimensionPixelSize(R.dimen.dp_12)

        if (spanSize == spanCount) {
            //占据一整行
            outRect.left = paddingSize
            outRect.right = paddingSize
            outRect.top = 0
            outRect.bottom = 0
        } else {
            //未占满一行
            val spanIndex = spanSizeLookup.getSpanIndex(adapterPosition, spanCount)
            // Only span indexes up to 2 are handled; a fourth column or later keeps the base
            // offsets.
            when (spanIndex) {
                0 -> {
                    outRect.left = paddingSize
                    outRect.right = paddingSize
                }

                1 -> {
                    outRect.left = paddingSize
                    outRect.right = paddingSize
                }

                2 -> {
                    outRect.left = paddingSize
                    outRect.right = paddingSize
                }
            }

            outRect.top = 0
            outRect.bottom = 0
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.
     */
    private fun dp2px(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density;
        return (dp * scale + 0.5f).toInt();
    }
}
