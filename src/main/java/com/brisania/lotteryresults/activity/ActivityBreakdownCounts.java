/*
 * Turns an XML feed of the game's recent draws into one list row per draw, plus a per-kind tally,
 * and shows each kind's count with its rounded percentage. Subclasses supply kinds() for the tally
 * keys and display order, and either kind() or a whole breakdown() for each draw. breakdown() must
 * record every classification through count(). The shared counts map is filled in onCreate before
 * the request is sent, and showDraws reads it only after every draw has been broken down.
 */
package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Base of the breakdown screens that sort the game's last draws into kinds (even/odd, high/low,
 * inner/outer, doubles/triples): it reads the extras ActivityBreakdownBMT reads, fetches draws_amount
 * draws from RESULT_BY_DATE, shows how many fell into each kind with their share, and lists the
 * draws through the screen's adapter. A failed answer or a draw the screen can't read opens
 * ActivityNoPattern.
 */
public abstract class ActivityBreakdownCounts extends GlobalActivity {
    /**
     * These are all copied from the launching intent, and the ones needed to rebuild the pattern
     * menu are handed back by onBackPressed.
     */
    String strGameId, gameName, state, comingFrom, numberResult, dateSum, drawsAmount;
    /**
     * Half of this, rounded down by integer division, is the high/low boundary, and it scales the
     * inner/outer bands.
     */
    int ballNumber;
    private final ArrayList<PastLotteryResultsPojo> arrPastResult = new ArrayList<>();
    /**
     * The insertion order of this map is the order of kinds(), which is also the order of the
     * summary lines.
     */
    private final LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();

    abstract String title();

    /** The kinds, in the order they are shown. */
    abstract String[] kinds();

    abstract ListAdapter adapter(ArrayList<PastLotteryResultsPojo> rows);

    /** The kind of one drawn number, for the screens that keep the default breakdown(). */
    String kind(int number) {
        throw new UnsupportedOperationException();
    }

    /** How many kinds each counted number (or draw) falls under; each share is out of those counted. */
    int kindsPerNumber() {
        return 1;
    }

    /** The row of one draw: each number's kind is counted, and their first letters joined by "—". */
    PastLotteryResultsPojo breakdown(String[] numbers) {
        ArrayList<String> kinds = new ArrayList<>();
        for (String number : numbers) {
            kinds.add(count(kind(Integer.parseInt(number))));
        }
        PastLotteryResultsPojo row = new PastLotteryResultsPojo();
        row.setLotteryNumber(letters(kinds));
        row.setRealLotteryNumber(TextUtils.join("-", numbers));
        return row;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakdown_counts);
        strGameId = getIntent().getStringExtra("game_id");
        drawsAmount = getIntent().getStringExtra("draws_amount");
        gameName = getIntent().getStringExtra("nameOfGame");
        state = getIntent().getStringExtra("state");
        // The "number" extra must be a decimal integer string, since parsing it is required before
        // anything else on the screen is set up.
        ballNumber = Integer.parseInt(getIntent().getStringExtra("number"));
        comingFrom = getIntent().getStringExtra("from");
        numberResult = getIntent().getStringExtra("numberResult");
        dateSum = getIntent().getStringExtra("dateSum");

        ((TextView) findViewById(R.id.tvTitle)).setText(title());
        ((TextView) findViewById(R.id.lottoGame)).setText(gameName);
        ((TextView) findViewById(R.id.totalDraws)).setText(drawsAmount);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Every kind starts at zero, so count() can add one to an existing entry. A kind that is
        // not listed here cannot be counted.
        for (String kind : kinds()) {
            counts.put(kind, 0);
        }

