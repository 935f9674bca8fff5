// Stand-in for the gms base class of a fallback service's broker (play-services-basement 17.0.0
// has the broker interface but not this class): the service's binder, found in the same process
// by queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker").
package com.google.android.gms.common.internal;

public abstract class FallbackServiceBroker extends IGmsServiceBroker.Stub {
}
