/*
 * Compile-time constants naming the pay library's package and marking a release build.
 */
package unnamed;

public final class PayBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.libPay";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
