/*
 * Shows the scratch-off tickets of one price for the state saved in preferences. onCreate sets the
 * title and the back arrow, then binds an empty AdapterScratcherList to the list. It then starts a
 * Parse query whose background callback fills that adapter. The price extra is matched as text
 * against the rows' ticketPrice, so it has to be written the same way the rows store it. Back
 * always leads to MainActivityScratch, whichever screen opened this one.
 */
package com.brisania.lotteryresults.activity.scratch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.activity.GlobalActivity;
import com.brisania.lotteryresults.activity.scratch.adapters.AdapterScratcherList;
import com.brisania.views.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved state's scratch-off tickets of one price, the "ticketPrice" extra without its
 * "$", highest top-prize percentage first.
 */
public class ActivityAdvanceSearch extends GlobalActivity {
    private AdapterScratcherList adapterScratcherList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_search);

        String ticketPrice = getIntent().getStringExtra("ticketPrice");
        ((TextView) findViewById(R.id.tvTitle)).setText("$" + ticketPrice + " Scratch-Offs");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter starts out empty so the ListView can be bound before the query answers;
        // addAll in the callback fills it later.
        adapterScratcherList = new AdapterScratcherList(this, R.layout.row_ticket_three, new ArrayList<ParseObject>());
        ((ListView) findViewById(R.id.scratcherList)).setAdapter(adapterScratcherList);

        ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");
        // The saved "locationName" is lowercased before it is compared; with no saved location the
        // query compares the state against a single space.
        query.whereEqualTo("state", getApplicationContext().getSharedPreferences("preferenceName", MODE_PRIVATE).getString("locationName", " ").toLowerCase());
        query.whereEqualTo("ticketPrice", ticketPrice);
        query.addDescendingOrder("topPrizePercentageNumber");
        // done runs only once the server answers; on error it just writes a debug log and the list
        // stays empty.
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    adapterScratcherList.addAll(scoreList);
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivityScratch explicitly and finishes this screen instead of calling super,
        // so back never returns to whatever screen was below.
        startActivity(new Intent(this, MainActivityScratch.class));
        finish();
    }
}
