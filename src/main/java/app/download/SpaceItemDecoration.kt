/*
 * RecyclerView decoration that moves the item at adapter position pos up by topSpace through a
 * negative top offset, so it overlaps the item above. Every other item keeps the default offsets.
 */
package app.download

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
    val topSpace: Int,
    val pos: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == pos) {
            outRect.top = -topSpace
        }
    }
}
