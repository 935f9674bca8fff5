/*
 * Classes each drawn number as even or odd by its remainder on division by 2, using the base
 * class's row building and counting.
 */
package com.brisania.lotteryresults.activity;

import android.widget.ListAdapter;

import com.brisania.lotteryresults.adapter.AdapterBreakdownEvenOdd;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.util.ArrayList;

/** Even/odd breakdown of the game's last draws: each number is even (E) or odd (O). */
public class ActivityBreakdownEvenOdd extends ActivityBreakdownCounts {
    @Override
    String title() {
        return "Even/Odd Breakdown";
    }

    @Override
    String[] kinds() {
        return new String[]{"Even", "Odd"};
    }

    /**
     * Because the default breakdown() is kept, each number counts once, and a draw of 12-7-30
     * gives the letters "E—O—E".
     */
    @Override
    String kind(int number) {
        return evenOdd(number);
    }

    @Override
    ListAdapter adapter(ArrayList<PastLotteryResultsPojo> rows) {
        return new AdapterBreakdownEvenOdd(this, R.layout.row_high_low_breakdown, rows);
    }
}
