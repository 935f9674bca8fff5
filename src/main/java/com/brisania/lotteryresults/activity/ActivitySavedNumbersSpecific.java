package com.brisania.lotteryresults.activity;

/** The saved numbers of one game (extras "gamesId", "nameOfGame"), opened from its home row. */
public class ActivitySavedNumbersSpecific extends ActivitySavedNumbers {
}
