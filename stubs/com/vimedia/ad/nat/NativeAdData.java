// Stand-in for the host ad framework's NativeAdData: the self-render data an ad network fills,
// and registerView, which hands the host's view to the registered listener.
package com.vimedia.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vimedia.ad.common.ADParam;

import java.util.List;

public class NativeAdData extends NativeData {

    /** The host's listener for the events of the ad's video. */
    public interface MediaListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoError(int code, String msg);

        void onVideoAdComplete();
    }

    private Object data;
    private String title;
    private String desc;
    private String buttonText;
    private String renderType;
    private String iconUrl;
    private Bitmap adLogo;
    private List<String> imageList;
    private View mediaView;
    private MediaListener mediaListener;
    private RegisterViewListener registerViewListener;
    private RegisterListener registerListener;

    public NativeAdData(Context context, ADParam param) {
    }

    public void registerView(ViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        registerViewListener.registerAd(binder, clickViews, layoutParams);
    }

    public void registerView(ViewGroup parent, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        registerListener.registerAd(parent, clickViews, layoutParams);
    }

    public void setRegisterViewListener(RegisterViewListener listener) {
        registerViewListener = listener;
    }

    public void setRegisterListener(RegisterListener listener) {
        registerListener = listener;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTittle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public void setIconBitmapUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public MediaListener getMediaListener() {
        return mediaListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
