// Stand-in for the vivo ad SDK's splash ad: a load answers ready with a plain view, which reports
// show when it comes on screen. Skip and time over go through the kept listener.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final AdParams params;
    public final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Unlike the SDK, no countdown runs, so nothing here sends onAdTimeOver.
     */
    public void loadAd() {
        new StandIn.Load(params.getPositionId()) {
            @Override
            protected void ready() {
                listener.onAdReady(StandIn.adView(activity, "vivo splash " + params.getPositionId(), new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
                    }
                }));
            }

            @Override
            protected void failed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        };
    }
}
