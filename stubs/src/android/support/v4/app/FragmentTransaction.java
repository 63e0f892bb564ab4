// Stand-in for the Android support library's FragmentTransaction (not served by any reachable registry).
package android.support.v4.app;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private static final int ADD = 0, SHOW = 1, HIDE = 2;
    private final FragmentManager mManager;
    private final List<Integer> mCmds = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, Fragment fragment) {
        mCmds.add(cmd);
        mFragments.add(fragment);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        fragment.mContainerId = containerViewId;
        return op(ADD, fragment);
    }

    // 无视图的 Fragment，只能按 tag 找到
    public FragmentTransaction add(Fragment fragment, String tag) {
        fragment.mTag = tag;
        return op(ADD, fragment);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment);
    }

    /**
     * Commit never checks whether state was already saved, so it acts exactly like
     * commitAllowingStateLoss. A second commit is not rejected either. The support library throws
     * IllegalStateException in both cases.
     */
    public int commit() {
        mManager.enqueue(this);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    void run() {
        for (int i = 0; i < mCmds.size(); i++) {
            Fragment f = mFragments.get(i);
            int cmd = mCmds.get(i);
            if (cmd == ADD) {
                mManager.add(f);
            } else if (f.mHidden != (cmd == HIDE)) {
                f.mHidden = cmd == HIDE;
                if (f.mView != null) {
                    f.mView.setVisibility(f.mHidden ? View.GONE : View.VISIBLE);
                }
                f.onHiddenChanged(f.mHidden);
            }
        }
    }
}
