/*
 * Handles the container-based registration callback for a loaded express ad. The first call for a
 * given ad id lays out the express view inside the supplied parent through the shared controller,
 * and a repeated call for that same id is skipped.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vimedia.ad.nat.NativeData;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

public class RegisterCallback implements NativeData.RegisterListener {

    public final VivoNativeAdListener listener;
    public final VivoNativeExpressView view;

    public RegisterCallback(VivoNativeAdListener listener,VivoNativeExpressView view){
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void registerAd(ViewGroup parent, List<View> clickGroup, FrameLayout.LayoutParams layParams) {
        if (listener.controller.lastRegisteredId != listener.param.getId()) {
            listener.controller.lastRegisteredId = listener.param.getId();
            listener.controller.setupLayout(this.view, parent, listener.param);
        }
    }
}
