package com.brisania.lotteryresults.activity;

public class ActivityListUserFavNumber extends GlobalActivity {
}
