/*
 * Checks BannerAdManager against a fresh Host per test. A shown banner sits bottom-centre in the
 * "natBanner" layout and records its events in order; a close detaches its view, and destroyBanner
 * releases the ad. An empty position code is reported as an open failure. Each load drains the
 * main looper so its callbacks have run before the assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {
    private Host host;
    private final BannerAdManager banners = new BannerAdManager();

    @Before
    public void setUp() {
        host = new Host();
    }

    /**
     * Loads one banner for the given id and code into the host's container and drains the looper
     * so the load result is recorded.
     */
    private ADParam load(int id, String code) {
        ADParam param = new ADParam(id, code, "banner");
        banners.loadBanner(param, host.container);
        Host.idle();
        return param;
    }

    @Test
    public void bannerShowsAtTheBottomCentreIsClickedClosedAndDestroyed() {
        ADParam param = load(1, "banner");
        banners.markLoadSuccess(param);
        View view = banners.bannerViews.get(1);
        assertSame(SDKManager.getInstance().getLayout("natBanner"), view.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        UnifiedVivoBannerAd ad = banners.bannerAds.get(1);
        ad.listener.onAdClick();
        ad.listener.onAdClose();
        assertNull(view.getParent());
        // The events run from data loaded through show, open and load success to click and close;
        // the test later destroys the banner, which adds no event.
        assertEquals(Arrays.asList("onDataLoaded", "onADShow", "openSuccess", "loadSuccess", "onClicked", "closed"), param.events);
        banners.destroyBanner(param);
        assertTrue(ad.destroyed);
        assertEquals(0, banners.bannerAds.size());
    }

    @Test
    public void aCloseOnOneBannerResetsShownSoAnotherCloseKeepsItsViewUntilDestroyed() {
        load(1, "banner");
        ADParam second = load(2, "banner");
        banners.bannerAds.get(1).listener.onAdClose();
        View view = banners.bannerViews.get(2);
        banners.bannerAds.get(2).listener.onAdClose();
        assertSame(SDKManager.getInstance().getLayout("natBanner"), view.getParent());
        banners.destroyBanner(second);
        assertNull(view.getParent());
        assertNull(banners.bannerViews.get(2));
    }

    @Test
    public void loadFailureIsReportedAsAnOpenFailure() {
        ADParam param = load(1, "");
        // An empty position code yields a single openFail with codes -20 and 404 and the message,
        // and no load events before it.
        assertEquals(Arrays.asList("openFail[-20, , 404, no ad for an empty position code]"), param.events);
    }
}
