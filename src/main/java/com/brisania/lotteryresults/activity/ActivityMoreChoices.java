package com.brisania.lotteryresults.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

/**
 * Per-game menu of a home row's "more choices" button. The screens it opens get the game's extras
 * with from="options", so that they come back here.
 */
public class ActivityMoreChoices extends GlobalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_choices);

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("nameOfGame"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.frequencyButton).setOnClickListener(open(ActivityFrequency.class));
        findViewById(R.id.hotColdPattern).setOnClickListener(open(ActivityLotteryStatsHC.class));
        findViewById(R.id.lotteryChartRank).setOnClickListener(open(ActivitySortRank.class));
        findViewById(R.id.gameInformation).setOnClickListener(open(ActivityGameInformation.class));
        // Back from the frequency screen brings no payout page along.
        if (getIntent().getStringExtra("payoutImage") == null) {
            findViewById(R.id.gamePayoutInformation).setVisibility(View.GONE);
        }
        findViewById(R.id.gamePayoutInformation).setOnClickListener(open(ActivityViewWebFromMain.class));
    }

    private View.OnClickListener open(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMoreChoices.this, screen);
                intent.putExtras(getIntent());
                intent.putExtra("from", "options");
                intent.putExtra("draws_amount", "15");
                intent.putExtra("url", getIntent().getStringExtra("payoutImage"));
                startActivity(intent);
                finish();
            }
        };
    }

    /**
     * Back from a per-game screen, with the game's extras: to this menu when it came from here,
     * home when it came from a home row ("main"), else to the pattern menu as its siblings do.
     */
    public static void goBack(Activity screen) {
        String from = screen.getIntent().getStringExtra("from");
        Intent intent = new Intent(screen, "options".equals(from) ? ActivityMoreChoices.class
                : "main".equals(from) ? MainActivity.class : ActivityChoosePattern.class);
        intent.putExtras(screen.getIntent());
        screen.startActivity(intent);
        screen.finish();
    }

    @Override
    public void onBackPressed() {
        Utils.redirectToHome(this);
    }
}
