/*
 * Runs one form POST per call on a new thread, turns the JSON reply into a ViewResult, and hands
 * it back through a main-thread Handler so listeners can touch views; network, HTTP and parse
 * errors all end as code -1. Subclasses also get helpers for the current user id, for saving a new
 * gold balance and for toasts.
 */
package com.belnorex.frame.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belnorex.frame.R;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.base.BaseApplication;
import com.belnorex.frame.dao.UserDao;
import com.belnorex.frame.model.UserModel;
import com.belnorex.frame.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * POSTs a form to server_url + path on a background thread and reports the reply to the
 * TaskListener on the main thread: doSuccess / doLogin / doFial, then always doAfter.
 */
public class BaseTask {

    protected BaseActivity activity;
    protected Context context;
    private TaskListener listener;

    public BaseTask(BaseActivity activity) {
        this.activity = activity;
        // With no activity the application context is used, so string lookup and toasts still
        // work.
        context = activity != null ? activity : BaseApplication.getInstance();
    }

    public BaseTask setTaskListener(TaskListener l) {
        listener = l;
        return this;
    }

    /**
     * keyValues = key1, value1, key2, value2...; a null value leaves its key out.
     */
    public void post(String path, final Object... keyValues) {
        // The URL is resolved on the calling thread before the worker starts.
        final String url = context.getString(R.string.server_url) + path;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                ViewResult r;
                // HttpURLConnection throws on an error status, so a non-2xx reply lands in the
                // catch just like a timeout or bad JSON.
                try {
                    r = JsonUtil.Json2T(send(url, keyValues), ViewResult.class);
                } catch (Exception e) {
                    r = new ViewResult(-1, "网络异常，请稍后重试");
                }
                final ViewResult result = r;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener the result is dropped, and doAfter is not called
                        // either.
                        if (listener == null) {
                            return;
                        }
                        if (result.getCode() == ViewResult.OK) {
                            listener.doSuccess(result, result.getTips());
                        } else if (result.getCode() == ViewResult.LOGIN) {
                            listener.doLogin();
                        } else {
                            listener.doFial(result, result.getTips());
                        }
                        listener.doAfter();
                    }
                });
            }
        }.start();
    }

    private static String send(String url, Object[] kv) throws IOException {
        StringBuilder form = new StringBuilder();
        // The i + 1 < length test skips a trailing key that has no value; for ("id", 5, "userId",
        // null) the body is just id=5.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                // Only values are URL-encoded, with UTF-8; keys are written as given, and
                // non-string values go through String.valueOf.
                form.append(form.length() > 0 ? "&" : "").append(kv[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        // Enabling output makes HttpURLConnection send a POST.
        conn.setDoOutput(true);
        try {
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            return new String(read(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** 读完并关闭输入流 */
    protected static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** 当前登录用户的 id, 未登录为 null(不发送) */
    public static Long uid() {
        UserModel user = BaseApplication.getUserModel();
        // send drops a null id from the form, so requests made while logged out simply omit
        // userId.
        return user == null ? null : user.getUserId();
    }

    /** 购买成功: 保存服务端返回的余额 */
    protected void saveGold(ViewResult r) {
        UserModel user = BaseApplication.getUserModel();
        if (user != null) {
            // Parses the reply data as a UserModel only to take its gold, then writes the whole
            // updated user back to the database; nothing happens when no one is logged in.
            user.setGold(JsonUtil.Json2T(r.getData().toString(), UserModel.class).getGold());
            UserDao.getInstance(context).save(user);
        }
    }

    protected void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public interface TaskListener {
        void doSuccess(ViewResult mViewResult, String tips);

        void doLogin();

        void doFial(ViewResult mViewResult, String tips);

        void doAfter();
    }
}
