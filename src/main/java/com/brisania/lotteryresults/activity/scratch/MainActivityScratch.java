/*
 * Shows a list of scratch-off tickets for the state saved under "locationName", fetched from
 * Parse, and lets the user search, sort, filter by price or open saved tickets. onCreate wires all
 * views, ad objects and click handlers, then starts one initial Parse query whose background
 * callback fills the shared adapter. Every search, sort and filter action empties that same
 * adapter and refills it from a new query, so the list always shows the latest action's results.
 * Navigation away, by back or the saved button, first tries an AdMob interstitial, then a MoPub
 * one, and only then moves on directly. A one-time registration dialog is shown on entry until its
 * flags are stored.
 */
package com.brisania.lotteryresults.activity.scratch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.activity.GlobalActivity;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.activity.scratch.adapters.AdapterScratcherList;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.views.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both MoPub listener interfaces so the activity itself receives banner and
 * interstitial callbacks; only the interstitial-dismissed callback does any work.
 */
public class MainActivityScratch extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    /**
     * Editor taken once in onCreate from the "register" preferences file; every registration flag
     * written by registerUserEmail goes through this editor, so it always writes to that file.
     */
    public SharedPreferences.Editor editor;
    /**
     * Name of the preferences file that holds "locationName", the state every scratcher query
     * filters on.
     */
    private static final String PREFS_NAME = "preferenceName";
    public ImageView mIvBack;
    public TextView mTvTitle;
    public LinearLayout adViewLL;
    /**
     * "links" preferences, read only for "SUBSCRIPTION_STATUS"; any value other than exactly
     * "Subscriber", including the "Unknown" default, gets banner ads and back-button
     * interstitials.
     */
    public SharedPreferences prefsLinks;
    /**
     * Holds "locationName"; read again on every query instead of caching it, so each query uses
     * the value stored at the moment it runs.
     */
    public SharedPreferences prefs;
    private CardView filter;
    private CardView saved;
    private CardView sort;
    private CardView search;
    private ListView scratchersList;
    /**
     * Single adapter shared by every query callback; it starts with an empty list and is only ever
     * cleared or appended to, never replaced.
     */
    private AdapterScratcherList adapterScratcherList;
    /**
     * Loaded once in onCreate and polled with isReady; it is the fallback used when the AdMob
     * interstitial is not loaded.
     */
    private com.mopub.mobileads.MoPubInterstitial mMopubInterstitial;
    /**
     * First-choice interstitial, loaded once in onCreate; isLoaded is checked before every show.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * MoPub banner that only requests an ad after the AdMob banner fails, acting as the fallback
     * banner.
     */
    private MoPubView moPubView;
    /**
     * Starts as the "register" preferences file and supplies the two registration flags checked in
     * onCreate.
     */
    public SharedPreferences preferencesLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_scratch);

        // Logs the visit to Flurry and then records and immediately submits a Pinpoint event
        // through the client from the superclass.
        FlurryAgent.logEvent("Scratcher List");
        AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Scratch Home");

        pinpointManager.getAnalyticsClient().recordEvent(event);
        pinpointManager.getAnalyticsClient().submitEvents();

        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The editor must come from this file now, because registerUserEmail later reassigns
        // preferencesLink but keeps writing through this editor.
        preferencesLink = getSharedPreferences("register", MODE_PRIVATE);
        editor = preferencesLink.edit();

        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        prefs = this.getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Stores the lowercased state into a shared constant for other screens; when no location
        // was saved the value is a single space.
        Constant.stateLocationScratcher = prefs.getString("locationName", " ").toLowerCase();

        // Boolean.parseBoolean("") is false, so both flags default to false and the dialog appears
        // until either flag is stored as true, for example after "No Thanks" sets shown to true.
        if(!preferencesLink.getBoolean("email_submit_shown", Boolean.parseBoolean("")) && !preferencesLink.getBoolean("email_submit_given", Boolean.parseBoolean(""))) {
            registerUserEmail();
        }

        scratchersList = (ListView) findViewById(R.id.scratcherList);
        filter = (CardView) findViewById(R.id.filter_cardview);
        sort = (CardView) findViewById(R.id.sort_cardview);
        saved = (CardView) findViewById(R.id.saved_cardview);
        search = (CardView) findViewById(R.id.search_cardview);

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        adViewLL = (LinearLayout) findViewById(R.id.adView);

        // Title is fixed here rather than taken from the layout.
        mTvTitle.setText("Scratch-Off Guide");

        //Da interstitial ads
        mMopubInterstitial = new com.mopub.mobileads.MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        // The activity receives MoPub interstitial callbacks, which is where dismissing a MoPub ad
        // leads on to MainActivity.
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        // Loaded now so that isLoaded can be true by the time the saved button or back is pressed;
        // it is not reloaded after being shown.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);

        // Looks up the same container again; the banner code below adds the AdMob banner into it.
        adViewLL = (LinearLayout) findViewById(R.id.adView);
        // The MoPub banner gets its unit and listener now but is not asked for an ad here; loading
        // waits for the AdMob failure callback.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // Only non-subscribers get a banner; for subscribers neither the AdMob nor the MoPub
        // banner is requested in this activity.
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals
                ("Subscriber")) {

            AdView adView;

            adView = new AdView(this);
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest2);
            adViewLL.addView(adView);
            // The listener is attached after loadAd; it decides between the two banners: an AdMob
            // success hides the MoPub view, an AdMob failure triggers the MoPub load.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("admobload", "loaded");
                    // Hides the fallback view so the MoPub banner takes no space once AdMob fills
                    // the slot.
                    moPubView.setVisibility(View.GONE);
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("admobload", "not loaded");
                    // Fallback: the MoPub banner is loaded only when AdMob reports a failure, so
                    // at most one banner network is asked to show an ad per failure.
                    moPubView.loadAd();
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
        }

        // The adapter starts empty; the initial query at the end of onCreate and every later
        // action fill it asynchronously, so the list is blank until the first callback arrives.
        adapterScratcherList = new AdapterScratcherList(this, R.layout.row_ticket_three, new ArrayList<ParseObject>());
        scratchersList.setAdapter(adapterScratcherList);

        // Tries the AdMob interstitial, then the MoPub one, and opens the saved tickets screen
        // only when neither is ready; when an ad is shown, this handler does not open saved
        // tickets.
        saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");

                    // When the MoPub ad shows and is later dismissed, onInterstitialDismissed
                    // opens MainActivity rather than the saved tickets screen.
                    if( mMopubInterstitial.isReady() ) {
                        mMopubInterstitial.show();
                    } else {
                        Intent i = new Intent(MainActivityScratch.this, ActivitySavedTickets.class);
                        startActivity(i);
                    }

                }
            }
        });

        // Opens a dialog for a name fragment, then replaces the list with tickets of the current
        // state whose ticketName contains that text.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityScratch.this);
                LayoutInflater inflater = getLayoutInflater();
                View cView = inflater.inflate(R.layout.search_ticket, null);

                // The later setCancelable(false) overrides this one, so the dialog can only be
                // closed with its buttons.
                builder.setCancelable(true);
                builder.setView(cView);

                final EditText email = (EditText) cView.findViewById(R.id.usersEmail);

                builder.setCancelable(false);
                builder.setTitle("Search Tickets");
                builder.setMessage("Search Scratch Off Tickets By Name");
                // An empty field shows a toast and closes without querying; any other text, even a
                // single space, runs the query.
                builder.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String userEmail = email.getText().toString();

                        if(userEmail.compareTo("") == 0) {
                            Toast.makeText(MainActivityScratch.this, "Search Cannot Be Blank!", Toast.LENGTH_LONG).show();

                        } else {
                            // The list is emptied before the query is sent, so it stays blank
                            // until results come back.
                            adapterScratcherList.clear();

                            final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

                            // Both conditions apply together: the state must equal the lowercased
                            // saved location and ticketName must contain the typed text.
                            query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

                            query.whereContains("ticketName", userEmail);

                            // The callback reads scoreList.size() before checking e, then adds
                            // results only when e is null.
                            query.findInBackground(new FindCallback<ParseObject>() {
                                public void done(List<ParseObject> scoreList, ParseException e) {
                                    Log.d("scoreListNew", String.valueOf(scoreList.size()));

                                    String scoreList1 = String.valueOf(scoreList.size());
                                    // The size is turned into a string and compared with "0"; for
                                    // zero matches a second, identical search dialog opens so the
                                    // user can try again.
                                    if (scoreList1.equals("0")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityScratch.this);
                                        LayoutInflater inflater = getLayoutInflater();
                                        View cView = inflater.inflate(R.layout.search_ticket, null);

                                        builder.setCancelable(true);
                                        builder.setView(cView);

                                        final EditText email = (EditText) cView.findViewById(R.id.usersEmail);

                                        builder.setCancelable(false);
                                        builder.setTitle("Search Tickets");
                                        builder.setMessage("Search Scratch Off Tickets By Name");
                                        builder.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                String userEmail = email.getText().toString();

                                                if (userEmail.compareTo("") == 0) {
                                                    Toast.makeText(MainActivityScratch.this, "Search Cannot Be Blank!", Toast.LENGTH_LONG).show();

                                                } else {
                                                    adapterScratcherList.clear();

                                                    final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

                                                    query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

                                                    query.whereContains("ticketName", userEmail);

                                                    // The retry query's callback has no extra handling
                                                    // for an empty result, so a second miss just leaves
                                                    // the list empty with no further dialog.
                                                    query.findInBackground(new FindCallback<ParseObject>() {
                                                        public void done(List<ParseObject> scoreList, ParseException e) {
                                                            Log.d("scoreListNew", String.valueOf(scoreList.size()));

                                                            String scoreList1 = String.valueOf(scoreList.size());
                                                            if (scoreList1.equals("0")) {

                                                            } else {

                                                            }

                                                            // Results are appended one by one in server order;
                                                            // for the retry, the list was cleared again just
                                                            // before this query.
                                                            if (e == null) {
                                                                for (int i = 0; i < scoreList.size(); i++) {
                                                                    adapterScratcherList.add(scoreList.get(i));
                                                                }

                                                            } else {
                                                                Log.d("score", "Error: " + e.getMessage());
                                                            }
                                                        }

                                                    });
                                                }
                                            }
                                        });

                                        // "No Thanks" only reads the field; the dialog closes on
                                        // the button press without any query.
                                        builder.setNegativeButton("No Thanks",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        String userEmail = email.getText().toString();

                                                    }
                                                });

                                        builder.show();
                                    }

                                    // This runs after the retry dialog is opened, but with zero
                                    // results the loop adds nothing, so the list stays empty
                                    // behind the dialog.
                                    if (e == null) {
                                        for (int i = 0; i < scoreList.size(); i++) {
                                            adapterScratcherList.add(scoreList.get(i));
                                        }

                                    } else {
                                        Log.d("score", "Error: " + e.getMessage());
                                    }
                                }

                            });
                        }
                    }
                });

                // As in the retry dialog, "No Thanks" only reads the field and closes.
                builder.setNegativeButton("No Thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String userEmail = email.getText().toString();

                            }
                        });

                builder.show();
            }
        });

        // Sort dialog: item 0 starts checked and the items have no listener, so the choice is read
        // from the list view only when OK is pressed.
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MainActivityScratch.this)
                        .setTitle("Sort Tickets")
                        .setSingleChoiceItems(R.array.sort, 0, null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // With item 0 pre-checked, pressing OK without touching the list
                                // still gives position 0.
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                String checkedItem = String.valueOf(((AlertDialog)dialog).getListView().getAdapter().getItem(selectedPosition));

                                // Any "$" is removed before matching, so only the remaining words
                                // decide the branch.
                                checkedItem = checkedItem.replace("$", "");

                                Log.d("checkedItem", checkedItem);

                                // Cleared once for all branches, since each branch below issues a
                                // fresh query for the whole state.
                                adapterScratcherList.clear();

                                // Branches match substrings in order, so an item containing both
                                // "Jackpot" and "Overall" takes the Jackpot branch; an item
                                // matching none falls through to the last branch.
                                if(checkedItem.contains("Jackpot")) {
                                    final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

                                    query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

                                    query.addDescendingOrder("topPrizePercentageNumber");

                                    query.findInBackground(new FindCallback<ParseObject>() {
                                        public void done(List<ParseObject> scoreList, ParseException e) {
                                            Log.d("scoreListNewUnique", String.valueOf(scoreList.size()));

                                            if (e == null) {
                                                for (int i = 0; i < scoreList.size(); i++) {
                                                    adapterScratcherList.add(scoreList.get(i));
                                                }

                                            } else {
                                                Log.d("score", "Error: " + e.getMessage());
                                            }
                                        }

                                    });

                                } else if(checkedItem.contains("Total Prizes")) {
                                    // Ranks tickets by prizesLeftPercentageNumber, highest first.
                                    final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

                                    query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

                                    query.addDescendingOrder("prizesLeftPercentageNumber");

                                    query.findInBackground(new FindCallback<ParseObject>() {
                                        public void done(List<ParseObject> scoreList, ParseException e) {
                                            Log.d("scoreListNewUnique", String.valueOf(scoreList.size()));

                                            if (e == null) {
                                                for (int i = 0; i < scoreList.size(); i++) {
                                                    adapterScratcherList.add(scoreList.get(i));
                                                }

                                            } else {
                                                Log.d("score", "Error: " + e.getMessage());
                                            }
                                        }

                                    });

                                } else if (checkedItem.contains("Three")) {
                                     // Ranks by the field named top3PrizePrecentageNumber, highest
                                     // first; the query must use that exact spelling.
                                     final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

                                    query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

                                    query.addDescendingOrder("top3PrizePrecentageNumber");

                                    query.findInBackground(new FindCallback<ParseObject>() {
                                        public void done(List<ParseObject> scoreList, ParseException e) {
                                            Log.d("scoreListNewUnique", String.valueOf(scoreList.size()));

                                            if (e == null) {
                                                for (int i = 0; i < scoreList.size(); i++) {
                                                    adapterScratcherList.add(scoreList.get(i));
                                                }

                                            } else {
                                                Log.d("score", "Error: " + e.getMessage());
                                            }
                                        }

                                    });

                                } else if (checkedItem.contains("Overall")) {
                                     // Sorts by overallOdds ascending, the only sort here that
                                     // puts smaller values first.
                                     final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

                                    query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

                                    query.addAscendingOrder("overallOdds");

                                    query.findInBackground(new FindCallback<ParseObject>() {
                                        public void done(List<ParseObject> scoreList, ParseException e) {
                                            Log.d("scoreListNewUnique", String.valueOf(scoreList.size()));

                                            if (e == null) {
                                                for (int i = 0; i < scoreList.size(); i++) {
                                                    adapterScratcherList.add(scoreList.get(i));
                                                }

                                            } else {
                                                Log.d("score", "Error: " + e.getMessage());
                                            }
                                        }

                                    });

                                } else {
                                    // Default for any other item: the same ascending overallOdds
                                    // order as the "Overall" branch.
                                    final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

                                    query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

                                    query.addAscendingOrder("overallOdds");

                                    query.findInBackground(new FindCallback<ParseObject>() {
                                        public void done(List<ParseObject> scoreList, ParseException e) {
                                            Log.d("scoreListNewUnique", String.valueOf(scoreList.size()));

                                            if (e == null) {
                                                for (int i = 0; i < scoreList.size(); i++) {
                                                    adapterScratcherList.add(scoreList.get(i));
                                                }

                                            } else {
                                                Log.d("score", "Error: " + e.getMessage());
                                            }
                                        }

                                    });

                                }
                            }
                        }).show();
            }
        });

        // Price filter: "All" reloads the full list here; any other choice is handed to
        // ActivityAdvanceSearch instead of filtering this list.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MainActivityScratch.this)
                        .setTitle("Choose Ticket Price")
                        .setSingleChoiceItems(R.array.va_lottery_amounts, 0, null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // Same selection read as the sort dialog: position 0 is
                                // pre-checked, so OK alone selects the first item.
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                String checkedItem = String.valueOf(((AlertDialog)dialog).getListView().getAdapter().getItem(selectedPosition));

                                // An item such as "$5" becomes "5", and that bare text is what
                                // ActivityAdvanceSearch receives as "ticketPrice".
                                checkedItem = checkedItem.replace("$", "");

                                Log.d("checkedItem", checkedItem);


                                // Only the "All" path clears this list; choosing a price leaves
                                // the current list as it is and starts a new screen.
                                if(checkedItem.contains("All")) {
                                    adapterScratcherList.clear();

                                    final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

                                    query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

                                    // Unlike the initial load, this reload orders tickets by name
                                    // A to Z.
                                    query.addAscendingOrder("ticketName");

                                    query.findInBackground(new FindCallback<ParseObject>() {
                                        public void done(List<ParseObject> scoreList, ParseException e) {
                                            Log.d("scoreListNew", String.valueOf(scoreList.size()));

                                            if (e == null) {
                                                for (int i = 0; i < scoreList.size(); i++) {
                                                    adapterScratcherList.add(scoreList.get(i));
                                                }

                                            } else {
                                                Log.d("score", "Error: " + e.getMessage());
                                            }
                                        }

                                    });

                                } else {
                                    // The stripped price string is the only data passed; the state
                                    // is not added to the intent here.
                                    Intent i = new Intent(MainActivityScratch.this, ActivityAdvanceSearch.class);
                                    i.putExtra("ticketPrice", checkedItem);
                                    startActivity(i);
                                }
                            }
                        }).show();
            }
        });

        // Initial load. Constant.scratchSearchDatabase picks the path: "seperate" and any unknown
        // value both use the secondary class for New Hampshire and the main class for other
        // states, while "combined" always uses the main class.
        if(Constant.scratchSearchDatabase.equals("seperate")) {
            if (prefs.getString("locationName", " ").toLowerCase().equals("new hampshire")) {
                 // New Hampshire rows come from a different class filtered on the "website" field
                 // rather than "state", and are ordered by name.
                 final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherListSecondary");

                query.whereEqualTo("website", "new hampshire secondary");

                query.addAscendingOrder("ticketName");

                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        Log.d("scoreListNewUnique", String.valueOf(scoreList.size()));

                        if (e == null) {
                            for (int i = 0; i < scoreList.size(); i++) {
                                adapterScratcherList.add(scoreList.get(i));
                            }

                        } else {
                            Log.d("score", "Error: " + e.getMessage());
                        }
                    }

                });
            } else {
                 // Other states: all tickets of the saved state, highest topPrizePercentageNumber
                 // first, which matches the sort dialog's Jackpot order.
                 final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

                query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

                query.addDescendingOrder("topPrizePercentageNumber");

                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        Log.d("scoreListNewUnique", String.valueOf(scoreList.size()));

                        if (e == null) {
                            for (int i = 0; i < scoreList.size(); i++) {
                                adapterScratcherList.add(scoreList.get(i));
                            }

                        } else {
                            Log.d("score", "Error: " + e.getMessage());
                        }
                    }

                });
            }
        } else if (Constant.scratchSearchDatabase.equals("combined")) {
             // Combined mode uses the main class even for New Hampshire, with the same top-prize
             // ordering.
             final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

            query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

                query.addDescendingOrder("topPrizePercentageNumber");

                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        Log.d("scoreListNewUnique", String.valueOf(scoreList.size()));

                        if (e == null) {
                            for (int i = 0; i < scoreList.size(); i++) {
                                adapterScratcherList.add(scoreList.get(i));
                            }

                        } else {
                            Log.d("score", "Error: " + e.getMessage());
                        }
                    }

                });
        } else {
            // Same decision as the "seperate" branch, so any other mode value behaves like
            // "seperate".
            if (prefs.getString("locationName", " ").toLowerCase().equals("new hampshire")) {
                final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherListSecondary");

               query.whereEqualTo("website", "new hampshire secondary");

               query.addAscendingOrder("ticketName");

               query.findInBackground(new FindCallback<ParseObject>() {
                   public void done(List<ParseObject> scoreList, ParseException e) {
                       Log.d("scoreListNewUnique", String.valueOf(scoreList.size()));

                       if (e == null) {
                           for (int i = 0; i < scoreList.size(); i++) {
                               adapterScratcherList.add(scoreList.get(i));
                           }

                       } else {
                           Log.d("score", "Error: " + e.getMessage());
                       }
                   }

               });
           } else {
                // Identical to the non-New Hampshire query of the "seperate" branch.
                final ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

               query.whereEqualTo("state", prefs.getString("locationName", " ").toLowerCase());

               query.addDescendingOrder("topPrizePercentageNumber");

               query.findInBackground(new FindCallback<ParseObject>() {
                   public void done(List<ParseObject> scoreList, ParseException e) {
                       Log.d("scoreListNewUnique", String.valueOf(scoreList.size()));

                       if (e == null) {
                           for (int i = 0; i < scoreList.size(); i++) {
                               adapterScratcherList.add(scoreList.get(i));
                           }

                       } else {
                           Log.d("score", "Error: " + e.getMessage());
                       }
                   }

               });
           }
        }

    }

    /**
     * Builds a listener that only logs when the MoPub SDK finishes initializing; this activity
     * does not pass it to any call.
     */
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                /* MoPub SDK initialized. */
                Log.d("loadedsdk", "SDK Initi");
            }
        };
    }

    /**
     * Required by InterstitialAdListener; readiness is instead polled with isReady when an ad is
     * needed.
     */
    @Override
    public void onInterstitialLoaded(final com.mopub.mobileads.MoPubInterstitial mopubInterstitial) {

    }

    /**
     * Asks for an email and an optional phone number and stores them in Parse; the flags written
     * through editor decide whether onCreate shows this dialog again.
     */
    private void registerUserEmail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityScratch.this);
        LayoutInflater inflater = getLayoutInflater();
        View cView = inflater.inflate(R.layout.register_user_scratch, null);

        builder.setCancelable(true);
        builder.setView(cView);

        // Both fields come from the custom layout; only the email field decides whether the input
        // counts as blank.
        final EditText email = (EditText) cView.findViewById(R.id.usersEmail);
        final EditText phone = (EditText) cView.findViewById(R.id.phoneNumber);

        // Overrides the earlier setCancelable(true), so the dialog can only be left through SUBMIT
        // or "No Thanks".
        builder.setCancelable(false);
        builder.setTitle("Email Registration");
        builder.setMessage("Submit your email or phone number to make sure you get the most important updates & giveaways!");
        builder.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String userEmail = email.getText().toString();

                // A blank email is rejected even if a phone number was typed; the dialog is then
                // rebuilt and shown again.
                if(userEmail.compareTo("") == 0) {
                    Toast.makeText(MainActivityScratch.this, "Email Address Cannot Be Blank!", Toast.LENGTH_LONG).show();
                    // This reassignment changes preferencesLink only; the flag below still goes
                    // through editor, so it is written to the "register" file.
                    preferencesLink = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor.putBoolean("email_submit_shown", false);
                    editor.apply();

                    // Recursive call creates a new dialog; it repeats for every blank submit until
                    // an email is entered or "No Thanks" is chosen.
                    registerUserEmail();
                }
                else {
                    // Each submit creates a new Parse row; nothing here checks for an earlier
                    // submission from the same user.
                    ParseObject emailSubmission = new ParseObject("SubmittedInfoSc");

                    emailSubmission.put("main_info", userEmail);

                    emailSubmission.put("phone_info", phone.getText().toString());

                    // Saved in the background with no callback, and the flags below are set
                    // straight away, so a failed save still marks registration as given.
                    emailSubmission.saveInBackground();

                    preferencesLink = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor.putBoolean("email_submit_shown", true);
                    editor.putBoolean("email_submit_given", true);
                    editor.apply();

                    Toast.makeText(getApplicationContext(), "You will now get important lottery information!", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Declining stores shown=true and given=false; the check in onCreate then skips the dialog
        // on later visits.
        builder.setNegativeButton("No Thanks",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String userEmail = email.getText().toString();
                        // As in SUBMIT, the flags are written through editor to the "register"
                        // file, whatever preferencesLink now points to.
                        preferencesLink = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        editor.putBoolean("email_submit_shown", true);
                        editor.putBoolean("email_submit_given", false);
                        editor.apply();

                        // Closes the dialog explicitly after the flags are stored.
                        dialog.cancel();

                    }
                });

        builder.show();
    }

    /**
     * Required by InterstitialAdListener; a failed load only means isReady stays false, so back
     * and the saved button skip this ad.
     */
    @Override
    public void onInterstitialFailed(com.mopub.mobileads.MoPubInterstitial mopubInterstitial, MoPubErrorCode moPubErrorCode) {

    }

    @Override
    public void onInterstitialShown(final com.mopub.mobileads.MoPubInterstitial mopubInterstitial) {

    }

    @Override
    public void onInterstitialClicked(final com.mopub.mobileads.MoPubInterstitial mopubInterstitial) {

    }

    /**
     * Every dismissed MoPub interstitial leads to MainActivity and closes this screen, whether it
     * was shown from back or from the saved button.
     */
    @Override
    public void onInterstitialDismissed(final com.mopub.mobileads.MoPubInterstitial mopubInterstitial) {
        Intent intent = new Intent(MainActivityScratch.this, MainActivity.class);
        startActivity(intent);

        MainActivityScratch.this.finish();
    }

    /**
     * Subscribers leave straight away; otherwise an AdMob interstitial, then a MoPub one, is shown
     * first, and the move to MainActivity happens when the ad closes.
     */
    @Override
    public void onBackPressed() {
        // Same status check as the banner setup; only the exact value "Subscriber" skips the
        // interstitials.
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals
                ("Subscriber")) {
            Intent intent = new Intent(MainActivityScratch.this, MainActivity.class);
            startActivity(intent);
            MainActivityScratch.this.finish();
        } else if (mInterstitialAd.isLoaded()) {
            // The ad is shown before the listener is set, and the listener's callbacks are what
            // open MainActivity; without them the user would stay on this screen after closing the
            // ad.
            mInterstitialAd.show();

            // Replaces any listener on this interstitial; closing the ad or a reported failure
            // both lead to MainActivity and finish this activity.
            mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    Intent intent = new Intent(MainActivityScratch.this, MainActivity.class);
                    startActivity(intent);
                    MainActivityScratch.this.finish();
                }

                // Treats a failure reported here the same as closing, so the user is never left
                // without navigation.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    Intent intent = new Intent(MainActivityScratch.this, MainActivity.class);
                    startActivity(intent);
                    MainActivityScratch.this.finish();
                }
            });

        } else {
            // The MoPub path has no navigation here; it relies on onInterstitialDismissed to open
            // MainActivity after the ad closes.
            if (mMopubInterstitial.isReady()) {
                mMopubInterstitial.show();
            } else {
                // No ad is ready, so the user goes straight back to MainActivity.
                Intent intent = new Intent(MainActivityScratch.this, MainActivity.class);
                startActivity(intent);
                MainActivityScratch.this.finish();
            }
        }
    }

    /**
     * The banner callbacks below are required by BannerAdListener and do nothing; banner switching
     * is handled by the AdMob listener in onCreate.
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
