package com.brisania.lotteryresults.activity;

public class ActivityBreakdownDoubTripThree extends GlobalActivity {
}
