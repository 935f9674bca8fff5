/*
 * Loads the games of the saved location from Parse through MainActivity's shared query and reader
 * and lists their names. A tap opens ActivityScanLotteryTickets with that game's id and the date
 * set on the picker. The names list and arrGames are built in the same order, so a tapped position
 * indexes the matching game.
 */
package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.models.LotteryResultsMainPojo;
import com.brisania.views.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the draw date and the game of the ticket to scan (the games of the saved state, as on the
 * home screen), then opens the scanner for them.
 */
public class ActivityScannerGameChoice extends GlobalActivity {
    private DatePicker mDpDrawDate;
    /**
     * Filled once when the query returns; if the query failed it stays empty, and so does the
     * list.
     */
    private final ArrayList<LotteryResultsMainPojo> arrGames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_game_choice);

        ((TextView) findViewById(R.id.tvTitle)).setText("Scan Ticket");
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDpDrawDate = (DatePicker) findViewById(R.id.dpDrawDate);
        final ListView lvGames = (ListView) findViewById(R.id.lvGames);
        lvGames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent scan = new Intent(ActivityScannerGameChoice.this, ActivityScanLotteryTickets.class);
                scan.putExtra("gameid", arrGames.get(position).getGameIdId());
                // DatePicker months are zero-based, hence the +1: month index 2 and day 7 give
                // "03/07/" followed by the four-digit year. Locale.US keeps the digits ASCII.
                scan.putExtra("searchDate", String.format(Locale.US, "%02d/%02d/%d",
                        mDpDrawDate.getMonth() + 1, mDpDrawDate.getDayOfMonth(), mDpDrawDate.getYear()));
                startActivity(scan);
            }
        });

        MainActivity.gamesQuery(this).findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                // readGames logs a failure and returns an empty list, so in that case nothing is
                // added.
                arrGames.addAll(MainActivity.readGames(scoreList, e));
                ArrayList<String> names = new ArrayList<>();
                for (LotteryResultsMainPojo game : arrGames) {
                    names.add(game.getGameName());
                }
                lvGames.setAdapter(new ArrayAdapter<>(ActivityScannerGameChoice.this, android.R.layout.simple_list_item_1, names));
            }
        });
    }
}
