/*
 * Loads a predictor model on a worker thread and reports the outcome to the client callback. The
 * model class is chosen from the model name in the smart-reply options. The shared instance is
 * fetched from the context through SingletonBinder, and load's boolean result is mapped to the
 * status passed to onModelLoaded.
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

public final class LoadModelOperation extends AbstractOperation {
  private final PredictOnDeviceCallbackWrapper callbackWrapper;
  private final Context context;
  private final Logger logger = new Logger("PredictOnDevice", "LoadModelOperation");

  public LoadModelOperation(Context context, PredictOnDeviceCallbackWrapper callbackWrapper) {
    this.callbackWrapper = callbackWrapper;
    this.context = context;
  }

  final public void run() {
    logger.v("start()");
    try {
      logger.v("create model ");

      PredictorModel model;
      // Only the exact name "hobbes" picks the Hobbes model; every other name falls back to the
      // Expander model.
      if (callbackWrapper
              .getSmartReplyOptions()
              .getModelName()
              .equals("hobbes")) {
        model = SingletonBinder.getInstance(context, HobbesPredictorModel.class);
      } else {
        model = SingletonBinder.getInstance(context, ExpanderPredictorModel.class);
      }

      Status st =
              model.load() ? Status.RESULT_SUCCESS : Status.RESULT_INTERNAL_ERROR; 
      callbackWrapper.onModelLoaded(st);
    } catch (RemoteException e) {
      // The exception is kept rather than thrown, since run cannot declare RemoteException.
      catchRemoteException(e);
    }
    logger.v("end()");
  }

  final public void error(Status status) throws RemoteException {
    callbackWrapper.onModelLoaded(status);
  }
}
