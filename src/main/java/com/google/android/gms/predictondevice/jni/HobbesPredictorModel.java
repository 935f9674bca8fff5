/*
 * Runs smart reply prediction with the hobbes model and keeps its regex blacklists in step with
 * remote config. The constructor sets defaults on the "firebaseml" remote config and starts a
 * fetch; on success it activates the fetched values and pushes them to native code via
 * refreshBlacklists. load maps hobbes.tflite, initializes the native model and then applies the
 * current blacklists. refreshBlacklists does nothing while modelPtr is zero, so values fetched
 * before load reach native code only through load. suggest forwards the context and
 * replyParams.zzn to predictHobbes under the instance lock, giving an empty result when unloaded
 * or when native code returns null.
 */
package com.google.android.gms.predictondevice.jni;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzac;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzad;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzay;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbh;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdf;
import com.google.android.gms.predictondevice.ReplyContextElement;
import com.google.android.gms.predictondevice.ReplyParams;
import com.google.android.gms.predictondevice.SmartReplyResult;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.io.IOException;
import java.util.List;

/**
 * Predicts smart reply suggestions based on a context using the
 * hobbes model.
 *
 */
public class HobbesPredictorModel extends PredictorModel {
  private final PredictorJni predictorJni;

  private final FirebaseRemoteConfig remoteConfig;

  private final zzdf eventLogger;

  /**
   * Context that can be used to read the assets.
   * @param context Asset {@link Context}
   */
  public HobbesPredictorModel(Context context) {
    this(context, new PredictorJni(context));
  }

  @VisibleForTesting
  private HobbesPredictorModel(Context context, PredictorJni predictorJni) {
    super(context);
    this.predictorJni = predictorJni;

    // Load settings from remote config.
    FirebaseApp firebaseApp = FirebaseApp.getInstance();
    this.remoteConfig = firebaseApp.get(RemoteConfigComponent.class).get("firebaseml");
    remoteConfig.setDefaults(defaultConfig);
    // 24 * 60 * 60 = 86400 seconds is the cache expiration passed to fetch; a failed fetch is only
    // logged, leaving the defaults or earlier activated values in use.
    remoteConfig.fetch(24 * 60 * 60).addOnSuccessListener((none) -> {
      remoteConfig.activateFetched();
      refreshBlacklists();
    }).addOnFailureListener(
            (e) -> Log.e("PredictorModelHobbes", "Couldn't fetch config", e));

    // Initialize event logging.
    this.eventLogger = zzdf.zzb(firebaseApp, 3);
  }

  /**
   * Each blacklist is a single comma-joined string of regexes, and the context list defaults to
   * empty; these values apply until a fetch succeeds and is activated.
   */
  @VisibleForTesting
  private static final zzad<String, Object> defaultConfig =
    new zzac<String, Object>()
    .zzb("nl_smartreply_input_regex_blacklist",
      TextUtils.join(",",
        new String[] {"(?i).*amber alert.*", "(?i).*http.*|.*www.*"}))
    .zzb("nl_smartreply_context_regex_blacklist", "")
    .zzb("nl_smartreply_output_regex_blacklist",
      TextUtils.join(",",
        new String[] {"(?i)lmao", "(?i)you welcome!", "(?i)Love you to :\\)",
          "\uD83D\uDE18", "\uD83D\uDE19", "\uD83D\uDE1A", "\uD83D\uDC8D",
          "(?i)i'm good and you",
          "(?i).*(\\b)man\\pP*($|\\s.*)",
          "(?i).*(\\b)woman\\pP*($|\\s.*)",
          "(?i).*(\\b)men\\pP*($|\\s.*)",
          "(?i).*(\\b)women\\pP*($|\\s.*)",
          "(?i).*(\\b)boy\\pP*($|\\s.*)",
          "(?i).*(\\b)girl\\pP*($|\\s.*)",
          "(?i).*(\\b)babe\\pP*($|\\s.*)",
          "(?i).*(\\b)baby\\pP*($|\\s.*)",
          "(?i).*(\\b)sir\\pP*($|\\s.*)",}))
    .zzu();

  /**
   * Reads the three blacklist keys from remoteConfig and applies them; it returns early while
   * modelPtr is zero, because setBlacklists is given modelPtr.
   */
  private final synchronized void refreshBlacklists() {
    if (!isReady()) {
      return;
    }
    applyBlacklists(
      remoteConfig.getString("nl_smartreply_input_regex_blacklist"),
      remoteConfig.getString("nl_smartreply_context_regex_blacklist"),
      remoteConfig.getString("nl_smartreply_output_regex_blacklist"));
  }

  private final synchronized void applyBlacklists(
      String inputRegexBlacklist,
      String contextRegexBlacklist,
      String outputRegexBlacklist) {
    // The int that setBlacklists returns is recorded through eventLogger under
    // ON_DEVICE_SMART_REPLY_BLACKLIST_UPDATE.
    int failedRegexCount =
      predictorJni.setBlacklists(this.modelPtr, inputRegexBlacklist,
        contextRegexBlacklist, outputRegexBlacklist);
    eventLogger.zza(() ->
        zzay.zzs.zzax().zza(
          zzay.zzaj.zzcc().zzf(failedRegexCount)),
        zzbh.ON_DEVICE_SMART_REPLY_BLACKLIST_UPDATE);
  }

  @Override
  public final synchronized boolean load() {
    logger.v("load");
    if (isReady()) {
      return true;
    }

    modelPtr = 0;
    try {
      modelBuffer = loadAssetBuffer("hobbes.tflite");
      modelPtr = predictorJni.initModel(modelBuffer);
      // Called after initModel so that isReady is already true and the blacklists are applied to
      // the newly created native model.
      refreshBlacklists();
    } catch (IOException ex) {
      logger.e("Fail to load model", ex);
    }
    return this.modelPtr != 0;
  }

  @Override
  public final synchronized void unload() {
    super.unload();
    logger.v("unload");
    if (isReady()) {
      predictorJni.destroy(modelPtr);
    }
    modelPtr = 0;
    // Unlike load's reset, this also drops the mapped buffer reference; the next load maps the
    // asset again.
    modelBuffer = null;
  }

  @Override
  public final SmartReplyResult suggest(
      List<ReplyContextElement> context, ReplyParams replyParams) {
    logger.v("suggest");
    // replyParams.zzn becomes numResults, the number of suggestions requested from native code.
    return predictLimited(
        context, replyParams.zzn);
  }

  private final synchronized SmartReplyResult predictLimited(
      List<ReplyContextElement> context, int numResults) {
    if (!isReady()) {
      logger.e("Suggest is called with not initialized JNI");
      return new SmartReplyResult();
    }

    SmartReplyResult result =
        predictorJni.predictHobbes(modelPtr, context, numResults);
    if (result == null) {
      return new SmartReplyResult();
    }
    return result;
  }
}
