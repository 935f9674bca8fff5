package com.brisania.lotteryresults.activity;

public class ActivitySavedNumbersSpecific extends GlobalActivity {
}
