package com.brisania.lotteryresults.activity;

public class ActivityBreakdownInOut extends GlobalActivity {
}
