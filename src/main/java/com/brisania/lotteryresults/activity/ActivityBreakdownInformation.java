/*
 * Shows the description and usage text for one breakdown option, read from the Parse class
 * "BreakdownInfo" by the option name passed in the "searchTerm" extra, and sends the user back to
 * ActivityChoosePattern on back. The intent extras are kept in fields only so that they can be
 * passed back out to ActivityChoosePattern. The "links" preferences decide the ads. Users not
 * marked "Subscriber" get an AdMob smart banner, which falls back to the MoPub banner, and on back
 * they may see an interstitial. The AdMob interstitial is tried first, then the MoPub one, and
 * navigation waits for the ad's close or dismiss callback. A static instance is set by the
 * constructor and cleared on destroy. finish() is called from onPause, onStop and onDestroy.
 */
package com.brisania.lotteryresults.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brisania.lotteryresults.adapter.AdapterLocation;
import com.brisania.lotteryresults.models.LotterySelectionPojo;
import com.brisania.views.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityBreakdownInformation extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    /**
     * Every constructor call overwrites this. onDestroy clears it only while it still points at
     * the dying activity, so a newer instance is never wiped by an older one's teardown.
     */
    public static ActivityBreakdownInformation instance;
    private static final String PREFS_NAME = "preferenceName";
    ImageView mIvBack, mIvOptionMenu;
    TextView mTvTitle;
    TextView breakdownInfo;
    TextView breakdownUse;
    public static PinpointManager pinpointManager;
    /**
     * Get the instance of this singleton object
     *
     * @return the current instance, created if none exists yet
     */
    public static synchronized ActivityBreakdownInformation getInstance() {
        // The constructor already assigns instance, so this branch stores the new object through
        // the constructor and then again here.
        if (instance == null) {
            instance = new ActivityBreakdownInformation();
        }
        return instance;
    }

    AdapterLocation adapterChooseLocation;

    ArrayList<LotterySelectionPojo> arrSelectLocation;
    ProgressDialog dialog;

    /**
     * Android creates activities through this constructor, so each launch of the screen replaces
     * the static instance.
     */
    public ActivityBreakdownInformation() {
        instance = this;
    }

    /**
     * Read from the "game_id" extra. Navigation hands it to ActivityChoosePattern under both
     * "game_id" and "gameid".
     */
    String strGameId;
    String drawsAmount;

    private String gameID;
    private String gameName;
    /**
     * Taken from the "numberResult" and "dateSum" extras and passed back to ActivityChoosePattern
     * unchanged.
     */
    public String numberResult;
    public String dateSum;
    private String state;
    /**
     * The "from" extra. The value "options" makes back navigation clear the whole task, and any
     * other value pushes the chooser and finishes this screen.
     */
    private String comingFrom;
    private String date;
    private MoPubView moPubView;
    private String breakdownSearch;
    private MoPubInterstitial mMopubInterstitial;
    LinearLayout mLlAdView;
    private InterstitialAd mInterstitial;

    public SharedPreferences settings;
    /**
     * Holds the "links" preferences. Its "SUBSCRIPTION_STATUS" string drives every ad decision,
     * and a missing key reads as "Unknown", which counts as a non-subscriber.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakdown_info);

        // Set Up Toolbar
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        breakdownInfo = (TextView) findViewById(R.id.breakdownInfo);
        breakdownUse = (TextView) findViewById(R.id.breakdownUse);

        mIvOptionMenu = (ImageView) findViewById(R.id.ivOptionMenu);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);
        mTvTitle.setText(R.string.information);
        mIvOptionMenu.setVisibility(View.GONE);

        arrSelectLocation = new ArrayList<LotterySelectionPojo>();
        // Mode 0 is Context.MODE_PRIVATE.
        prefsLinks = getSharedPreferences("links", 0);
        editorLinks = prefsLinks.edit();

        // Loaded at creation so that it can be ready by the time back is pressed. Its dismissal
        // callback, onInterstitialDismissed, performs the navigation.
        mMopubInterstitial = new MoPubInterstitial(this,"YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        // The MoPub banner is configured here but not loaded. It loads only from the AdMob
        // banner's failure callback, so the two banners are not requested together.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // The AdMob interstitial is requested for every user, subscribers included, but
        // onBackPressed shows it only to non-subscribers.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitial.loadAd(adRequest);

        // Only the exact string "Subscriber" skips the banner, and any other stored value, or
        // none, shows it.
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            AdView adView = new AdView(getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest2);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                }

                // On an AdMob failure the MoPub view that was configured above is loaded into its
                // own layout slot.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fall back to the MoPub banner
                    moPubView.loadAd();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }
            });

            // The banner is created in code, so it has to be added to the layout's container to
            // appear.
            mLlAdView.addView(adView);

        }
        strGameId = getIntent().getStringExtra("game_id");
        drawsAmount = getIntent().getStringExtra("draws_amount");
        gameName = getIntent().getStringExtra("nameOfGame");
        state = getIntent().getStringExtra("state");
        breakdownSearch = getIntent().getStringExtra("searchTerm");

        comingFrom = getIntent().getStringExtra("from");
        numberResult = getIntent().getStringExtra("numberResult");

        dateSum = getIntent().getStringExtra("dateSum");

        // This uses the manager held statically by GlobalActivity, not this class's own field of
        // the same name. The event is submitted right after it is recorded, not batched.
        AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Breakdown Information");

        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        // Matches rows whose "optionName" equals the search term passed in by the caller.
        ParseQuery query = ParseQuery.getQuery("BreakdownInfo");
        query.whereEqualTo("optionName",breakdownSearch);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> results, ParseException e) {
                // Logs the number of rows, with 0 when the list is null.
                Log.d("helloyou", String.valueOf(results != null ? results.size() : 0));
                if(e == null) {
                    // An empty result opens ActivityNoInformation. Opening it pauses this screen,
                    // and onPause then finishes it, so the user does not come back to an empty
                    // page.
                    if (results.size() == 0) {
                        Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityNoInformation.class);
                        startActivity(intent);
                        return;
                    }
                    // Only the first matching row is shown, even when several rows share the
                    // option name.
                    breakdownInfo.setText(results.get(0).getString("OptionDescription"));
                    breakdownUse.setText(results.get(0).getString("BreakdownUse"));
                }
                else{
                    // A query error takes the same path as an empty result.
                    Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityNoInformation.class);
                    startActivity(intent);
                }
            }
        });


        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Any pause ends the activity. That includes opening ActivityNoInformation and showing a
     * full-screen interstitial.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();

    }
    @Override
    protected void onStop() {
        super.onStop();

        finish();
    }
    /**
     * The identity check keeps a newer instance registered when an older one is destroyed later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        finish();
    }

    /**
     * super is never called, so back does not simply pop this screen. It always leads to
     * ActivityChoosePattern, either at once or after an ad closes.
     */
    @Override
    public void onBackPressed(){
        // Subscribers skip the interstitials and navigate at once.
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            // With "options", NEW_TASK plus CLEAR_TASK discards the whole task and makes the
            // pattern chooser its new root. The other branch pushes the chooser and finishes only
            // this screen.
            if (comingFrom.equals("options")) {
                Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                intent.putExtra("game_id", strGameId);
                // The same id goes out under both keys, so the receiver can read either one.
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else {
                Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);

                startActivity(intent);
                finish();
            }
            }

        else{
            // The order of preference is a loaded AdMob interstitial, then a ready MoPub
            // interstitial, then no ad.
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();

                // The listener is attached after show(), and navigation is deferred until the user
                // closes the ad.
                mInterstitial.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        super.onAdClosed();
                        if (comingFrom.equals("options")) {
                            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);


                        } else {
                            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);

                            startActivity(intent);
                            finish();
                        }
                        }

                    // A load failure reported through this listener navigates exactly as closing
                    // the ad does, so the user is not left on this screen.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        if (comingFrom.equals("options")) {
                            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);

                            startActivity(intent);
                            finish();
                        }

                        }
                });


            } else if (mMopubInterstitial.isReady()) {
                // Navigation for this path happens in onInterstitialDismissed.
                mMopubInterstitial.show();
            } else {
                // With no interstitial available, the user is sent on at once with the same
                // extras.
                if (comingFrom.equals("options")) {
                    Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                    intent.putExtra("game_id", strGameId);
                    intent.putExtra("gameid", strGameId);
                    intent.putExtra("nameOfGame", gameName);
                    intent.putExtra("state", state);
                    intent.putExtra("numberResult", numberResult);
                    intent.putExtra("dateSum", dateSum);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
                    intent.putExtra("game_id", strGameId);
                    intent.putExtra("gameid", strGameId);
                    intent.putExtra("nameOfGame", gameName);
                    intent.putExtra("state", state);
                    intent.putExtra("numberResult", numberResult);
                    intent.putExtra("dateSum", dateSum);

                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * The MoPub banner callbacks are intentionally empty, and the banner view shows the loaded ad
     * by itself.
     */
    @Override
    public void onBannerLoaded(MoPubView bannerView) {

    }

    @Override
    public void onBannerFailed(MoPubView bannerView, MoPubErrorCode errorCode) {

    }

    @Override
    public void onBannerClicked(MoPubView bannerView) {

    }

    @Override
    public void onBannerExpanded(MoPubView bannerView) {

    }

    @Override
    public void onBannerCollapsed(MoPubView bannerView) {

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
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    /**
     * Mirrors the two navigation branches of onBackPressed and runs after the MoPub interstitial
     * is dismissed. "options" clears the task, and any other origin pushes the chooser and
     * finishes.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (comingFrom.equals("options")) {
            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum", dateSum);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else {
            Intent intent = new Intent(ActivityBreakdownInformation.this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum", dateSum);

            startActivity(intent);
            finish();
        }
    }

}
