/*
 * Runs the search screen. Each text change reaches afterTextChanged. For non-empty text it posts
 * search/words and, when the reply still matches the field, swaps the tag area for the suggestion
 * list. Empty text brings the tags back. The search button, a suggestion tap and a tag tap all end
 * in history.search, which saves the text and opens SearchResultActivity. The history
 * SearchTagView therefore serves as both the history list and the single search entry point.
 */
package com.belnorex.kubo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.view.SearchTagView;
import com.belnorex.kubo.adapter.SearchListAdapter;
import com.belnorex.kubo.model.SearchTagModel;

/**
 * 搜索: 输入框, 历史/热门标签, 联想词
 */
public class SearchActivity extends BaseActivity implements TextWatcher {

    private EditText et_search;
    private RecyclerView rv_words;
    private View layout_tags;
    /**
     * Suggestion list. Its visibility always flips opposite to layout_tags.
     */
    private SearchListAdapter wordAdapter;
    /**
     * Type 1 tag view. The button and suggestion handlers also call its search method, so every
     * search passes through it.
     */
    private SearchTagView history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);
        layout_tags = findViewById(R.id.layout_tags);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed here; search rejects what is left if it is empty.
                search(et_search.getText().toString().trim());
            }
        });
        rv_words = (RecyclerView) findViewById(R.id.rv_words);
        rv_words.setLayoutManager(new LinearLayoutManager(this));
        wordAdapter = new SearchListAdapter(rv_words, this);
        wordAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                // A tapped suggestion is searched by its title as-is, with no check against the
                // field.
                search(wordAdapter.getItem(position).getTitle());
            }
        });
        rv_words.setAdapter(wordAdapter);
        // Only the history view gets a delete button. The hot view added below loads its own tags,
        // so nothing here fills it.
        history = new SearchTagView(this, (byte) 1).showDelete(true);
        ((ViewGroup) findViewById(R.id.layout_history)).addView(history);
        ((ViewGroup) findViewById(R.id.layout_hot)).addView(new SearchTagView(this, (byte) 2));
    }

    // 返回时显示最新的搜索历史
    @Override
    protected void onResume() {
        super.onResume();
        // A null tag with add false only reads the stored history and writes nothing.
        history.getAdapter().setDatas(history.saveHistoryTag(null, false));
    }

    private void search(String text) {
        // An empty search shows a toast and stops, so nothing is saved and no results page opens.
        if (text == null || text.length() == 0) {
            showShortToast("请输入搜索内容");
            return;
        }
        history.search(text);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed text is final because the reply listener captures it and compares against
        // it.
        final String text = s.toString().trim();
        // Empty text sends no request; it hides suggestions and shows the history and hot tags
        // again.
        if (text.length() == 0) {
            rv_words.setVisibility(View.GONE);
            layout_tags.setVisibility(View.VISIBLE);
            return;
        }
        // Each change sends its own request, and replies can arrive out of order. For example,
        // typing "ab" then "abc" sends two posts; if the "ab" reply arrives after "abc" is in the
        // field, the equality check below drops it.
        new BaseTask(this).setTaskListener(new BaseTask.TaskListener() {
            @Override
            public void doSuccess(ViewResult r, String tips) {
                // 只显示当前输入的联想词
                if (text.equals(et_search.getText().toString().trim())) {
                    wordAdapter.setRichText(text);
                    wordAdapter.setDatas(JsonUtil.Json2List(r.getData().toString(), SearchTagModel.class));
                    rv_words.setVisibility(View.VISIBLE);
                    layout_tags.setVisibility(View.GONE);
                }
            }

            @Override
            public void doLogin() {
            }

            @Override
            public void doFial(ViewResult r, String tips) {
            }

            @Override
            public void doAfter() {
            }
        }).post("search/words", "text", text);
    }

    /**
     * Only afterTextChanged is used; this method and onTextChanged stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
