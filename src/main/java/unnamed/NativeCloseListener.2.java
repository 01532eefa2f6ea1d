package unnamed;

import com.vimedia.ad.common.ADParam;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeCloseListener implements ADParam.NativeDataColseListener {

    public final VivoNativeAdListener listener;

    public NativeCloseListener(VivoNativeAdListener listener){
        this.listener = listener;
    }

    /**
     * Destroys and forgets this id's view. Clearing videoView stops pause and resume from reaching
     * a destroyed view.
     */
    @Override
    public void nativeClose() {
        VivoNativeExpressView nativeExpressView = (VivoNativeExpressView) VivoNativeAdController.getNativeViews(listener.controller).get(listener.param.getId());
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
        }
        VivoNativeAdController.getNativeViews(listener.controller).remove(listener.param.getId());
        VivoNativeAdController.setVideoView(listener.controller,null);
    }
}
