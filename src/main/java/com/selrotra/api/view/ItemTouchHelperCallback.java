/*
 * Lets a RecyclerView's items be dragged in any of the four directions and passes each step to an
 * ItemTouchHelperAdapter: every swap of positions, the start of a drag and the moment the item is
 * let go. Swiping is switched off.
 */
package com.selrotra.api.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder callback for menu grids: hands moves, selection and release to the adapter.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Only onItemMove must be implemented; the other two hooks default to doing nothing.
     */
    public interface ItemTouchHelperAdapter {
        void onItemMove(RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder targetHolder);

        default void onItemSelected(RecyclerView.ViewHolder holder) {
        }

        default void onItemReleased(RecyclerView.ViewHolder holder) {
        }
    }

    private final ItemTouchHelperAdapter adapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Zero swipe flags mean ItemTouchHelper never reaches onSwiped, which is why it is empty.
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder, target);
        // Returning true tells ItemTouchHelper the move took place, so the drag carries on from
        // the target's position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On going idle the helper passes a null holder, so only the start of a drag reaches
        // onItemSelected.
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            adapter.onItemSelected(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Super runs first so the view's drag translation is reset before the adapter hears of the
        // release.
        super.clearView(recyclerView, viewHolder);
        adapter.onItemReleased(viewHolder);
    }
}
