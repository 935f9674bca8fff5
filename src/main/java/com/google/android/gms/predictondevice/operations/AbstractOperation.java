/*
 * Base for queued work items: subclasses do their work in run and report failures through error.
 * Because run cannot throw checked exceptions, a RemoteException from a callback is stored and can
 * be rethrown later by throwRemoteException.
 */
package com.google.android.gms.predictondevice.operations;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class AbstractOperation implements Runnable {
  private RemoteException remoteException = null;

  @Override
  public abstract void run();

  /**
   * Invoke the callback based on the error status
   */
  public abstract void error(Status status) throws RemoteException;

  protected void catchRemoteException(RemoteException e) {
    remoteException = e;
  }

  public void throwRemoteException() throws RemoteException {
    if (remoteException != null) {
      throw remoteException;
    }
  }
}
