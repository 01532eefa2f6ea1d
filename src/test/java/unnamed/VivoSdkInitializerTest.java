/*
 * Checks the VivoSdkInitializer singleton. A valid app id must mark init as successful, record an
 * init time no earlier than the call and run the callback exactly once. An id shorter than two
 * characters must never start init and leaves the init time at 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoSdkInitializerTest {

    @Test
    public void initReportsSuccessRecordsTimeAndCallsBack() {
        new Host();
        final int[] finished = {0};
        VivoSdkInitializer sdk = VivoSdkInitializer.getInstance();
        sdk.setCallback(() -> finished[0]++);
        // before is read ahead of init, so the recorded init time must fall at or after it.
        long before = System.currentTimeMillis();
        sdk.init(RuntimeEnvironment.getApplication(), "105550123");
        Host.idle();
        assertTrue(sdk.isInitSuccess());
        assertTrue(sdk.getInitTime() >= before);
        assertEquals(1, finished[0]);
    }

    @Test
    public void appIdUnderTwoCharactersStartsNothing() {
        new Host();
        VivoSdkInitializer sdk = VivoSdkInitializer.getInstance();
        sdk.init(RuntimeEnvironment.getApplication(), "1");
        Host.idle();
        assertFalse(sdk.initStarted);
        assertFalse(sdk.isInitSuccess());
        assertEquals(0, sdk.getInitTime());
    }
}
