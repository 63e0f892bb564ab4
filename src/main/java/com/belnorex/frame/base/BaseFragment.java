/*
 * Base for layout-driven fragments whose host must be a BaseActivity; subclasses get their views
 * bound before any of their hooks run, and they get shown or hidden calls whether fragment
 * transactions toggle them or a ViewPager pages them in.
 */
package com.belnorex.frame.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates its layout, binds ButterKnife, then runs initView() and initData(); isShow()/isGone() follow visibility.
 */
public abstract class BaseFragment extends Fragment {

    private final int layoutId;
    private View rootView;
    protected BaseActivity activity;

    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the hosting activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
        rootView = inflater.inflate(layoutId, container, false);
        // Binding happens before initView and initData, so ButterKnife fields are already set when
        // those run.
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; skipping it then keeps isShow and isGone from
        // touching views that are not bound yet.
        if (rootView != null) {
            visible(isVisibleToUser);
        }
    }

    private void visible(boolean show) {
        if (show) {
            isShow();
        } else {
            isGone();
        }
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void isShow();

    public abstract void isGone();
}
