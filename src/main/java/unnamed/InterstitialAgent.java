/*
 * Loads and shows interstitial ads through the ad SDK, one SDK ad object per ADParam id.
 * loadInterstitial builds the ad, attaches listeners that turn SDK events into ADParam status
 * calls, stores the ad in adMap and starts loading. showInterstitial later finds it by the same id
 * and shows it. The entry is removed on close, load failure, video error or removeInterstitial.
 * Showing an id that was never loaded, or was already removed, reports openFail instead.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class InterstitialAgent {
    /**
     * Keyed by ADParam id. A second load with the same id overwrites the earlier ad object, so
     * show only reaches the most recent one.
     */
    private SparseArray<UnifiedVivoInterstitialAd> adMap = new SparseArray<>();

    /**
     * 在广告关闭时，调用接口，传入当前关闭广告的对应ADParam
     *
     * @param adParam
     */
    public void closeInterstitial(ADParam adParam) {
        if (adParam != null) {
            // Reports a successful open before marking the param closed, so a close always ends
            // with both calls made in this order.
            adParam.openSuccess();
            adParam.setStatusClosed();
            // After removal a show for this id fails with "-18" until the ad is loaded again.
            adMap.remove(adParam.getId());
        }
    }

    public void loadInterstitial(final ADParam adParam) {
        // adParam must be non-null here: it is dereferenced before any of the null checks inside
        // the callbacks.
        String codeId = adParam.getCode();
        AdParams.Builder builder = new AdParams.Builder(codeId);

        // The SDK ad is built on the activity CoreManager holds at load time, and every callback
        // below captures this adParam.
        final UnifiedVivoInterstitialAd mVivoInterstitialAd = new UnifiedVivoInterstitialAd(CoreManager.getInstance().getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                LogUtil.i("ad-vv", "VivoPlaqueAgent loadIntersitial onAdReady");
                if (adParam != null) {
                    // Marking data loaded and load success is what lets the caller go on to call
                    // showInterstitial for this id.
                    adParam.onDataLoaded();
                    adParam.setStatusLoadSuccess();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.i("ad-vv", "VivoPlaqueAgent loadIntersitial onAdClick");
                if (adParam != null) {
                    adParam.onClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogUtil.i("ad-vv", "VivoPlaqueAgent loadIntersitial onAdClose");
                if (adParam != null) {
                    // Shares close handling with external callers, so an SDK close and a manual
                    // close leave the same state.
                    closeInterstitial(adParam);
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.i("ad-vv", "VivoPlaqueAgent loadIntersitial onAdReady");
                if (adParam != null) {
                    adParam.onADShow();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.i("ad-vv", "VivoPlaqueAgent loadIntersitial onAdFailed:" + vivoAdError.toString());
                if (adParam != null) {
                    // The fixed code "-20" goes first and the SDK error code is turned into text
                    // through string concatenation, alongside the SDK message.
                    adParam.setStatusLoadFail("-20", "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                    // Drops the failed ad so a later show reports "-18" instead of using it.
                    adMap.remove(adParam.getId());
                }
            }
        });
        // Only onVideoError changes state. The other media events are logged only.
        mVivoInterstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                LogUtil.d("ad-vv", "VivoPlaqueAgentopenIntersitial onVideoStart");
            }

            @Override
            public void onVideoPause() {
                LogUtil.d("ad-vv", "VivoPlaqueAgentopenIntersitial onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                LogUtil.d("ad-vv", "VivoPlaqueAgentopenIntersitial onVideoPlay");
            }

            @Override
            public void onVideoCompletion() {
                LogUtil.d("ad-vv", "VivoPlaqueAgentopenIntersitial onVideoCompletion");
            }

            @Override
            public void onVideoError(VivoAdError adError) {
                LogUtil.d("ad-vv", "VivoPlaqueAgentopenIntersitial onVideoError code:" + adError.getCode() + " msg:" + adError.getMsg());
                if (adParam != null) {
                    // A playback error counts as a failed open, then the param is closed and the
                    // ad forgotten, the same cleanup a close does but without openSuccess.
                    adParam.openFail("", adError.getMsg());
                    adParam.setStatusClosed();
                    adMap.remove(adParam.getId());
                }
            }

            @Override
            public void onVideoCached() {
                LogUtil.d("ad-vv", "VivoPlaqueAgentopenIntersitial onVideoCached");
            }
        });

        // Stored before loading starts, so a failure callback removes an entry that already exists
        // and cannot leave a failed ad behind.
        adMap.put(adParam.getId(), mVivoInterstitialAd);
        // The type "plaque" uses the plain load path and every other type uses the video path.
        // showInterstitial must choose the same way for the same param.
        if (TextUtils.equals(adParam.getType(), "plaque")) {
            mVivoInterstitialAd.loadAd();
        } else {
            mVivoInterstitialAd.loadVideoAd();
        }
    }

    public void showInterstitial(ADParam adParam, ADContainer adContainer) {
        LogUtil.d("ad-vv", "VivoPlaqueAgentopenIntersitial .paramId=" + adParam.getId());

        // Returns null if the id was never loaded or was removed by a close, a failure, a video
        // error or removeInterstitial.
        UnifiedVivoInterstitialAd mVivoInterstitialAd = adMap.get(adParam.getId());
        if (mVivoInterstitialAd != null) {
            if (TextUtils.equals(adParam.getType(), "plaque")) {
                mVivoInterstitialAd.showAd();
            } else {
                // The video path needs an activity from the container, so adContainer must be
                // non-null for any type other than "plaque".
                mVivoInterstitialAd.showVideoAd(adContainer.getActivity());
            }
        } else if (adParam != null) {
            adParam.openFail("-18", "UnifiedVivoInterstitialAd is null", "", "");
        }
    }

    public void removeInterstitial(ADParam adParam) {
        if (adParam != null) {
            // Unlike closeInterstitial, this forgets the ad without reporting any status to the
            // param.
            adMap.remove(adParam.getId());
        }
    }
}
