package com.brisania.lotteryresults.activity.newsnew;

import com.loopj.android.http.AsyncHttpClient;

public class Station_Util {
    /** Connection settings of the news search client; the client's own defaults serve as they are. */
    public static void Https_code(AsyncHttpClient client) {
    }
}
