package com.brisania.lotteryresults.activity;

public class ActivityBreakdownHighLow extends GlobalActivity {
}
