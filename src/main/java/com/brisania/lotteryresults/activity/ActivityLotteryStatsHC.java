package com.brisania.lotteryresults.activity;

public class ActivityLotteryStatsHC extends GlobalActivity {
}
