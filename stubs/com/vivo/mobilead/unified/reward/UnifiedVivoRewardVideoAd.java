// Stand-in for the vivo ad SDK's reward video ad: a load answers ready, a show answers show; it
// plays nothing. The user's side goes through the kept listeners.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    public final UnifiedVivoRewardVideoAdListener listener;
    public MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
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

    /**
     * The activity is ignored; unlike the SDK, onRewardVerify and onAdClose never follow the show.
     */
    public void showAd(Activity activity) {
        StandIn.answer(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
