/*
 * Drives the per-game screens reached from the home list's rows. Each result is compared with the
 * stub feed's XML, with the backend's saved rows, or with values worked out in the test. home()
 * saves a state and waits for its four games. tapRow() and tap() click a control and build
 * whichever screen it starts, passing on the intent it was started with. Back navigation is
 * checked through the intent a screen starts on back. feed() and tag() read the stub feed
 * directly, and saved() queries the backend's SaveForLater rows for one user.
 */
package com.brisania.lotteryresults;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityChoosePattern;
import com.brisania.lotteryresults.activity.ActivityMoreChoices;
import com.brisania.lotteryresults.activity.ActivityShowAllOptions;
import com.brisania.lotteryresults.activity.ActivityUpgrade;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.views.R;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    /**
     * The stub feed's base; feed() appends the query path to it.
     */
    static final String FEED = "http://127.0.0.1:8089/";

    /** Home for New York (first row: Numbers, NY1), saved as ActivityLocation and AdapterLocation would have. */
    static MainActivity home() {
        return home("New York");
    }

    /** Home for a state of four games (Texas: Pick 3, Daily 4, Cash Five, Pick 5). */
    static MainActivity home(String state) {
        // Both states used here must have exactly four games, or this wait never ends.
        Backend.saveState(state);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lvLotteryResults);
        Backend.waitFor("the games", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return main;
    }

    static Activity tapRow(MainActivity main, int row, int button) throws Exception {
        ListView list = main.findViewById(R.id.lvLotteryResults);
        // The row is built from the adapter rather than taken from the list's laid-out children,
        // so it exists even though the list was never laid out.
        return tap(main, list.getAdapter().getView(row, null, list).findViewById(button));
    }

    /** Clicks the view and builds the screen it starts, with the Intent it starts it with. */
    static Activity tap(Activity from, View view) throws Exception {
        view.performClick();
        // Peeking leaves the intent in place, so the get below can still take it. The target must
        // be explicit, because its class name is read from the component.
        Backend.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Passing the captured intent on gives the new screen the extras the clicked screen put in
        // it.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Presses the dialog's positive button; its listener runs from the main looper. */
    static void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click listener's posted work before the caller looks at
        // its effects.
        ShadowLooper.idleMainLooper();
    }

    static Intent back(Activity screen) {
        // Screens here go back by starting an explicit screen; the returned intent is that screen,
        // or null if none was started.
        screen.onBackPressed();
        return shadowOf(screen).getNextStartedActivity();
    }

    static String feed(String path) throws Exception {
        try (InputStream in = new URL(FEED + path).openStream()) {
            // The whole response is read and decoded as UTF-8.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static String tag(String xml, String tag) {
        // The match is non-greedy and dot-all is off, so the first complete element on one line
        // wins. For example, "<a>1</a><a>2</a>" with tag "a" gives "1". A missing tag fails with
        // the tag's name as the message.
        Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">").matcher(xml);
        assertTrue(tag, m.find());
        return m.group(1);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The numbers of a row of balls, joined by the separator. */
    static String balls(ViewGroup row, String separator) {
        // Each child's number text is taken in order. Children showing 4, 7 and 9 with separator
        // "-" give "4-7-9".
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            numbers.add(text(row.getChildAt(i), R.id.number));
        }
        return String.join(separator, numbers);
    }

    /** Asserts the rows' number, hits and rank against the feed's items. */
    static void assertRows(ViewGroup rows, String items) {
        // The i-th item in the feed is paired with the i-th row. Number, hits and rank are
        // compared as one string, so a mismatch shows all three at once.
        Matcher item = Pattern.compile("<number>(.*?)</number><hit>(.*?)</hit><rank>(.*?)</rank>").matcher(items);
        int i = 0;
        for (; item.find(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(item.group(1) + " " + item.group(2) + " " + item.group(3),
                    text(row, R.id.number) + " " + text(row, R.id.hits) + " " + text(row, R.id.rank));
        }
        // Both counts must be exactly ten: ten items in the feed and no extra rows on screen.
        assertEquals(10, i);
        assertEquals(i, rows.getChildCount());
    }

    static List<ParseObject> saved(String user) {
        try {
            // The query blocks until the rows arrive. A ParseException is rethrown unchecked, so
            // callers, the wait conditions included, need not handle it.
            return ParseQuery.getQuery("SaveForLater").whereEqualTo("user_name", user).find();
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void frequencyListsHitsAndRanksAndRefetchesForTheChosenDrawAmount() throws Exception {
        // On New York's home, row 0 is the first game, with id NY1.
        Activity patterns = tapRow(home(), 0, R.id.llPattern);
        Activity frequency = tap(patterns, patterns.findViewById(R.id.frequencyButton));
        ViewGroup rows = frequency.findViewById(R.id.llSmartPicksList);
        Backend.waitFor("the numbers", () -> rows.getChildCount() == 10);
        // The screen opens at 15 draws, which is why the feed is asked for draws=15.
        assertEquals("15", text(frequency.getWindow().getDecorView(), R.id.totalDraws));
        assertRows(rows, tag(feed("frequency?&game=NY1&draws=15"), "sort_by_numbers"));

        frequency.findViewById(R.id.updateDrawAmount).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In the draw-amount choices, item 2 is the one that yields 30, as the extra asserted
        // below shows.
        shadowOf(dialog).clickOnItem(2);
        press(dialog);
        // A new amount restarts the same screen with the amount and its origin as extras, and this
        // instance finishes.
        Intent again = shadowOf(frequency).getNextStartedActivity();
        assertEquals("30", again.getStringExtra("draws_amount"));
        assertEquals("patterns", again.getStringExtra("from"));
        assertTrue(frequency.isFinishing());
    }

    @Test
    public void sortRankListsTheNumbersByRankAndGoesBackToItsMenu() throws Exception {
        Activity patterns = tapRow(home(), 0, R.id.llPattern);
        Activity sort = tap(patterns, patterns.findViewById(R.id.lotteryChartRank));
        ViewGroup rows = sort.findViewById(R.id.llSmartPicksList);
        Backend.waitFor("the numbers", () -> rows.getChildCount() == 10);
        // The same 15-draw feed response is used, this time its by-rank section.
        assertRows(rows, tag(feed("frequency?&game=NY1&draws=15"), "sort_by_rank"));

        Intent menu = back(sort);
        assertEquals(ActivityChoosePattern.class.getName(), menu.getComponent().getClassName());
        assertEquals("NY1", menu.getStringExtra("game_id"));
        // The date sum passes through from the pattern menu's intent and back to it, so the menu
        // can be rebuilt as it was.
        assertEquals(patterns.getIntent().getStringExtra("dateSum"), menu.getStringExtra("dateSum"));
    }

    @Test
    public void hotColdStatsShowTheFeedsNumbersOverTheLastSevenDraws() throws Exception {
        Activity stats = tapRow(home(), 0, R.id.llHotCold);
        ViewGroup hot = stats.findViewById(R.id.roundBallLayoutHotNumbers);
        Backend.waitFor("the numbers", () -> hot.getChildCount() > 0);
        // This screen works over the last seven draws, so the feed is asked for draws=7 and the
        // screen shows "7".
        String xml = feed("smartpick?game=NY1&draws=7");
        assertEquals("7", text(stats.getWindow().getDecorView(), R.id.drawAmount));
        // Each ball section, joined with commas, must equal the feed's list verbatim.
        assertEquals(tag(xml, "top_hot_numbers"), balls(hot, ","));
        assertEquals(tag(xml, "top_cold_numbers"), balls(stats.findViewById(R.id.roundBallLayout), ","));
        assertEquals(tag(xml, "top_overdue_numbers"), balls(stats.findViewById(R.id.roundBallLayoutOverdueNumbers), ","));
        assertEquals(MainActivity.class.getName(), back(stats).getComponent().getClassName());
    }

    /**
     * Picks are saved under the user the app's start made, with no visit to the options hub; at
     * the free limit the upgrade is offered, and deleting a saved row makes room again.
     */
    @Test
    public void predictionsSaveAPickUntilTheFreeLimitThenOfferTheUpgradeUntilOneIsDeleted() throws Exception {
        // The returned name is the user whose SaveForLater rows saved() looks up.
        String user = Backend.appUser("SaveForLater");
        Activity predictions = tapRow(home(), 0, R.id.predictions);
        ViewGroup picks = predictions.findViewById(R.id.llSmartPicksList);
        // Four picks for the 15 draws asked for and four for 45, each once.
        Backend.waitFor("the picks", () -> picks.getChildCount() == 8);
        String xml = feed("smartpick?game=NY1&draws=15");
        // The screen shows the feed's hot numbers with three spaces in place of each comma.
        assertEquals(tag(xml, "top_hot_numbers").replace(",", "   "), text(predictions.getWindow().getDecorView(), R.id.tvTopHotLotteryNumber));

        View first = picks.getChildAt(0);
        first.findViewById(R.id.saveForLater).performClick();
        Backend.waitFor("the saved pick", () -> saved(user).size() == 1);
        ParseObject pick = saved(user).get(0);
        // A pick is saved as its ball numbers joined with "-".
        assertEquals(balls(first.findViewById(R.id.roundBallLayout), "-"), pick.getString("number"));
        // The pick's section, game id, game name and state name are joined into one string for a
        // single comparison.
        assertEquals("hot/cold NY1 Numbers New York", pick.getString("where") + " " + pick.getString("game_id")
                + " " + pick.getString("game") + " " + pick.getString("state"));

        // The free limit comes from the app's constant. Each further save waits for the count to
        // grow before the next click, so saves do not overlap. After the loop, exactly limit rows
        // are saved.
        int limit = Integer.parseInt(Constant.savedNumbers);
        for (int i = 1; i < limit; i++) {
            int count = i + 1;
            picks.getChildAt(i).findViewById(R.id.saveForLater).performClick();
            Backend.waitFor("the saved picks", () -> saved(user).size() == count);
        }
        // Row index limit is one save past the limit, so the app shows the limit dialog instead of
        // saving. This needs more than limit pick rows on screen; there are eight.
        picks.getChildAt(limit).findViewById(R.id.saveForLater).performClick();
        Backend.waitFor("the limit", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "You've Hit Your Max".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        press(ShadowAlertDialog.getLatestAlertDialog());
        // Confirming the dialog opens the upgrade screen, and no row was added.
        assertEquals(ActivityUpgrade.class.getName(), shadowOf(predictions).getNextStartedActivity().getComponent().getClassName());
        assertEquals(limit, saved(user).size());

        ActivityShowAllOptions hub = HomeTest.hub();
        Activity savedNumbers = tap(hub, hub.findViewById(R.id.savedNumbers));
        ListView list = savedNumbers.findViewById(R.id.lvSavedNumbers);
        Backend.waitFor("the saved numbers", () -> list.getAdapter() != null);
        assertEquals(limit, list.getAdapter().getCount());
        // The last row of the saved list is the first pick saved, so that is where this pick
        // appears. It is shown with " - " between its numbers.
        View oldest = list.getAdapter().getView(limit - 1, null, list);
        assertEquals(pick.getString("number").replace("-", " - "), text(oldest, R.id.tvNumber));
        oldest.findViewById(R.id.deleteNumber).performClick();
        // Deleting asks for confirmation; pressing the positive button removes the row from both
        // the list and the backend.
        press(ShadowAlertDialog.getLatestAlertDialog());
        Backend.waitFor("the delete", () -> list.getAdapter().getCount() == limit - 1);
        assertEquals(limit - 1, saved(user).size());
        assertTrue(saved(user).stream().noneMatch(row -> row.getObjectId().equals(pick.getObjectId())));

        // With one row freed, the same row that hit the limit now saves.
        picks.getChildAt(limit).findViewById(R.id.saveForLater).performClick();
        Backend.waitFor("the save after the delete", () -> saved(user).size() == limit);
    }

    @Test
    public void typedDrawAmountStaysBehindTheSubscription() throws Exception {
        Activity predictions = tapRow(home(), 0, R.id.predictions);
        View change = predictions.findViewById(R.id.updateDrawAmount);
        change.performClick();
        AlertDialog amounts = ShadowAlertDialog.getLatestAlertDialog();
        // Choice 6 is the typed amount; without a subscription it leads to the premium dialog
        // instead.
        shadowOf(amounts).clickOnItem(6);
        press(amounts);
        AlertDialog premium = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(predictions.getString(R.string.premium_title), shadowOf(premium).getTitle().toString());
        press(premium);
        assertEquals(ActivityUpgrade.class.getName(), shadowOf(predictions).getNextStartedActivity().getComponent().getClassName());

        // Paid state set by the test alone: the typed amount is then taken.
        predictions.getSharedPreferences("links", 0).edit().putString("SUBSCRIPTION_STATUS", "Subscriber").commit();
        // The same click path is repeated; this time a text dialog opens for the amount.
        change.performClick();
        amounts = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(amounts).clickOnItem(6);
        press(amounts);
        AlertDialog typed = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(typed).getView()).setText("12");
        press(typed);
        // A typed amount restarts the screen with that amount. It also carries the hot-digits link
        // on as an extra.
        Intent again = shadowOf(predictions).getNextStartedActivity();
        assertEquals("12", again.getStringExtra("draws_amount"));
        assertEquals("https://example.com/hotdigits", again.getStringExtra("hotDigits"));
    }

    @Test
    public void systemRowsAddTheSystemCodeSaveTheRowShownAndLinkToStrategies() throws Exception {
        String user = Backend.appUser("SaveForLater");
        Activity systems = tapRow(home(), 0, R.id.lottoSystems);
        Activity system = tap(systems, systems.findViewById(R.id.threeOneSevenPattern));
        // The 317 system applies the code 3-1-7 to the draw's three digits.
        assertSystemRows(system, "317", user);

        View link = system.findViewById(R.id.dashboardIcon);
        // The link only gets its click listener after it has loaded, so the wait ends once one is
        // set.
        Backend.waitFor("the strategy link", link::hasOnClickListeners);
        link.performClick();
        Intent view = shadowOf(system).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/strategy-sums", view.getDataString());
    }

    @Test
    public void fiveDigitSystemRowsAddTheSystemCodeAndSaveTheRowShown() throws Exception {
        String user = Backend.appUser("SaveForLater");
        // Texas row 3 is its five-digit game, so the 12345 code fits its five digits.
        Activity systems = tapRow(home("Texas"), 3, R.id.lottoSystems);
        Activity system = tap(systems, systems.findViewById(R.id.oneTwoThreeFourFive));
        assertEquals("Pick 5", system.getIntent().getStringExtra("nameOfGame"));
        assertSystemRows(system, "12345", user);
    }

    /**
     * The ten rows each add the code to the row before, digit by digit modulo 10, coloured by the
     * date sum, the draw's digit sum and its root; saving the third row saves its digits under the user.
     */
    static void assertSystemRows(Activity system, String code, String user) {
        assertEquals(code + " System", text(system.getWindow().getDecorView(), R.id.tvTitle));
        int n = code.length();
        // Only the first n characters of the draw are read, one digit per code position.
        String draw = system.getIntent().getStringExtra("numberResult");
        int sum = 0;
        int[] digits = new int[n];
        for (int i = 0; i < n; i++) {
            digits[i] = draw.charAt(i) - '0';
            sum += digits[i];
        }
        int dateSum = 0;
        // Each "/"-separated part of the date sum is added up. For example, "3/10/2026" gives
        // 2039, whose last digit 9 is the date colour.
        for (String part : system.getIntent().getStringExtra("dateSum").split("/")) {
            dateSum += Integer.parseInt(part);
        }
        // The three marked digits are the date-sum last digit, the draw-sum last digit, and the
        // draw sum's digital root. A sum of 13 gives 3 and 1+12%9 = 4; a sum of 0 keeps root 0.
        int[] colourOf = {dateSum % 10, sum % 10, sum == 0 ? 0 : 1 + (sum - 1) % 9};
        int[] colours = {R.drawable.ball_orange, R.drawable.ball_green, R.drawable.ball_purple};
        ViewGroup rows = system.findViewById(R.id.llSmartPicksList);
        assertEquals(10, rows.getChildCount());
        for (int r = 0; r < 10; r++) {
            ViewGroup balls = rows.getChildAt(r).findViewById(R.id.roundBallLayout);
            assertEquals(n, balls.getChildCount());
            for (int i = 0; i < n; i++) {
                // The digits are updated in place, so row r shows the draw plus (r+1) times the
                // code, digit by digit. For example, draw 4-5-6 with code 317 gives 7-6-3 in the
                // first row and 0-7-0 in the second.
                digits[i] = (digits[i] + code.charAt(i) - '0') % 10;
                TextView ball = balls.getChildAt(i).findViewById(R.id.number);
                assertEquals(String.valueOf(digits[i]), ball.getText().toString());
                int colour = R.drawable.ball_grey;
                // The loop runs from the root down to the date, so when a digit matches several
                // marks, the lowest index wins. Orange beats green, which beats purple; no match
                // leaves grey.
                for (int c = 2; c >= 0; c--) {
                    colour = digits[i] == colourOf[c] ? colours[c] : colour;
                }
                assertEquals(((GradientDrawable) system.getDrawable(colour)).getColor(), ((GradientDrawable) ball.getBackground()).getColor());
            }
        }

        View third = rows.getChildAt(2);
        third.findViewById(R.id.saveForLater).performClick();
        // The user has no SaveForLater rows before this, so one row means the click saved.
        Backend.waitFor("the saved row", () -> saved(user).size() == 1);
        assertEquals(balls(third.findViewById(R.id.roundBallLayout), "-"), saved(user).get(0).getString("number"));
        assertEquals("systems", saved(user).get(0).getString("where"));
    }

    @Test
    public void hotDigitsShowsTheLinkedPageWithTheViewLoadsSelectorsHidden() throws Exception {
        Activity predictions = tapRow(home(), 0, R.id.predictions);
        Activity hotDigits = tap(predictions, predictions.findViewById(R.id.hotNumbersDigits));
        WebView web = hotDigits.findViewById(R.id.webview);
        // The page loads hidden and is only shown once it has finished.
        assertEquals("https://example.com/hotdigits", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());

        // The web view does not load pages itself, so the finish is signalled by calling the
        // client's callback by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/hotdigits");
        Backend.waitFor("the page", () -> web.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hotDigits.findViewById(R.id.loading).getVisibility());
        // After the finish, the last load is the script that hides the page's site header.
        assertEquals("javascript:(function() { document.querySelectorAll('.site-header')[0].style.display = 'none'; })()",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void gameInformationListsTheDrawDaysWithTimeAndCutoff() throws Exception {
        // On New York's home, row 3 is the game whose info is checked here.
        Activity info = tapRow(home(), 3, R.id.gameInfo);
        ListView days = info.findViewById(R.id.lvDrawTimes);
        Backend.waitFor("the draw days", () -> days.getAdapter() != null);
        assertEquals("Powerball", text(info.getWindow().getDecorView(), R.id.lottoGame));
        assertEquals(3, days.getAdapter().getCount());
        // Row 1 is the second draw day; day, draw time and ticket cutoff are joined into one
        // string for a single check.
        View wednesday = days.getAdapter().getView(1, null, days);
        assertEquals("Wednesday 10:59 PM 10:00 PM", text(wednesday, R.id.drawDay) + " " + text(wednesday, R.id.drawTime)
                + " " + text(wednesday, R.id.ticketCutoff));
        assertEquals(MainActivity.class.getName(), back(info).getComponent().getClassName());
    }

    @Test
    public void moreChoicesOpensTheGameScreensThatComeBackToIt() throws Exception {
        Activity menu = tapRow(home(), 0, R.id.moreChocies);
        assertEquals("Numbers", text(menu.getWindow().getDecorView(), R.id.tvTitle));
        Activity frequency = tap(menu, menu.findViewById(R.id.frequencyButton));
        // Opened from this menu, the screen is marked as coming from "options", which decides
        // where back goes.
        assertEquals("options", frequency.getIntent().getStringExtra("from"));
        ViewGroup rows = frequency.findViewById(R.id.llSmartPicksList);
        Backend.waitFor("the numbers", () -> rows.getChildCount() == 10);

        Intent again = back(frequency);
        assertEquals(ActivityMoreChoices.class.getName(), again.getComponent().getClassName());
        // Rebuilding the menu from the back intent alone must restore its title. The payout entry
        // stays hidden on this menu.
        menu = Robolectric.buildActivity(ActivityMoreChoices.class, again).setup().get();
        assertEquals("Numbers", text(menu.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(View.GONE, menu.findViewById(R.id.gamePayoutInformation).getVisibility());
        Activity stats = tap(menu, menu.findViewById(R.id.hotColdPattern));
        Intent back = back(stats);
        assertEquals(ActivityMoreChoices.class.getName(), back.getComponent().getClassName());
        assertEquals("NY1", back.getStringExtra("game_id"));
    }

    @Test
    public void affirmationsListTheParseRows() throws Exception {
        Activity patterns = tapRow(home(), 0, R.id.llPattern);
        Activity affirmations = tap(patterns, patterns.findViewById(R.id.affirmations));
        ListView list = affirmations.findViewById(R.id.lvAffirmations);
        Backend.waitFor("the affirmations", () -> list.getAdapter() != null);
        // The affirmations come from the backend's rows, four in the stub, in the order shown.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Good fortune finds me when I am ready.", text(list.getAdapter().getView(0, null, list), R.id.affirmationTitle));
    }

    @Test
    public void payoutPageShowsTheGamesPayoutAndGoesBackToItsMenu() throws Exception {
        Activity patterns = tapRow(home(), 0, R.id.llPattern);
        Activity payouts = tap(patterns, patterns.findViewById(R.id.gamePayoutInformation));
        // The payout page loads the game's payout image link into its web view.
        assertEquals("https://example.com/payout.png", shadowOf((WebView) payouts.findViewById(R.id.webview)).getLastLoadedUrl());
        Intent menu = back(payouts);
        assertEquals(ActivityChoosePattern.class.getName(), menu.getComponent().getClassName());
        assertEquals(patterns.getIntent().getStringExtra("dateSum"), menu.getStringExtra("dateSum"));
    }
}
