// Stand-in for the predict-on-device API's callback interface; CallbacksStubBase is its binder,
// called directly in the same process.
package com.google.android.gms.predictondevice.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.predictondevice.SmartReplyResult;

public interface IPredictOnDeviceCallbacks extends IInterface {
    void onModelLoaded(Status status) throws RemoteException;

    void onSmartReplied(Status status, SmartReplyResult result) throws RemoteException;

    void onModelUnloaded(Status status) throws RemoteException;

    abstract class CallbacksStubBase extends Binder implements IPredictOnDeviceCallbacks {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
