/*
 * Compile-time constants naming this library's package and marking a release, non-debug build.
 */
package unnamed;

public final class AppBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.appcleaner.applock.msg_style";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
