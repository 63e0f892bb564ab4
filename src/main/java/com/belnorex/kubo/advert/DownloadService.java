/*
 * Downloads an advert's file in the background. downNewFile starts this service with the link and
 * the app name as extras. Each start command then copies the URL's bytes on its own thread into
 * <name>.apk in the app's external Downloads files directory.
 */
package com.belnorex.kubo.advert;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.advert.model.AdvertsModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 广告应用下载到 Download/<应用名>.apk
 */
public class DownloadService extends Service {

    public static void downNewFile(AdvertsModel model, BaseActivity activity) {
        activity.startService(new Intent(activity, DownloadService.class).putExtra("url", model.getLinkUrl()).putExtra("name", model.getAppName()));
        activity.showShortToast("开始下载" + model.getAppName());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(intent.getStringExtra("url")).openStream();
                    OutputStream out = new FileOutputStream(new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), intent.getStringExtra("name") + ".apk"));
                    byte[] buf = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // writes only the n bytes just read.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs after success or failure. stopSelf(startId) stops the service only when
                // this is the latest start request, so an earlier download that finishes does not
                // stop the service while a newer one is still running.
                stopSelf(startId);
            }
        }.start();
        // The system will not recreate the service after killing it, so an interrupted download
        // does not resume.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
