/*
 * Runs smart reply prediction with the expander model through PredictorJni. load maps the
 * expander.tflite asset and passes it to initModel, storing the returned native pointer in
 * modelPtr; a nonzero pointer is what isReady tests. suggest joins the texts of the last three
 * context messages with "<MSG>" and hands that one query to predictReplies. predictReplies returns
 * an empty array when the model is not loaded or native code returns null. unload destroys the
 * native model and resets the pointer, so load must run before suggest can give any replies.
 */
package com.google.android.gms.predictondevice.jni;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.predictondevice.ReplyContextElement;
import com.google.android.gms.predictondevice.ReplyParams;
import com.google.android.gms.predictondevice.SmartReply;
import com.google.android.gms.predictondevice.SmartReplyResult;

import java.io.IOException;
import java.util.List;

/**
 * Predicts smart reply suggestions from the last messages of a context
 * using the expander model.
 *
 */
public class ExpanderPredictorModel extends PredictorModel {
  private final PredictorJni predictorJni;

  /**
   * Context that can be used to read the assets.
   * @param context Asset {@link Context}
   */
  public ExpanderPredictorModel(Context context) {
    this(context, new PredictorJni(context));
  }

  @VisibleForTesting
  private ExpanderPredictorModel(Context context, PredictorJni predictorJni) {
    super(context);
    this.predictorJni = predictorJni;
  }

  @Override
  public final synchronized boolean load() {
    super.load();
    if (isReady()) {
      return true;
    }

    // Cleared first so that a failed asset read or native init leaves modelPtr at zero and load
    // returns false.
    modelPtr = 0;
    try {
      modelBuffer = loadAssetBuffer("expander.tflite");
      modelPtr = predictorJni.initModel(modelBuffer);
    } catch (IOException ex) {
      logger.e("Fail to load model", ex);
    }
    return this.modelPtr != 0;
  }

  @Override
  public final synchronized void unload() {
    super.unload();
    if (isReady()) {
      predictorJni.destroy(modelPtr);
    }
    modelPtr = 0;
  }

  @Override
  public final SmartReplyResult suggest(
      List<ReplyContextElement> context, ReplyParams replyParams) {
    logger.v("suggest");
    StringBuilder queryStringBuilder = new StringBuilder();
    int lastMessagesLimit = 3;
    // Example: with five messages the start index is 2, so messages 2, 3 and 4 become
    // "a<MSG>b<MSG>c"; with fewer than three it starts at 0, and an empty context gives an empty
    // query.
    for (int i = Math.max(0, context.size() - lastMessagesLimit);
        i < context.size(); i++) {
      if (i != Math.max(0, context.size() - lastMessagesLimit)) {
        queryStringBuilder.append("<MSG>");
      }
      queryStringBuilder.append(context.get(i).getText());
    }
    return new SmartReplyResult(
      0,
      predictReplies(queryStringBuilder.toString()));
  }

  private final synchronized SmartReply[] predictReplies(String query) {
    if (!isReady())  return new SmartReply[0];
    SmartReply[] result = predictorJni.predictExpander(modelPtr, query);
    if (result == null) {
      return new SmartReply[0];
    }
    return result;
  }
}