        Calendar cal = Calendar.getInstance();
        // The feed is asked for the last drawsAmount draws ending today. Calendar.MONTH is
        // zero-based, hence the +1, so March gives em=3.
        String request = getSharedPreferences("links", MODE_PRIVATE).getString("RESULT_BY_DATE", null)
                + "game=" + strGameId
                + "&em=" + (cal.get(Calendar.MONTH) + 1)
                + "&ed=" + cal.get(Calendar.DAY_OF_MONTH)
                + "&ey=" + cal.get(Calendar.YEAR)
                + "&draws=" + drawsAmount;
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception error, String response) {
                // If the request itself failed, showDraws is skipped. Otherwise an unreadable or
                // empty answer also leads to ActivityNoPattern, which is opened with a cleared
                // task, so this screen is not left underneath it.
                if (error != null || !showDraws(response)) {
                    Intent intent = new Intent(ActivityBreakdownCounts.this, ActivityNoPattern.class);
                    intent.putExtra("nameOfGame", gameName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Adds one to the tally of a kind and returns that kind, so a caller can count and collect it
     * in one expression.
     */
    String count(String kind) {
        counts.put(kind, counts.get(kind) + 1);
        return kind;
    }

    /**
     * Joins the first letter of each kind with an em dash, so ["High", "Low", "High"] gives
     * "H—L—H", and an empty list gives "".
     */
    static String letters(List<String> kinds) {
        StringBuilder letters = new StringBuilder();
        for (String kind : kinds) {
            letters.append(letters.length() == 0 ? "" : "—").append(kind.charAt(0));
        }
        return letters.toString();
    }

    String evenOdd(int number) {
        return number % 2 == 0 ? "Even" : "Odd";
    }

    String highLow(int number) {
        // With ballNumber 39 the boundary is 19, so 19 is "High" and 18 is "Low".
        return number >= ballNumber / 2 ? "High" : "Low";
    }

    private boolean showDraws(String response) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(response)));
            NodeList draws = doc.getElementsByTagName("draw");
            for (int i = 0; i < draws.getLength(); i++) {
                Element draw = (Element) draws.item(i);
                // Draw results are split on "-", and each piece reaches breakdown(). A parse
                // error, a bad number or a subclass's IllegalArgumentException lands in the catch
                // and returns false.
                PastLotteryResultsPojo row = breakdown(Utils.getValue(draw, "drawing_results").split("-"));
                row.setDay(Utils.getValue(draw, "draw_date"));
                arrPastResult.add(row);
            }
        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            return false;
        }
        // A feed with no draw elements counts as a failure, so no summary is shown with a zero
        // total.
        if (arrPastResult.isEmpty()) {
            return false;
        }
        int total = 0;
        for (int count : counts.values()) {
            total += count;
        }
        // This turns the sum of all counts back into the number of counted items, either numbers
        // or draws, before the shares are taken.
        total /= kindsPerNumber();
        // The "#" pattern prints whole percentages using DecimalFormat's default half-even
        // rounding, so 7 of 15 (46.67) gives a line like "Even: 7(47%)".
        DecimalFormat format = new DecimalFormat("#");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Integer> kind : counts.entrySet()) {
            text.append(text.length() == 0 ? "" : "\n").append(kind.getKey()).append(": ").append(kind.getValue())
                    .append("(").append(format.format((double) kind.getValue() / total * 100)).append("%)");
        }
        ((TextView) findViewById(R.id.breakdownResults)).setText(text);
        ((ListView) findViewById(R.id.priorResultsListview)).setAdapter(adapter(arrPastResult));
        return true;
    }

    /** Back to the pattern menu the screen came from, or home. */
    @Override
    public void onBackPressed() {
        // Only a screen opened from the pattern menu goes back to it. Any other origin, including
        // a missing "from" extra, goes home.
        if (!"patterns".equals(comingFrom)) {
            Utils.redirectToHome(this);
            return;
        }
        Intent intent = new Intent(this, ActivityChoosePattern.class);
        // The same game id is sent under both keys.
        intent.putExtra("game_id", strGameId);
        intent.putExtra("gameid", strGameId);
        intent.putExtra("nameOfGame", gameName);
        intent.putExtra("state", state);
        intent.putExtra("numberResult", numberResult);
        intent.putExtra("dateSum", dateSum);
        startActivity(intent);
        finish();
    }
}
