/*
 * Requests the GRAPH_BREAKDOWN feed for the game in the "game_id" extra over the number of draws
 * in "draws_amount". It then adds one row per item of the reply's sort_by_rank element to a
 * vertical list, showing its number, hit count and rank in reply order. The draws count is
 * displayed as given, and back returns through ActivityMoreChoices.goBack.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The game's numbers over its last draws_amount draws by rank, which is also by hits (the most
 * first): the sort_by_rank list of the GRAPH_BREAKDOWN feed that the frequency screen reads.
 */
public class ActivitySortRank extends GlobalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_rank);

        ((TextView) findViewById(R.id.tvTitle)).setText("Numbers by Rank and Hits");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String drawsAmount = getIntent().getStringExtra("draws_amount");
        ((TextView) findViewById(R.id.totalDraws)).setText(drawsAmount);

        // The stored link is joined directly to "&game=", so it must already carry a query string.
        String request = getSharedPreferences("links", MODE_PRIVATE).getString("GRAPH_BREAKDOWN", null)
                + "&game=" + getIntent().getStringExtra("game_id") + "&src=1&draws=" + drawsAmount;
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception error, String response) {
                // The error argument is not read; only an exception from parsing or from the
                // lookups below leads to the toast.
                try {
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new InputSource(new StringReader(response)));
                    // Only the first sort_by_rank element is used; if there is none, item(0) is
                    // null and the next line throws into the catch.
                    Element ranked = (Element) doc.getElementsByTagName("sort_by_rank").item(0);
                    NodeList items = ranked.getElementsByTagName("item");
                    LinearLayout list = (LinearLayout) findViewById(R.id.llSmartPicksList);
                    // Rows are added as they are parsed, so an exception partway leaves the
                    // earlier rows on screen along with the toast.
                    for (int i = 0; i < items.getLength(); i++) {
                        Element item = (Element) items.item(i);
                        // Inflating with the list as parent but without attaching gives the row
                        // the list's layout params, and addView then attaches it exactly once.
                        View row = getLayoutInflater().inflate(R.layout.row_frequency_test, list, false);
                        ((TextView) row.findViewById(R.id.number)).setText(Utils.getValue(item, "number"));
                        ((TextView) row.findViewById(R.id.hits)).setText(Utils.getValue(item, "hit"));
                        ((TextView) row.findViewById(R.id.rank)).setText(Utils.getValue(item, "rank"));
                        list.addView(row);
                    }
                } catch (Exception e) {
                    Toast.makeText(ActivitySortRank.this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        ActivityMoreChoices.goBack(this);
    }
}
