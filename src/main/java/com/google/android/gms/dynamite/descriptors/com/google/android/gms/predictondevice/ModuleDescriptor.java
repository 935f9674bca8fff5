/*
 * Declares the predictondevice dynamite module's identifier and version as public constants, both
 * kept for clients by RetainForClient annotations.
 */
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.predictondevice;

import com.google.android.gms.common.util.DynamiteApi;
import com.google.android.gms.common.util.RetainForClient;

/**
 * Dynamite module descriptor for the predictondevice module.
 */
@DynamiteApi
@RetainForClient
public class ModuleDescriptor {
  @RetainForClient
  public static final String MODULE_ID = "com.google.android.gms.predictondevice";
  @RetainForClient
  public static final int MODULE_VERSION = 3;
}
