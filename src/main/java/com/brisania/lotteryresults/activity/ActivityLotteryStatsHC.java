/*
 * Requests the smart-pick feed for one game over the number of draws in the "draws_amount" extra.
 * It reads the first REQUEST_SMART_PICK element of the XML answer and fills three rows of balls:
 * hot numbers in the default ball layout, cold in blue and overdue in orange. Any failure while
 * parsing the answer or adding the balls shows a try-again toast instead.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Hot, cold and overdue numbers of one game over its last draws_amount draws, from the
 * RESULT_PICK_SMART feed, as balls coloured like the predictions screen's.
 */
public class ActivityLotteryStatsHC extends GlobalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_stats_hc);

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("nameOfGame"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The same draw count that is shown on screen is sent in the request, so the label matches
        // the window the numbers came from.
        String drawsAmount = getIntent().getStringExtra("draws_amount");
        ((TextView) findViewById(R.id.drawAmount)).setText(drawsAmount);

        // The request is the stored RESULT_PICK_SMART base with the game and draws parameters
        // appended directly, so that base must already end where "game=" can follow.
        String request = getSharedPreferences("links", MODE_PRIVATE).getString("RESULT_PICK_SMART", null)
                + "game=" + getIntent().getStringExtra("game_id") + "&draws=" + drawsAmount;
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception error, String response) {
                try {
                    // Only the first REQUEST_SMART_PICK element is read. If the answer has none,
                    // item(0) is null and reading it falls into the catch, which shows the toast.
                    Element element = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new InputSource(new StringReader(response)))
                            .getElementsByTagName("REQUEST_SMART_PICK").item(0);
                    // The three rows are filled in order, so a failure while reading a later list
                    // leaves the rows filled before it on screen.
                    addBalls(R.id.roundBallLayoutHotNumbers, R.layout.row_single_number, Utils.getValue(element, "top_hot_numbers"));
                    addBalls(R.id.roundBallLayout, R.layout.row_single_number_blue, Utils.getValue(element, "top_cold_numbers"));
                    addBalls(R.id.roundBallLayoutOverdueNumbers, R.layout.row_single_number_orange, Utils.getValue(element, "top_overdue_numbers"));
                } catch (Exception e) {
                    // Every exception in the block, whether from XML parsing or from reading the
                    // values, leads to this same message.
                    Toast.makeText(ActivityLotteryStatsHC.this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** One ball of the given layout for each number of the comma-separated list. */
    private void addBalls(int layoutId, int ballLayout, String numbers) {
        LinearLayout balls = (LinearLayout) findViewById(layoutId);
        for (String number : Utils.getListFromString(numbers)) {
            // Inflating with the parent but without attaching keeps the parent's layout parameters
            // on the ball, which is then added explicitly.
            View ball = getLayoutInflater().inflate(ballLayout, balls, false);
            ((TextView) ball.findViewById(R.id.number)).setText(number.trim());
            balls.addView(ball);
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the "from" extra through ActivityMoreChoices.goBack, returning to the per-game
        // menu when this screen was opened from there.
        ActivityMoreChoices.goBack(this);
    }
}
