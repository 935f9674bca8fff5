package com.google.android.gms.predictondevice.jni;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.predictondevice.ReplyContextElement;
import com.google.android.gms.predictondevice.ReplyParams;
import com.google.android.gms.predictondevice.SmartReplyResult;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

import javax.annotation.concurrent.GuardedBy;

/**
 * Base class for models that predict smart reply suggestions
 * based on a context.
 */
public class PredictorModel {
  /**
   * Subclasses override load, unload and suggest. The base versions only log: load returns true
   * and suggest returns null.
   */
  final Logger logger = new Logger("PredictOnDevice", "PredictorModel");
  /**
   * The memory mapped model file.
   */
  MappedByteBuffer modelBuffer;

  /**
   * Pointer in C++ layer.
   */
  @GuardedBy("this")
  long modelPtr = 0;

  private final Context appContext;

  /**
   * Context that can be used to read the assets.
   * @param context Asset {@link Context}
   */
  /* package */ PredictorModel(Context context) {
    this.appContext = context;
  }

  /**
   * Loads model to memory.
   * @return true if model is loaded successfully.
   */
  public boolean load() {
    logger.v("load");
    return true;
  }

  /**
   * Unloads model from memory.
   */
  public void unload() {
    logger.v("unload");
  }

  /**
   * Predict smart replies with the given context.
   * @param messages Message texts of the context.
   * @param replyParams The parameters of how to predict a smart reply result.
   * @return the smart reply suggestions generated from the context.
   */
  public SmartReplyResult suggest(List<ReplyContextElement> messages,
      ReplyParams replyParams) {
    logger.v("suggest");
    return null;
  }

  /* package */synchronized boolean isReady() {
    // 0 means no native model. initModel returns 0 on every failure, so a failed load also reads
    // as not ready. This is synchronized because modelPtr is guarded by this.
    return modelPtr != 0;
  }

  /**
   * Load the memory mapped model file.
   *
   * @param assetFileName The asset file name.
   * @return the memory mapped buffer.
   * @throws IOException in case if the file does not exist.
   */
  /* package */ MappedByteBuffer loadAssetBuffer(String assetFileName) throws IOException {
    // openFd gives a descriptor into the package file rather than a separate file, so the asset
    // must be stored uncompressed. The start offset locates it in that file.
    AssetFileDescriptor fileDescriptor = appContext.getAssets().openFd(assetFileName);
    try (FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
      FileChannel fileChannel = inputStream.getChannel();
      long startOffset = fileDescriptor.getStartOffset();
      long declaredLength = fileDescriptor.getDeclaredLength();

      // Only this asset's bytes are mapped, from startOffset for declaredLength. The mapping stays
      // valid after the stream and channel close.
      return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
    }
  }
}
