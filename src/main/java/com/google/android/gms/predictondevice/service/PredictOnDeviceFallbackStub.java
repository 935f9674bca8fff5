/*
 * Binder-side implementation of the prediction interface; it turns each incoming call into an
 * operation object, submits it to the executor and returns immediately. For load, smart reply and
 * unload, it wraps the client callback and the request's options in a
 * PredictOnDeviceCallbackWrapper. The operation can then read the model name and answer the client
 * later from a worker thread. Reporting a user reply only logs.
 */
package com.google.android.gms.predictondevice.service;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.predictondevice.ReplyContextElement;
import com.google.android.gms.predictondevice.ReplyParams;
import com.google.android.gms.predictondevice.internal.IPredictOnDeviceCallbacks;
import com.google.android.gms.predictondevice.internal.PredictOnDeviceOptions;
import com.google.android.gms.predictondevice.internal.PredictOnDeviceStubBase;
import com.google.android.gms.predictondevice.operations.LoadModelOperation;
import com.google.android.gms.predictondevice.operations.SmartReplyOperation;
import com.google.android.gms.predictondevice.operations.UnloadModelOperation;
import com.google.android.gms.predictondevice.utils.PredictOnDeviceCallbackWrapper;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class PredictOnDeviceFallbackStub extends PredictOnDeviceStubBase {
  private final Logger logger = new Logger("PredictOnDevice", "Stub");
  /**
   * The service serves both as the Context for model lookup, which works because the service is a
   * SingletonHost, and as the source of the package name.
   */
  private final PredictOnDeviceFallbackService service;
  private final ExecutorService executor;

  public PredictOnDeviceFallbackStub(
      PredictOnDeviceFallbackService service, ExecutorService executor) {
    this.service = service;
    this.executor = executor;
  }

  @Override
  public void reportUserReply(
          List<ReplyContextElement> replyContext,
          ReplyContextElement reply,
          PredictOnDeviceOptions predictOnDeviceOptions) {
    // No reply data is stored or forwarded.
    logger.v("reportUserReply");
  }

  @Override
  public void loadModel(
          IPredictOnDeviceCallbacks callback, PredictOnDeviceOptions predictOnDeviceOptions) {
    logger.v("loadModel");
    PredictOnDeviceCallbackWrapper callbackWrapper =
            new PredictOnDeviceCallbackWrapper(
                    service, callback, service.getPackageName(), predictOnDeviceOptions);
    // The future returned by submit is dropped; the result reaches the client only through the
    // callback.
    executor.submit(new LoadModelOperation(service, callbackWrapper));
  }

  @Override
  public void smartReply(
          IPredictOnDeviceCallbacks callback,
          List<ReplyContextElement> replyContext,
          ReplyParams replyParams,
          PredictOnDeviceOptions predictOnDeviceOptions) {
    logger.v("smartReply");
    PredictOnDeviceCallbackWrapper callbackWrapper =
            new PredictOnDeviceCallbackWrapper(
                    service, callback, service.getPackageName(), predictOnDeviceOptions);
    executor.submit(
            new SmartReplyOperation(service, callbackWrapper, replyContext, replyParams));
  }

  @Override
  public void unloadModel(
          IPredictOnDeviceCallbacks callback, PredictOnDeviceOptions predictOnDeviceOptions) {
    logger.v("unloadModel");
    PredictOnDeviceCallbackWrapper callbackWrapper =
            new PredictOnDeviceCallbackWrapper(
                    service, callback, service.getPackageName(), predictOnDeviceOptions);
    executor.submit(new UnloadModelOperation(service, callbackWrapper));
  }
}
