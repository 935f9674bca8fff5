package com.brisania.lotteryresults.activity;

/**
 * The rows of ActivityBreakdownCombined, counted by the two kinds together: low even, low odd,
 * high even and high odd numbers.
 */
public class ActivityBreakdownHLEOCombined extends ActivityBreakdownCombined {
    @Override
    String title() {
        return "Low/High & Even/Odd Combined";
    }

    @Override
    String[] kinds() {
        return new String[]{"Low Even", "Low Odd", "High Even", "High Odd"};
    }

    @Override
    int kindsPerNumber() {
        return 1;
    }

    @Override
    void count(String highLow, String evenOdd) {
        count(highLow + " " + evenOdd);
    }
}
