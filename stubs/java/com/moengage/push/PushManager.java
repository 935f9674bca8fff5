// Stand-in for the MoEngage push manager: there is no push service here, so no token arrives.
package com.moengage.push;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private OnTokenReceivedListener tokenObserver;

    public static PushManager getInstance() {
        return instance;
    }

    public void setTokenObserver(OnTokenReceivedListener observer) {
        tokenObserver = observer;
    }

    public interface OnTokenReceivedListener {
        void onTokenReceived(String token);
    }
}
