// Stand-in for the host ad framework's ADContainer: the activity an ad shows in; its ad views go
// to the host's layout named by their type ("splash", "natBanner", ...).
package com.vimedia.ad.common;

import android.app.Activity;
import android.view.View;

public class ADContainer {
    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addADView(View view, String type) {
        SDKManager.getInstance().addADView(view, type);
    }
}
