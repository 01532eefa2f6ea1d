/*
 * Loads and shows vivo floating icon ads. loadIcon creates an SDK ad, registers it by id and
 * starts loading, and once onAdReady turns enabled off, later loadIcon calls only overwrite
 * pendingParam. showIcon reads a position from the param and shows the registered ad. onAdClose
 * leads to closeIcon, which destroys the ad, turns enabled back on and replays the last deferred
 * load. showPending decides whether an SDK failure is reported as a show failure or a load
 * failure.
 */
package unnamed;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

/**
 * Manages vivo floating icon ads per ADParam id; while an icon is ready or up, enabled is off and
 * a new load waits in pendingParam until that icon closes.
 */
public class FloatIconManager {

    //悬浮icon广告
    public SparseArray<UnifiedVivoFloatIconAd> iconAds = new SparseArray<>();
    /**
     * A single flag shared by all icons. It is set just before showAd and cleared on close or on
     * failure.
     */
    public boolean showPending;
    public boolean enabled = true;
    /**
     * Holds only the most recent deferred param, so each new deferral replaces the earlier one.
     */
    public ADParam pendingParam;

    /**
     * Needs a prior loadIcon for the same id. The checks run container, then activity, then ad,
     * and each failure reports "-10" with its own message.
     */
    public void showIcon(ADParam param, ADContainer adContainer) {
        UnifiedVivoFloatIconAd iconAd = iconAds.get(param.getId());

        if (adContainer == null) {
            param.openFail("-10", "container == null", "", "");
            return;
        }

        if (adContainer.getActivity() == null) {
            param.openFail("-10", "container.getActivity() == null", "", "");
            return;
        }

        if (iconAd == null) {
            param.openFail("-10", "iconAd == null", "", "");
            return;
        }

        // An empty value keeps the WRAP_CONTENT constant, and a value such as "120" parses to 120.
        // Non-numeric text makes Integer.parseInt throw a NumberFormatException that this method
        // does not catch.
        String widthStr = param.getValue("width");
        int width = WRAP_CONTENT;
        if (widthStr.length() > 0) {
            width = Integer.parseInt(widthStr);
        }
        String heightStr = param.getValue("height");
        int height = WRAP_CONTENT;
        if (heightStr.length() > 0) {
            height = Integer.parseInt(heightStr);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        // showAd takes leftMargin and topMargin as its coordinates, so x "0" and y "300" give
        // showAd(activity, 0, 300). When x is empty, the WRAP_CONTENT constant is passed on as it
        // is.
        String x = param.getValue("x");
        int leftMargin = WRAP_CONTENT;
        if (x.length() > 0) {
            leftMargin = Integer.parseInt(x);
        }
        String y = param.getValue("y");
        int topMargin = WRAP_CONTENT;
        if (y.length() > 0) {
            topMargin = Integer.parseInt(y);
        }
        layoutParams.setMargins(leftMargin, topMargin, MATCH_PARENT, MATCH_PARENT);
        LogUtil.i("ad-vv", "VivoIconAgent iconad open " + param.getType() + " ,x=" + leftMargin + ",y=" + topMargin + ",width=" + width + ",height=" + height);
        // Set before showAd, so a failure reported during the show takes the openFail branch.
        showPending = true;
        iconAd.showAd(adContainer.getActivity(), leftMargin, topMargin);
    }

    /**
     * Without a registered ad, this reports failure and leaves enabled and pendingParam unchanged.
     */
    public void closeIcon(ADParam param) {
        UnifiedVivoFloatIconAd iconAd = iconAds.get(param.getId());
        if (iconAd == null) {
            param.openFail("-10", "iconAd == null", "", "");
            return;
        }

        param.setStatusClosed();
        iconAd.destroy();
        iconAds.remove(param.getId());
        enabled = true;

        if (pendingParam != null) {
            // Clearing first means that if the replayed load defers a new param, that param is not
            // wiped afterwards.
            ADParam p = pendingParam;
            pendingParam = null;
            loadIcon(p);
        }
    }

    /**
     * The activity comes from CoreManager, not from a container, so loading needs no container.
     */
    public void loadIcon(ADParam param) {

        // Once any icon becomes ready, further loads wait until it closes.
        if (!enabled) {
            pendingParam = param;
            return;
        }

        AdParams adParams = new AdParams.Builder(param.getCode()).build();
        UnifiedVivoFloatIconAd iconAd = new UnifiedVivoFloatIconAd(CoreManager.getInstance().getActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                LogUtil.i("ad-vv", "VivoIconAgent Video load success.paramId=" + param.getId());
                // enabled flips only on ready, so loads started while an earlier one is still
                // loading are not deferred.
                enabled = false;

                param.onDataLoaded();
                param.setStatusLoadSuccess();
            }

            @Override
            public void onAdShow() {
                LogUtil.i("ad-vv", "VivoIconAgent iconad onAdShow");
                param.onADShow();
                param.openSuccess();
            }

            @Override
            public void onAdClick() {
                LogUtil.i("ad-vv", "VivoIconAgent iconad onAdClick");
                param.onClicked();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.i("ad-vv", "VivoIconAgent iconad onAdFailed code =" + vivoAdError.getCode() + " msg = " + vivoAdError.getMsg());
                // Removes the ad, so a later showIcon for this id fails with "iconAd == null".
                iconAds.remove(param.getId());
                if (showPending) {
                    showPending = false;
                    param.openFail(vivoAdError.getCode() + "", vivoAdError.getMsg());
                    param.setStatusClosed();
                } else {
                    param.setStatusLoadFail(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdClose() {
                LogUtil.i("ad-vv", "VivoIconAgent iconad onAdClose");
                // Cleared before closeIcon, which destroys this ad and may start the pending load.
                showPending = false;
                closeIcon(param);
            }
        });
        iconAds.put(param.getId(), iconAd);
        iconAd.loadAd();
    }

    /**
     * Leaves enabled and pendingParam as they are.
     */
    public void destroyAllIcons() {
        for (int i = 0; i < iconAds.size(); i++) {
            UnifiedVivoFloatIconAd iconAd = iconAds.valueAt(i);
            if (iconAd != null) {
                iconAd.destroy();
            }
        }

        iconAds.clear();
    }

    /**
     * Unlike closeIcon, this changes no status, does not reset enabled and does not replay
     * pendingParam.
     */
    public void destroyIcon(ADParam param) {
        UnifiedVivoFloatIconAd iconAd = iconAds.get(param.getId());
        if (iconAd != null) {
            iconAd.destroy();
            iconAds.remove(param.getId());
        }
    }
}
