/*
 * Shows one tab of search results as a pull-to-refresh list of albums. Each refresh or load-more
 * builds a SearchListTask from this fragment, the tab key and the host SearchResultActivity's
 * album id, tag sign and text. Results are fed back through refreshSuccess and loadMoreSuccess,
 * and completeRequest ends both refresh indicators. A header holding search history tags appears
 * only after setHasResult(false). Tapping an item opens a player or an image album depending on
 * its type.
 */
package com.belnorex.kubo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.belnorex.frame.base.BaseFragment;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.AlbumImageActivity;
import com.belnorex.kubo.activity.HPlayerActivity;
import com.belnorex.kubo.activity.SearchResultActivity;
import com.belnorex.kubo.activity.view.SearchTagView;
import com.belnorex.kubo.adapter.HPlayerAdapter;
import com.belnorex.kubo.adapter.decoration.SpacesItemDecoration;
import com.belnorex.kubo.model.UserAlbumModel;
import com.belnorex.kubo.task.SearchListTask;
import com.belnorex.kubo.util.ScreenUtil;
import com.belnorex.kubo.util.YGUtil;

import java.util.List;

public class SearchResultTabFragment extends BaseFragment implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
  private static final int REQUEST_COUNT = 20;
  private HPlayerAdapter adapter;
  /**
   * Next page to request for load-more. A non-empty refresh, which always asks for page 1, sets it
   * to 2, and each non-empty load-more adds one: refresh, then load page 2, then page 3 next. An
   * empty response leaves it unchanged, so the same page is requested again.
   */
  private int page;
  private String sexTxt = "";
  private boolean loadMore = false;
  private boolean has = false;
  /**
   * The tab kind comes from the arguments and is narrowed to byte when passed to the request.
   */
  private int key = 0;
  private TextView tv_recommend;
  private View headView = null;
  SearchTagView searchHistory = null;
  //下拉刷新控件框
  @Bind(R.id.recyclerview_refresh)
  BGARefreshLayout recyclerview_refresh;
  //列表
  @Bind(R.id.recyclerview_list)
  RecyclerView recyclerview;

  public SearchResultTabFragment() {
    super(R.layout.fragment_search_result_tab);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    // This fills the @Bind fields from rootView, and initView and the refresh callbacks read them.
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void initView() {
    // getArguments() must be non-null here, and a missing "key" falls back to 0.
    key = getArguments().getInt("key", 0);
    recyclerview_refresh.setDelegate(this);
    BGAMoocStyleRefreshViewHolder holder = new BGAMoocStyleRefreshViewHolder(activity, true);
    holder.setOriginalImage(R.drawable.tab_1_n);
    holder.setUltimateColor(R.color.pink_gradient);
    recyclerview_refresh.setRefreshViewHolder(holder);
    recyclerview_refresh.setIsShowLoadingMoreView(true);
    adapter = new HPlayerAdapter(recyclerview, activity);
    adapter.setOnRVItemClickListener(this);
    LinearLayoutManager mgr = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    recyclerview.setLayoutManager(mgr);
    int leftRight = ScreenUtil.dip2px(activity, 8f);
    int topBottom = ScreenUtil.dip2px(activity, 8f);
    recyclerview.addItemDecoration(new SpacesItemDecoration(leftRight, topBottom));
    recyclerview.setAdapter(adapter);
    // The header is created hidden and becomes visible only when setHasResult(false) is called.
    recyclerview_refresh.setCustomHeaderView(setHeadView(), true);
  }

  @Override
  public void initData() {
    // The host activity's loading dialog is shown first. beginRefreshing then calls back into
    // onBGARefreshLayoutBeginRefreshing, which sends the page 1 request.
    activity().showLoadingDialog(activity());
    startRefreshing();
  }

  public void startRefreshing() {
    // Before the layout is bound this call does nothing, so no request is sent.
    if (recyclerview_refresh != null) {
      recyclerview_refresh.beginRefreshing();
    }
  }

  public void completeRequest() {
    // Both indicators are ended because the same method closes refresh and load-more requests.
    recyclerview_refresh.endRefreshing();
    recyclerview_refresh.endLoadingMore();
  }

  private View setHeadView() {
    headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_search_result_head, null);
    headView.setVisibility(View.GONE);
    LinearLayout addView = (LinearLayout) headView.findViewById(R.id.addView);
    tv_recommend = (TextView) headView.findViewById(R.id.tv_recommend);
    searchHistory = new SearchTagView(activity(), (byte) 1).showDelete(false).showHot(true);
    // The tags are filled from saveHistoryTag(null, false), and onResume repeats this call so the
    // list is reloaded when the fragment comes back.
    searchHistory.getAdapter().setDatas(searchHistory.saveHistoryTag(null, false));
    addView.addView(searchHistory);
    return headView;
  }

  //当未搜索到结果时,显示推荐内容
  public void setHasResult(boolean hasResult) {
    if (headView != null) {
      headView.setVisibility(hasResult ? View.GONE : View.VISIBLE);
    }
  }

  public HPlayerAdapter getAdapter() {
    return adapter;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (searchHistory != null) {
      searchHistory.getAdapter().setDatas(searchHistory.saveHistoryTag(null, false));
    }
  }

  @Override
  public void isGone() {

  }

  @Override
  public void isShow() {

  }

  public void refreshSuccess(List<UserAlbumModel> userAlbumModels) {
    // A null or empty result clears the list but leaves page as it was.
    if (userAlbumModels != null && userAlbumModels.size() > 0) {
      page = 2;
      adapter.setDatas(userAlbumModels);
    } else {
      adapter.clear();
    }
    // tv_recommend follows the adapter's item count, not the size of the incoming list.
    if (adapter.getItemCount() > 0) {
      tv_recommend.setVisibility(View.VISIBLE);
    } else {
      tv_recommend.setVisibility(View.GONE);
    }
  }

  public void loadMoreSuccess(List<UserAlbumModel> userAlbumModels) {
    if (userAlbumModels != null && userAlbumModels.size() > 0) {
      page++;
      adapter.addMoreDatas(userAlbumModels);
    }
  }

  /**
   * The cast assumes the host is a SearchResultActivity; any other host throws ClassCastException.
   */
  public SearchResultActivity activity() {
    return (SearchResultActivity) getActivity();
  }

  @Override
  public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
    UserAlbumModel userAlbumModel = adapter.getItem(position);
    // Items with id 0 are ignored. Type 2 opens the player with a converted model, type 1 opens
    // the image album with its VR flag, and other types do nothing.
    if (userAlbumModel != null && userAlbumModel.getId() != 0) {
      if (userAlbumModel.getType() == 2) {
        HPlayerActivity.startActivity(activity(), YGUtil.U2AlbumModel(userAlbumModel));
      } else if (userAlbumModel.getType() == 1) {
        AlbumImageActivity.startActivity(activity(), userAlbumModel.getId(), userAlbumModel.getIsVr());
      }
    }
  }

  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    // A refresh always asks for page 1, and iSRefresh(true) marks the request as a refresh rather
    // than a load-more.
    new SearchListTask(this).iSRefresh(true).setAlbumId(activity().getAlbumId()).request((byte)key,activity().getSearchTagSign(), activity().getTextHint(), 1);
  }

  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    // Load-more asks for the current page value, which the last successful refresh or load-more
    // set.
    new SearchListTask(this).iSRefresh(false).setAlbumId(activity().getAlbumId()).request((byte)key,activity().getSearchTagSign(), activity().getTextHint(), page);
    // Returning true keeps the layout loading more, showing its view, until completeRequest ends it.
    return true;
  }
}
