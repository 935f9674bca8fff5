// Stand-in for the shrinker annotation that marks members native code uses; value names the file.
package com.google.android.apps.common.proguard;

public @interface UsedByNative {
    String value();
}
