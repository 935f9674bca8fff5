package com.brisania.lotteryresults;

import android.content.Context;

import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Waits for answers of the running Parse server and feed server while the main looper runs. */
public final class Backend {
    private Backend() {
    }

    /** Saves the state and the feed links as ActivityLocation and AdapterLocation save them. */
    public static void saveState(String state) {
        Context app = RuntimeEnvironment.getApplication();
        Utils.setPreference(app, Constant.location, Constant.locatio_base_url + state.toLowerCase().replace(" ", ""));
        Utils.setPreference(app, "locationName", state);
        String feed = "http://127.0.0.1:8089/";
        app.getSharedPreferences("links", 0).edit().putString("LISTING_XML", feed + "listing")
                .putString("RESULT_BY_DATE", feed + "results?").putString("RESULT_PICK_SMART", feed + "smartpick?")
                .putString("DID_I_WIN", feed + "didiwin?").putString("SCANNER_LINK", feed + "didiwin?game=")
                .putString("GRAPH_BREAKDOWN", feed + "frequency?").putString("USEBACKUPLINK", "no")
                .putString("NEWS_SEARCH_URL", feed + "news/search?q=").commit();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
