/*
 * Implemented by contexts that own a SingletonBinder, such as the fallback service.
 */
package com.google.android.gms.predictondevice.utils;

public interface SingletonHost {
    SingletonBinder getSingletonBinder();
}
