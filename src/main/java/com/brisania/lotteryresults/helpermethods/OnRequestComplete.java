package com.brisania.lotteryresults.helpermethods;

/** Answer of {@link Connections#SendHttpPostRequest}, delivered on the main thread. */
public interface OnRequestComplete {
    void onRequestComplete(Exception error, String response);
}
