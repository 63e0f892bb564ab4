/*
 * Shows the mall home tab: an auto-playing five-image banner above a tab strip and pager whose
 * pages come from picture tags. initData hands this fragment to MainTagTask for those tags.
 * initTagList builds one PortraitView page and one title per tag and gives both to initTabLayout.
 * showLoadTagFailView shows a view whose tap runs initData again. btn_more opens a full-screen
 * popup grid of the same titles, and picking one moves the pager. pageIndex follows the selected
 * page and drives the popup highlight, the analytics event and the refresh in onActivityResult.
 */
package com.belnorex.kubo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.example.zhouwei.library.CustomPopWindow;
import com.tendcloud.tenddata.TCAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.belnorex.frame.base.BaseFragment;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.view.PortraitView;
import com.belnorex.kubo.adapter.PopChoseAdapter;
import com.belnorex.kubo.adapter.ViewPagerAdapter;
import com.belnorex.kubo.adapter.decoration.SpacesItemDecoration;
import com.belnorex.kubo.adapter.manager.AdaptiveManager;
import com.belnorex.kubo.model.HomeTagModel;
import com.belnorex.kubo.model.enums.HomeTypeEnum;
import com.belnorex.kubo.task.MainTagTask;
import com.belnorex.kubo.util.glide.BannerGlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商城
 */

