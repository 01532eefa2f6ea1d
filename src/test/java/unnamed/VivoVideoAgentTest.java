/*
 * Tests VivoVideoAgent's load, show and close of the SDK reward ad, whose listener and media
 * listener are fired by hand. Loaded ads are kept in videoAds by param id, and outcomes are read
 * from the ADParam's event list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.vimedia.ad.common.ADParam;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VivoVideoAgentTest {
    private Host host;
    private final VivoVideoAgent videos = new VivoVideoAgent();

    @Before
    public void setUp() {
        host = new Host();
    }

    private UnifiedVivoRewardVideoAd loadAndShow(ADParam param) {
        videos.loadVideoAd(param);
        Host.idle();
        // The ad is read from videoAds before showVideoAd, so the test keeps hold of it even after
        // the close empties the map.
        UnifiedVivoRewardVideoAd ad = videos.videoAds.get(param.getId());
        videos.showVideoAd(param, host.container);
        Host.idle();
        return ad;
    }

    @Test
    public void videoWatchedToTheRewardClosesAsAnOpenSuccess() {
        ADParam param = new ADParam(1, "reward", "video");
        UnifiedVivoRewardVideoAd ad = loadAndShow(param);
        // Only because onRewardVerify fires before the close does the close give openSuccess, and
        // the map must be empty afterwards.
        ad.listener.onAdClick();
        ad.listener.onRewardVerify();
        ad.listener.onAdClose();
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess", "onADShow", "onClicked", "openSuccess", "closed"), param.events);
        assertEquals(0, videos.videoAds.size());
    }

    @Test
    public void videoClosedBeforeTheRewardIsAnOpenFailure() {
        ADParam param = new ADParam(1, "reward", "video");
        // Closing with no reward must give openFail -17, "The video didn't finish", then closed.
        loadAndShow(param).listener.onAdClose();
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess", "onADShow", "openFail[-17, The video didn't finish, , ]", "closed"), param.events);
    }

    @Test
    public void videoErrorLoadFailureAndShowWithNothingLoaded() {
        ADParam broken = new ADParam(1, "reward", "video");
        // A video error's code and message must arrive as openFail -20 with "9 " (trailing space)
        // and "decoder".
        loadAndShow(broken).mediaListener.onVideoError(new VivoAdError(9, "decoder"));
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess", "onADShow", "openFail[-20, , 9 , decoder]", "closed"), broken.events);

        ADParam failed = new ADParam(2, "", "video");
        videos.loadVideoAd(failed);
        Host.idle();
        // After removeVideoAd, a show must give openFail -18, "UnifiedVivoRewardVideoAd is null",
        // followed by closed.
        videos.removeVideoAd(failed);
        videos.showVideoAd(failed, host.container);
        assertEquals(Arrays.asList("loadFail[-20, , 404, no ad for an empty position code]",
                "openFail[-18, UnifiedVivoRewardVideoAd is null, , ]", "closed"), failed.events);
    }
}
