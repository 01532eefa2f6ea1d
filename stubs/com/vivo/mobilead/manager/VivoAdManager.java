// Stand-in for the vivo ad SDK's VivoAdManager: init answers success on the main looper.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.StandIn;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();
    public VAdConfig config;
    public boolean repairNavigationBar;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, VAdConfig config, final VInitCallback callback) {
        this.config = config;
        StandIn.answer(new Runnable() {
            @Override
            public void run() {
                callback.suceess();
            }
        });
    }

    public void repairNavigationBar(boolean repair) {
        repairNavigationBar = repair;
    }
}
