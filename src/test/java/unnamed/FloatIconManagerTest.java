/*
 * Checks FloatIconManager's load, show, close and destroy paths, one fresh Host per test. A second
 * icon loaded while one is shown is held in pendingParam and loads only after the shown icon
 * closes. A failure before show is recorded as a load failure; one after show is recorded as an
 * open failure followed by a close.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.vimedia.ad.common.ADParam;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FloatIconManagerTest {
    private Host host;
    private final FloatIconManager icons = new FloatIconManager();

    @Before
    public void setUp() {
        host = new Host();
    }

    @Test
    public void iconShowsAtItsPlaceClosesAndThenTheQueuedLoadRuns() {
        ADParam icon = new ADParam(1, "icon", "icon");
        icon.setValue("x", "40");
        icon.setValue("y", "300");
        // Width and height are set as well, but only the x and y margins are checked below.
        icon.setValue("width", "100");
        icon.setValue("height", "80");
        icons.loadIcon(icon);
        Host.idle();
        icons.showIcon(icon, host.container);
        UnifiedVivoFloatIconAd ad = icons.iconAds.get(1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.iconView.getLayoutParams();
        assertEquals(40, lp.leftMargin);
        assertEquals(300, lp.topMargin);

        ADParam next = new ADParam(2, "icon", "icon");
        icons.loadIcon(next);
        Host.idle();
        // While icon 1 is on screen, the next load is parked in pendingParam and records nothing.
        assertSame(next, icons.pendingParam);
        assertTrue(next.events.isEmpty());

        ad.listener.onAdClick();
        ad.listener.onAdClose();
        // Draining after the close runs the parked load, so pendingParam is cleared and next
        // records its load events.
        Host.idle();
        assertNull(ad.iconView.getParent());
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess", "onADShow", "openSuccess", "onClicked", "closed"), icon.events);
        assertNull(icons.pendingParam);
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess"), next.events);
    }

    @Test
    public void destroyIconAndDestroyAllIcons() {
        ADParam first = new ADParam(1, "icon", "icon");
        icons.loadIcon(first);
        icons.loadIcon(new ADParam(2, "icon", "icon"));
        Host.idle();
        UnifiedVivoFloatIconAd firstAd = icons.iconAds.get(1);
        UnifiedVivoFloatIconAd secondAd = icons.iconAds.get(2);
        // destroyIcon releases only the ad for that param's id; destroyAllIcons then releases the
        // rest and empties the map.
        icons.destroyIcon(first);
        assertTrue(firstAd.destroyed);
        assertNull(icons.iconAds.get(1));
        icons.destroyAllIcons();
        assertTrue(secondAd.destroyed);
        assertEquals(0, icons.iconAds.size());
    }

    @Test
    public void failureBeforeShowIsALoadFailureAfterShowAnOpenFailure() {
        ADParam missing = new ADParam(1, "", "icon");
        icons.loadIcon(missing);
        Host.idle();
        // Before any show, a failed load records loadFail with the SDK's 404 and keeps no iconAds
        // entry for id 1.
        assertEquals(Arrays.asList("loadFail[404, no ad for an empty position code]"), missing.events);
        assertNull(icons.iconAds.get(1));

        ADParam shown = new ADParam(2, "icon", "icon");
        icons.loadIcon(shown);
        Host.idle();
        icons.showIcon(shown, host.container);
        // A failure after show records openFail and then closed. The ad is then gone, so the
        // second showIcon reports -10 with "iconAd == null".
        icons.iconAds.get(2).listener.onAdFailed(new VivoAdError(500, "gone"));
        icons.showIcon(shown, host.container);
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess", "onADShow", "openSuccess", "openFail[500, gone]", "closed",
                "openFail[-10, iconAd == null, , ]"), shown.events);
    }
}
