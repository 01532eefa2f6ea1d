// Stand-in for the vivo ad SDK's floating icon ad: a load answers ready; a show puts a plain
// icon view at x, y over the activity's content, which reports show; destroy takes it away.
// The user's side goes through the kept listener.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    public final UnifiedVivoFloatIconAdListener listener;
    public View iconView;
    public boolean destroyed;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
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

    public void showAd(Activity activity, int x, int y) {
        iconView = StandIn.adView(activity, "vivo icon", new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(x, y, 0, 0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(iconView, lp);
    }

    public void destroy() {
        destroyed = true;
        if (iconView != null && iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
    }
}
