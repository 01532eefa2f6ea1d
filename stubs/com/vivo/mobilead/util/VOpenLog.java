// Stand-in for the vivo ad SDK's VOpenLog: the SDK's log switch.
package com.vivo.mobilead.util;

public class VOpenLog {
    public static boolean enabled;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }
}
