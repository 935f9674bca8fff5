/*
 * Looks up the game's Parse "GameInformation" row by the "nameOfGame" and "state" extras and lists
 * its draw days. Each day is shown with the row's single draw time and ticket cutoff.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisania.lotteryresults.adapter.AdapterGameTimes;
import com.brisania.views.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's draw days with its draw time and ticket cutoff, from its Parse "GameInformation" row
 * (looked up by nameOfGame and gameState, as GameTotalBallNumbers is).
 */
public class ActivityGameInformation extends GlobalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_information);

        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.information));
        ((TextView) findViewById(R.id.lottoGame)).setText(getIntent().getStringExtra("nameOfGame"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ParseQuery<ParseObject> query = ParseQuery.getQuery("GameInformation");
        query.whereEqualTo("nameOfGame", getIntent().getStringExtra("nameOfGame"));
        // The "state" extra is matched against the gameState column, so both extras must match one
        // row exactly for anything to be shown.
        query.whereEqualTo("gameState", getIntent().getStringExtra("state"));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> rows, ParseException e) {
                // The || short-circuits, so rows are checked for emptiness only when there was no
                // error. Either case shows the try-again toast and leaves the list empty.
                if (e != null || rows.isEmpty()) {
                    Toast.makeText(ActivityGameInformation.this, getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();
                    return;
                }
                // If several rows match, only the first returned is used.
                ParseObject info = rows.get(0);
                ((ListView) findViewById(R.id.lvDrawTimes)).setAdapter(new AdapterGameTimes(ActivityGameInformation.this,
                        new ArrayList<>(info.<String>getList("drawDays")), info.getString("drawTime"), info.getString("ticketCutoff")));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is routed by the "from" extra through ActivityMoreChoices.goBack, which forwards
        // this screen's extras to the screen it opens.
        ActivityMoreChoices.goBack(this);
    }
}
