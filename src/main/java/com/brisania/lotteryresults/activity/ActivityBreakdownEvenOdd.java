package com.brisania.lotteryresults.activity;

public class ActivityBreakdownEvenOdd extends GlobalActivity {
}
