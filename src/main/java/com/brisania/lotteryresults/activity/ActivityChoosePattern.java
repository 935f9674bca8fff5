/*
 * Builds the analysis menu for one lottery game. onCreate reads the game id, state, name, latest
 * result and date sum from the launching Intent, hides the rows that do not fit the result's digit
 * count, and gives every row a tap handler. Most pattern and system rows (all but sums and
 * frequency) first look up the game's ball count in the Parse class GameTotalBallNumbers, then
 * pass it with the shared game extras to a breakdown or strategy screen. Link rows get their URLs
 * from a ParseConfig fetch, and several rows, like back navigation, may first show an AdMob
 * interstitial whose close or failure callback does the navigation. Subscribers recorded in the
 * "links" preferences get no banners and skip the interstitial on back.
 */
package com.brisania.lotteryresults.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.List;

/**
 * Implements View.OnClickListener only for the back and option-menu icons, the two views given
 * `this` as their listener. It also implements the MoPub banner and interstitial listener
 * interfaces so that moPubView and mMopubInterstitial report here. Of those MoPub callbacks, only
 * onInterstitialDismissed does any work.
 */
public class ActivityChoosePattern extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {


    /**
     * All four are copied from the launching Intent in onCreate and passed unchanged on most
     * outgoing Intents. payoutInformation comes from the "payoutImage" extra. When it is null the
     * payout row is hidden; otherwise goToUserSelection sends it under the key "url".
     */
    public String dateSum, state, gameName, payoutInformation;
    private UnifiedNativeAd nativeAd;
    /**
     * AdMob interstitial that gates the link rows, the payout and search rows, and back
     * navigation. onCreate assigns it twice. Handlers read the field when tapped, so they use the
     * instance built last. Each gated handler calls setAdListener on it, which replaces whatever
     * listener an earlier tap installed. The row tapped most recently therefore decides where the
     * ad's close leads.
     */
    private InterstitialAd mInterstitial;
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    /**
     * Created from MobileAds' shared rewarded-video instance and loaded once in onCreate. The
     * frequency row is the only place it is shown.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Loaded in onCreate with this activity as its listener. onBackPressed shows it only when the
     * AdMob interstitial is not loaded. Dismissing it runs onInterstitialDismissed, which moves to
     * MainActivity.
     */
    private MoPubInterstitial mMopubInterstitial;
    /**
     * Gets its ad unit and listener in onCreate. Its loadAd call sits only in the failure
     * callbacks of the two AdMob banners. So it never loads for subscribers, who get no AdMob
     * banners, and never loads while both AdMob banners succeed.
     */
    private MoPubView moPubView;
    /**
     * The two in-house ad title and description views are filled from the config keys
     * inhouse_title and inhouse_description, and only after the ParseConfig fetch succeeds.
     */
    private TextView inHouseAdTextTitle, inHouseAdTextDescription, inHouseAdTextTitle1, inHouseAdTextDescription1, videoStatus;
    /**
     * inHouseAd, inHouseAd1 and predictions get their click listeners only inside the ParseConfig
     * success callback. If the fetch fails, tapping them does nothing.
     */
    private LinearLayout inHouseAd, inHouseAd1, predictions;
    private Button refresh;
    private CheckBox startVideoAdsMuted;
    /**
     * Each info icon except mIvBack and mIvOptionMenu opens ActivityBreakdownInformation. They
     * differ only in the "searchTerm" extra. mIvBack and mIvOptionMenu are handled by this class's
     * own onClick.
     */
    ImageView mIvBack, bmtInfo, frequencyInfo, allBreakdownInfo, mIvOptionMenu, evenOddInfo, highLowInfo, inOutInfo, sumsInfo, hotColdInfo, sortRankInfo, combinedEOHLInfo, sortHitInfo;
    /**
     * Among these rows, systemsLL, systemsPickFiveLL, pickThreeLL, pairAnalysis and
     * doubTripAnalysis are hidden or left visible in onCreate according to how many characters
     * numberResult has once dashes are removed.
     */
    LinearLayout affirmations, favoriteApps, favorites, systemsPickFiveLL, twoThreeFive, nineSixeSevenTwo, threeOneSevenPattern, nineSixeSevenTwoZero, oneOneOneMethod, twoThreeFiveZero, oneTwoThreeFour, twoThreeFiveSevenZero, oneTwoThreeFourFive, oneOneOneOneMethod, threeOneSevenZeroFivePattern, threeOneSevenZeroPattern, oneTwoThreePattern, systemsLL, pickThreeLL, doubTripAnalysis, pairAnalysis, shopShirts, shopEbooks, shopMerchandise, dailyOffers, hotNumbersDigits, lotteryChartHit, lotteryChartRank, lotteryChat, lotteryNews, lotteryHoroscopes, lotteryDreamNumber, oneOneOneOneOneMethod;
    TextView mTvTitle, lottoSystems;
    /**
     * mLlAdView and mLlAdView2 are the containers that receive the two AdMob banners built for
     * non-subscribers. For subscribers nothing is added to them.
     */
    LinearLayout evenOddPatterns, frequencyExpanded, frequencyButton, rateApp, mLlAdView, mLlAdView2, sumsPattern, innerOuterPattern, bottomMiddleTopPattern, highLowPatterns, combinedEOHLPattern, allBreakdownsCombined, appSuggestion, hotColdPattern, registerEmail, gamePayoutInfo, gameInformation, lottoBooks,
    searchPastResults;
    /**
     * Read from the "game_id" extra. Every outgoing Intent that carries it sends it twice, under
     * "game_id" and under "gameid".
     */
    public String strGameId;
    /**
     * The latest draw result from the "numberResult" extra. onCreate cuts it down to its first
     * comma-separated entry. Its length with dashes removed selects which rows are visible, and in
     * the pair and doubles handlers it selects which screen opens.
     */
    private String numberResult;
    /**
     * Holds the "hotDigits" extra when that extra is present, not the text "null" and not empty.
     * Otherwise it holds the literal string "null" and the hot-digits row is hidden.
     * ActivityHotDigits receives this value as "urlLink".
     */
    private String hotDigits;

    /**
     * Each GameTotalBallNumbers callback writes the first row's totalBallAmount here and sends it
     * straight on as the "number" extra. A later lookup overwrites the value an earlier one
     * stored.
     */
    private int numberBall;
    private String date;
    private String frequency;
    /**
     * prefsLinks is the private "links" file, read for SUBSCRIPTION_STATUS by onCreate and
     * onBackPressed. prefs starts as the private "mail" file holding the email-dialog flags. The
     * dialog handlers later point it at the default shared preferences.
     */
    public SharedPreferences prefsLinks, prefs;
    /**
     * editor is built from the "mail" preferences near the end of onCreate. The email dialog
     * writes its two flags through it, so those flags land in "mail" even after prefs is
     * reassigned.
     */
    public SharedPreferences.Editor editor, editorLinks;
    /**
     * Opens ActivityUpgrade when tapped. onCreate hides it when the stored subscription status is
     * "Subscriber".
     */
    LinearLayout upgrade;

