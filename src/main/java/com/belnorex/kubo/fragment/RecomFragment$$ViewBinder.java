/*
 * Connects RecomFragment's bound fields and click handlers to the views of its inflated layout.
 * bind looks each id up with findRequiredView, casts the typed fields, and attaches debounced
 * listeners that forward to the fragment's Click or click methods. unbind nulls only the view
 * fields, so the fragment stops holding views while the listeners stay on them.
 */
package com.belnorex.kubo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.youth.banner.Banner;
import com.belnorex.kubo.R;

public class RecomFragment$$ViewBinder<T extends com.belnorex.kubo.fragment.RecomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field or method in that failure.
    view = finder.findRequiredView(source, R.id.tv_mall_name, "field 'tv_mall_name'");
    target.tv_mall_name = finder.castView(view, R.id.tv_mall_name, "field 'tv_mall_name'");
    view = finder.findRequiredView(source, R.id.line_mall, "field 'line_mall'");
    // line_mall is a plain View, so no cast is needed.
    target.line_mall = view;
    view = finder.findRequiredView(source, R.id.tv_video_name, "field 'tv_video_name'");
    target.tv_video_name = finder.castView(view, R.id.tv_video_name, "field 'tv_video_name'");
    view = finder.findRequiredView(source, R.id.line_video, "field 'line_video'");
    target.line_video = view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // The search view routes to Click (capital C), while both tab rows below route to the
    // lowercase click.
    view = finder.findRequiredView(source, R.id.search, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tab_mall, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tab_video, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_mall_name = null;
    target.line_mall = null;
    target.tv_video_name = null;
    target.line_video = null;
    target.banner = null;
  }
}
