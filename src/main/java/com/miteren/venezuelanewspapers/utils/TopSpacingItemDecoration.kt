/*
 * RecyclerView decoration that gives every item view a fixed top offset.
 */
package com.miteren.venezuelanewspapers.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts padding pixels of space above each row.
 */
class TopSpacingItemDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only top is set after super zeroes the rect, so the first row gets the space too.
        outRect.top = padding
    }
}
