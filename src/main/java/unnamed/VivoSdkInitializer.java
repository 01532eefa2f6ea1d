/*
 * Lazily created singleton that starts the Vivo ad SDK at most once at a time. It sets the layout
 * flags and builds a config carrying the media id, then calls VivoAdManager.init. Success, or a
 * failure with code 402133, marks the SDK initialized, records the time and notifies the
 * registered callback. Any other failure clears initStarted, so a later init call can try again.
 * VivoSplashAgent reads the recorded time to delay its first splash.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.utils.LogUtil;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

public class VivoSdkInitializer {
    /**
     * Created on the first getInstance call; the null check is not synchronized.
     */
    public static VivoSdkInitializer instance;
    public boolean initStarted = false;
    public boolean initSuccess = false;
    public InitCallback callback;
    /**
     * Wall-clock milliseconds at successful initialization; stays 0 until then.
     */
    public long initTime;

    public interface InitCallback {
        /**
         * Called only if a callback is set before the SDK reports its result; a callback set later
         * gets no call.
         */
        public void onInitFinished();
    }

    public VivoSdkInitializer(){

    }

    public static VivoSdkInitializer getInstance(){
        if(instance == null){
            instance = new VivoSdkInitializer();
        }
        return instance;
    }

    public void init(final Application context,String appId){
        // Nothing happens when the context is null, the appId is null or shorter than two
        // characters, or an init is already running or done.
        if(!initStarted && context != null && appId != null && appId.length() >= 2) {
            initStarted = true;
            SDKManager.getInstance().setAutoHideFlag(true);
            SDKManager.getInstance().setVisibilityType(1);
            FPSetting.getInstance().init(context,"VivoOpenAdSDK", true);

            VAdConfig vAdConfig = new VAdConfig.Builder()
                    .setMediaId(appId)
                    .setDebug(false)
                    .setCustomController(new VCustomController() {})
                    .build();
            VivoAdManager.getInstance().init(context, vAdConfig, new VInitCallback() {
                @Override
                public void suceess() {
                    LogUtil.d("ad-vv", "suceess");
                    initSuccess = true;
                    initTime = System.currentTimeMillis();
                    if(callback!=null) {
                        callback.onInitFinished();
                    }
                }

                @Override
                public void failed(@NonNull VivoAdError vivoAdError) {
                    LogUtil.e("ad-vv","failed: "+vivoAdError.toString());
                    // This one error code takes the same path as success; every other code allows
                    // a retry.
                    if(vivoAdError.getCode() == 402133) {
                        initSuccess = true;
                        initTime = System.currentTimeMillis();
                        if(callback!=null) {
                            callback.onInitFinished();
                        }
                    } else {
                        initStarted = false;
                    }
                }
            });
            VOpenLog.setEnableLog(false);
            VivoAdManager.getInstance().repairNavigationBar(true);
        }
    }

    public boolean isInitSuccess()
    {
        return initSuccess;
    }
    
    public void setCallback(InitCallback callback) {
        this.callback = callback;
    }

    public long getInitTime() {
        return initTime;
    }
}
