/*
 * Loads and shows Vivo unified splash ads on two paths. One path serves an ADParam with a real id
 * and draws into an ADContainer. The other, for a param with id -1, is a standalone launch splash
 * drawn in SDKManager's "splash" layout and reported through ADParam.splashTrack. loadAd may delay
 * the first load until three seconds after SDK initialization. loadSplashAd then builds the
 * request and registers callbacks: a ready ad gets shown, while failure, skip and countdown end
 * all run goToNextActivity, which reports the close and empties the splash layout.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.HandlerUtil;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vimedia.core.kinetic.config.ConfigVigame;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class VivoSplashAgent {

    /**
     * View for the standalone path; goToNextActivity clears it whenever a splash closes.
     */
    public View splashView;

    public UnifiedVivoSplashAd splashAd;
    public boolean firstLoad = true;

    /**
     * Maps param id to the view received in onAdReady; goToNextActivity removes the entry when
     * that ad closes.
     */
    public SparseArray<View> viewCache = new SparseArray<>();

    public VivoSplashAgent() {

    }


    private void loadSplashAd(Activity activity,final String adCode, final ADParam adParam, final ADContainer container){
        // A real param reports show at once; otherwise a placeholder from ConfigVigame fills the
        // splash layout until the ad view arrives.
        if (adParam!=null&&adParam.getId() != -1) {
            adParam.onADShow();
        } else {
            View tmpView = ConfigVigame.getInstance().createSplashView(
                    activity, ConfigVigame.getInstance().isBlackFirst());
            SDKManager.getInstance().getLayout("splash")
                    .addView(tmpView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LogUtil.d( "ad-vv", "VivoSplashAgent --  splash load adid=" + adParam.getId());
        AdParams.Builder builder = new AdParams.Builder(adCode);
        // The SDK gets 3000 ms to fetch the ad.
        builder.setFetchTimeout(3000);
        try {
            // App label and version name are added to the request; if the package lookup fails,
            // the request still goes out without them.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            builder.setAppTitle(packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString());
            builder.setAppDesc(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Orientation 2 is sent for landscape and 1 for portrait, following the activity's
        // orientation at load time.
        if (!UIConmentUtil.isScreenPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }

        splashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                LogUtil.d("ad-vv", "VivoSplashAgent --  splash onAdReady");
                // A real param caches the view by id, reports data loaded, and puts the view into
                // its container.
                if (adParam!=null&&adParam.getId() != -1) {
                    viewCache.put(adParam.getId(),view);
                    adParam.onDataLoaded();
                    showSplashView(view,adParam,container);
                } else {
                    // On the standalone path the view is kept in splashView, which showSplashView
                    // adds to the splash layout because no container is passed.
                    splashView = view;
                    ADParam.splashTrack("vivo",
                            ADParam.EVENTStatus.LOADDATA, adCode);
                    showSplashView(view,adParam,null);
                }

            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUtil.d("ad-vv", "VivoSplashAgent --  splash onAdFailed -- code="
                        + error.getCode() + " msg=" + error.getMsg());
                if (adParam != null&&adParam.getId() != -1) {
                    adParam.openFail("-20", "",error.getCode()+"",error.getMsg());
                } else {
                    ADParam.splashTrack("vivo",
                            ADParam.EVENTStatus.LOADFAIL, adCode);
                }
                // A failed load still runs the close path, so the placeholder is removed and the
                // flow moves on.
                goToNextActivity(adCode,adParam);
            }

            @Override
            public void onAdShow() {
                LogUtil.d("ad-vv", "VivoSplashAgent --  splash onAdShow");
                if (adParam!=null&&adParam.getId() != -1) {
                    adParam.onADShow();
                } else {
                    ADParam.splashTrack("vivo",
                            ADParam.EVENTStatus.SELFSHOW, adCode);
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.d("ad-vv", "VivoSplashAgent --  splash onADClicked");
                if (adParam!=null&&adParam.getId() != -1) {
                    adParam.onClicked();
                } else {
                    ADParam.splashTrack("vivo",
                            ADParam.EVENTStatus.CLICKED, adCode);
                }
            }

            // A skip and a finished countdown (onAdTimeOver below) both count as a successful
            // open; the standalone path records load success and show together at this point.
            @Override
            public void onAdSkip() {
                LogUtil.d("ad-vv", "VivoSplashAgent --  splash onAdSkip");
                if (adParam!=null&&adParam.getId() != -1) {
                    adParam.openSuccess();
                } else {
                    ADParam.splashTrack("vivo",
                            ADParam.EVENTStatus.LOADSUCC, adCode);
                    ADParam.splashTrack("vivo",
                            ADParam.EVENTStatus.SHOW, adCode);
                }
                goToNextActivity(adCode,adParam);
            }

            @Override
            public void onAdTimeOver() {
                LogUtil.d("ad-vv", "VivoSplashAgent --  splash onAdTimeOver");
                if (adParam!=null&&adParam.getId() != -1) {
                    adParam.openSuccess();
                } else {
                    ADParam.splashTrack("vivo",
                            ADParam.EVENTStatus.LOADSUCC, adCode);
                    ADParam.splashTrack("vivo",
                            ADParam.EVENTStatus.SHOW, adCode);
                }
                goToNextActivity(adCode,adParam);
            }
        },builder.build());

        splashAd.loadAd();
    }

    private void showSplashView(View view,ADParam adParam, ADContainer container){
        LogUtil.i("ad-vv", "VivoSplashAgent --  -- openad adid：" + adParam.getId());
        // The placeholder or any earlier splash view is removed before the new view is attached.
        SDKManager.getInstance().getLayout("splash")
                .removeAllViews();
        // With a container, the view goes into the container and the splash layout stays empty.
        if (adParam!=null && container!=null) {
            container.addADView(view, "splash");
        } else if (splashView != null) {
            try {
                SDKManager
                        .getInstance()
                        .getLayout("splash")
                        .addView(
                                splashView,
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.i("ad-vv", "VivoSplashAgent --  -- openad adview is null");
        }
    }

    private void goToNextActivity(String adCode ,ADParam param) {
        LogUtil.d("ad-vv", "VivoSplashAgent --  splash toNextActivity");

        if (param != null&&param.getId() != -1) {
            // The cached view is taken out of viewCache, and splashView is cleared at the end, so
            // this agent holds no ad view after the close.
            splashView = viewCache.get(param.getId());
            viewCache.remove(param.getId());
            param.setStatusClosed();
        } else {
            ADParam.splashTrack("vivo",
                    ADParam.EVENTStatus.CLOSE, adCode);
        }

        SDKManager.getInstance().getLayout("splash")
                .removeAllViews();
        splashView = null;
    }

    public void loadAd(final String adCode ,final ADParam adParam, final ADContainer container) {
        // Only the very first call can be delayed; every later call loads at once.
        if (firstLoad) {
            LogUtil.d("ad-vv", "VivoSplashAgent --  It's the first time to loadAD, delay 3s");
            firstLoad = false;
            // Example: init at t=10000 and a first call at t=11200 give time=1200, so the load
            // runs 1800 ms later. With time at 3000 or more, or no init (initTime 0, making time
            // huge), it loads immediately.
            long time = System.currentTimeMillis() - VivoSdkInitializer.getInstance().getInitTime();
            if (time < 3 * 1000 && time > 0)
            {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("ad-vv", "VivoSplashAgent --  5s gone, loadVivoMsgPlaque");
                        // The activity is looked up when the delayed task runs, not when loadAd
                        // was called.
                        loadSplashAd(CoreManager.getInstance().getActivity(),adCode,adParam,container);
                    }
                }, 3000 - time);
                return;
            }
        }
        loadSplashAd(CoreManager.getInstance().getActivity(),adCode,adParam, container);
    }

    /**
     * onAdFinished, onResume and onPause do nothing.
     */
    public void onAdFinished(ADParam param) {

    }

    public void onResume() {
    }

    public void onPause() {

    }
}
