package com.brisania.lotteryresults.activity;

public class ActivityNoPattern extends GlobalActivity {
}
