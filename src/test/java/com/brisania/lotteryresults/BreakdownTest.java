/*
 * Robolectric tests for the pattern and breakdown screens that are reached from a game's row on
 * the home screen, run against the feed at FEED and the Parse backend. Helpers chain the steps:
 * home saves California and builds MainActivity, tapRow clicks a button in a game's row, started
 * waits for the intent an activity launched and checks it, and open builds that screen. Expected
 * figures are worked out in the test from the feed's own draws and compared with the text on
 * screen, so the tests hold for whatever draws the feed serves. Every wait runs the main looper
 * through Backend.waitFor.
 */
package com.brisania.lotteryresults;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityBreakdownBMT;
import com.brisania.lotteryresults.activity.ActivityBreakdownCombined;
import com.brisania.lotteryresults.activity.ActivityBreakdownDoubTripThree;
import com.brisania.lotteryresults.activity.ActivityBreakdownEvenOdd;
import com.brisania.lotteryresults.activity.ActivityBreakdownFrontBackFour;
import com.brisania.lotteryresults.activity.ActivityBreakdownFrontBackThree;
import com.brisania.lotteryresults.activity.ActivityBreakdownHLEOCombined;
import com.brisania.lotteryresults.activity.ActivityBreakdownHighLow;
import com.brisania.lotteryresults.activity.ActivityBreakdownInOut;
import com.brisania.lotteryresults.activity.ActivityBreakdownInformation;
import com.brisania.lotteryresults.activity.ActivityBreakdownSums;
import com.brisania.lotteryresults.activity.ActivityChoosePattern;
import com.brisania.lotteryresults.activity.ActivityChooseSystem;
import com.brisania.lotteryresults.activity.ActivityLotteryStatsHC;
import com.brisania.lotteryresults.activity.ActivityNoInformation;
import com.brisania.lotteryresults.activity.ActivityNoPattern;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.views.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BreakdownTest {
    /**
     * The same feed root that Backend.saveState stores as the app's links. The draws helper reads
     * it directly to compute the expected figures.
     */
    static final String FEED = "http://127.0.0.1:8089/";

    /** Home for California with the links ActivityLocation copies from Parse Config. */
    static MainActivity home() {
        // The state is saved before the activity is built, so the home screen is built for
        // California.
        Backend.saveState("California");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a button of the game's home row. */
    static void tapRow(MainActivity home, String game, int button) {
        ListView list = home.findViewById(R.id.lvLotteryResults);
        // Waits until the list has an adapter, running the main looper meanwhile, because the
        // games arrive asynchronously.
        Backend.waitFor("the games", () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes a fresh row for each index. The first row whose game name
            // matches exactly gets the click, and a game with no row fails the test.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tvLotteryGameName)).getText().toString().equals(game)) {
                row.findViewById(button).performClick();
                return;
            }
        }
        fail("no row for " + game);
    }

    /** The intent the activity starts next, once it has started one, checked for its screen. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        // peek leaves the intent queued while waiting, and getNextStartedActivity then removes it.
        // Each call therefore checks the next launch in order.
        Backend.waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares full class names, so a launch of the wrong screen fails here instead of later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // build runs the screen through setup with the very intent the app launched, so the new
        // screen gets the same extras.
        return build(screen, started(from, screen));
    }

    /** The game's menu opened from its home row (llPattern or lottoSystems). */
    static <T extends Activity> T menu(String game, int button, Class<T> screen) {
        // Each call builds a fresh home screen, so menus opened this way never share a
        // MainActivity.
        MainActivity home = home();
        tapRow(home, game, button);
        return open(home, screen);
    }

    static <T extends Activity> T fromPatterns(String game, int row, Class<T> screen) {
        ActivityChoosePattern menu = menu(game, R.id.llPattern, ActivityChoosePattern.class);
        menu.findViewById(row).performClick();
        return open(menu, screen);
    }

    /** The game's last draws as the feed answers them, newest first. */
    static List<int[]> draws(String game, int count) throws Exception {
        // Asks the feed for count draws of one game. Each <drawing_results> text is split on "-"
        // into ints, so "3-0-7" gives {3, 0, 7}.
        try (InputStream in = new URL(FEED + "results?game=" + game + "&draws=" + count).openStream()) {
            Matcher m = Pattern.compile("<drawing_results>([^<]*)<").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<int[]> draws = new ArrayList<>();
            while (m.find()) {
                String[] parts = m.group(1).split("-");
                int[] draw = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    draw[i] = Integer.parseInt(parts[i]);
                }
                draws.add(draw);
            }
            return draws;
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static ListView rows(Activity screen, int count) {
        ListView list = screen.findViewById(R.id.priorResultsListview);
        // Waits until the adapter holds exactly count rows, not just until an adapter exists, so
        // the assertions read a full list.
        Backend.waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** "count(share%)" the way the breakdown screens show a count out of a total. */
    static String share(int count, int total) {
        // For example, share(7, 45) gives "7(16%)", since 700/45 is 15.6, which rounds to 16.
        return count + percent(count, total);
    }

    /** The counts text of a breakdown screen: the kinds of each number of each draw, counted, each out of the numbers. */
    static String kinds(List<int[]> draws, Function<Integer, String[]> kindsOf, String... kinds) {
        // A LinkedHashMap keeps the kinds in the order given, which is the line order the screen
        // uses. Every kind starts at 0, so a kind never drawn still shows "0(0%)".
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String kind : kinds) {
            counts.put(kind, 0);
        }
        int total = 0;
        for (int[] draw : draws) {
            for (int n : draw) {
                // A number may fall in several kinds (the combined screen gives each number two),
                // but total grows once per number. Shares are therefore out of the drawn numbers:
                // 15 Daily 3 draws give a total of 45.
                for (String kind : kindsOf.apply(n)) {
                    counts.merge(kind, 1, Integer::sum);
                }
                total++;
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Integer> kind : counts.entrySet()) {
            // Lines are joined by "\n" with none at the end. For example, 20 even and 25 odd out
            // of 45 give "Even: 20(44%)\nOdd: 25(56%)".
            text.append(text.length() == 0 ? "" : "\n").append(kind.getKey()).append(": ").append(share(kind.getValue(), total));
        }
        return text.toString();
    }

    static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void assertVisible(Activity screen, boolean visible, int... ids) {
        for (int id : ids) {
            // The resource entry name is the failure message, so a failing check names its view.
            assertEquals(screen.getResources().getResourceEntryName(id), visible, screen.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    /** The row a dialog saved, once the server has it. */
    static ParseObject saved(String className, String field, String value) throws Exception {
        // Polls up to 100 times, 100 ms apart (about 10 seconds), because the dialogs save in the
        // background.
        for (int i = 0; i < 100; i++) {
            // find() blocks the test thread until the server answers; it does not need the main
            // looper.
            List<ParseObject> found = ParseQuery.getQuery(className).whereEqualTo(field, value).find();
            if (!found.isEmpty()) {
                return found.get(0);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + className + " row for " + value);
    }

    /**
     * Fills the email field and the second field, then presses the positive button. Running the
     * looper lets the click handler finish. The latest dialog is returned, which is a new one when
     * the input was rejected.
     */
    static AlertDialog submit(AlertDialog dialog, String email, int otherField, String other) {
        ((EditText) dialog.findViewById(R.id.usersEmail)).setText(email);
        ((EditText) dialog.findViewById(otherField)).setText(other);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** As the 3-digit pair screen counts them: front pair, back pair, split pair, no pair. */
    static int[] pairs3(List<int[]> draws) {
        int[] pairs = new int[4];
        for (int[] d : draws) {
            // The checks go in the order front, back, split: a triple such as 5-5-5 counts only as
            // a front pair, 1-2-1 is a split pair, and 1-2-3 has no pair.
            pairs[d[0] == d[1] ? 0 : d[1] == d[2] ? 1 : d[0] == d[2] ? 2 : 3]++;
        }
        return pairs;
    }

    static String percent(int count, int total) {
        // DecimalFormat("#") rounds to a whole percent, half to even: 1 of 8 (12.5) gives "(12%)",
        // while 3 of 8 (37.5) gives "(38%)".
        return "(" + new DecimalFormat("#").format(100.0 * count / total) + "%)";
    }

    @Test
    public void menusShowTheRowsOfTheGameAndOpenEachAnalysisWithTheBallCount() {
        MainActivity home = home();
        tapRow(home, "Daily 3", R.id.llPattern);
        // The intent from home is kept so numberResult can be compared after it passes through the
        // menu.
        Intent fromHome = started(home, ActivityChoosePattern.class);
        ActivityChoosePattern three = build(ActivityChoosePattern.class, fromHome);
        assertVisible(three, true, R.id.pickThreeLL, R.id.frontPairAnalysis, R.id.doubTripAnalysis);
        assertVisible(three, false, R.id.systemsLL, R.id.systemsPickFiveLL);
        // Each pair holds an option's view id and the screen that clicking it must launch.
        Object[][] rows = {{R.id.hotColdPattern, ActivityLotteryStatsHC.class}, {R.id.innerOuterPattern, ActivityBreakdownInOut.class},
                {R.id.bottomMiddleTopPattern, ActivityBreakdownBMT.class}, {R.id.allBreakdownsCombined, ActivityBreakdownCombined.class},
                {R.id.frontPairAnalysis, ActivityBreakdownFrontBackThree.class}, {R.id.doubTripAnalysis, ActivityBreakdownDoubTripThree.class},
                {R.id.evenOddPatterns, ActivityBreakdownEvenOdd.class}, {R.id.highLowPatterns, ActivityBreakdownHighLow.class},
                {R.id.combinedEOHLPattern, ActivityBreakdownHLEOCombined.class}};
        for (Object[] row : rows) {
            three.findViewById((int) row[0]).performClick();
            @SuppressWarnings("unchecked")
            Intent intent = started(three, (Class<? extends Activity>) row[1]);
            // Every option forwards the same Daily 3 extras. The home row's numberResult has to
            // arrive unchanged.
            assertEquals("10", intent.getStringExtra("number"));
            assertEquals("CA1", intent.getStringExtra("game_id"));
            assertEquals("Daily 3", intent.getStringExtra("nameOfGame"));
            assertEquals("15", intent.getStringExtra("draws_amount"));
            assertEquals(fromHome.getStringExtra("numberResult"), intent.getStringExtra("numberResult"));
        }

        // The systems button of the Daily 4 row opens ActivityChooseSystem, where only the
        // four-digit pair analysis row is shown.
        tapRow(home, "Daily 4", R.id.lottoSystems);
        ActivityChooseSystem four = open(home, ActivityChooseSystem.class);
        assertVisible(four, true, R.id.systemsLL, R.id.frontPairAnalysis);
        assertVisible(four, false, R.id.pickThreeLL, R.id.systemsPickFiveLL, R.id.doubTripAnalysis);
        four.findViewById(R.id.frontPairAnalysis).performClick();
        assertEquals("Daily 4", started(four, ActivityBreakdownFrontBackFour.class).getStringExtra("nameOfGame"));

        tapRow(home, "Fantasy 5", R.id.llPattern);
        ActivityChoosePattern balls = open(home, ActivityChoosePattern.class);
        // A ball game such as Fantasy 5 hides every digit-game section.
        assertVisible(balls, false, R.id.lottoSystems, R.id.pickThreeLL, R.id.systemsLL, R.id.systemsPickFiveLL,
                R.id.frontPairAnalysis, R.id.doubTripAnalysis);

        // home() always saves California, so Texas is saved here and a new home screen is built by
        // hand.
        Backend.saveState("Texas");
        MainActivity texas = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapRow(texas, "Pick 5", R.id.llPattern);
        ActivityChoosePattern five = open(texas, ActivityChoosePattern.class);
        assertVisible(five, true, R.id.systemsPickFiveLL, R.id.lottoSystems);
        assertVisible(five, false, R.id.pickThreeLL, R.id.systemsLL, R.id.frontPairAnalysis, R.id.doubTripAnalysis);
    }

    @Test
    public void emailAndSuggestionDialogsSaveWhatIsTypedAndAskAgainWhenNothingIsTyped() throws Exception {
        ActivityChoosePattern menu = menu("Daily 3", R.id.llPattern, ActivityChoosePattern.class);
        // Opening the menu shows an email prompt, which is the latest dialog.
        AlertDialog email = ShadowAlertDialog.getLatestAlertDialog();
        // Submitting two blank fields shows the toast and a new dialog; assertNotSame proves the
        // prompt was shown again, not kept.
        AlertDialog again = submit(email, "", R.id.phoneNumber, "");
        assertEquals("Email Address Cannot Be Blank!", ShadowToast.getTextOfLatestToast());
        assertNotSame(email, again);
        assertTrue(again.isShowing());
        // nanoTime keeps the phone unique, so saved() finds this run's row and not one from an
        // earlier run.
        String phone = String.valueOf(System.nanoTime());
        submit(again, "", R.id.phoneNumber, phone);
        // A blank email with a phone number is accepted. The row keeps main_info "", and the
        // "mail" preference records that the prompt was answered.
        assertEquals("", saved("SubmittedInfo", "phone_info", phone).getString("main_info"));
        assertTrue(menu.getSharedPreferences("mail", 0).getBoolean("email_submit_given", false));

        menu.findViewById(R.id.appSuggestion).performClick();
        AlertDialog suggestion = ShadowAlertDialog.getLatestAlertDialog();
        again = submit(suggestion, "", R.id.userSuggestion, "More games");
        assertNotSame(suggestion, again);
        // A random address limits the query to the row this run saved.
        String address = "user-" + UUID.randomUUID() + "@example.com";
        submit(again, address, R.id.userSuggestion, "More games");
        assertEquals("More games", saved("AppSuggestion", "main_info", address).getString("app_info"));
    }

    @Test
    public void informationShowsTheStoredTextOfTheOptionOrSaysThereIsNone() {
        ActivityChoosePattern menu = menu("Daily 3", R.id.llPattern, ActivityChoosePattern.class);
        menu.findViewById(R.id.bmtInfo).performClick();
        Intent intent = started(menu, ActivityBreakdownInformation.class);
        ActivityBreakdownInformation info = build(ActivityBreakdownInformation.class, intent);
        // The text arrives asynchronously, so the test waits until it is non-empty before
        // comparing.
        Backend.waitFor("the information", () -> text(info, R.id.breakdownInfo).length() > 0);
        assertEquals("Each drawn digit is marked bottom (0 to 2), middle (3 to 6) or top (7 to 9).", text(info, R.id.breakdownInfo));
        assertEquals("See which part of the range the last draws favoured and pick digits from it.", text(info, R.id.breakdownUse));

        // A random search term matches no stored option, so the screen moves on to
        // ActivityNoInformation.
        ActivityBreakdownInformation none = build(ActivityBreakdownInformation.class,
                intent.putExtra("searchTerm", "No such option " + UUID.randomUUID()));
        ActivityNoInformation noInformation = open(none, ActivityNoInformation.class);
        assertEquals("No information was found for this breakdown.", text(noInformation, R.id.tvMessage));
        // Back from ActivityNoInformation must launch MainActivity.
        noInformation.onBackPressed();
        started(noInformation, MainActivity.class);
    }

    @Test
    public void bottomMiddleTopCountsEachDigitAndListsEveryDraw() throws Exception {
        ActivityBreakdownBMT bmt = fromPatterns("Daily 3", R.id.bottomMiddleTopPattern, ActivityBreakdownBMT.class);
        ListView list = rows(bmt, 15);
        List<int[]> draws = draws("CA1", 15);
        // Bottom means digits 0 to 2 and top means 7 to 9. Middle is derived as 45 - bottom - top,
        // because 15 draws of 3 digits give 45.
        int bottom = 0, top = 0;
        for (int[] draw : draws) {
            for (int n : draw) {
                bottom += n <= 2 ? 1 : 0;
                top += n >= 7 ? 1 : 0;
            }
        }
        assertEquals("Bottom/Middle/Top Breakdown", text(bmt, R.id.tvTitle));
        assertEquals(share(bottom, 45), text(bmt, R.id.bottomResults));
        assertEquals(share(45 - bottom - top, 45), text(bmt, R.id.middleResults));
        assertEquals(share(top, 45), text(bmt, R.id.topResults));
        // The first row shows the newest draw with its digits joined by "-".
        assertEquals(draws.get(0)[0] + "-" + draws.get(0)[1] + "-" + draws.get(0)[2], rowText(list, 0, R.id.tvLotteryResults));
    }

    @Test
    public void pairAnalysisAndSumsCountTheDrawsAndANewDrawAmountRefetches() throws Exception {
        MainActivity home = home();
        tapRow(home, "Daily 3", R.id.llPattern);
        ActivityChoosePattern menu = open(home, ActivityChoosePattern.class);
        menu.findViewById(R.id.frontPairAnalysis).performClick();
        ActivityBreakdownFrontBackThree three = open(menu, ActivityBreakdownFrontBackThree.class);
        rows(three, 15);
        assertEquals("Front/Back Pair Analysis", text(three, R.id.tvTitle));
        int[] pairs = pairs3(draws("CA1", 15));
        // Pair shares are out of 15 draws, not 45 digits, and show only "(n%)" with no count in
        // front.
        assertEquals(percent(pairs[0], 15), text(three, R.id.frontPairResults));
        assertEquals(percent(pairs[1], 15), text(three, R.id.backPairResults));
        assertEquals(percent(pairs[2], 15), text(three, R.id.splitPairResults));
        assertEquals(percent(pairs[3], 15), text(three, R.id.noPairResults));
        // Two clicks: the first hides both detail layouts and relabels the button "SHOW INFO", and
        // the second shows them again.
        three.findViewById(R.id.hideBreakdown).performClick();
        assertEquals("SHOW INFO", text(three, R.id.hideBreakdown));
        assertEquals(View.GONE, three.findViewById(R.id.detailLayout1).getVisibility());
        assertEquals(View.GONE, three.findViewById(R.id.detailLayout2).getVisibility());
        three.findViewById(R.id.hideBreakdown).performClick();
        assertEquals(View.VISIBLE, three.findViewById(R.id.detailLayout1).getVisibility());

        three.findViewById(R.id.updateDrawAmount).performClick();
        AlertDialog amounts = ShadowAlertDialog.getLatestAlertDialog();
        // Picks index 3 of the draw amount choices, which the test expects to mean 45 draws.
        amounts.getListView().setItemChecked(3, true);
        amounts.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming opens the same screen again with the new amount, so a fresh instance is
        // opened from the old one.
        ActivityBreakdownFrontBackThree more = open(three, ActivityBreakdownFrontBackThree.class);
        rows(more, 45);
        assertEquals("45", text(more, R.id.totalDraws));
        assertEquals(percent(pairs3(draws("CA1", 45))[0], 45), text(more, R.id.frontPairResults));

        menu.findViewById(R.id.sumsPattern).performClick();
        ActivityBreakdownSums sums = open(menu, ActivityBreakdownSums.class);
        rows(sums, 15);
        int high = 0;
        // The sums screen's evenResults is expected to count digits of 5 and up, out of 45.
        for (int[] draw : draws("CA1", 15)) {
            for (int n : draw) {
                high += n >= 5 ? 1 : 0;
            }
        }
        assertEquals("Daily 3", text(sums, R.id.lottoGame));
        assertEquals(share(high, 45), text(sums, R.id.evenResults));

        tapRow(home, "Daily 4", R.id.lottoSystems);
        ActivityChooseSystem systems = open(home, ActivityChooseSystem.class);
        systems.findViewById(R.id.frontPairAnalysis).performClick();
        ActivityBreakdownFrontBackFour four = open(systems, ActivityBreakdownFrontBackFour.class);
        ListView list = rows(four, 15);
        assertEquals("Front/Back Pair Analysis", text(four, R.id.tvTitle));
        List<int[]> draws = draws("CA2", 15);
        int front = 0;
        // Checks every row: its pair label, tested in the order front, middle, back over digit
        // pairs 0-1, 1-2, 2-3, and its fourth digit.
        for (int i = 0; i < 15; i++) {
            int[] d = draws.get(i);
            front += d[0] == d[1] ? 1 : 0;
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(d[0] == d[1] ? "Front Pair" : d[1] == d[2] ? "Middle Pair" : d[2] == d[3] ? "Back Pair" : "No Pair",
                    ((TextView) row.findViewById(R.id.pairBreakdown)).getText().toString());
            assertEquals(String.valueOf(d[3]), ((TextView) row.findViewById(R.id.number4)).getText().toString());
        }
        // The front pair share is out of the 15 four-digit draws.
        assertEquals(percent(front, 15), text(four, R.id.frontPairResults));
    }

    @Test
    public void newBreakdownScreensCountTheKindsOfTheLastDrawsAndGoBackWhereTheyCameFrom() throws Exception {
        // The expectations are computed once from 15 Daily 3 draws, before any screen is opened.
        List<int[]> draws = draws("CA1", 15);
        int doubles = 0, triples = 0;
        for (int[] d : draws) {
            // A triple has all three digits equal; a double has exactly two equal. Singles are
            // what remains of 15, so 2 triples and 5 doubles leave 8.
            triples += d[0] == d[1] && d[1] == d[2] ? 1 : 0;
            doubles += (d[0] == d[1] || d[1] == d[2] || d[0] == d[2]) && !(d[0] == d[1] && d[1] == d[2]) ? 1 : 0;
        }
        // Each entry holds the menu option, the screen it must open, and the exact text expected
        // in breakdownResults.
        Object[][] screens = {
                {R.id.evenOddPatterns, ActivityBreakdownEvenOdd.class, kinds(draws, n -> new String[]{n % 2 == 0 ? "Even" : "Odd"}, "Even", "Odd")},
                {R.id.highLowPatterns, ActivityBreakdownHighLow.class, kinds(draws, n -> new String[]{n >= 5 ? "High" : "Low"}, "Low", "High")},
                {R.id.innerOuterPattern, ActivityBreakdownInOut.class, kinds(draws, n -> new String[]{n >= 3 && n <= 6 ? "Inner" : "Outer"}, "Inner", "Outer")},
                {R.id.allBreakdownsCombined, ActivityBreakdownCombined.class,
                        kinds(draws, n -> new String[]{n >= 5 ? "High" : "Low", n % 2 == 0 ? "Even" : "Odd"}, "Low", "High", "Even", "Odd")},
                {R.id.combinedEOHLPattern, ActivityBreakdownHLEOCombined.class, kinds(draws,
                        n -> new String[]{(n >= 5 ? "High " : "Low ") + (n % 2 == 0 ? "Even" : "Odd")}, "Low Even", "Low Odd", "High Even", "High Odd")},
                {R.id.doubTripAnalysis, ActivityBreakdownDoubTripThree.class, "Singles: " + share(15 - doubles - triples, 15)
                        + "\nDoubles: " + share(doubles, 15) + "\nTriples: " + share(triples, 15)}};
        MainActivity home = home();
        tapRow(home, "Daily 3", R.id.llPattern);
        ActivityChoosePattern menu = open(home, ActivityChoosePattern.class);
        Activity breakdown = null;
        for (Object[] screen : screens) {
            menu.findViewById((int) screen[0]).performClick();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) screen[1];
            breakdown = open(menu, type);
            ListView list = rows(breakdown, 15);
            assertEquals(screen[2], text(breakdown, R.id.breakdownResults));
            // Builds the last row as well, so a failing getView at the end of the list fails the
            // test.
            list.getAdapter().getView(14, null, list);
        }
        // Back from a breakdown must return to ActivityChoosePattern for the same game.
        breakdown.onBackPressed();
        assertEquals("Daily 3", started(breakdown, ActivityChoosePattern.class).getStringExtra("nameOfGame"));

        // The home row's breakdownAnalysis button opens the combined screen directly, and back
        // from it leads home.
        tapRow(home, "Daily 3", R.id.breakdownAnalysis);
        ActivityBreakdownCombined combined = open(home, ActivityBreakdownCombined.class);
        ListView list = rows(combined, 15);
        assertEquals(draws.get(0)[0] + "-" + draws.get(0)[1] + "-" + draws.get(0)[2], rowText(list, 0, R.id.tvLotteryResults));
        combined.onBackPressed();
        started(combined, MainActivity.class);
    }

    @Test
    public void breakdownsOpenNoPatternWhenTheDrawsCannotBeRead() {
        ActivityChoosePattern menu = menu("Daily 3", R.id.llPattern, ActivityChoosePattern.class);
        menu.findViewById(R.id.bottomMiddleTopPattern).performClick();
        // With game_id replaced by "CA0", the breakdown is expected to hand over to
        // ActivityNoPattern, titled with the game name.
        Intent unknownGame = started(menu, ActivityBreakdownBMT.class).putExtra("game_id", "CA0");
        ActivityNoPattern noPattern = open(build(ActivityBreakdownBMT.class, unknownGame), ActivityNoPattern.class);
        assertEquals("Daily 3", text(noPattern, R.id.tvTitle));
        assertEquals(noPattern.getString(R.string.no_pattern), text(noPattern, R.id.tvMessage));

        menu.findViewById(R.id.doubTripAnalysis).performClick();
        // "CA2" is the Daily 4 id used above, so the three-digit doubles screen gets four-digit
        // draws and must also open ActivityNoPattern.
        Intent fourDigits = started(menu, ActivityBreakdownDoubTripThree.class).putExtra("game_id", "CA2");
        open(build(ActivityBreakdownDoubTripThree.class, fourDigits), ActivityNoPattern.class);
    }
}
