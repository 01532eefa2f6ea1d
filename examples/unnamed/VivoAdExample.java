/*
 * Runs every ad agent once in a single Robolectric test and prints what happens at each step. The
 * core manager and a started activity are set up first, and the SDK is initialised next. Then
 * banner, floating icon, interstitial, native self-render, native template, template splash,
 * splash and reward video each load, show and close in turn. Between calls the main looper is
 * drained with idle(), or the clock is advanced with idleFor where a step waits on a delay, so
 * posted work has run before the next call. Each step ends with report(), which prints the
 * activity's visible texts and each ADParam's recorded events.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ad.vivo.R;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.ViewBinder;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the host ad framework's part under Robolectric: starts the vivo SDK, creates the agents,
 * loads, shows and closes each kind of ad, playing the user's side through the SDK stand-in, and
 * prints what each ADParam recorded and what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoAdExample {
    /**
     * Set once at the start of run() and read by register() and screen(), so neither may be called
     * before run() has set it.
     */
    private Activity activity;

    @Test
    public void run() {
        // The core manager gets the application now and the activity after it is built; the
        // container below is built on that same activity.
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        CoreManager.getInstance().setActivity(activity);
        ADContainer container = new ADContainer(activity);

        // The looper is drained after init so any result posted to the main thread is in before
        // isInitSuccess is read.
        VivoSdkInitializer.getInstance().init(RuntimeEnvironment.getApplication(), "105550123");
        idle();
        System.out.println("== 1 SDK start: init success " + VivoSdkInitializer.getInstance().isInitSuccess());

        BannerAdManager banners = new BannerAdManager();
        ADParam banner = new ADParam(1, "banner-code", "banner");
        banners.loadBanner(banner, container);
        idle();
        // The banner is marked loaded only after the looper has drained, so the load started above
        // has completed first.
        banners.markLoadSuccess(banner);
        show("2 banner, shown");
        // bannerAds is keyed by the ADParam id, so get(1) is the banner loaded for id 1; calling
        // its listener directly plays the user's click and close.
        banners.bannerAds.get(1).listener.onAdClick();
        banners.bannerAds.get(1).listener.onAdClose();
        banners.destroyBanner(banner);
        report("2 banner, clicked and closed", banner);

        FloatIconManager icons = new FloatIconManager();
        ADParam icon = new ADParam(2, "icon-code", "icon");
        // BannerAdManager's sibling test shows x and y become the icon view's left and top
        // margins, so this icon sits 40 px from the left and 300 px from the top.
        icon.setValue("x", "40");
        icon.setValue("y", "300");
        icons.loadIcon(icon);
        idle();
        icons.showIcon(icon, container);
        show("3 floating icon, shown");
        // This second icon loads while the first is shown. FloatIconManagerTest shows such a load
        // is held as pending and records no events until the shown icon closes.
        ADParam nextIcon = new ADParam(3, "icon-code", "icon");
        icons.loadIcon(nextIcon);
        idle();
        icons.iconAds.get(2).listener.onAdClick();
        icons.iconAds.get(2).listener.onAdClose();
        // Draining after the close lets the held load of nextIcon run, so its load events appear
        // in the report.
        idle();
        report("3 floating icon, clicked and closed; the queued icon loads", icon, nextIcon);
        icons.destroyAllIcons();

        InterstitialAgent interstitials = new InterstitialAgent();
        ADParam plaque = new ADParam(4, "plaque-code", "plaque");
        ADParam video = new ADParam(5, "video-code", "video");
        // Collects one flag per param recording whether the interstitial was created as video.
        // InterstitialAgentTest shows "plaque" loads plain and any other type as video, so the
        // printed list is [false, true].
        List<Boolean> asVideo = new ArrayList<>();
        for (ADParam param : Arrays.asList(plaque, video)) {
            interstitials.loadInterstitial(param);
            idle();
            interstitials.showInterstitial(param, container);
            idle();
            // last is the most recently created interstitial, so it must be read right after this
            // param's show and before the next loop pass creates another.
            asVideo.add(UnifiedVivoInterstitialAd.last.video);
            UnifiedVivoInterstitialAd.last.listener.onAdClick();
            UnifiedVivoInterstitialAd.last.listener.onAdClose();
        }
        report("4 interstitial, plaque and video (as video: " + asVideo + "), clicked and closed", plaque, video);

        NativeAgent natives = new NativeAgent();
        ADParam image = new ADParam(6, "native-code", "natBanner");
        // Queues one response with app status 0, material mode 1 and one image. NativeAgentTest
        // shows these values give a single-image render type.
        VivoNativeAd.ads.add(new NativeResponse("Image ad", "one picture", 0, 1, Arrays.asList("https://ad.example/1.png"), null, ""));
        natives.loadAd(image);
        // Three seconds of clock pass because NativeAgentTest shows the first loadAd waits until
        // three seconds after SDK init; a bare idle() would deliver nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        NativeAdData imageData = register(image);
        show("5 native self-render, " + imageData.getRenderType() + ", registered");
        ((NativeResponse) imageData.getData()).container.performClick();
        natives.removeAd(image);
        report("5 native self-render, clicked and removed", image);

        ADParam clip = new ADParam(7, "native-code", "natBanner");
        // Replaces the queued response with one of material mode 4, which gives a video render
        // type. loadNativeAd does not wait as loadAd does, so idle() is enough here.
        VivoNativeAd.ads.set(0, new NativeResponse("Video ad", "a clip", 1, 4, null, null, ""));
        natives.loadNativeAd(clip);
        idle();
        register(clip).setMediaListener(new VideoPrinter());
        natives.pauseVideo();
        // Pausing and resuming the activity restarts the video that pauseVideo stopped, as
        // NativeAgentTest also asserts.
        controller.pause().resume();
        natives.removeAd(clip);
        clip.setNativeDataClosedStatus();
        report("5 native self-render, " + clip.getNativeData().getRenderType() + " paused, resumed with the activity, closed", clip);

        VivoNativeAdController templates = new VivoNativeAdController();
        ADParam template = new ADParam(8, "template-code", "yuans");
        // strategyType picks the template kind: a banner here, and a splash for the two params
        // below.
        template.setValue("strategyType", "banner");
        template.setValue("positionName", "home");
        templates.loadAd(template);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        NativeAdData templateData = template.getNativeData();
        templateData.setMediaListener(new VideoPrinter());
        FrameLayout box = new FrameLayout(activity);
        // The template's media view goes into a host box, which is added to the container before
        // registerView. The printed size is read from the layout params the box holds after both
        // steps.
        box.addView(templateData.getMediaView());
        container.addADView(box, "natBanner");
        templateData.registerView(box, null, null);
        show("6 native template, banner box " + box.getLayoutParams().width + "x" + box.getLayoutParams().height + " px");
        templates.pauseVideo();
        templates.resumeVideo();
        VivoNativeExpressView templateView = (VivoNativeExpressView) templateData.getMediaView();
        // The express view is passed to its own listener, playing the user's click and close on
        // this template.
        templateView.listener.onAdClick(templateView);
        templateView.listener.onAdClose(templateView);
        report("6 native template, clicked and closed", template);

        ADParam splashTemplate = new ADParam(9, "splash-code", "splash");
        splashTemplate.setValue("strategyType", "splash");
        templates.loadAd(splashTemplate);
        idle();
        templates.showSplash(splashTemplate, container);
        // One second of clock runs after showSplash so the countdown is on screen when show()
        // prints.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("7 template splash, counting down");
        // Clicking the view with id close_view plays the user's skip.
        activity.findViewById(R.id.close_view).performClick();
        report("7 template splash, skipped", splashTemplate);
        // splashEvents is static on ADParam and shared by all params, so it is cleared to print
        // only the id -1 run's events.
        ADParam.splashEvents.clear();
        // This param is loaded but never shown. Five seconds of clock pass before its events are
        // printed, matching the "timed out" heading.
        ADParam splashOnly = new ADParam(-1, "splash-code", "splash");
        splashOnly.setValue("strategyType", "splash");
        splashOnly.setValue("adAgentName", "vivo");
        templates.loadAd(splashOnly);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("== 7 template splash for id -1, timed out\n  splashTrack: " + ADParam.splashEvents);

        VivoSplashAgent splashes = new VivoSplashAgent();
        ADParam splash = new ADParam(10, "splash-code", "splash");
        splashes.loadAd("splash-code", splash, container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show("8 splash, shown");
        splashes.splashAd.listener.onAdClick();
        splashes.splashAd.listener.onAdSkip();
        report("8 splash, clicked and skipped", splash);

        VivoVideoAgent videos = new VivoVideoAgent();
        ADParam reward = new ADParam(11, "reward-code", "video");
        videos.loadVideoAd(reward);
        idle();
        // The ad is fetched by id before showVideoAd so its listener can still be reached
        // afterwards.
        UnifiedVivoRewardVideoAd rewardAd = videos.videoAds.get(11);
        videos.showVideoAd(reward, container);
        idle();
        // The reward is verified before the close, the order a user who watched to the end
        // produces.
        rewardAd.listener.onRewardVerify();
        rewardAd.listener.onAdClose();
        report("9 reward video, watched to the reward and closed", reward);
    }

    /** The host's part of a self-render ad: its own view with the ad's texts and media, registered. */
    private NativeAdData register(ADParam param) {
        NativeAdData data = param.getNativeData();
        FrameLayout hostView = new FrameLayout(activity);
        TextView texts = new TextView(activity);
        // Title, description and button text are joined into one TextView so screen() prints them
        // together.
        texts.setText(data.getTitle() + " | " + data.getDesc() + " | " + data.getButtonText());
        hostView.addView(texts);
        // Only ads with a media view add one; an image ad's media view can be null.
        if (data.getMediaView() != null) {
            hostView.addView(data.getMediaView());
        }
        // A fresh container is enough to place hostView in the "natBanner" layout; the view comes
        // from the activity, not the container instance.
        new ADContainer(activity).addADView(hostView, "natBanner");
        data.registerView(new ViewBinder(hostView), null, null);
        return data;
    }

    /**
     * Runs only tasks already due on the main looper; the clock does not move, so delayed work
     * needs idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(String title) {
        System.out.println("== " + title + "\n  on screen: " + screen());
    }

    /**
     * Prints the screen once, then one line per param with the events it recorded, in the order
     * given.
     */
    private void report(String title, ADParam... params) {
        show(title);
        for (ADParam param : params) {
            System.out.println("  ADParam " + param.getId() + " (" + param.getType() + "): " + param.events);
        }
    }

    /** The texts that the activity shows. */
    private String screen() {
        // Walks down from the activity's content root, so only views the activity has on screen
        // are counted.
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), texts);
        return texts.toString();
    }

    /**
     * Depth-first, in child order. A view that is not VISIBLE (GONE or INVISIBLE) is skipped with
     * its whole subtree, and a TextView adds its text without further descent.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The host's listener of an ad's video: prints each event. */
    private static class VideoPrinter implements NativeAdData.MediaListener {
        @Override
        public void onVideoLoad() {
            System.out.println("  video: load");
        }

        @Override
        public void onVideoAdStartPlay() {
            System.out.println("  video: start");
        }

        @Override
        public void onVideoAdPaused() {
            System.out.println("  video: paused");
        }

        @Override
        public void onVideoAdContinuePlay() {
            System.out.println("  video: playing");
        }

        @Override
        public void onVideoError(int code, String msg) {
            System.out.println("  video: error " + code + " " + msg);
        }

        @Override
        public void onVideoAdComplete() {
            System.out.println("  video: complete");
        }
    }
}
