// Stand-in for the host ad framework's SDKManager: keeps the named ad layouts on the current
// activity and the ADParams by id.
package com.vimedia.ad.common;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vimedia.core.kinetic.api.CoreManager;

import java.util.HashMap;
import java.util.Map;

public class SDKManager {
    private static SDKManager instance;
    private final Map<String, FrameLayout> layouts = new HashMap<>();
    private final SparseArray<ADParam> params = new SparseArray<>();
    public boolean autoHide;
    public int visibilityType;

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /** Drops the layouts and params, for a new run of the host. */
    public static void reset() {
        instance = null;
    }

    public void setAutoHideFlag(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setVisibilityType(int visibilityType) {
        this.visibilityType = visibilityType;
    }

    public Application getApplication() {
        return CoreManager.getInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return CoreManager.getInstance().getActivity();
    }

    /** The layout of this name, laid full size over the current activity's content. */
    public ViewGroup getLayout(String name) {
        FrameLayout layout = layouts.get(name);
        Activity activity = getCurrentActivity();
        if (layout == null || layout.getContext() != activity) {
            layout = new FrameLayout(activity);
            activity.addContentView(layout, new ViewGroup.LayoutParams(-1, -1));
            layouts.put(name, layout);
        }
        return layout;
    }

    public void addADView(View view, String name) {
        getLayout(name).addView(view);
    }

    void putAdParam(ADParam param) {
        params.put(param.getId(), param);
    }

    public ADParam getAdParam(int id) {
        return params.get(id);
    }

    /** Closes the native ads of this position: their data is marked closed. */
    public void closeYuansAD(String positionName) {
        for (int i = 0; i < params.size(); i++) {
            if (positionName.equals(params.valueAt(i).getPositionName())) {
                params.valueAt(i).setNativeDataClosedStatus();
            }
        }
    }
}
