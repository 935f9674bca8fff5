/*
 * Drives the dream-number and horoscope screens under Robolectric, reaching each one the way a
 * user would: a saved state, the home screen's option menu, the options hub, then one of its
 * cards. The static helpers at the bottom chain those steps, and each hands the next one the
 * Intent it consumed from the previous activity's started-activity queue. Backend supplies the
 * saved state and the condition waits that let background loading finish before the assertions
 * read the views.
 */
package com.brisania.lotteryresults;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityDreamNumbers;
import com.brisania.lotteryresults.activity.ActivityDreamNumbersView;
import com.brisania.lotteryresults.activity.ActivityHoroscopes;
import com.brisania.lotteryresults.activity.ActivityShowAllOptions;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.views.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DreamTest {

    @Test
    public void dreamWordsListBySearchLetterAndOpenATypedWord() {
        ActivityDreamNumbers dream = openDreamWords();
        ListView list = dream.findViewById(R.id.wordsList);
        // The full word list is shown in alphabetical order before any letter filter is applied.
        assertEquals("[Angel, Apple, Baby, Bird, Snake, Spider, Water]", words(list).toString());

        dream.findViewById(R.id.searchByLetter).performClick();
        // Item 18 of a letter list that starts at A (A=0, B=1 … S=18) picks S, which is why the
        // wait below names the S words.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(18);
        Backend.waitFor("the S words", () -> list.getAdapter().getCount() > 0);
        assertEquals("[Snake, Spider]", words(list).toString());

        dream.findViewById(R.id.searchByWord).performClick();
        AlertDialog typed = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(typed).getView()).setText("Falling teeth");
        typed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the positive button posted, so the started Intent
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dream).getNextStartedActivity();
        assertEquals("Falling teeth", next.getStringExtra("word"));
        ActivityDreamNumbersView view = Robolectric.buildActivity(ActivityDreamNumbersView.class, next).setup().get();
        // Only the digit counts are checked here, because the values for a typed word that is not
        // in the list are not fixed by the test.
        assertTrue(text(view, R.id.threeDigitOne).matches("\\d{1,3}"));
        assertTrue(text(view, R.id.threeDigitTwo).matches("\\d{1,4}"));
        assertTrue(text(view, R.id.fourDigitOne).matches("\\d{1,5}"));
    }

    @Test
    public void aWordRowShowsItsNumbersAndItsChaldeanNumber() {
        ActivityDreamNumbers dream = openDreamWords();
        ListView list = dream.findViewById(R.id.wordsList);
        // The click goes to the row view the adapter builds for Snake, so the row's own click
        // listener is what starts the next screen.
        list.getAdapter().getView(words(list).indexOf("Snake"), null, list).performClick();
        Intent next = shadowOf(dream).getNextStartedActivity();
        ActivityDreamNumbersView view = Robolectric.buildActivity(ActivityDreamNumbersView.class, next).setup().get();
        assertEquals("613", text(view, R.id.threeDigitOne));
        assertEquals("7249", text(view, R.id.threeDigitTwo));
        assertEquals("15386", text(view, R.id.fourDigitOne));
        // S3 n5 a1 k2 e5 = 16, 1 + 6 = 7
        assertEquals("167", text(view, R.id.chaladeanNumber));
    }

    @Test
    public void horoscopesLoadTheConfiguredPageAndHideItsViewLoadsElements() {
        Intent next = openFromOptions(R.id.horoscopes);
        ActivityHoroscopes horoscopes = Robolectric.buildActivity(ActivityHoroscopes.class, next).setup().get();
        WebView web = horoscopes.findViewById(R.id.webview);
        // The page is loaded after setup rather than during it, so the test waits for a URL before
        // asserting on it.
        Backend.waitFor("the HORO_LINK page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://example.com/horoscopes", shadowOf(web).getLastLoadedUrl());
        // The WebView stays hidden while the page is loading.
        assertEquals(View.GONE, web.getVisibility());

        // Calling onPageFinished by hand stands in for the page load completing, which
        // Robolectric's WebView never does on its own.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/horoscopes");
        Backend.waitFor("the page to show", () -> web.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, horoscopes.findViewById(R.id.loading).getVisibility());
        // After the page finishes, the last load is a script that hides the first ad-banner
        // element, so the ad is removed before the page becomes visible.
        assertEquals("javascript:(function() { document.querySelectorAll('.ad-banner')[0].style.display = 'none'; })()",
                shadowOf(web).getLastLoadedUrl());
    }

    /** Home with a saved state, its option menu, then the options hub's card; returns what the card starts. */
    static Intent openFromOptions(int card) {
        // A saved state is needed first, or home would not list games or open the hub.
        Backend.saveState("Texas");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ivOptionMenu).performClick();
        ActivityShowAllOptions options = Robolectric.buildActivity(ActivityShowAllOptions.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View view = options.findViewById(card);
        // The hub attaches card listeners only after its data arrives, so clicking earlier would
        // start nothing.
        Backend.waitFor("the option cards", view::hasOnClickListeners);
        view.performClick();
        return shadowOf(options).getNextStartedActivity();
    }

    static ActivityDreamNumbers openDreamWords() {
        ActivityDreamNumbers dream = Robolectric.buildActivity(ActivityDreamNumbers.class,
                openFromOptions(R.id.dream)).setup().get();
        // The progress bar goes GONE once the word list has loaded, so callers can read the
        // adapter straight away.
        Backend.waitFor("the words", () -> dream.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return dream;
    }

    static List<String> words(ListView list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh through getView, so this reads what the adapter would
            // display, not views that happen to be on screen.
            words.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.dreamNumberWord)).getText().toString());
        }
        return words;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
