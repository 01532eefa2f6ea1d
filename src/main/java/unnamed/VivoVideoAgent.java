/*
 * Loads and shows Vivo rewarded video ads keyed by ADParam id. loadVideoAd creates an ad, stores
 * it in videoAds and reports load results to the param. showVideoAd looks the ad up by id and
 * shows it in the container's activity. rewardVerified is reset on each show and set by the reward
 * callback; on close, onVideoClosed uses it to give the param either openSuccess or a -17 failure.
 */
package unnamed;

import android.util.SparseArray;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.utils.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class VivoVideoAgent {


    /**
     * Holds one ad per param id: loading again with the same id replaces the entry, and closing or
     * removeVideoAd deletes it.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> videoAds = new SparseArray<UnifiedVivoRewardVideoAd>();

    public VivoVideoAgent() {

    }
    /**
     * A single flag shared by every ad in this agent, so it tracks only one showing at a time.
     */
    public boolean rewardVerified = false;
    public void showVideoAd(final ADParam adParam, final ADContainer container) {
        // Reset at each show so a reward from an earlier video cannot carry over.
        rewardVerified = false;
        LogUtil.d("ad-vv", "VivoVideoAgent Open newVideo .paramId="+adParam.getId());
        // Only an ad loaded with this same id is found; without one, the param fails with -18 and
        // is closed.
        UnifiedVivoRewardVideoAd videoAd = videoAds.get(adParam.getId());
        if(videoAd != null) {
            videoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    LogUtil.i("ad-vv", "VivoVideoAgent NewVideo onVideoStart");
                }

                @Override
                public void onVideoPlay() {
                    LogUtil.i("ad-vv","VivoVideoAgent NewVideo onVideoPlay....");
                }

                @Override
                public void onVideoPause() {
                    LogUtil.i("ad-vv","VivoVideoAgent NewVideo onVideoPause....");
                }

                @Override
                public void onVideoError(VivoAdError error) {
                    LogUtil.i("ad-vv","VivoVideoAgent NewVideo onVideoError:"+error.toString());
                    // A playback error fails and closes the param but leaves the ad in videoAds.
                    adParam.openFail("-20", "",error.getCode()+" ",error.getMsg());
                    adParam.setStatusClosed();
                }
                @Override
                public void onVideoCompletion() {
                    LogUtil.i("ad-vv","VivoVideoAgent NewVideo onVideoCompletion");
                    LogUtil.i("ad-vv","VivoVideoAgent Video completed.paramId="+adParam.getId());
                }

                @Override
                public void onVideoCached() {
                }
            });

            videoAd.showAd(container.getActivity());
        } else {
            adParam.openFail("-18", "UnifiedVivoRewardVideoAd is null", "", "");
            adParam.setStatusClosed();
        }
    }

    public void loadVideoAd(final ADParam adParam) {
        AdParams.Builder builder = new AdParams.Builder(adParam.getCode());
        // The ad is built on the application context; an activity is supplied only at show time.
        UnifiedVivoRewardVideoAd videoAd = new UnifiedVivoRewardVideoAd(SDKManager.getInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdClose() {
                LogUtil.i("ad-vv","VivoVideoAgent NewVideo onAdClose");
                onVideoClosed(adParam);
            }

            @Override
            public void onAdShow() {
                LogUtil.i("ad-vv","VivoVideoAgent NewVideo onAdShow");
                adParam.onADShow();
            }

            @Override
            public void onAdReady() {
                LogUtil.i("ad-vv","VivoVideoAgent NewVideo load success.paramId="+adParam.getId());
                adParam.onDataLoaded();
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUtil.i("ad-vv","VivoVideoAgent NewVideo load fail:"+error.getCode()+" "+error.getMsg());
                adParam.setStatusLoadFail("-20", "",error.getCode()+"",error.getMsg());
            }

            @Override
            public void onRewardVerify() {
                // This is the only place the flag is set, so only this callback can turn the close
                // into a success.
                rewardVerified = true;
            }

            @Override
            public void onAdClick() {
                LogUtil.i("ad-vv", "VivoVideoAgent NewVideo onAdClick");
                adParam.onClicked();
            }
        });
        videoAds.put(adParam.getId(), videoAd);
        videoAd.loadAd();
    }

    public void onVideoClosed(ADParam adParam) {
        // Example: if the reward callback fired before the user closed the video, the param gets
        // openSuccess; closing earlier gives openFail "-17".
        if(rewardVerified) {
            adParam.openSuccess();
        } else {
            adParam.openFail("-17","The video didn't finish","","");
        }
        adParam.setStatusClosed();
        videoAds.remove(adParam.getId());
    }
    public void removeVideoAd(ADParam adParam) {
        videoAds.remove(adParam.getId());
    }

    /**
     * Always returns false.
     */
    public boolean isRewardEnabled() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
