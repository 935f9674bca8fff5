package com.brisania.lotteryresults.activity;

public class ActivityBreakdownCombined extends GlobalActivity {
}
