/*
 * An ItemTouchHelper callback that allows left swipes only and no moves. During a swipe it paints
 * the status_urgent colour in the space the row uncovers, and for SwipeType.FULL it also writes
 * the delete caption. Subclasses supply onSwiped.
 */
package com.prisalin.buddycare.utils.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.heraeus.heraeuscare.R;

import java.lang.ref.WeakReference;

public abstract class SwipeToDelteCallback extends ItemTouchHelper.SimpleCallback {

    private ColorDrawable background;
    private int backgroundColor;
    /**
     * Read only when drawing the FULL caption.
     */
    private WeakReference<Context> contextRef;
    private SwipeType type;

    public SwipeToDelteCallback(Context context, SwipeType type) {
        // No drag directions and swipe to the left only.
        super(0, ItemTouchHelper.LEFT);
        contextRef = new WeakReference<>(context);
        this.type = type;
        background = new ColorDrawable();
        backgroundColor = ContextCompat.getColor(context, R.color.status_urgent);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getBottom() - itemView.getHeight();
        background.setColor(backgroundColor);
        // dX is negative for a left swipe, so the rectangle runs from right + dX to the right
        // edge: dX -150 on a row ending at 1080 fills 930 to 1080.
        background.setBounds(itemView.getRight() + Math.round(dX),
                itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        if (type.equals(SwipeType.FULL)) {
            Paint p = new Paint();
            p.setColor(Color.WHITE);
            p.setTextSize(50.0f);
            // White 50px text, 200px left of the row's right edge, with its baseline at the row's
            // vertical middle.
            c.drawText(contextRef.get().getString(R.string.convo_dialog_delete), itemView.getRight() - 200,
                    itemView.getTop() + itemView.getHeight() / 2, p);
        }

        // The super call moves the row by dX, and the row then draws over the background, which
        // shows only in the uncovered gap.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public enum SwipeType {
        FULL,
        DEFAULT
    }
}
