// Stand-in for the vivo ad SDK's banner ad: a load answers ready with a plain view, which reports
// show when it comes on screen. The user's side goes through the kept listener.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    public final UnifiedVivoBannerAdListener listener;
    public boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new StandIn.Load(params.getPositionId()) {
            @Override
            protected void ready() {
                listener.onAdReady(StandIn.adView(activity, "vivo banner " + params.getPositionId(), new Runnable() {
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

    public void destroy() {
        destroyed = true;
    }
}
