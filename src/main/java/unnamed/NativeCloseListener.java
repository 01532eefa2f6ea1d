/*
 * Close hook set on an ADParam, with two modes fixed by which constructor ran. The template mode
 * uses a VivoNativeAdListener and is handled by the documented branch. The self-rendered mode uses
 * a NativeLoadListener and clears that id from the agent's view and data maps, then closes the
 * current video.
 */
package unnamed;

import com.vimedia.ad.common.ADParam;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeCloseListener implements ADParam.NativeDataColseListener {
    /**
     * Exactly one of loadListener and listener is non-null, and nativeClose chooses its branch by
     * testing listener.
     */
    private final NativeLoadListener loadListener;

    public final VivoNativeAdListener listener;

    public NativeCloseListener(NativeLoadListener loadListener) {
        this.loadListener = loadListener;
        this.listener = null;
    }

    public NativeCloseListener(VivoNativeAdListener listener){
        this.listener = listener;
        this.loadListener = null;
    }

    /**
     * For a template ad, destroys and forgets this id's view. Clearing videoView stops pause and
     * resume from reaching a destroyed view.
     */
    @Override
    public void nativeClose() {
        if (listener != null) {
            VivoNativeExpressView nativeExpressView = listener.controller.nativeViews.get(listener.param.getId());
            if (nativeExpressView != null) {
                nativeExpressView.destroy();
            }
            listener.controller.nativeViews.remove(listener.param.getId());
            listener.controller.videoView = null;
            return;
        }
        try {
            // Unlike removeAd, this leaves the container in its parent and leaves paramMap
            // untouched. Any Throwable is swallowed, so a close never throws back to the caller.
            loadListener.agent.getViewMap().remove(loadListener.adParam.getId());
            loadListener.agent.getDataMap().remove(loadListener.adParam.getId());
            loadListener.agent.closeVideo(loadListener.adParam);
        } catch (Throwable e) {
        }
    }
}
