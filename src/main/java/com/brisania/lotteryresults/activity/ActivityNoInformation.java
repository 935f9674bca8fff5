package com.brisania.lotteryresults.activity;

public class ActivityNoInformation extends GlobalActivity {
}