public class TabMallFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.layout_tag)
    View layout_tag;
    @Bind(R.id.layout_fail)
    TextView layout_fail;
    /**
     * Adapter over pageViews and stringList; both lists must stay the same length and order, one
     * page per tag.
     */
    ViewPagerAdapter pagerAdapter;
    /**
     * Tab titles, one per tag. This stays null until initTagList gets a non-empty list, and until
     * then btn_more opens no popup.
     */
    List<String> stringList;
    /**
     * Holds the popup while it is shown and is reset to null after each dismiss, so a later tap
     * cannot dismiss it twice.
     */
    CustomPopWindow mListPopWindow;
    /**
     * Index of the page last selected in the pager, 0 until the first selection. It is read to
     * preselect the popup entry and to pick the page that onActivityResult refreshes.
     */
    private int pageIndex = 0;

    private List<HomeTagModel> homeTagModels;


    /**
     * One PortraitView per tag, filled in tag order; each successful tag load starts a new list.
     */
    List<View> pageViews = new ArrayList<>();

    public TabMallFragment() {
        super(R.layout.fragment_tab_mall);
    }

    /**
     * Reached through the view binder's debounced listener. The popup is anchored to the tab
     * strip.
     */
    @OnClick({R.id.btn_more})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                showPopListView(tabLayout, stringList);
                break;
        }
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
        setBanner();
    }

    @Override
    public void initData() {
        // Asks for the tags of type HomeTypeEnum.PICTURE. The retry tap in showLoadTagFailView
        // calls this again.
        new MainTagTask(this).request(HomeTypeEnum.PICTURE.getType());
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 加载标签
     * stringList 渲染tab 数据
     */
    public void initTagList(List<HomeTagModel> _homeTagModels) {
        // A null or empty list leaves the existing tabs and both layout_tag and layout_fail
        // unchanged.
        if (_homeTagModels != null && _homeTagModels.size() > 0) {
            homeTagModels = _homeTagModels;
            // Fresh lists are built on each load, so pages and titles stay the same length.
            stringList = new ArrayList<>();
            pageViews = new ArrayList<>();
            layout_tag.setVisibility(View.VISIBLE);
            layout_fail.setVisibility(View.GONE);
            for (HomeTagModel homeTagModel : _homeTagModels) {
                pageViews.add(new PortraitView(activity, homeTagModel.getId(), this));
                // Concatenating with "" turns a null name into the text "null", so a title is
                // never a null entry.
                stringList.add(homeTagModel.getName() + "");
            }
            initTabLayout(stringList);
        }

    }

    /**
     * 加载标签失败
     */
    public void showLoadTagFailView() {
        layout_fail.setVisibility(View.VISIBLE);
        // The listener is set again on each failure. A tap hides the message and retries once.
        layout_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_fail.setVisibility(View.GONE);
                initData();
            }
        });
    }


    private void showPopListView(View view, final List<String> stringTabs) {
        // Nothing opens while the titles have not loaded.
        if (stringTabs != null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_tab_photo, null);
            handleListView(contentView, stringTabs);
            // The y offset of minus the anchor's height lifts the popup onto the anchor's top
            // edge. For example, a 48px tab strip gives an offset of -48, so the popup covers the
            // strip instead of opening below it.
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                    .setView(contentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .create()
                    .showAsDropDown(view, 0, -view.getHeight());
            // Taps on the top and bottom areas around the grid go to onClick, which closes the
            // popup.
            contentView.findViewById(R.id.layout_bottom).setOnClickListener(this);
            contentView.findViewById(R.id.layout_top).setOnClickListener(this);
        }
    }


    private void handleListView(View contentView, List<String> stringTabs) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new SpacesItemDecoration(1, 1));
        recyclerView.setLayoutManager(new AdaptiveManager(activity, 4));
        final PopChoseAdapter popChoseAdapter = new PopChoseAdapter(recyclerView, activity);
        recyclerView.setAdapter(popChoseAdapter);
        // The index is set before the data, so the entry for the current page is marked when the
        // grid first draws.
        popChoseAdapter.setIndex(pageIndex);
        popChoseAdapter.setDatas(stringTabs);
        popChoseAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {

            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                // Marks the tapped entry, then closes and forgets the popup. It then moves the
                // pager, which fires onPageSelected and updates pageIndex when the position
                // changes.
                popChoseAdapter.setIndex(i);
                popChoseAdapter.notifyDataSetChanged();
                mListPopWindow.dissmiss();
                mListPopWindow = null;
                viewpager.setCurrentItem(i);
            }
        });
    }


    public void setBanner() {
        String[] lists = {
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2374588251,1586833129&fm=21&gp=0.jpg",
                "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2718066207,3118988896&fm=23&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1589407252,199817187&fm=21&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=546805265,3607850808&fm=23&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=709183871,3245001011&fm=23&gp=0.jpg"};
        // Each image gets an empty title so that the image and title lists have the same size.
        List<String> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (String imgUrl : lists) {
            list.add(imgUrl);
            titles.add("");
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerGlideImageLoader());
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerTitles(titles);
        banner.isAutoPlay(true);
        // Auto-play advances every 1500 milliseconds.
        banner.setDelayTime(1500);
        banner.setIndicatorGravity(6);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    /**
     * 初始化 导航栏
     */
    private void initTabLayout(final List<String> stringList) {

        // The adapter gets the field this.stringList. When initTagList calls this method, the
        // field is the same list as the parameter.
        pagerAdapter = new ViewPagerAdapter(pageViews, this.stringList);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        // A limit equal to the page count keeps every created page alive. For example, with 5 tags
        // all 5 PortraitViews stay in memory while the user swipes.
        viewpager.setOffscreenPageLimit(stringList.size());
        // With 3 tabs, MODE_FIXED spreads them across the width. With 4 or more, the strip
        // scrolls.
        tabLayout.setTabMode(stringList.size() < 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the selection first, so the event below logs the title of the page just
                // selected, under the event name "tab导航栏".
                pageIndex = position;
                TCAgent.onEvent(activity, "tab导航栏", TabMallFragment.this.stringList.get(pageIndex));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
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

    /**
     * Only the popup's top and bottom areas are handled. The null check makes a tap after
     * dismissal do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_top:
            case R.id.layout_bottom:
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                    mListPopWindow = null;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 1 and 2 both carry a "refreshPosition" extra. It goes to the PortraitView
        // of the selected page, and a negative value skips the refresh.
        switch (resultCode) {
            case 1:
            case 2:
                // The extra is read as an Object and unboxed, so it must be stored as an Integer.
                int refreshPosition = (int) data.getExtras().get("refreshPosition");
                Log.d("refreshPosition", "refreshPosition刷新的位置是=" + refreshPosition);
                if (refreshPosition >= 0) {
                    ((PortraitView) pageViews.get(pageIndex)).notifyPosition(refreshPosition);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
