/*
 * Covers the small helpers, one fresh Host per test. ApkDownloadListener downloads only the
 * package-archive MIME type into the files directory, with a toast at the start and the end.
 * ScreenUtil returns the activity's size or 0 without one. TaggedLog logs each level under a
 * prefixed tag. MetaKeyUtil builds full class names and meta keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vimedia.core.kinetic.api.CoreManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * The package-archive MIME type; the second test shows any other type downloads nothing.
     */
    private static final String APK = "application/vnd.android.package-archive";
    private Host host;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        host = new Host();
    }

    @Test
    public void apkDownloadsUnderTheUrlsFileNameWithToastsAtStartAndEnd() throws Exception {
        File source = temp.newFile("game.apk");
        Files.write(source.toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));
        // A file: URI lets the download read the temp file directly. Content length 9 is the byte
        // count of "apk bytes".
        new ApkDownloadListener(host.activity).onDownloadStart(source.toURI().toString(), "agent", "", APK, 9);
        // The download finishes off the main thread, so this polls up to 500 times at 10 ms each,
        // about 5 s, draining the looper each pass so its toasts can appear.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(10);
            Host.idle();
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("开始下载"));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // The saved file takes the URL's file name, game.apk, under the activity's files
        // directory.
        File target = new File(host.activity.getFilesDir(), "game.apk");
        assertEquals("apk bytes", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void otherMimeTypesDownloadNothing() throws Exception {
        new ApkDownloadListener(host.activity).onDownloadStart(temp.newFile("page.html").toURI().toString(), "agent", "", "text/html", 9);
        Host.idle();
        assertNull(ShadowToast.getLatestToast());
        // With text/html, no toast is shown and the files directory stays empty.
        assertEquals(0, host.activity.getFilesDir().list().length);
    }

    @Test
    public void screenSizeIsTheActivitysOrZeroWithout() {
        // Sizes come from the activity, 320 by 470 in this run; a null activity gives 0 for both.
        assertEquals(320, ScreenUtil.getScreenWidth(host.activity));
        assertEquals(470, ScreenUtil.getScreenHeight(host.activity));
        assertEquals(0, ScreenUtil.getScreenWidth(null));
        assertEquals(0, ScreenUtil.getScreenHeight(null));
    }

    @Test
    public void taggedLogLogsEveryLevelUnderThePrefixedTag() {
        TaggedLog.v("pay", "v");
        TaggedLog.d("pay", "d");
        TaggedLog.i("pay", "i");
        TaggedLog.w("pay", "w");
        TaggedLog.e("pay", "e");
        TaggedLog.wtf("pay", "wtf");
        TaggedLog.println(TaggedLog.INFO, "pay", "println");
        List<Integer> levels = new ArrayList<>();
        // The tag "pay" is logged as "_V_pay". Each item's type is its priority, so the list shows
        // the levels in call order, with println keeping its given INFO.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("_V_pay")) {
            levels.add(item.type);
        }
        assertEquals(Arrays.asList(TaggedLog.VERBOSE, TaggedLog.DEBUG, TaggedLog.INFO, TaggedLog.WARN, TaggedLog.ERROR,
                TaggedLog.ASSERT, TaggedLog.INFO), levels);
    }

    @Test
    public void classNamesAndMetaKeysAreMadeFull() throws Exception {
        // getFullClassName turns the bare "ScreenUtil" into a name Class.forName resolves to
        // ScreenUtil, and getFullMetaKey2 prefixes the app's package name and a dot.
        assertSame(ScreenUtil.class, Class.forName(MetaKeyUtil.getFullClassName("ScreenUtil")));
        assertEquals(CoreManager.getInstance().getContext().getPackageName() + ".appid", MetaKeyUtil.getFullMetaKey2("appid"));
    }
}
