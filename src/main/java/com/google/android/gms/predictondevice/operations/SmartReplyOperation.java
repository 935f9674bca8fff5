/*
 * Produces smart-reply suggestions for a conversation and reports them through onSmartReplied. run
 * picks the model from the options' model name, loads it through the shared SingletonBinder
 * instance, then asks it to suggest replies for the context and parameters given at construction.
 * Each path through run makes one onSmartReplied call, and a RemoteException from that call is
 * caught and stored.
 */
package com.google.android.gms.predictondevice.operations;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.predictondevice.ReplyContextElement;
import com.google.android.gms.predictondevice.ReplyParams;
import com.google.android.gms.predictondevice.SmartReplyResult;
import com.google.android.gms.predictondevice.jni.ExpanderPredictorModel;
import com.google.android.gms.predictondevice.jni.HobbesPredictorModel;
import com.google.android.gms.predictondevice.jni.PredictorModel;
import com.google.android.gms.predictondevice.utils.PredictOnDeviceCallbackWrapper;
import com.google.android.gms.predictondevice.utils.SingletonBinder;

import java.util.List;

public final class SmartReplyOperation extends AbstractOperation {
  private final PredictOnDeviceCallbackWrapper callbackWrapper;
  private final List<ReplyContextElement> replyContext;
  private final ReplyParams replyParams;
  private final Context context;

  private final Logger logger = new Logger("PredictOnDevice", "SmartReplyOperation");

  public SmartReplyOperation(
          Context context,
          PredictOnDeviceCallbackWrapper callbackWrapper,
          List<ReplyContextElement> replyContext,
          ReplyParams replyParams) {
    this.callbackWrapper = callbackWrapper;
    this.replyContext = replyContext;
    this.replyParams = replyParams;
    this.context = context;
  }

  final public void run() {
    try {
      // A null or empty context short-circuits with a success status and an empty result, so no
      // model is fetched or loaded.
      if (replyContext == null || replyContext.isEmpty()) {
        callbackWrapper.onSmartReplied(Status.RESULT_SUCCESS, new SmartReplyResult());
        return;
      }

      logger.v("start()");
      logger.v(callbackWrapper.getSmartReplyOptions().getModelName());

      PredictorModel model;
      // Same selection as loading: "hobbes" picks the Hobbes model, anything else the Expander
      // model.
      if (callbackWrapper
              .getSmartReplyOptions()
              .getModelName()
              .equals("hobbes")) {
        model = SingletonBinder.getInstance(context, HobbesPredictorModel.class);
      } else {
        model = SingletonBinder.getInstance(context, ExpanderPredictorModel.class);
      }

      // load is called on every request rather than relying on an earlier loadModel call; a false
      // return is reported as an internal error with an empty result.
      if (!model.load()) {
        callbackWrapper.onSmartReplied(Status.RESULT_INTERNAL_ERROR, new SmartReplyResult());
        return;
      }

      SmartReplyResult rlt = model.suggest(replyContext, replyParams);
      callbackWrapper.onSmartReplied(Status.RESULT_SUCCESS, rlt);
    } catch (RemoteException e) {
      catchRemoteException(e);
    }
    logger.v("end()");
  }

  final public void error(Status status) throws RemoteException {
    // The failure path sends only the status, with a null result.
    callbackWrapper.onSmartReplied(status, null);
  }
}
