/*
 * Each test builds one Host in its @Before. The constructor first clears static state kept across
 * tests: the SDK initializer instance, the SDK manager, the splash event list, the queued native
 * ads and the core manager's config. Only then does it build a started activity and a container on
 * it. idle and idleFor drain or advance the main looper for the tests.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Plays the host framework's part for the tests: the application, a started activity, a container. */
final class Host {
    final ActivityController<Activity> controller;
    final Activity activity;
    final ADContainer container;

    Host() {
        // These are static, so without this reset an SDK init, splash events or queued native ads
        // from an earlier test would carry into the next one.
        VivoSdkInitializer.instance = null;
        SDKManager.reset();
        ADParam.splashEvents.clear();
        VivoNativeAd.ads.clear();
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        CoreManager.getInstance().setMMConfig(null);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        CoreManager.getInstance().setActivity(activity);
        container = new ADContainer(activity);
    }

    /** The app's manifest label as literal text, with no label resource. */
    void useLiteralAppLabel(String label) {
        // Clearing labelRes makes the package manager fall back to nonLocalizedLabel, so the app
        // label reads as the given text.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.applicationInfo.labelRes = 0;
        info.applicationInfo.nonLocalizedLabel = label;
    }

    /**
     * Runs tasks already due without moving the clock; delayed work needs idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
