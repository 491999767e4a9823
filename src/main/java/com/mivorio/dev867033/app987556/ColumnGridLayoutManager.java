/*
 * A GridLayoutManager that can raise the requested column count to suit the RecyclerView's width.
 * The requested count lives in columnCount and is set through setSpanCount. Adapted counts go
 * straight to the superclass, so they never replace the requested count. On attach it keeps a weak
 * reference to the RecyclerView and recomputes the count; if the view has no width yet, a one-shot
 * layout listener recomputes it after layout.
 */
package com.mivorio.dev867033.app987556;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int columnCount;
    /**
     * Weak, and cleared on detach, so the manager does not keep a detached view alive; while it is
     * empty, computeSpanCount returns the requested count.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int spanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return spanCount;
        }
        // Before the first layout the width is 0, so the requested count is used for now and
        // recomputed once the listener fires.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return spanCount;
        }
        Context context = recyclerView.getContext();
        if (ScreenUtils.usesAdaptiveColumns(context)) {
            // Only counts at or above the requested one are tried, and spanCount must be positive
            // because it divides the target width. E.g. a width of 1000 with a 300 px target
            // column gives diffs of 200, 33 and then 50 for 2, 3 and 4 columns, so 3 is returned.
            int bestSpanCount = spanCount;
            int width = recyclerView.getWidth();
            int targetColumnWidth = ScreenUtils.getTargetGridWidth(context) / spanCount;
            int bestDiff = Integer.MAX_VALUE;
            int previousDiff = Integer.MAX_VALUE;
            // Tries up to nine span counts, stopping once the column width moves away from the target.
            for (int offset = 0; offset < 9; offset++) {
                int candidate = spanCount + offset;
                int diff = Math.abs((width / candidate) - targetColumnWidth);
                if (diff < bestDiff) {
                    bestSpanCount = candidate;
                    bestDiff = diff;
                } else if (diff > previousDiff) {
                    return bestSpanCount;
                }
                previousDiff = diff;
            }
            return bestSpanCount;
        }
        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        super.setSpanCount(computeSpanCount(this.columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Records the requested count. Adapted counts are applied through super, so each
        // computation starts from the requested count rather than from an adapted one.
        this.columnCount = spanCount;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Unregisters first so the listener runs only once; below Jelly Bean only the older
            // method name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.columnCount));
        }
    }
}
