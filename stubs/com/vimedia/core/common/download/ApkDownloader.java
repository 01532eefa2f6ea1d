// Stand-in for the host framework's ApkDownloader: downloads a URL to a file in the app's
// storage off the main thread, and reports its state to the listener on the main looper.
package com.vimedia.core.common.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vimedia.core.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ApkDownloader {
    private static ApkDownloader instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Long, DownMsgInterface> listeners = new HashMap<>();
    private long lastId;

    public interface DownMsgInterface {
        void downMsgListener(DownMsg msg);
    }

    public static class Builder {
        private final String url;
        private String title;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    private ApkDownloader(Context context) {
        this.context = context;
    }

    public static ApkDownloader getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApkDownloader(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts the download into files/ under the builder's title; returns its id. */
    public long download(final Builder builder) {
        final long id = ++lastId;
        final File file = new File(context.getFilesDir(), builder.title);
        report(id, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(builder.url).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    report(id, 2);
                } catch (Exception e) {
                    LogUtil.e("ApkDownloader", "download failed: " + e);
                    report(id, -1);
                }
            }
        }).start();
        return id;
    }

    public void addListener(long id, DownMsgInterface listener) {
        listeners.put(id, listener);
    }

    private void report(final long id, final int state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                DownMsgInterface listener = listeners.get(id);
                if (listener != null) {
                    listener.downMsgListener(new DownMsg(state));
                }
            }
        });
    }
}