    /**
     * Sets up the whole screen in one pass. It finds the views, starts the ad loads, applies the
     * subscription check, reads the extras, hides rows by result length, starts the ParseConfig
     * fetch, attaches every listener, and ends with the rate prompt, a MoEngage event and the
     * email prompt. The listeners run later, on taps, and read fields such as numberResult and
     * mInterstitial as they stand at that moment, meaning after the trimming and the reassignment
     * done further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below. Without it they return null
        // and the first setter or listener call on those views fails.
        setContentView(R.layout.activity_choose_pattern_updated);
        upgrade = findViewById(R.id.upgrade);
        inHouseAd = findViewById(R.id.inHouseAd);
        inHouseAdTextTitle = findViewById(R.id.inHouseAdTextTitle);
        inHouseAdTextDescription = findViewById(R.id.inHouseAdTextDescription);
        inHouseAd1 = findViewById(R.id.inHouseAdOne);
        inHouseAdTextTitle1 = findViewById(R.id.inHouseAdTextTitleOne);
        inHouseAdTextDescription1 = findViewById(R.id.inHouseAdTextDescriptionOne);
        predictions = findViewById(R.id.predictions);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);
        mLlAdView2 = (LinearLayout) findViewById(R.id.adView2);

        mIvOptionMenu = (ImageView) findViewById(R.id.ivOptionMenu);
        evenOddInfo = findViewById(R.id.evenOddInfo);
        highLowInfo = findViewById(R.id.highLowInfo);
        combinedEOHLInfo = findViewById(R.id.combinedEOHLInfo);
        inOutInfo = findViewById(R.id.inOutInfo);
        bmtInfo = findViewById(R.id.bmtInfo);
        allBreakdownInfo = findViewById(R.id.allBreakdownInfo);
        sumsInfo = findViewById(R.id.sumsInfo);
        frequencyInfo = findViewById(R.id.frequencyInfo);
        hotColdInfo = findViewById(R.id.hotColdInfo);
        sortRankInfo = findViewById(R.id.sortRankInfo);
        sortHitInfo = findViewById(R.id.sortHitInfo);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        evenOddPatterns = findViewById(R.id.evenOddPatterns);
        highLowPatterns = findViewById(R.id.highLowPatterns);
        combinedEOHLPattern = findViewById(R.id.combinedEOHLPattern);
        sumsPattern = findViewById(R.id.sumsPattern);
        frequencyButton = findViewById(R.id.frequencyButton);
        innerOuterPattern = findViewById(R.id.innerOuterPattern);
        bottomMiddleTopPattern = findViewById(R.id.bottomMiddleTopPattern);

        hotColdPattern = findViewById(R.id.hotColdPattern);
        lotteryChartHit = findViewById(R.id.lotteryChartHit);
        lotteryChartRank = findViewById(R.id.lotteryChartRank);
        allBreakdownsCombined = findViewById(R.id.allBreakdownsCombined);
        gameInformation = findViewById(R.id.gameInformation);
        gamePayoutInfo = findViewById(R.id.gamePayoutInformation);
        rateApp = (LinearLayout) findViewById(R.id.rateApp);
        registerEmail = (LinearLayout) findViewById(R.id.registerEmail);
        appSuggestion = (LinearLayout) findViewById(R.id.appSuggestion);
        lottoBooks = (LinearLayout) findViewById(R.id.lottoBooks);
        threeOneSevenPattern = (LinearLayout) findViewById(R.id.threeOneSevenPattern);
        oneTwoThreePattern = (LinearLayout) findViewById(R.id.oneTwoThreePattern);
        twoThreeFive = (LinearLayout) findViewById(R.id.twoThreeFive);
        oneOneOneMethod = findViewById(R.id.oneOneOneMethod);
        threeOneSevenZeroPattern = (LinearLayout) findViewById(R.id.threeOneSevenZeroPattern);
        nineSixeSevenTwo = findViewById(R.id.nineSixeSevenTwo);
        oneTwoThreeFour = (LinearLayout) findViewById(R.id.oneTwoThreeFour);
        twoThreeFiveZero = (LinearLayout) findViewById(R.id.twoThreeFiveZero);
        oneOneOneOneMethod = (LinearLayout) findViewById(R.id.oneOneOneOneMethod);
        threeOneSevenZeroFivePattern = (LinearLayout) findViewById(R.id.threeOneSevenZeroFivePattern);
        nineSixeSevenTwoZero = findViewById(R.id.nineSixeSevenTwoZero);
        oneTwoThreeFourFive = (LinearLayout) findViewById(R.id.oneTwoThreeFourFive);
        twoThreeFiveSevenZero = (LinearLayout) findViewById(R.id.twoThreeFiveSevenZero);
        oneOneOneOneOneMethod = (LinearLayout) findViewById(R.id.oneOneOneOneOneMethod);
        systemsPickFiveLL = findViewById(R.id.systemsPickFiveLL);
        shopMerchandise = (LinearLayout) findViewById(R.id.shopMerchandise);
        affirmations = (LinearLayout) findViewById(R.id.affirmations);
        searchPastResults = (LinearLayout) findViewById(R.id.searchGames);
        frequencyExpanded = (LinearLayout) findViewById(R.id.frequencyExpanded);
        favorites = (LinearLayout) findViewById(R.id.favorites);
        systemsLL = findViewById(R.id.systemsLL);
        pickThreeLL = findViewById(R.id.pickThreeLL);
        lottoSystems = (TextView) findViewById(R.id.lottoSystems);
        shopShirts = findViewById(R.id.shopShirts);
        shopEbooks = findViewById(R.id.shopEbooks);
        favoriteApps = findViewById(R.id.favoriteApps);
        dailyOffers = findViewById(R.id.dailyOffers);
        lotteryChat = findViewById(R.id.lotteryChat);
        lotteryNews = findViewById(R.id.lotteryNews);
        hotNumbersDigits = findViewById(R.id.hotNumbersDigits);
        lotteryHoroscopes = findViewById(R.id.lotteryHoroscopes);
        pairAnalysis = findViewById(R.id.frontPairAnalysis);
        doubTripAnalysis = findViewById(R.id.doubTripAnalysis);
        lotteryDreamNumber = findViewById(R.id.lotteryDreamNumber);

        // The title bar shows the more_information string on this screen no matter which game is
        // open.
        mTvTitle.setText(getResources().getString(R.string.more_information));
        // Only these two views route to the activity's own onClick. Every other row gets an
        // anonymous listener further down.
        mIvBack.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);

        // "links" is also read by onBackPressed. Both places compare SUBSCRIPTION_STATUS against
        // "Subscriber" with a default of "Unknown", so a missing key counts as a non-subscriber.
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        editorLinks = prefsLinks.edit();
        // The MoPub interstitial starts loading here so that it may be ready by the time
        // onBackPressed needs a fallback ad. Its callbacks come back to this activity through
        // setInterstitialAdListener(this).
        mMopubInterstitial = new MoPubInterstitial(ActivityChoosePattern.this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();
        // First AdMob interstitial. Its request carries addTestDevice with the given id. The field
        // is replaced by a freshly loaded instance at the end of onCreate, and handlers use that
        // one.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        // The rewarded video ad is fetched from MobileAds and loaded with a plain AdRequest
        // without a test device. Its listener is attached only when the frequency row shows it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());

        // The banner gets its unit id and listener but no load call here. Only an AdMob banner
        // failure triggers moPubView.loadAd.
        moPubView = findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        moPubView.setBannerAdListener(this);

        // Upgrade opens ActivityUpgrade without extras and, unlike most rows, does not finish this
        // screen.
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityChoosePattern.this, ActivityUpgrade.class);
                startActivity(intent);

            }
        });

        // Subscribers lose the upgrade row and skip the whole banner block. So neither AdMob
        // banner is built for them and the MoPub fallback is never reached.
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            upgrade.setVisibility(View.GONE);
        } else {


            // Each banner is built with the application context and SMART_BANNER size, then added
            // to its container, so its width follows the screen. The listener is set after loadAd,
            // but a load result arrives through a later callback.
            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
            // Of this listener's callbacks, only the failure one acts. It hands the slot to the
            // MoPub banner; the rest are left empty.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fall back to the MoPub banner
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

            mLlAdView.addView(mAdView);

            // Second banner, built like the first but placed in mLlAdView2. Its own failure
            // callback also calls moPubView.loadAd, so either banner failing is enough to start
            // the MoPub load.
            AdView mAdView2 = new AdView(getApplicationContext());
            mAdView2.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            mAdView2.setAdSize(AdSize.SMART_BANNER);
            mAdView2.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
            mAdView2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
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
            mLlAdView2.addView(mAdView2);
        }

        // getStringExtra returns null for any key the caller did not set. The null-tolerant checks
        // below cover hotDigits and payoutInformation; the other extras are used as they come.
        strGameId = getIntent().getStringExtra("game_id");
        state = getIntent().getStringExtra("state");
        gameName = getIntent().getStringExtra("nameOfGame");
        payoutInformation = getIntent().getStringExtra("payoutImage");
        dateSum = getIntent().getStringExtra("dateSum");
        numberResult = getIntent().getStringExtra("numberResult");
        // The null test runs first, so the two equals and isEmpty calls only see a real string.
        // For example, a missing extra or the text "null" both lead to the else branch and a
        // hidden hot-digits row.
        if (getIntent().getStringExtra("hotDigits") != null && !getIntent().getStringExtra("hotDigits").equals("null") && !getIntent().getStringExtra("hotDigits").isEmpty()) {
            hotDigits = getIntent().getStringExtra("hotDigits");
        } else {
            hotDigits = "null";
            hotNumbersDigits.setVisibility(View.GONE);
        }

        // An empty dateSum or numberResult starts MainActivity. startActivity does not end
        // onCreate, so the setup below still runs on this instance.
        if (dateSum.isEmpty() || numberResult.isEmpty() || numberResult.equals("") || dateSum.equals("") || numberResult == null || dateSum == null) {
            startActivity(new Intent(ActivityChoosePattern.this, MainActivity.class));
        }
        // Pinpoint analytics: every creation of this screen records and immediately submits a
        // "Choose Patterns" event through pinpointManager. This class reads that field but does
        // not declare it.
        AnalyticsEvent event= pinpointManager.getAnalyticsClient().createEvent("Choose Patterns");
        pinpointManager.getAnalyticsClient().recordEvent(event);
        pinpointManager.getAnalyticsClient().submitEvents();
        // The same emptiness test runs again, this time recording and submitting "Choose Patterns
        // Not Found" and starting MainActivity a second time.
        if (dateSum.isEmpty() || numberResult.isEmpty() || numberResult.equals("") || dateSum.equals("") || numberResult == null || dateSum == null) {
            AnalyticsEvent event1= pinpointManager.getAnalyticsClient().createEvent("Choose Patterns Not Found");
            pinpointManager.getAnalyticsClient().recordEvent(event1);
            pinpointManager.getAnalyticsClient().submitEvents();
            startActivity(new Intent(ActivityChoosePattern.this, MainActivity.class));
        }
        if (numberResult.contains(",")) {
            // Keep only the first result of a comma separated list
            String[] separated = numberResult.split(",");
            // For example, "1-2-3,4-5-6" splits into "1-2-3" and "4-5-6", and numberResult becomes
            // "1-2-3". Every later length test and outgoing Intent sees only this first entry.
            numberResult = separated[0];
        }
        // Length counts characters, not numbers. "1-2-3" becomes "123", length 3, so both systems
        // blocks hide and the pick-three, pair and doubles rows stay. "12-23-34" becomes "122334",
        // length 6, and falls to the last branch.
        if (numberResult.replace("-", "").length() == 3) {
            systemsLL.setVisibility(View.GONE);
            systemsPickFiveLL.setVisibility(View.GONE);
        } else if (numberResult.replace("-", "").length() == 4) {
            pickThreeLL.setVisibility(View.GONE);
            systemsPickFiveLL.setVisibility(View.GONE);
            doubTripAnalysis.setVisibility(View.GONE);
        } else if (numberResult.replace("-", "").length() == 5) {
            pairAnalysis.setVisibility(View.GONE);
            pickThreeLL.setVisibility(View.GONE);
            systemsLL.setVisibility(View.GONE);
            doubTripAnalysis.setVisibility(View.GONE);
        } else {
            doubTripAnalysis.setVisibility(View.GONE);
            pairAnalysis.setVisibility(View.GONE);
            pickThreeLL.setVisibility(View.GONE);
            systemsLL.setVisibility(View.GONE);
            systemsPickFiveLL.setVisibility(View.GONE);
            lottoSystems.setVisibility(View.GONE);
        }
        // Horoscopes opens ActivityHoroscopes with no extras and no ad gate.
        lotteryHoroscopes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityHoroscopes.class);
                startActivity(intent);
            }

        });
        // These debug logs print the game id, state and the frequency field. frequency is not
        // written anywhere in this class, so the third log shows "null hello".
        Log.d("checkingStuff", strGameId);
        Log.d("choosePattern1", state);
        Log.d("choosePattern2", frequency + " hello");

        // ParseConfig.getInBackground fetches the remote config without blocking onCreate. Every
        // link row wired inside the callback gets its listener only when e is null. On a fetch
        // error those rows keep no listener and taps on them do nothing.
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    // The link values are read once, when the config arrives, and held in final
                    // locals so the anonymous listeners below can capture them. A later config
                    // change does not reach a listener that has already been set.
                    final String store_link = config.getString("store_link");
                    final String book_link = config.getString("book_link");
                    config.getString("shirt_link");
                    final String favorite_apps_link = config.getString("favorite_apps_link");
                    final String deals_link = config.getString("deals_link");
                    final String news_link = config.getString("lottery_news_link");
                    final String chat_link = config.getString("chat_link");
                    final String inhouse_title = config.getString("inhouse_title");
                    final String inhouse_description = config.getString("inhouse_description");
                    final String inhouse_link = config.getString("inhouse_link");
                    // Unlike the other link rows, predictions reads predictions_link from the
                    // captured config at tap time. If no installed app handles that URI, the catch
                    // opens inhouse_link instead.
                    predictions.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse(config.getString("predictions_link"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the opened browser or store page out of the back
                            // stack. NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate
                            // document task, so it appears as its own entry in recents.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e1) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(inhouse_link)));
                            }
                        }
                    });
                    // Both in-house ad rows get the same title, description and inhouse_link
                    // target. Their catch branches retry the same URI without the flags.
                    inHouseAdTextTitle1.setText(inhouse_title);
                    inHouseAdTextDescription1.setText(inhouse_description);
                    inHouseAd1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse(inhouse_link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e1) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(inhouse_link)));
                            }
                        }
                    });

                    inHouseAdTextTitle.setText(inhouse_title);
                    inHouseAdTextDescription.setText(inhouse_description);
                    inHouseAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse(inhouse_link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e1) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(inhouse_link)));
                            }
                        }
                    });

                    // Each gated link row follows the same steps. It records and submits a
                    // Pinpoint event. If the interstitial is loaded, it shows it and lets the
                    // listener's close or failure callback open the link. Otherwise it opens the
                    // link at once. Every open is wrapped in a try that retries with a plain
                    // ACTION_VIEW Intent when no app handles the first one.
                    lotteryChat.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AnalyticsEvent event= pinpointManager.getAnalyticsClient().createEvent("Chat");
                            pinpointManager.getAnalyticsClient().recordEvent(event);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            // show() starts the ad before the listener is set. onAdClosed arrives
                            // later, once the user dismisses the ad, so the listener is in place
                            // by then. The navigation therefore waits until the ad is gone.
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();

                                // setAdListener replaces the interstitial's single listener. If
                                // the user taps another gated row before this ad closes, that
                                // row's navigation wins.
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();


                                        Uri uri = Uri.parse(news_link);
                                        Intent intent;
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));
                                        }
                                    }

                                    // onAdFailedToLoad repeats the close branch, so a load error
                                    // reported to this listener still takes the user to the link
                                    // instead of leaving the tap with no effect.
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);


                                        Uri uri = Uri.parse(news_link);
                                        Intent intent;
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));
                                        }
                                    }
                                });
                            } else {

                                Uri uri = Uri.parse(news_link);
                                Intent intent;
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(news_link)));
                                }
                            }
                        }
                    });

                    // News follows the same ad-gated pattern as the row above, under the event
                    // name "News". Its catch branches fall back to store_link after the ad and to
                    // the same link in the direct path.
                    lotteryNews.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AnalyticsEvent event= pinpointManager.getAnalyticsClient().createEvent("News");
                            pinpointManager.getAnalyticsClient().recordEvent(event);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();

                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();


                                        Uri uri = Uri.parse(chat_link);

                                        Intent intent;
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);


                                        Uri uri = Uri.parse(chat_link);

                                        Intent intent;
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));
                                        }
                                    }
                                });
                            } else {

                                Uri uri = Uri.parse(chat_link);

                                Intent intent;
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(chat_link)));
                                }
                            }
                        }
                    });


                    // Shop uses store_link for the primary open and for every fallback. So the
                    // only difference between the catch and the try is the missing flags.
                    shopMerchandise.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AnalyticsEvent event= pinpointManager.getAnalyticsClient().createEvent("Shop");
                            pinpointManager.getAnalyticsClient().recordEvent(event);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();

                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();


                                        Uri uri = Uri.parse(store_link);
                                        Intent intent;
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);


                                        Uri uri = Uri.parse(store_link);
                                        Intent intent;
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));
                                        }
                                    }
                                });
                            } else {

                                Uri uri = Uri.parse(store_link);
                                Intent intent;
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(store_link)));
                                }
                            }
                        }
                    });


                    // Ebooks records "Learn Strategies" and opens book_link with a plain
                    // ACTION_VIEW Intent. Unlike the rows above, it adds no flags and wraps the
                    // call in no try/catch.
                    shopEbooks.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AnalyticsEvent event= pinpointManager.getAnalyticsClient().createEvent("Learn Strategies");
                            pinpointManager.getAnalyticsClient().recordEvent(event);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();

                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();


                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(book_link));
                                        startActivity(intent);

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);


                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(book_link));
                                        startActivity(intent);
                                    }
                                });
                            } else {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(book_link));
                                startActivity(intent);
                            }
                        }
                    });


                    // Lotto books repeats the ebooks row exactly, with the same event name "Learn
                    // Strategies" and the same book_link. Taps on both rows are counted together
                    // in analytics.
                    lottoBooks.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AnalyticsEvent event= pinpointManager.getAnalyticsClient().createEvent("Learn Strategies");
                            pinpointManager.getAnalyticsClient().recordEvent(event);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();

                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();


                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(book_link));
                                        startActivity(intent);

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);


                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(book_link));
                                        startActivity(intent);
                                    }
                                });
                            } else {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(book_link));
                                startActivity(intent);
                            }
                        }
                    });


                    // Shirts records "Shop Shirts" and, in every branch, opens store_link through
                    // the flagged Intent with the plain fallback.
                    shopShirts.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AnalyticsEvent event= pinpointManager.getAnalyticsClient().createEvent("Shop Shirts");
                            pinpointManager.getAnalyticsClient().recordEvent(event);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();

                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();


                                        Uri uri = Uri.parse(store_link);
                                        Intent intent;
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);


                                        Uri uri = Uri.parse(store_link);
                                        Intent intent;
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));
                                        }
                                    }
                                });
                            } else {

                                Uri uri = Uri.parse(store_link);
                                Intent intent;
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(store_link)));
                                }
                            }
                        }
                    });


                    // Favorite apps opens its link through openNativeIntent and then finishes this
                    // screen in all three paths. So returning from the opened app does not come
                    // back here.
                    favoriteApps.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AnalyticsEvent event= pinpointManager.getAnalyticsClient().createEvent("Favorite Apps");
                            pinpointManager.getAnalyticsClient().recordEvent(event);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();

                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();


                                        openNativeIntent(favorite_apps_link);
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);


                                        openNativeIntent(favorite_apps_link);

                                        finish();
                                    }
                                });
                            } else {

                                openNativeIntent(favorite_apps_link);

                                finish();
                            }
                        }
                    });


                    // Daily offers has no ad gate. It records its event and opens deals_link
                    // through openNativeIntent without finishing.
                    dailyOffers.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AnalyticsEvent event= pinpointManager.getAnalyticsClient().createEvent("Daily Offers");
                            pinpointManager.getAnalyticsClient().recordEvent(event);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            openNativeIntent(deals_link);
                        }
                    });

                }
            }
        });
        // Without a payout link there is nothing to pass to ActivityViewWebFromMain as "url", so
        // the row is hidden. Its listener below is still attached.
        if (payoutInformation == null) {
            gamePayoutInfo.setVisibility(View.GONE);
        }
        // The hot-digits row forwards hotDigits as "urlLink". Since onCreate hides this row
        // whenever hotDigits was set to "null", a tap always sends the real extra value.
        hotNumbersDigits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ActivityChoosePattern.this, ActivityHotDigits.class);
                intent.putExtra("urlLink", hotDigits);
                startActivity(intent);

            }
        });


        // Payouts: after the event and the optional interstitial, goToUserSelection opens
        // ActivityViewWebFromMain with the payout link as "url", and this screen finishes.
        gamePayoutInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                AnalyticsEvent event= pinpointManager.getAnalyticsClient().createEvent("Game Payouts");
                pinpointManager.getAnalyticsClient().recordEvent(event);
                pinpointManager.getAnalyticsClient().submitEvents();
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();

                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();


                            // The new ActivityViewWebFromMain instance is only read for its class
                            // inside goToUserSelection. The Intent builds the real screen.
                            goToUserSelection(new ActivityViewWebFromMain());
                            finish();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);


                            goToUserSelection(new ActivityViewWebFromMain());
                            finish();
                        }
                    });
                } else {

                    goToUserSelection(new ActivityViewWebFromMain());
                    finish();
                }
            }
        });
        // Search records no analytics event. It otherwise follows the payout row's pattern, with
        // ActivityTicketChecker as the target.
        searchPastResults.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();

                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();


                            goToUserSelection(new ActivityTicketChecker());
                            finish();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);


                            goToUserSelection(new ActivityTicketChecker());
                            finish();
                        }
                    });
                } else {

                    goToUserSelection(new ActivityTicketChecker());
                    finish();
                }


            }
        });
        // Favorites opens ActivityUserFavNumbers with the shared extras plus a fixed searchTerm of
        // "Even/Odd Breakdown". draws_amount is always the string "15" rather than an int.
        favorites.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityUserFavNumbers.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "Even/Odd Breakdown");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("from", "patterns");
                startActivity(intent);
            }
        });


        // Game information passes the same set as favorites minus searchTerm. Neither row is
        // ad-gated, and this screen stays open behind them until onPause finishes it.
        gameInformation.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityGameInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("from", "patterns");
                startActivity(intent);
            }
        });

        // Dream numbers opens ActivityDreamNumbers with no game extras, since nothing there needs
        // the current game.
        lotteryDreamNumber.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityDreamNumbers.class);
                startActivity(intent);
            }
        });


        // Both the tap here and the automatic prompt at the end of onCreate open the same email
        // dialog. The tap ignores the stored flags, so the dialog appears even after a submission.
        registerEmail.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                registerUserEmail();
            }
        });


        appSuggestion.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                registerAppSggestion();
            }
        });

        // The market: URI opens the store app's page for this package. If no app handles it, the
        // catch retries with the Play Store web URL for the same package id, without flags.
        rateApp.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        // Chart by hits opens ActivitySortRank with the shared extras. The row below opens the
        // same activity with identical extras.
        lotteryChartHit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivitySortRank.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("from", "patterns");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);

            }
        });
        // Even/Odd info: every info icon from here to sortHitInfo builds the same extras for
        // ActivityBreakdownInformation. The searchTerm value is the only thing that tells the
        // receiver which explanation to show.
        evenOddInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "Even/Odd Breakdown");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("from", "patterns");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });
        // searchTerm "High/Low Breakdown".
        highLowInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "High/Low Breakdown");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("from", "patterns");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });
        combinedEOHLInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                // The term holds the literal characters "&amp;", not a bare ampersand. Java does
                // not decode entities, so the receiver gets the string exactly as written. The
                // frequency term below uses a plain "&".
                intent.putExtra("searchTerm", "Low/High &amp; Even/Odd Combined");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("from", "patterns");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });
        // searchTerm "Inner/Outer Breakdown". The extras go in a different order, but Intent
        // extras are keyed, so order does not matter.
        inOutInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("searchTerm", "Inner/Outer Breakdown");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });
        // searchTerm "Bottom/Middle/Top Breakdown", written with slashes like the other terms.
        bmtInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "Bottom/Middle/Top Breakdown");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });

        // searchTerm "All Breakdowns Combined".
        allBreakdownInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "All Breakdowns Combined");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });

        // searchTerm "Lottery Sums Pattern Analysis", for the sums explanation.
        sumsInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "Lottery Sums Pattern Analysis");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });
        // The frequency term uses a literal "&", unlike the encoded form sent by the combined
        // even/odd icon above.
        frequencyInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "Number Frequency & Hits");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });

        // searchTerm "Hot/Cold/Overdue Numbers".
        hotColdInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "Hot/Cold/Overdue Numbers");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });

        // searchTerm "Sort Numbers by Rank".
        sortRankInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "Sort Numbers by Rank");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });

        // searchTerm "Sort Numbers by Hits".
        sortHitInfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "Sort Numbers by Hits");
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);
            }
        });
        lotteryChartRank.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivitySortRank.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);

            }
        });
        // Affirmations opens ActivityChooseAffirmations with the full set of game extras, though
        // it is not an analysis screen.
        affirmations.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityChooseAffirmations.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);
                startActivity(intent);

            }
        });
        // Hot/cold is the first of the rows that need the game's ball count. The count is not
        // passed in by the launching Intent, so each tap queries Parse before it can open the
        // target screen.
        hotColdPattern.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Queries GameTotalBallNumbers for rows whose nameOfGame and gameState match the
                // extras. Both conditions must hold, so a null gameName or state yields no match.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    // The callback runs when the query finishes. It has three outcomes: the target
                    // screen opens on a non-empty result, MainActivity opens on an empty result,
                    // and MainActivity opens on any ParseException.
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                // Only the first matching row is used, in whatever order Parse
                                // returned them. Duplicate rows for the same game and state are
                                // ignored.
                                ParseObject object = examList.get(0);
                                // getNumber returns a Number, and it is cast straight to Integer.
                                // The value is, for example, 39 for a game drawn from 39 balls,
                                // and it becomes the "number" extra "39".
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                // The hot/cold data goes to ActivityLotteryStatsHC. "from" =
                                // "patterns" is set on all these Intents, and the receiving
                                // screens get it along with the game extras.
                                intent = new Intent(ActivityChoosePattern.this, ActivityLotteryStatsHC.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });
        // Inner/outer makes the same ball-count lookup and opens ActivityBreakdownInOut.
        innerOuterPattern.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownInOut.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });
        // Bottom/middle/top makes the same lookup and opens ActivityBreakdownBMT.
        bottomMiddleTopPattern.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownBMT.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });
        // All-breakdowns makes the same lookup and opens ActivityBreakdownCombined.
        allBreakdownsCombined.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownCombined.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });
        // onCreate leaves the pair row visible only for results of length 3 or 4, so this
        // handler's two branches cover every case in which it can be tapped.
        pairAnalysis.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                // The trimmed result picks the screen. "4-5-6" becomes "456",
                                // length 3, and opens ActivityBreakdownFrontBackThree. "1-2-3-4"
                                // becomes "1234", length 4, and opens
                                // ActivityBreakdownFrontBackFour. For any other length no screen
                                // opens.
                                if (numberResult.replace("-", "").length() == 3) {
                                    intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownFrontBackThree.class);
                                    intent.putExtra("gameid", strGameId);
                                    intent.putExtra("game_id", strGameId);
                                    intent.putExtra("state", state);
                                    intent.putExtra("nameOfGame", gameName);
                                    intent.putExtra("from", "patterns");
                                    intent.putExtra("number", String.valueOf(numberBall));
                                    intent.putExtra("draws_amount", "15");
                                    intent.putExtra("dateSum", dateSum);
                                    intent.putExtra("numberResult", numberResult);
                                    startActivity(intent);
                                } else if (numberResult.replace("-", "").length() == 4) {
                                    intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownFrontBackFour.class);
                                    intent.putExtra("gameid", strGameId);
                                    intent.putExtra("game_id", strGameId);
                                    intent.putExtra("state", state);
                                    intent.putExtra("nameOfGame", gameName);
                                    intent.putExtra("from", "patterns");
                                    intent.putExtra("number", String.valueOf(numberBall));
                                    intent.putExtra("draws_amount", "15");
                                    intent.putExtra("dateSum", dateSum);
                                    intent.putExtra("numberResult", numberResult);
                                    startActivity(intent);
                                }


                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });

        // onCreate hides the doubles/triples row for every length except 3. So in use only the
        // first branch below runs, opening ActivityBreakdownDoubTripThree.
        doubTripAnalysis.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                if (numberResult.replace("-", "").length() == 3) {
                                    intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownDoubTripThree.class);
                                    intent.putExtra("gameid", strGameId);
                                    intent.putExtra("game_id", strGameId);
                                    intent.putExtra("state", state);
                                    intent.putExtra("nameOfGame", gameName);
                                    intent.putExtra("from", "patterns");
                                    intent.putExtra("number", String.valueOf(numberBall));
                                    intent.putExtra("draws_amount", "15");
                                    intent.putExtra("dateSum", dateSum);
                                    intent.putExtra("numberResult", numberResult);
                                    startActivity(intent);
                                } else if (numberResult.replace("-", "").length() == 4) {
                                    intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownFrontBackFour.class);
                                    intent.putExtra("gameid", strGameId);
                                    intent.putExtra("game_id", strGameId);
                                    intent.putExtra("state", state);
                                    intent.putExtra("nameOfGame", gameName);
                                    intent.putExtra("from", "patterns");
                                    intent.putExtra("number", String.valueOf(numberBall));
                                    intent.putExtra("draws_amount", "15");
                                    intent.putExtra("dateSum", dateSum);
                                    intent.putExtra("numberResult", numberResult);
                                    startActivity(intent);
                                }


                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Even/odd makes the same lookup and opens ActivityBreakdownEvenOdd with the ball count as
        // "number".
        evenOddPatterns.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownEvenOdd.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Every system row from here on opens one of the ActivityStrategy screens and passes a
        // "system" string. That string is the only extra telling the screen which system to apply.
        // This row sends "317" to ActivityStrategy3Balls.
        threeOneSevenPattern.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy3Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("system", "317");
                                intent.putExtra("numberResult", numberResult);

                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Sends system "235" to ActivityStrategy3Balls after the same lookup.
        twoThreeFive.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy3Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "235");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Sends system "111" to ActivityStrategy3Balls.
        oneOneOneMethod.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy3Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "111");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Four-character codes go to ActivityStrategy4Balls. This row sends "3170".
        threeOneSevenZeroPattern.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy4Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "3170");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Sends system "2350" to ActivityStrategy4Balls.
        twoThreeFiveZero.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy4Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "2350");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Sends system "9672" to ActivityStrategy4Balls.
        nineSixeSevenTwo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy4Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "9672");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);
                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Sends system "1234" to ActivityStrategy4Balls.
        oneTwoThreeFour.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy4Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "1234");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);
                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });

        twoThreeFiveZero.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy4Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "2350");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });

        // Sends system "1111" to ActivityStrategy4Balls.
        oneOneOneOneMethod.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy4Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "1111");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Sends system "123" to ActivityStrategy3Balls. The screen class always matches the code
        // length: three characters go to 3Balls, four to 4Balls, five to 5Balls.
        oneTwoThreePattern.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy3Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "123");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);
                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });
        // High/low makes the same lookup and opens ActivityBreakdownHighLow.
        highLowPatterns.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownHighLow.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("dateSum", dateSum);
                                startActivity(intent);
                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });
        // Combined high/low and even/odd makes the same lookup and opens
        // ActivityBreakdownHLEOCombined.
        combinedEOHLPattern.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownHLEOCombined.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("dateSum", dateSum);
                                startActivity(intent);
                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Frequency is gated by the rewarded video instead of the interstitial, and it needs no
        // ball-count lookup. ActivityFrequency receives the game extras without "number" or
        // "date".
        frequencyButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                    // The listener is attached just after show(). Navigation happens in
                    // onRewardedVideoAdClosed. onRewarded is empty, so closing the video opens the
                    // frequency screen whether or not a reward was earned.
                    mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            Log.d("rewardloaded", "loaded");

                        }

                        @Override
                        public void onRewardedVideoAdOpened() {

                        }

                        @Override
                        public void onRewardedVideoStarted() {

                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            Intent intent;
                            intent = new Intent(ActivityChoosePattern.this, ActivityFrequency.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);

                            intent.putExtra("state", state);
                            intent.putExtra("draws_amount", "15");
                            intent.putExtra("from", "patterns");
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);

                            startActivity(intent);
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {

                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {

                        }

                        // A load failure reported here is only logged. No navigation happens from
                        // this callback.
                        @Override
                        public void onRewardedVideoAdFailedToLoad(int i) {
                            Log.d("rewardloaded", String.valueOf(i));
                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }
                    });
                } else {
                    // Without a loaded video the tap goes straight to ActivityFrequency with the
                    // same extras as the close callback.
                    Intent intent;
                    intent = new Intent(ActivityChoosePattern.this, ActivityFrequency.class);
                    intent.putExtra("game_id", strGameId);
                    intent.putExtra("gameid", strGameId);
                    intent.putExtra("nameOfGame", gameName);

                    intent.putExtra("state", state);
                    intent.putExtra("draws_amount", "15");
                    intent.putExtra("from", "patterns");
                    intent.putExtra("numberResult", numberResult);
                    intent.putExtra("dateSum", dateSum);

                    startActivity(intent);

                }
            }
        });
        // Sums needs no ball count, so it opens ActivityBreakdownSums at once and finishes this
        // screen.
        sumsPattern.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownSums.class);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("state", state);
                intent.putExtra("from", "patterns");
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                startActivity(intent);
                finish();

            }
        });


        // Five-character codes go to ActivityStrategy5Balls. This row sends "11111".
        oneOneOneOneOneMethod.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy5Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "11111");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);
                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Sends system "23570" to ActivityStrategy5Balls.
        twoThreeFiveSevenZero.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy5Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "23570");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Sends system "12345" to ActivityStrategy5Balls.
        oneTwoThreeFourFive.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy5Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "12345");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);
                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Sends system "96720" to ActivityStrategy5Balls.
        nineSixeSevenTwoZero.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy5Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "96720");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });


        // Sends system "31705" to ActivityStrategy5Balls, the last of the system rows.
        threeOneSevenZeroFivePattern.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState", state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> examList, ParseException e) {
                        if (e == null) {

                            if (examList.size() != 0) {
                                Log.d("score", "size: " + examList.size() + " scores");
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(examList);

                                if (examList.size() == 0) {
                                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                ParseObject object = examList.get(0);
                                numberBall = (Integer) object.getNumber("totalBallAmount");
                                Log.d("numberstuff", String.valueOf(numberBall));

                                Log.d("numberstuff1", String.valueOf(numberBall));
                                String numberBallString = String.valueOf(numberBall);
                                Intent intent;
                                intent = new Intent(ActivityChoosePattern.this, ActivityStrategy5Balls.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("system", "31705");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {
                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });
        // AppRate counts launches of this screen. Its rate dialog becomes eligible after 7 days
        // since install and 3 launches, and "later" puts it off for 2 days. The button listener
        // only logs which button was pressed.
        AppRate.with(this)
                .setInstallDays(7)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        Log.d(ActivityMoreChoices.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // Shows the rate dialog only when the thresholds set above are met. Otherwise the call
        // does nothing.
        AppRate.showRateDialogIfMeetsConditions(this);

        // MoEngage tracking is wrapped in try/catch, so an exception from it only prints a stack
        // trace and does not stop onCreate before the email prompt and interstitial setup below.
        try {


            PayloadBuilder payloadBuilder = new PayloadBuilder();
            payloadBuilder.putAttrString("package", getPackageName());

            MoEHelper.getInstance(this).trackEvent("Choose Pattern", payloadBuilder.build());


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Email user reg alert
        prefs = getSharedPreferences("mail", MODE_PRIVATE);
        // The email dialog opens automatically only while email_submit_shown and
        // email_submit_given both read false from the "mail" preferences. Either flag being true
        // skips it.
        if (!(prefs.getBoolean("email_submit_shown", Boolean.parseBoolean("")))) {


            if (!(prefs.getBoolean("email_submit_given", Boolean.parseBoolean("")))) {
                registerUserEmail();
            }
        }
        // editor is created after registerUserEmail has shown the dialog. This still works because
        // dialog buttons run later, on a user tap, by which time editor is set.
        editor = prefs.edit();


        // Replaces the interstitial created at the start of onCreate with a freshly loaded one.
        // Every gated handler and onBackPressed read the field at tap time and use this instance.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }


    /**
     * Starts the activity whose class matches the given instance and carries the shared game
     * extras. payoutInformation goes out as "url" and draws_amount as the String "15".
     */
    private void goToUserSelection(Activity activity) {
        // The instance passed in is never attached or started itself; only its runtime class
        // reaches the Intent. The "date" extra is whatever the date field holds.
        Intent intent = new Intent(this, activity.getClass());
        intent.putExtra("game_id", strGameId);
        intent.putExtra("gameid", strGameId);
        intent.putExtra("nameOfGame", gameName);

        intent.putExtra("state", state);
        intent.putExtra("url", payoutInformation);
        intent.putExtra("date", date);
        intent.putExtra("draws_amount", "15");
        intent.putExtra("from", "patterns");
        intent.putExtra("numberResult", numberResult);
        intent.putExtra("dateSum", dateSum);
        startActivity(intent);
    }

