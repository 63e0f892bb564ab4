/*
 * Wires a TypeVideoView's two view fields to its inflated children. bind looks each one up by id
 * in the given source, casts it and stores it on the target. unbind clears both references, so
 * bind has to run before either field is read.
 */
package com.belnorex.kubo.activity.view;

import android.view.View;

import butterknife.ButterKnife;

import com.belnorex.kubo.R;

public class TypeVideoView$$ViewBinder<T extends com.belnorex.kubo.activity.view.TypeVideoView>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
            Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
        target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
        view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview'");
    }

    @Override public void unbind(T target) {
        target.recyclerview_refresh = null;
        target.recyclerview = null;
    }
}
