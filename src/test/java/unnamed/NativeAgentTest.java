/*
 * Checks NativeAgent with one fresh Host and agent per test. Each load queues one NativeResponse
 * whose app status, material mode and image list decide the button text, the render type, or a
 * failure. A registered ad's container is put under the host view, and the per-id view and data
 * maps are cleared by removal or close. Video ads follow pause, resume and release calls and the
 * activity's lifecycle. The first loadAd waits until three seconds after SDK init.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.vivo.R;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.ViewBinder;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAgentTest {
    /**
     * A single image, which gives the single-image render type.
     */
    private static final List<String> ONE_IMAGE = Collections.singletonList("a.png");
    private Host host;
    private NativeAgent natives;

    @Before
    public void setUp() {
        host = new Host();
        natives = new NativeAgent();
    }

    /**
     * Replaces the queue with one response built from the given fields. loadNativeAd does not wait
     * on the init delay, so idle() is enough before the result is read.
     */
    private ADParam load(int id, String type, int appStatus, int materialMode, List<String> images) {
        VivoNativeAd.ads.clear();
        VivoNativeAd.ads.add(new NativeResponse("title", "desc", appStatus, materialMode, images, "icon.png", ""));
        ADParam param = new ADParam(id, "native", type);
        natives.loadNativeAd(param);
        Host.idle();
        return param;
    }

    /** The host's part: its own view on screen, registered with the ad. */
    private FrameLayout register(NativeAdData data) {
        FrameLayout hostView = new FrameLayout(host.activity);
        if (data.getMediaView() != null) {
            hostView.addView(data.getMediaView());
        }
        // The host view is placed on screen first and then registered; the test after next
        // registers before adding and still passes.
        host.container.addADView(hostView, "natBanner");
        data.registerView(new ViewBinder(hostView), null, null);
        return hostView;
    }

    @Test
    public void imageAdIsFilledRegisteredClickedAndRemoved() {
        ADParam param = load(1, "natBanner", 0, 1, ONE_IMAGE);
        NativeAdData data = param.getNativeData();
        assertEquals("title", data.getTitle());
        assertEquals("desc", data.getDesc());
        // The expected button text for app status 0.
        assertEquals("安装应用", data.getButtonText());
        assertEquals("SignleImg", data.getRenderType());
        assertEquals(ONE_IMAGE, data.getImageList());
        FrameLayout hostView = register(data);
        // viewMap holds, per id, the container the agent wraps around the host view. That
        // container in turn sits in the "natBanner" layout.
        View adContainer = natives.getViewMap().get(1);
        assertSame(adContainer, hostView.getParent());
        assertSame(SDKManager.getInstance().getLayout("natBanner"), adContainer.getParent());
        adContainer.performClick();
        natives.removeAd(param);
        assertNull(adContainer.getParent());
        assertNull(natives.getDataMap().get(1));
        // Removal records no closed event, and the click shows up as onClicked.
        assertEquals(Arrays.asList("onDataLoaded", "nativeDataLoadSuccess", "onADShow", "onClicked"), param.events);
    }

    @Test
    public void buttonTextFollowsTheAppStatusAndRenderTypeTheImages() {
        // Status 1 with two images gives a different button text and the group render type. Status
        // 7 with one image as "yuans" gives the single-image type. Mode 2 with no images gives a
        // null render type rather than a failure.
        NativeAdData open = load(1, "natBanner", 1, 1, Arrays.asList("a.png", "b.png")).getNativeData();
        assertEquals("打开应用", open.getButtonText());
        assertEquals("GroupImgs", open.getRenderType());
        NativeAdData details = load(2, "yuans", 7, 2, ONE_IMAGE).getNativeData();
        assertEquals("查看详情", details.getButtonText());
        assertEquals("SignleImg", details.getRenderType());
        NativeAdData plainBanner = load(3, "natBanner", 0, 2, null).getNativeData();
        assertNull(plainBanner.getRenderType());
    }

    @Test
    public void adsWithoutWhatTheyNeedFail() {
        // Mode 1 with no images fails with -12. The "yuans" variant records two extra empty
        // fields, and no data is kept for id 1.
        assertEquals(Arrays.asList("onDataLoaded", "loadFail[-12, ad url is null]"), load(1, "natBanner", 0, 1, null).events);
        assertNull(natives.getDataMap().get(1));
        assertEquals(Arrays.asList("onDataLoaded", "loadFail[-12, ad url is null, , ]"), load(2, "yuans", 0, 2, null).events);

        // With an empty queue, the plain load records onDataLoaded then loadFail. An empty code
        // fails with -20 before any data, and the "Splash" param records nothing.
        VivoNativeAd.ads.clear();
        ADParam none = new ADParam(3, "native", "natBanner");
        natives.loadNativeAd(none);
        ADParam noCode = new ADParam(4, "", "natBanner");
        natives.loadNativeAd(noCode);
        ADParam splash = new ADParam(5, "native", "natBanner");
        splash.setValue("isSplash", "Splash");
        natives.loadNativeAd(splash);
        Host.idle();
        assertEquals(Arrays.asList("onDataLoaded", "loadFail[-12, ad url is null, , ]"), none.events);
        assertEquals(Arrays.asList("loadFail[-20, , 404, no ad for an empty position code]"), noCode.events);
        assertTrue(splash.events.isEmpty());
    }

    @Test
    public void videoAdPausesResumesWithTheActivityReleasesAndCloses() {
        ADParam param = load(1, "natBanner", 0, 4, null);
        NativeAdData data = param.getNativeData();
        // Material mode 4 gives the "video" render type with a NativeVideoView as its media view.
        assertEquals("video", data.getRenderType());
        NativeVideoView video = (NativeVideoView) data.getMediaView();
        register(data);
        natives.pauseVideo();
        assertFalse(video.playing);
        // The activity's pause and resume restart the video that pauseVideo stopped.
        host.controller.pause().resume();
        assertTrue(video.playing);
        natives.releaseVideo();
        assertTrue(video.released);
        // After release, pauseVideo still stops playback.
        natives.pauseVideo();
        assertFalse(video.playing);

        // Once the data is marked closed, resumeVideo no longer plays and both maps hold nothing
        // for id 1.
        param.setNativeDataClosedStatus();
        natives.resumeVideo();
        assertFalse(video.playing);
        assertNull(natives.getViewMap().get(1));
        assertNull(natives.getDataMap().get(1));
    }

    @Test
    public void videoAdInAViewWithoutParentWhoseFirstChildIsNoGroupLaysOut() {
        NativeAdData data = load(1, "natBanner", 0, 4, null).getNativeData();
        FrameLayout hostView = new FrameLayout(host.activity);
        TextView title = new TextView(host.activity);
        hostView.addView(title);
        ImageView logo = new ImageView(host.activity);
        logo.setId(R.id.img_logo);
        hostView.addView(logo);
        hostView.addView(data.getMediaView());
        data.registerView(new ViewBinder(hostView), null, null);
        host.container.addADView(hostView, "natBanner");
        Host.idle();
        assertSame(natives.getViewMap().get(1), title.getParent());
    }

    @Test
    public void firstLoadWaitsUntilThreeSecondsAfterInit() {
        // Init is set one second back, so the first loadAd records nothing until two more seconds
        // pass. The second loadAd, made after that, loads at once.
        VivoSdkInitializer.getInstance().initTime = System.currentTimeMillis() - 1000;
        VivoNativeAd.ads.add(new NativeResponse("title", "desc", 0, 1, ONE_IMAGE, null, ""));
        ADParam first = new ADParam(1, "native", "natBanner");
        natives.loadAd(first);
        Host.idle();
        assertTrue(first.events.isEmpty());
        Host.idleFor(2000);
        assertEquals(Arrays.asList("onDataLoaded", "nativeDataLoadSuccess"), first.events);

        ADParam second = new ADParam(2, "native", "natBanner");
        natives.loadAd(second);
        Host.idle();
        assertEquals(Arrays.asList("onDataLoaded", "nativeDataLoadSuccess"), second.events);
    }
}
