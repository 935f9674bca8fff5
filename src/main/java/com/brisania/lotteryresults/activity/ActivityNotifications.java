package com.brisania.lotteryresults.activity;

public class ActivityNotifications extends GlobalActivity {
}
