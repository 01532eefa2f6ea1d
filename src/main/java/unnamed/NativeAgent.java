/*
 * Runs self-rendered native ads. loadAd holds back the first load until three seconds after SDK
 * init, and loadNativeAd hands the result to NativeLoadListener. That listener stores a
 * NativeAdData in adDataMap and installs NativeRegisterListener, which calls attachNativeView when
 * the caller renders. attachNativeView wraps the caller's view in the SDK ad container, records it
 * in viewMap and registers it with the ad response. One current video view is shared by close,
 * release, pause and resume. It is resumed whenever the activity recorded at the last attach comes
 * back to the foreground.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ad.vivo.R;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.HandlerUtil;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：vivo原生广告
 */
public class NativeAgent {
    /**
     * Holds only the most recently attached video. A later video attach replaces it, so pause,
     * resume and close act on that one alone.
     */
    private NativeVideoView videoView;
    /**
     * Captured at each attach and compared by identity with resumed activities. While it is null,
     * no resume happens.
     */
    private Activity activity;
    /**
     * Set by the layout check in attachNativeView when the container's first child has a class
     * name containing "qq". When set, resumeVideo skips the pause before start.
     */
    private boolean isQQVideo;//播放视频的是否是腾讯视频

    /**
     * adDataMap, viewMap and paramMap are keyed by ADParam id. paramMap is filled only for video
     * ads that have a media view.
     */
    private SparseArray<NativeAdData> adDataMap = new SparseArray<>();
    private SparseArray<View> viewMap = new SparseArray<>();
    private SparseArray<ADParam> paramMap = new SparseArray<>();
    /**
     * Per instance: only the first load of each agent looks at the time since init.
     */
    private boolean firstLoad = true;

