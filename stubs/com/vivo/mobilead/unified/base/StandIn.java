// Not a vivo SDK class: what the SDK's stand-ins share. They answer on the main looper; a load
// for an empty position code fails, any other is ready; an ad view reports show when it comes on
// screen.
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class StandIn {

    /** A load's answer, posted when it is made. */
    public abstract static class Load implements Runnable {
        private final String positionId;

        protected Load(String positionId) {
            this.positionId = positionId;
            answer(this);
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(positionId)) {
                failed(new VivoAdError(404, "no ad for an empty position code"));
            } else {
                ready();
            }
        }

        protected abstract void ready();

        protected abstract void failed(VivoAdError error);
    }

    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A plain ad view; onShow, if any, runs each time it comes on screen. */
    public static TextView adView(Context context, String label, final Runnable onShow) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
        if (onShow != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShow.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }
}
