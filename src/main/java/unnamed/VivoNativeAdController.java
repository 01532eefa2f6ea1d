/*
 * Loads vivo native express ads, keeps the resulting views per ad id, sizes and lays them out when
 * the host registers them, and shows, closes and destroys the splash variant. loadAd may postpone
 * the first request. sendModelRequest builds the request from computeModelSize and hands the size
 * to a VivoNativeAdListener, which stores the view and size back into this controller's maps.
 * setupLayout is reached through the register callbacks or showSplash; it sizes the view and, once
 * the parent is measured, saves the measured width to preferences, where later computeModelSize
 * calls read it as the default width. Splash state lives in splashView, splashContainer and
 * skipTimer, all of which closeSplash clears.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.vivo.R;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.ui.DipUtils;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.DeviceUtil;
import com.vimedia.core.common.utils.HandlerUtil;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.common.utils.SPUtil;
import com.vimedia.core.common.utils.Size;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class VivoNativeAdController {

    /**
     * Loaded express views keyed by ad id. The listener fills it for non-splash ads and for splash
     * ads whose id is not -1, and destroyAd removes entries per id.
     */
    public SparseArray<VivoNativeExpressView> nativeViews = new SparseArray<>();
    /**
     * Splash view for the id -1 case; showSplash and destroyAd read this instead of nativeViews.
     */
    public VivoNativeExpressView splashView;
    /**
     * Countdown of the splash on screen, kept so that a new splash or closeSplash can cancel it.
     */
    public CountDownTimer skipTimer;
    public ViewGroup splashContainer;
    /**
     * Display size, read once in the constructor and used for default widths and for the banner
     * width.
     */
    public Size screenSize;
    /**
     * The view most recently passed to setupLayout; pauseVideo and resumeVideo act on it.
     */
    public VivoNativeExpressView videoView;

    /**
     * Requested pixel size per ad id. The listener stores it when the ad is ready, and setupLayout
     * reads it for the id it lays out.
     */
    public SparseArray<Size> adSizes = new SparseArray<>();
    /**
     * Cleared by the first loadAd call, so only that call can ever be postponed.
     */
    public boolean firstLoad = true;

    /**
     * Id of the last ad laid out by a register callback. Starting at -2 lets the first
     * registration of any id, -1 included, go through.
     */
    public int lastRegisteredId = -2;

    public VivoNativeAdController(){
        screenSize = DeviceUtil.getDisplaySize(CoreManager.getInstance().getApplication());
    }

    public void loadAd(final ADParam param) {
        LogUtil.i("ad-vv", "VivoNativeMAgent loadMsg adParam:" + param.getId());
        // The flag is cleared before the timing check, so a first call that falls outside the
        // window loads at once and is never postponed later.
        if (firstLoad) {
            LogUtil.d("ad-vv", "VivoNativeMAgent It's the first time to loadAD, delay 5s");
            firstLoad = false;
            long diff = System.currentTimeMillis() - VivoSdkInitializer.getInstance().getInitTime();
            // A load arriving inside this window is postponed so it runs 3000 ms after init. For
            // example, diff 1200 gives a 1800 ms delay.
            if (diff < 3 * 1000 && diff > 0) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("ad-vv", "VivoNativeMAgent 5s gone, loadVivoMsgPlaque");
                        sendModelRequest(param);
                    }
                }, 3000 - diff);
                return;
            }
        }
        sendModelRequest(param);
    }

    /**
     * Builds the request from computeModelSize. The pixel width is converted to dip and always
     * set, while the height is set only when it is positive. The listener receives the pixel size
     * so that it can store it for setupLayout.
     */
    private void sendModelRequest(final ADParam param) {
        LogUtil.i("ad-vv", "VivoNativeMAgent loadModelMsg code:" + param.getCode());

        AdParams.Builder builder = new AdParams.Builder(param.getCode());
        final Size size = this.computeModelSize(param);
        builder.setNativeExpressWidth(DipUtils.px2dip(CoreManager.getInstance().getApplication(), size.getWidth()));
        if (size.getHeight() > 0) {
            builder.setNativeExpressHegiht(DipUtils.px2dip(CoreManager.getInstance().getApplication(), size.getHeight()));
        }

        builder.setVideoPolicy(1);
        // The SDK is given the current activity, and results arrive on a new listener that holds
        // this controller, the param and the size.
        UnifiedVivoNativeExpressAd vivoNativeExpressAd = new UnifiedVivoNativeExpressAd(CoreManager.getInstance().getActivity(), builder.build(), new VivoNativeAdListener(this,param,size));

        vivoNativeExpressAd.loadAd();
    }

    /**
     * Sizes the view for its strategy, then waits for a measured parent before doing the plaque
     * tweaks and saving the width. For banner, the parent is resized to the stored height and to
     * 80% of the screen width, so a screen 1080 px wide gives 864. Every other strategy resizes
     * the ad view itself to the stored width and height.
     */
    void setupLayout(final VivoNativeExpressView view, final ViewGroup viewGroup, final ADParam param) {
        videoView = view;
        if (TextUtils.equals(param.getValue("strategyType"), "banner")){
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = this.adSizes.get(param.getId()).getHeight();
            layoutParams.width = screenSize.getWidth() * 8 / 10;
            viewGroup.setLayoutParams(layoutParams);
        }else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {

                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            layoutParams.width = this.adSizes.get(param.getId()).getWidth();
            layoutParams.height = this.adSizes.get(param.getId()).getHeight();
            view.setLayoutParams(layoutParams);
        }
        // Layout can pass before the parent has a size, so the listener stays attached until the
        // parent is both wider and taller than 1 px. It then removes itself, so the remaining
        // steps run once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    int height;
                    int width;
                    View par = (View) view.getParent();
                    if (par != null && par.getWidth() > 1 && par.getHeight() > 1) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        width = par.getWidth();
                        height = par.getHeight();
                        LogUtil.i("ad-vv", "VivoNativeMAgent register strategyType:" + param.getValue("strategyType") + " -- width:" + width + " -- height:" + height);
                    }else{
                        return;
                    }
                    // The plaque adjustments apply only when the express view has a child group
                    // that itself has a first child.
                    if (view.getChildCount() > 0) {
                        View child = view.getChildAt(0);
                        if (child != null && child instanceof ViewGroup && ((ViewGroup)child).getChildAt(0) != null) {
                            //最大宽度20dp
                            if (TextUtils.equals(param.getValue("strategyType"), "plaque")) {
                                RelativeLayout closeLayout = findCloseContainer(view);


                                if (closeLayout != null) {
                                    ViewGroup.LayoutParams vLayParams = closeLayout.getLayoutParams();
                                    if (vLayParams instanceof LinearLayout.LayoutParams) {
                                        LinearLayout.LayoutParams linearLayParams = (LinearLayout.LayoutParams) vLayParams;
                                        // Configured close size in dip, clamped to the range 10 to
                                        // 20, with 0 meaning 20. For example, 35 becomes 20, 6
                                        // becomes 10 and 14 stays 14.
                                        int closeViewSize = SDKManager.getInstance().getAdParam(param.getId()).getIntValue("closeViewSize");
                                        if (closeViewSize > 20 || closeViewSize == 0) {
                                            closeViewSize = 20;
                                        }
                                        if (closeViewSize < 10){
                                            closeViewSize = 10;
                                        }

                                        linearLayParams.height = linearLayParams.width = DipUtils.dip2px(CoreManager.getInstance().getApplication(), closeViewSize);
                                        LogUtil.d("ad-vv", "插屏样式关闭按钮 " + closeViewSize);
                                        linearLayParams.gravity = Gravity.CENTER_VERTICAL;
                                        // The right margin centres a smaller button within a 20
                                        // dip slot; a size of 14 gives (20-14)/2 = 3 dip.
                                        linearLayParams.rightMargin = DipUtils.dip2px(CoreManager.getInstance().getApplication(), (20 - closeViewSize) / 2);
                                    }
                                    closeLayout.setPadding(0,0,0,0);

                                    if (closeLayout.getChildCount() > 0) {
                                        // The first child of the close container has its params
                                        // cast to RelativeLayout params and is centred inside the
                                        // container.
                                        RelativeLayout.LayoutParams closeBtnParams = (RelativeLayout.LayoutParams) closeLayout.getChildAt(0).getLayoutParams();
                                        closeBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    }
                                }
                                int widthCfg = 0;
                                // computeModelSize throws when the width or height value is not a
                                // number; in that case the shorter screen side is used as the cap.
                                try {
                                    widthCfg = computeModelSize(param).getWidth();
                                } catch (Exception e) {
                                    widthCfg = Math.min(screenSize.getHeight(), screenSize.getWidth());
                                }
                                // A parent wider than the configured width caps the view's width,
                                // and the capped value is what gets saved.
                                if (width > widthCfg) {
                                    ViewGroup.LayoutParams lyParam = view.getLayoutParams();
                                    lyParam.width = widthCfg;
                                    view.setLayoutParams(lyParam);
                                    width = widthCfg;
                                }
                            }
                        }
                    }

                    // Saves the final width under the strategy type, so later requests of that
                    // type without both width and height start from it.
                    saveYuansWidth(param.getValue("strategyType"),width);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * A non-positive width is stored as 240. No strategy type is stored under "yuans", where
     * computeModelSize reads it.
     */
    void saveYuansWidth(String strategyType,int width){
        width = width <= 0 ? 240:width;
        SPUtil.setInt(TextUtils.isEmpty(strategyType) ? "yuans" : strategyType, "yuansWidth",width);
    }

    /**
     * Depth-first search for the first RelativeLayout whose content description is closeContainer.
     * A RelativeLayout without that description is not searched into, while other view groups are
     * searched recursively. Returns null when nothing matches.
     */
    RelativeLayout findCloseContainer(ViewGroup container) {
        RelativeLayout closeLayout = null;
        for(int i=0; i<container.getChildCount(); i++){
            View child = container.getChildAt(i);
            if (child instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) child;
                if (TextUtils.equals("closeContainer", relativeLayout.getContentDescription())) {
                    closeLayout = relativeLayout;
                    break;
                }
            }else if (child instanceof ViewGroup) {
                closeLayout = findCloseContainer((ViewGroup)child);
                if (closeLayout != null) {
                    break;
                }
            }
        }

        return closeLayout;
    }

    /**
     * Width and height from the param are used only when both are non-zero; otherwise values come
     * from preferences under the strategy type, with per-strategy fallbacks. On a 1080x2340
     * screen, a banner is 1080*19/20 = 1026 px wide and 100 dip high, a plaque is 1080 wide and
     * 1080*3/4 = 810 high, a splash takes the screen width, and other types take 240 dip. A
     * non-numeric width or height throws NumberFormatException.
     */
    Size computeModelSize(ADParam adParam) {
        String strategyType = adParam.getValue("strategyType");
        if (TextUtils.isEmpty(strategyType)) {
            strategyType = "yuans";
        }
        int w = !TextUtils.isEmpty(adParam.getValue("width")) ? Integer.parseInt(adParam.getValue("width")) : 0;
        int h = !TextUtils.isEmpty(adParam.getValue("height")) ? Integer.parseInt(adParam.getValue("height")) : 0;
        // A single given dimension is discarded here, because both values are replaced together.
        if (w == 0 || h == 0) {
            w = SPUtil.getInt(strategyType, "yuansWidth", 0);
            h = SPUtil.getInt(strategyType, "yuansHeight", 0);
            if (w == 0) {
                if (TextUtils.equals(strategyType, "banner")) {
                    w = Math.min(screenSize.getHeight(), screenSize.getWidth()) * 19 / 20;
                } else if (TextUtils.equals(strategyType, "plaque")) {
                    w = Math.min(screenSize.getHeight(), screenSize.getWidth());
                } else if (TextUtils.equals(strategyType, "splash")) {
                    w = screenSize.getWidth();
                } else {
                    w = DipUtils.dip2px(CoreManager.getInstance().getActivity(), 240);
                }
            }

            if (h == 0) {
                if (TextUtils.equals(strategyType, "banner")) {
                    h = DipUtils.dip2px(CoreManager.getInstance().getActivity(), 100);
                } else {
                    h = w * 3 / 4;
                }
            }
            // The chosen size is written back into the param as strings.
            adParam.setValue("yuanswidth", String.valueOf(w));
            adParam.setValue("yuansheight", String.valueOf(h));
        }
        Size size = new Size(w, h);
        LogUtil.i("ad-vv", "VivoNativeMAgent geModelSize strategyType:" + strategyType + " -- width:" + w + " -- height:" + h);
        return size;
    }


    /**
     * Shows a loaded express view inside an inflated splash layout with the app's name, version
     * and icon plus a skip label. Id -1 takes splashView, and other ids take their nativeViews
     * entry. Any earlier splash container is removed first. The view goes into the given container
     * or, when that is null, into the SDK's splash layout, and the countdown starts only after it
     * is added. Without a view, failure is reported by tracking for id -1 and by openFail for
     * other ids.
     */
    public void showSplash(ADParam param, ADContainer nativeContainer) {
        VivoNativeExpressView splashView = param.getId() == -1 ? this.splashView : this.nativeViews.get(param.getId());
        if (splashView != null) {
            Context mContext = CoreManager.getInstance().getApplication();
            if (splashContainer != null) {
                UIConmentUtil.removeView(splashContainer);
            }

            if (DeviceUtil.isScreanLandScape(mContext)) {
                splashContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.vivo_splash_land, null);
            } else {
                splashContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.vivo_splash, null);
            }
            FrameLayout mediaViewContainer = splashContainer.findViewById(R.id.fl_mediaViewContainer);
            TextView appName = splashContainer.findViewById(R.id.app_name);
            TextView appVersion = splashContainer.findViewById(R.id.app_version);
            ImageView appIcon = splashContainer.findViewById(R.id.app_icon);
            final TextView closeView = splashContainer.findViewById(R.id.close_view);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mediaViewContainer.addView(splashView,lp);

            // When the package info is missing, the name, version and icon are left as inflated.
            PackageManager pm = null;
            try {
                pm = mContext.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                appName.setText(pi.applicationInfo.loadLabel(pm));
                appVersion.setText(pi.versionName);
                Drawable drawable = pi.applicationInfo.loadIcon(pm);
                appIcon.setImageDrawable(drawable);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Tapping the skip label closes the splash at once, without waiting for the countdown.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSplash(param);
                }
            });

            // 4 s countdown ticking every 100 ms. The label shows seconds+1, so 3900 ms left reads
            // "4s". onFinish closes the splash; a countdown still running from an earlier splash is
            // cancelled first, so it cannot close this one.
            if (skipTimer != null) {
                skipTimer.cancel();
            }
            skipTimer = new CountDownTimer(4*1000,100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    if (closeView != null && seconds < 4) {
                        closeView.setVisibility(View.VISIBLE);
                        closeView.setText("跳过|" + (seconds + 1) + "s");
                    }
                }

                @Override
                public void onFinish() {
                    closeView.setText("跳过|0s");
                    closeSplash(param);
                }
            };

            // Id -1 is reported through the static splash tracker; other ids report self-show,
            // opening state and show on the param.
            if (param.getId() != -1) {
                param.onSelfShow();
                param.setStatusOpening();
                param.onADShow();
            } else {
                ADParam.splashTrack("vivo", ADParam.EVENTStatus.SELFSHOW,param.getCode());
            }

            // setupLayout marks this view as videoView and sizes it for the param's strategy
            // before the container is attached.
            setupLayout(splashView,splashContainer,param);
            ViewGroup.LayoutParams splashLayParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            splashContainer.setLayoutParams(splashLayParam);
            if (nativeContainer != null) {
                nativeContainer.addADView(splashContainer,"splash");
            } else {
                SDKManager.getInstance().addADView(splashContainer,"splash");
            }
            skipTimer.start();
        } else {
            if (param.getId() == -1) {
                ADParam.splashTrack("vivo",ADParam.EVENTStatus.LOADFAIL,param.getCode());
            } else {
                param.openFail("-19","VivoNativeExpressView is null","","");
            }
        }
    }

    /**
     * 销毁广告
     * @param adParam
     */
    public void destroyAd(ADParam adParam) {
        // For id -1, destroys the splash view and empties the SDK splash layout; for other ids,
        // destroys the cached view and drops it from the map. Nothing happens when no view is held
        // for the id.
        if (adParam.getId() == -1) {
            if (splashView != null) {
                splashView.destroy();
                splashView = null;
                splashContainer = null;
                SDKManager.getInstance().getLayout("splash").removeAllViews();
            }
        } else {
            VivoNativeExpressView nativeHolder = nativeViews.get(adParam.getId());
            if (nativeHolder != null) {
                nativeHolder.destroy();
                nativeViews.remove(adParam.getId());
            }
        }
    }

    /**
     * 暂停视频 */

    public void pauseVideo() {
        // Acts on the view last passed to setupLayout and does nothing before the first layout.
        if (videoView != null) {
            LogUtil.i("ad-vv", "VivoNativeMAgent videoView onPause");
            videoView.pause();
        }
    }

    /**
     * 继续激活 */

    public void resumeVideo() {
        if (videoView != null) {
            LogUtil.i("ad-vv", "VivoNativeMAgent onResume");
            // Any Throwable from the SDK resume is printed and not rethrown, so lifecycle callers
            // keep running.
            try {
                videoView.resume();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reached from the skip label, from the end of the countdown and from the listener's close for
     * splash ads. Cancelling the timer first stops onFinish from closing a second time. Id -1
     * sends load-success, show and close tracking under the param's adAgentName, while other ids
     * report openSuccess.
     */
    void closeSplash(ADParam adParam){
        if (skipTimer != null) {
            skipTimer.cancel();
        }

        if (adParam.getId() != -1) {
            adParam.openSuccess();
        } else {
            ADParam.splashTrack(adParam.getValue("adAgentName"), ADParam.EVENTStatus.LOADSUCC, adParam.getCode());
            ADParam.splashTrack(adParam.getValue("adAgentName"), ADParam.EVENTStatus.SHOW, adParam.getCode());
            ADParam.splashTrack(adParam.getValue("adAgentName"), ADParam.EVENTStatus.CLOSE, adParam.getCode());
        }
        // Destroys the cached splash view and clears the splash references so a later showSplash
        // builds a fresh container.
        UIConmentUtil.removeView(splashContainer);
        splashContainer = null;
        if (splashView != null) {
            splashView.destroy();
        }
        splashView = null;
        adParam.setNativeDataClosedStatus();
    }
}
