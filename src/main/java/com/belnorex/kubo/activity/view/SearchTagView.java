/*
 * Shows a three-column grid of search tags. A tap on any tag runs search, which saves the text to
 * the front of the stored history and opens SearchResultActivity. The history is a single string
 * in PropertiesUtil under SEARCH_TAG_HISTORY, split and joined on SEP by saveHistoryTag. Hot tags
 * come from a search/hot post made in the constructor. The delete button empties both the stored
 * string and the adapter.
 */
package com.belnorex.kubo.activity.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.frame.util.PropertiesUtil;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.SearchResultActivity;
import com.belnorex.kubo.adapter.SearchTagAdapter;
import com.belnorex.kubo.model.SearchTagModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search tags: type 1 the saved history (the caller fills it), 2 the server's hot tags with trend icons.
 */
public class SearchTagView extends LinearLayout {

    /** Separator of the history string; a search text has no line break. */
    private static final String SEP = "\n";
    private SearchTagAdapter adapter;
    /**
     * Visible or hidden only through showDelete.
     */
    private View delete;

    public SearchTagView(BaseActivity activity, byte type) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.view_search_tag, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The adapter's hot display is on only for type 2; showHot can change it later.
        adapter = new SearchTagAdapter(recyclerView, activity).showHot(type == 2);
        // 点击标签即搜索该标签
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                search(adapter.getItem(position).getTitle());
            }
        });
        recyclerView.setAdapter(adapter);
        delete = findViewById(R.id.tv_delete);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing writes an empty string. The adapter is also emptied directly, because
                // it is not reloaded until a caller runs saveHistoryTag again.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.SEARCH_TAG_HISTORY, "");
                adapter.clear();
            }
        });
        // Only type 2 fetches data itself; a type 1 view stays empty until the caller sets the
        // adapter's data.
        if (type == 2) {
            new BaseTask(activity).setTaskListener(new TaskDone(activity) {
                @Override
                public void doSuccess(ViewResult mViewResult, String tips) {
                    adapter.setDatas(JsonUtil.Json2List(mViewResult.getData().toString(), SearchTagModel.class));
                }
            }).post("search/hot");
        }
    }

    public SearchTagView showDelete(boolean show) {
        delete.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public SearchTagView showHot(boolean show) {
        adapter.showHot(show);
        return this;
    }

    public SearchTagAdapter getAdapter() {
        return adapter;
    }

    /**
     * Saves text at the front of the history and opens its results.
     */
    public void search(String text) {
        // The text is saved before the results open, so SearchActivity's onResume shows it on
        // return.
        saveHistoryTag(text, true);
        SearchResultActivity.startActivity(getContext(), text);
    }

    /**
     * The history tags, newest first; with add, tag is first saved at the front (once).
     */
    public List<SearchTagModel> saveHistoryTag(String tag, boolean add) {
        String saved = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.SEARCH_TAG_HISTORY, "");
        // The split result is wrapped in an ArrayList because the list from Arrays.asList is
        // fixed-size, and the remove and add below would throw on it.
        List<String> tags = new ArrayList<>(Arrays.asList(TextUtils.split(saved, SEP)));
        // A null or empty tag, or add false, skips the write and only reads.
        if (add && !TextUtils.isEmpty(tag)) {
            // An existing copy is removed before the tag goes to the front, so each text appears
            // once. For example, stored "b\na\nc" plus "a" becomes [a, b, c], saved as "a\nb\nc".
            tags.remove(tag);
            tags.add(0, tag);
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.SEARCH_TAG_HISTORY, TextUtils.join(SEP, tags));
        }
        // Models are built in stored order, so the newest search comes first.
        List<SearchTagModel> models = new ArrayList<>();
        for (String t : tags) {
            models.add(new SearchTagModel(t));
        }
        return models;
    }
}
