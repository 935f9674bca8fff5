/*
 * Launches the app the way a home screen does and prints what the resulting screen shows. It finds
 * the activity that answers the launcher intent and builds it. It then keeps building each
 * explicit screen that the current one starts, until no further screen is started. After a fixed
 * pause it walks the final screen's view tree and prints every visible non-empty text.
 */
package com.brisania.lotteryresults;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as a launcher would (README: "Start the app"): the manifest's MAIN/LAUNCHER
 * activity inside LotteryResultsApp, following the screens it opens, then prints the texts of the
 * screen it lands on. Not one of the tests; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Limiting the query to the app's own package means only this app's launcher entries can
        // match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // This makes the intent explicit, so the first screen gets a component the same way a
        // launcher-started one would. The first match is taken; an empty result throws here,
        // before any screen is built.
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity screen = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Each screen is built with setup, so it is created, started and resumed. The loop stops
        // at the first started intent that names no component, such as an implicit view action.
        for (Intent next; (next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null
                && next.getComponent() != null; ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        Activity landed = screen;
        // The wait ends only on the clock, after the "wait" system property in milliseconds
        // (default 5000). This gives background loads time to fill the last screen.
        long end = System.currentTimeMillis() + Long.getLong("wait", 5000);
        Backend.waitFor("the screen to load", () -> System.currentTimeMillis() > end);
        System.out.println("Screen: " + landed.getClass().getSimpleName());
        print(landed.getWindow().getDecorView());
    }

    /**
     * A view that is not visible returns before its children are visited, so its whole subtree is
     * skipped. Buttons count as text views, so their labels print too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // List-like views are walked through their adapter, building each row with getView. Their
        // rows therefore print whether or not the list has laid them out. Their real children are
        // not visited.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, (ViewGroup) view));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
