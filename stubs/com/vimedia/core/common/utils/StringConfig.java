// Stand-in for the host framework's StringConfig: the package prefix that makes a simple class
// name of this project loadable.
package com.vimedia.core.common.utils;

public class StringConfig {
    public static final String meta_sdk_b1 = "unnamed.";
}
