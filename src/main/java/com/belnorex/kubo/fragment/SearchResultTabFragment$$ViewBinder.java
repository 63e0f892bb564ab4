/*
 * Binds SearchResultTabFragment's refresh layout and RecyclerView from the inflated layout. The
 * field recyclerview is filled from the id recyclerview_list. unbind clears both references.
 */
package com.belnorex.kubo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.belnorex.kubo.R;

public class SearchResultTabFragment$$ViewBinder<T extends com.belnorex.kubo.fragment.SearchResultTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    // The field name and the view id differ here, so the quoted text names the field.
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerview_refresh = null;
    target.recyclerview = null;
  }
}
