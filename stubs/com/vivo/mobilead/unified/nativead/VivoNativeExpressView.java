// Stand-in for the vivo ad SDK's VivoNativeExpressView: a frame with a plain label that reports
// show when it comes on screen, and pause and play of its video to its media listener; destroy
// takes it off the screen. The user's side goes through the kept listener.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    public final UnifiedVivoNativeExpressAdListener listener;
    public MediaListener mediaListener;
    public boolean playing = true;
    public boolean destroyed;

    public VivoNativeExpressView(Context context, UnifiedVivoNativeExpressAdListener listener, String label) {
        super(context);
        this.listener = listener;
        addView(StandIn.adView(context, label, null));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAdShow(this);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void pause() {
        playing = false;
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void resume() {
        playing = true;
        if (mediaListener != null) {
            mediaListener.onVideoPlay();
        }
    }

    /** Releases the ad and takes its view off the screen. */
    public void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
