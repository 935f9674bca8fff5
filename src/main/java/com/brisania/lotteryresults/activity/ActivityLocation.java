/*
 * Lists US-style states from the Parse "States" class, sorted by "state", in a ListView backed by
 * AdapterLocation. On first launch it also fetches link strings from ParseConfig and caches them
 * in the "links" preferences for other screens. The back arrow and the current location label
 * appear only when the intent carries "location_name". The activity records itself in a static
 * instance field and finishes whenever it is paused or stopped, so it never stays in the back
 * stack.
 */
package com.brisania.lotteryresults.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.adapter.AdapterLocation;
import com.brisania.lotteryresults.models.LotterySelectionPojo;
import com.brisania.views.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityLocation extends AppCompatActivity {
    public ListView mLvLottryType;
    public ImageView mIvBack, mIvOptionMenu;
    public TextView mTvTitle;
    public TextView mTvLocation;
    public SharedPreferences settings;
    private static final String PREFS_NAME = "preferenceName";
    AdapterLocation adapterChooseLocation;
    ArrayList<LotterySelectionPojo> arrSelectLocation;
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    /**
     * Set by the constructor and cleared in onDestroy only if it still refers to the destroyed
     * activity.
     */
    public static ActivityLocation instance;

    public ActivityLocation() {
        instance = this;
    }

    /**
     * Returns the most recently constructed activity, or constructs one with new when none is
     * recorded.
     */
    public static synchronized ActivityLocation getInstance() {
        if (instance == null) {
            instance = new ActivityLocation();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        mLvLottryType = (ListView) findViewById(R.id.lvLottryType);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvOptionMenu = (ImageView) findViewById(R.id.ivOptionMenu);
        mTvLocation = (TextView) findViewById(R.id.location);
        mTvTitle.setText("Select Your State:");
        mIvOptionMenu.setVisibility(View.GONE);
        arrSelectLocation = new ArrayList<LotterySelectionPojo>();



        // With "location_name" present, a location has already been chosen, so back is offered and
        // the name is shown.
        if (getIntent().hasExtra("location_name")) {
            mIvBack.setVisibility(View.VISIBLE);
            mTvLocation.setText(getIntent().getStringExtra("location_name"));
        } else {
            mIvBack.setVisibility(View.GONE);
            mTvLocation.setText("");
        }

        prefsLinks = getSharedPreferences(
                "links", MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        // Starts empty; rows arrive asynchronously from the States query below.
        adapterChooseLocation = new AdapterLocation(ActivityLocation.this, new ArrayList<ParseObject>());

        //fetch links
        if (prefsLinks.getString("LISTING_XML", null) == null) {
            // The config is fetched only when LISTING_XML is absent, so once cached these links
            // are not refreshed by this screen.
            Log.d("prefsnullLocation", "prefs_isnull");
            ParseConfig.getInBackground(new ConfigCallback() {
                @Override
                public void done(ParseConfig config, ParseException e) {
                    // On error nothing is stored, so LISTING_XML stays missing and the next launch
                    // retries.
                    if (e == null) {
                        String listing_xml = config.getString("LISTING_XML");
                        String result_by_date = config.getString("RESULT_BY_DATE");
                        String result_pick_smart = config.getString("RESULT_PICK_SMART");
                        String did_I_win = config.getString("DID_I_WIN");
                        String graph_breakdown = config.getString("GRAPH_BREAKDOWN");
                        String backup_listing_xml = config.getString("BACKUP_LISTING_XML");
                        String scanner_link = config.getString("SCANNER_LINK");
                        String use_backup_link = config.getString("USEBACKUPLINK");
                        String news_search_url = config.getString("NEWS_SEARCH_URL");

                        editorLinks.putString("LISTING_XML", listing_xml);
                        editorLinks.putString("RESULT_BY_DATE", result_by_date);
                        editorLinks.putString("RESULT_PICK_SMART", result_pick_smart);
                        editorLinks.putString("DID_I_WIN", did_I_win);
                        editorLinks.putString("GRAPH_BREAKDOWN", graph_breakdown);
                        editorLinks.putString("BACKUP_LISTING_XML", backup_listing_xml);
                        editorLinks.putString("SCANNER_LINK", scanner_link);
                        editorLinks.putString("USEBACKUPLINK", use_backup_link);
                        editorLinks.putString("NEWS_SEARCH_URL", news_search_url);
                        // apply() writes asynchronously, so another screen reading these keys
                        // immediately may briefly see the old values.
                        editorLinks.apply();
                    }
                }
            });
        } else {
            Log.d("prefsnull", "prefs Not null");
        }


        // The adapter is attached before the query so rows appear as they are added.
        mLvLottryType.setAdapter(adapterChooseLocation);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("States");
        query.addAscendingOrder("state");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    for (int i = 0; i < scoreList.size(); i++) {
                        adapterChooseLocation.add(scoreList.get(i));
                    }
                } else {
                    // On failure the list stays empty and only a log entry records it.
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends the activity; reopening it requires a new launch.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes again on stop in case the pause path was bypassed.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance from being cleared when an older one is
        // destroyed afterwards.
        if (instance == this) instance = null;
        finish();
    }
}
