/*
 * Forwards a render request to NativeAgent.attachNativeView, passing the binder's layout view, the
 * load listener's param and the NativeAdData this instance was built with.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.NativeData;
import com.vimedia.ad.nat.ViewBinder;

import java.util.List;

public class NativeRegisterListener implements NativeData.RegisterViewListener {
    private final NativeLoadListener loadListener;

    public NativeRegisterListener(NativeLoadListener loadListener, NativeAdData adData){
        this.loadListener = loadListener;
        this.adData = adData;
    }

    private final NativeAdData adData;
    @Override
    public void registerAd(ViewBinder viewBinder, List<View> viewList, FrameLayout.LayoutParams layoutParams) {
        // The layout view is cast to ViewGroup, so a binder whose layout view is not a ViewGroup
        // throws ClassCastException.
        loadListener.agent.attachNativeView((ViewGroup) viewBinder.getLoayView(),viewList,loadListener.adParam,layoutParams,adData);
    }
}
