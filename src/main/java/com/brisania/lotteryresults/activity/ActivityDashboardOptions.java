/*
 * Shows the user's saved state and subscription status and offers three buttons to other screens:
 * saved numbers, notifications and upgrade. The status comes from the "links" preferences. Only
 * the exact value "Subscriber" counts as subscribed, which also hides the upgrade button. An
 * absent or any other value shows no subscription.
 */
package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

/** The user's dashboard: the saved state, the subscription status and the user's own screens. */
public class ActivityDashboardOptions extends GlobalActivity {
    ImageView mIvBack;
    TextView mTvTitle;
    public SharedPreferences prefsLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_options);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        mTvTitle.setText("Dashboard");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // These are the same "links" preferences that hold the feed URLs. Here only
        // SUBSCRIPTION_STATUS is read, with "Unknown" as its default when unset.
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        ((TextView) findViewById(R.id.tvLocation)).setText("State: " + Utils.getPreference(this, "locationName"));
        Button upgrade = (Button) findViewById(R.id.btnUpgrade);
        // The comparison is exact and case-sensitive, so "subscriber" or "Unknown" both show
        // "Subscription: none" and leave the upgrade button visible.
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            ((TextView) findViewById(R.id.tvSubscription)).setText("Subscription: active, no ads");
            upgrade.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tvSubscription)).setText("Subscription: none");
        }

        findViewById(R.id.btnSavedNumbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityDashboardOptions.this, ActivitySavedNumbers.class);
                // The saved numbers screen receives the state name as it is stored when clicked,
                // not the value shown when this screen opened.
                intent.putExtra("location", Utils.getPreference(getApplicationContext(), "locationName"));
                startActivity(intent);
            }
        });
        findViewById(R.id.btnNotifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityDashboardOptions.this, ActivityNotifications.class));
            }
        });
        // This listener is attached even when the button was hidden above, so it can only fire for
        // non-subscribers.
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityDashboardOptions.this, ActivityUpgrade.class));
            }
        });
    }
}
