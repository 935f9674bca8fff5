package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The user's saved favorite numbers of one game; tapping one checks it against the last 30 draws,
 * and the add button goes back to the favorites screen to enter another.
 */
public class ActivityListUserFavNumber extends GlobalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_user_fav_number);

        ((TextView) findViewById(R.id.tvTitle)).setText("Your Favorites");
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final ArrayList<String> arrFavoriteNumber = Utils.getListFromString(getIntent().getStringExtra("favoriteNumber"));
        ListView lvFavorites = (ListView) findViewById(R.id.lvFavorites);
        lvFavorites.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arrFavoriteNumber));
        lvFavorites.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent(ActivityListUserFavNumber.this, ActivityTicketCheckerResult.class);
                result.putExtra("ticketNumber", arrFavoriteNumber.get(position));
                result.putExtra("ball", getIntent().getStringExtra("ball"));
                result.putExtra("gameid", getIntent().getStringExtra("gameid"));
                result.putExtra("selectdate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
                startActivity(result);
            }
        });
        findViewById(R.id.btnAddMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the favorites screen below shows its number entry again when it resumes
                ActivityUserFavNumbers.getInstance().isAddMore = true;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // the favorites screen below would open this list again; it leaves as well
        ActivityUserFavNumbers.getInstance().isFinish = true;
        finish();
    }
}
