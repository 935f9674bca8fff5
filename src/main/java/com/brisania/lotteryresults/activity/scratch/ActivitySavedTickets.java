/*
 * Shows the current Parse user's saved scratch-off tickets, with banner and interstitial ads for
 * users whose stored subscription status is not "Subscriber". onCreate preloads both interstitials
 * and sets up an AdMob banner that falls back to MoPub. It then looks up the user's
 * SavedScratchers rows and, for each one, fetches the matching SpecificScratcherList rows into the
 * adapter asynchronously. Delete-all removes the user's saved rows and restarts this activity to
 * reload the list. Leaving goes to MainActivityScratch, possibly after an interstitial, and the
 * subscription check in onCreate and onBackPressed reads the "links" preferences.
 */
package com.brisania.lotteryresults.activity.scratch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.brisania.lotteryresults.activity.GlobalActivity;
import com.brisania.lotteryresults.activity.scratch.adapters.AdapterScratcherListSaved;
import com.brisania.views.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both MoPub listener interfaces so it receives banner and interstitial callbacks; only
 * onInterstitialDismissed acts on them.
 */
public class ActivitySavedTickets extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    /**
     * Loaded only when the AdMob banner fails, and hidden once the AdMob banner loads.
     */
    private MoPubView moPubView;

    public LinearLayout adViewLL;
    /**
     * Preloaded in onCreate and offered first when the user leaves through onBackPressed.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Second-choice interstitial in onBackPressed; leaving after it is handled in
     * onInterstitialDismissed.
     */
    private MoPubInterstitial mMopubInterstitial;

    private ListView scratchersList;
    /**
     * Starts empty and is filled by the query callbacks in onCreate.
     */
    private AdapterScratcherListSaved adapterScratcherList;
    private TextView  deleteAll, saved;
    public ImageView mIvBack;
    public TextView mTvTitle;
    private TextView sort;

    public SharedPreferences prefs, prefsLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        // Mode 0 is MODE_PRIVATE; this file holds the SUBSCRIPTION_STATUS value checked before
        // showing ads.
        prefsLinks = getSharedPreferences("links", 0);

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        // The toolbar arrow reuses onBackPressed, so it follows the same ad and navigation path as
        // the system back button.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvTitle.setText("Your Saved Scratch-Offs");

        deleteAll = (TextView) findViewById(R.id.deleteAll);


        scratchersList = (ListView) findViewById(R.id.scratcherList);
        // The list shows no rows until the Parse callbacks add them.
        adapterScratcherList = new AdapterScratcherListSaved(this, R.layout.row_ticket_three_saved, new ArrayList<ParseObject>());
        scratchersList.setAdapter(adapterScratcherList);

        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        // Loading now gives the ad time to become ready before onBackPressed checks isReady.
        mMopubInterstitial.load();

        mInterstitialAd = new InterstitialAd(ActivitySavedTickets.this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        /* Create AdRequest and load interstitial */
        AdRequest adRequest1 = new AdRequest.Builder().
                addTestDevice("YOUR_TEST_DEVICE_ID").build();
        // The test-device builder option marks requests from that device as test requests.
        mInterstitialAd.loadAd(adRequest1);

        /* admob banner layout*/
        adViewLL = (LinearLayout) findViewById(R.id.adView);

        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");

        // Every banner callback on this activity is empty; banner visibility is driven by the
        // AdMob listener instead.
        moPubView.setBannerAdListener(this);

        //Check for subscriber
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber"))
        {

        }
        else
        {
            /* Create an ad. */
            final AdView adViewSmall = new AdView(ActivitySavedTickets.this);
            adViewSmall.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            // SMART_BANNER sizes the banner to the screen width.
            adViewSmall.setAdSize(AdSize.SMART_BANNER);

            /* Create AdRequest and load BANNER */
            AdRequest adRequest = new AdRequest.Builder().
                    addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adViewSmall.loadAd(adRequest);

            // The view is added before the load result arrives; the listener below decides whether
            // MoPub takes over.
            adViewLL.addView(adViewSmall);

            /* fall back to the MoPub banner when the AdMob banner fails to load */
            adViewSmall.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.d("admobload", "not loaded");
                    // MoPub is loaded only on this failure path, so at most one network fills the
                    // banner slot per load.
                    moPubView.loadAd();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("admobload", "loaded");
                    // Hides the MoPub slot so the AdMob banner alone takes the space.
                    moPubView.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            });
        }

        final ParseQuery<ParseObject> query = ParseQuery.getQuery("SavedScratchers");
        // Saved rows are matched by username string, not by user object.
        query.whereEqualTo("user_name", ParseUser.getCurrentUser().getUsername());
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(final List<ParseObject> scoreList, ParseException e) {
                // The ternary only protects this log line; the loop below runs only when e is
                // null.
                Log.d("scoreListNewSaved", String.valueOf(scoreList == null ? 0 : scoreList.size()));
                if (e == null) {
                    // Each saved row starts its own background query, so the callbacks may finish
                    // in any order and list order follows arrival, not save order. For example, 3
                    // saved rows trigger 3 lookups, and a row matching 2 ticket records adds both.
                    for (int in = 0; in < scoreList.size(); in++) {
                        final ParseQuery<ParseObject> queryTickets = ParseQuery
                                .getQuery("SpecificScratcherList");
                        // A ticket is matched on both state and ticketName, so a name saved under
                        // a different state does not match.
                        queryTickets.whereEqualTo("state", scoreList.get(in).getString("state"));
                        queryTickets.whereEqualTo("ticketName", scoreList.get(in).getString("ticketName"));
                        queryTickets
                                .findInBackground(new FindCallback<ParseObject>() {
                                    // This scoreList parameter shadows the outer list of saved
                                    // rows for the body of this callback.
                                    public void done(
                                            final List<ParseObject> scoreList,
                                            ParseException e) {
                                        Log.d("scoreListNewSavedIn", String.valueOf(scoreList == null ? 0 : scoreList.size()));

                                        if (e == null) {
                                            for (int i = 0; i < scoreList
                                                    .size(); i++) {
                                                // ArrayAdapter.add notifies the ListView by default,
                                                // so each row appears as it arrives.
                                                adapterScratcherList.add(scoreList.get(i));
                                            }
                                        } else {
                                            Log.d("score",
                                                    "Error: " + e.getMessage());
                                        }
                                    }
                                });
                    }
                } else {
                    // If the saved-row query fails, the error is only logged and the list stays
                    // empty.
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });

        //All Delete
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Dialog to delete
                new AlertDialog.Builder(ActivitySavedTickets.this)
                        .setTitle("Delete")
                        .setMessage("Are you sure you want to delete all your saved tickets?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A fresh query is needed because the adapter holds
                                // SpecificScratcherList rows, while deletion must target the
                                // user's SavedScratchers rows.
                                final ParseQuery<ParseObject> queryTickets = ParseQuery
                                        .getQuery("SavedScratchers");
                                queryTickets.whereEqualTo("user_name", ParseUser.getCurrentUser().getUsername());
                                queryTickets
                                        .findInBackground(new FindCallback<ParseObject>() {
                                            public void done(
                                                    final List<ParseObject> scoreList,
                                                    ParseException e) {
                                                Log.d("scoreListNewSaved", String.valueOf(scoreList == null ? 0 : scoreList.size()));

                                                // If the lookup succeeds, every returned row is
                                                // deleted in a single background call.
                                                if (e == null) {
                                                        // The reload runs once all the user's rows are
                                                        // deleted.
                                                        ParseObject.deleteAllInBackground(scoreList, new DeleteCallback() {
                                                            @Override
                                                            public void done(ParseException e) {
                                                                if(e == null) {
                                                                    // Restarting the activity reruns onCreate's queries,
                                                                    // so the list reloads from the server; finish keeps
                                                                    // the old instance off the back stack.
                                                                    Intent i = new Intent(ActivitySavedTickets.this, ActivitySavedTickets.class);
                                                                    startActivity(i);
                                                                    finish();
                                                                } else {
                                                                    Log.d("score", "Error: " + e.getMessage());
                                                                    // On failure the current list is left as is and the
                                                                    // user may retry.
                                                                    Toast.makeText(ActivitySavedTickets.this, "Could not delete your saved tickets. Please try again.", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        });
                                                } else {
                                                    // A failed lookup is only logged; the user sees no
                                                    // message and nothing is deleted.
                                                    Log.d("score",
                                                            "Error: " + e.getMessage());
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        });

        //Scratch Saved Data
        AnalyticsEvent Scratchonemore = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Scratch Saved");
        // recordEvent queues the event and submitEvents sends the queued events.
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(Scratchonemore);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();
    }

    /**
     * Replaces the default back behaviour without calling super, in this order: subscribers go
     * straight to MainActivityScratch; otherwise a loaded AdMob interstitial is shown; otherwise a
     * ready MoPub one; otherwise navigation is immediate.
     */
    @Override
    public void onBackPressed() {
        // admob add
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber"))
        {
            Intent intent = new Intent(ActivitySavedTickets.this, MainActivityScratch.class);
            startActivity(intent);
            finish();
        }
        else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Navigation happens when the ad closes, so the user returns to MainActivityScratch
            // after dismissing it.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(ActivitySavedTickets.this, MainActivityScratch.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Any load failure reported here also navigates, so the user still leaves this
                    // screen.
                    super.onAdFailedToLoad(i);

                    Intent intent = new Intent(ActivitySavedTickets.this, MainActivityScratch.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        else if (mMopubInterstitial.isReady())
        {
            // No navigation here; it happens in onInterstitialDismissed once the user closes the
            // ad.
            mMopubInterstitial.show();
        }
        else
        {
            Intent intent = new Intent(ActivitySavedTickets.this, MainActivityScratch.class);
            startActivity(intent);
            finish();
        }
    }

    /* Inter Ad open main activity */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // This path does not call finish, so this activity stays beneath MainActivityScratch,
        // which NO_HISTORY drops from the stack once it is left.
        Intent mainActivity = new Intent(this, MainActivityScratch.class);
        mainActivity.setFlags(mainActivity.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(mainActivity);
    }

    //Mopub Unused methods
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    }

    /**
     * If MoPub fails, isReady stays false and onBackPressed navigates directly.
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
    }

    /**
     * The banner callbacks are empty; banner visibility is handled in the AdMob AdListener in
     * onCreate.
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }
}
