// Stand-in for the Android support library's FragmentManager (not served by any reachable registry).
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * This manager has no back stack, and no remove, replace or executePendingTransactions, all of
 * which the support library offers.
 */
public class FragmentManager {
    private final FragmentActivity mHost;
    private final Fragment mParent;
    private final List<Fragment> mAdded = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = Fragment.INITIALIZING;

    // 宿主 Activity 的 manager（parent 为 null）或某 Fragment 的子 manager
    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    FragmentActivity host() {
        return mParent == null ? mHost : mParent.mActivity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * This search scans from the first added fragment. The support library checks the most
     * recently added fragment first, so which one is found differs when tags repeat.
     */
    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mAdded) {
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    // 像真实实现一样，提交的事务在主线程消息队列里执行
    void enqueue(final FragmentTransaction transaction) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                transaction.run();
            }
        });
    }

    void add(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.mFragmentManager = this;
        f.mParentFragment = mParent;
        mAdded.add(f);
        f.moveTo(mState);
    }

    ViewGroup findContainer(int id) {
        View v = mParent == null ? mHost.findViewById(id) : mParent.mView == null ? null : mParent.mView.findViewById(id);
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.moveTo(state);
        }
    }

    void dispatchLowMemory() {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.onLowMemory();
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchLowMemory();
            }
        }
    }
}
