package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

/** Shown when no breakdown information is stored for an option: the message and the way back home. */
public class ActivityNoInformation extends GlobalActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_result);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.information);
        ((TextView) findViewById(R.id.tvMessage)).setText(R.string.no_information);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Utils.redirectToHome(this);
    }
}
