// Stand-in for the Android support library's Fragment (not served by any reachable registry).
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    int mState = INITIALIZING;
    FragmentActivity mActivity;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    Fragment mParentFragment;
    int mContainerId;
    String mTag;
    boolean mHidden;
    View mView;
    private Bundle mArguments;
    private boolean mUserVisibleHint = true;

    public Fragment() {
    }

    // 逐级走生命周期到 state（宿主状态变化或新加入时追上宿主）
    void moveTo(int state) {
        while (mState < state) {
            mState++;
            if (mState == CREATED) {
                mActivity = mFragmentManager.host();
                onAttach(mActivity);
                // savedInstanceState is always null here, even when the activity is recreated. The
                // support library passes the saved state when restoring.
                onCreate(null);
                ViewGroup container = null;
                if (mContainerId != 0) {
                    container = mFragmentManager.findContainer(mContainerId);
                    if (container == null) {
                        throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(mContainerId));
                    }
                }
                mView = onCreateView(mActivity.getLayoutInflater(), container, null);
                if (mView != null) {
                    if (mHidden) {
                        mView.setVisibility(View.GONE);
                    }
                    if (container != null) {
                        container.addView(mView);
                    }
                }
            } else if (mState == STARTED) {
                onStart();
            } else {
                onResume();
            }
            if (mChildFragmentManager != null) {
                mChildFragmentManager.dispatch(mState);
            }
        }
        while (mState > state) {
            if (mChildFragmentManager != null) {
                mChildFragmentManager.dispatch(mState - 1);
            }
            if (mState == RESUMED) {
                onPause();
            } else if (mState == STARTED) {
                onStop();
            } else {
                // Teardown goes straight from removing the view to onDestroy, with no
                // onDestroyView call, unlike the support library.
                if (mView != null && mView.getParent() != null) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
                onDestroy();
                onDetach();
                mActivity = null;
            }
            mState--;
        }
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public final Resources getResources() {
        return mActivity.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.dispatch(mState);
        }
        return mChildFragmentManager;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public View getView() {
        return mView;
    }

    public final boolean isAdded() {
        return mActivity != null && mFragmentManager != null;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }
}
