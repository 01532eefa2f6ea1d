package unnamed;

import com.vimedia.ad.common.ADParam;

public class NativeCloseListener implements ADParam.NativeDataColseListener {
    private final NativeLoadListener loadListener;

    public NativeCloseListener(NativeLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void nativeClose() {
        try {
            // Errors are swallowed so that closing never throws back into the ADParam caller.
            loadListener.agent.getViewMap().remove(loadListener.adParam.getId());
            loadListener.agent.getDataMap().remove(loadListener.adParam.getId());
            loadListener.agent.closeVideo(loadListener.adParam);
        } catch (Throwable e) {
        }
    }
}
