package com.brisania.lotteryresults.activity;

public class ActivityChat extends GlobalActivity {
}
