package com.brisania.lotteryresults.activity;

public class ActivityScannerGameChoice extends GlobalActivity {
}
