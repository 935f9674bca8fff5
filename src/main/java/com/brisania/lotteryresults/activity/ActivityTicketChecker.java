/*
 * Builds one empty entry per number in the "number" extra, plus one more when the "ball" extra
 * mentions a ball, and hands that list to AdapterTicketNumberCheck for the grid of entry cells.
 * The search button proceeds only when no entry is empty. It then opens
 * ActivityTicketCheckerResultCheck with the entries joined into a string, the ball text, the game
 * id and the picked date. Back leads home.
 */
package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.brisania.lotteryresults.adapter.AdapterTicketNumberCheck;
import com.brisania.lotteryresults.helpermethods.DialogAlert;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The user's ticket numbers, one cell each as on the favorites screen, and a draw date; checking
 * opens the results of that ticket in the 30 draws up to that date.
 */
public class ActivityTicketChecker extends GlobalActivity {
    private ArrayList<String> arrTicketNumber;
    private DatePicker mDpDrawDate;
    private String strBall = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_checker);

        ((TextView) findViewById(R.id.tvTitle)).setText("Ticket Checker");
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDpDrawDate = (DatePicker) findViewById(R.id.dpDrawDate);

        // As on the favorites screen: one empty cell per number of the last draw, one more for a ball.
        String strNumber = getIntent().getStringExtra("number");
        // A " - " separator picks the dash-aware splitter, and otherwise the string is split on
        // spaces; only the count of parts matters, since every entry is blanked below.
        if (strNumber.contains(" - ")) {
            arrTicketNumber = Utils.getListFromStringSpacewithdash(strNumber);
        } else {
            arrTicketNumber = Utils.getListFromStringSpace(strNumber);
        }
        // The match ignores case: "Bonus Ball" lowered contains "ball". strBall keeps the lowered
        // text and otherwise stays empty, and both the adapter and the result screen receive it.
        if (getIntent().getStringExtra("ball").toLowerCase().contains("ball")) {
            arrTicketNumber.add("");
            strBall = getIntent().getStringExtra("ball").toLowerCase();
        }
        // Clears the drawn numbers so each cell starts empty, which the search check below relies
        // on.
        for (int i = 0; i < arrTicketNumber.size(); i++) {
            arrTicketNumber.set(i, "");
        }
        ((GridView) findViewById(R.id.ticketNumbers)).setAdapter(
                new AdapterTicketNumberCheck(this, R.layout.row_ticket_textview, arrTicketNumber, strBall));

        findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(ActivityTicketChecker.this);
                // Any entry still empty blocks the search with a dialog.
                if (arrTicketNumber.contains("")) {
                    DialogAlert.show_dailog(ActivityTicketChecker.this, getString(R.string.please_enter_number));
                    return;
                }
                Intent result = new Intent(ActivityTicketChecker.this, ActivityTicketCheckerResultCheck.class);
                result.putExtra("ticketNumber", Utils.getStringFromList(arrTicketNumber));
                result.putExtra("ball", strBall);
                result.putExtra("gameid", getIntent().getStringExtra("gameid"));
                // The zero-based DatePicker month plus one, zero-padded: month index 11 and day 3
                // give "12/03/" followed by the year.
                result.putExtra("selectdate", String.format(Locale.US, "%02d/%02d/%d",
                        mDpDrawDate.getMonth() + 1, mDpDrawDate.getDayOfMonth(), mDpDrawDate.getYear()));
                startActivity(result);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Utils.redirectToHome(this);
    }
}
