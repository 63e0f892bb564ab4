/*
 * Sets fixed offsets around each RecyclerView item, whatever its position.
 */
package com.belnorex.kubo.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item the same space: leftRight on both sides, topBottom above.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;

    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Bottom is 0, so rows are separated by topBottom alone. Neighbours in one row are 2 ×
        // leftRight apart; for example, 10 gives 20 between items and 10 at each outer edge.
        outRect.set(leftRight, topBottom, leftRight, 0);
    }
}
