/*
 * Loads vivo banner ads and tracks each one by its ADParam id in two maps: bannerAds holds the SDK
 * ad object and bannerViews holds the view it delivers. loadBanner registers a listener. When the
 * ad is ready, the listener stores the view, reshapes its nested layout and adds it
 * bottom-centered to the container. It forwards show, click and failure events to the param. The
 * shared shown flag decides whether an SDK close removes the view, and destroyBanner clears both
 * maps.
 */
package unnamed;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.LogUtil;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerAdManager {

    //banner广告
    public SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    /**
     * An entry exists only between onAdReady and closeBanner or destroyBanner, and a non-null
     * entry is the test used by onAdClose and closeBanner.
     */
    public SparseArray<View> bannerViews = new SparseArray<>();
    /**
     * One flag for all banner ids, not one per id. onAdShow sets it and closeBanner clears it,
     * even when closeBanner found no view to remove.
     */
    public boolean shown;

    /**
     * The ad is put in bannerAds before loadAd, so destroyBanner can reach it while the load is
     * still running. Ads built here refresh every 30 seconds.
     */
    public void loadBanner(ADParam param, ADContainer adContainer) {
        AdParams adParams = new AdParams.Builder(param.getCode())
                .setRefreshIntervalSeconds(30)
                .build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(adContainer.getActivity(), adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                LogUtil.i("ad-vv", "VivoAgent Banner load success");
                // The view is stored and the load reported as successful before the container is
                // touched, so a failure in the layout changes below does not undo the load.
                bannerViews.put(param.getId(), view);
                param.onDataLoaded();
                // 容器不为空的时候才添加view显示出来
                if (adContainer != null) {
                    //调整banner容器的大小
                    try {
                        // Walks an assumed RelativeLayout > FrameLayout > FrameLayout >
                        // FrameLayout > LinearLayout chain. A missing child gives null and then a
                        // NullPointerException, and another view type gives a ClassCastException.
                        // Both are caught below, so the view is still added, just unadjusted.
                        if (view instanceof RelativeLayout) {
                            RelativeLayout relativeLayout = (RelativeLayout) view;
                            FrameLayout layout1 = (FrameLayout) relativeLayout.getChildAt(0);
                            FrameLayout layout2 = (FrameLayout) layout1.getChildAt(0);
                            FrameLayout layout3 = (FrameLayout) layout2.getChildAt(0);
                            LinearLayout l = null;
                            if (layout3.getChildAt(0) instanceof LinearLayout) {
                                l = (LinearLayout) layout3.getChildAt(0);
                            }
                            //调整下样式大小，icon和文本和关闭按钮调整下位置
                            if (l instanceof LinearLayout) {
                                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) l.getLayoutParams();
                                layout1.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                layout2.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                layout3.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                layout3.setPadding(layout3.getPaddingLeft(), layout3.getPaddingTop(), layout3.getPaddingRight(), 0);
                                lp1.gravity = Gravity.BOTTOM;
                                lp1.bottomMargin = 0;
                                l.setPadding(l.getPaddingLeft(), l.getPaddingTop(), l.getPaddingRight(), 10);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Replaces whatever layout params the SDK view had with wrap-content size at
                    // bottom center.
                    FrameLayout.LayoutParams adViewLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    adViewLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    view.setLayoutParams(adViewLP);

                    adContainer.addADView(view, "natBanner");
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.i("ad-vv", "VivoAgent banner opened");
                shown = true;
                if (param != null) {
                    param.onADShow();
                    param.openSuccess();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.i("ad-vv", "VivoAgent banner load fail::" + vivoAdError);
                if (param != null) {
                    // The SDK's numeric error code is turned into a string by concatenation before
                    // being passed on.
                    param.openFail("-20", "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.i("ad-vv", "VivoAgent Banner clicked");
                if (param != null) {
                    param.onClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogUtil.i("ad-vv", "VivoAgent Banner closed");
                // A close reported by the SDK removes the view only if it is still tracked and
                // shown is set. A close arriving before any onAdShow does nothing.
                if (bannerViews.get(param.getId()) != null) {
                    if (shown) {
                        closeBanner(param);
                    }
                }
            }
        });
        bannerAds.put(param.getId(), bannerAd);

        bannerAd.loadAd();
    }

    /**
     * Only changes the param's status and leaves both maps untouched.
     */
    public void markLoadSuccess(ADParam param) {
        param.setStatusLoadSuccess();
    }

    /**
     * Removes the view from its parent and from bannerViews, but keeps the SDK ad in bannerAds.
     * Only destroyBanner destroys that ad.
     */
    public void closeBanner(ADParam param) {
        if (bannerViews.get(param.getId()) != null) {
            View view = bannerViews.get(param.getId());
            bannerViews.remove(param.getId());
            UIConmentUtil.removeView(view);
            if (param != null) {
                param.setStatusClosed();
            }
        }

        shown = false;
    }

    /**
     * Either entry may be missing, and each step skips a null. Both map entries are removed
     * afterwards in every case.
     */
    public void destroyBanner(ADParam param) {
        int id = param.getId();
        UnifiedVivoBannerAd bannerAd = bannerAds.get(id);
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        View view = bannerViews.get(id);
        if(view != null) {
            UIConmentUtil.removeView(view);
        }

        bannerAds.remove(id);
        bannerViews.remove(id);
    }
}
