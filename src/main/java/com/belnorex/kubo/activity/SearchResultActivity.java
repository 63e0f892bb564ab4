/*
 * Shows the results for one search text in two tabs, each backed by its own
 * SearchResultTabFragment. onCreate adds both fragments in one transaction. showFragment then
 * switches between them with show and hide rather than replace, so both instances stay alive while
 * hidden. Public getters read the launch extras: text, sign and albumId.
 */
package com.belnorex.kubo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;
import com.belnorex.kubo.fragment.SearchResultTabFragment;

/**
 * 搜索结果: 专辑 / 视频
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 is the album tab and index 1 the video tab; the tabs array uses the same order.
     */
    private SearchResultTabFragment[] fragments = new SearchResultTabFragment[2];
    private TextView[] tabs;

    public static void startActivity(Context context, String text) {
        context.startActivity(new Intent(context, SearchResultActivity.class).putExtra("text", text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ((TextView) findViewById(R.id.tv_text)).setText(getTextHint());
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_album), (TextView) findViewById(R.id.tab_video)};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 2; i++) {
            tabs[i].setOnClickListener(this);
            Bundle args = new Bundle();
            // The argument passed is index + 1, so the album fragment gets key 1 and the video
            // fragment key 2.
            args.putInt("key", i + 1);
            fragments[i] = new SearchResultTabFragment();
            fragments[i].setArguments(args);
            ft.add(R.id.fl_content, fragments[i]);
        }
        ft.commit();
        // This second transaction is committed after the one that adds the fragments, so both
        // already exist when it shows index 0 and hides index 1.
        showFragment(0);
    }

    private void showFragment(int page) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 2; i++) {
            if (i == page) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            // The selected tab gets the pink_gradient color and the other gets gray, in the same
            // pass that shows and hides.
            tabs[i].setTextColor(i == page ? getResources().getColor(R.color.pink_gradient) : Color.GRAY);
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on tab_video, including the album tab, selects page 0.
        showFragment(v.getId() == R.id.tab_video ? 1 : 0);
    }

    public String getTextHint() {
        return getIntent().getStringExtra("text");
    }

    /**
     * Returns "" rather than null when the launch carried no "sign" extra.
     */
    public String getSearchTagSign() {
        String sign = getIntent().getStringExtra("sign");
        return sign == null ? "" : sign;
    }

    /**
     * Returns 0 when no "albumId" extra was given.
     */
    public int getAlbumId() {
        return getIntent().getIntExtra("albumId", 0);
    }
}
