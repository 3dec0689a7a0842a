package com.obnevio.general_framework.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space pixels between neighbouring items, along the list's direction (and, in a grid, also
 * between columns), and edgeSpace pixels before the first and after the last item.
 */
class SpaceItemDecoration(private val space: Int, private val edgeSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = state.itemCount
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> gridOffsets(outRect, position, itemCount, manager)
            is LinearLayoutManager -> {
                val before = if (position == 0) edgeSpace else 0
                val after = if (position == itemCount - 1) edgeSpace else space
                if (manager.orientation == RecyclerView.HORIZONTAL) {
                    outRect.set(before, 0, after, 0)
                } else {
                    outRect.set(0, before, 0, after)
                }
            }
            else -> outRect.set(0, 0, 0, if (position == itemCount - 1) edgeSpace else space)
        }
    }

    /** Column gaps are split so every column keeps the same width. */
    private fun gridOffsets(outRect: Rect, position: Int, itemCount: Int, manager: GridLayoutManager) {
        val spanCount = manager.spanCount
        val lookup = manager.spanSizeLookup
        val column = lookup.getSpanIndex(position, spanCount)
        val row = lookup.getSpanGroupIndex(position, spanCount)
        val lastRow = lookup.getSpanGroupIndex(itemCount - 1, spanCount)
        val start = column * space / spanCount
        val end = space - (column + 1) * space / spanCount
        val before = if (row == 0) edgeSpace else 0
        val after = if (row == lastRow) edgeSpace else space
        if (manager.orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, start, after, end)
        } else {
            outRect.set(start, before, end, after)
        }
    }
}
