package com.brisania.lotteryresults.activity;

public class ActivitySavedNumbers extends GlobalActivity {
}
