// Stand-in for the host framework's NewPictureLoader: decodes a bitmap from a URL off the main
// thread and answers on the main looper.
package com.vimedia.core.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

public class NewPictureLoader {
    private static final NewPictureLoader instance = new NewPictureLoader();

    public interface PictureBitmapListener {
        void onLoadFail(String url, String msg);

        void onLoadSuccess(String url, Bitmap bitmap);
    }

    public static NewPictureLoader getInstance() {
        return instance;
    }

    public void getPictureBitmap(Context context, final String url, final PictureBitmapListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String msg = "not an image";
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    msg = e.toString();
                }
                final Bitmap result = bitmap;
                final String error = msg;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoadSuccess(url, result);
                        } else {
                            listener.onLoadFail(url, error);
                        }
                    }
                });
            }
        }).start();
    }
}
