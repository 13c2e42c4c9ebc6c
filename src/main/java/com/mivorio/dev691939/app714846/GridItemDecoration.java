/*
 * Puts the same pixel inset on all four sides of every item of a RecyclerView.
 */
package com.mivorio.dev691939.app714846;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps a one dp gap around every thumbnail of the index grid.
 */
final class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    GridItemDecoration(Context context) {
        // Density is pixels per dp, rounded: 2.0 on xhdpi gives 2 px, 1.5 gives 2, 0.75 gives 1.
        spacing = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each cell adds its own inset, so two neighbouring thumbnails sit twice the spacing
        // apart.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
