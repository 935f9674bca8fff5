/*
 * Checks the first steps of the app against a local stub feed and backend. On start, the
 * application saves an anonymous user on the server. The entry screen routes to the state choice
 * until a state is saved in preferences, and to home after that. Choosing a state lists the feed's
 * states, copies the feed's links into the "links" preferences, saves the choice and opens home
 * with it.
 */
package com.brisania.lotteryresults;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brisania.lotteryresults.activity.ActivityFirstLoad;
import com.brisania.lotteryresults.activity.ActivityLocation;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartSavesTheAnonymousUserOnTheServer() throws Exception {
        // The runner must have created the app's own application class, whose start is what
        // creates the current user.
        assertTrue(RuntimeEnvironment.getApplication() instanceof LotteryResultsApp);
        ParseUser user = ParseUser.getCurrentUser();
        // The object id is only set once the save has reached the server, so waiting for it proves
        // the save happened.
        Backend.waitFor("the user to be saved", () -> user.getObjectId() != null);
        AtomicReference<ParseUser> fromServer = new AtomicReference<>();
        // The callback stores the row it gets into a shared holder. The next wait ends only once a
        // non-null row has arrived.
        ParseUser.getQuery().getInBackground(user.getObjectId(), (found, e) -> fromServer.set(found));
        Backend.waitFor("the user query", () -> fromServer.get() != null);
        assertEquals(user.getObjectId(), fromServer.get().getObjectId());
    }

    @Test
    public void launcherOpensTheStateChoiceFirstAndHomeOnceAStateIsSaved() {
        // With no location saved yet, the entry screen starts the state choice.
        ActivityFirstLoad first = Robolectric.buildActivity(ActivityFirstLoad.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ActivityLocation.class.getName(), next.getComponent().getClassName());

        // Saving a location path under the same key makes a freshly built entry screen route to
        // home instead.
        Utils.setPreference(first, Constant.location, "location/texas");
        first = Robolectric.buildActivity(ActivityFirstLoad.class).setup().get();
        next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void choosingAStateListsTheStatesCopiesTheLinksAndSavesTheChoice() {
        ActivityLocation location = Robolectric.buildActivity(ActivityLocation.class).setup().get();
        ListView list = location.findViewById(R.id.lvLottryType);
        // The stub feed has three states; the adapter fills in only after the listing arrives.
        Backend.waitFor("the states", () -> list.getAdapter().getCount() == 3);
        // The listing link serves as the sign that the whole links set has been copied. The two
        // links asserted next are read only after this wait.
        Backend.waitFor("the links", () -> location.getSharedPreferences("links", 0).getString("LISTING_XML", null) != null);
        assertEquals("http://127.0.0.1:8089/results?", location.getSharedPreferences("links", 0).getString("RESULT_BY_DATE", null));
        assertEquals("http://127.0.0.1:8089/didiwin?game=", location.getSharedPreferences("links", 0).getString("SCANNER_LINK", null));

        // The list is given a size before its rows are built from the adapter.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        String[] states = new String[3];
        for (int i = 0; i < 3; i++) {
            states[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvLocation)).getText().toString();
        }
        assertEquals("California", states[0]);
        assertEquals("New York", states[1]);
        assertEquals("Texas", states[2]);

        // Row 1 is New York by the order asserted above. Clicking it saves both the path and the
        // display name, then starts home. The path rides in the "location_name" extra and the
        // display name in "locationName".
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("location/newyork", Utils.getPreference(location, Constant.location));
        assertEquals("New York", Utils.getPreference(location, "locationName"));
        Intent home = shadowOf(location).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("New York", home.getStringExtra("locationName"));
        assertEquals("location/newyork", home.getStringExtra("location_name"));
    }
}
