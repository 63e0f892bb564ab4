/*
 * Base class for the app's screens. In onCreate each instance stores the display width, height and
 * density in static fields and, when control is true, adds itself to the static activityCache;
 * onDestroy takes it out again, and getActivity, clearAll and clearAllExcept search or finish the
 * instances in that list. It also manages a ProgressDialog and a CustomProgressDlg, offers toast
 * shortcuts, and reports resume and pause to TCAgent. It supports a result handshake: a screen
 * ends with goBackResultFinish, and the screen that launched it calls loginCallBack or vipCallBack
 * from onActivityResult, depending on the result code.
 */
package com.belnorex.frame.base;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tendcloud.tenddata.TCAgent;
import com.belnorex.frame.R;
import com.belnorex.frame.dialog.CustomProgressDlg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * It is abstract, so only subclasses are created; they inherit the cache registration and the
 * dialog handling.
 */
public abstract class BaseActivity extends CheckPermissionsActivity {

    /**
     * This holds the same text as Constant.PACKAGE but is declared separately, so changing one
     * does not change the other.
     */
    public static final String packageName = "com.belnorex.kubo";

    /**
     * It is set to this in onCreate and is null before that, so dismissProgressDialog does nothing
     * until onCreate has run.
     */
    protected BaseActivity mBaseContext;
    /**
     * It is read in both onCreate and onDestroy, so a subclass must set it before super.onCreate
     * and keep it unchanged; otherwise the instance may never be cached, or it may stay in the
     * cache after it is destroyed.
     */
    protected boolean control = true;
    /**
     * These static fields are overwritten by every onCreate, so they hold the metrics seen by the
     * most recently created screen, for example after a rotation.
     */
    public static int mScreenWidth;
    public static int mScreenHeight;
    public static float mDensity;

    /**
     * Each showProgressDialog call replaces this reference, so only the latest dialog can be
     * dismissed through it.
     */
    private ProgressDialog progressDialog = null;
    private CustomProgressDlg dialog = null;

    // 用于保存已经打开的activity
    public static final List<BaseActivity> activityCache = new ArrayList<BaseActivity>();

    /*登录完成后返回结果用*/
    public final int Login_RESULT_OK = 1001;
    /**
     * This is the key of the boolean extra that goBackResultFinish writes and onActivityResult
     * reads when the result code is Login_RESULT_OK.
     */
    public final String LOGIN_OK_TAG = "LOGIN_OK_TAG";
    /*开通vip完成后的回调用*/
    public final int VIP_RESULT_OK = 2001;
    public final String VIP_OK_TAG = "VIP_OK_TAG";
    /**
     * onActivityResult calls it only when it is non-null and the login extra is true.
     */
    public LoginCallBack loginCallBack = null;
    public BaseActivity.VipCallBack vipCallBack = null;

