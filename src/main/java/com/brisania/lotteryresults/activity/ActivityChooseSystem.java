/*
 * Builds a menu of analysis tools and links for one lottery game. It works from the game id,
 * state, name, payout image, date sum, latest result and hot-digits link in the launching intent.
 * onCreate binds every row and hides whole sections by the digit count of the first listed result.
 * Each row opens another screen with a shared set of extras, including a fixed draws_amount of 15.
 * Most pattern and system rows first look up the game's totalBallAmount in the Parse class
 * GameTotalBallNumbers and forward it as number. Link rows are wired only after ParseConfig
 * arrives, several actions wait on an AdMob interstitial, and non-subscribers get banners with a
 * MoPub fallback.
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

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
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
 * Implements View.OnClickListener only for the back and option-menu icons, which onClick
 * dispatches by view id; every other row gets its own anonymous listener in onCreate. The MoPub
 * banner and interstitial listener interfaces let moPubView and mMopubInterstitial report back to
 * this activity, though of those callbacks only onInterstitialDismissed has a body that acts.
 */
public class ActivityChooseSystem extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    private CheckBox startVideoAdsMuted;
    private TextView videoStatus;
    private Button refresh;

    ImageView mIvBack;
    ImageView mIvOptionMenu;
    LinearLayout mLlAdView;
    LinearLayout mLlAdView2;
    TextView mTvTitle;
    /**
     * Editor over the "mail" preferences, created as the last step of onCreate. The email dialog's
     * buttons write the shown and given flags through it. Because it was made from the "mail"
     * file, those writes land in the same file onCreate reads them from, even after the dialog
     * handlers point prefs at the default preferences.
     */
    public SharedPreferences.Editor editor;

    /**
     * MoPub banner held as a fallback. onCreate sets its unit id and listener, but loadAd() is
     * called only from the primary AdMob banner's onAdFailedToLoad, so this view fetches an ad
     * only after AdMob has failed to fill that slot.
     */
    private MoPubView moPubView;
    /**
     * MoPub interstitial loaded once at startup. onBackPressed shows it only for non-subscribers
     * and only when the AdMob interstitial is not loaded. Its dismissal is handled by
     * onInterstitialDismissed, which completes the trip back to MainActivity.
     */
    private MoPubInterstitial mMopubInterstitial;
    /**
     * AdMob interstitial shared by every gated row and by the back action. Each use calls show()
     * and then installs a new AdListener, which replaces the one a previous tap installed.
     * Whichever tap showed the ad last therefore decides where the user goes when it closes.
     */
    private InterstitialAd mInterstitial;
    LinearLayout upgrade;
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    private UnifiedNativeAd nativeAd;
    /**
     * Preferences file "links". Its SUBSCRIPTION_STATUS string is read in onCreate to decide on
     * banners and the upgrade row, and again in onBackPressed to decide whether back shows an
     * interstitial or goes straight home.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    public static PinpointManager pinpointManager;

    /**
     * Clickable rows of the menu. Each is bound in onCreate; some are hidden by the digit-count
     * check or by a missing extra. A row whose listener is set inside the ParseConfig callback
     * stays without one if that fetch fails, and taps on it then do nothing.
     */
    LinearLayout evenOddPatterns, highLowPatterns, combinedEOHLPattern, systemsLL, pickThreeLL, systemsPickFiveLL, sumsPattern,
    gameInformation, gamePayoutInfo, shopMerchandise, favorites, innerOuterPattern, affirmations, shopShirts, shopEbooks ,
    threeOneSevenPattern, lottoBooks, favoriteApps, dailyOffers, bottomMiddleTopPattern, allBreakdownsCombined,
    pairAnalysis, doubTripAnalysis;

    /**
     * Starts as the "mail" preferences, used in onCreate to decide whether the email prompt opens
     * on entry. The dialog handlers later reassign it to the default preferences; that does not
     * change the editor, which stays bound to "mail".
     */
    public SharedPreferences prefs;

    LinearLayout oneOneOneMethod, threeOneSevenZeroPattern, nineSixeSevenTwo, oneTwoThreeFour, lotteryDreamNumber, twoThreeFiveZero,
            oneOneOneOneMethod, threeOneSevenZeroFivePattern, nineSixeSevenTwoZero, oneTwoThreeFourFive, twoThreeFiveSevenZero,
            oneOneOneOneOneMethod, registerEmail, appSuggestion, rateApp;
    LinearLayout twoThreeFive, oneTwoThreePattern, lotteryNews, lotteryChat, lotteryHoroscopes, searchPastResults, lotteryChartHit, lotteryChartRank,
    frequencyButton, frequencyExpanded, hotColdPattern, hotNumbersDigits;

    /**
     * Link forwarded to ActivityHotDigits as urlLink. When the extra is missing, is the word
     * "null" or is empty, this holds the text "null" instead and the hot-digits row is hidden, so
     * the listener never sends that marker through a visible row.
     */
    private String hotDigits;

    TextView lottoSystems;

    ImageView evenOddInfo, highLowInfo, combinedEOHLInfo, inOutInfo, bmtInfo, allBreakdownInfo, sumsInfo, frequencyInfo, hotColdInfo,
    sortRankInfo, sortHitInfo;

    /**
     * Date-sum value read from the launching intent and forwarded unchanged as the dateSum extra
     * by most rows; onCreate also uses it in the emptiness check that can send the user to
     * MainActivity.
     */
    public String dateSum;

    /**
     * Used by goToUserFrequency to pick the destination: ActivityNoPattern when null, otherwise
     * the passed activity's class with this value as the url extra. onCreate also appends it to a
     * debug log message.
     */
    private String frequency;

    public String strGameId;
    /**
     * Latest result string from the intent. onCreate cuts it down to the part before the first
     * comma. That trimmed value then drives section visibility, the digit-count branches in the
     * pair and double/triple callbacks, and every numberResult extra.
     */
    private String numberResult;
    public String payoutInformation;
    /**
     * Ball total from the most recent GameTotalBallNumbers lookup. Each query-based row assigns it
     * inside its own callback just before building its intent, so the field holds whatever the
     * last completed lookup returned.
     */
    private int numberBall;
    /**
     * Forwarded as the date extra by many rows and by goToUserSelection; onCreate reads no date
     * extra from the launching intent into it.
     */
    private String date;
    public String gameName;
    public String state;

    /**
     * Runs setup in a fixed order: layout and view binding, ad loading, intent extras, section
     * visibility and listeners, then rating, tracking and the email prompt. Views must be bound
     * before any visibility or listener call. numberResult must be trimmed to its first result
     * before the digit-count check, because every later branch and extra uses the trimmed value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before the findViewById calls below. Otherwise each lookup
        // returns null and the first setVisibility or setOnClickListener on a row throws a
        // NullPointerException.
        setContentView(R.layout.activity_choose_systems);

        upgrade = (LinearLayout) findViewById(R.id.upgrade);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mIvOptionMenu = (ImageView) findViewById(R.id.ivOptionMenu);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);
        mLlAdView2 = (LinearLayout) findViewById(R.id.adView2);

        evenOddInfo = (ImageView) findViewById(R.id.evenOddInfo);
        highLowInfo = (ImageView) findViewById(R.id.highLowInfo);
        combinedEOHLInfo = (ImageView) findViewById(R.id.combinedEOHLInfo);
        inOutInfo = (ImageView) findViewById(R.id.inOutInfo);
        bmtInfo = (ImageView) findViewById(R.id.bmtInfo);
        allBreakdownInfo = (ImageView) findViewById(R.id.allBreakdownInfo);
        sumsInfo = (ImageView) findViewById(R.id.sumsInfo);
        frequencyInfo = (ImageView) findViewById(R.id.frequencyInfo);
        hotColdInfo = (ImageView) findViewById(R.id.hotColdInfo);
        sortRankInfo = (ImageView) findViewById(R.id.sortRankInfo);
        sortHitInfo = (ImageView) findViewById(R.id.sortHitInfo);


        mTvTitle = (TextView) findViewById(R.id.tvTitle);

        evenOddPatterns = (LinearLayout) findViewById(R.id.evenOddPatterns);
        highLowPatterns = (LinearLayout) findViewById(R.id.highLowPatterns);
        combinedEOHLPattern = (LinearLayout) findViewById(R.id.combinedEOHLPattern);
        sumsPattern = (LinearLayout) findViewById(R.id.sumsPattern);
        frequencyButton = (LinearLayout) findViewById(R.id.frequencyButton);
        innerOuterPattern = (LinearLayout) findViewById(R.id.innerOuterPattern);
        bottomMiddleTopPattern = (LinearLayout) findViewById(R.id.bottomMiddleTopPattern);
        hotColdPattern = (LinearLayout) findViewById(R.id.hotColdPattern);
        lotteryChartHit = (LinearLayout) findViewById(R.id.lotteryChartHit);
        lotteryChartRank = (LinearLayout) findViewById(R.id.lotteryChartRank);
        allBreakdownsCombined = (LinearLayout) findViewById(R.id.allBreakdownsCombined);
        gameInformation = (LinearLayout) findViewById(R.id.gameInformation);
        gamePayoutInfo = (LinearLayout) findViewById(R.id.gamePayoutInformation);
        rateApp = (LinearLayout) findViewById(R.id.rateApp);
        registerEmail = (LinearLayout) findViewById(R.id.registerEmail);
        appSuggestion = (LinearLayout) findViewById(R.id.appSuggestion);
        lottoBooks = (LinearLayout) findViewById(R.id.lottoBooks);

        threeOneSevenPattern = (LinearLayout) findViewById(R.id.threeOneSevenPattern);
        oneTwoThreePattern = (LinearLayout) findViewById(R.id.oneTwoThreePattern);
        twoThreeFive = (LinearLayout) findViewById(R.id.twoThreeFive);
        oneOneOneMethod = (LinearLayout) findViewById(R.id.oneOneOneMethod);
        threeOneSevenZeroPattern = (LinearLayout) findViewById(R.id.threeOneSevenZeroPattern);
        nineSixeSevenTwo = (LinearLayout) findViewById(R.id.nineSixeSevenTwo);

        oneTwoThreeFour = (LinearLayout) findViewById(R.id.oneTwoThreeFour);
        twoThreeFiveZero = (LinearLayout) findViewById(R.id.twoThreeFiveZero);
        oneOneOneOneMethod = (LinearLayout) findViewById(R.id.oneOneOneOneMethod);
        threeOneSevenZeroFivePattern= (LinearLayout) findViewById(R.id.threeOneSevenZeroFivePattern);
        nineSixeSevenTwoZero = (LinearLayout) findViewById(R.id.nineSixeSevenTwoZero);
        oneTwoThreeFourFive = (LinearLayout) findViewById(R.id.oneTwoThreeFourFive);
        twoThreeFiveSevenZero = (LinearLayout) findViewById(R.id.twoThreeFiveSevenZero);
        oneOneOneOneOneMethod = (LinearLayout) findViewById(R.id.oneOneOneOneOneMethod);
        systemsPickFiveLL = (LinearLayout) findViewById(R.id.systemsPickFiveLL);
        shopMerchandise = (LinearLayout) findViewById(R.id.shopMerchandise);
        affirmations = (LinearLayout) findViewById(R.id.affirmations);
        searchPastResults = (LinearLayout) findViewById(R.id.searchGames);
        frequencyExpanded = (LinearLayout) findViewById(R.id.frequencyExpanded);
        favorites = (LinearLayout) findViewById(R.id.favorites);
        systemsLL = (LinearLayout) findViewById(R.id.systemsLL);
        pickThreeLL = (LinearLayout) findViewById(R.id.pickThreeLL);
        lottoSystems = (TextView) findViewById(R.id.lottoSystems);
        shopShirts = (LinearLayout) findViewById(R.id.shopShirts);
        shopEbooks = (LinearLayout) findViewById(R.id.shopEbooks);
        favoriteApps = (LinearLayout) findViewById(R.id.favoriteApps);
        dailyOffers = (LinearLayout) findViewById(R.id.dailyOffers);
        lotteryChat = (LinearLayout) findViewById(R.id.lotteryChat);
        lotteryNews = (LinearLayout) findViewById(R.id.lotteryNews);
        hotNumbersDigits = (LinearLayout) findViewById(R.id.hotNumbersDigits);
        lotteryHoroscopes = (LinearLayout) findViewById(R.id.lotteryHoroscopes);
        pairAnalysis = (LinearLayout) findViewById(R.id.frontPairAnalysis);
        doubTripAnalysis = (LinearLayout) findViewById(R.id.doubTripAnalysis);

        lotteryDreamNumber = (LinearLayout) findViewById(R.id.lotteryDreamNumber);

        // Sets the header from the more_information string resource. The back and option-menu
        // icons register this activity itself, so their taps reach the switch in onClick instead
        // of an anonymous listener.
        mTvTitle.setText(getResources().getString(R.string.more_information));
        mIvBack.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);

        // These three views are looked up from the layout here; no later code in this class reads
        // or changes them.
        this.refresh = (Button) findViewById(R.id.btn_refresh);
        this.startVideoAdsMuted = (CheckBox) findViewById(R.id.cb_start_muted);
        this.videoStatus = (TextView) findViewById(R.id.tv_video_status);

        // Opened once here with MODE_PRIVATE. The same instance is read again in onBackPressed, so
        // the subscription status is re-read on each back press rather than cached as a boolean.
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        //region interstitial

        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");

        // Registers this activity for MoPub interstitial callbacks before load() starts. That way
        // onInterstitialDismissed fires if the ad is later shown from onBackPressed and the user
        // closes it.
        mMopubInterstitial.setInterstitialAdListener(this);

        mMopubInterstitial.load();

        // Loaded once here with a request that names a test device. Every gated row and the back
        // handler call isLoaded() on this same object rather than creating and loading a new
        // interstitial.
        mInterstitial = new InterstitialAd(this);

        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        //endregion

        moPubView = (MoPubView) findViewById(R.id.mopubView);
        // The unit id and listener are configured now, but this banner requests nothing until the
        // primary AdMob banner reports onAdFailedToLoad.
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // Opens ActivityUpgrade with no extras. The row is hidden just below for subscribers, so
        // in practice only non-subscribers can tap it.
        upgrade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ActivityChooseSystem.this, ActivityUpgrade.class);
                startActivity(intent);
            }
        });

        // Exact, case-sensitive comparison with "Subscriber". A missing key yields the default
        // "Unknown", so users with no stored status count as non-subscribers and get both banners
        // and the upgrade row. The interstitials above load in either case; subscribers skip them
        // only on the back path.
        if(prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            upgrade.setVisibility(View.GONE);
        } else {
            // Second banner, added to mLlAdView2. It uses the application context and SMART_BANNER
            // size, so its width follows the screen width rather than a fixed ad size.
            AdView adView2 = new AdView(getApplicationContext());
            adView2.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID_2");
            adView2.setAdSize(AdSize.SMART_BANNER);
            adView2.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

            adView2.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    // A load failure in this slot is only logged with its error code. Unlike the
                    // primary banner, this one has no MoPub fallback, so the slot stays empty on
                    // failure.
                    Log.d("admobstufferror", String.valueOf(errorCode));

                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed()
                {

                }

            });


            // Adding the view after loadAd() has been called is enough. The banner draws inside
            // mLlAdView2 once the load completes.
            mLlAdView2.addView(adView2);

            // Primary banner for mLlAdView, built like the second one with the application
            // context, SMART_BANNER size and a test-device request.
            AdView adView = new AdView(getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    // Falls back to the MoPub banner when AdMob cannot fill this slot. moPubView
                    // is a separate view from the layout, not a child of mLlAdView, so the
                    // fallback ad appears wherever that view sits.
                    moPubView.loadAd();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed()
                {

                }

            });
            // Added last so the listener is already in place when the load result arrives.
            mLlAdView.addView(adView);
        }

        // Reads the game context from the launching intent. Any of these may be null if the caller
        // omitted the extra; the checks below cover dateSum, numberResult, hotDigits and
        // payoutImage.
        strGameId = getIntent().getStringExtra("game_id");
        state = getIntent().getStringExtra("state");
        gameName = getIntent().getStringExtra("nameOfGame");
        payoutInformation = getIntent().getStringExtra("payoutImage");
        dateSum = getIntent().getStringExtra("dateSum");
        numberResult = getIntent().getStringExtra("numberResult");

        // Starts MainActivity when the result or the date-sum extra is empty. The call only
        // launches MainActivity; onCreate carries on and finishes building this screen.
        if(dateSum.isEmpty() || numberResult.isEmpty() || numberResult.equals("") || dateSum.equals("") || numberResult == null
            || dateSum == null) {

            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
            startActivity(intent);
        }

        // Accepts the hot-digits link only when it is present, is not the literal word "null" and
        // is not empty. The null test comes first, so equals and isEmpty are never called on a
        // missing extra.
        if (getIntent().getStringExtra("hotDigits") != null && !getIntent().getStringExtra("hotDigits").equals("null") &&
                !getIntent().getStringExtra("hotDigits").isEmpty()) {
            hotDigits = getIntent().getStringExtra("hotDigits");
        } else {
            // Stores the text "null" as a marker and hides the row, so its listener can only be
            // reached when a real link was supplied.
            hotDigits = "null";
            hotNumbersDigits.setVisibility(View.GONE);
        }

        // Passes the stored link to ActivityHotDigits under the key urlLink. Hidden rows receive
        // no taps, so in practice this only runs with an accepted link.
        hotNumbersDigits.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityHotDigits.class);
                intent.putExtra("urlLink", hotDigits);
                startActivity(intent);
            }
        });

        // Opens ActivityHoroscopes with no extras; unlike most rows it does not carry the selected
        // game along.
        lotteryHoroscopes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityHoroscopes.class);
                startActivity(intent);
            }
        });

        // Only the first result is used when several are listed
        if(numberResult.contains(",")) {
            // Example: "1-2-3,4-5-6" becomes "1-2-3". This must run before the digit-count check
            // below and before any listener reads numberResult, since all of them use the trimmed
            // value.
            numberResult = numberResult.split(",")[0];
        }


        // Show the systems matching the number of digits in the result
        if(numberResult.replace("-", "").length() == 3) {
            // Three digits once dashes are removed, for example "1-2-3" becomes "123". Hides the
            // four- and five-digit system sections and leaves the pick-three section, pair
            // analysis and double/triple analysis visible.
            systemsLL.setVisibility(View.GONE);
            systemsPickFiveLL.setVisibility(View.GONE);

        } else if (numberResult.replace("-", "").length() == 4) {
            // Four digits, for example "1-2-3-4" becomes "1234". Hides the pick-three and
            // pick-five sections and double/triple analysis, leaving the four-digit systems and
            // pair analysis.
            pickThreeLL.setVisibility(View.GONE);
            systemsPickFiveLL.setVisibility(View.GONE);
            doubTripAnalysis.setVisibility(View.GONE);
        } else if (numberResult.replace("-", "").length() == 5) {
            // Five digits, for example "1-2-3-4-5". Only the pick-five systems stay; pair
            // analysis, double/triple analysis and the three- and four-digit sections are hidden.
            pairAnalysis.setVisibility(View.GONE);
            pickThreeLL.setVisibility(View.GONE);
            systemsLL.setVisibility(View.GONE);
            doubTripAnalysis.setVisibility(View.GONE);
        } else {
            // Any other length ends up here. For example "5-12-23-34-45" becomes the nine
            // characters "512233445". Every digit-system section, both analysis rows and the
            // lottoSystems heading are hidden, leaving only the general pattern and link rows.
            doubTripAnalysis.setVisibility(View.GONE);
            pairAnalysis.setVisibility(View.GONE);
            pickThreeLL.setVisibility(View.GONE);
            systemsLL.setVisibility(View.GONE);
            systemsPickFiveLL.setVisibility(View.GONE);
            lottoSystems.setVisibility(View.GONE);
        }

        Log.d("checkingStuff", strGameId);
        Log.d("choosePattern1", state);
        Log.d("choosePattern2", frequency + " hello");

        // Records a "Choose Systems" event through the pinpoint manager held by GlobalActivity and
        // submits it at once. Each analytics block in this class uses the same create, record,
        // submit sequence, so one tap queues and sends one event.
        AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Choose Systems");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        // Fetches the remote ParseConfig in the background. The link rows below receive listeners
        // only inside this callback. Until it returns, and for good if it reports an error,
        // tapping those rows does nothing.
        ParseConfig.getInBackground(new ConfigCallback() {
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    // Each link is read once here and captured by the listeners as a final local.
                    // A later config change does not reach this screen until it is created again.
                    final String store_link = config.getString("store_link");
                    final String book_link = config.getString("book_link");
                    String shirt_link = config.getString("shirt_link");
                    final String favorite_apps_link = config.getString("favorite_apps_link");
                    final String deals_link = config.getString("deals_link");
                    final String news_link = config.getString("lottery_news_link");
                    final String chat_link = config.getString("chat_link");

                    // Records a "News" event and opens lottery_news_link. If no app can view that
                    // URL, store_link is opened instead.
                    lotteryChat.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("News");
                            GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                            GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                            // Interstitial gate used by several rows. When the ad is loaded it is
                            // shown, and the navigation is deferred to the listener; otherwise the
                            // navigation runs at once. Both listener callbacks, closed and failed,
                            // run the same navigation, so the user reaches the link on either
                            // outcome.
                            if(mInterstitial.isLoaded()) {
                                mInterstitial.show();
                                // The listener is attached just after show(). It still receives
                                // onAdClosed, because closing happens later, when the user
                                // dismisses the ad.
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();

                                        Uri uri = Uri.parse(news_link);
                                        Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                        // Opens the link in its own document task without a
                                        // history entry, so returning from it does not leave a
                                        // stale copy of the target on this task's back stack.
                                        goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToApp);
                                        } catch (ActivityNotFoundException anf) {

                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));

                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);

                                        Uri uri = Uri.parse(news_link);
                                        Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                        goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToApp);
                                        } catch (ActivityNotFoundException anf) {

                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));

                                        }
                                    }
                                });
                            } else {

                                // Same navigation as in the ad listener, run immediately because
                                // no interstitial is ready.
                                Uri uri = Uri.parse(news_link);
                                Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(goToApp);
                                } catch (ActivityNotFoundException anf) {

                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(store_link)));

                                }
                            }
                        }
                    });
                    // Records "Learn Strategies" and opens book_link. Unlike the news and chat
                    // rows, these intents carry no document flags and have no
                    // ActivityNotFoundException fallback.
                    lottoBooks.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent
                                    ("Learn Strategies");
                            GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                            GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                            if(mInterstitial.isLoaded()) {
                                mInterstitial.show();
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();

                                        // Plain VIEW intent for book_link, built the same way on
                                        // the closed, failed and not-loaded paths.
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
                    // Records a "Chat" event and opens chat_link through the same interstitial
                    // gate as the other link rows.
                    lotteryNews.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Chat");
                            GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                            GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                            if(mInterstitial.isLoaded()) {
                                mInterstitial.show();
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();

                                        Uri uri = Uri.parse(chat_link);
                                        Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                        goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToApp);
                                        } catch (ActivityNotFoundException anf) {

                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));

                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);
                                        Uri uri = Uri.parse(chat_link);
                                        Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                        goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToApp);
                                        } catch (ActivityNotFoundException anf) {

                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));

                                        }
                                    }
                                });
                            } else {

                                // On the not-loaded path the catch below opens chat_link again
                                // with a plain VIEW intent. The two ad-listener paths above fall
                                // back to store_link instead.
                                Uri uri = Uri.parse(chat_link);
                                Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(goToApp);
                                } catch (ActivityNotFoundException anf) {

                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(chat_link)));

                                }
                            }

                        }
                    });
                    // Records "Shop" and opens store_link. The fallback is store_link too, so on
                    // failure the same URL is tried again without the extra flags.
                    shopMerchandise.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Shop");
                            GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                            GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                            if(mInterstitial.isLoaded()) {
                                mInterstitial.show();
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();

                                        Uri uri = Uri.parse(store_link);
                                        Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                        goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToApp);
                                        } catch (ActivityNotFoundException anf) {

                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));

                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);

                                        Uri uri = Uri.parse(store_link);
                                        Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                        goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToApp);
                                        } catch (ActivityNotFoundException anf) {

                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));

                                        }
                                    }
                                });
                            } else {

                                Uri uri = Uri.parse(store_link);
                                Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(goToApp);
                                } catch (ActivityNotFoundException anf) {

                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(store_link)));

                                }
                            }

                        }
                    });
                    // Records the same "Learn Strategies" event name as lottoBooks and opens the
                    // same book_link, so the analytics data does not separate taps on the two
                    // rows.
                    shopEbooks.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent
                                    ("Learn Strategies");
                            GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                            GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                            if(mInterstitial.isLoaded()) {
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
                    // Records "Shop Shirts" and opens store_link, with the same flags and the same
                    // store_link fallback as the shop row.
                    shopShirts.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent
                                    ("Shop Shirts");
                            GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                            GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                            if(mInterstitial.isLoaded()) {
                                mInterstitial.show();
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();

                                        Uri uri = Uri.parse(store_link);
                                        Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                        goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToApp);
                                        } catch (ActivityNotFoundException anf) {

                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));

                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);
                                        Uri uri = Uri.parse(store_link);
                                        Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                        goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToApp);
                                        } catch (ActivityNotFoundException anf) {

                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(store_link)));

                                        }
                                    }
                                });
                            } else {

                                Uri uri = Uri.parse(store_link);
                                Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
                                goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(goToApp);
                                } catch (ActivityNotFoundException anf) {

                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(store_link)));

                                }
                            }

                        }
                    });
                    // Records "Favorite Apps", opens favorite_apps_link through openNativeIntent,
                    // then finishes this activity. All three paths (closed, failed, not loaded) do
                    // both steps.
                    favoriteApps.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent
                                    ("Favorite Apps");
                            GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                            GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                            if(mInterstitial.isLoaded()) {
                                mInterstitial.show();
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();

                                        // openNativeIntent handles the flagged launch and its
                                        // plain retry, so this path needs no try/catch of its own.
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
                    // Records "Daily Offers" and opens deals_link through openNativeIntent at
                    // once. This row has no interstitial gate and does not finish the screen.
                    dailyOffers.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent
                                    ("Daily Offers");
                            GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                            GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                            openNativeIntent(deals_link);
                        }
                    });
                }
            }
        });

        // Hides the payout row when the intent carried no payoutImage, because goToUserSelection
        // would forward that null as the url extra.
        if (payoutInformation == null) {
            gamePayoutInfo.setVisibility(View.GONE);
        }

        // Records "Game Payouts". After the interstitial gate, it opens ActivityViewWebFromMain
        // through goToUserSelection, with the payout value as url, and then finishes this screen.
        gamePayoutInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Game Payouts");
                GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                if(mInterstitial.isLoaded()) {
                    mInterstitial.show();
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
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


        // Opens ActivityTicketChecker through goToUserSelection after the interstitial gate, then
        // finishes. Unlike the payout row it records no analytics event.
        searchPastResults.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(mInterstitial.isLoaded()) {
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

        // Opens ActivityUserFavNumbers directly, with the standard game extras plus searchTerm
        // "Even/Odd Breakdown" and from "patterns".
        favorites.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityUserFavNumbers.class);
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

        // Opens ActivityGameInformation with the standard game extras; no ad gate or ball lookup
        // is involved.
        gameInformation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityGameInformation.class);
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


        // Opens the email dialog on demand, whatever the stored flags say. The automatic prompt at
        // the end of onCreate is the one that checks them.
        registerEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                registerUserEmail();

            }
        });

        // Opens the app-suggestion dialog, which saves to the Parse class AppSuggestion when an
        // email is entered.
        appSuggestion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                registerAppSggestion();

            }
        });

        // Opens this app's store page through the market scheme. When no store app handles that,
        // the catch tries the web store address built from the same package name.
        rateApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException anf) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                }
            }
        });

        // Opens ActivitySortRank with the standard extras. lotteryChartRank further down opens the
        // same activity with the same extras.
        lotteryChartHit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivitySortRank.class);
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

        // The info icons all open ActivityBreakdownInformation and differ only in searchTerm. The
        // term is sent character for character, so its spelling decides what the target screen
        // receives.
        evenOddInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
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

        // High/low info icon: same extras as the even/odd icon, with searchTerm "High/Low
        // Breakdown".
        highLowInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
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

        // Combined low/high and even/odd info icon; searchTerm is the only extra that differs from
        // the other info icons.
        combinedEOHLInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                // This term is spelled with the literal characters "&amp;" rather than a bare
                // ampersand. Changing either spelling changes the value the next screen receives.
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

        // Inner/outer info icon with searchTerm "Inner/Outer Breakdown". The extras are put in a
        // different order, which does not change the resulting bundle.
        inOutInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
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

        // Bottom/middle/top info icon with searchTerm "Bottom/Middle/Top Breakdown".
        bmtInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("searchTerm", "Bottom/Middle/Top Breakdown" );
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("from", "patterns");
                intent.putExtra("numberResult", numberResult);

                startActivity(intent);

            }
        });

        // Info icon for the all-breakdowns view, searchTerm "All Breakdowns Combined".
        allBreakdownInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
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

        // Sums info icon, searchTerm "Lottery Sums Pattern Analysis".
        sumsInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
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

        // This term has a bare ampersand, while the combined even/odd term carries the literal
        // text &amp;. Each is sent exactly as written.
        frequencyInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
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

        // Hot/cold info icon, searchTerm "Hot/Cold/Overdue Numbers".
        hotColdInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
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

        // Rank-sorting info icon, searchTerm "Sort Numbers by Rank".
        sortRankInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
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

        // Hit-sorting info icon, searchTerm "Sort Numbers by Hits".
        sortHitInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInformation.class);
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

        // Opens ActivitySortRank with the same extras as lotteryChartHit; nothing in the intent
        // tells the target which of the two rows was tapped.
        lotteryChartRank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivitySortRank.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("from", "patterns");
                intent.putExtra("draws_amount", "15");
                intent.putExtra("numberResult", numberResult);

                startActivity(intent);

            }
        });

        // Opens ActivityDreamNumbers with no extras.
        lotteryDreamNumber.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityDreamNumbers.class);

                startActivity(intent);

            }
        });

        // Opens ActivityChooseAffirmations with the standard extras. dateSum is put twice with the
        // same value, and a bundle keeps one entry per key.
        affirmations.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityChooseAffirmations.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("date", date);
                intent.putExtra("from", "patterns");
                intent.putExtra("dateSum", dateSum);
                intent.putExtra("draws_amount", "15");
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);

                startActivity(intent);

            }
        });

        // First of the query-based rows. A tap looks up the game's ball total, stores it in
        // numberBall, and opens the hot/cold stats screen with it. On a query error or no matching
        // row, MainActivity opens instead. The other pattern and system rows below repeat this
        // shape and change only the target activity and, for systems, the system code.
        hotColdPattern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Matches GameTotalBallNumbers rows whose nameOfGame equals this screen's gameName
                // and whose gameState equals state. Both must match exactly, so a name that
                // differs in case or spacing finds nothing.
                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                // The callback runs after onClick has returned. The intent is therefore built from
                // the field values at the time the lookup completes.
                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            // Only the first matching row is used. With no match, or on a query
                            // error below, the user goes to MainActivity instead of the stats
                            // screen.
                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                // The cast requires totalBallAmount to come back as an Integer;
                                // any other Number subtype makes the cast throw
                                // ClassCastException.
                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                // Opens ActivityLotteryStatsHC and passes the ball total as a
                                // string extra named number; for example 39 is sent as "39".
                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityLotteryStatsHC.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {

                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            // Query errors take the same route as an empty result: a debug log
                            // entry and a jump to MainActivity.
                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Inner/outer row: same lookup, then opens ActivityBreakdownInOut with the ball total as
        // number.
        innerOuterPattern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownInOut.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Bottom/middle/top row: same lookup, then opens ActivityBreakdownBMT.
        bottomMiddleTopPattern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownBMT.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("from", "patterns");

                                intent.putExtra("dateSum", dateSum);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                intent.putExtra("numberResult", numberResult);
                                startActivity(intent);

                            } else {

                                Log.d("choosePattern3", "failed");
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // All-breakdowns row: same lookup, then opens ActivityBreakdownCombined.
        allBreakdownsCombined.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if (scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownCombined.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Pair-analysis row: after the lookup, the destination depends on how many digits the
        // trimmed result has.
        pairAnalysis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                // Three digits open ActivityBreakdownFrontBackThree and four open
                                // ActivityBreakdownFrontBackFour; any other count starts nothing.
                                // The row is visible only for three- and four-digit results,
                                // matching these two branches.
                                if(numberResult.replace("-", "").length() == 3) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownFrontBackThree.class);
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
                                    Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownFrontBackFour.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Double/triple-analysis row: same lookup, then a digit-count branch like the pair row.
        doubTripAnalysis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                // The row is visible only for three-digit results, so a tap
                                // normally reaches this branch and opens
                                // ActivityBreakdownDoubTripThree. A four-digit result would open
                                // ActivityBreakdownFrontBackFour.
                                if(numberResult.replace("-", "").length() == 3) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownDoubTripThree.class);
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
                                    Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownFrontBackFour.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Even/odd row: same lookup, then opens ActivityBreakdownEvenOdd with the ball total.
        evenOddPatterns.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownEvenOdd.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Three-ball system row. Opens ActivityStrategy3Balls with system code "317"; the
        // three-ball rows differ only in this code. numberResult is put three times with the same
        // value, which leaves one entry.
        threeOneSevenPattern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy3Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Three-ball system row with system code "235", same lookup and extras as the 317 row.
        twoThreeFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy3Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Three-ball system row with system code "111".
        oneOneOneMethod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy3Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Four-ball system row. Opens ActivityStrategy4Balls with system code "3170"; the
        // four-ball rows share this shape.
        threeOneSevenZeroPattern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy4Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Four-ball system row for twoThreeFiveZero with code "2350". A second listener for this
        // same view is set further down.
        twoThreeFiveZero.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy4Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Four-ball system row with system code "9672".
        nineSixeSevenTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy4Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Four-ball system row with system code "1234".
        oneTwoThreeFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy4Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // setOnClickListener keeps only the latest listener, so this one, also sending code "2350"
        // to ActivityStrategy4Balls, is the one twoThreeFiveZero runs.
        twoThreeFiveZero.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy4Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Four-ball system row with system code "1111".
        oneOneOneOneMethod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy4Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Three-ball system row with system code "123".
        oneTwoThreePattern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy3Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // High/low row: same lookup, then opens ActivityBreakdownHighLow with the ball total.
        highLowPatterns.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownHighLow.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Combined high/low and even/odd row: same lookup, then opens
        // ActivityBreakdownHLEOCombined.
        combinedEOHLPattern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownHLEOCombined.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Opens ActivityFrequency directly with the game extras. No ball lookup is done, and this
        // screen is not finished.
        frequencyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityFrequency.class);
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
        });

        // Opens ActivityBreakdownSums without a ball lookup. The finish() below closes this screen
        // right after starting it.
        sumsPattern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ActivityChooseSystem.this, ActivityBreakdownSums.class);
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

        // Five-ball system row. Opens ActivityStrategy5Balls with system code "11111"; the
        // five-ball rows share this shape.
        oneOneOneOneOneMethod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy5Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Five-ball system row with system code "23570".
        twoThreeFiveSevenZero.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy5Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Five-ball system row with system code "12345".
        oneTwoThreeFourFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy5Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Five-ball system row with system code "96720".
        nineSixeSevenTwoZero.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy5Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Five-ball system row with system code "31705".
        threeOneSevenZeroFivePattern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final ParseQuery<ParseObject> gameNumberQuery =
                        ParseQuery.getQuery("GameTotalBallNumbers");
                gameNumberQuery.whereEqualTo("nameOfGame", gameName);
                gameNumberQuery.whereEqualTo("gameState", state);

                gameNumberQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            if (scoreList.size() != 0) {

                                Log.d("score", "size: " + scoreList.size() + " scores");
                                String jsonOutput = new Gson().toJson(scoreList);
                                if(scoreList.size() == 0) {
                                    Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(numberBall));

                                String number = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChooseSystem.this, ActivityStrategy5Balls.class);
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
                                Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                                startActivity(intent);

                            }

                        } else {

                            Log.d("choosePattern3", "failed");
                            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Sets up the rating prompt with 7 install days, 3 launches and a 2-day remind interval,
        // plus a later button and debug mode off. monitor() records this launch. The call below
        // shows the dialog only when the library's stored counts meet those settings.
        AppRate.with(this)
                .setInstallDays(7)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        // Logs the index of the rating-dialog button pressed, under
                        // ActivityMoreChoices' class name as the tag.
                        Log.d(ActivityMoreChoices.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);

        // Sends a "Choose Pattern" event with the package name as an attribute. Any exception is
        // caught and printed, so a tracking failure does not stop onCreate from finishing.
        try {

            //region Moengage
            PayloadBuilder payload = new PayloadBuilder();
            payload.putAttrString("package", getPackageName());
            MoEHelper.getInstance(this).trackEvent("Choose Pattern", payload.build());
            //endregion

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the email-prompt flags from the "mail" file, the same file the editor below writes
        // to.
        prefs = getSharedPreferences("mail", MODE_PRIVATE);

        boolean getValue = prefs.getBoolean("email_submit_shown", Boolean.parseBoolean(""));
        boolean getValue2 = prefs.getBoolean("email_submit_given", Boolean.parseBoolean(""));

        // The automatic prompt opens only while both flags are false, meaning the user has neither
        // submitted nor declined. A submit or a decline sets "shown" to true and ends the
        // automatic prompts.
        if(!getValue && !getValue2) {
            registerUserEmail();
        }

        // Created after registerUserEmail() has shown the dialog. The dialog buttons use the
        // editor only when clicked, and by then onCreate has finished and this line has run.
        editor = prefs.edit();

    }

    /**
     * Opens url with ACTION_VIEW in a separate document task without a history entry. If no
     * activity handles the flagged intent, it tries once more with a plain VIEW intent for the
     * same URL. A second ActivityNotFoundException reaches the caller.
     */
    private void openNativeIntent(String url) {

        Uri uri = Uri.parse(url);
        Intent goToApp = new Intent(Intent.ACTION_VIEW, uri);
        goToApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToApp);
        } catch (ActivityNotFoundException anf) {

            // The retry drops the task flags but keeps the same URL, so it only helps when the
            // flags, not the URL, caused the failure.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));

        }


    }

    /**
     * Only the argument's runtime class is used, to address the intent; the passed instance itself
     * is never started. Sends the standard extras plus payoutInformation under url, so both the
     * payout screen and the ticket checker receive it.
     */
    private void goToUserSelection(Activity activity) {
        Intent intent = new Intent(ActivityChooseSystem.this, activity.getClass());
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

    /**
     * Picks the destination from frequency. When it is non-null, the given activity's class is
     * opened with frequency as url and the standard game extras, without numberResult or dateSum.
     */
    private void goToUserFrequency(Activity activity) {

        if(frequency == null) {

            Intent intent = new Intent(ActivityChooseSystem.this, ActivityNoPattern.class);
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
            Intent intent = new Intent(ActivityChooseSystem.this, activity.getClass());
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
     * MoPub banner callbacks are left empty; the fallback banner needs no handling after it is
     * told to load.
     */
    @Override public void onBannerLoaded(MoPubView banner) {

    }

    @Override public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

    }

    @Override public void onBannerClicked(MoPubView banner) {

    }

    @Override public void onBannerExpanded(MoPubView banner) {

    }

    @Override public void onBannerCollapsed(MoPubView banner) {

    }


    /**
     * Dispatches taps on this activity's own icons by view id. Back runs onBackPressed, with its
     * ad and subscription logic; the option icon opens the popup menu.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ivBack:

                onBackPressed();
                break;

            case R.id.ivOptionMenu:

                // Anchors the popup to the option icon and inflates popup_menu into it. Menu taps
                // are matched by item id: menuhome goes home through Utils and menurate starts
                // rating through Utils.
                final PopupMenu popup = new PopupMenu(ActivityChooseSystem.this, mIvOptionMenu);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityChooseSystem.this);
                                break;

                            case R.id.menurate:

                                Utils.appRating(ActivityChooseSystem.this);
                                break;

                        }
                        // Returns true for every item, so the tap counts as handled even for ids
                        // that match no case.
                        return true;
                    }
                });
                // Titles are assigned by position, not by id. The first item gets the rate label,
                // coloured with smartpick and centred, and the second gets the home label.
                // Reordering the menu resource changes which item shows which label.
                MenuItem myMoveGroupItem = popup.getMenu().getItem(0);
                SpannableString s1 = new SpannableString(getResources().getString(R.string.menu_rate_app));
                // Both spans cover the whole string, from 0 to its length, so the colour and
                // centring apply to the full title.
                s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, s1.length(), 0);
                s1.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s1.length(), 0);
                myMoveGroupItem.setTitle(s1);

                MenuItem myMoveGroupItem1 = popup.getMenu().getItem(1);
                SpannableString s2 = new SpannableString(getResources().getString(R.string.menu_home));
                s2.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s2.length(), 0);
                myMoveGroupItem1.setTitle(s2);
                popup.show();

                break;

            default:
                break;
        }
    }

    /**
     * The MoPub interstitial's load, fail, shown and clicked callbacks have empty bodies; back
     * navigation relies only on isReady() and on the dismissed callback.
     */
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
     * Called when the MoPub interstitial shown from onBackPressed is closed. It starts
     * MainActivity as the root of a cleared task and finishes this screen, completing the back
     * action on the MoPub path.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

        Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);


        finish();

    }

    /**
     * Subscribers go straight to MainActivity in a cleared task. Non-subscribers get the AdMob
     * interstitial if it is loaded, otherwise the MoPub one if it is ready, otherwise a direct
     * move to MainActivity. The default back behaviour of the superclass is never invoked.
     */
    @Override
    public void onBackPressed() {

        // Re-reads the status on each press, so a change stored while this screen is open takes
        // effect on the next back press.
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            finish();
        } else {

            if(mInterstitial.isLoaded()) {
                mInterstitial.show();
                // Installed after show(), like the row gates. Closing or failing both clear the
                // task, start MainActivity and finish this screen.
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Intent intent = new Intent(ActivityChooseSystem.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        finish();
                    }
                });

            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                // The MoPub path starts no navigation here. The move home happens only when the ad
                // is dismissed, in onInterstitialDismissed.
                if (mMopubInterstitial.isReady()) {
                    // Show the MoPubInterstitial.
                    mMopubInterstitial.show();
                } else {
                    // Otherwise, proceed with your normal application flow.
                    Intent startHomescreen = new Intent(ActivityChooseSystem.this, MainActivity.class);
                    // Keeps the intent's existing flags and adds NO_HISTORY, so this MainActivity
                    // is not kept once the user leaves it. Unlike the other back paths, it does
                    // not clear the task.
                    startHomescreen.setFlags(startHomescreen.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(startHomescreen);
                    finish();
                }
            }


        }
    }

    /**
     * Shows the email/phone registration dialog and stores its outcome in the prompt flags through
     * editor. A blank submission leads to a new dialog with freshly inflated, empty fields.
     */
    private void registerUserEmail() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.register_user_email, null);
        alert.setCancelable(true);
        alert.setView(mView);

        final EditText email = (EditText) mView.findViewById(R.id.usersEmail);
        final EditText phone = (EditText) mView.findViewById(R.id.phoneNumber);

        // The later setCancelable(false) overrides the earlier true. The back key and outside taps
        // do not dismiss this dialog; only its two buttons close it.
        alert.setCancelable(false);
        alert.setTitle("Email Registration");
        alert.setMessage("Submit your email or phone number to make sure you get the most important updates & giveaways!");
        // Accepts the submission if either field has text. For example, a phone number with an
        // empty email still counts as a submission.
        alert.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                String emailId = email.getText().toString();

                // A blank email with a blank phone number rejects the submission. The shown flag
                // is stored as false and the dialog reopens, so it keeps returning until the user
                // submits or declines.
                if(emailId.compareTo("") == 0 && phone.getText().toString().compareTo("") == 0) {

                    Toast.makeText(ActivityChooseSystem.this, "Email Address Cannot Be Blank!", Toast.LENGTH_LONG).show();

                    // prefs is pointed at the default preferences here, but the flag below is
                    // written through editor, which belongs to the "mail" file.
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                    editor.putBoolean("email_submit_shown", false);
                    editor.apply();
                    registerUserEmail();
                } else {


                    // Saves a SubmittedInfo object with main_info and phone_info in the
                    // background. The flags below are written without waiting for the save, so
                    // they end up set even if the save fails.
                    ParseObject userInfo = new ParseObject("SubmittedInfo");
                    userInfo.put("main_info", emailId);
                    userInfo.put("phone_info", phone.getText().toString());

                    userInfo.saveInBackground();

                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                    // With both flags true, the automatic prompt in onCreate stays closed on later
                    // visits.
                    editor.putBoolean("email_submit_shown", true);
                    editor.putBoolean("email_submit_given", true);
                    editor.apply();

                    Toast.makeText(getApplicationContext(), "You will now get important lottery information!", Toast.LENGTH_LONG).show();

                }
            }
        });
        // Declining stores shown true and given false. Since onCreate prompts only when both flags
        // are false, this also stops the automatic prompt.
        alert.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                // Reads the email text on decline; the value is kept in a local and not written
                // anywhere.
                String facName = email.getText().toString();

                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                editor.putBoolean("email_submit_shown", true);
                editor.putBoolean("email_submit_given", false);
                editor.apply();

                dialog.cancel();
            }

        });
        alert.show();
    }

    /**
     * Shows the suggestion dialog, which cannot be dismissed by back or outside taps for the same
     * reason as the email dialog.
     */
    private void registerAppSggestion() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.register_user_app_suggestion, null);
        alert.setCancelable(true);
        alert.setView(mView);

        final EditText email = (EditText) mView.findViewById(R.id.usersEmail);
        final EditText suggestion = (EditText) mView.findViewById(R.id.userSuggestion);

        alert.setCancelable(false);
        alert.setTitle("App Suggestion");
        alert.setMessage("Submit your app suggestions below");
        alert.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                String emailId = email.getText().toString();

                // An empty email opens a new dialog without a message. Its view is inflated
                // afresh, so any suggestion text already typed is lost.
                if(emailId.compareTo("") == 0) {

                    registerAppSggestion();
                } else {
                    // Saves an AppSuggestion object with main_info and app_info in the background
                    // and confirms with a toast without waiting for the result.
                    ParseObject userInfo = new ParseObject("AppSuggestion");
                    userInfo.put("main_info", emailId);
                    userInfo.put("app_info", suggestion.getText().toString());

                    userInfo.saveInBackground();

                    Toast.makeText(getApplicationContext(), "Your Suggestion Has Been Submitted!", Toast.LENGTH_LONG).show();
                }
            }
        });
        alert.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.cancel();
            }

        });
        alert.show();
    }

    /**
     * Finishes this activity whenever it pauses, so opening any other screen or app from here ends
     * it. Returning means a caller has to launch it again with fresh extras.
     */
    @Override
    protected void onPause() {
        super.onPause();

        finish();
    }

    /**
     * Also finishes on stop. After onPause has already called finish(), this repeats the same
     * request.
     */
    @Override
    protected void onStop() {
        super.onStop();

        finish();
    }

    /**
     * Releases the native ad if one is held, then calls finish() once more.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        finish();
    }

    /**
     * WebViewClient that loads each requested URL into the same WebView and returns true, so links
     * stay inside that view instead of opening another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
