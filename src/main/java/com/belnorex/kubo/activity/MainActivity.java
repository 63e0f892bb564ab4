/*
 * Home screen with three pages switched by tabs: recommendations, a feed built on first visit, and
 * a personal page whose album pager appears once a user is logged in. The personal page is
 * refreshed each time it is opened and whenever a login or logout broadcast arrives; the receiver
 * registered in onCreate is released in onDestroy.
 */
package com.belnorex.kubo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorex.frame.Constant;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.model.UserModel;
import com.belnorex.kubo.F;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.view.AlbumPictureView;
import com.belnorex.kubo.activity.view.AlbumVideoView;
import com.belnorex.kubo.activity.view.DynamicView;
import com.belnorex.kubo.adapter.ViewPagerAdapter;
import com.belnorex.kubo.dialog.LoginDialog;
import com.belnorex.kubo.fragment.RecomFragment;
import com.belnorex.kubo.util.YGUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页: 精选 / 动态 / 我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * pages and tabs share indexes: 0 is recommendations, 1 the feed, 2 the personal page.
     */
    private View[] pages;
    private TextView[] tabs;
    private DynamicView dynamicView;
    private TextView tv_nick, tv_gold, tv_sign, btn_login;
    /**
     * Kept so the login broadcast can restart their refresh; null until the personal pager is
     * first built.
     */
    private AlbumVideoView[] videoViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pages = new View[]{findViewById(R.id.page_recom), findViewById(R.id.page_dynamic), findViewById(R.id.page_mine)};
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_recom), (TextView) findViewById(R.id.tab_dynamic), (TextView) findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_gold = (TextView) findViewById(R.id.tv_gold);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        btn_login = (TextView) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        // RecomFragment is added into the recommendations page container at creation.
        getSupportFragmentManager().beginTransaction().add(R.id.page_recom, new RecomFragment()).commit();
        IntentFilter filter = new IntentFilter(Constant.RECHANGE_LOGIN_LAYOUT);
        filter.addAction(Constant.RECHANGE_UNLOGIN_LAYOUT);
        registerReceiver(receiver, filter);
        // A user restored from the database counts as logged in, so the flag is set and IM login
        // starts.
        if (F.user() != null) {
            F.iS_LOGIN = true;
            YGUtil.loginIMSDK(this);
        }
        showPage(0);
    }

    private void showPage(int page) {
        // The feed view is built on its first visit and reused later; opening page 2 refreshes the
        // personal page instead.
        if (page == 1 && dynamicView == null) {
            dynamicView = new DynamicView(this);
            ((ViewGroup) pages[1]).addView(dynamicView);
        } else if (page == 2) {
            refreshMine();
        }
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == page ? View.VISIBLE : View.GONE);
            // The selected tab is pink and the others gray.
            tabs[i].setTextColor(i == page ? getResources().getColor(R.color.pink_gradient) : Color.GRAY);
        }
    }

    // 刷新"我的"
    private void refreshMine() {
        UserModel user = F.user();
        btn_login.setText(user == null ? "登录" : "退出登录");
        tv_nick.setText(user == null ? "未登录" : user.getNick());
        tv_gold.setText(user == null ? "" : user.getGold() + "金币");
        findViewById(R.id.layout_album).setVisibility(user == null ? View.GONE : View.VISIBLE);
        // The pager is built once, on the first refresh with a user; after logout it stays, but
        // its layout is hidden.
        if (user != null && videoViews == null) {
            videoViews = new AlbumVideoView[]{new AlbumVideoView(this, 1), new AlbumVideoView(this, 2)};
            List<View> views = new ArrayList<>();
            views.add(new AlbumPictureView(this, 1));
            views.add(videoViews[0]);
            views.add(new AlbumPictureView(this, 2));
            views.add(videoViews[1]);
            ViewPager pager = (ViewPager) findViewById(R.id.mine_pager);
            pager.setAdapter(new ViewPagerAdapter(views, Arrays.asList("已购专辑", "已购视频", "收藏专辑", "收藏视频")));
            // A limit equal to the page count keeps all four pages alive while swiping.
            pager.setOffscreenPageLimit(views.size());
            ((TabLayout) findViewById(R.id.mine_tabs)).setupWithViewPager(pager);
        }
        // 已签到时signState不改动,先隐藏
        tv_sign.setVisibility(View.GONE);
        YGUtil.signState(tv_sign);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_recom:
                showPage(0);
                break;
            case R.id.tab_dynamic:
                showPage(1);
                break;
            case R.id.tab_mine:
                showPage(2);
                break;
            case R.id.btn_login:
                // The one button logs in when no user is stored and logs out otherwise.
                if (F.user() == null) {
                    new LoginDialog(this).builder().show();
                } else {
                    YGUtil.doLogout(this);
                }
                break;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // AlbumVideoView不监听RELOAD_LAYOUT: 重新登录时由这里刷新
            if (videoViews != null && Constant.RECHANGE_LOGIN_LAYOUT.equals(intent.getAction())) {
                for (AlbumVideoView v : videoViews) {
                    v.startRefreshing();
                }
            }
            // Both login and logout broadcasts redraw the personal page.
            refreshMine();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The feed gets onResume only after it has been built.
        if (dynamicView != null) {
            dynamicView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
