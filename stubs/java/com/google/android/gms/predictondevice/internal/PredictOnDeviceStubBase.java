// Stand-in for the predict-on-device API's service binder: a host in the same process gets it
// with queryLocalInterface(DESCRIPTOR) on the binder that getService hands out.
package com.google.android.gms.predictondevice.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.predictondevice.ReplyContextElement;
import com.google.android.gms.predictondevice.ReplyParams;

import java.util.List;

/**
 * A Binder that attaches itself as its own local interface under DESCRIPTOR, unlike a real AIDL
 * stub. It has no onTransact dispatch, so calls made through transact never reach these abstract
 * methods.
 */
public abstract class PredictOnDeviceStubBase extends Binder implements IInterface {
    public static final String DESCRIPTOR = PredictOnDeviceStubBase.class.getName();

    public PredictOnDeviceStubBase() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void reportUserReply(List<ReplyContextElement> replyContext, ReplyContextElement reply,
            PredictOnDeviceOptions options) throws RemoteException;

    public abstract void loadModel(IPredictOnDeviceCallbacks callback, PredictOnDeviceOptions options)
            throws RemoteException;

    public abstract void smartReply(IPredictOnDeviceCallbacks callback, List<ReplyContextElement> replyContext,
            ReplyParams replyParams, PredictOnDeviceOptions options) throws RemoteException;

    public abstract void unloadModel(IPredictOnDeviceCallbacks callback, PredictOnDeviceOptions options)
            throws RemoteException;
}
