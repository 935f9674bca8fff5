/*
 * Adapts a client's callback interface for the operations. Each on* method forwards the status,
 * and for smart replies the result, unchanged to the wrapped callbacks. The wrapper also carries
 * the smart-reply options and package name that the operations read.
 */
package com.google.android.gms.predictondevice.utils;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.predictondevice.SmartReplyOptions;
import com.google.android.gms.predictondevice.SmartReplyResult;
import com.google.android.gms.predictondevice.internal.IPredictOnDeviceCallbacks;
import com.google.android.gms.predictondevice.internal.PredictOnDeviceOptions;

public class PredictOnDeviceCallbackWrapper extends IPredictOnDeviceCallbacks.CallbacksStubBase {
  private final IPredictOnDeviceCallbacks iPredictOnDeviceCallbacks;
  private final SmartReplyOptions smartReplyOptions;
  private final String packageName;

  public PredictOnDeviceCallbackWrapper(
          Context context,
          IPredictOnDeviceCallbacks iPredictOnDeviceCallbacks,
          String packageName,
          PredictOnDeviceOptions predictOnDeviceOptions) {
    this.iPredictOnDeviceCallbacks = iPredictOnDeviceCallbacks;
    this.packageName = packageName;
    // Only the smart-reply part of the options is kept, and the context argument is not stored.
    this.smartReplyOptions = predictOnDeviceOptions.getSmartReplyOptions();
  }

  @Override
  public void onModelLoaded(Status status) throws RemoteException {
    iPredictOnDeviceCallbacks.onModelLoaded(status);
  }

  @Override
  public void onSmartReplied(Status status, SmartReplyResult result) throws RemoteException {
    // result may be null, as on the smart-reply error path.
    iPredictOnDeviceCallbacks.onSmartReplied(status, result);
  }

  @Override
  public void onModelUnloaded(Status status) throws RemoteException {
    iPredictOnDeviceCallbacks.onModelUnloaded(status);
  }

  /**
   * Returns whatever package name the creator supplied.
   */
  public String getCallerPackageName() {
    return packageName;
  }

  public SmartReplyOptions getSmartReplyOptions() {
    return smartReplyOptions;
  }
}
