package com.brisania.lotteryresults.activity;

public class ActivityPastLotteryResults extends GlobalActivity {
}
