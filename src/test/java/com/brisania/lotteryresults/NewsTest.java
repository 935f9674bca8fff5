/*
 * Drives the app's news screens under Robolectric, starting at the home activity and moving from
 * screen to screen with open. open clicks a view, takes the intent the app started and builds the
 * next activity from it. Lists fill from the Parse backend after the screen is built, so every
 * count is awaited through Backend.waitFor instead of being read at once. find turns the
 * callback-based findInBackground into a blocking lookup that checks what the server holds.
 * Comment tests post through post, confirm the stored row with comment, and delete the rows they
 * created before ending.
 */
package com.brisania.lotteryresults;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.activity.news.ActivityArticleSummary;
import com.brisania.lotteryresults.activity.news.ActivityArticlesList;
import com.brisania.lotteryresults.activity.news.ActivityChangeLocation;
import com.brisania.lotteryresults.activity.news.ActivitySecondChance;
import com.brisania.lotteryresults.activity.news.MainNewsActivity;
import com.brisania.lotteryresults.activity.newsnew.ArticleViewActivity;
import com.brisania.lotteryresults.activity.newsnew.NewsMainActivity;
import com.brisania.views.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Title of one seeded article: it picks the matching list row, queries comments by
     * articleTitle and is checked on the detail and search screens.
     */
    static final String POWERBALL = "Powerball jackpot climbs past $450 million";

    @Test
    public void hubShowsTheSavedLocationTheFiveNewestArticlesAndItsLinks() {
        // Written before the hub is built so that its location label has a saved value to show
        // when the screen is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("location", 0).edit().putString("location", "Texas").apply();
        MainActivity home = home();
        MainNewsActivity hub = open(home, home.findViewById(R.id.btnNews), MainNewsActivity.class);
        assertEquals("Your Location: Texas", text(hub.findViewById(R.id.location)));
        LinearLayout rows = hub.findViewById(R.id.articlesListShort);
        // The short list fills asynchronously; exactly five rows must arrive before row 4, the
        // last of them, is used.
        Backend.waitFor("the articles", () -> rows.getChildCount() == 5);
        View row = rows.getChildAt(4);
        row.findViewById(R.id.readMore).performClick();
        // Read more must start the detail screen with the row's own title as the "title" extra,
        // which is all the detail screen needs (see the next test, which builds it from that extra
        // alone).
        assertEquals(text(row.findViewById(R.id.title)), shadowOf(hub).getNextStartedActivity().getStringExtra("title"));
        // Only checks that this button starts the full article list; the built screen is not used.
        open(hub, hub.findViewById(R.id.allArticles), ActivityArticlesList.class);
        ActivityChangeLocation changeLocation = open(hub, hub.findViewById(R.id.changeLocation), ActivityChangeLocation.class);
        // Back on the change-location screen starts the home screen and finishes this one instead
        // of returning to the hub.
        changeLocation.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(changeLocation).getNextStartedActivity().getComponent().getClassName());
        assertTrue("back ends the screen", changeLocation.isFinishing());
        open(hub, hub.findViewById(R.id.secondChanceLocation), ActivitySecondChance.class);
    }

    @Test
    public void articleListCountsCommentsPerArticleAndTheDetailListsAndPostsThem() {
        MainActivity home = home();
        MainNewsActivity hub = open(home, home.findViewById(R.id.btnNews), MainNewsActivity.class);
        ActivityArticlesList list = open(hub, hub.findViewById(R.id.viewArticles), ActivityArticlesList.class);
        ListView articles = list.findViewById(R.id.articleListView);
        // Six articles are expected; the rows below are picked by title prefix, so their order is
        // never asserted.
        Backend.waitFor("the articles", () -> articles.getAdapter().getCount() == 6);
        View powerball = null;
        View holiday = null;
        for (int i = 0; i < 6; i++) {
            // Each row is built from the adapter with no recycled view, and the comment counts
            // filled in later are awaited on these same view objects.
            View row = articles.getAdapter().getView(i, null, articles);
            if (text(row.findViewById(R.id.title)).startsWith("Powerball")) {
                powerball = row;
            } else if (text(row.findViewById(R.id.title)).startsWith("Holiday")) {
                holiday = row;
            }
        }
        TextView powerballCount = powerball.findViewById(R.id.commentCount);
        TextView holidayCount = holiday.findViewById(R.id.commentCount);
        // Counts load after the rows appear, so both fields are awaited until they are non-empty.
        Backend.waitFor("the comment counts", () -> powerballCount.length() > 0 && holidayCount.length() > 0);
        // The expected count comes from the server, not a fixed number: with three ArticleComments
        // rows for this title, the row must read "3 Comments". The second article is matched by
        // prefix only.
        int count = find(new ParseQuery<>("ArticleComments").whereEqualTo("articleTitle", POWERBALL)).size();
        assertEquals(count + " Comments", text(powerballCount));
        assertEquals(find(new ParseQuery<>("ArticleComments").whereStartsWith("articleTitle", "Holiday")).size() + " Comments", text(holidayCount));

        articles.performItemClick(powerball, 0, 0);
        // The intent the list started is passed unchanged to the detail screen.
        Intent next = shadowOf(list).getNextStartedActivity();
        ActivityController<ActivityArticleSummary> detail = Robolectric.buildActivity(ActivityArticleSummary.class, next).setup();
        LinearLayout comments = detail.get().findViewById(R.id.commentsList);
        // The detail's comment list must hold exactly as many rows as the server count read above.
        Backend.waitFor("the comments", () -> comments.getChildCount() == count);
        assertEquals(POWERBALL, text(detail.get().findViewById(R.id.title)));
        assertEquals("December 16, 2026", text(detail.get().findViewById(R.id.date)));
        // Only the comment with this text carries a screen name; every other row must hide the
        // name view (GONE) and leave it empty.
        for (int i = 0; i < count; i++) {
            View name = comments.getChildAt(i).findViewById(R.id.screenName);
            boolean named = text(comments.getChildAt(i).findViewById(R.id.singleComment)).equals("Buying my tickets tonight!");
            assertEquals(named ? View.VISIBLE : View.GONE, name.getVisibility());
            assertEquals(named ? "LuckyLou" : "", text(name));
        }

        // Posting with an empty box is refused with a dialog, whose message is read through
        // message().
        detail.get().findViewById(R.id.postComment).performClick();
        assertEquals("Please add some text before posting a comment.", message());
        // A random UUID makes the text unique, so comment() matches only this run's row and not
        // rows left by earlier runs.
        String comment = "Rolling over again " + UUID.randomUUID();
        // The screen-name prompt is dismissed with the negative button and no name; the row is
        // still saved with the article title and the current user's username.
        post(detail.get(), comment, DialogInterface.BUTTON_NEGATIVE, "");
        ParseObject saved = comment(comment);
        assertEquals(POWERBALL, saved.getString("articleTitle"));
        assertEquals(ParseUser.getCurrentUser().getUsername(), saved.getString("commentUserName"));
        // Posting shows a progress dialog; the main looper then runs 1500 ms of simulated time so
        // the delayed reload can happen.
        Backend.waitFor("the posting progress", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        LinearLayout reloaded = detail.get().findViewById(R.id.commentsList);
        // After the reload there is one more row, and the new comment sits first, at index 0.
        Backend.waitFor("the new comment", () -> reloaded.getChildCount() == count + 1);
        assertEquals(comment, text(reloaded.getChildAt(0).findViewById(R.id.singleComment)));
        saved.deleteInBackground();
    }

    @Test
    public void aTakenScreenNameIsRefusedAFreeOneIsPostedWithTheCommentAndNoThanksPostsNoName() {
        // The detail screen is built from an intent that carries only a title extra, with no hub
        // or list before it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityArticleSummary.class)
                .putExtra("title", "How to claim a lottery prize");
        ActivityArticleSummary detail = Robolectric.buildActivity(ActivityArticleSummary.class, intent).setup().get();
        Backend.waitFor("the article", () -> text(detail.findViewById(R.id.title)).equals("How to claim a lottery prize"));
        String suffix = UUID.randomUUID().toString();

        // Answering the prompt with a taken name shows a refusal, and no screen name is stored in
        // the "screenName" preferences.
        post(detail, "Taken " + suffix, DialogInterface.BUTTON_POSITIVE, "LuckyLou");
        Backend.waitFor("the refusal", () -> "This screen name is already taken, please choose another one".equals(message()));
        assertNull(detail.getSharedPreferences("screenName", 0).getString("screenName", null));

        // With a free name, the comment is saved with that screenName, while the comment refused
        // earlier never reached the server (zero rows).
        post(detail, "Named " + suffix, DialogInterface.BUTTON_POSITIVE, "Reader " + suffix);
        assertEquals("Reader " + suffix, comment("Named " + suffix).getString("screenName"));
        assertEquals(0, find(new ParseQuery<>("ArticleComments").whereEqualTo("comment", "Taken " + suffix)).size());

        // Clearing the stored name makes the next post show the prompt again.
        detail.getSharedPreferences("screenName", 0).edit().clear().commit();
        post(detail, "Unnamed " + suffix, DialogInterface.BUTTON_NEUTRAL, "");
        comment("Unnamed " + suffix);
        // With button 0, post answers no prompt, so after the neutral answer this comment must
        // still be saved, with an empty screenName.
        post(detail, "Later " + suffix, 0, "");
        assertEquals("", comment("Later " + suffix).getString("screenName"));
        // Every comment text here ends with the suffix, so one query removes all of them; the free
        // screen name is removed as well.
        ParseObject.deleteAllInBackground(find(new ParseQuery<>("ArticleComments").whereEndsWith("comment", suffix)));
        ParseObject.deleteAllInBackground(find(new ParseQuery<>("ArticleScreenNames").whereEqualTo("screenName", "Reader " + suffix)));
    }

    @Test
    public void secondChanceListsTheStatesSavesTheChoiceAndOpensItsLink() {
        MainActivity home = home();
        MainNewsActivity hub = open(home, home.findViewById(R.id.btnNews), MainNewsActivity.class);
        ActivitySecondChance chance = open(hub, hub.findViewById(R.id.secondChanceLocation), ActivitySecondChance.class);
        // Three states are listed; clicking the second one saves it as the location and starts its
        // link as a view intent.
        LinearLayout states = chance.findViewById(R.id.secondChanceLocation);
        Backend.waitFor("the states", () -> states.getChildCount() == 3);
        assertEquals("New York", text(states.getChildAt(1).findViewById(R.id.location)));
        states.getChildAt(1).findViewById(R.id.locationCardView).performClick();
        assertEquals("New York", hub.getSharedPreferences("location", 0).getString("location", null));
        assertEquals("https://example.com/second-chance/new-york", shadowOf(chance).getNextStartedActivity().getDataString());

        // Picking the third state on the change screen saves it and shows a confirmation. Pressing
        // OK and idling the looper runs the posted step that starts the home screen.
        ActivityChangeLocation change = open(hub, hub.findViewById(R.id.changeLocation), ActivityChangeLocation.class);
        LinearLayout choices = change.findViewById(R.id.secondChanceLocation);
        Backend.waitFor("the states", () -> choices.getChildCount() == 3);
        choices.getChildAt(2).findViewById(R.id.locationCardView).performClick();
        assertEquals("Texas", hub.getSharedPreferences("location", 0).getString("location", null));
        assertEquals("Your location has been changed successfully!", message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // With a state saved, the second-chance screen opens that state's link by itself. peek
        // waits for the intent without taking it, then get takes it.
        ActivitySecondChance saved = open(hub, hub.findViewById(R.id.secondChanceLocation), ActivitySecondChance.class);
        Backend.waitFor("the saved state's link", () -> shadowOf(saved).peekNextStartedActivity() != null);
        Intent link = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/second-chance/texas", link.getDataString());
    }

    @Test
    public void newsSearchListsTheSearchServersArticlesSearchesAndOpensOne() {
        MainActivity home = home();
        NewsMainActivity news = open(home, home.findViewById(R.id.btnNewsSearch), NewsMainActivity.class);
        ListView results = news.findViewById(R.id.resultview);
        // The search screen starts with ten results from three searches; submitting a query cuts
        // the list to one row.
        Backend.waitFor("the three searches", () -> results.getAdapter().getCount() == 10);
        ((SearchView) news.findViewById(R.id.searchView)).setQuery("powerball jackpot", true);
        Backend.waitFor("the search", () -> results.getAdapter().getCount() == 1);
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("Example Lottery Wire", text(row.findViewById(R.id.article_publisher)));

        // The result row itself is the clicked view, so open checks that the row starts the
        // article screen.
        ArticleViewActivity article = open(news, row, ArticleViewActivity.class);
        assertEquals(POWERBALL, text(article.findViewById(R.id.article_title)));
        assertEquals("Example Lottery Wire", text(article.findViewById(R.id.article_publisher)));
        // The article screen shows the same detail text as the row it was opened from.
        assertEquals(text(row.findViewById(R.id.article_detail)), text(article.findViewById(R.id.article_detail)));
        article.findViewById(R.id.readMore).performClick();
        assertEquals("https://example.com/news/powerball-jackpot-climbs", shadowOf(article).getNextStartedActivity().getDataString());
    }

    /** Home with the state and links that ActivityLocation saves. */
    static MainActivity home() {
        // Called before MainActivity is built so that its setup already sees the saved state.
        Backend.saveState("Texas");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view and builds the screen that the app starts from it, with its intent. */
    static <T extends Activity> T open(Activity from, View view, Class<T> screen) {
        view.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each click's
        // intent is used once and a later call sees only newer starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Types a comment, posts it and, when a button is given, answers the screen-name prompt. */
    static void post(ActivityArticleSummary detail, String comment, int button, String name) {
        // The saved row records the current user's username, so the post waits until a user with a
        // name is logged in.
        Backend.waitFor("the user", () -> ParseUser.getCurrentUser().getUsername() != null);
        EditText box = detail.findViewById(R.id.commentEditText);
        box.setText(comment);
        shadowOf(detail).setCurrentFocus(box);
        detail.findViewById(R.id.postComment).performClick();
        if (button != 0) {
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            // The prompt's own view is placed in appcompat's custom frame, and its first child is
            // used as the name field.
            FrameLayout custom = prompt.findViewById(androidx.appcompat.R.id.custom);
            ((EditText) custom.getChildAt(0)).setText(name);
            prompt.getButton(button).performClick();
        }
    }

    static String message() {
        // Reads whichever dialog was shown last, using the platform's standard message view id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return text(dialog.findViewById(android.R.id.message));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits for the comment to reach the server and answers its row. */
    static ParseObject comment(String comment) {
        // Makes up to 200 queries, each one waiting for its own answer. It returns the first
        // matching row and throws an AssertionError if no try finds one.
        for (int i = 0; i < 200; i++) {
            List<ParseObject> rows = find(new ParseQuery<>("ArticleComments").whereEqualTo("comment", comment));
            if (!rows.isEmpty()) {
                return rows.get(0);
            }
        }
        throw new AssertionError("not saved: " + comment);
    }

    static List<ParseObject> find(ParseQuery<ParseObject> query) {
        // The callback's rows are handed back through the reference, and the wait ends once it
        // holds a list.
        AtomicReference<List<ParseObject>> found = new AtomicReference<>();
        query.findInBackground((rows, e) -> found.set(rows));
        Backend.waitFor("the query", () -> found.get() != null);
        return found.get();
    }
}
