package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The client's side of a service broker, as a gms client in this package asks it: a request that
 * carries the client's extra args, and callbacks that receive the service's binder.
 */
public final class GmsClientSide {
    private GmsClientSide() {
    }

    public static IBinder getService(IBinder brokerBinder, Bundle extraArgs) throws RemoteException {
        IGmsServiceBroker broker = (IGmsServiceBroker) brokerBinder.queryLocalInterface(
                "com.google.android.gms.common.internal.IGmsServiceBroker");
        GetServiceRequest request = new GetServiceRequest(0);
        request.zzdk = extraArgs;
        AtomicReference<IBinder> service = new AtomicReference<>();
        broker.getService(new IGmsCallbacks.zza() {
            @Override
            public void onPostInitComplete(int statusCode, IBinder binder, Bundle params) {
                service.set(binder);
            }

            @Override
            public void zza(int statusCode, Bundle params) {
            }

            @Override
            public void zza(int statusCode, IBinder binder, zzb connectionInfo) {
            }
        }, request);
        return service.get();
    }
}
