/*
 * Exercises the app's helpers under Robolectric: YGUtil's defaults, conversions and VIP checks,
 * the GlideImageUtil loaders, BaseActivity's activity cache, dialogs and result callbacks, and two
 * RecyclerView adapters bound outside their usual screens. Each test starts a SearchActivity
 * through search() to get a live, resumed context and view host. Loaded images and album rows come
 * from the server named by the server_url resource. Several checks read state that outlives one
 * activity, such as BaseActivity.activityCache, the user held in F and the latest dialog shown.
 */
package com.belnorex.kubo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.dialog.CustomProgressDlg;
import com.belnorex.frame.enums.SystemUid;
import com.belnorex.frame.model.UserModel;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.activity.*;
import com.belnorex.kubo.adapter.*;
import com.belnorex.kubo.dialog.CollectDialog;
import com.belnorex.kubo.model.*;
import com.belnorex.kubo.util.YGUtil;
import com.belnorex.kubo.util.glide.GlideRoundTransform;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.tencent.TIMCustomElem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.Callable;

import static com.belnorex.kubo.util.glide.GlideImageUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends AppTestBase {

    @Test
    public void ygUtilAndSystemUid() throws Exception {
        SearchActivity a = search().get();
        // Sex code 1 maps to the male default head and 0 to the female one.
        assertEquals(R.drawable.default_male, YGUtil.getDefaultHead(1));
        assertEquals(R.drawable.default_female, YGUtil.getDefaultHead(0));
        File f = File.createTempFile("img", null);
        java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3});
        // The three bytes are expected back as their standard Base64 text with no trailing line
        // break, so getImageStr reads the whole file and encodes it.
        assertEquals("AQID", YGUtil.getImageStr(f.getPath()));
        LinearLayout sex = (LinearLayout) LayoutInflater.from(a).inflate(R.layout.activity_other_user_info, null).findViewById(R.id.ll_sex);
        // The birth time is 20 spans of 366 days before now, which is at least 20 full years even
        // across leap years, so the label must read 20; 86400000 is the milliseconds in a day.
        YGUtil.setUserSexAndAge(sex, System.currentTimeMillis() - 20L * 366 * 86400000, 2);
        assertNotNull(findText(sex, "20岁"));
        // With birth time 0 and sex 1 the test only requires some TextView in the sex layout to
        // read the empty string.
        YGUtil.setUserSexAndAge(sex, 0, 1);
        assertNotNull(findText(sex, ""));
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData("hi".getBytes());
        // The custom element's payload bytes come back as text, and a null element gives the empty
        // string rather than an exception.
        assertEquals("hi", YGUtil.getMessageContent(elem));
        assertEquals("", YGUtil.getMessageContent(null));
        ListView lv = new ListView(a);
        // Height 0 starts the list collapsed, so the asserted height can only come from
        // setListViewHeightBasedOnChildren.
        lv.setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
        lv.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        lv.setDividerHeight(2);
        YGUtil.setListViewHeightBasedOnChildren(lv);
        // Three rows at a measured 48 each, plus a divider of 2 between each adjacent pair: 3 × 48
        // + 2 × 2 = 148.
        assertEquals(3 * 48 + 2 * 2, lv.getLayoutParams().height);
        // With no user held in F, hasVip returns false and shows a CollectDialog carrying the
        // given text, which the next lines find as the latest dialog.
        assertFalse(YGUtil.hasVip(a, "开通VIP"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CollectDialog && d.isShowing());
        assertNotNull(findText(d.getWindow().getDecorView(), "开通VIP"));
        // A vipEndTime one minute in the past must not count as VIP; moving it an hour ahead must,
        // and hasVip then returns true even with null text.
        F.setUser(JsonUtil.Json2T("{vipEndTime:" + (System.currentTimeMillis() - 60000) + "}", UserModel.class));
        assertFalse(YGUtil.isVip());
        F.user().setVipEndTime(System.currentTimeMillis() + 3600000);
        assertTrue(YGUtil.isVip());
        assertTrue(YGUtil.hasVip(a, null));
        // The round trip keeps id, type and the buy flag, but the album model holds just the first
        // url, so only u1 comes back in urls.
        AlbumModel m = YGUtil.U2AlbumModel(JsonUtil.Json2T("{id:5,type:2,urls:['u1','u2'],buy:true}", UserAlbumModel.class));
        assertEquals("u1", m.getUrl());
        UserAlbumModel back = YGUtil.A2UserAlbumModel(m);
        assertTrue(back.getId() == 5 && back.getType() == 2 && back.isBuy());
        assertArrayEquals(new String[]{"u1"}, back.getUrls());
        // A null album model converts to a fresh model with id 0 rather than to null.
        assertEquals(0, YGUtil.A2UserAlbumModel(null).getId());
        assertSame(SystemUid.DYNAMIC, SystemUid.getSystem(2));
        // An uid number with no matching SystemUid constant yields null.
        assertNull(SystemUid.getSystem(9));
    }

    @Test
    public void glideImageUtilLoads() throws Exception {
        SearchActivity a = search().get();
        final ImageView[] iv = new ImageView[8];
        // Eight 100×50 image views are appended to the tag layout so each loader gets an attached
        // target of known size.
        for (int i = 0; i < 8; i++) {
            ((ViewGroup) a.findViewById(R.id.layout_tags)).addView(iv[i] = new ImageView(a), 100, 50);
        }
        String url = a.getString(R.string.server_url) + "img/a1.png";
        // Targets: 0 plain, 1 circle, 2 and 3 a drawable resource without and with the round
        // transform, 4 and 7 blurred, 5 and 6 the GIF loaders.
        setPhotoFast(a, null, url, iv[0], 0);
        setPhotoFast(a, GlideRoundTransform.getCircle(a), url, iv[1], 0);
        setPhotoResourceId(a, R.drawable.bg_default, iv[2]);
        setPhotoResourceId(a, GlideRoundTransform.getInstance(a), R.drawable.bg_default, iv[3]);
        setBlurImage(a, null, url, iv[4], 0);
        // the extra transformation runs after the blur: an identity keeps the blur's small bitmap
        setBlurImage(a, new BitmapTransformation(a) {
            protected Bitmap transform(BitmapPool pool, Bitmap b, int w, int h) {
                return b;
            }

            // Glide uses this id in the cache key for the transformation's output.
            public String getId() {
                return "same";
            }
        }, url, iv[7], 0);
        setGifResourceIdWithTimes(a, R.drawable.img_male, 2, iv[5]);
        setGifResourceId(a, R.drawable.img_male, iv[6]);
        // The GIF loader attaches a request tag at once, while its drawable is left out of the
        // wait below.
        assertNotNull(iv[6].getTag());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < 8; i++) {
                    if (i != 6 && iv[i].getDrawable() == null) return false;
                }
                return true;
            }
        });
        // circle crops to a square; the blur downsamples
        assertEquals(100, bmp(iv[0]).getWidth());
        assertEquals(50, bmp(iv[1]).getWidth());
        // Both blurred loads, with or without the extra identity transformation, must deliver
        // bitmaps narrower than 48 pixels.
        assertTrue(bmp(iv[4]).getWidth() < 48);
        assertTrue(bmp(iv[7]).getWidth() < 48);
        // After finish, the same loaders must leave the views untagged, so no request is attached
        // to views of a finishing activity.
        a.finish();
        setPhotoFast(a, null, url, iv[0], 0);
        setBlurImage(a, null, url, iv[4], 0);
        assertNull(iv[0].getTag());
        assertNull(iv[4].getTag());
    }

    @Test
    public void baseActivity() {
        // m is started first and s second, and both sit in BaseActivity.activityCache.
        SearchActivity m = search().get();
        ActivityController<SearchActivity> c = search();
        SearchActivity s = c.get();
        // Looking up BaseActivity.class yields m, the first started one, and a class with no live
        // instance yields null.
        assertSame(m, BaseActivity.getActivity(BaseActivity.class));
        assertNull(BaseActivity.getActivity(MainActivity.class));
        assertTrue(s.isRunningForeground());
        // Each show and dismiss pair is checked on ShadowDialog's latest dialog; the loading one
        // must be a CustomProgressDlg.
        s.showProgressDialog("wait", s, false);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        s.dismissProgressDialog();
        assertFalse(d.isShowing());
        s.showLoadingDialog(s);
        d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CustomProgressDlg && d.isShowing());
        s.dismissLoadingDialog();
        assertFalse(d.isShowing());
        final StringBuilder hits = new StringBuilder();
        m.loginCallBack = new BaseActivity.LoginCallBack() {
            public void loginSuccess() {
                hits.append("login ");
            }
        };
        m.vipCallBack = new BaseActivity.VipCallBack() {
            public void vipSuccess() {
                hits.append("vip");
            }
        };
        Intent req = new Intent();
        // Starting for a result records request code 1 on m, so the two results below are
        // delivered as replies to it.
        m.startActivityForResult(req, 1);
        // The result code and intent set by goBackResultFinish, delivered to m, must fire
        // loginCallBack; VIP_RESULT_OK must then fire vipCallBack, giving "login vip" in that
        // order.
        s.goBackResultFinish();
        shadowOf(m).receiveResult(req, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        shadowOf(m).receiveResult(req, m.VIP_RESULT_OK, null);
        assertEquals("login vip", hits.toString());
        // Pausing s logs through the TCAgent tag; the resume entry was logged during setup().
        c.pause();
        String log = ShadowLog.getLogsForTag("TCAgent").toString();
        assertTrue(log.contains("resume SearchActivity") && log.contains("pause SearchActivity"));
        SearchActivity s2 = search().get();
        // clearAllExcept finishes every other cached activity, s2 here, and the cache then holds
        // only m; s is absent as well, having finished through goBackResultFinish.
        BaseActivity.clearAllExcept(m);
        assertTrue(s2.isFinishing());
        assertEquals(Arrays.asList(m), BaseActivity.activityCache);
        // clearAll finishes the remaining activity and empties the cache.
        BaseActivity.clearAll();
        assertTrue(m.isFinishing() && BaseActivity.activityCache.isEmpty());
    }

    @Test
    public void unhostedAdaptersBindRows() {
        SearchActivity a = search().get();
        String url = a.getString(R.string.server_url) + "img/a1.png";
        // rv() replaces the activity's content view, so each adapter binds inside a list that is
        // attached and laid out.
        RecyclerView rv = rv(a);
        SearchResultTabAdapter tab = new SearchResultTabAdapter(a);
        rv.setAdapter(tab);
        // The first item is type 1 with three urls and the second is type 2 with a size; idle()
        // lets layout create and bind both rows.
        tab.setDatas(JsonUtil.Json2List("[{type:1,urls:['" + url + "','b','c'],nick:'n',dsc:'d',browseCount:7},{type:2,urls:['" + url + "'],size:'12:30'}]", UserAlbumModel.class));
        idle();
        View row = rv.getChildAt(0);
        // A type 1 row shows the url count with 张, the nick, the description and the browse count,
        // and its image view gets a Glide request tag.
        for (String t : new String[]{"3张", "n", "d", "已播放7次"}) {
            assertNotNull(t, findText(row, t));
        }
        assertNotNull(row.findViewById(R.id.photo).getTag());
        assertNotNull(findText(rv.getChildAt(1), "12:30"));
        // a row rebound to an item without urls shows the placeholder and no size
        tab.setDatas(JsonUtil.Json2List("[{type:1}]", UserAlbumModel.class));
        // getCreatedFromResId confirms the placeholder drawable came from bg_default.
        assertEquals(R.drawable.bg_default, shadowOf(((ImageView) row.findViewById(R.id.photo)).getDrawable()).getCreatedFromResId());
        assertEquals("", ((TextView) row.findViewById(R.id.size)).getText().toString());
        rv = rv(a);
        // AlbumBoughtAdapter also takes the list itself; its row shows the nick and starts a load
        // into the photo view.
        AlbumBoughtAdapter bought = new AlbumBoughtAdapter(rv, a);
        rv.setAdapter(bought);
        bought.setDatas(JsonUtil.Json2List("[{nick:'nn',face:'" + url + "',urls:['" + url + "']}]", UserAlbumModel.class));
        idle();
        row = rv.getChildAt(0);
        assertNotNull(findText(row, "nn"));
        assertNotNull(row.findViewById(R.id.photo).getTag());
    }

    /**
     * Each call installs a new vertical RecyclerView as the whole content view, dropping the
     * previous one.
     */
    private static RecyclerView rv(SearchActivity a) {
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        return rv;
    }

    private static Bitmap bmp(ImageView v) {
        // getCurrent returns the drawable in effect when the view holds a container drawable; the
        // cast requires Glide to have delivered a GlideBitmapDrawable.
        return ((GlideBitmapDrawable) v.getDrawable().getCurrent()).getBitmap();
    }

    private static ActivityController<SearchActivity> search() {
        // setup() drives the activity through create, start, resume and visible, so its views are
        // attached before the tests use them.
        return Robolectric.buildActivity(SearchActivity.class).setup();
    }
}
