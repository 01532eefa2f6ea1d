// Stand-in for the host framework's AppInfoUtil: a manifest meta-data key under the app's package.
package com.vimedia.core.common.utils;

import com.vimedia.core.kinetic.api.CoreManager;

public class AppInfoUtil {
    public static String getFullMetaKey2(String name) {
        return CoreManager.getInstance().getContext().getPackageName() + "." + name;
    }
}
