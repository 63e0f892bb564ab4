// Stand-in for the Android support library's LinearLayoutManager (not served by any reachable registry).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * reverseLayout is ignored in this stub; the support library lays items out from the end when
     * it is true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }

    @Override
    boolean vertical() {
        return mOrientation == VERTICAL;
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return mRecyclerView == null ? -1 : mRecyclerView.completelyVisible(true);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return mRecyclerView == null ? -1 : mRecyclerView.completelyVisible(false);
    }
}
