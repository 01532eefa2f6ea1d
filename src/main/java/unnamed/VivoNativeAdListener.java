/*
 * Receives the results of one express-ad request for a single param and feeds them to the
 * controller and the param. A ready view is wrapped in NativeAdData with video events forwarded,
 * given both register callbacks and a close listener, and stored in the controller by id together
 * with its requested size. Splash loads for id -1 are shown at once; other loads are reported to
 * the param and laid out later, when the host registers them. Show, click and close events report
 * to the param, or to splash tracking for id -1.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.core.common.ui.DipUtils;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.common.utils.Size;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class VivoNativeAdListener implements UnifiedVivoNativeExpressAdListener {

    public final VivoNativeAdController controller ;
    public final ADParam param;
    /**
     * Pixel size the request was built with; it becomes the controller's stored size for this id.
     */
    public final Size size;

    public VivoNativeAdListener(VivoNativeAdController controller, ADParam param, Size size) {
        this.controller = controller;
        this.param = param;
        this.size = size;
    }

    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        // Data arrival is reported before the null check, so a null view reports both data loaded
        // and a load failure.
        param.onDataLoaded();
        if (vivoNativeExpressView == null ) {
            param.setStatusLoadFail("-5", "vivoNativeExpressView is null","","");
            return;
        }

        final NativeAdData adData = new NativeAdData(SDKManager.getInstance().getApplication(),param);
        adData.setRenderType("model");
        adData.setMediaView(vivoNativeExpressView);
        // Forwards SDK video events to whatever media listener the host has set on adData at the
        // time of each event; when none is set, events are only logged. A start event reports both
        // load and start-play.
        vivoNativeExpressView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                LogUtil.i("ad-vv", "VivoNativeMAgent native video start");
                if (adData.getMediaListener() != null) {
                    adData.getMediaListener().onVideoLoad();
                    adData.getMediaListener().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPlay() {
                LogUtil.i("ad-vv", "VivoNativeMAgent native video play");
                if (adData.getMediaListener() != null) {
                    adData.getMediaListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoPause() {
                LogUtil.i("ad-vv", "VivoNativeMAgent native video pause");
                if (adData.getMediaListener() != null) {
                    adData.getMediaListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                LogUtil.e("ad-vv", "VivoNativeMAgent native video error,errorCode=" + vivoAdError.getCode() + ",errorMsg=" + vivoAdError.getMsg());
                if (adData.getMediaListener() != null) {
                    adData.getMediaListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onVideoCompletion() {
                LogUtil.e("ad-vv", "VivoNativeMAgent native video complete");
                if (adData.getMediaListener() != null) {
                    adData.getMediaListener().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtil.e("ad-vv", "VivoNativeMAgent native video onVideoCached");
            }
        });

        param.setmNativeDataColseListener(new NativeCloseListener(this));
        adData.setRegisterViewListener(new ViewRegisterCallback(this, vivoNativeExpressView));
        adData.setRegisterListener(new RegisterCallback(this, vivoNativeExpressView));
        // Stored before any branch, since setupLayout looks the size up by id whichever path later
        // registers the view.
        controller.adSizes.put(param.getId(), size);
        if (!TextUtils.equals(this.param.getValue("strategyType"), "splash")) {
            LogUtil.e("ad-vv", "VivoNativeMAgent setNativeDataLoadSuccess id = " + param.getId());
            controller.nativeViews.put(param.getId(), vivoNativeExpressView);
            param.setNativeDataLoadSuccess(adData);
        } else {
            LogUtil.e("ad-vv", "VivoNativeMAgent setStatusLoadSuccess id = " + param.getId());
            // A splash with a real id is only cached and marked loaded, to be shown later through
            // showSplash. Id -1 is shown immediately, with no host container.
            if (param.getId() != -1) {
                controller.nativeViews.put(param.getId(), vivoNativeExpressView);
                param.setStatusLoadSuccess();
            }else{
                controller.splashView = vivoNativeExpressView;
                ADParam.splashTrack("vivo",ADParam.EVENTStatus.LOADDATA,param.getCode());
                controller.showSplash(param,null);
            }
        }
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        LogUtil.d("ad-vv", "VivoNativeMAgent native ad load onNoAD: code=" + vivoAdError.getCode() + " -- msg=" + vivoAdError.getMsg());
        if (param.getId() != -1) {
            param.setStatusLoadFail("-20", "", vivoAdError.getCode()+"", vivoAdError.getMsg());
        } else {
            ADParam.splashTrack("vivo",ADParam.EVENTStatus.LOADDATAFAIL,param.getCode());
            ADParam.splashTrack("vivo",ADParam.EVENTStatus.LOADFAIL,param.getCode());
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.d("ad-vv", "VivoNativeMAgent native onAdShow");
        if (param.getId() != -1) {
            param.onADShow();
        } else {
            ADParam.splashTrack("vivo", ADParam.EVENTStatus.SELFSHOW,param.getCode());
        }

        // Plaque and splash opens are not completed here: plaque completes in onAdClose, and
        // splash completes through closeSplash.
        if (!TextUtils.equals(param.getOpenType(), "plaque")
                && !TextUtils.equals(param.getOpenType(), "splash")) {
            param.openSuccess();
        }

    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.d("ad-vv", "VivoNativeMAgent native ad onClick");

        // After a click, the plaque close button is set back to 20 dip with no right margin,
        // undoing the size applied in setupLayout.
        if (TextUtils.equals(param.getValue("strategyType"), "plaque")) {
            VivoNativeExpressView nativeView = controller.nativeViews.get(param.getId());
            RelativeLayout closeLayout = controller.findCloseContainer(nativeView);
            if (closeLayout != null) {
                ViewGroup.LayoutParams vLayParams = closeLayout.getLayoutParams();
                if (vLayParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLayParams = (LinearLayout.LayoutParams) vLayParams;
                    linearLayParams.height = linearLayParams.width = DipUtils.dip2px(CoreManager.getInstance().getApplication(), 20);
                    linearLayParams.gravity = Gravity.CENTER_VERTICAL;
                    linearLayParams.rightMargin = 0;
                    LogUtil.d("ad-vv", "VivoNativeMAgent 插屏样式关闭按钮还原成20dp");
                }
            }

        }

        if (param.getId() != -1) {
            param.onClicked();
        } else {
            ADParam.splashTrack("vivo",ADParam.EVENTStatus.CLICKED, param.getCode());
        }

    }

    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.d("ad-vv", "VivoNativeMAgent native onAdClose");
        // The splash strategy closes through the controller, which also cancels the countdown;
        // other strategies ask the SDK manager to close by position name. The passed view is
        // destroyed only after the param is marked closed.
        if (TextUtils.equals(param.getValue("strategyType"), "splash")) {
            controller.closeSplash(param);
        }else{
            SDKManager.getInstance().closeYuansAD(param.getPositionName());
        }

        if (TextUtils.equals(param.getOpenType(), "plaque")) {
            param.openSuccess();
        }
        param.setStatusClosed();
        vivoNativeExpressView.destroy();
    }
}
