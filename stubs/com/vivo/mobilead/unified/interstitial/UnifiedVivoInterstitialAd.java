// Stand-in for the vivo ad SDK's interstitial ad, plain or video: a load answers ready, a show
// answers show; it draws nothing. The user's side goes through the kept listeners of the last ad made.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    public static UnifiedVivoInterstitialAd last;
    private final AdParams params;
    public final UnifiedVivoInterstitialAdListener listener;
    public MediaListener mediaListener;
    public boolean video;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
        last = this;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        new StandIn.Load(params.getPositionId()) {
            @Override
            protected void ready() {
                listener.onAdReady();
            }

            @Override
            protected void failed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        };
    }

    public void loadVideoAd() {
        video = true;
        loadAd();
    }

    public void showAd() {
        StandIn.answer(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    public void showVideoAd(Activity activity) {
        showAd();
    }
}
