// Stand-in for the Android support library's GridLayoutManager (not served by any reachable registry).
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Span counts below 1 become 1 here; the support library throws instead.
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    int spans() {
        return mSpanCount;
    }
}
