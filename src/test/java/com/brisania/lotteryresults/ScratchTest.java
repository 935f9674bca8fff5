/*
 * Tests the scratch-ticket screens: the list with search, sort and filter, ticket details and
 * saving, and deleting saved tickets. Each test starts with openScratchList, which logs out, saves
 * California as the location and reaches the list through home and the options hub, so its user is
 * a new login. next waits for the application to start an activity, checks its class and builds
 * it. save and saved write and read SavedScratchers rows with blocking Parse calls, to seed the
 * server and check it.
 */
package com.brisania.lotteryresults;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityShowAllOptions;
import com.brisania.lotteryresults.activity.ActivityUpgrade;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.activity.scratch.ActivityAdvanceSearch;
import com.brisania.lotteryresults.activity.scratch.ActivitySavedTickets;
import com.brisania.lotteryresults.activity.scratch.ActivityScratcherDetails;
import com.brisania.lotteryresults.activity.scratch.MainActivityScratch;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {

    @Test
    public void listShowsTheStatesTicketsAndSearchesSortsAndFilters() {
        MainActivityScratch scratch = openScratchList();
        ListView list = scratch.findViewById(R.id.scratcherList);
        // Four tickets are listed in the order the server returns them; the first row's price,
        // prize range and odds are checked as formatted text.
        Backend.waitFor("the tickets", () -> list.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("Cash Blast", "Golden Riches", "Lucky 7s", "Diamond Doubler"), names(list));
        View row = list.getAdapter().getView(0, null, list);
        // The ticket picture loads after the row is built, so it is awaited until a drawable is
        // set.
        Backend.waitFor("the ticket picture", () -> ((ImageView) row.findViewById(R.id.ticketPicture)).getDrawable() != null);
        assertEquals("$10", text(row, R.id.ticketPrice));
        assertEquals("$10 - $1,000,000", text(row, R.id.prizeRange));
        assertEquals("1 in 3.15", text(row, R.id.overallOdds));

        scratch.findViewById(R.id.search_cardview).performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(R.id.usersEmail)).setText("Lucky");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor("the found ticket", () -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Lucky 7s"), names(list));
        scratch.findViewById(R.id.search_cardview).performClick();
        AlertDialog searchAgain = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) searchAgain.findViewById(R.id.usersEmail)).setText("Jackpot Joy");
        searchAgain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // When nothing is found, a new "Search Tickets" dialog replaces the one just answered and
        // the list is left empty.
        Backend.waitFor("the search dialog for nothing found", () -> ShadowAlertDialog.getLatestAlertDialog() != searchAgain);
        assertEquals("Search Tickets", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(0, list.getAdapter().getCount());

        scratch.findViewById(R.id.sort_cardview).performClick();
        // Sort option 2 gives the order asserted below; only the resulting order is checked.
        choose(2);
        Backend.waitFor("the sorted tickets", () -> list.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("Lucky 7s", "Cash Blast", "Golden Riches", "Diamond Doubler"), names(list));

        scratch.findViewById(R.id.filter_cardview).performClick();
        // Filter option 4 opens a separate ActivityAdvanceSearch screen that lists two tickets.
        choose(4);
        ActivityAdvanceSearch fiveDollar = next(ActivityAdvanceSearch.class);
        ListView fiveList = fiveDollar.findViewById(R.id.scratcherList);
        Backend.waitFor("the $5 tickets", () -> fiveList.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Golden Riches", "Diamond Doubler"), names(fiveList));

        scratch.findViewById(R.id.filter_cardview).performClick();
        // Filter option 0 brings back all four tickets, now in alphabetical order.
        choose(0);
        Backend.waitFor("all tickets", () -> list.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("Cash Blast", "Diamond Doubler", "Golden Riches", "Lucky 7s"), names(list));
    }

    @Test
    public void detailsShowTheTicketAndItsTiersAndSavingStopsAtTheFreeLimit() throws Exception {
        MainActivityScratch scratch = openScratchList();
        ListView list = scratch.findViewById(R.id.scratcherList);
        Backend.waitFor("the tickets", () -> list.getAdapter().getCount() == 4);
        // Opens the breakdown of the first row, which holds the first ticket listed above.
        list.getAdapter().getView(0, null, list).findViewById(R.id.viewBreakdown).performClick();
        ActivityScratcherDetails details = next(ActivityScratcherDetails.class);
        LinearLayout tiers = details.findViewById(R.id.details);
        // Three prize tiers must arrive, and the header awaits the ticket name, before the costs,
        // odds and remaining counts are checked.
        Backend.waitFor("the prize tiers", () -> tiers.getChildCount() == 3);
        Backend.waitFor("the ticket", () -> text(details.getWindow().getDecorView(), R.id.ticketName).equals("Cash Blast"));
        assertEquals("$10", text(details.getWindow().getDecorView(), R.id.ticketCost));
        assertEquals("$10 - $1,000,000", text(details.getWindow().getDecorView(), R.id.prizes));
        assertEquals("$1,000,000", text(tiers.getChildAt(0), R.id.prizeAmount));
        assertEquals("1 in 1,200,000", text(tiers.getChildAt(0), R.id.prizeOdds));
        assertEquals("85", text(tiers.getChildAt(1), R.id.prizesLeft));
        assertEquals("85%", text(tiers.getChildAt(1), R.id.percentLeft));

        // Read before saving so that the server queries match the user_name the app writes.
        String user = ParseUser.getCurrentUser().getUsername();
        details.findViewById(R.id.saveTicket).performClick();
        Backend.waitFor("the saved dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message).startsWith("This ticket has been saved!"));
        // Saving once gives exactly one row, with the ticket name and the state in lower case.
        List<ParseObject> saved = saved(user);
        assertEquals(1, saved.size());
        assertEquals("Cash Blast", saved.get(0).getString("ticketName"));
        assertEquals("california", saved.get(0).getString("state"));

        // Four more rows are seeded directly (a repeated name is allowed), making five for this
        // user. The next save is refused with a limit dialog, whose OK opens the upgrade screen,
        // and the count stays at five.
        save(user, "Lucky 7s", "Golden Riches", "Diamond Doubler", "Lucky 7s");
        details.findViewById(R.id.saveTicket).performClick();
        Backend.waitFor("the limit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("You've Hit Your Max", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(ActivityUpgrade.class);
        assertEquals(5, saved(user).size());
    }

    @Test
    public void savedTicketsAreListedDeletedOneByOneAndAllAtOnce() throws Exception {
        MainActivityScratch scratch = openScratchList();
        String user = ParseUser.getCurrentUser().getUsername();
        // Three rows are seeded before the saved screen opens, so it lists exactly those.
        save(user, "Cash Blast", "Lucky 7s", "Golden Riches");
        scratch.findViewById(R.id.saved_cardview).performClick();
        ActivitySavedTickets savedScreen = next(ActivitySavedTickets.class);
        ListView list = savedScreen.findViewById(R.id.scratcherList);
        Backend.waitFor("the saved tickets", () -> list.getAdapter().getCount() == 3);
        // The row is found by name because the order of saved tickets is not asserted.
        int lucky = names(list).indexOf("Lucky 7s");
        list.getAdapter().getView(lucky, null, list).findViewById(R.id.deleteTicket).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming one delete restarts the saved screen, so the remaining rows are read from a
        // freshly built instance.
        ActivitySavedTickets reloaded = next(ActivitySavedTickets.class);
        ListView reloadedList = reloaded.findViewById(R.id.scratcherList);
        Backend.waitFor("the saved tickets left", () -> reloadedList.getAdapter().getCount() == 2);
        assertTrue(names(reloadedList).containsAll(Arrays.asList("Cash Blast", "Golden Riches")));
        assertEquals(2, saved(user).size());

        reloaded.findViewById(R.id.deleteAll).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ActivitySavedTickets emptied = next(ActivitySavedTickets.class);
        assertEquals(0, saved(user).size());
        // Half a second of real time gives any later restart time to arrive; no start may be
        // queued, so deleting all rows restarts the screen only once.
        long end = System.currentTimeMillis() + 500;
        Backend.waitFor("the deletes to end", () -> System.currentTimeMillis() > end);
        assertEquals("one reload for all deletes", null, shadowOf(reloaded).getNextStartedActivity());

        // Paid state set by the test alone: back goes straight to the scratchers and ends this screen.
        emptied.getSharedPreferences("links", 0).edit().putString("SUBSCRIPTION_STATUS", "Subscriber").commit();
        emptied.onBackPressed();
        next(MainActivityScratch.class);
        assertTrue("back ends the screen", emptied.isFinishing());
    }

    /**
     * Home, its option menu, then the options hub's scratchers card, with California saved as the
     * state, for a user of its own (as on a new install).
     */
    static MainActivityScratch openScratchList() {
        // Logging out first makes the options hub log in a new user, so saved tickets from other
        // tests do not count.
        ParseUser.logOut();
        Context app = RuntimeEnvironment.getApplication();
        // The location and register preferences are written before MainActivity is built, so its
        // creation reads them.
        Utils.setPreference(app, Constant.location, "location/california");
        Utils.setPreference(app, "locationName", "California");
        app.getSharedPreferences("register", Context.MODE_PRIVATE).edit().putBoolean("email_submit_shown", true).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ivOptionMenu).performClick();
        ActivityShowAllOptions options = next(ActivityShowAllOptions.class);
        // The login must finish, with the name matching Constant.Username, before the scratchers
        // card is used.
        Backend.waitFor("the anonymous login", () -> Constant.Username.equals(ParseUser.getCurrentUser().getUsername()));
        options.findViewById(R.id.scratchers).performClick();
        return next(MainActivityScratch.class);
    }

    static <T extends Activity> T next(Class<T> screen) {
        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda keep the intent it took. Each poll removes an intent
        // from the application's queue, so an intent is read only once.
        Backend.waitFor(screen.getSimpleName(), () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    static void choose(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item index is its position in the dialog's list. Idling the looper afterwards runs
        // the work the positive button posted.
        dialog.getListView().setItemChecked(item, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with no recycled view, and its ticket name is
            // read from it.
            names.add(text(list.getAdapter().getView(i, null, list), R.id.ticketName));
        }
        return names;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * saveAll blocks until every row is stored. The state is fixed to the value that
     * openScratchList saves as the location.
     */
    static void save(String user, String... tickets) throws Exception {
        List<ParseObject> rows = new ArrayList<>();
        for (String ticket : tickets) {
            ParseObject row = new ParseObject("SavedScratchers");
            row.put("user_name", user);
            row.put("ticketName", ticket);
            row.put("state", "california");
            rows.add(row);
        }
        ParseObject.saveAll(rows);
    }

    static List<ParseObject> saved(String user) throws Exception {
        // A blocking query for this user's rows, used to check server counts right after the app's
        // saves and deletes.
        return ParseQuery.getQuery("SavedScratchers").whereEqualTo("user_name", user).find();
    }
}
