/*
 * Exercises the checking screens for California games: past results, saved favourites, the dated
 * ticket checker and the image scanner. Each test reaches its screen from a home row built by
 * homeRow(). It follows started intents with next(), which asserts the screen's class before
 * building it with the intent. Expected numbers come from the stub feed's data file through
 * draw(), or from the home row's latest result, so they change with the data. rowOn() finds a
 * result row by its date label, because rows arrive in answer order.
 */
package com.brisania.lotteryresults;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityListUserFavNumber;
import com.brisania.lotteryresults.activity.ActivityPastLotteryResults;
import com.brisania.lotteryresults.activity.ActivityScanLotteryTickets;
import com.brisania.lotteryresults.activity.ActivityScannerGameChoice;
import com.brisania.lotteryresults.activity.ActivityShowAllOptions;
import com.brisania.lotteryresults.activity.ActivityTicketChecker;
import com.brisania.lotteryresults.activity.ActivityTicketCheckerResult;
import com.brisania.lotteryresults.activity.ActivityTicketCheckerResultCheck;
import com.brisania.lotteryresults.activity.ActivityUserFavNumbers;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.views.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {
    static final String FEED = "http://127.0.0.1:8089/";

    @Test
    public void pastResultsListTheLast30DrawsAndCheckTheGivenNumberInEach() {
        // The home row shows the game's latest draw, which is also the newest of the thirty past
        // draws.
        View row = homeRow("Fantasy 5");
        row.findViewById(R.id.pastResults).performClick();
        ActivityPastLotteryResults past = next(row.getContext(), ActivityPastLotteryResults.class);
        ListView list = past.findViewById(R.id.lvPastResults);
        Backend.waitFor("the past draws", () -> list.getAdapter() != null);
        assertEquals(30, list.getAdapter().getCount());
        String latest = text(row, R.id.tvLotteryResults);
        // The past list shows the same numbers with two spaces where the home row has " - ".
        assertEquals(latest.replace(" - ", "  "), text(list.getAdapter().getView(0, null, list), R.id.tvLotteryResults));

        ((EditText) past.findViewById(R.id.etTicketNumber)).setText(latest.replace(" - ", " "));
        past.findViewById(R.id.searchButton).performClick();
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        Backend.waitFor("the checks", () -> !text(first, R.id.results).isEmpty() && !text(second, R.id.results).isEmpty());
        assertEquals("MATCH 5 OF 5", text(first, R.id.results));
        assertNotEquals("MATCH 5 OF 5", text(second, R.id.results));
    }

    @Test
    public void favoriteNumbersAreSavedListedCheckedAgainstTheLast30DrawsAndAnotherIsAdded() throws Exception {
        // Favourites are stored under the user this returns.
        Backend.appUser("Favorite");
        View row = homeRow("Daily 3");
        row.findViewById(R.id.userFavorites).performClick();
        ActivityController<ActivityUserFavNumbers> favScreen = Robolectric.buildActivity(ActivityUserFavNumbers.class,
                shadowOf((Activity) row.getContext()).getNextStartedActivity()).setup();
        ActivityUserFavNumbers fav = favScreen.get();
        // With no favourites saved, the info panel is shown.
        Backend.waitFor("no favorites yet", () -> fav.findViewById(R.id.rlFavoriteInfo).getVisibility() == View.VISIBLE);
        fav.findViewById(R.id.btnEnterNumber).performClick();
        // Searching with no digits entered shows a dialog asking for a number, and nothing is
        // saved.
        fav.findViewById(R.id.searchButton).performClick();
        assertEquals(fav.getString(R.string.please_enter_number),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));

        String[] latest = text(row, R.id.tvLotteryResults).split(" - ");
        GridView grid = fav.findViewById(R.id.ticketNumbers);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            ((EditText) grid.getAdapter().getView(i, null, grid).findViewById(R.id.etNumber)).setText(latest[i]);
        }
        fav.findViewById(R.id.searchButton).performClick();
        // Saving the three digits opens the favourites list, where the favourite is stored as the
        // digits joined with "-".
        ActivityListUserFavNumber saved = next(fav, ActivityListUserFavNumber.class);
        ListView favorites = saved.findViewById(R.id.lvFavorites);
        assertEquals(1, favorites.getAdapter().getCount());
        assertEquals(String.join("-", latest), favorites.getAdapter().getItem(0));

        favorites.performItemClick(null, 0, 0);
        ActivityTicketCheckerResult result = next(saved, ActivityTicketCheckerResult.class);
        // Advancing the looper 200 ms lets the result screen's delayed posts run before the check
        // rows are counted.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        LinearLayout draws = result.findViewById(R.id.llDrawResult);
        Backend.waitFor("the 30 draws", () -> draws.getChildCount() == 30);
        String results = "";
        for (int i = 0; i < 30; i++) {
            results += text(draws.getChildAt(i), R.id.results) + ";";
        }
        // The favourite equals the newest draw, so at least one row must be an exact-order match;
        // other draws give no match.
        assertTrue(results, results.contains("STRAIGHT (EXACT ORDER);") && results.contains("No Match;"));

        saved.findViewById(R.id.btnAddMore).performClick();
        assertTrue(saved.isFinishing());
        // Pausing and resuming the favourites screen makes it show its panel again after the list
        // screen finished.
        favScreen.pause().resume();
        assertEquals(View.VISIBLE, fav.findViewById(R.id.rlFavoriteInfo).getVisibility());
        fav.findViewById(R.id.btnEnterNumber).performClick();
        GridView again = fav.findViewById(R.id.ticketNumbers);
        for (int i = 0; i < 3; i++) {
            ((EditText) again.getAdapter().getView(i, null, again).findViewById(R.id.etNumber)).setText(String.valueOf(i + 1));
        }
        fav.findViewById(R.id.searchButton).performClick();
        ListView both = next(fav, ActivityListUserFavNumber.class).findViewById(R.id.lvFavorites);
        assertEquals(2, both.getAdapter().getCount());
        // The two favourites are compared as a set, because the list's order is not fixed here.
        assertEquals(new HashSet<>(Arrays.asList(String.join("-", latest), "1-2-3")),
                new HashSet<>(Arrays.asList(both.getAdapter().getItem(0), both.getAdapter().getItem(1))));
    }

    @Test
    public void ticketCheckerChecksTheNumberAgainstEachDrawUpToTheDate() throws Exception {
        View row = homeRow("Daily 3");
        row.findViewById(R.id.searchResults).performClick();
        ActivityTicketChecker checker = next(row.getContext(), ActivityTicketChecker.class);
        GridView grid = checker.findViewById(R.id.ticketNumbers);
        // The ticket is the draw recorded in the data file for that game and day, split into its
        // digits.
        String[] ticket = draw("CA1 2026-03-10").split("-");
        for (int i = 0; i < 3; i++) {
            ((EditText) grid.getAdapter().getView(i, null, grid).findViewById(R.id.etNumber)).setText(ticket[i]);
        }
        ((DatePicker) checker.findViewById(R.id.dpDrawDate)).updateDate(2026, 2, 10);
        // The feed's day names are English; the phone's language must not matter.
        Locale.setDefault(Locale.FRANCE);
        LinearLayout draws;
        try {
            checker.findViewById(R.id.searchButton).performClick();
            ActivityTicketCheckerResultCheck result = next(checker, ActivityTicketCheckerResultCheck.class);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            draws = result.findViewById(R.id.llDrawResult);
            Backend.waitFor("the 30 draws", () -> draws.getChildCount() == 30);
        } finally {
            // The default is reset to US, not to whatever it was before.
            Locale.setDefault(Locale.US);
        }
        // The chosen day's row must be an exact match. The day before shows its own draw from the
        // data file and no match.
        assertEquals("STRAIGHT (EXACT ORDER)", text(rowOn(draws, "Mar 10"), R.id.results));
        assertEquals(draw("CA1 2026-03-09").replace("-", " - "), text(rowOn(draws, "Mar 09"), R.id.lotteryNumberResults));
        assertEquals("No Match", text(rowOn(draws, "Mar 09"), R.id.results));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningAPrintedTicketChecksEachLineOnTheChosenDate() throws Exception {
        View row = homeRow("Fantasy 5");
        ((Activity) row.getContext()).findViewById(R.id.ivOptionMenu).performClick();
        ActivityShowAllOptions options = next(row.getContext(), ActivityShowAllOptions.class);
        // The scanner card gets its click listener only after the options screen has loaded, so
        // the wait is on the listener.
        Backend.waitFor("the scanner card", () -> options.findViewById(R.id.scanner).hasOnClickListeners());
        options.findViewById(R.id.scanner).performClick();
        ActivityScannerGameChoice choice = next(options, ActivityScannerGameChoice.class);
        ListView games = choice.findViewById(R.id.lvGames);
        Backend.waitFor("the games", () -> games.getAdapter() != null);
        // Position 2 of the game list must be the game under test, because that position is
        // clicked below.
        assertEquals("Fantasy 5", games.getAdapter().getItem(2));
        ((DatePicker) choice.findViewById(R.id.dpDrawDate)).updateDate(2026, 2, 10);
        games.performItemClick(null, 2, 2);
        ActivityScanLotteryTickets scan = next(choice, ActivityScanLotteryTickets.class);

        // The scan date's winning numbers, separated by spaces, drawn double-spaced as one ticket
        // line. A second, non-winning line sits below it.
        String won = draw("CA3 2026-03-10").replace("-", " ");
        Bitmap ticket = Bitmap.createBitmap(720, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ticket);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(44);
        canvas.drawText(won.replace(" ", "  "), 40, 80, paint);
        canvas.drawText("02  05  13  17  29", 40, 160, paint);
        File file = File.createTempFile("ticket", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ticket.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scan screen has asked for an image with a get-content request. Answering it with the
        // file's URI hands over the ticket.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        LinearLayout rows = scan.findViewById(R.id.llDrawResult);
        // Each printed line becomes one result row, checked against the chosen date's draw.
        Backend.waitFor("a row per line", () -> rows.getChildCount() == 2);
        assertTrue(text(scan.getWindow().getDecorView(), R.id.resultEt).contains(won));
        for (int i = 0; i < 2; i++) {
            View line = rows.getChildAt(i);
            assertEquals("Mar 10", text(line, R.id.dateDraw));
            // The winning line is shown with each number in parentheses, joined by "-": "1 2 3"
            // appears as "(1)-(2)-(3)".
            if (text(line, R.id.scannedNumber).startsWith("(")) {
                assertEquals("(" + won.replace(" ", ")-(") + ")", text(line, R.id.scannedNumber));
                assertEquals("MATCH 5 OF 5", text(line, R.id.results));
            } else {
                assertEquals("02-05-13-17-29", text(line, R.id.scannedNumber));
                assertEquals("No Match", text(line, R.id.results));
            }
        }
    }

    /** The home row of a California game, with the state and the feed links saved as the state choice saves them. */
    static View homeRow(String game) {
        // Saving the state first makes home list California's games and copy the feed links that
        // the checking screens use.
        Backend.saveState("California");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lvLotteryResults);
        Backend.waitFor("the games", () -> list.getAdapter() != null);
        // The search has no end condition: a game not in the list fails only with an exception
        // once the index passes the last row.
        for (int i = 0; ; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.tvLotteryGameName).equals(game)) {
                return row;
            }
        }
    }

    /** Builds the screen that from started, once it has started it. */
    static <T extends Activity> T next(Context from, Class<T> screen) {
        Intent[] started = new Intent[1];
        // The started intent is caught in a one-slot array, because the wait's condition cannot
        // assign a local variable. Getting it also consumes it.
        Backend.waitFor(screen.getSimpleName(), () -> (started[0] = shadowOf((Activity) from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** The result row of the draw on that day; the rows come in the order the answers came. */
    static View rowOn(LinearLayout rows, String date) {
        // There is likewise no bound here: a missing date fails with an exception once the index
        // passes the last row.
        for (int i = 0; ; i++) {
            if (text(rows.getChildAt(i), R.id.dateDraw).equals(date)) {
                return rows.getChildAt(i);
            }
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The numbers of a draw in the feed's data file, e.g. draw("CA1 2026-03-10"). */
    static String draw(String gameAndDate) throws Exception {
        // The file is read relative to the working directory. Each line is game code, day and
        // numbers separated by spaces, and the third field is returned. The trailing space in the
        // prefix stops one day matching a longer one that starts the same way.
        for (String line : Files.readAllLines(Paths.get("stubs/feed/feed-data.txt"))) {
            if (line.startsWith(gameAndDate + " ")) {
                return line.split(" ")[2];
            }
        }
        throw new AssertionError("no draw " + gameAndDate);
    }
}
