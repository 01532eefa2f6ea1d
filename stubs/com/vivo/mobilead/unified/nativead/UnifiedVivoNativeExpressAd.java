// Stand-in for the vivo ad SDK's template (express) ad: a load answers ready with a plain
// VivoNativeExpressView.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * loadAd passes the position id to StandIn.Load; a failure forwards its error, and ready gives a
 * view labelled with that id.
 */
public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new StandIn.Load(params.getPositionId()) {
            @Override
            protected void ready() {
                listener.onAdReady(new VivoNativeExpressView(activity, listener, "vivo template " + params.getPositionId()));
            }

            @Override
            protected void failed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        };
    }
}
