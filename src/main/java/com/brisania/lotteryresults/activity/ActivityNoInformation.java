package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brisania.views.R;

/** Shown when no breakdown information is stored for an option: the message and the way back home. */
public class ActivityNoInformation extends ActivityNoPattern {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.information);
        ((TextView) findViewById(R.id.tvMessage)).setText(R.string.no_information);
    }
}
