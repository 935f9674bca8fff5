package com.brisania.lotteryresults;

import android.content.Context;

import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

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

    /**
     * The user name that this test's app start gives once its save of the user has answered
     * (cleared first, since an earlier test of the run may have set it; so called before the test
     * runs the main looper), with the rows of these classes that earlier tests saved under it
     * deleted (the run keeps one user).
     */
    public static String appUser(String... classes) throws ParseException {
        Constant.Username = "";
        waitFor("the app's user", () -> Constant.Username.equals(ParseUser.getCurrentUser().getUsername()));
        for (String name : classes) {
            ParseObject.deleteAll(ParseQuery.getQuery(name).whereEqualTo("user_name", Constant.Username).find());
        }
        return Constant.Username;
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
