/*
 * Binds the three views AlbumVideoView needs from its inflated layout into its package-visible
 * fields: the refresh layout, the list and the empty-state text. bind looks each view up by
 * resource id through the Finder and casts it to the field's type. unbind sets the same three
 * fields back to null, so the view no longer holds them.
 */
package com.belnorex.kubo.activity.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.belnorex.kubo.R;

public class AlbumVideoView$$ViewBinder<T extends AlbumVideoView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
        target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
        // The id recyclerview_list goes into the field named recyclerview; the description string
        // names that field in the error raised when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.text_none, "field 'text_none'");
        target.text_none = finder.castView(view, R.id.text_none, "field 'text_none'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerview_refresh = null;
        target.recyclerview = null;
        target.text_none = null;
    }
}
