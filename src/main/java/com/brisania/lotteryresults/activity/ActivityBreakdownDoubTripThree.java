package com.brisania.lotteryresults.activity;

import android.text.TextUtils;
import android.widget.ListAdapter;

import com.brisania.lotteryresults.adapter.AdapterBreakdownDoubTrips;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.util.ArrayList;

/**
 * Doubles and triples of a 3-digit game's last draws: a draw with one repeated digit is a double
 * (front, back or split pair, as in ActivityBreakdownFrontBackThree), with all three the same a
 * triple, and otherwise singles.
 */
public class ActivityBreakdownDoubTripThree extends ActivityBreakdownCounts {
    @Override
    String title() {
        return "Doubles/Triples Breakdown";
    }

    @Override
    String[] kinds() {
        return new String[]{"Singles", "Doubles", "Triples"};
    }

    @Override
    PastLotteryResultsPojo breakdown(String[] numbers) {
        if (numbers.length != 3) {
            throw new IllegalArgumentException("not a 3-digit draw: " + TextUtils.join("-", numbers));
        }
        String pairAnalysis = "Singles";
        if (numbers[0].equals(numbers[1]) && numbers[1].equals(numbers[2])) {
            pairAnalysis = "Triples";
        } else if (numbers[0].equals(numbers[1])) {
            pairAnalysis = "Front Pair";
        } else if (numbers[1].equals(numbers[2])) {
            pairAnalysis = "Back Pair";
        } else if (numbers[0].equals(numbers[2])) {
            pairAnalysis = "Split Pair";
        }
        count(pairAnalysis.endsWith("Pair") ? "Doubles" : pairAnalysis);
        PastLotteryResultsPojo row = new PastLotteryResultsPojo();
        row.setLotteryNumber(TextUtils.join("-", numbers));
        row.setPairAnalysis(pairAnalysis);
        return row;
    }

    @Override
    ListAdapter adapter(ArrayList<PastLotteryResultsPojo> rows) {
        return new AdapterBreakdownDoubTrips(this, R.layout.row_pair_breakdown, rows);
    }
}