    public NativeAgent() {
        // The callback stays registered on the application for as long as it runs. Only the resume
        // event is acted on.
        CoreManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Only the activity that hosted the last attached ad resumes the video, so other
                // activities in the app coming back have no effect.
                if (getActivity() != null && getActivity() == activity) {
                    resumeVideo();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public void closeVideo(ADParam adParam) {
        if (videoView != null) {
            // Pauses before releasing, then drops the reference so later pause and resume calls do
            // nothing. isQQVideo is reset even when there is no view.
            videoView.pause();
            videoView.release();
            videoView = null;
            LogUtil.i("ad-vv", "VivoNativeAgent closeMsg");
        }
        isQQVideo = false;
    }

    public void releaseVideo() {
        if (videoView != null) {
            // Unlike closeVideo, the reference is kept, and isQQVideo is reset only when a view
            // exists.
            videoView.release();
            isQQVideo = false;
        }
    }

    //首次加载时根据初始化耗时延迟
    public void loadAd(final ADParam adParam) {
        LogUtil.i("ad-vv", "VivoNativeAgent loadAD adParam:" + adParam.getId() + " -- getType:" + adParam.getType());
        // Example: init finished 1200 ms ago, so costTime is 1200 and the load is posted 1800 ms
        // later, landing 3 s after init. Any costTime of 3000 or more, or of 0 or less, loads at
        // once.
        if (firstLoad) {
            LogUtil.d("ad-vv", "VivoNativeAgent It's the first time to loadAD, delay 5s");
            // Cleared before any delay is posted, so a second call made during the wait loads
            // immediately and may finish before the first.
            firstLoad = false;
            long costTime = System.currentTimeMillis() - VivoSdkInitializer.getInstance().getInitTime();
            //距初始化不足3s则延迟加载
            if (costTime < 3 * 1000 && costTime > 0) {
                long sleepTime = 3 * 1000 - costTime;
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("ad-vv", "VivoNativeAgent 5s gone, loadVivoMsgPlaque");
                        loadNativeAd(adParam);
                    }
                }, sleepTime);
            } else {
                loadNativeAd(adParam);
            }
        } else {
            loadNativeAd(adParam);
        }
    }

    public void loadNativeAd(ADParam adParam) {
        // A param whose "isSplash" value is "Splash" is dropped with no status reported, so no
        // load callback ever follows for it.
        if (TextUtils.equals(adParam.getValue("isSplash"), "Splash")) {
            return;
        }
        LogUtil.i("ad-vv", "VivoNativeAgent loadAD adParam.getId:" + adParam.getId() + " -- adParam.getType:" + adParam.getType());
        final NativeAdParams.Builder builder = new NativeAdParams.Builder(adParam.getCode());
        // Each call builds a fresh SDK ad on the current activity. The result arrives in
        // NativeLoadListener, which is bound to this agent and this param.
        VivoNativeAd vivoNativeAd = new VivoNativeAd(CoreManager.getInstance().getActivity(), builder.build(), new NativeLoadListener(this,adParam));
        vivoNativeAd.loadAd();
    }

    public void removeAd(ADParam param) {
        // param must be non-null. The container is detached from its parent before the id is
        // cleared from all three maps.
        int id = param.getId();
        adDataMap.remove(id);
        paramMap.remove(id);
        //移除view
        UIConmentUtil.removeView(viewMap.get(id));
        viewMap.remove(id);
    }

    void attachNativeView(final ViewGroup view, List<View> viewlist, final ADParam adParam, ViewGroup.LayoutParams layoutParam, final NativeAdData nativeAdData) {
        // The data must hold the NativeResponse stored by NativeLoadListener.onADLoaded. If it is
        // null, the open fails and nothing is wrapped.
        final NativeResponse ad = (NativeResponse) nativeAdData.getData();
        if (ad == null) {
            adParam.openFail("-18", "NativeResponse is null", "", "");
            return;
        }
        activity = SDKManager.getInstance().getCurrentActivity();
        final VivoNativeAdContainer container = new VivoNativeAdContainer(CoreManager.getInstance().getApplication());
        ViewParent viewParent = view.getParent();
        // With a parent, the container takes the view's place and the view moves inside it.
        // Without one, the view's children move into the container and the container becomes a
        // child of the view.
        if (viewParent != null) {
            final ViewGroup parent = (ViewGroup) viewParent;
            // An explicit layoutParam wins. Otherwise the view's own params are used, so the
            // container fills the same slot the view held.
            ViewGroup.LayoutParams lp = layoutParam == null ? view.getLayoutParams() : layoutParam;
            // The view must leave its old parent before it is added to the container, because a
            // view that still has a parent cannot be added elsewhere.
            parent.removeView(view);
            parent.addView(container, lp);
            ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(view, vlp);
        } else {
            //准备装载viewgroup下所有子view的容器
            List<View> tempViews = new ArrayList<>();
            //准备装载viewgroup下所有子view的布局属性 (注意：这里，我们不能确保viewgroup的某个子view没有特殊的属性配置，比如一个textview,在父group中的layout_margin配置就不一样)
            List<ViewGroup.LayoutParams> tempLayoutParams = new ArrayList<>();
            //将view的子view 全部转移到容器中
            for (int i = 0; i < view.getChildCount(); i++) {
                //将所有子view转移到装载子view的容器
                tempViews.add(view.getChildAt(i));
                //将子view的布局配置（位置等） 转移到容器布局
                tempLayoutParams.add(view.getChildAt(i).getLayoutParams());
            }
            //遍历装载所有子view的容器，将所有子view的信息都转移到新的container内
            for (int i = 0; i < tempViews.size(); i++) {
                // Children were collected into a list first, since removing them while indexing
                // the live child list would shift the indexes and skip every other child. Each
                // move is wrapped so one failing child is logged and the rest still move.
                try {
                    View temp = tempViews.get(i);
                    //清除二者之间的关系，将子view 从原父容器中移除
                    view.removeView(temp);
                    //将指定子view 加到新的container中，并将原本跟该子view对应的布局配置信息，也添加到新的container中，以此做到所有子view的信息转移
                    container.addView(temp, tempLayoutParams.get(i));
                } catch (Exception ex) {
                    LogUtil.e("ad-vv", "VivoNativeAgent remove child error:" + ex.getMessage());
                }
            }
            FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            vlp.gravity = Gravity.CENTER;
            // The container, full width and centered, now holds what used to be the view's
            // children.
            view.addView(container, vlp);
        }
        // The container, not the caller's view, is recorded, so removeAd detaches the whole
        // wrapper.
        viewMap.put(adParam.getId(), container);
        // Video ads that have a media view also record the param and register the video view.
        // Every other case registers the container alone, as both arguments.
        if (nativeAdData.getRenderType() == "video") {
            final NativeVideoView videoView = (NativeVideoView) nativeAdData.getMediaView();
            if (videoView != null) {
                this.videoView = videoView;
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so the check runs
                        // once per attach. If the container has no children or lacks
                        // R.id.img_logo, isQQVideo keeps its earlier value.
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View qqIcon = container.findViewById(R.id.img_logo);
                        if (container.getChildCount() > 0 && qqIcon != null) {
                            View tencentView = container.getChildAt(0);
                            String className = tencentView.getClass().getName();
                            if (className.contains("qq")) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                paramMap.put(adParam.getId(), adParam);
                ad.registerView(container, container, videoView);
            } else {
                ad.registerView(container, container);
            }
        } else {
            ad.registerView(container, container);
        }
        // Show is reported here, right after registration, on every path except the null-response
        // return.
        adParam.onADShow();
    }

    public void resumeVideo() {
        if (videoView != null) {
            LogUtil.i("ad-vv", "VivoNativeAgent videoView onResume isQQVideo="+isQQVideo);
            // A Throwable from the player is caught so it cannot escape the lifecycle callback
            // that calls this method.
            try {
                //暂停
                if(!isQQVideo){
                    videoView.pause();
                }
                videoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            LogUtil.i("ad-vv", "VivoNativeAgent videoView onPause");
            videoView.pause();
        }
    }

    public Activity getActivity(){
        return activity;
    }

    /**
     * Returns the live map, not a copy. NativeCloseListener removes entries through it directly.
     */
    public SparseArray<View> getViewMap(){
        return  viewMap;
    }

    /**
     * Also live: NativeLoadListener puts entries and NativeCloseListener removes them through this
     * getter.
     */
    public SparseArray<NativeAdData> getDataMap(){
        return adDataMap;
    }
}
