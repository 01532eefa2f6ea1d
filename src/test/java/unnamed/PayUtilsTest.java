/*
 * Checks PayUtils' static helpers under Robolectric. The on/off switches are read from the host's
 * MMConfig XML or, when no config is set, from an entity-escaped MMChnl value in VigamePrefs.xml
 * under the activity's files dir. Further tests cover the network check, the forced exit and
 * sleep. Each test builds a new Host in setUp and works through its activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;

import com.vimedia.core.kinetic.api.CoreManager;
import com.vimedia.core.kinetic.config.MMConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @Test
    public void switchesComeFromTheHostsMmConfig() {
        // Worked case from the asserts: auth 1 and clogin 2 read as on and indulge 0 as off. A
        // value that is not a number ("yes") and a missing key both give -1 from getMmcValueAsInt,
        // yet moreOpen and isMmcFlagOn still report on, so 0 is the only value here expected to
        // turn a switch off.
        CoreManager.getInstance().setMMConfig(MMConfig.createFromXml(
                "<mmc><auth>1</auth><indulge>0</indulge><clogin>2</clogin><more>yes</more></mmc>"));
        assertTrue(PayUtils.authOpen());
        assertFalse(PayUtils.indulgeOpen());
        assertTrue(PayUtils.loginOpen());
        assertEquals(2, PayUtils.getMmcValueAsInt("clogin"));
        assertEquals(-1, PayUtils.getMmcValueAsInt("more"));
        assertTrue(PayUtils.moreOpen());
        assertEquals(-1, PayUtils.getMmcValueAsInt("missing"));
        assertTrue(PayUtils.isMmcFlagOn("missing"));
    }

    @Test
    public void withoutAnMmConfigTheSwitchesComeFromThePrefsFile() throws Exception {
        // Before the prefs file is written, the lookup already gives -1.
        assertEquals(-1, PayUtils.getMmcValueAsInt("auth"));
        // The map stores the mmc XML escaped inside MMChnl. readPrefsValue is expected to return
        // it unescaped, and null for a key the map lacks.
        File prefs = new File(host.activity.getFilesDir(), "VigamePrefs.xml");
        Files.write(prefs.toPath(), ("<map><MMChnl>&lt;mmc&gt;&lt;auth&gt;0&lt;/auth&gt;&lt;more&gt;1&lt;/more&gt;&lt;/mmc&gt;</MMChnl>"
                + "</map>").getBytes(StandardCharsets.UTF_8));
        assertEquals("<mmc><auth>0</auth><more>1</more></mmc>", PayUtils.readPrefsValue("MMChnl"));
        assertNull(PayUtils.readPrefsValue("other"));
        // auth 0 in that value turns authOpen off, while more 1 keeps moreOpen on.
        assertFalse(PayUtils.authOpen());
        assertTrue(PayUtils.moreOpen());
    }

    @Test
    public void networkIsConnectedOnlyWithAnAvailableActiveNetwork() {
        // A null context counts as not connected and Robolectric's default active network counts
        // as connected. Clearing the active network info through the shadow must turn the answer
        // back to false.
        assertFalse(PayUtils.isConnectNetwork(null));
        assertTrue(PayUtils.isConnectNetwork(host.activity));
        shadowOf((ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(PayUtils.isConnectNetwork(host.activity));
    }

    @Test
    public void forceExitRunsTheCallbackFirstFinishesTheAppAndEndsTheProcess() {
        final int[] calls = {0};
        // A SecurityManager whose checkExit throws turns System.exit into a SecurityException, so
        // the test JVM keeps running. checkPermission is overridden empty so that every other
        // check passes.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The loop runs once with a counting callback and once with null. Both passes must
            // finish the activity, kill this pid through ShadowProcess and exit with status 0. The
            // counter ends at 1, so a null callback must be skipped without an error.
            for (ProcessCallback callback : Arrays.<ProcessCallback>asList(() -> calls[0]++, null)) {
                Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
                // Clearing the killed list keeps the first pass's kill from satisfying the second
                // pass's wasKilled check.
                ShadowProcess.clearKilledProcesses();
                try {
                    PayUtils.forceExitApp(activity, callback);
                    // This line is reached only if forceExitApp returns instead of calling exit.
                    fail("the process goes on");
                } catch (SecurityException e) {
                    assertEquals("exit 0", e.getMessage());
                }
                assertTrue(activity.isFinishing());
                assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            }
        } finally {
            // The previous manager is restored in finally, so a failed assert does not leave exit
            // blocked for later tests.
            System.setSecurityManager(previous);
        }
        assertEquals(1, calls[0]);
    }

    @Test
    public void sleepWaitsTheGivenMilliseconds() {
        // nanoTime is monotonic, so the 30 ms bound (30,000,000 ns) is measured without wall-clock
        // jumps. Only a lower bound is checked.
        long start = System.nanoTime();
        PayUtils.sleep(30);
        assertTrue(System.nanoTime() - start >= 30_000_000L);
    }
}
