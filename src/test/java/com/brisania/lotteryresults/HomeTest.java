/*
 * Exercises the home screen, the options hub and the screens they open under Robolectric, against
 * the local feed and Parse back end that Backend sets up. Most tests begin from saveState and then
 * either home, which waits for the game rows, or hub, which waits for the anonymous login and the
 * config. They then click through to the next screen with open, which consumes one started Intent
 * per click and builds its activity. Tests that write Parse rows delete them at the end, because
 * later queries count rows.
 */
package com.brisania.lotteryresults;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.brisania.lotteryresults.activity.ActivityBreakdownCombined;
import com.brisania.lotteryresults.activity.ActivityChat;
import com.brisania.lotteryresults.activity.ActivityChoosePattern;
import com.brisania.lotteryresults.activity.ActivityChooseSystem;
import com.brisania.lotteryresults.activity.ActivityDashboardOptions;
import com.brisania.lotteryresults.activity.ActivityDreamNumbers;
import com.brisania.lotteryresults.activity.ActivityGameInformation;
import com.brisania.lotteryresults.activity.ActivityHoroscopes;
import com.brisania.lotteryresults.activity.ActivityHotDigits;
import com.brisania.lotteryresults.activity.ActivityLocation;
import com.brisania.lotteryresults.activity.ActivityLotteryPredictions;
import com.brisania.lotteryresults.activity.ActivityLotteryStatsHC;
import com.brisania.lotteryresults.activity.ActivityMoreChoices;
import com.brisania.lotteryresults.activity.ActivityNotifications;
import com.brisania.lotteryresults.activity.ActivityPastLotteryResults;
import com.brisania.lotteryresults.activity.ActivitySavedNumbers;
import com.brisania.lotteryresults.activity.ActivitySavedNumbersSpecific;
import com.brisania.lotteryresults.activity.ActivityScannerGameChoice;
import com.brisania.lotteryresults.activity.ActivityShowAllOptions;
import com.brisania.lotteryresults.activity.ActivityTicketChecker;
import com.brisania.lotteryresults.activity.ActivityTicketCheckerResult;
import com.brisania.lotteryresults.activity.ActivityTicketCheckerResultCheck;
import com.brisania.lotteryresults.activity.ActivityUpgrade;
import com.brisania.lotteryresults.activity.ActivityUserFavNumbers;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.activity.news.ActivityArticlesList;
import com.brisania.lotteryresults.activity.news.MainNewsActivity;
import com.brisania.lotteryresults.activity.newsnew.NewsMainActivity;
import com.brisania.lotteryresults.activity.scratch.MainActivityScratch;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.LotteryResultsMainPojo;
import com.brisania.views.R;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Base of the local feed server; the home test reads its listing directly so that it can
     * compare what the rows show with the raw XML.
     */
    static final String FEED = "http://127.0.0.1:8089/";

    /** New York as the saved state, with the links, as ActivityLocation and AdapterLocation would have saved them. */
    static void saveState() {
        Backend.saveState("New York");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The one-element array returns the ListView to the caller alongside the activity. The wait
     * ends only when the adapter holds exactly the given number of games.
     */
    static MainActivity home(ListView[] list, int games) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list[0] = main.findViewById(R.id.lvLotteryResults);
        Backend.waitFor("the games", () -> list[0].getAdapter() != null && list[0].getAdapter().getCount() == games);
        return main;
    }

    @Test
    public void homeListsTheGamesOfTheSavedStateWithTheirLastDrawAndRowButtonsOpenTheirScreens() throws Exception {
        saveState();
        ListView[] list = new ListView[1];
        MainActivity main = home(list, 4);
        // The title shows the saved state's name.
        assertEquals("New York", text(main.getWindow().getDecorView(), R.id.tvTitle));

        String xml;
        try (InputStream in = new URL(FEED + "listing").openStream()) {
            xml = new String(in.readAllBytes(), "UTF-8");
        }
        // Group 1 is the last draw date, 2 and 3 are the main and secondary numbers on either side
        // of the comma, 4 is the next draw date and 5 is the jackpot, all taken from the Powerball
        // entry.
        Matcher game = Pattern.compile("game_id=\"NY4\" game_name=\"Powerball\"><lastdraw_date>(.*?)<.*?"
                + "<lastdraw_numbers>(.*?),(.*?)<.*?<nextdraw_date>(.*?)<.*?<jackpot>(.*?)<").matcher(xml);
        assertTrue(game.find());
        View numbers = list[0].getAdapter().getView(0, null, list[0]);
        ((LotteryResultsMainPojo) list[0].getAdapter().getItem(3)).hotColdNumbers = "https://example.com/hot-powerball";
        // Item 3's hot-cold link is overwritten before its row is built, so the row is expected to
        // show the overwritten value rather than the feed's own.
        View row = list[0].getAdapter().getView(3, null, list[0]);
        assertEquals("Powerball", text(row, R.id.tvLotteryGameName));
        // The feed's dash-joined numbers appear spaced in the row; for example "1-2-3-4-5" becomes
        // "1 - 2 - 3 - 4 - 5", which is also five balls in roundBallLayout.
        assertEquals(game.group(2).replace("-", " - "), text(row, R.id.tvLotteryResults));
        assertEquals(5, ((ViewGroup) row.findViewById(R.id.roundBallLayout)).getChildCount());
        assertEquals(game.group(3), text(row, R.id.tvSecondaryResults));
        assertEquals(Utils.convertDateFormat(game.group(1), "MM/dd/yyyy", "EEE. MMM d"), text(row, R.id.dateDraw));
        assertEquals(Utils.convertDateFormat(game.group(4), "MM/dd/yyyy", "EEE. M/d"), text(row, R.id.tvNextDrawInfo));
        assertEquals("$" + Utils.truncateNumber(Float.parseFloat(game.group(5))), text(row, R.id.tvJackpot));
        assertEquals("https://example.com/hot-powerball", text(row, R.id.tvHotDigits));
        assertEquals("https://example.com/hotdigits", text(numbers, R.id.tvHotDigits));
        // On the Powerball row the hot-digits line is hidden by hiding its parent.
        assertEquals(View.GONE, ((View) row.findViewById(R.id.tvHotDigits).getParent()).getVisibility());
        // The row text depends on the USEBACKUPLINK preference: with it set to "yes" the jackpot
        // reads "Updating Shortly", and once it is removed the jackpot view is GONE.
        main.getSharedPreferences("links", 0).edit().putString("USEBACKUPLINK", "yes").commit();
        assertEquals("Updating Shortly", text(list[0].getAdapter().getView(3, null, list[0]), R.id.tvJackpot));
        main.getSharedPreferences("links", 0).edit().remove("USEBACKUPLINK").commit();
        assertEquals(View.GONE, list[0].getAdapter().getView(3, null, list[0]).findViewById(R.id.tvJackpot).getVisibility());

        main.findViewById(R.id.ivOptionMenu).performClick();
        assertEquals(ActivityShowAllOptions.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnNews).performClick();
        assertEquals(MainNewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnNewsSearch).performClick();
        assertEquals(NewsMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Each entry lists a button on the first row (Numbers, NY1), the screen it must open, one
        // extra key and that key's expected value. The lottoSystems value is the row's numbers
        // with the separators removed, so "2 - 9 - 6" gives "296".
        Object[][] buttons = {
                {R.id.pastResults, ActivityPastLotteryResults.class, "from", "main"},
                {R.id.searchResults, ActivityTicketChecker.class, "gameid", "NY1"},
                {R.id.userFavorites, ActivityUserFavNumbers.class, "gamename", "Numbers"},
                {R.id.moreChocies, ActivityMoreChoices.class, "nameOfGame", "Numbers"},
                {R.id.llPattern, ActivityChoosePattern.class, "state", "New York"},
                {R.id.lottoSystems, ActivityChooseSystem.class, "numberResult", text(numbers, R.id.tvLotteryResults).replace(" - ", "")},
                {R.id.savedNumbers, ActivitySavedNumbersSpecific.class, "gamesId", "NY1"},
                {R.id.predictions, ActivityLotteryPredictions.class, "draws_amount", "15"},
                {R.id.llHotCold, ActivityLotteryStatsHC.class, "hotDigits", "https://example.com/hotdigits"},
                {R.id.gameInfo, ActivityGameInformation.class, "hotDigits", "https://example.com/hotdigits"},
                {R.id.breakdownAnalysis, ActivityBreakdownCombined.class, "number", "10"},
        };
        for (Object[] button : buttons) {
            numbers.findViewById((Integer) button[0]).performClick();
            // peekNextStartedActivity leaves the Intent in the queue so the next line can take it;
            // some buttons start their screen only after background work.
            Backend.waitFor("the screen of " + button[1], () -> shadowOf(main).peekNextStartedActivity() != null);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
            // Every button passes the row's game id, whatever other extra it adds.
            assertEquals("NY1", next.getStringExtra("game_id"));
            assertEquals(button[3], next.getStringExtra((String) button[2]));
        }
        // At least one of the buttons also finishes home.
        assertTrue(main.isFinishing());
    }

    /** The options hub once the user's name is known and Parse Config has answered. */
    static ActivityShowAllOptions hub() {
        saveState();
        ActivityShowAllOptions hub = Robolectric.buildActivity(ActivityShowAllOptions.class).setup().get();
        // Username is filled once the anonymous Parse login completes, and the chat card gets its
        // listener once the config answers; waiting on both makes every card usable.
        Backend.waitFor("the login and the config", () -> !Constant.Username.isEmpty() && hub.findViewById(R.id.chat).hasOnClickListeners());
        return hub;
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        // getNextStartedActivity removes the Intent from the queue, so successive open calls on
        // the same activity each see only their own click.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void optionsHubLogsInAnonymouslyAndEveryCardOpensItsTarget() {
        ActivityShowAllOptions hub = hub();
        // The hub stores the anonymous Parse user's name in Constant.Username.
        assertEquals(ParseUser.getCurrentUser().getUsername(), Constant.Username);
        Object[][] cards = {
                {R.id.changeLocation, ActivityLocation.class}, {R.id.savedNumbers, ActivitySavedNumbers.class},
                {R.id.notifications, ActivityNotifications.class}, {R.id.removeAds, ActivityUpgrade.class},
                {R.id.lotteryNews, ActivityArticlesList.class}, {R.id.scratchers, MainActivityScratch.class},
                {R.id.horoscopes, ActivityHoroscopes.class}, {R.id.dream, ActivityDreamNumbers.class},
                {R.id.scanner, ActivityScannerGameChoice.class}, {R.id.chat, ActivityChat.class},
                {R.id.dashboardIcon, ActivityDashboardOptions.class}, {R.id.giveaway, "https://example.com/giveaway"},
                {R.id.shop, "https://example.com/store"}, {R.id.tips, "https://example.com/tips"},
        };
        // Entries holding a Class must start that activity. Entries holding a string must fire
        // ACTION_VIEW on that link.
        for (Object[] card : cards) {
            hub.findViewById((Integer) card[0]).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            if (card[1] instanceof Class) {
                assertEquals(((Class<?>) card[1]).getName(), next.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(card[1], next.getDataString());
            }
            // Only the saved-numbers and chat cards carry extras: the saved state and the chat
            // link from the config.
            if (card[1] == ActivitySavedNumbers.class) {
                assertEquals("New York", next.getStringExtra("location"));
            } else if (card[1] == ActivityChat.class) {
                assertEquals("https://example.com/chat", next.getStringExtra("urlLink"));
            }
        }
    }

    @Test
    public void notificationsListTheParseRowsAndATapOpensTheRowsAction() {
        ActivityNotifications screen = open(hub(), R.id.notifications, ActivityNotifications.class);
        ListView list = screen.findViewById(R.id.lvNotifications);
        Backend.waitFor("the notifications", () -> list.getAdapter() != null);
        // The screen lists exactly the two Parse rows in the notification list.
        assertEquals(2, list.getAdapter().getCount());
        // Rows are matched by title rather than by position, so the test does not depend on their
        // order.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.title).equals("Holiday draw times")) {
                assertEquals("Draw times change over the holidays.", text(row, R.id.content));
                assertEquals("Dec 16, 2026", text(row, R.id.date));
                row.performClick();
                Intent action = shadowOf(screen).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, action.getAction());
                assertEquals("https://example.com/holiday-draws", action.getDataString());
            } else {
                assertEquals("New Powerball jackpot", text(row, R.id.title));
                assertEquals("SEE RESULTS", text(row, R.id.actionClick));
            }
        }
        // Only the one tapped row started anything, so the queue is now empty.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }

    @Test
    public void dashboardShowsTheStateAndStatusAndChatShowsItsLink() {
        ActivityShowAllOptions hub = hub();
        ActivityDashboardOptions dashboard = open(hub, R.id.dashboardIcon, ActivityDashboardOptions.class);
        assertEquals("State: New York", text(dashboard.findViewById(android.R.id.content), R.id.tvLocation));
        assertEquals("Subscription: none", text(dashboard.findViewById(android.R.id.content), R.id.tvSubscription));
        open(dashboard, R.id.btnNotifications, ActivityNotifications.class);
        open(dashboard, R.id.btnUpgrade, ActivityUpgrade.class);

        ActivityChat chat = open(hub, R.id.chat, ActivityChat.class);
        assertEquals("Chat", text(chat.findViewById(android.R.id.content), R.id.tvTitle));
        assertEquals("https://example.com/chat", shadowOf((WebView) chat.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    static ActivityUpgrade upgrade() {
        ActivityUpgrade upgrade = open(hub(), R.id.removeAds, ActivityUpgrade.class);
        // The upgrade button gets its listener only once billing is connected, and the price line
        // shows its final text once the config has loaded.
        Backend.waitFor("the price text and the billing connection", () -> upgrade.findViewById(R.id.buttonUpgarde).hasOnClickListeners()
                && text(upgrade.findViewById(android.R.id.content), R.id.upgradeAmount).equals("Upgrade for a low monthly cost"));
        return upgrade;
    }

    /**
     * The number of children in adView is the banner count: 1 when ads are shown and 0 for a
     * subscriber.
     */
    static int banners(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.adView)).getChildCount();
    }

    @Test
    public void upgradeStartsThePurchaseFlowWhichTheStandInAnswersUnpaidSoTheGatesStayShut() {
        ActivityUpgrade upgrade = upgrade();
        upgrade.findViewById(R.id.buttonUpgarde).performClick();
        // An unpaid answer to the purchase flow shows the failure dialog and stores "Pending"
        // under SUBSCRIPTION_STATUS.
        assertEquals("Upgrade Unsuccessful/Pending", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Pending", upgrade.getSharedPreferences("links", 0).getString("SUBSCRIPTION_STATUS", null));
        ActivityShowAllOptions hub = hub();
        assertEquals("Pending", hub.getSharedPreferences("links", 0).getString("SUBSCRIPTION_STATUS", null));
        // Pending does not count as subscribed, so a fresh hub still shows its banner.
        assertEquals(1, banners(hub));
    }

    @Test
    public void aCompletedPurchaseStoresSubscriberWhichDropsTheGatesAndIsRestoredFromParse() throws Exception {
        ActivityUpgrade upgrade = upgrade();
        // Reflection reaches the activity's private billing client and that client's purchases
        // listener, so a completed purchase can be delivered without a real store.
        Field client = ActivityUpgrade.class.getDeclaredField("mBillingClient");
        client.setAccessible(true);
        Field listener = BillingClient.class.getDeclaredField("listener");
        // The purchase's JSON names the app's subscription SKU, and the response code is OK.
        listener.setAccessible(true);
        ((PurchasesUpdatedListener) listener.get(client.get(upgrade))).onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("{\"productId\":\"" + Constant.inAppSubscriptionSku + "\"}", "test")));
        assertEquals("Your account has been upgraded!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        SharedPreferences links = upgrade.getSharedPreferences("links", 0);
        assertEquals("Subscriber", links.getString("SUBSCRIPTION_STATUS", null));
        // A hub built after the purchase shows no banner.
        assertEquals(0, banners(Robolectric.buildActivity(ActivityShowAllOptions.class).setup().get()));

        List<ParseObject> rows = new ArrayList<>();
        // The list is cleared on every poll so that a retried query is not counted on top of the
        // previous one. Exactly one Upgrade row must appear for this user.
        Backend.waitFor("the Upgrade row", () -> {
            rows.clear();
            try {
                rows.addAll(ParseQuery.getQuery("Upgrade").whereEqualTo("userId", Constant.Username).find());
            } catch (ParseException e) {
                throw new AssertionError(e);
            }
            return rows.size() == 1;
        });
        // With the local status removed, a new hub has to read it back from the Upgrade row in
        // Parse.
        links.edit().remove("SUBSCRIPTION_STATUS").commit();
        Robolectric.buildActivity(ActivityShowAllOptions.class).setup();
        Backend.waitFor("the status from Parse", () -> "Subscriber".equals(links.getString("SUBSCRIPTION_STATUS", null)));
        // Deleting the row keeps the next run's rows.size() == 1 check from finding two rows.
        rows.get(0).delete();
    }

    @Test
    public void savedNumbersListTheUsersSaveForLaterRowsAllOrThoseOfOneGame() throws Exception {
        Backend.appUser("SaveForLater");
        ActivityShowAllOptions hub = hub();
        List<ParseObject> saved = new ArrayList<>();
        // Two rows in two games and from two different sources, so both the full list and the
        // filtered list can be checked.
        for (String[] pick : new String[][]{{"NY1", "Numbers", "2-9-6", "hot/cold"}, {"NY3", "Take 5", "16-22-24-26-36", "systems"}}) {
            ParseObject row = new ParseObject("SaveForLater");
            row.put("user_name", Constant.Username);
            row.put("game_id", pick[0]);
            row.put("game", pick[1]);
            row.put("state", "New York");
            row.put("where", pick[3]);
            row.put("dateSaved", "Thu. 12/17");
            row.put("number", pick[2]);
            row.save();
            saved.add(row);
        }
        ActivitySavedNumbers all = open(hub, R.id.savedNumbers, ActivitySavedNumbers.class);
        ListView list = all.findViewById(R.id.lvSavedNumbers);
        Backend.waitFor("the saved numbers", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 holds the Take 5 row, the one saved second, so the list shows the newest row
        // first.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Take 5, New York", text(newest, R.id.tvGame));
        assertEquals("16 - 22 - 24 - 26 - 36", text(newest, R.id.tvNumber));
        assertEquals("Saved Thu. 12/17", text(newest, R.id.tvDateSaved));

        ListView[] games = new ListView[1];
        MainActivity main = home(games, 4);
        games[0].getAdapter().getView(0, null, games[0]).findViewById(R.id.savedNumbers).performClick();
        // ActivitySavedNumbersSpecific is assigned to an ActivitySavedNumbers variable, so it is a
        // subclass that reuses the same list view id.
        ActivitySavedNumbers one = Robolectric.buildActivity(ActivitySavedNumbersSpecific.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView oneList = one.findViewById(R.id.lvSavedNumbers);
        Backend.waitFor("the game's saved numbers", () -> oneList.getAdapter() != null);
        assertEquals("Saved Numbers: Numbers", text(one.findViewById(android.R.id.content), R.id.tvTitle));
        // Only the NY1 row belongs to the Numbers game.
        assertEquals(1, oneList.getAdapter().getCount());
        assertEquals("2 - 9 - 6", text(oneList.getAdapter().getView(0, null, oneList), R.id.tvNumber));
        // Both saved rows are deleted so the counts hold on the next run.
        ParseObject.deleteAll(saved);
    }

    @Test
    public void everyPopupMenuOpensTheStorePageAndGoesHome() throws Exception {
        ListView[] list = new ListView[1];
        saveState();
        MainActivity main = home(list, 4);
        View numbers = list[0].getAdapter().getView(0, null, list[0]);
        List<Activity> screens = new ArrayList<>();
        // These four row buttons open screens that carry the option menu; each screen is built
        // from the Intent the button started.
        for (int id : new int[]{R.id.predictions, R.id.llPattern, R.id.lottoSystems, R.id.userFavorites}) {
            numbers.findViewById(id).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            screens.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        }
        Intent check = new Intent().putExtra("ticketNumber", "2-9-6").putExtra("gameid", "NY1").putExtra("ball", "");
        // The two checker result screens take the same ticket and differ only in the date: the
        // compact form for one and the slashed form for the other.
        screens.add(Robolectric.buildActivity(ActivityTicketCheckerResult.class, new Intent(check).putExtra("selectdate", "20261217")).setup().get());
        screens.add(Robolectric.buildActivity(ActivityTicketCheckerResultCheck.class, new Intent(check).putExtra("selectdate", "12/17/2026")).setup().get());
        screens.add(Robolectric.buildActivity(ActivityHotDigits.class, new Intent().putExtra("urlLink", "https://example.com/hotdigits")).setup().get());
        screens.add(Robolectric.buildActivity(ActivityHoroscopes.class).setup().get());
        screens.add(Robolectric.buildActivity(ActivityUpgrade.class).setup().get());
        PopupMenu last = null;
        for (Activity screen : screens) {
            // getNextStartedActivity drains the queue, so anything a screen started during setup
            // is cleared before the menu's own Intent is read.
            while (shadowOf(screen).getNextStartedActivity() != null) {
                // drops what the screen started by itself
            }
            screen.findViewById(R.id.ivOptionMenu).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // Requiring a popup different from the previous one shows this screen opened its own
            // menu rather than leaving an older popup as the latest.
            assertTrue(screen.getClass().getSimpleName(), popup != null && popup != last);
            last = popup;
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menurate));
            // The rate item opens the app's store page by package id.
            assertEquals("market://details?id=com.brisania.views", shadowOf(screen).getNextStartedActivity().getDataString());
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menuhome));
            // The home item restarts MainActivity.
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
