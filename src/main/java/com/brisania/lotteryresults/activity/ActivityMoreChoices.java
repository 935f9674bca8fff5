package com.brisania.lotteryresults.activity;

public class ActivityMoreChoices extends GlobalActivity {
}