    protected void showShortToast(int id) {
        Toast.makeText(this, getString(id), Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(int id) {
        Toast.makeText(this, getString(id), Toast.LENGTH_LONG).show();
    }

    protected void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * This starts an activity by its action name instead of its class; a null bundle simply adds
     * no extras.
     */
    protected void startActivity(String action, Bundle bundle) {
        Intent it = new Intent();
        it.setAction(action);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        startActivity(it);
    }

    /**
     * The dialog is built on the given context, not necessarily on this activity.
     */
    public void showProgressDialog(String contents, Context context,
                                   boolean isTouchCancelable) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(contents);
        progressDialog.setCanceledOnTouchOutside(isTouchCancelable);
        progressDialog.show();
    }

    /**
     * The dialog is dismissed and cleared only when this activity has been created and is not
     * finishing; otherwise the reference is kept, and onDestroy still dismisses it if it is
     * showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && mBaseContext != null && !mBaseContext.isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 带空白背景的loading提示框
     */
    public void showLoadingDialog(Context c) {
        // The dialog is created lazily and reused until dismissLoadingDialog clears it, so a
        // context passed in a later call is ignored while one exists.
        if(dialog == null) {
            dialog = new CustomProgressDlg(c, R.style.DialogStyle);
        }
        if(dialog != null && !dialog.isShowing()) {
            // If show fails, the exception is only printed, so callers cannot tell whether the
            // dialog appeared.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                // The field is cleared only after a successful dismiss, so the next
                // showLoadingDialog builds a fresh dialog.
                dialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This returns the first cached instance whose class is clazz or a subclass of it, in
     * registration order, or null if there is none; screens with control set to false are never
     * found.
     */
    public static <T> T getActivity(Class<T> clazz) {
        T activity = null;
        for(BaseActivity c : BaseActivity.activityCache) {
            if(clazz.isAssignableFrom(c.getClass())) {
                activity = (T) c;
                break;
            }
        }
        return activity;
    }

    /**
     * 清除所有打开过的页面
     */
    public static void clearAll() {
        // The iterator's own remove is used so the list can shrink while it is walked; finish only
        // schedules destruction, so a later onDestroy calls remove(this) on an entry that is
        // already gone.
        if(BaseActivity.activityCache != null && BaseActivity.activityCache.size() > 0) {
            Iterator<BaseActivity> itor = BaseActivity.activityCache.iterator();
            while(itor.hasNext()) {
                BaseActivity a = itor.next();
                a.finish();
                itor.remove();
            }
        }
    }

    /**
     * 清除除参数之外的页面
     *
     * @param except 保留的页面
     */
    public static void clearAllExcept(BaseActivity except) {
        if(BaseActivity.activityCache != null && BaseActivity.activityCache.size() > 0) {
            Log.d("baseActivity", "before clear alive:"+BaseActivity.activityCache.size());
            Iterator<BaseActivity> itor = BaseActivity.activityCache.iterator();
            while(itor.hasNext()) {
                BaseActivity a = itor.next();
                // The comparison is by identity, so only that exact instance survives; if except
                // is null, every cached screen is finished.
                if(a != except) {
                    a.finish();
                    itor.remove();
                }
            }
            Log.d("baseActivity", "after clear alive:"+BaseActivity.activityCache.size());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = this;
        // The default display's pixel size and density are read once per creation and shared
        // through the static fields.
        final DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;
        mDensity = metric.density;
        if(control) {
            BaseActivity.activityCache.add(this);
        }
    }

    @Override
    protected void onStart() {
        Log.d("baseActivity", this + " start");
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("baseActivity", this + " resume");
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("baseActivity", this + " pause");
        TCAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        Log.d("baseActivity", this + " stop");
        // Glide's stop hook for this activity is called so that its image requests pause while the
        // screen is stopped.
        Glide.with(mBaseContext).onStop();
        if (!isRunningForeground()) {
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d("baseActivity", this + "destory remove this from broadcast");
        // Unlike dismissProgressDialog, this closes a showing progress dialog even though the
        // activity is finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dismissLoadingDialog();
        if(control) {
            BaseActivity.activityCache.remove(this);
        }
        // The dialogs are dismissed and the activity unregistered before super.onDestroy.
        System.gc();
        super.onDestroy();
    }

    /**
     * It returns true only when a running process with this app's process name reports
     * IMPORTANCE_FOREGROUND; for example, a process with importance IMPORTANCE_VISIBLE gives
     * false.
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(this.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so any launched screen that finishes with
        // 1001 triggers the login path. For example, goBackResultFinish sends 1001 with
        // LOGIN_OK_TAG set to true, which leads to loginSuccess.
        switch (resultCode) {
            case Login_RESULT_OK:
                boolean isLoginOk = data.getExtras().getBoolean(LOGIN_OK_TAG);
                if (loginCallBack != null && isLoginOk) {
                    loginCallBack.loginSuccess();
                }
                break;
            case VIP_RESULT_OK:
                if (vipCallBack != null) {
                    vipCallBack.vipSuccess();
                }
                break;
            // A cancelled child screen (result code 0) calls no callback.
            case RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    /**
     * This is the sending half of the login handshake; its code and extra match the
     * Login_RESULT_OK case in the caller's onActivityResult.
     */
    public void goBackResultFinish() {
        Intent it = new Intent();
        it.putExtra(LOGIN_OK_TAG, true);
        setResult(Login_RESULT_OK, it);
        finish();
    }

    /**
     * A screen sets this as loginCallBack to be told when a launched login screen returns success.
     */
    public interface LoginCallBack {
        public void loginSuccess();
    }

    /**
     * A screen sets this as vipCallBack; it is called whenever a child returns VIP_RESULT_OK, and
     * no extra is checked.
     */
    public interface VipCallBack {
        public void vipSuccess();
    }

}
