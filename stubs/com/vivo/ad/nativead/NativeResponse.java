// Stand-in for the vivo ad SDK's NativeResponse: one self-render ad's material. Registering a
// view reports show, and a tap on the click view reports a click.
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeResponse {
    private final String title;
    private final String desc;
    private final int appStatus;
    private final int materialMode;
    private final List<String> imgUrl;
    private final String iconUrl;
    private final String adMarkUrl;
    public NativeAdListener listener;
    public VivoNativeAdContainer container;

    public NativeResponse(String title, String desc, int appStatus, int materialMode, List<String> imgUrl, String iconUrl, String adMarkUrl) {
        this.title = title;
        this.desc = desc;
        this.appStatus = appStatus;
        this.materialMode = materialMode;
        this.imgUrl = imgUrl;
        this.iconUrl = iconUrl;
        this.adMarkUrl = adMarkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        this.container = container;
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
        listener.onAdShow(this);
    }
}
