/*
 * Connects a search result holder to its layout. bind looks up the photo, size, name, content and
 * play-count views by id as required views and casts each into the matching holder field. unbind
 * sets all five fields back to null.
 */
package com.belnorex.kubo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnorex.kubo.R;

public class SearchResultTabAdapter$MyHolder$$ViewBinder<T extends SearchResultTabAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with an error naming the field when the layout lacks the id,
        // rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
        target.photo = finder.castView(view, R.id.photo, "field 'photo'");
        view = finder.findRequiredView(source, R.id.size, "field 'size'");
        target.size = finder.castView(view, R.id.size, "field 'size'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.tv_play_count, "field 'tv_play_count'");
        target.tv_play_count = finder.castView(view, R.id.tv_play_count, "field 'tv_play_count'");
    }

    @Override
    public void unbind(T target) {
        target.photo = null;
        target.size = null;
        target.name = null;
        target.content = null;
        target.tv_play_count = null;
    }
}
