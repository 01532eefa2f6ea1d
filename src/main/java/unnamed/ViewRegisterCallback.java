/*
 * Handles the view-binder registration callback for a loaded express ad, using the binder's layout
 * view as the parent. It shares the controller's last registered id with the container-based
 * callback, so whichever callback registers an id first lays it out, and a repeat for that id does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vimedia.ad.nat.NativeData;
import com.vimedia.ad.nat.ViewBinder;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

public class ViewRegisterCallback implements NativeData.RegisterViewListener {

    public final VivoNativeAdListener listener;
    public final VivoNativeExpressView view;

    public ViewRegisterCallback(VivoNativeAdListener listener,VivoNativeExpressView view){
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void registerAd(ViewBinder binder, List<View> clickGroup, FrameLayout.LayoutParams layParams) {
        if (listener.controller.lastRegisteredId != listener.param.getId()) {
            listener.controller.lastRegisteredId = listener.param.getId();
            listener.controller.setupLayout(this.view, (ViewGroup) binder.getLoayView(), listener.param);
        }
    }
}
