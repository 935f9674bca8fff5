/*
 * Releases the selected predictor model and then confirms with a success status through
 * onModelUnloaded. The model is chosen by the same "hobbes"-or-Expander rule as the load and reply
 * operations and fetched from the shared SingletonBinder, so the instance unloaded is the same one
 * those operations use.
 */
package com.google.android.gms.predictondevice.operations;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.predictondevice.jni.ExpanderPredictorModel;
import com.google.android.gms.predictondevice.jni.HobbesPredictorModel;
import com.google.android.gms.predictondevice.jni.PredictorModel;
import com.google.android.gms.predictondevice.utils.PredictOnDeviceCallbackWrapper;
import com.google.android.gms.predictondevice.utils.SingletonBinder;

public final class UnloadModelOperation extends AbstractOperation {
  private final Context context;
  private final PredictOnDeviceCallbackWrapper callbackWrapper;

  private final Logger logger = new Logger("PredictOnDevice", "UnloadModelOperation");

  public UnloadModelOperation(Context context, PredictOnDeviceCallbackWrapper callbackWrapper) {
    this.context = context;
    this.callbackWrapper = callbackWrapper;
  }

  final public void run() {
    logger.v("start()");

    PredictorModel model;
    if (callbackWrapper
            .getSmartReplyOptions()
            .getModelName()
            .equals("hobbes")) {
      model = SingletonBinder.getInstance(context, HobbesPredictorModel.class);
    } else {
      model = SingletonBinder.getInstance(context, ExpanderPredictorModel.class);
    }
    // This call runs outside the try block; only the callback call below is covered by the
    // RemoteException handler.
    model.unload();

    try {
      // Success is reported without checking any outcome of unload.
      callbackWrapper.onModelUnloaded(Status.RESULT_SUCCESS);
    } catch (RemoteException e) {
      catchRemoteException(e);
    }
    logger.v("end()");
  }

  final public void error(Status status) throws RemoteException {
    callbackWrapper.onModelUnloaded(status);
  }
}
