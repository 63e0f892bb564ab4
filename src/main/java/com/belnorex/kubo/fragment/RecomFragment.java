/*
 * Switches between two child fragments, mall and video, that share the ll_content container, and
 * opens search from the search button. initView adds both tabs in one transaction, showing mall
 * and hiding video, and styles the tab headers to match. Tapping a tab row goes to click, which
 * calls showFragment to hide every tab and show the chosen one, then recolors the tab texts and
 * underlines. initView reads the bound tab views, so they must be bound before it runs.
 */
package com.belnorex.kubo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.belnorex.frame.base.BaseFragment;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.SearchActivity;

/**
 * 精选
 */
public class RecomFragment extends BaseFragment {
  @Bind(R.id.banner)
  Banner banner;
  @Bind(R.id.tv_mall_name)
  TextView tv_mall_name;
  @Bind(R.id.line_mall)
  View line_mall;
  @Bind(R.id.tv_video_name)
  TextView tv_video_name;
  @Bind(R.id.line_video)
  View line_video;

  /**
   * The instances are kept so later transactions hide and show these same fragments instead of
   * adding duplicates to ll_content.
   */
  TabMallFragment tabMallFragment;
  TabVideoFragment tabVideoFragment;
  FragmentManager fragmentManager;


  public RecomFragment() {
    super(R.layout.fragment_tab_recom);
  }

  @OnClick({R.id.search})
  public void Click(View v) {
    switch (v.getId()) {
      case R.id.search:
        // activity is inherited from BaseFragment and serves as the Context for the Intent.
        startActivity(new Intent(activity, SearchActivity.class));
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);

    return rootView;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void initView() {
    tabMallFragment = new TabMallFragment();
    tabVideoFragment = new TabVideoFragment();
    // The child manager ties the tab fragments to this fragment's lifecycle rather than the host
    // activity's.
    fragmentManager = getChildFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(R.id.ll_content, tabMallFragment);
    ft.add(R.id.ll_content, tabVideoFragment);
    // Both tabs sit in the same container, so without the show and hide calls they would overlap.
    ft.show(tabMallFragment);
    ft.hide(tabVideoFragment);

    // Initial styling matches the mall branch of click: white text and a visible underline for the
    // selected tab, the unselected color and a gone underline for the other.
    tv_mall_name.setTextColor(getResources().getColor(R.color.white));
    line_mall.setVisibility(View.VISIBLE);
    tv_video_name.setTextColor(getResources().getColor(R.color.text_un_select));
    line_video.setVisibility(View.GONE);

    // The header styling applies at once, while the committed transaction runs later on the main
    // thread.
    ft.commit();
  }

  @Override
  public void initData() {

  }

  /**
   * Each branch switches the fragment first and then swaps the header styling so the highlighted
   * tab matches the visible fragment.
   */
  @OnClick({R.id.rl_tab_mall, R.id.rl_tab_video})
  public void click(View v) {
    switch (v.getId()) {
      case R.id.rl_tab_mall:
        showFragment(0);
        tv_mall_name.setTextColor(getResources().getColor(R.color.white));
        line_mall.setVisibility(View.VISIBLE);
        tv_video_name.setTextColor(getResources().getColor(R.color.text_un_select));
        line_video.setVisibility(View.GONE);
        break;
      case R.id.rl_tab_video:
        showFragment(1);
        tv_mall_name.setTextColor(getResources().getColor(R.color.text_un_select));
        line_mall.setVisibility(View.GONE);
        tv_video_name.setTextColor(getResources().getColor(R.color.white));
        line_video.setVisibility(View.VISIBLE);

        break;

    }
  }

  /**
   * page 0 means mall and 1 means video; any other value hides both tabs and shows none. A new tab
   * fragment is created only when its field is null, which initView prevents for both.
   */
  private void showFragment(int page) {
    FragmentTransaction ft = fragmentManager.beginTransaction();
    hideFragments(ft);
    switch (page) {
      case 0:
        if (tabMallFragment != null) {
          ft.show(tabMallFragment);
        } else {
          tabMallFragment = new TabMallFragment();
          ft.add(R.id.ll_content, tabMallFragment);
        }
        break;
      case 1:
        if (tabVideoFragment != null) {
          ft.show(tabVideoFragment);
        } else {
          tabVideoFragment = new TabVideoFragment();
          ft.add(R.id.ll_content, tabVideoFragment);
        }
        break;

    }
    ft.commit();
  }

  /**
   * After this runs in showFragment, only the tab that is shown afterwards stays visible.
   */
  public void hideFragments(FragmentTransaction ft) {
    if (tabMallFragment != null) {
      ft.hide(tabMallFragment);
    }
    if (tabVideoFragment != null) {
      ft.hide(tabVideoFragment);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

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
