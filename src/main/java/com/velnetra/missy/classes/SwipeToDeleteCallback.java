/*
 * Base ItemTouchHelper callback that allows only a left swipe and no dragging; subclasses supply
 * onSwiped to act on the swiped row.
 */
package com.velnetra.missy.classes;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {
    /**
     * The context argument is accepted but not kept.
     */
    public SwipeToDeleteCallback(Context context) {
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        // Returning false turns down any move, and with drag flags at 0 no drag starts.
        return false;
    }
}
