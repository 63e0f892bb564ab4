// Stand-in for the Android support library's ViewPager (not served by any reachable registry): shows the current page, other pages are GONE; no swiping.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    // 已实例化的页：位置 -> adapter 返回的对象
    private final SparseArray<Object> mItems = new SparseArray<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            for (int i = 0; i < mItems.size(); i++) {
                mAdapter.destroyItem(this, mItems.keyAt(i), mItems.valueAt(i));
            }
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
                l.onPageSelected(item);
            }
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    // 实例化当前页两侧 limit 以内的页，销毁其余的，只显示当前页
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int n = mAdapter.getCount();
        mCurItem = Math.max(0, Math.min(mCurItem, n - 1));
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int p = mItems.keyAt(i);
            if (p >= n || Math.abs(p - mCurItem) > mOffscreenPageLimit) {
                mAdapter.destroyItem(this, p, mItems.valueAt(i));
                mItems.removeAt(i);
            }
        }
        for (int p = Math.max(0, mCurItem - mOffscreenPageLimit); p < Math.min(n, mCurItem + mOffscreenPageLimit + 1); p++) {
            if (mItems.indexOfKey(p) < 0) {
                mItems.put(p, mAdapter.instantiateItem(this, p));
            }
        }
        Object current = mItems.get(mCurItem);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(current != null && mAdapter.isViewFromObject(child, current) ? VISIBLE : GONE);
        }
    }

    public interface OnPageChangeListener {
        /**
         * Nothing here ever calls onPageScrolled or onPageScrollStateChanged, since there is no
         * scrolling. Only onPageSelected fires, from setCurrentItem.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
