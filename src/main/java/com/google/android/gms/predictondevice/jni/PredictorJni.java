package com.google.android.gms.predictondevice.jni;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.google.android.apps.common.proguard.UsedByNative;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzs;
import com.google.android.gms.predictondevice.ReplyContextElement;
import com.google.android.gms.predictondevice.SmartReply;
import com.google.android.gms.predictondevice.SmartReplyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.GuardedBy;

/**
 * Class that communicates between Java and native code for smart reply
 * prediction.
 *
 */
class PredictorJni {

  private final Logger logger =
      new Logger("PredictOnDevice", "PredictorJni");

  private final AssetManager assets;

  public PredictorJni(Context context) {
    this.assets = context.getAssets();
  }

  /**
   * Initializes the predictor backend from the given model buffer.
   *
   * @param modelBuffer the modelBuffer containing model data.
   * @return the native model pointer, or 0 on failure.
   */
  final long initModel(MappedByteBuffer modelBuffer) {
    logger.v("init.start()");
    // The native methods below cannot run until the library loads, so a failed load returns 0
    // before any asset is opened.
    if (!loadNativeLibrary()) {
      return 0;
    }

    // The whole filter asset is read into memory because the native loader takes a byte array.
    // Try-with-resources closes the stream on every path.
    try (InputStream sens_model_stream =
        assets.open(SENSITIVE_FILTER_MODEL_ASSET_FILE_NAME)) {

      ByteArrayOutputStream byteStringBuilder = new ByteArrayOutputStream();
      zzs.checkNotNull(sens_model_stream);
      zzs.checkNotNull(byteStringBuilder);
      int nRead;
      // Reads in 4096-byte chunks and writes only nRead bytes each time, since a read can return
      // fewer. A return of -1 ends the loop.
      byte[] data = new byte[4096];
      while ((nRead = sens_model_stream.read(data)) != -1) {
        byteStringBuilder.write(data, 0, nRead);
      }
      // This field is annotated for native use. destroy sets it back to 0, which means the filter
      // is not loaded.
      kSensitiveFilterModelPtr =
        loadSensitiveFilterModel(byteStringBuilder.toByteArray());
    } catch (IOException e1) {
      logger.e("Couldn't load model", e1);
      // An unreadable filter asset fails the whole init, so initFromAssetJNI is never called and
      // no main model exists.
      return 0;
    }

    long result = initFromAssetJNI(modelBuffer);
    logger.v("init.end()");
    return result;
  }

  /**
   * Predicts smart replies for given input message.
   *
   * @param message the message from user.
   * @return an array of smart replies as the prediction result
   */
  final SmartReply[] predictExpander(long modelPtr, String message) {
    logger.v("predict.start()");
    SmartReply[] result = predictExpanderJNI(modelPtr, message);
    logger.v("predict.end()");
    return result;
  }

  /**
   * Predicts smart reply with full context.
   *
   * @param context context from the conversation.
   * @param numResults number of suggestions returned.
   * @return the prediction result.
   */
  final SmartReplyResult predictHobbes(long modelPtr,
      List<ReplyContextElement> context, int numResults) {
    logger.v("hobbes_predict.start()");
    ArrayList<String> contextMessages = new ArrayList<>();
    for (ReplyContextElement reply : context) {
      contextMessages.add(reply.getText());
    }
    // The filter runs before the model. A sensitive context returns status 1 with null replies,
    // and the model is never asked.
    if (isSensitive(contextMessages)) {
      return new SmartReplyResult(1, null);
    }
    SmartReplyResult result =
        predictHobbesJNI(modelPtr, context, numResults);
    logger.v("hobbes_predict.end()");
    return result;
  }

  /**
   * Destroys the model and frees the memory used by it.
   */
  final void destroy(long modelPtr) {
    logger.v("destroy.start()");
    deinitJNI(modelPtr);
    // Frees the filter that initModel loaded, then resets the pointer so a later initModel starts
    // from "not loaded".
    internalCloseSensitiveFilter();
    kSensitiveFilterModelPtr = 0;
    logger.v("destroy.end()");
  }

  @Keep
  @UsedByNative("sensitive_classifier_jni.cc")
  private static final String SENSITIVE_FILTER_MODEL_ASSET_FILE_NAME =
    "sensitive_model_020817.pb";

  private static final Object lock = new Object();

  @GuardedBy("lock")
  private static volatile boolean nativeLibraryLoaded = false;

  /**
   * Loads the native library implementing the prediction model.
   *
   * @return true on success.
   */
  private final boolean loadNativeLibrary() {
    // Double-checked locking. The volatile read skips the lock once the library is loaded, and the
    // second check inside the lock keeps two threads from both loading it.
    if (nativeLibraryLoaded) {
      return true;
    }
    synchronized (lock) {
      if (nativeLibraryLoaded) {
        return true;
      }
      try {
        System.loadLibrary("predictor_jni");
        nativeLibraryLoaded = true;
      } catch (UnsatisfiedLinkError e) {
        logger.e("System.loadLibrary failed", e);
      }
      // Stays false when loadLibrary threw, so a later call tries again.
      return nativeLibraryLoaded;
    }
  }

  /**
   * Loads the sensitive filter model from the given model bytes.
   *
   * @return pointer to the loaded model.
   */
  @UsedByNative("sensitive_classifier_jni.cc")
  @Keep
  private native long loadSensitiveFilterModel(byte[] model_string);

  /**
   * Close the sensitive filter model and frees the memory used by it.
   */
  @UsedByNative("sensitive_classifier_jni.cc")
  @Keep
  private native void internalCloseSensitiveFilter();

  /**
   * The JNI bridge-function definitions.
   */
  @Keep
  private native void deinitJNI(long modelPtr);

  @Keep
  private native long initFromAssetJNI(MappedByteBuffer modelBuffer);

  @Keep
  private native SmartReply[] predictExpanderJNI(long modelPtr, String str);

  @Keep
  private native SmartReplyResult predictHobbesJNI(long modelPtr,
      List<ReplyContextElement> context, int numResults);

  /**
   * The function that runs sensitive filter cross language boundary.
   *
   * @param context The context messages.
   * @return A boolean indicate whether the context is sensitive.
   */
  @UsedByNative("sensitive_classifier_jni.cc")
  @Keep
  private native boolean isSensitive(ArrayList<String> context);

  /**
   * 0 means sensitive prediction filter model has not loaded.
   */
  @UsedByNative("sensitive_classifier_jni.cc")
  @Keep
  private long kSensitiveFilterModelPtr = 0;

  @Keep
  public native int setBlacklists(long modelPtr,
      String inputRegexBlacklist,
      String contextRegexBlacklist,
      String outputRegexBlacklist);
}