    private void goToUserFrequency(Activity activity) {
        if (frequency == null) {
            Intent intent = new Intent(this, ActivityNoPattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);

            intent.putExtra("state", state);
            intent.putExtra("url", frequency);
            intent.putExtra("date", date);
            intent.putExtra("draws_amount", "15");
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("from", "patterns");
        } else {
            Intent intent = new Intent(this, activity.getClass());
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);

            intent.putExtra("state", state);
            intent.putExtra("url", frequency);
            intent.putExtra("date", date);
            intent.putExtra("draws_amount", "15");
            intent.putExtra("from", "patterns");
            startActivity(intent);
        }
    }


    /**
     * Opens any URI with the flagged ACTION_VIEW Intent. When no app handles it, it retries the
     * same URI once without flags. Favorite apps and daily offers use it.
     */
    private void openNativeIntent(String link) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(link)));
        }
    }

    /**
     * Handles only the back and option-menu icons, the two views that registered this activity.
     * Any other id falls to the default branch and is ignored.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivBack:
                // The back icon goes through onBackPressed, so it gets the same subscriber check
                // and interstitial flow as the system back button.
                onBackPressed();
                break;

            case R.id.ivOptionMenu:
                // The popup is anchored to the option icon. menuhome and menurate delegate to
                // Utils. Every item click returns true, which marks it as handled.
                PopupMenu popup = new PopupMenu(this, mIvOptionMenu);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityChoosePattern.this);
                                break;
                            case R.id.menurate:
                                Utils.appRating(ActivityChoosePattern.this);
                                break;

                            default:
                                break;
                        }
                        return true;
                    }

                });


                // Titles are set by position, not by id. Item 0 gets the rate text in the
                // smartpick color, centered, and item 1 gets the home text, centered. So the order
                // of items in popup_menu decides which item gets which title.
                MenuItem item = popup.getMenu().getItem(0);
                SpannableString spanString = new SpannableString(getResources().getString(R.string.menu_rate_app));
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityChoosePattern.this, R.color.smartpick)), 0, spanString.length(), 0);
                spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spanString.length(), 0);
                item.setTitle(spanString);

                MenuItem itemHome = popup.getMenu().getItem(1);
                SpannableString spanString1 = new SpannableString(getResources().getString(R.string.menu_home));
                spanString1.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spanString1.length(), 0);
                itemHome.setTitle(spanString1);

                popup.show();
                break;

            default:
                break;
        }
    }

    /**
     * Runs when the MoPub interstitial shown from onBackPressed is closed. NEW_TASK with
     * CLEAR_TASK starts MainActivity in a fresh task and drops everything under it, and finish
     * closes this screen.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    /**
     * Back navigation always ends at MainActivity. Subscribers go there at once with the task
     * cleared. Others first see the AdMob interstitial if loaded, else the MoPub one if ready,
     * else nothing.
     */
    @Override
    public void onBackPressed() {
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {

            if (mInterstitial.isLoaded()) {
                mInterstitial.show();

                // Both callbacks clear the task and open MainActivity, so the user leaves after
                // the ad closes or when a failure is reported.
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();


                        Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                // When MoPub is ready, navigation is left to onInterstitialDismissed. When neither
                // ad is available, MainActivity opens with NO_HISTORY, not with the task-clearing
                // flags used above.
                if (mMopubInterstitial.isReady()) {
                    mMopubInterstitial.show();
                } else {

                    Intent i = new Intent(this, MainActivity.class);
                    i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(i);
                    finish();
                }
            }
        }
    }

    /**
     * Builds the email and phone dialog from register_user_email. Each SUBMIT or No Thanks sets
     * the "mail" flags that decide whether onCreate prompts again.
     */
    private void registerUserEmail() {
        AlertDialog.Builder s = new AlertDialog.Builder(this);
        s.setCancelable(true);

        LayoutInflater li = getLayoutInflater();

        View diagView = li.inflate(R.layout.register_user_email, null);

        s.setView(diagView);

        final EditText email = (EditText) diagView.findViewById(R.id.usersEmail);
        final EditText phone = (EditText) diagView.findViewById(R.id.phoneNumber);

        // The later setCancelable(false) is the one that applies. So back presses and outside taps
        // do not close the dialog, and only its buttons do.
        s.setCancelable(false);
        s.setTitle("Email Registration");
        s.setMessage("Submit your email or phone number to make sure you get the most important updates & giveaways!");
        s.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String emailInfo = email.getText().toString();
                // A blank email with a blank phone number reopens the same dialog, which repeats
                // until an email or a phone number is typed or No Thanks is pressed.
                if (emailInfo.compareTo("") == 0 && phone.getText().toString().compareTo("") == 0) {
                    Toast.makeText(ActivityChoosePattern.this, "Email Address Cannot Be Blank!", Toast.LENGTH_LONG).show();
                    // Reassigning prefs here does not move the writes: editor still points at the
                    // "mail" file it was built from. With both fields blank, email_submit_shown is
                    // stored as false.
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor.putBoolean("email_submit_shown", false);
                    editor.apply();
                    registerUserEmail();

                } else {
                    // Either field being filled is enough. For example, an empty email with a
                    // phone number saves a SubmittedInfo row with main_info "" and that
                    // phone_info. Both flags are then set true, so onCreate stops prompting.
                    ParseObject submitEmail = new ParseObject("SubmittedInfo");
                    submitEmail.put("main_info", emailInfo);
                    submitEmail.put("phone_info", phone.getText().toString());
                    submitEmail.saveInBackground();
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor.putBoolean("email_submit_shown", true);

                    editor.putBoolean("email_submit_given", true);
                    editor.apply();
                    Toast.makeText(getApplicationContext(), "You will now get important lottery information!", Toast.LENGTH_LONG).show();
                }

            }
        });

        // No Thanks stores shown = true and given = false. The test in onCreate only needs one
        // flag to be true, so this also stops the automatic prompt.
        s.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String emailInfo = email.getText().toString();
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                editor.putBoolean("email_submit_shown", true);
                editor.putBoolean("email_submit_given", false);
                editor.apply();
                dialog.cancel();
            }
        });

        s.show();


    }

    /**
     * Builds the suggestion dialog from register_user_app_suggestion. A blank email reopens it
     * with no message. Otherwise it saves an AppSuggestion row with the email and the suggestion
     * text and shows a toast.
     */
    private void registerAppSggestion() {
        AlertDialog.Builder s = new AlertDialog.Builder(this);
        s.setCancelable(true);

        LayoutInflater li = getLayoutInflater();

        View diagView = li.inflate(R.layout.register_user_app_suggestion, null);

        s.setView(diagView);

        final EditText email = (EditText) diagView.findViewById(R.id.usersEmail);
        final EditText suggestion = (EditText) diagView.findViewById(R.id.userSuggestion);

        s.setCancelable(false);
        s.setTitle("App Suggestion");
        s.setMessage("Submit your app suggestions below");
        s.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String emailInfo = email.getText().toString();

                // Only the email field is checked. A filled email with an empty suggestion is
                // still saved, with app_info "".
                if (emailInfo.compareTo("") == 0) {
                    registerAppSggestion();
                } else {

                    ParseObject submitEmail = new ParseObject("AppSuggestion");
                    submitEmail.put("main_info", emailInfo);
                    submitEmail.put("app_info", suggestion.getText().toString());
                    submitEmail.saveInBackground();

                    Toast.makeText(getApplicationContext(), "Your Suggestion Has Been Submitted!", Toast.LENGTH_LONG).show();
                }

            }
        });

        s.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        s.show();


    }

    /**
     * Finishing on pause means this screen leaves the back stack as soon as another activity, an
     * opened link or a full-screen ad covers it. Returning with back does not land here again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();

    }

    /**
     * onStop and onDestroy call finish as well. Where onPause has already run, the activity is
     * already finishing at this point.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * The MoPub banner callbacks are all empty. The banner shows whatever it loads, and a MoPub
     * failure is not handled further.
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

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
