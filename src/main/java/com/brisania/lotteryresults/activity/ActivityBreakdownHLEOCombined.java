package com.brisania.lotteryresults.activity;

public class ActivityBreakdownHLEOCombined extends GlobalActivity {
}
