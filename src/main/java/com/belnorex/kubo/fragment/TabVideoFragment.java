/*
 * Shows a fixed three-tab video section. initData copies the navs titles into stringList and
 * creates one TypeVideoView per title. It then calls initTabLayout, which attaches the pages and
 * titles to the pager and the tab strip. The adapter pairs pages and titles by index, so views and
 * navs must match in length and order.
 */
package com.belnorex.kubo.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.belnorex.frame.base.BaseFragment;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.view.TypeVideoView;
import com.belnorex.kubo.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 */

public class TabVideoFragment extends BaseFragment {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    ViewPagerAdapter adapter;
    List<String> stringList;
    /**
     * Tab titles, in page order. Adding one needs a matching TypeVideoView in initData.
     */
    private String[] navs = {"最新" , "最热","VR尤物"};
    List<View> views = new ArrayList<>();


    public TabVideoFragment() {
        super(R.layout.fragment_tab_video);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        stringList = new ArrayList<>();
        for (String nav : navs) {
            stringList.add(nav);
        }

        views.add(new TypeVideoView(activity , 2));
        views.add(new TypeVideoView(activity , 4));
        views.add(new TypeVideoView(activity , 6));

        initTabLayout(stringList);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 初始化 导航栏
     */
    private void initTabLayout(final List<String> stringList) {
        // this.stringList here is the same list as the parameter, since initData passes the field.
        adapter = new ViewPagerAdapter(views , this.stringList);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewpager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        // A limit of 3 keeps all three video pages alive once they are created.
        viewpager.setOffscreenPageLimit(stringList.size());
        // Fixed mode spreads the three tabs evenly across the strip.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void isShow() {
    }

    @Override
    public void isGone() {

    }

    @Override
    public void onDestroy() {


        super.onDestroy();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }


}
