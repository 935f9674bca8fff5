package com.brisania.lotteryresults.activity;

public class ActivityGameInformation extends GlobalActivity {
}
