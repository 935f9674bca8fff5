/*
 * Shows dream-number records from the Parse "DreamNumbers" class in a list and lets the user
 * narrow them by first letter or open a number view for a typed word. onCreate starts the ad units
 * and attaches an empty AdapterDreamNumber. It then runs an unfiltered query of up to 3000 records
 * sorted by word. The letter dialog clears the adapter and runs the same query with a prefix
 * filter. A queryGeneration counter, shared by all query callbacks, lets only the latest query
 * write rows. On back press, non-subscribers may see an AdMob or MoPub interstitial before
 * MainActivity is started, and onStop finishes the activity.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.adapter.AdapterDreamNumber;
import com.brisania.views.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityDreamNumbers extends GlobalActivity
        implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    LinearLayout mLlAdView;
    ImageView mIvBack;
    TextView mTvTitle;
    public String dateSum;
    public SharedPreferences settings;
    public String drawsAmount;
    public String comingFrom;
    public String numberResult;
    public SharedPreferences.Editor editorLinks;
    public SharedPreferences prefsLinks;
    private static final String PREFS_NAME = "preferenceName";
    private String state;
    private InterstitialAd mInterstitial;
    private MoPubInterstitial mMopubInterstitial;
    private MoPubView moPubView;
    private ListView wordsList;
    public static PinpointManager pinpointManager;
    private AdapterDreamNumber adapterWord;
    private RelativeLayout progressBar;
    private Button searchByLetter, searchByWord;
    private AdView adView;
    /**
     * Tracks which query may fill the adapter. Each letter pick increments it and captures the new
     * value, and a callback whose captured value no longer matches returns without touching the
     * adapter. Example: the initial load captures 0; if the user picks "B" (generation 1) before
     * that load returns, the initial rows are dropped and only the "B" rows appear.
     */
    private int queryGeneration;

    private String gameName;
    private String strGameId = "";

    public static ActivityDreamNumbers instance;

    /**
     * Returns the most recently constructed instance, which the constructor stores. If none is
     * stored, it builds one with new rather than through the framework.
     */
    public static synchronized ActivityDreamNumbers getInstance() {
        if (instance == null) {
            instance = new ActivityDreamNumbers();
        }
        return instance;
    }

    /**
     * Every construction, including the framework's, overwrites the static instance, so it points
     * at the newest screen.
     */
    public ActivityDreamNumbers() {
        instance = this;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up after setContentView; the ad setup below needs mLlAdView and the
        // mopubView from this layout.
        setContentView(R.layout.activity_lottery_dream_numbers);

        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);

        mTvTitle.setText("Select Lottery Dream");

        mIvBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Restore preferences
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        //FullscreenAd
        mMopubInterstitial = new MoPubInterstitial(ActivityDreamNumbers.this, "YOUR_MOPUB_INTERSTITIAL_UNIT_ID");

        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        //Banner Ad
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        moPubView.setBannerAdListener(this);

        mInterstitial = new InterstitialAd(this);

        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mInterstitial.loadAd(adRequest);

        // Subscribers get no banner
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            // Built only when the stored status is anything but "Subscriber"; a missing key reads
            // as "Unknown" and counts as non-subscriber. For subscribers adView stays null, which
            // is why onDestroy checks it.
            adView = new AdView(this.getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest2 = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            adView.loadAd(adRequest2);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The MoPub banner is loaded only from here, as a fallback when the AdMob
                    // banner fails, so subscribers get neither banner.
                    moPubView.loadAd();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLeftApplication() {

                }
            });
            mLlAdView.addView(adView);

        }


        searchByLetter = (Button) findViewById(R.id.searchByLetter);
        searchByWord = (Button) findViewById(R.id.searchByWord);
        wordsList = (ListView) findViewById(R.id.wordsList);

        progressBar = (RelativeLayout) findViewById(R.id.progressBar);


        // Starts empty; both the initial query and letter queries append to this same adapter.
        adapterWord = new AdapterDreamNumber(this, new ArrayList<ParseObject>());

        wordsList.setAdapter(adapterWord);

        // The dialog reports the chosen position, so items[item] is the letter at that index.
        final CharSequence[] items = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        searchByLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(ActivityDreamNumbers.this);
                builder1.setTitle("Select Letter");

                builder1.setNegativeButton(
                        "CANCEL",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                builder1.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        // Old rows are removed before the new query is sent, so rows from
                        // different letters never mix.
                        adapterWord.clear();
                        adapterWord.notifyDataSetChanged();
                        // Incremented before the query is issued, so any earlier callback still in
                        // flight sees a mismatch and is ignored.
                        final int generation = ++queryGeneration;

                        ParseQuery<ParseObject> query = ParseQuery.getQuery("DreamNumbers");
                        // Keeps records whose "word" field starts with the chosen letter exactly
                        // as listed here, in uppercase.
                        query.whereStartsWith("word", String.valueOf(items[item]));
                        query.addAscendingOrder("word");
                        // At most 3000 records come back; further matches are not fetched.
                        query.setLimit(3000);

                        query.findInBackground(new FindCallback<ParseObject>() {
                            public void done(List<ParseObject> scoreList, ParseException e) {
                                // Discards results from a query that a later letter pick has
                                // replaced.
                                if (generation != queryGeneration) return;
                                if (e == null) {

                                    for (int i = 0; i < scoreList.size(); i++) {
                                        adapterWord.add(scoreList.get(i));
                                    }

                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    // On failure the spinner is hidden and a toast is shown. For a
                                    // letter search the adapter stays empty because it was cleared
                                    // before the query.
                                    Log.d("score", "Error: " + e.getMessage());
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(ActivityDreamNumbers.this, "Could not load the words. Please try again.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                    }
                });
                builder1.show();
            }
        });

        searchByWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh EditText is made per click, so text from a previous dialog does not
                // carry over.
                final EditText edittext = new EditText(ActivityDreamNumbers.this);
                AlertDialog.Builder alert = new AlertDialog.Builder(ActivityDreamNumbers.this);
                alert.setMessage("Enter key parts of dream or word here");
                alert.setTitle("Enter Word of Phrase");

                alert.setView(edittext);

                alert.setPositiveButton("DONE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The text is passed as typed, possibly empty; it is never null, which the
                        // view screen relies on when it lowercases it.
                        String editTextValue = edittext.getText().toString();
                        Intent activityView = new Intent(ActivityDreamNumbers.this, ActivityDreamNumbersView.class);
                        activityView.putExtra("word", editTextValue);
                        // Empty number extras make ActivityDreamNumbersView generate random
                        // numbers instead of showing passed values.
                        activityView.putExtra("number1", "");
                        activityView.putExtra("number2", "");
                        activityView.putExtra("number3", "");
                        startActivity(activityView);
                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                alert.show();


            }
        });

        Log.d("newpattern", "here");

        ParseQuery<ParseObject> query = ParseQuery.getQuery("DreamNumbers");
        query.addAscendingOrder("word");
        query.setLimit(3000);
        // Captures the current value without incrementing, so any letter pick made before this
        // load returns makes it stale.
        final int generation = queryGeneration;

        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (generation != queryGeneration) return;
                if (e == null) {

                    for (int i = 0; i < scoreList.size(); i++) {
                        adapterWord.add(scoreList.get(i));
                    }
                    progressBar.setVisibility(View.GONE);
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ActivityDreamNumbers.this, "Could not load the words. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //MOBILE ANALYTICS
        final AnalyticsEvent event =
                GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Search Dream Numbers");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

    }

    /**
     * super is not called, so back does not finish this screen directly; leaving it works by
     * starting MainActivity. Subscribers go straight there. Others see the AdMob interstitial if
     * loaded, else the MoPub one if ready, else go straight to MainActivity.
     */
    public void onBackPressed() {

        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            if (mInterstitial.isLoaded()) {
                mInterstitial.show();

                // Attached right after show, so closing the ad or its failure callback starts
                // MainActivity.
                mInterstitial.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent activity = new Intent(ActivityDreamNumbers.this, MainActivity.class);

                        startActivity(activity);
                    }

                    public void onAdFailedToLoad(int errorCode) { // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(errorCode);
                        Intent activity = new Intent(ActivityDreamNumbers.this, MainActivity.class);

                        startActivity(activity);
                    }
                });


            } else if (mMopubInterstitial.isReady()) {
                // Navigation for this path happens in onInterstitialDismissed.
                mMopubInterstitial.show();
            } else {
                Intent activity = new Intent(ActivityDreamNumbers.this, MainActivity.class);

                startActivity(activity);
            }
        } else {
            Intent activity = new Intent(ActivityDreamNumbers.this, MainActivity.class);

            startActivity(activity);
        }
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();

        // Finishing on stop means the screen is not kept once another activity covers it.
        // Returning to it, as ActivityDreamNumbersView does, creates a new instance and reruns the
        // initial query.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad objects. adView exists only for non-subscribers, hence the null check.
        moPubView.destroy();
        mMopubInterstitial.destroy();
        if (adView != null) {
            adView.destroy();
        }
        // Clears the static reference only if it still points here, so a newer instance that
        // replaced it is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();

        this.finish();
    }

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

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Completes the MoPub branch of onBackPressed by opening MainActivity once the ad is
        // dismissed.
        Intent activity = new Intent(ActivityDreamNumbers.this, MainActivity.class);

        startActivity(activity);

    }


}
