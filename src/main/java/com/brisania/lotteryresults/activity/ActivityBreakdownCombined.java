/*
 * Builds the combined breakdown row for each draw by classing every drawn number twice, high/low
 * and even/odd, and counting both through a two-argument hook that subclasses may override. Each
 * row carries two letter strings, such as "H—L—H" and "E—E—O", plus the draw itself.
 */
package com.brisania.lotteryresults.activity;

import android.text.TextUtils;
import android.widget.ListAdapter;

import com.brisania.lotteryresults.adapter.AdapterBreakdownCombined;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.util.ArrayList;

/** The high/low and the even/odd breakdown of the game's last draws side by side. */
public class ActivityBreakdownCombined extends ActivityBreakdownCounts {
    @Override
    String title() {
        return "All Breakdowns Combined";
    }

    @Override
    String[] kinds() {
        return new String[]{"Low", "High", "Even", "Odd"};
    }

    @Override
    PastLotteryResultsPojo breakdown(String[] numbers) {
        ArrayList<String> highLow = new ArrayList<>();
        ArrayList<String> evenOdd = new ArrayList<>();
        for (String number : numbers) {
            // Each number string is parsed twice, once for each classification, so a non-numeric
            // entry throws and showDraws sends the screen to ActivityNoPattern.
            String high = highLow(Integer.parseInt(number));
            String even = evenOdd(Integer.parseInt(number));
            // This two-argument hook dispatches virtually, so ActivityBreakdownHLEOCombined can
            // count one joined kind such as "High Even" while the row letters stay the same.
            count(high, even);
            highLow.add(high);
            evenOdd.add(even);
        }
        PastLotteryResultsPojo row = new PastLotteryResultsPojo();
        row.setLotteryNumber(letters(highLow));
        row.setEOLotteryNumber(letters(evenOdd));
        row.setRealLotteryNumber(TextUtils.join("-", numbers));
        return row;
    }

    /**
     * Every number adds two counts here. With 5 draws of 3 numbers, the 30 counts are divided by 2
     * to give 15, and each kind's share is taken out of those 15 numbers.
     */
    @Override
    int kindsPerNumber() {
        return 2;
    }

    /** Counts one number by its high/low and by its even/odd kind. */
    void count(String highLow, String evenOdd) {
        count(highLow);
        count(evenOdd);
    }

    @Override
    ListAdapter adapter(ArrayList<PastLotteryResultsPojo> rows) {
        return new AdapterBreakdownCombined(this, R.layout.row_breakdown_combined, rows);
    }
}
