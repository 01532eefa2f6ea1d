// Stand-in for the vivo ad SDK's FPSetting: keeps the settings name it is started with.
package com.vivo.mobilead.manager;

import android.content.Context;

public class FPSetting {
    private static final FPSetting instance = new FPSetting();
    public String name;

    public static FPSetting getInstance() {
        return instance;
    }

    public void init(Context context, String name, boolean enabled) {
        this.name = name;
    }
}
