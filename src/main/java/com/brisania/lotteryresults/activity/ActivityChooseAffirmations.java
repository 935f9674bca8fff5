/*
 * Loads every row of the Parse "Affirmations" class in the background, sorted by AffirmationName,
 * and lists them through AdapterChooseAffirmation. If the query fails, a short toast appears and
 * the list stays empty.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisania.lotteryresults.adapter.AdapterChooseAffirmation;
import com.brisania.views.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

/** The Parse "Affirmations" rows, by their AffirmationName. */
public class ActivityChooseAffirmations extends GlobalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_affirmations);

        ((TextView) findViewById(R.id.tvTitle)).setText("Affirmations");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Affirmations");
        // The ascending sort is done by the Parse query, so the adapter receives the rows already
        // in name order.
        query.addAscendingOrder("AffirmationName");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> rows, ParseException e) {
                // The adapter is attached only when the query succeeded. On failure nothing is
                // retried and only the toast is shown.
                if (e == null) {
                    ((ListView) findViewById(R.id.lvAffirmations)).setAdapter(new AdapterChooseAffirmation(ActivityChooseAffirmations.this, rows));
                } else {
                    Toast.makeText(ActivityChooseAffirmations.this, "Could not load affirmations. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The route back is chosen by the "from" extra in ActivityMoreChoices.goBack: this screen
        // returns to the per-game menu, home or the pattern menu, carrying its extras along.
        ActivityMoreChoices.goBack(this);
    }
}
