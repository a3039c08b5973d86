/*
 * An ItemTouchHelper callback for the image grid. A drag can only be started from code, and onMove
 * swaps the same two indices in both lists so they stay aligned with the adapter. Each frame,
 * onChildDraw checks whether the dragged tile's bottom reaches the top of llDel and reports that
 * to the DragListener. The up flag is set when ItemTouchHelper asks for an animation duration; if
 * the tile is over the delete area at that point, onChildDraw removes it. clearView restores the
 * view, resets the flags and refreshes the adapter.
 */
package com.britetia.activity.viphome;

import android.app.Activity;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.britetia.R;
import com.britetia.bean.ImgCollection;

import java.util.Collections;
import java.util.List;

/**
 * Drag handling of the post screens' image grid: a dragged tile swaps places with the tiles it
 * passes (never with the add button, which stays last), grows while dragged, and is removed from
 * both lists when it is let go over the screen's delete area (the view R.id.llDel).
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    /**
     * onChildDraw clears this after the first scale-up. Nothing in this class sets it back to
     * true.
     */
    public boolean needScaleBig = true;
    /**
     * While true, clearView returns the tile to scale 1.0.
     */
    public boolean needScaleSmall = true;

    private final Activity activity;
    private final PostArticleImgAdapter adapter;
    /**
     * Must have the same length and order as originImages. The last index of originImages holds
     * the add button.
     */
    private final List<String> dragImages;
    private final List<ImgCollection> originImages;
    private DragListener dragListener;
    /**
     * Set in getAnimationDuration and cleared after a delete and in clearView, so it is only true
     * between that call and the end of the drop.
     */
    private boolean up;

    public MyCallBack(Activity activity, PostArticleImgAdapter adapter, List<String> dragImages, List<ImgCollection> originImages) {
        this.activity = activity;
        this.adapter = adapter;
        this.dragImages = dragImages;
        this.originImages = originImages;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Every direction is allowed for dragging, and swipe flags are 0, so onSwiped does
        // nothing.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Example: with three images plus the add button, the size is 4 and index 3 is the add
        // button, so any move into or out of index 3 is refused.
        if (to == originImages.size() - 1 || from == originImages.size() - 1) {
            return false;
        }
        Collections.swap(originImages, from, to);
        Collections.swap(dragImages, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long presses never start a drag, so the caller must call startDrag on the
        // ItemTouchHelper.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is reported here. The end is reported after a delete or in
        // clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // A side effect of this call marks the drag as released. This is what onChildDraw uses to
        // decide whether to delete.
        up = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (needScaleBig) {
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
            needScaleBig = false;
        }
        if (dragListener != null) {
            boolean overDelete = overDeleteArea(viewHolder.itemView, dY);
            dragListener.deleteState(overDelete);
            // The delete happens only while over the area and after release.
            if (overDelete && up) {
                // let go over the delete area
                viewHolder.itemView.setVisibility(View.INVISIBLE);
                int position = viewHolder.getAdapterPosition();
                // Skips NO_POSITION (-1) for a holder that is already gone, and never removes the
                // add button slot.
                if (position >= 0 && position < originImages.size() - 1) {
                    originImages.remove(position);
                    dragImages.remove(position);
                    adapter.notifyItemRemoved(position);
                }
                up = false;
                dragListener.deleteState(false);
                dragListener.dragState(false);
                // Returns without calling super, so the hidden tile is not drawn or moved any
                // further.
                return;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    private boolean overDeleteArea(View itemView, float dY) {
        View llDel = activity.findViewById(R.id.llDel);
        if (llDel == null || llDel.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] item = new int[2];
        int[] del = new int[2];
        itemView.getLocationOnScreen(item);
        llDel.getLocationOnScreen(del);
        // item[1] includes the current translation. Subtracting it gives the resting top, and
        // adding dY and the height gives the dragged bottom. Example: resting top 800, dY 150 and
        // height 200 give 1150. That reaches an llDel top of 1100, so the result is true.
        return item[1] - itemView.getTranslationY() + dY + itemView.getHeight() >= del[1];
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setVisibility(View.VISIBLE);
        if (needScaleSmall) {
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
        }
        up = false;
        // Rebinds the whole grid after any drop, whether or not the tile was moved or deleted.
        adapter.notifyDataSetChanged();
        if (dragListener != null) {
            dragListener.deleteState(false);
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    public interface DragListener {
        void deleteState(boolean delete);

        void dragState(boolean start);

        void clearView();
    }
}
