// Stand-in for the MoEngage SDK: whether the app was installed or updated.
package com.moengage.core.model;

public enum AppStatus {
    INSTALL, UPDATE
}
