/*
 * LinearLayoutManager in which a smooth scroll ends with the target item centred in the list, not
 * merely brought into view. Each call builds a fresh scroller, sets the target position and then
 * starts the scroll.
 */
package de.solretro.audiobookplayer.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Only calculateDtToFit is changed, so scroll speed and timing stay those of
     * LinearSmoothScroller.
     */
    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        // Offset that moves the view's center onto the box's center.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: with box 0..1000 and view 100..300, this gives 500 - 200 = 300, which moves
            // the view centre from 200 to 500; snapPreference plays no part.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) /2);
        }
    }
}
