// Stand-in for the host framework's CoreManager: holds the application, the current activity
// and the MMConfig.
package com.vimedia.core.kinetic.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.vimedia.core.kinetic.config.MMConfig;

public class CoreManager {
    private static final CoreManager instance = new CoreManager();
    private Application application;
    private Activity activity;
    private MMConfig mmConfig;

    public static CoreManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public MMConfig getMMConfig() {
        return mmConfig;
    }

    public void setMMConfig(MMConfig mmConfig) {
        this.mmConfig = mmConfig;
    }
}
