/*
 * Drives VivoNativeAdController through the host framework classes. The load helper builds an
 * ADParam, sets its strategyType and adAgentName values and calls loadAd. Tests then put the ad's
 * media view in a host box, register it, and fire the VivoNativeExpressView listener by hand. They
 * compare the ADParam's recorded event list, the controller's adSizes, nativeViews, videoView and
 * splashContainer, and the host's "splash" layout. Template, banner, plaque and splash strategies,
 * the model-size rules and load failures each get their own test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.vivo.R;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.ViewBinder;
import com.vimedia.core.common.utils.Size;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VivoNativeAdControllerTest {
    private Host host;
    private VivoNativeAdController templates;

    @Before
    public void setUp() {
        host = new Host();
        templates = new VivoNativeAdController();
    }

    private ADParam load(int id, String code, String strategyType) {
        // An empty strategyType gives the param the type "yuans", while the strategyType value
        // itself stays empty. Host.idle() runs after loadAd, before the param is returned.
        ADParam param = new ADParam(id, code, strategyType.isEmpty() ? "yuans" : strategyType);
        param.setValue("strategyType", strategyType);
        param.setValue("adAgentName", "vivo");
        templates.loadAd(param);
        Host.idle();
        return param;
    }

    /** The host's part: a box on screen holding the ad's view. */
    private FrameLayout box(NativeAdData data) {
        FrameLayout box = new FrameLayout(host.activity);
        box.addView(data.getMediaView());
        host.container.addADView(box, "natBanner");
        return box;
    }

    @Test
    public void templateAdIsLaidOutShownPausedClickedAndClosed() {
        ADParam param = load(1, "template", "");
        param.setValue("positionName", "home");
        NativeAdData data = param.getNativeData();
        VivoNativeExpressView view = (VivoNativeExpressView) data.getMediaView();
        // Registering through a ViewBinder on the host box must lay out the express view, whose
        // layout params must then match the size stored in adSizes under id 1.
        data.registerView(new ViewBinder(box(data)), null, null);
        Size size = templates.adSizes.get(1);
        assertEquals(size.getWidth(), view.getLayoutParams().width);
        assertEquals(size.getHeight(), view.getLayoutParams().height);
        // Pause and resume are expected to flip the view's playing flag off and back on.
        templates.pauseVideo();
        assertFalse(view.playing);
        templates.resumeVideo();
        assertTrue(view.playing);
        // After a click and then a close, the view must be destroyed and detached, and both
        // nativeViews[1] and videoView cleared. In the expected events, nativeDataClosed comes
        // before closed and openSuccess comes before the click.
        view.listener.onAdClick(view);
        view.listener.onAdClose(view);
        assertTrue(view.destroyed);
        assertNull(view.getParent());
        assertNull(templates.nativeViews.get(1));
        assertNull(templates.videoView);
        assertEquals(Arrays.asList("onDataLoaded", "nativeDataLoadSuccess", "onADShow", "openSuccess", "onClicked", "nativeDataClosed",
                "closed"), param.events);
    }

    @Test
    public void bannerSizesItsContainerOnceAndDestroyAdDestroysTheView() {
        ADParam param = load(1, "template", "banner");
        NativeAdData data = param.getNativeData();
        FrameLayout box = box(data);
        // The first registration goes through the ViewGroup overload and must size the box itself
        // to width 320 * 8 / 10 = 256 and height 100.
        data.registerView(box, null, null);
        assertEquals(320 * 8 / 10, box.getLayoutParams().width);
        assertEquals(100, box.getLayoutParams().height);
        // After the box is reset to 1×1, a second registration must leave its width at 1, so the
        // container is sized only once.
        box.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        data.registerView(new ViewBinder(box), null, null);
        assertEquals(1, box.getLayoutParams().width);

        // destroyAd must destroy the express view and drop its nativeViews entry.
        templates.destroyAd(param);
        assertTrue(((VivoNativeExpressView) data.getMediaView()).destroyed);
        assertNull(templates.nativeViews.get(1));
    }

    @Test
    public void modelSizeComesFromTheParamThenTheSavedWidthThenPerStrategyDefaults() {
        ADParam param = new ADParam(1, "template", "yuans");
        param.setValue("width", "300");
        param.setValue("height", "200");
        // With both width 300 and height 200 set, the size is taken as given and nothing is saved
        // under yuanswidth.
        Size given = templates.computeModelSize(param);
        assertEquals(300, given.getWidth());
        assertEquals(200, given.getHeight());
        assertEquals("", param.getValue("yuanswidth"));

        // With the height cleared, width 300 alone is not used. Each strategy falls back to its
        // own default: none 240×180, banner 304×100, plaque and splash 320×240.
        param.setValue("height", "");
        int[][] expected = {{240, 180}, {304, 100}, {320, 240}, {320, 240}};
        String[] strategies = {"", "banner", "plaque", "splash"};
        for (int i = 0; i < strategies.length; i++) {
            param.setValue("strategyType", strategies[i]);
            Size size = templates.computeModelSize(param);
            assertEquals(strategies[i], expected[i][0], size.getWidth());
            assertEquals(strategies[i], expected[i][1], size.getHeight());
        }
        // Once the defaults have been computed, yuanswidth and yuansheight hold "320" and "240".
        assertEquals("320", param.getValue("yuanswidth"));
        assertEquals("240", param.getValue("yuansheight"));

        // After saveYuansWidth("plaque", 0), the plaque width is expected to be 240 instead of the
        // 320 default.
        templates.saveYuansWidth("plaque", 0);
        param.setValue("strategyType", "plaque");
        assertEquals(240, templates.computeModelSize(param).getWidth());
    }

    @Test
    public void plaqueCloseButtonIsClampedOnLayoutAndRestoredOnClick() {
        ADParam param = load(1, "template", "plaque");
        param.setValue("closeViewSize", "5");
        NativeAdData data = param.getNativeData();
        VivoNativeExpressView view = (VivoNativeExpressView) data.getMediaView();
        // The view's children are replaced by a bar whose second child has the content description
        // "closeContainer". That child starts at 30×30 and holds a 30×30 ImageView.
        view.removeAllViews();
        LinearLayout bar = new LinearLayout(host.activity);
        bar.addView(new TextView(host.activity));
        RelativeLayout closeContainer = new RelativeLayout(host.activity);
        closeContainer.setContentDescription("closeContainer");
        closeContainer.addView(new ImageView(host.activity), new RelativeLayout.LayoutParams(30, 30));
        bar.addView(closeContainer, new LinearLayout.LayoutParams(30, 30));
        view.addView(bar);
        data.registerView(new ViewBinder(box(data)), null, null);
        // After registration and Host.idle(), with closeViewSize 5, the close container is
        // expected at width 10 with right margin 5 and its image centred.
        Host.idle();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) closeContainer.getLayoutParams();
        assertEquals(10, lp.width);
        assertEquals(5, lp.rightMargin);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) closeContainer.getChildAt(0).getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));

        // A click is expected to set width 20 and margin 0 on the same LayoutParams object.
        view.listener.onAdClick(view);
        assertEquals(20, lp.width);
        assertEquals(0, lp.rightMargin);
        // Here openSuccess is expected after nativeDataClosed, unlike the template case, where it
        // comes before the click.
        view.listener.onAdClose(view);
        assertEquals(Arrays.asList("onDataLoaded", "nativeDataLoadSuccess", "onADShow", "onClicked", "nativeDataClosed", "openSuccess",
                "closed"), param.events);
    }

    @Test
    public void splashShowsTheAppCountsDownAndSkipCloses() {
        ADParam param = load(1, "splash", "splash");
        // A splash load records only onDataLoaded and loadSuccess, with no nativeDataLoadSuccess.
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess"), param.events);
        templates.showSplash(param, host.container);
        // showSplash must put splashContainer first in the host's "splash" layout and fill
        // app_name, app_version and app_icon.
        ViewGroup layout = SDKManager.getInstance().getLayout("splash");
        assertSame(templates.splashContainer, layout.getChildAt(0));
        assertEquals("Ad Adapter", ((TextView) layout.findViewById(R.id.app_name)).getText().toString());
        assertEquals("1.0", ((TextView) layout.findViewById(R.id.app_version)).getText().toString());
        assertNotNull(((ImageView) layout.findViewById(R.id.app_icon)).getDrawable());
        TextView skip = layout.findViewById(R.id.close_view);
        // The skip text starts hidden. After Host.idleFor(1100) it must be visible and read 跳过|3s.
        assertEquals(View.GONE, skip.getVisibility());
        Host.idleFor(1100);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过|3s", skip.getText().toString());
        // Clicking skip must empty the layout and clear nativeViews[1]. onADShow appears twice in
        // the expected events.
        skip.performClick();
        assertEquals(0, layout.getChildCount());
        assertNull(templates.nativeViews.get(1));
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess", "onSelfShow", "opening", "onADShow", "onADShow", "openSuccess",
                "nativeDataClosed"), param.events);
    }

    @Test
    public void secondSplashKeepsItsOwnCountdownAndShowsALiteralAppLabel() {
        // With a literal app label, the splash's app_name must read "Literal".
        host.useLiteralAppLabel("Literal");
        ADParam first = load(1, "splash", "splash");
        ADParam second = load(2, "splash", "splash");
        // The first splash has run for 3000 ms when the second is shown. After 1500 ms more, the
        // second's events must still hold no close, so its countdown is its own.
        templates.showSplash(first, host.container);
        Host.idleFor(3000);
        templates.showSplash(second, host.container);
        Host.idleFor(1500);
        ViewGroup layout = SDKManager.getInstance().getLayout("splash");
        assertSame(templates.splashContainer, layout.getChildAt(0));
        assertEquals("Literal", ((TextView) layout.findViewById(R.id.app_name)).getText().toString());
        assertEquals(Arrays.asList("onDataLoaded", "loadSuccess", "onSelfShow", "opening", "onADShow", "onADShow"), second.events);
    }

    @Test
    public void splashForIdMinusOneShowsAtOnceAndTimesOutThroughSplashTrack() {
        // For id -1, loadAd alone must put up splashContainer without showSplash. After 4100 ms
        // the container is cleared and the layout is empty.
        ADParam param = load(-1, "splash", "splash");
        assertNotNull(templates.splashContainer);
        Host.idleFor(4100);
        assertNull(templates.splashContainer);
        assertEquals(0, SDKManager.getInstance().getLayout("splash").getChildCount());
        // For id -1, status goes to the static ADParam.splashEvents as agent, status and code,
        // with SELFSHOW twice. The param itself records only onDataLoaded and nativeDataClosed.
        assertEquals(Arrays.asList("vivo LOADDATA splash", "vivo SELFSHOW splash", "vivo SELFSHOW splash", "vivo LOADSUCC splash",
                "vivo SHOW splash", "vivo CLOSE splash"), ADParam.splashEvents);
        assertEquals(Arrays.asList("onDataLoaded", "nativeDataClosed"), param.events);
    }

    @Test
    public void loadFailuresAndASplashWithNoViewAreReported() {
        // An empty code must fail the load with -20, an empty field, 404 and the message.
        assertEquals(Arrays.asList("loadFail[-20, , 404, no ad for an empty position code]"), load(1, "", "").events);
        // An id -1 splash with an empty code is shown with a null container. Its failures land in
        // splashEvents with that empty code.
        templates.showSplash(load(-1, "", "splash"), null);
        // A param that was never loaded must fail to open with -19 and "VivoNativeExpressView is
        // null".
        ADParam never = new ADParam(2, "splash", "yuans");
        templates.showSplash(never, host.container);
        assertEquals(Arrays.asList("openFail[-19, VivoNativeExpressView is null, , ]"), never.events);
        // The three expected splashTrack entries are one LOADDATAFAIL and two LOADFAIL, all with
        // the empty code.
        assertEquals(Arrays.asList("vivo LOADDATAFAIL ", "vivo LOADFAIL ", "vivo LOADFAIL "), ADParam.splashEvents);
    }
}
