/*
 * Checks InterstitialAgent, one fresh Host per test. A "plaque" param loads a plain interstitial
 * and any other type loads a video one. Clicks, closes and video errors are recorded in order. A
 * failed, removed or already closed ad leaves nothing to show, which is recorded as an open
 * failure.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vimedia.ad.common.ADParam;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAgentTest {
    /**
     * The event recorded when showInterstitial finds no loaded ad for the param.
     */
    private static final String NOTHING_LOADED = "openFail[-18, UnifiedVivoInterstitialAd is null, , ]";
    private Host host;
    private final InterstitialAgent interstitials = new InterstitialAgent();

    @Before
    public void setUp() {
        host = new Host();
    }

    private UnifiedVivoInterstitialAd loadAndShow(ADParam param) {
        interstitials.loadInterstitial(param);
        Host.idle();
        interstitials.showInterstitial(param, host.container);
        Host.idle();
        // last is the ad created by this load, read before another load replaces it.
        return UnifiedVivoInterstitialAd.last;
    }

    @Test
    public void plaqueLoadsPlainShowsIsClickedAndCloses() {
        ADParam param = new ADParam(1, "plaque", "plaque");
        UnifiedVivoInterstitialAd ad = loadAndShow(param);
        assertFalse(ad.video);
        ad.listener.onAdClick();
        ad.listener.onAdClose();
        interstitials.showInterstitial(param, host.container);
        // onClicked is recorded before openSuccess. The later show records NOTHING_LOADED because
        // the closed ad is no longer held.
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess", "onADShow", "onClicked", "openSuccess", "closed", NOTHING_LOADED), param.events);
    }

    @Test
    public void anyOtherTypeLoadsAsVideoAndAVideoErrorClosesIt() {
        ADParam param = new ADParam(1, "video", "video");
        UnifiedVivoInterstitialAd ad = loadAndShow(param);
        assertTrue(ad.video);
        // A video error records openFail with an empty code field and the message, then closed;
        // the error's code 7 does not appear in the event.
        ad.mediaListener.onVideoError(new VivoAdError(7, "broken"));
        interstitials.showInterstitial(param, host.container);
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess", "onADShow", "openFail[, broken]", "closed", NOTHING_LOADED), param.events);
    }

    @Test
    public void failedOrRemovedAdsAreNotShown() {
        ADParam failed = new ADParam(1, "", "plaque");
        // An empty code fails the load with -20 and 404, so the show that follows finds nothing.
        loadAndShow(failed);
        assertEquals(Arrays.asList("loadFail[-20, , 404, no ad for an empty position code]", NOTHING_LOADED), failed.events);

        ADParam removed = new ADParam(2, "plaque", "plaque");
        interstitials.loadInterstitial(removed);
        Host.idle();
        // removeInterstitial drops the loaded ad, so the show records only NOTHING_LOADED after
        // the load events.
        interstitials.removeInterstitial(removed);
        interstitials.showInterstitial(removed, host.container);
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess", NOTHING_LOADED), removed.events);
    }
}
