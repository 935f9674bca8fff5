package com.brisania.lotteryresults.activity;

public class ActivityViewWebFromMain extends GlobalActivity {
}
