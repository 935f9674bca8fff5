package com.brisania.lotteryresults.activity;

public class ActivityTicketChecker extends GlobalActivity {
}
