/*
 * Requests the last 30 draws of the game in the "game_id" extra, up to today, from the
 * RESULT_BY_DATE link and lists them with AdapterLotteryResultsPast. readDraws turns the XML reply
 * into arrPastResult, which both adapters read. Typing numbers and searching swaps in
 * AdapterLotteryPastResultCheck over the same list, handing it the game, the numbers and the date.
 * Both back paths lead home.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisania.lotteryresults.adapter.AdapterLotteryPastResultCheck;
import com.brisania.lotteryresults.adapter.AdapterLotteryResultsPast;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.DialogAlert;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The last 30 draws of the game of the home row; with the user's numbers given, each draw also
 * shows how those numbers did in it.
 */
public class ActivityPastLotteryResults extends GlobalActivity {
    private ListView mLvPastResults;
    private EditText mEtTicketNumber;
    /**
     * Filled by readDraws in reply order and shared by both adapters; checkNumber never refetches,
     * so before the reply arrives it hands over an empty list.
     */
    private final ArrayList<PastLotteryResultsPojo> arrPastResult = new ArrayList<>();
    private String strGameId = "";
    /**
     * Today's date as eight digits, year then month then day; the URL cuts it apart by position,
     * so the pattern must stay yyyyMMdd.
     */
    private final String selectedDate = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_lottery_results);

        ((TextView) findViewById(R.id.tvTitle)).setText("Past Results");
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLvPastResults = (ListView) findViewById(R.id.lvPastResults);
        mEtTicketNumber = (EditText) findViewById(R.id.etTicketNumber);
        findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNumber();
            }
        });

        strGameId = getIntent().getStringExtra("game_id");
        // Characters 4-5 are the month (em), 6-7 the day (ed) and 0-3 the year (ey). The stored
        // link is joined directly to "game=", so it must end with its own separator.
        String url = getSharedPreferences("links", MODE_PRIVATE).getString("RESULT_BY_DATE", null) + "game=" + strGameId
                + "&em=" + selectedDate.substring(4, 6) + "&ed=" + selectedDate.substring(6) + "&ey=" + selectedDate.substring(0, 4) + "&draws=30";
        Connections.SendHttpPostRequest(this, url, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception error, String response) {
                // A transport error and a reply that fails to parse both give the same toast, and
                // the list gets no adapter.
                if (error != null || !readDraws(response)) {
                    Toast.makeText(ActivityPastLotteryResults.this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                    return;
                }
                mLvPastResults.setAdapter(new AdapterLotteryResultsPast(ActivityPastLotteryResults.this, R.layout.row_lottery_results_past, arrPastResult));
            }
        });
    }

    /**
     * Parses the reply as XML and adds one entry per "draw" element, taking its drawing_results
     * and draw_date values. It returns false on any exception, which makes the caller show the
     * toast.
     */
    private boolean readDraws(String response) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(response)));
            NodeList draws = doc.getElementsByTagName("draw");
            for (int i = 0; i < draws.getLength(); i++) {
                PastLotteryResultsPojo pojo = new PastLotteryResultsPojo();
                pojo.setLotteryNumber(Utils.getValue((Element) draws.item(i), "drawing_results"));
                pojo.setDay(Utils.getValue((Element) draws.item(i), "draw_date"));
                arrPastResult.add(pojo);
            }
            return true;
        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            return false;
        }
    }

    /** Lists the same draws again, each checked against the numbers typed in. */
    private void checkNumber() {
        Utils.hideKeyboard(this);
        String number = mEtTicketNumber.getText().toString().trim();
        // Blank or all-space input stops here with a dialog.
        if (number.isEmpty()) {
            DialogAlert.show_dailog(this, getString(R.string.please_enter_number));
            return;
        }
        AdapterLotteryPastResultCheck adapter = new AdapterLotteryPastResultCheck(this, R.layout.row_lottery_past_result_check, arrPastResult);
        adapter.strGameId = strGameId;
        // Inner spaces become dashes, so "5 12 33" is passed as "5-12-33".
        adapter.strTicketNumber = number.replace(" ", "-");
        adapter.selectedDate = selectedDate;
        mLvPastResults.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back goes home, for the arrow too.
        Utils.redirectToHome(this);
    }
}
