package com.brisania.lotteryresults.activity;

import android.widget.ListAdapter;

import com.brisania.lotteryresults.adapter.AdapterBreakdownInOut;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.util.ArrayList;

/**
 * Inner/outer breakdown of the game's last draws: a number in the middle 40% of 0 to the ball
 * count is inner (I), the rest outer (O); for digits 3 to 6 are inner.
 */
public class ActivityBreakdownInOut extends ActivityBreakdownCounts {
    @Override
    String title() {
        return "Inner/Outer Breakdown";
    }

    @Override
    String[] kinds() {
        return new String[]{"Inner", "Outer"};
    }

    @Override
    String kind(int number) {
        return number * 10 >= ballNumber * 3 && number * 10 < ballNumber * 7 ? "Inner" : "Outer";
    }

    @Override
    ListAdapter adapter(ArrayList<PastLotteryResultsPojo> rows) {
        return new AdapterBreakdownInOut(this, R.layout.row_high_low_breakdown, rows);
    }
}
