// Stand-in for the vivo ad SDK's self-render ad: a load answers with the responses in ads, which
// the example or a test fills, or, for an empty position code, with no ad.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    public static final List<NativeResponse> ads = new ArrayList<>();
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new StandIn.Load(params.getPositionId()) {
            @Override
            protected void ready() {
                List<NativeResponse> answer = new ArrayList<>(ads);
                for (NativeResponse ad : answer) {
                    ad.listener = listener;
                }
                listener.onADLoaded(answer);
            }

            @Override
            protected void failed(VivoAdError error) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg()));
            }
        };
    }
}
