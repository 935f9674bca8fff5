/*
 * Android bound service that hands clients a binder for on-device prediction. onBind returns a
 * ServiceBroker only for the START action, and the broker's getService replies with a fresh
 * PredictOnDeviceFallbackStub that queues work on the service's executor. The service also acts as
 * the SingletonHost: it lazily creates the SingletonBinder holding the shared model instances and
 * unloads them in onDestroy.
 */
package com.google.android.gms.predictondevice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.internal.FallbackServiceBroker;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzg;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzh;
import com.google.android.gms.predictondevice.utils.SingletonBinder;
import com.google.android.gms.predictondevice.utils.SingletonHost;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public class PredictOnDeviceFallbackService extends Service implements SingletonHost {
  private static final Logger logger = new Logger("PredictOnDevice", "FallbackService");

  /**
   * Stays empty until the first getSingletonBinder call or until a test injects a binder.
   */
  private final AtomicReference<SingletonBinder> singletonBinderRef = new AtomicReference<>();
  private ExecutorService executor =
          zzg.zza().zza(zzh.zzh);

  final class ServiceBroker extends FallbackServiceBroker {
    protected ServiceBroker() {}

    @Override
    public final void getService(IGmsCallbacks callback, GetServiceRequest request)
            throws RemoteException {
      // Requests without extra arguments are rejected before any stub is created.
      if (request.getExtraArgs() == null) {
        throw new IllegalArgumentException("ExtraArgs is null.");
      }

      logger.v("getService()");
      // Each getService call builds a new stub that captures the executor current at that moment,
      // so setExecutor only affects stubs created afterwards; the 0 is passed as the status code.
      callback.onPostInitComplete(
          0, new PredictOnDeviceFallbackStub(PredictOnDeviceFallbackService.this, executor).asBinder(), null);
    }
  }

  @Override
  public synchronized IBinder onBind(Intent intent) {
    String intentAction = intent.getAction();
    logger.v("onBind(%s)", intentAction);
    // Any other action, or no action, binds to nothing.
    if ("com.google.android.gms.predictondevice.service.START".equals(intentAction)) {
      return new ServiceBroker().asBinder();
    }
    return null;
  }

  @Override
  public void onDestroy() {
    if (singletonBinderRef.get() != null) {
      singletonBinderRef.get().destroy();
    }
  }

  @Override
  public SingletonBinder getSingletonBinder() {
    if (singletonBinderRef.get() == null) {
      singletonBinderRef.set(new SingletonBinder(this));
    }
    return singletonBinderRef.get();
  }

  @VisibleForTesting
  public void setSingletonBinder(SingletonBinder singletonBinder) {
    singletonBinderRef.set(singletonBinder);
  }

  @VisibleForTesting
  public void setExecutor(ExecutorService executorService) {
    executor = executorService;
  }
}
