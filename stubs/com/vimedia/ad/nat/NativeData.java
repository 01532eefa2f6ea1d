// Stand-in for the host ad framework's NativeData: the listeners through which the host hands
// its view to an ad network for registration.
package com.vimedia.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class NativeData {

    public interface RegisterViewListener {
        void registerAd(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    public interface RegisterListener {
        void registerAd(ViewGroup parent, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }
}
