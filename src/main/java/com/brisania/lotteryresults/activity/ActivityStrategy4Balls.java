/*
 * Shows a four-ball lottery "system" screen: the system's digits and the draw's digits each appear
 * as a row of grey balls, and ten rows of picks are built below them. Each pick row adds the
 * system digit to the previous row's digit at every position and keeps the last digit. onCreate
 * reads the intent extras and computes three reference values from the date and the draw digits,
 * then calls rundownStrategy; that method builds the first row and chains nine rundownStrategy2
 * calls, and the globalOne to globalFour fields carry each row's digits into the next call. Every
 * ball is colored by whether its digit matches one of the reference values, and every row has a
 * save button that writes its digits to a Parse SaveForLater record, with a count limit for
 * non-subscribers. Back presses and the dashboard icon try an interstitial ad first and navigate
 * once it closes, or at once when none is ready.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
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
import com.parse.SaveCallback;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity also acts as its own MoPub banner and interstitial listener. Of those callbacks
 * only onInterstitialDismissed acts: it navigates away after the MoPub interstitial shown from
 * onBackPressed closes.
 */
public class ActivityStrategy4Balls extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    /**
     * onCreate resets low and high to zero and parses ballNumber from the "number" extra.
     */
    int low, high, odd, even, fullNumber, other, HLL, HLH, LHL, LHH, HHL, HHH, LLH, LLL, ballNumber;
    ImageView ivBack;
    TextView tvTitle, lottoGameName;
    LinearLayout strategyBallName, strategyBallName1;
    LinearLayout mLlAdView, llSmartPicksList;
    private AdView adView;
    private ArrayList<String> arrLotteryNumber;
    /**
     * numberResult is the draw's digits; onCreate strips its dashes before any digit is parsed.
     * convertDateSum is the total of the dateSum parts with its leading character dropped, and a
     * ball whose digit equals it is shown orange.
     */
    private String dateSum, gameName, state, convertDateSum, numberResult, rootSumTotal;
    /**
     * strategy holds the system's digit string from the "system" extra and is added position by
     * position to every row. baseSumTotal is the draw's digit total with its leading character
     * dropped and marks a ball green. comingFrom decides where back navigation goes.
     */
    public String isPremiumUser, comingFrom, baseSumTotal, drawsAmount, strategy;
    ProgressDialog dialog;
    private ArrayList<PastLotteryResultsPojo> arrPastResult;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    static final String FOR_KEY_DRAW = "draw";
    static final String FOR_KEY_DRAWS = "draws";
    static final String DATE_FOR_KEY = "draw_date";
    static final String RESULT_FOR_KEY = "drawing_results";
    private MoPubInterstitial mMopubInterstitial;
    private InterstitialAd mInterstitial;
    private int numberBall;
    private MoPubView moPubView;
    /**
     * globalThree and globalFour, together with globalOne and globalTwo below, carry the four
     * digits of the most recently built row from one row builder to the next. globalOneglobal
     * keeps the first position's sum before it is reduced to one digit, so it ranges from 0 to 18.
     */
    public int globalThree, globalFour, globalOneglobal, globalTwoglobal, globalThreeglobal;
    private char[] rootAdd, doubleDigitRootSum;
    /**
     * sumTotal, rootSum and dateSumTotal are built by += loops in onCreate and rely on starting at
     * the int default of zero; nothing here resets them. rootSum is the value that marks a ball
     * purple.
     */
    public int sumTotal, rootSum,rootSumTwoDigits,dateSumTotal;
    /**
     * Stays empty unless the intent carries a "game_id" extra; it is written into saved records
     * and passed on by back navigation.
     */
    private String strGameId = "";
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    private ServiceConnection mServiceConn;
    public static PinpointManager pinpointManager;
    ImageView dashboardIcon;
    TabLayout tabLayout;
    public int globalOne, globalTwo;



    /**
     * Builds the whole screen in one pass: the system and draw rows, the three reference values
     * the balls are colored against, the ten pick rows, then ads, analytics and the "number"
     * check. Order matters here: the reference values must exist before rundownStrategy runs.
     * gameName and state are set only afterwards, which works because they are read only when a
     * save button is tapped or on back navigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_strategy_three_one_seven);

        // Lifts every StrictMode check on the main thread, so blocking disk or network work done
        // there is neither logged nor penalized.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        lottoGameName = findViewById(R.id.lottoGame);
        ivBack = findViewById(R.id.ivBack);
        dashboardIcon = findViewById(R.id.dashboardIcon);
        tvTitle = findViewById(R.id.tvTitle);
        strategyBallName = findViewById(R.id.strategyBallName);
        strategyBallName1 = findViewById(R.id.strategyBallName1);
        mLlAdView = findViewById(R.id.adView);
        llSmartPicksList = findViewById(R.id.llSmartPicksList);


        // All extras in this block are read only when "game_id" is present. Without it,
        // numberResult and strategy stay null and the first use of either below throws
        // NullPointerException.
        if (getIntent().hasExtra("game_id")) {

            numberResult = getIntent().getStringExtra("numberResult");
            strGameId = getIntent().getStringExtra("game_id");
            drawsAmount = getIntent().getStringExtra("draws_amount");
            comingFrom = getIntent().getStringExtra("from");
            dateSum = getIntent().getStringExtra("dateSum");
            strategy = getIntent().getStringExtra("system");
            numberResult = getIntent().getStringExtra("numberResult");

        }

        Log.d("hellostrategy",strategy);

        LayoutInflater ixflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView = getLayoutInflater().inflate(R.layout.row_strategy_picks, null);
        FlexboxLayout linearLayout = addView.findViewById(R.id.roundBallLayout);

        // Adds one grey ball per character of strategy, so a system "2468" shows balls 2, 4, 6 and
        // 8. The balls are added to a row_strategy_picks container, which is then placed in
        // strategyBallName.
        for (int length = 0; length < strategy.length(); length++) {

            final View roundTextView = ixflater.inflate(R.layout.row_single_number_grey, null);

            TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);

            textRoundTextView.setText(String.valueOf(strategy.charAt(length)));



            linearLayout.addView(roundTextView);
        }

        strategyBallName.addView(addView);

        // Dashes are removed before anything parses digits: "1-2-3-4" becomes "1234". This lets
        // charAt(0) through charAt(3) and the digit-sum loop see only digits, and the cleaned
        // value is also what back navigation passes on.
        numberResult = numberResult.replace("-", "");

        LayoutInflater ixflater1 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView1 = getLayoutInflater().inflate(R.layout.row_strategy_picks, null);
        FlexboxLayout linearLayout1 = addView1.findViewById(R.id.roundBallLayout);

        // The second row shows each character of the cleaned draw as one grey ball.
        for (int length = 0; length < numberResult.length(); length++) {

            final View roundTextView = ixflater1.inflate(R.layout.row_single_number_grey, null);

            TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);

            textRoundTextView.setText(String.valueOf(numberResult.charAt(length)));


            linearLayout1.addView(roundTextView);
        }

        strategyBallName1.addView(addView1);


        // Fetches remote config in the background. Only on success does this code give the
        // dashboard icon a click listener; after a failed fetch it sets none.
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {

                    // strategy_sums_link is the URL the dashboard icon opens with an ACTION_VIEW
                    // intent.
                    final String store_link = config.getString("strategy_sums_link");

                    dashboardIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // mInterstitial is assigned later in onCreate, but a tap can only be
                            // handled after onCreate returns, so it is set by then. With a loaded
                            // ad the link opens only after the ad closes or fails; without one it
                            // opens at once.
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();

                                // setAdListener replaces any earlier listener, so whichever of
                                // this handler and onBackPressed set it last decides what happens
                                // when the ad closes.
                                mInterstitial.setAdListener(new AdListener() {

                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(store_link));
                                        startActivity(intent);
                                        // finish() takes this screen off the back stack once the
                                        // link has been handed to the viewer.
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        super.onAdFailedToLoad(i);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(store_link));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(store_link));
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }

            }
        });




        // Parses the first four characters of the cleaned draw as single digits. A draw shorter
        // than four characters throws StringIndexOutOfBoundsException, and a non-digit throws
        // NumberFormatException. For "1234" the fields become 1, 2, 3 and 4.
        globalOne = Integer.parseInt(String.valueOf(numberResult.charAt(0)));
        globalTwo = Integer.parseInt(String.valueOf(numberResult.charAt(1)));
        globalThree = Integer.parseInt(String.valueOf(numberResult.charAt(2)));
        globalFour = Integer.parseInt(String.valueOf(numberResult.charAt(3)));

        // Adds up the parts of dateSum split on "/"; for "3/9/5" the total is 3 + 9 + 5 = 17.
        // Every part must parse as an int or NumberFormatException is thrown.
        for (String megaNum : dateSum.split("/")) {
            dateSumTotal = dateSumTotal + Integer.parseInt(megaNum);
        }
        convertDateSum = String.valueOf(dateSumTotal);

        Log.e("convertDateSum", convertDateSum);

        // Drops the leading character, so "17" becomes "7", while a one-digit total such as "6" is
        // kept as is. Only a total below 100 leaves a single character that a one-digit ball can
        // equal.
        if (convertDateSum.length() > 1) {
            convertDateSum = convertDateSum.substring(1);
        }

        // Sums the digits of the result, which has no dashes. For example, "1234" sums to 10.
        for (String megaNum : numberResult.split("")) {
            sumTotal = sumTotal + Integer.parseInt(megaNum);
        }

        // With "1234" the digit sum is 10, so baseSumTotal becomes "0"; a one-digit sum such as 5
        // for "1013" is kept as "5". Four digits sum to at most 36, so a single character always
        // remains for a four-digit draw.
        baseSumTotal = String.valueOf(sumTotal);

        if (baseSumTotal.length() > 1) {
            baseSumTotal = baseSumTotal.substring(1);
        }

        // The characters of sumTotal, e.g. ['1', '0'] for 10, feed the root-sum loop below.
        rootAdd = String.valueOf(sumTotal).toCharArray();

        Log.e("ResponceKK", Arrays.toString(rootAdd));

        // rootSum adds the digits of sumTotal: 10 gives 1 + 0 = 1, and 26 gives 2 + 6 = 8.
        for (char a : rootAdd) {
            rootSum = rootSum + Integer.parseInt(String.valueOf(a));
        }

        // A second pass is needed when the first digit sum still has two digits: a sumTotal of 29
        // gives 11, which reduces to 1 + 1 = 2. For a four-digit draw one reduction always
        // suffices, since sumTotal is at most 36 and its digit sum at most 11.
        if (String.valueOf(rootSum).length() > 1) {

            Log.e("ResponceRootSum", String.valueOf(rootSum));

            // Reduce the two-digit root sum to the sum of its digits
            String rootSumDigits = String.valueOf(rootSum);

            // The field is cleared before re-adding, because the loop below accumulates into it;
            // the digits were copied into rootSumDigits first.
            rootSum = 0;

            Log.e("ResponceRootSum1", String.valueOf(rootSum));

            for (char bbc : rootSumDigits.toCharArray()) {
                rootSum = rootSum + Integer.parseInt(String.valueOf(bbc));
            }

            Log.e("ResponceRootSum2", String.valueOf(rootSum));

        }

        // Rebuilds the first four draw digits as a string, e.g. "1234", which rundownStrategy
        // reads position by position.
        String globalString = String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour);

        Log.d("helloglobal",globalString);

        // Must run after the three reference values above are set, because every ball's color
        // comes from comparing against convertDateSum, baseSumTotal and rootSum. This call renders
        // all ten pick rows.
        rundownStrategy(globalString);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The "links" preferences hold SUBSCRIPTION_STATUS. The save buttons read it through
        // prefsLinks when tapped, which is always after this assignment.
        prefsLinks = getSharedPreferences("links", 0);
        editorLinks = prefsLinks.edit();

        // The MoPub interstitial is the second choice in onBackPressed. Dismissing it triggers
        // onInterstitialDismissed, which performs the navigation.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        // When it has loaded, the AdMob interstitial is shown first by both the dashboard icon and
        // onBackPressed.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        // The MoPub banner is configured here but loaded only from the AdMob banner's failure
        // callback, so for subscribers, who get no AdMob banner, this code never loads it.
        moPubView = findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // Anyone whose stored status is not exactly "Subscriber", including the default "Unknown",
        // gets an AdMob smart banner in the adView container.
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            adView = new AdView(this.getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
            // Of these AdMob banner callbacks only the failure one acts.
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // Falls back to the MoPub banner when the AdMob banner fails.
                    moPubView.loadAd();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }
            });
            mLlAdView.addView(adView);
        }



        arrLotteryNumber = new ArrayList<>();

        // For the system "2468" the title reads "2468 System".
        tvTitle.setText(strategy + " System");

        Log.d("highlow",String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree));


        prefsLinks = getSharedPreferences("links", 0);


        // Records a "Lottery System" event on the shared Pinpoint client from GlobalActivity and
        // submits the queued events right away.
        AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Lottery System");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);

        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        PayloadBuilder payload = new PayloadBuilder();
        payload.putAttrString("Location", getPackageName());

        // Also reports a "Past Results" event to MoEngage, with the package name as its Location
        // attribute.
        MoEHelper.getInstance(this).trackEvent("Past Results", payload.build());

        //Creating PREF variable
        sharedPref = PreferenceManager.getDefaultSharedPreferences(ActivityStrategy4Balls.this);
        editor = sharedPref.edit();
        // state is read after the rows are built; the save handlers and back navigation read it
        // only later, when tapped.
        state = getIntent().getStringExtra("state");


        low = 0;
        high = 0;
        arrPastResult = new ArrayList<>();
        Log.d("pastresultsGame", numberResult);
        // A "number" extra of "0", "NA" or empty means no data. An alert then offers OK, which
        // opens MainActivity and finishes this screen. An absent extra makes getStringExtra return
        // null, and the first equals call throws NullPointerException.
        if (getIntent().getStringExtra("number").equals("0") || getIntent().getStringExtra("number").equals("NA") || getIntent().getStringExtra("number").isEmpty()) {
            AlertDialog alertDialog = new AlertDialog.Builder(ActivityStrategy4Balls.this).create();
            alertDialog.setTitle("Data Not Available");
            alertDialog.setMessage("This data pattern is currently not available, please check again at a later time.  Thank you");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(ActivityStrategy4Balls.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            alertDialog.show();
        } else {
            // Otherwise the extra must parse as an int, or NumberFormatException is thrown.
            ballNumber = Integer.parseInt(getIntent().getStringExtra("number"));
        }
        lottoGameName.setText(getIntent().getStringExtra("nameOfGame"));
        // gameName is set last; the save handlers put it into records only when tapped, after this
        // line has run.
        gameName = getIntent().getStringExtra("nameOfGame");

    }

    /**
     * Builds the first pick row from the draw digits in globalString, then chains nine
     * rundownStrategy2 calls, giving ten rows in llSmartPicksList. At each position the new digit
     * is the draw digit plus the system digit with any tens digit dropped, which for two single
     * digits is their sum modulo 10. The row's results are written back to globalOne through
     * globalFour so the next row starts from them.
     */
    private void rundownStrategy(String globalString) {

        Log.d("helloStrategyy",String.valueOf(globalString));


        LayoutInflater ixflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each pick row is its own inflated row_winning_picks view with a ball container and a
        // save button, and the button's handler captures this row's container.
        final View addView = getLayoutInflater().inflate(R.layout.row_winning_picks, null);
        FlexboxLayout linearLayout = addView.findViewById(R.id.roundBallLayout);
        TextView saveForLater = addView.findViewById(R.id.saveForLater);

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat eee_dd_mm = new SimpleDateFormat("EEE. M/d", Locale.getDefault());


        final String date_str = eee_dd_mm.format(new Date());

        // Tapping save logs a "Saved Numbers" event and then saves this row. Subscribers save
        // without a check; everyone else first counts their existing SaveForLater records.
        saveForLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Saved Numbers");
                GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);

                GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                // Status is read at tap time, so a change stored in the "links" preferences takes
                // effect without rebuilding the rows.
                if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    Date currentTime = new Date();
                    String time_stamp = sdf.format(currentTime);

                    Log.d("savedTime", time_stamp);

                    SimpleDateFormat eee_dd_mm = new SimpleDateFormat("EEE. M/d", Locale.getDefault());


                    // dateSaved uses the device locale's short weekday name, a dot, then month/day
                    // without zero padding.
                    final String date_str = eee_dd_mm.format(new Date());
                    // The saved record stores the digits of the row whose button was tapped.
                    // "where" is set to "systems".
                    final ParseObject parseObject = new ParseObject("SaveForLater");
                    parseObject.put("user_name", Constant.Username);
                    parseObject.put("game_id", strGameId);
                    parseObject.put("game", gameName);
                    parseObject.put("where", "systems");
                    parseObject.put("state", state);
                    parseObject.put("dateSaved", date_str);
                    // rowNumber runs at tap time, after the loop below has filled the row, so it
                    // captures all four balls, e.g. "3-6-9-2".
                    parseObject.put("number", rowNumber(linearLayout));

                    // The save runs in the background. On error only a failure snackbar appears;
                    // on success a snackbar offers GO TO SAVED, which opens ActivitySavedNumbers.
                    parseObject.saveInBackground(new SaveCallback() {

                        public void done(ParseException e) {

                            if (e != null) {
                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
                                return;
                            }
                            Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                    .setAction("GO TO SAVED", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ActivityStrategy4Balls.this, ActivitySavedNumbers.class);
                                            startActivity(intent);
                                        }
                                    }).show();

                        }
                    });
                } else {
                    // Fetches this user's saved records oldest first; only the size of the
                    // returned list is used, as the count checked against the limit.
                    final ParseQuery<ParseObject> query = ParseQuery.getQuery("SaveForLater");
                    query.whereEqualTo("user_name", Constant.Username);
                    query.addAscendingOrder("createdAt");
                    query.findInBackground(new FindCallback<ParseObject>() {
                        public void done(List<ParseObject> scoreList, ParseException e) {
                            if (e == null) {

                                Log.d("messageMessage", String.valueOf(scoreList.size()));

                                // Constant.savedNumbers is parsed as the limit on every tap. With
                                // a limit of 5 and 5 records found, the user gets the max dialog
                                // instead of a save; UPGRADE opens ActivityUpgrade and CANCEL just
                                // closes the dialog.
                                if (scoreList.size() >= Integer.parseInt(Constant.savedNumbers)) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityStrategy4Balls.this)
                                            .setTitle("You've Hit Your Max")
                                            .setMessage("You've currently hit your max on saved numbers, please delete numbers from your 'saved' list or upgrade to continue to save unlimited numbers.")
                                            .setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(ActivityStrategy4Balls.this, ActivityUpgrade.class);
                                                    startActivity(intent);
                                                }
                                            })
                                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                    dialog.show();
                                } else {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                    Date currentTime = new Date();
                                    String time_stamp = sdf.format(currentTime);

                                    Log.d("savedTime", time_stamp);

                                    SimpleDateFormat eee_dd_mm = new SimpleDateFormat("EEE. M/d", Locale.getDefault());


                                    final String date_str = eee_dd_mm.format(new Date());
                                    // Below the limit, the record is built and saved the same way
                                    // as in the subscriber path.
                                    final ParseObject parseObject = new ParseObject("SaveForLater");
                                    parseObject.put("user_name", Constant.Username);
                                    parseObject.put("game_id", strGameId);
                                    parseObject.put("game", gameName);
                                    parseObject.put("state", state);
                                    parseObject.put("where", "systems");
                                    parseObject.put("dateSaved", date_str);
                                    parseObject.put("number", rowNumber(linearLayout));

                                    parseObject.saveInBackground(new SaveCallback() {

                                        public void done(ParseException e) {
                                            if (e != null) {
                                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
                                                return;
                                            }

                                            Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                                    .setAction("GO TO SAVED", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(ActivityStrategy4Balls.this, ActivitySavedNumbers.class);
                                                            startActivity(intent);
                                                        }
                                                    }).show();

                                        }
                                    });

                                }
                            } else {
                                // If the count query fails, nothing is saved; the error is logged
                                // and a message is shown.
                                Log.d("score", "Error: " + e.getMessage());
                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });
        
        // Iterates over the cleaned draw's length, but only positions 0 to 3 have a branch, so at
        // most four balls are added to this row.
        for (int length = 0; length < this.numberResult.length(); length++) {

            if (length==0) {

                // Position 0: with draw "1234" and system "2468" this gives 1 + 2 = 3. The system
                // character must be a digit or Integer.parseInt throws.
                int sumtotalOne = Integer.parseInt(String.valueOf(globalString.charAt(0)));

                Log.d("helloStrategyy00",String.valueOf(sumtotalOne));
                String globalOne = String.valueOf(sumtotalOne + Integer.parseInt(String.valueOf(strategy.charAt(length))));
                // The sum before reduction, 0 to 18 for two single digits, is logged but not used
                // for coloring.
                globalOneglobal = Integer.parseInt(globalOne);
                Log.d("helloStrategyy00a",String.valueOf(globalOneglobal));
                // Dropping the first character of a two-character sum keeps its last digit: 4 + 8
                // = 12 gives "2", which is the sum modulo 10.
                if (globalOne.length() > 1) {
                    globalOne = globalOne.substring(1);
                }

                Log.d("helloStrategyy0",String.valueOf(globalOne));
                Log.d("helloStrategyy1",String.valueOf(sumtotalOne));
                Log.d("helloStrategyy",String.valueOf(strategy.charAt(length)));
                // The local String globalOne shadows the field, so this.globalOne is needed to
                // hand the new digit to the next row.
                this.globalOne = Integer.parseInt(globalOne);
                Log.d("helloStrategyy2",String.valueOf(this.globalOne));
                Log.e("convertDateSum2", globalOne);
                // The color checks run in a fixed order: orange for the date value, then green for
                // the digit-sum value, then purple for the root sum, otherwise grey. A digit that
                // matches more than one gets the first color. With dateSum "3/9/5" (value 7) and
                // draw "1234" (values 0 and 1), a row 7418 shows 7 orange, 1 purple and the rest
                // grey.
                if (convertDateSum.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_orange, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (baseSumTotal.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_green, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (String.valueOf(rootSum).equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_purple, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else {
                    Log.e("Responce1bsum", "false");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_grey, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);
                }

            }

            
            // Position 1 adds the second draw and system digits, 2 + 4 = 6 in the running example,
            // and stores the result in the field globalTwo for the next row.
            if (length==1){
                int sumtotalOne = 0;
                sumtotalOne = sumtotalOne + Integer.parseInt(String.valueOf(globalString.charAt(length)));
                String globalOne = String.valueOf(sumtotalOne + Integer.parseInt(String.valueOf(strategy.charAt(length))));

                if (globalOne.length() > 1) {
                    globalOne = globalOne.substring(1);
                }

                globalTwo = Integer.parseInt(globalOne);

                Log.e("Responce1bsum1sum", convertDateSum + "and" + globalOne);

                if (convertDateSum.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_orange, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (baseSumTotal.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_green, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (String.valueOf(rootSum).equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_purple, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else {
                    Log.e("Responce1bsum", "false");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_grey, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);
                }

            }

            // Position 2: 3 + 6 = 9, stored in globalThree.
            if (length==2){
                int sumtotalOne = 0;
                sumtotalOne = sumtotalOne + Integer.parseInt(String.valueOf(globalString.charAt(length)));
                String globalOne = String.valueOf(sumtotalOne + Integer.parseInt(String.valueOf(strategy.charAt(length))));

                if (globalOne.length() > 1) {
                    globalOne = globalOne.substring(1);
                }

                globalThree = Integer.parseInt(globalOne);

                Log.e("Responce1bsum1sum", convertDateSum + "and" + globalOne);

                if (convertDateSum.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_orange, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (baseSumTotal.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_green, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (String.valueOf(rootSum).equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_purple, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else {
                    Log.e("Responce1bsum", "false");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_grey, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);
                }

            }

            // Position 3: 4 + 8 = 12, reduced to 2 and stored in globalFour, so the first row is
            // 3692.
            if (length ==3) {

                int sumtotalOne = 0;
                sumtotalOne = sumtotalOne + Integer.parseInt(String.valueOf(globalString.charAt(length)));
                String globalOne = String.valueOf(sumtotalOne + Integer.parseInt(String.valueOf(strategy.charAt(length))));

                if (globalOne.length() > 1) {
                    globalOne = globalOne.substring(1);
                }

                globalFour = Integer.parseInt(globalOne);
                Log.e("Responce1bsum1sum", convertDateSum + "and" + globalOne);

                if (convertDateSum.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_orange, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (baseSumTotal.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_green, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (String.valueOf(rootSum).equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_purple, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else {
                    Log.e("Responce1bsum", "false");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_grey, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);
                }

            }


        }




        // The finished first row goes into llSmartPicksList before the chained rows, so rows
        // appear in the order they are derived.
        llSmartPicksList.addView(addView);
        
        numberResult = numberResult.replace("-", "");

        // Nine identical calls, each reading the fields the previous call overwrote, so every row
        // steps each position by the system digit again. The argument is built just before each
        // call, so each call sees the latest fields. Continuing the example from 3692, the rows
        // are 5050, then 7418, then 9876.
        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour));

        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour));

        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour));

        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour));

        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour));

        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour));

        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour));

        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour));

        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour));

    }
    /**
     * Builds one pick row from the previous row's digits in globalString, using the same
     * per-position sum, reduction and coloring as rundownStrategy. It adds the row to
     * llSmartPicksList and leaves the new digits in globalOne through globalFour. It relies on
     * onCreate having already set strategy, convertDateSum, baseSumTotal and rootSum.
     */
    private void rundownStrategy2(String globalString) {

        LayoutInflater ixflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView = getLayoutInflater().inflate(R.layout.row_winning_picks, null);
        FlexboxLayout linearLayout = addView.findViewById(R.id.roundBallLayout);
        Log.d("helloStrategy1111111",globalString);
        TextView saveForLater = addView.findViewById(R.id.saveForLater);

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat eee_dd_mm = new SimpleDateFormat("EEE. M/d", Locale.getDefault());


        final String date_str = eee_dd_mm.format(new Date());

        // Same save flow as in rundownStrategy. Each row's button saves that row's digits.
        saveForLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Saved Numbers");
                GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);

                GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

                // Subscribers skip the count query and save straight away.
                if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    Date currentTime = new Date();
                    String time_stamp = sdf.format(currentTime);

                    Log.d("savedTime", time_stamp);

                    SimpleDateFormat eee_dd_mm = new SimpleDateFormat("EEE. M/d", Locale.getDefault());


                    final String date_str = eee_dd_mm.format(new Date());
                    final ParseObject parseObject = new ParseObject("SaveForLater");
                    parseObject.put("user_name", Constant.Username);
                    parseObject.put("game_id", strGameId);
                    parseObject.put("game", gameName);
                    parseObject.put("where", "systems");
                    parseObject.put("state", state);
                    parseObject.put("dateSaved", date_str);
                    // For the second row of the running example the saved number is "5-0-5-0".
                    parseObject.put("number", rowNumber(linearLayout));

                    parseObject.saveInBackground(new SaveCallback() {

                        public void done(ParseException e) {

                            if (e != null) {
                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
                                return;
                            }
                            Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                    .setAction("GO TO SAVED", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ActivityStrategy4Balls.this, ActivitySavedNumbers.class);
                                            startActivity(intent);
                                        }
                                    }).show();

                        }
                    });
                } else {
                    final ParseQuery<ParseObject> query = ParseQuery.getQuery("SaveForLater");
                    query.whereEqualTo("user_name", Constant.Username);
                    query.addAscendingOrder("createdAt");
                    query.findInBackground(new FindCallback<ParseObject>() {
                        public void done(List<ParseObject> scoreList, ParseException e) {
                            if (e == null) {

                                Log.d("messageMessage", String.valueOf(scoreList.size()));

                                // The same per-user limit as in rundownStrategy: at or above
                                // Constant.savedNumbers records, the max dialog replaces the save.
                                if (scoreList.size() >= Integer.parseInt(Constant.savedNumbers)) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityStrategy4Balls.this)
                                            .setTitle("You've Hit Your Max")
                                            .setMessage("You've currently hit your max on saved numbers, please delete numbers from your 'saved' list or upgrade to continue to save unlimited numbers.")
                                            .setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(ActivityStrategy4Balls.this, ActivityUpgrade.class);
                                                    startActivity(intent);
                                                }
                                            })
                                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                    dialog.show();
                                } else {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                    Date currentTime = new Date();
                                    String time_stamp = sdf.format(currentTime);

                                    Log.d("savedTime", time_stamp);

                                    SimpleDateFormat eee_dd_mm = new SimpleDateFormat("EEE. M/d", Locale.getDefault());


                                    final String date_str = eee_dd_mm.format(new Date());
                                    final ParseObject parseObject = new ParseObject("SaveForLater");
                                    parseObject.put("user_name", Constant.Username);
                                    parseObject.put("game_id", strGameId);
                                    parseObject.put("game", gameName);
                                    parseObject.put("where", "systems");
                                    parseObject.put("state", state);
                                    parseObject.put("dateSaved", date_str);
                                    parseObject.put("number", rowNumber(linearLayout));

                                    parseObject.saveInBackground(new SaveCallback() {

                                        public void done(ParseException e) {
                                            if (e != null) {
                                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
                                                return;
                                            }

                                            Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                                    .setAction("GO TO SAVED", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(ActivityStrategy4Balls.this, ActivitySavedNumbers.class);
                                                            startActivity(intent);
                                                        }
                                                    }).show();

                                        }
                                    });

                                }
                            } else {
                                Log.d("score", "Error: " + e.getMessage());
                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });


        // globalString is four single digits joined together, so the loop runs exactly four times,
        // once per position branch.
        for (int length = 0; length < globalString.length(); length++) {


            if (length == 0) {
                // Position 0 of the previous row plus the first system digit: from row 3692 with
                // system "2468", 3 + 2 = 5.
                int sumtotalOne = Integer.parseInt(String.valueOf(globalString.charAt(length )));

                String globalOne = String.valueOf(sumtotalOne + Integer.parseInt(String.valueOf(strategy.charAt(length))));
                if (globalOne.length() > 1) {
                    globalOne = globalOne.substring(1);
                }
                // Writing the field, not the shadowing local, is what makes the next chained call
                // start from this row.
                this.globalOne = Integer.parseInt(globalOne);
                Log.e("convertDateSum2", globalOne);
                // Same color order as the first row: date value, then digit-sum value, then root
                // sum, otherwise grey.
                if (convertDateSum.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_orange, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (baseSumTotal.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_green, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (String.valueOf(rootSum).equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_purple, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else {
                    Log.e("Responce1bsum", "false");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_grey, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);
                }

            }


            // Position 1: 6 + 4 = 10, reduced to "0". With draw "1234" that matches baseSumTotal
            // "0", so the ball is shown green.
            if (length == 1) {
                int sumtotalOne = 0;
                sumtotalOne = sumtotalOne + Integer.parseInt(String.valueOf(globalString.charAt(length)));
                String globalOne = String.valueOf(sumtotalOne + Integer.parseInt(String.valueOf(strategy.charAt(length))));


                if (globalOne.length() > 1) {
                    globalOne = globalOne.substring(1);
                }

                globalTwo = Integer.parseInt(globalOne);
                Log.e("Responce1bsum1sum", convertDateSum + "and" + globalOne);
                if (convertDateSum.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_orange, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (baseSumTotal.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_green, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (String.valueOf(rootSum).equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_purple, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else {
                    Log.e("Responce1bsum", "false");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_grey, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);
                }

            }


            // Position 2: 9 + 6 = 15, reduced to 5.
            if (length == 2) {
                int sumtotalOne = 0;
                sumtotalOne = sumtotalOne + Integer.parseInt(String.valueOf(globalString.charAt(length )));
                String globalOne = String.valueOf(sumtotalOne + Integer.parseInt(String.valueOf(strategy.charAt(length))));

                if (globalOne.length() > 1) {
                    globalOne = globalOne.substring(1);
                }

                globalThree = Integer.parseInt(globalOne);
                Log.e("Responce1bsum1sum", convertDateSum + "and" + globalOne);
                if (convertDateSum.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_orange, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (baseSumTotal.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_green, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (String.valueOf(rootSum).equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_purple, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else {
                    Log.e("Responce1bsum", "false");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_grey, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);
                }

            }

            // Position 3: 2 + 8 = 10, reduced to 0, which completes row 5050.
            if (length==3) {

                int sumtotalOne = 0;
                sumtotalOne = sumtotalOne + Integer.parseInt(String.valueOf(globalString.charAt(length )));
                String globalOne = String.valueOf(sumtotalOne + Integer.parseInt(String.valueOf(strategy.charAt(length))));

                if (globalOne.length() > 1) {
                    globalOne = globalOne.substring(1);
                }

                globalFour = Integer.parseInt(globalOne);
                Log.e("Responce1bsum1sum", convertDateSum + "and" + globalOne);

                if (convertDateSum.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_orange, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (baseSumTotal.equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_green, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else if (String.valueOf(rootSum).equals(globalOne)) {
                    Log.e("Responce1bsum", "true");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_purple, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);

                } else {
                    Log.e("Responce1bsum", "false");
                    final View roundTextView = ixflater.inflate(R.layout.row_single_number_grey, null);

                    TextView textRoundTextView = (TextView) roundTextView.findViewById(R.id.number);
                    if (globalOne.length() >= 2) {
                        globalOne = globalOne.substring(1);
                        textRoundTextView.setText(globalOne);
                    } else {
                        textRoundTextView.setText(globalOne);
                    }


                    linearLayout.addView(roundTextView);
                }

            }


        }







        // Each call appends its row below the earlier ones.
        llSmartPicksList.addView(addView);

    }


    /**
     * The switch has no cases, so a click routed here does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }

    /**
     * Replaces the default back behavior, since super.onBackPressed is not called. It tries the
     * AdMob interstitial, then the MoPub interstitial, and navigates at once only when neither is
     * ready. Navigation goes to ActivityChoosePattern when the "from" extra was "patterns" and to
     * MainActivity otherwise; a null comingFrom throws NullPointerException at the equals call.
     */
    @Override
    public void onBackPressed() {

        if (mInterstitial.isLoaded()) {
            mInterstitial.show();

            // The listener is set after show(), and AdMob reports close and failure later through
            // callbacks, so it still receives them. It also replaces any listener the dashboard
            // icon set.
            mInterstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Returning to the pattern chooser passes the game and draw data again;
                    // "game_id" and "gameid" carry the same id under two keys.
                    if (comingFrom.equals("patterns")) {
                        Intent intent = new Intent(ActivityStrategy4Balls.this, ActivityChoosePattern.class);
                        intent.putExtra("game_id", strGameId);
                        intent.putExtra("gameid", strGameId);
                        intent.putExtra("nameOfGame", gameName);
                        intent.putExtra("state", state);
                        intent.putExtra("numberResult", numberResult);
                        intent.putExtra("dateSum",dateSum);
                        // NEW_TASK with CLEAR_TASK clears the target task before
                        // ActivityChoosePattern starts; this branch does not call finish().
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    } else {

                        // Any other origin returns to MainActivity with the same extras and
                        // finishes this screen.
                        Intent intent = new Intent(ActivityStrategy4Balls.this, MainActivity.class);
                        intent.putExtra("game_id", strGameId);
                        intent.putExtra("gameid", strGameId);
                        intent.putExtra("nameOfGame",gameName);
                        intent.putExtra("state", state);
                        intent.putExtra("numberResult", numberResult);
                        intent.putExtra("dateSum",dateSum);
                        startActivity(intent);
                        finish();
                    }

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failure reported after show() takes the same two routes as closing the ad.
                    if (comingFrom.equals("patterns")) {
                        Intent intent = new Intent(ActivityStrategy4Balls.this, ActivityChoosePattern.class);
                        intent.putExtra("game_id", strGameId);
                        intent.putExtra("gameid", strGameId);
                        intent.putExtra("nameOfGame", gameName);
                        intent.putExtra("state", state);
                        intent.putExtra("numberResult", numberResult);
                        intent.putExtra("dateSum",dateSum);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    } else {

                        Intent intent = new Intent(ActivityStrategy4Balls.this, MainActivity.class);
                        intent.putExtra("game_id", strGameId);
                        intent.putExtra("gameid", strGameId);
                        intent.putExtra("nameOfGame",gameName);
                        intent.putExtra("state", state);
                        intent.putExtra("numberResult", numberResult);
                        intent.putExtra("dateSum",dateSum);
                        startActivity(intent);
                        finish();
                    }                }

            });
        } else if (mMopubInterstitial.isReady()) {
            // Only shows the ad; navigation happens in onInterstitialDismissed once the user
            // closes it.
            mMopubInterstitial.show();

        } else if (comingFrom.equals("patterns")) {
            // No ad is ready, so navigation happens at once along the same routes as the ad
            // callbacks.
            Intent intent = new Intent(ActivityStrategy4Balls.this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum",dateSum);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }else {
            Intent intent = new Intent(ActivityStrategy4Balls.this, MainActivity.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum",dateSum);
            startActivity(intent);
            finish();
        }

    }

    /** The digits shown on a row of balls, joined by "-" as the predictions screen saves its picks. */
    private static String rowNumber(FlexboxLayout row) {
        // Reads each child's number TextView in child order, so the result follows the balls in
        // the order they were added; an empty row yields an empty string. Every child must contain
        // a view with the id number, or getText is called on null and throws.
        ArrayList<String> digits = new ArrayList<String>();
        for (int i = 0; i < row.getChildCount(); i++) {
            digits.add(((TextView) row.getChildAt(i).findViewById(R.id.number)).getText().toString());
        }
        return TextUtils.join("-", digits);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Destroys the AdMob banner, the MoPub banner and the MoPub interstitial before the activity
     * is torn down. The adView check matters because subscribers never get an AdMob banner.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (moPubView != null) {
            moPubView.destroy();
        }
        if (mMopubInterstitial != null) {
            mMopubInterstitial.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sizes a ListView to the full height of its rows, so all rows fit without the list scrolling.
     * Each adapter view is measured and the heights are added, plus one divider between each pair
     * of rows. With no adapter the list is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The mode is UNSPECIFIED, so each row measures at whatever size it asks for.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous view is passed as convertView, so an adapter that recycles views
            // measures every row with one view; layout params are set on the first view only.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * The MoPub banner callbacks take no action, so a MoPub failure after an AdMob failure leaves
     * no banner loaded.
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

    /**
     * MoPub interstitial callbacks other than dismissal take no action; onBackPressed checks
     * readiness with isReady() instead.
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

    /**
     * Runs when the MoPub interstitial shown from onBackPressed is closed and completes the back
     * navigation with the same two routes. For "patterns" it opens ActivityChoosePattern in a
     * cleared task; otherwise it opens MainActivity and calls finish().
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

        if (comingFrom.equals("patterns")) {
            Intent intent = new Intent(ActivityStrategy4Balls.this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum",dateSum);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else {
            Intent intent = new Intent(ActivityStrategy4Balls.this, MainActivity.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum",dateSum);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

}
