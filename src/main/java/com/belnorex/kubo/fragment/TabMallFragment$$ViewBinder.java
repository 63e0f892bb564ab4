/*
 * Wires the mall fragment's inflated layout into its view fields and routes taps on btn_more to
 * its Click method. bind fills five fields and attaches the click listener, and unbind later nulls
 * the fields.
 */
package com.belnorex.kubo.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.youth.banner.Banner;
import com.belnorex.kubo.R;

// Generated code from Butter Knife. Do not modify!
public class TabMallFragment$$ViewBinder<T extends TabMallFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error, so every view bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.layout_tag, "field 'layout_tag'");
    // layout_tag is declared as a plain View, so it is assigned without castView.
    target.layout_tag = view;
    view = finder.findRequiredView(source, R.id.layout_fail, "field 'layout_fail'");
    target.layout_fail = finder.castView(view, R.id.layout_fail, "field 'layout_fail'");
    view = finder.findRequiredView(source, R.id.btn_more, "method 'Click'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens the popup only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  /**
   * Clears the bound views; btn_more's listener and the field pageViews are left as they are.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.layout_tag = null;
    target.layout_fail = null;
  }
}
