package com.brisania.lotteryresults.activity;

public class ActivityChooseAffirmations extends GlobalActivity {
}
