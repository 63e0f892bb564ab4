package com.belnorex.kubo.adapter.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid of spanCount columns (the tag popup).
 */
public class AdaptiveManager extends GridLayoutManager {

    /**
     * Adds nothing to GridLayoutManager; spanCount must be at least 1.
     */
    public AdaptiveManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
