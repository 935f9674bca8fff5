/*
 * Sends a blocking HTTP POST off the main thread. SendHttpPostRequest queues the work on one
 * shared pool, and the worker sends a POST with an empty body and reads the whole reply as UTF-8.
 * The worker then posts the outcome through a main-looper Handler to OnRequestComplete. Any
 * exception is handed to the callback instead of being thrown, including the IOException that
 * getInputStream throws on an HTTP error status.
 */
package com.brisania.lotteryresults.helpermethods;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Connections {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so requests made at the same
     * time do not wait for each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** POSTs to url on a worker thread and hands the body (or the error) back on the main thread. */
    public static void SendHttpPostRequest(Context context, final String url, final OnRequestComplete callback) {
        // The Handler is bound to the main looper rather than the caller's, so the callback runs
        // on the main thread whichever thread called this.
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = null;
                Exception error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // The output stream is opened and closed with nothing written, so the POST
                    // goes out with an empty body; any parameters have to be in url.
                    connection.getOutputStream().close();
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        // Stops when read returns -1 at the end of the stream; bytes are copied as
                        // they arrive into a growing buffer.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        response = out.toString("UTF-8");
                    }
                } catch (Exception e) {
                    error = e;
                }
                // The results are copied into final locals because the anonymous Runnable can only
                // capture effectively final variables.
                final String body = response;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestComplete(failure, body);
                    }
                });
            }
        });
    }
}
