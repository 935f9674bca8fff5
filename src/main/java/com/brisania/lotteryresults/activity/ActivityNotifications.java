/*
 * Fetches every row of the Parse "Notifications" class in the background, newest first by
 * createdAt, and hands the rows to AdapterNotification for display. The title and back arrow show
 * at once, while the list fills only when the query returns.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.adapter.AdapterNotification;
import com.brisania.views.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

/** Lists the Parse "Notifications" rows, newest first; a tap opens the row's action. */
public class ActivityNotifications extends GlobalActivity {
    ImageView mIvBack;
    TextView mTvTitle;
    ListView mLvNotifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mLvNotifications = (ListView) findViewById(R.id.lvNotifications);
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        mTvTitle.setText("Notifications");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not overridden here, so this is the platform's default back action.
                onBackPressed();
            }
        });

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Notifications");
        query.orderByDescending("createdAt");
        // findInBackground runs the query off the main thread and calls done once, with either the
        // rows or an exception.
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                // On failure the error is only logged and the list never gets an adapter, so the
                // screen shows no rows.
                if (e == null) {
                    mLvNotifications.setAdapter(new AdapterNotification(ActivityNotifications.this, scoreList));
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });
    }
}
