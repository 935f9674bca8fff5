package com.brisania.lotteryresults.activity.scratch;

import com.brisania.lotteryresults.activity.GlobalActivity;

public class ActivityAdvanceSearch extends GlobalActivity {
}
