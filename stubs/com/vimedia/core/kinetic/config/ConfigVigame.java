// Stand-in for the host framework's ConfigVigame: the plain view the host shows while a splash
// ad loads.
package com.vimedia.core.kinetic.config;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class ConfigVigame {
    private static final ConfigVigame instance = new ConfigVigame();
    public boolean blackFirst;

    public static ConfigVigame getInstance() {
        return instance;
    }

    public boolean isBlackFirst() {
        return blackFirst;
    }

    public View createSplashView(Activity activity, boolean black) {
        View view = new View(activity);
        view.setBackgroundColor(black ? Color.BLACK : Color.WHITE);
        return view;
    }
}
