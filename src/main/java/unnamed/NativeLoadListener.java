/*
 * Handles native load results for one ADParam on behalf of a NativeAgent. onADLoaded turns the
 * first response into a NativeAdData: text, icon, ad-mark logo, button text, and images or a video
 * view with a render type. It installs the close and register listeners, then reports success, or
 * load failure when required images are missing. Only successful data is put into the agent's data
 * map. Clicks are forwarded to the param. Show is reported later by attachNativeView, not by
 * onAdShow.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.core.common.img.NewPictureLoader;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

public class NativeLoadListener implements NativeAdListener {
    /**
     * Package-private so NativeCloseListener and NativeRegisterListener can reach the agent and
     * param through this listener.
     */
    final NativeAgent agent;
    final ADParam adParam;

    public NativeLoadListener(NativeAgent agent, ADParam adParam){
        this.agent = agent;
        this.adParam = adParam;
    }
    @Override
    public void onADLoaded(List<NativeResponse> ads) {
        // Reported before any check, so an empty list or a later image failure still follows a
        // data-loaded call.
        adParam.onDataLoaded();
        if (ads != null && ads.size() > 0) {
            // Only the first response is used. Any others in the list are ignored.
            final NativeResponse ad = ads.get(0);
            final NativeAdData adData = new NativeAdData(SDKManager.getInstance().getApplication(),adParam);
            if (!TextUtils.isEmpty(ad.getAdMarkUrl())) {
                // The ad-mark bitmap arrives asynchronously, so setAdLogo may run after success
                // has been reported and rendering has begun.
                NewPictureLoader.getInstance().getPictureBitmap(SDKManager.getInstance().getApplication(), ad.getAdMarkUrl(), new NewPictureLoader.PictureBitmapListener() {
                    @Override
                    public void onLoadFail(String url, final String msg) {
                        Log.e("ad-vv", "VivoNativeAgent Ad picture is null");
                    }
                    @Override
                    public void onLoadSuccess(String url, final Bitmap bitmap) {
                        adData.setAdLogo(bitmap);
                    }
                });
            }
            String logoUrl = ad.getIconUrl();
            if (logoUrl != null) {
                adData.setIconBitmapUrl(logoUrl);
            }
            adData.setData(ad);
            adData.setTittle(ad.getTitle());
            adData.setDesc(ad.getDesc());
            // Status 0 gives an install label, 1 an open label, and any other value a view-details
            // label.
            switch (ad.getAPPStatus()) {
                case 0://安装
                    adData.setButtonText("安装应用");
                    break;
                case 1://打开
                    adData.setButtonText("打开应用");
                    break;
                default:
                    adData.setButtonText("查看详情");
                    break;
            }
            //关闭监听
            adParam.setmNativeDataColseListener(new NativeCloseListener(this));
            //设置渲染  注册监听
            adData.setRegisterViewListener(new NativeRegisterListener(this,adData));
            // Mode 1 and mode 4 have their own branches, and every other mode goes to default.
            // Each branch ends in break or return, so none falls into the next.
            switch (ad.getMaterialMode()) {
                case 1:
                    if (ad.getImgUrl() != null && ad.getImgUrl().size() > 0) {
                        // Example: three image urls give "GroupImgs" and one gives "SignleImg".
                        if (ad.getImgUrl().size() > 1) {
                            adData.setRenderType("GroupImgs");
                        } else if (ad.getImgUrl().size() == 1) {
                            adData.setRenderType("SignleImg");
                        }
                    } else {
                        // Returns before the data-map put, so no data is stored for this id.
                        adParam.setStatusLoadFail("-12", "ad url is null");
                        return;
                    }
                    adData.setImageList(ad.getImgUrl());

                    LogUtil.i("ADLog--ad-vv", "setNativeDataLoadSuccess id = " + adParam.getId());
                    adParam.setNativeDataLoadSuccess(adData);
                    break;
                default:
                    if (TextUtils.equals(adParam.getType(), "yuans")) {//原生模版
                        // The image check below replaces this render type whenever a first image
                        // url is present.
                        adData.setRenderType("model");
                    }
                    if (ad.getImgUrl() != null && ad.getImgUrl().size() > 0 && ad.getImgUrl().get(0) != null) {
                        if (ad.getImgUrl().size() > 1) {//多图
                            adData.setRenderType("GroupImgs");
                        } else if (ad.getImgUrl().size() == 1) {//单图
                            adData.setRenderType("SignleImg");
                        }
                        adData.setImageList(ad.getImgUrl());
                    } else {
                        // Only "natBanner" may succeed without images, leaving the image list and
                        // render type unset.
                        if (!TextUtils.equals(adParam.getType(), "natBanner")) {//不是横幅则加载失败
                            LogUtil.i("ad-vv", "VivoNativeAgent imgurl is null, setStatusLoadFail");
                            adParam.setStatusLoadFail("-12", "ad url is null", "", "");
                            return;
                        }
                    }
                    LogUtil.i("ADLog--ad-vv", "setNativeDataLoadSuccess id = " + adParam.getId());
                    adParam.setNativeDataLoadSuccess(adData);
                    break;
                case 4:
                    if (ad.getImgUrl() != null && ad.getImgUrl().size() > 0 && ad.getImgUrl().get(0) != null) {
                        adData.setImageList(ad.getImgUrl());
                    }
                    adData.setRenderType("video");
                    // Built on the application context and exposed through getMediaView.
                    // attachNativeView picks it up when the render type is "video".
                    final NativeVideoView videoView = new NativeVideoView(CoreManager.getInstance().getApplication());
                    adData.setMediaView(videoView);
                    // Each SDK media event is forwarded only when a media listener has been set on
                    // adData. A start is reported as both a load and a start of play.
                    videoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                            LogUtil.i("ad-vv", "VivoNativeAgent native video start");

                            if (adData.getMediaListener() != null) {
                                adData.getMediaListener().onVideoLoad();
                                adData.getMediaListener().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.i("ad-vv", "VivoNativeAgent native video pause");
                            if (adData.getMediaListener() != null) {
                                adData.getMediaListener().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            LogUtil.i("ad-vv", "VivoNativeAgent native video play");
                            if (adData.getMediaListener() != null) {
                                adData.getMediaListener().onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError vivoAdError) {
                            LogUtil.e("ad-vv", "VivoNativeAgent native video error,errorCode=" + vivoAdError.getCode() + ",errorMsg=" + vivoAdError.getMsg());
                            if (adData.getMediaListener() != null) {
                                adData.getMediaListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            LogUtil.e("ad-vv", "VivoNativeAgent native video complete");
                            if (adData.getMediaListener() != null) {
                                adData.getMediaListener().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoCached() {
                            LogUtil.e("ad-vv", "VivoNativeAgent native video onVideoCached");
                        }
                    });

                    LogUtil.i("ADLog--ad-vv", "setNativeDataLoadSuccess id = " + adParam.getId());
                    adParam.setNativeDataLoadSuccess(adData);
                    break;
            }
            //原生广告数据
            agent.getDataMap().put(adParam.getId(), adData);
        } else {
            LogUtil.i("ad-vv", "VivoNativeAgent loadAD - native ad NativeResponse is null, setStatusLoadFail");
            // A null or empty list is reported with the same "-12" failure as missing images.
            adParam.setStatusLoadFail("-12", "ad url is null", "", "");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.d("ad-vv", "VivoNativeAgent native ad load onNoAD: code=" + adError.getErrorCode() + " -- msg=" + adError.getErrorMsg());
        // "-20" is reported with the SDK error code turned into text and the SDK message.
        adParam.setStatusLoadFail("-20", "", adError.getErrorCode() + "", adError.getErrorMsg());
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        LogUtil.d("ad-vv", "VivoNativeAgent native ad onClick");
        adParam.onClicked();
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        // Only logged. attachNativeView reports the show to the param.
        LogUtil.d("ad-vv", "VivoNativeAgent native onAdShow");
    }
}
