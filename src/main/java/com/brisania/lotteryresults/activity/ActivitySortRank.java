package com.brisania.lotteryresults.activity;

public class ActivitySortRank extends GlobalActivity {
}
