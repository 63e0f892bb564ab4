// Stand-in for the Android support library's RecyclerView (not served by any reachable registry): shows every adapter item in layout-manager order, no recycling.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    private Adapter mAdapter;
    private LayoutManager mLayout;
    // 第 i 个 holder 对应第 i 项，其 itemView 就是第 i 个子 View
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTmp = new Rect();
    private int mContentSize;
    // 未挂上窗口时建的 holder：真 RecyclerView 此时不建，挂上时重建（建后才设的监听才生效）
    private boolean mEarly;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null here throws a NullPointerException, unlike the support library, which accepts
     * null to remove the layout manager.
     */
    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        mHolders.clear();
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        update(0, 0, 0);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    /**
     * This stub calls onScrolled before returning, while the support library reports the scroll
     * from the layout pass that follows.
     */
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        boolean v = vertical();
        View c = getChildAt(position);
        int max = Math.max(0, mContentSize - (v ? getHeight() : getWidth()));
        int to = Math.max(0, Math.min(max, v ? c.getTop() - getPaddingTop() : c.getLeft() - getPaddingLeft()));
        int dx = v ? 0 : to - getScrollX(), dy = v ? to - getScrollY() : 0;
        scrollBy(dx, dy);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            l.onScrolled(this, dx, dy);
        }
    }

    /**
     * This stub jumps at once and reports SCROLL_STATE_IDLE, with no animation and no SETTLING
     * state, unlike the support library, which animates the scroll over several frames.
     */
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            l.onScrollStateChanged(this, SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() ? mContentSize : super.computeVerticalScrollRange();
    }

    private boolean vertical() {
        return mLayout == null || mLayout.vertical();
    }

    // 第一个/最后一个完全可见项的位置，没有则 -1
    int completelyVisible(boolean first) {
        boolean v = vertical();
        int lo = v ? getScrollY() + getPaddingTop() : getScrollX() + getPaddingLeft();
        int hi = v ? getScrollY() + getHeight() - getPaddingBottom() : getScrollX() + getWidth() - getPaddingRight();
        int found = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if ((v ? c.getTop() : c.getLeft()) >= lo && (v ? c.getBottom() : c.getRight()) <= hi) {
                found = i;
                if (first) {
                    break;
                }
            }
        }
        return found;
    }

    // 删除/插入 holder 后，从 pos 起重新绑定
    void update(int pos, int removed, int inserted) {
        for (int i = 0; i < removed && pos < mHolders.size(); i++) {
            mHolders.remove(pos);
        }
        for (int i = 0; i < inserted; i++) {
            mHolders.add(Math.min(pos, mHolders.size()), null);
        }
        bind(pos, Integer.MAX_VALUE);
    }

    // 绑定 [from, to) 及缺 holder 的项，再让子 View 与各项顺序一致
    @SuppressWarnings("unchecked")
    void bind(int from, int to) {
        // 先请求布局: 绑定时 post 的任务在布局之后执行 (真 RecyclerView 在布局中绑定)
        requestLayout();
        int n = mAdapter == null ? 0 : mAdapter.getItemCount();
        while (mHolders.size() > n) {
            mHolders.remove(n);
        }
        while (mHolders.size() < n) {
            mHolders.add(null);
        }
        for (int p = 0; p < n; p++) {
            ViewHolder h = mHolders.get(p);
            if (h == null || p >= from && p < to) {
                int type = mAdapter.getItemViewType(p);
                if (h == null || h.mItemViewType != type) {
                    h = mAdapter.onCreateViewHolder(this, type);
                    mEarly |= !isAttachedToWindow();
                    h.mItemViewType = type;
                    mHolders.set(p, h);
                }
                h.mPosition = p;
                mAdapter.onBindViewHolder(h, p);
            }
        }
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        detachAllViewsFromParent();
        for (ViewHolder h : mHolders) {
            View v = h.itemView;
            if (old.remove(v)) {
                attachViewToParent(v, -1, v.getLayoutParams());
            } else {
                addViewInLayout(v, -1, v.getLayoutParams() != null ? v.getLayoutParams() : generateDefaultLayoutParams(), true);
            }
        }
        for (View v : old) {
            removeDetachedView(v, false);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEarly) {
            mEarly = false;
            mHolders.clear();
            bind(0, 0);
        }
    }

    // 线性：一行一项；网格：每行 spanCount 项；位置记在 LayoutParams 里供 onLayout 用
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean v = vertical();
        int spans = mLayout == null ? 1 : mLayout.spans();
        int crossSpec = v ? widthSpec : heightSpec;
        int crossStart = v ? getPaddingLeft() : getPaddingTop();
        int crossPad = crossStart + (v ? getPaddingRight() : getPaddingBottom());
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / spans;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, spans > 1 ? MeasureSpec.EXACTLY : MeasureSpec.getMode(crossSpec));
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int pos = v ? getPaddingTop() : getPaddingLeft(), line = 0, cross = 0, k = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            Rect in = lp.mDecorInsets;
            in.setEmpty();
            for (ItemDecoration d : mDecorations) {
                mTmp.setEmpty();
                d.getItemOffsets(mTmp, c, this, mState);
                in.set(in.left + mTmp.left, in.top + mTmp.top, in.right + mTmp.right, in.bottom + mTmp.bottom);
            }
            int h = in.left + in.right + lp.leftMargin + lp.rightMargin;
            int w = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
            c.measure(getChildMeasureSpec(v ? cellSpec : free, h, lp.width), getChildMeasureSpec(v ? free : cellSpec, w, lp.height));
            int col = k++ % spans;
            if (col == 0) {
                pos += line;
                line = 0;
            }
            lp.mX = (v ? crossStart + col * cell : pos) + in.left + lp.leftMargin;
            lp.mY = (v ? pos : crossStart + col * cell) + in.top + lp.topMargin;
            line = Math.max(line, v ? c.getMeasuredHeight() + w : c.getMeasuredWidth() + h);
            cross = Math.max(cross, v ? c.getMeasuredWidth() + h : c.getMeasuredHeight() + w);
        }
        mContentSize = pos + line + (v ? getPaddingBottom() : getPaddingRight());
        int crossSize = cross * spans + crossPad;
        setMeasuredDimension(resolveSize(v ? crossSize : mContentSize, widthSpec), resolveSize(v ? mContentSize : crossSize, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.layout(lp.mX, lp.mY, lp.mX + c.getMeasuredWidth(), lp.mY + c.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        // 各 ItemDecoration 给出的偏移之和（bga-refreshlayout 反射读取）
        final Rect mDecorInsets = new Rect();
        int mX, mY;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            notifyItemRangeChanged(0, Integer.MAX_VALUE);
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            if (mRecyclerView != null) {
                mRecyclerView.bind(positionStart, positionStart + itemCount);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (mRecyclerView != null) {
                mRecyclerView.update(positionStart, 0, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            if (mRecyclerView != null) {
                mRecyclerView.update(positionStart, itemCount, 0);
            }
        }

        /**
         * This stub rebinds every item from the lower to the higher position instead of moving one
         * holder, unlike the support library, which moves the existing view and animates it.
         */
        public final void notifyItemMoved(int fromPosition, int toPosition) {
            notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Both positions read the same field in this stub; the support library can return
         * different adapter and layout positions while updates are pending.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        boolean vertical() {
            return true;
        }

        int spans() {
            return 1;
        }

        public int getItemCount() {
            Adapter a = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return a == null ? 0 : a.getItemCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }
    }

    /**
     * Decorations here only add offsets, and onDraw and onDrawOver are absent, so a decoration
     * paints nothing, unlike in the support library.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /**
     * State has no members in this stub, unlike the support library's, which reports the item
     * count and other layout state.
     */
    public static class State {
    }
}
