package com.brisania.lotteryresults.activity;

public class ActivityDashboardOptions extends GlobalActivity {
}
