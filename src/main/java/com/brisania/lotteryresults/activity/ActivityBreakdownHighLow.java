package com.brisania.lotteryresults.activity;

import android.widget.ListAdapter;

import com.brisania.lotteryresults.adapter.AdapterBreakdownHighLow;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.util.ArrayList;

/**
 * High/low breakdown of the game's last draws: a number from half the ball count up is high (H),
 * below it low (L).
 */
public class ActivityBreakdownHighLow extends ActivityBreakdownCounts {
    @Override
    String title() {
        return "High/Low Breakdown";
    }

    @Override
    String[] kinds() {
        return new String[]{"Low", "High"};
    }

    @Override
    String kind(int number) {
        return highLow(number);
    }

    @Override
    ListAdapter adapter(ArrayList<PastLotteryResultsPojo> rows) {
        return new AdapterBreakdownHighLow(this, R.layout.row_high_low_breakdown, rows);
    }
}
