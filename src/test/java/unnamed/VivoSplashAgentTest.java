/*
 * Exercises VivoSplashAgent.loadAd with the SDK splash ad's listener fired by hand. It checks the
 * host's "splash" layout from SDKManager and either the ADParam's event list or, for id -1, the
 * static splashEvents list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VivoSplashAgentTest {
    private Host host;
    private final VivoSplashAgent splashes = new VivoSplashAgent();
    private ViewGroup layout;

    @Before
    public void setUp() {
        host = new Host();
        layout = SDKManager.getInstance().getLayout("splash");
    }

    @Test
    public void splashShowsInTheSplashLayoutAndSkipClearsIt() {
        ADParam param = new ADParam(1, "splash", "splash");
        // After a click and then a skip, the layout must be empty. The events show onADShow both
        // before and after onDataLoaded and end with openSuccess and closed.
        splashes.loadAd("splash", param, host.container);
        Host.idle();
        assertEquals(1, layout.getChildCount());
        splashes.splashAd.listener.onAdClick();
        splashes.splashAd.listener.onAdSkip();
        assertEquals(0, layout.getChildCount());
        assertEquals(Arrays.asList("onADShow", "onDataLoaded", "onADShow", "onClicked", "openSuccess", "closed"), param.events);
    }

    @Test
    public void splashForIdMinusOneReportsThroughSplashTrackAndTimeOverClearsIt() {
        ADParam param = new ADParam(-1, "splash", "splash");
        // With id -1 and no container, the view is in the layout at once, before Host.idle(), and
        // is still splashView after it. onAdTimeOver must empty the layout.
        splashes.loadAd("splash", param, null);
        assertEquals(1, layout.getChildCount());
        Host.idle();
        assertEquals(splashes.splashView, layout.getChildAt(0));
        splashes.splashAd.listener.onAdTimeOver();
        assertEquals(0, layout.getChildCount());
        assertEquals(Arrays.asList("vivo LOADDATA splash", "vivo SELFSHOW splash", "vivo LOADSUCC splash", "vivo SHOW splash",
                "vivo CLOSE splash"), ADParam.splashEvents);
    }

    @Test
    public void failedSplashIsAnOpenFailureAndCloses() {
        ADParam param = new ADParam(1, "", "splash");
        // An empty code must come back as openFail with -20, 404 and the message, followed by
        // closed and an empty layout.
        splashes.loadAd("", param, host.container);
        Host.idle();
        assertEquals(Arrays.asList("onADShow", "openFail[-20, , 404, no ad for an empty position code]", "closed"), param.events);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void firstLoadWaitsUntilThreeSecondsAfterInit() {
        // With initTime set 1000 ms back, nothing is recorded after Host.idle(). The ad shows only
        // after 2000 ms more, three seconds after init.
        VivoSdkInitializer.getInstance().initTime = System.currentTimeMillis() - 1000;
        ADParam param = new ADParam(1, "splash", "splash");
        splashes.loadAd("splash", param, host.container);
        Host.idle();
        assertTrue(param.events.isEmpty());
        Host.idleFor(2000);
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void splashLoadsForAnAppWithALiteralLabel() {
        // An app whose label is a literal string must still get its splash into the layout.
        host.useLiteralAppLabel("Literal");
        splashes.loadAd("splash", new ADParam(1, "splash", "splash"), host.container);
        Host.idle();
        assertEquals(1, layout.getChildCount());
    }
}
