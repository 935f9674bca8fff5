/*
 * Shows a lottery system screen. It takes a drawn number and a digit string of strategy offsets
 * from the launching intent and shows both as rows of grey balls. It then builds ten rows of five
 * predicted digits: each row adds the strategy digits to the previous row position by position and
 * keeps the last digit of each sum. onCreate first derives three reference values from the draw
 * and the date sum, and rundownStrategy and rundownStrategy2 colour a ball orange, green or purple
 * when it equals one of them. The rows pass their digits along through the shared fields globalOne
 * to globalFive, which each row overwrites before the next row string is built. Each row can be
 * saved to Parse, with a per-user cap for non-subscribers, and leaving the screen may first show
 * an interstitial ad.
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the MoPub banner and interstitial listener interfaces so both MoPub ad objects report
 * here; of those callbacks only onInterstitialDismissed has a body, which finishes the back
 * navigation started in onBackPressed.
 */
public class ActivityStrategy5Balls extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    static final String FOR_KEY_DRAWS = "draws";
    static final String FOR_KEY_DRAW = "draw";
    static final String RESULT_FOR_KEY = "drawing_results";
    static final String DATE_FOR_KEY = "draw_date";
    public static PinpointManager pinpointManager;
    ImageView ivBack;
    LinearLayout mLlAdView;
    int LLL;
    int HLH;
    int HHH;
    int LHH;
    int HLL;
    int LHL;
    int HHL;
    int LLH;
    int fullNumber;
    ImageView dashboardIcon;
    /**
     * Sum of the digits of numberResult.
     */
    public int sumTotal;
    /**
     * Digit string from the "system" extra. Position i is added to position i of every row, so it
     * needs a decimal digit at each of positions 0 to 4. It is also shown as the top grey row and
     * used in the title.
     */
    public String strategy;
    /**
     * Stays empty when the intent has no "game_id" extra, and is then saved with rows and passed
     * on when leaving as an empty id.
     */
    private String strGameId = "";
    /**
     * Characters of sumTotal written out in decimal, summed one by one to give rootSum.
     */
    private char[] rootAdd;
    /**
     * Receives the ten predicted rows in call order: the first from rundownStrategy, then nine
     * from rundownStrategy2.
     */
    private LinearLayout llSmartPicksList;
    TextView lottoGameName;
    /**
     * Second-choice interstitial for the back button, shown only when the AdMob interstitial has
     * not loaded; the navigation after it runs in onInterstitialDismissed.
     */
    private MoPubInterstitial mMopubInterstitial;
    private ArrayList<String> arrLotteryNumber;
    int even;
    int odd;
    int other;
    int high;
    int low;
    TextView tvTitle;
    ProgressDialog dialog;
    /**
     * sumTotal as text with its first character dropped when it has more than one, so 15 becomes
     * "5" and 4 stays "4". Each predicted digit is compared with it as a string to pick green.
     */
    public String baseSumTotal;
    public String isPremiumUser;
    /**
     * Digit sum of sumTotal, summed once more if it still has two digits: 15 gives 6, and 39 gives
     * 12 and then 3. Compared as text with each predicted digit to pick purple.
     */
    public int rootSum;
    public int rootSumTwoDigits;
    private String rootSumTotal;

    private char[] doubleDigitRootSum;
    /**
     * Sum of the "/"-separated integers of dateSum. It starts at zero and is only added to in
     * onCreate, which runs once per instance.
     */
    public int dateSumTotal;
    int ballNumber;
    /**
     * Text from the "dateSum" extra. Every "/"-separated part is parsed as an integer, so each
     * part must be numeric. It is passed on unchanged when leaving.
     */
    private String dateSum;

    /**
     * Name from the "nameOfGame" extra: shown in the header, saved with each row as "game", and
     * passed on when leaving.
     */
    private String gameName;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    /**
     * From the "state" extra; saved with each row and passed on when leaving.
     */
    private String state;
    private ArrayList<PastLotteryResultsPojo> arrPastResult;
    /**
     * Drawn number from the "numberResult" extra. onCreate cuts it down to digits only by removing
     * dashes and dropping everything from the first comma. Its first five characters seed the
     * first row, so they must be decimal digits.
     */
    private String numberResult;
    LinearLayout strategyBallName,strategyBallName1;
    private int numberBall;
    /**
     * MoPub banner that is requested only when the AdMob banner fails to load.
     */
    private MoPubView moPubView;
    /**
     * The "from" extra. A value of "patterns" sends back navigation to ActivityChoosePattern; any
     * other value goes to MainActivity. Every exit path calls equals on it, so the extra has to be
     * present.
     */
    public String comingFrom;
    /**
     * dateSumTotal as text with its first character dropped when longer than one: 42 gives "2", 7
     * stays "7", 123 gives "23". Each predicted digit is compared with it to pick orange.
     */
    private String convertDateSum;
    /**
     * AdMob interstitial shown before leaving, both by the dashboard icon and by the back button
     * for non-subscribers.
     */
    private InterstitialAd mInterstitial;
    /**
     * globalOne to globalFive hold the five digits of the current row. They start as the drawn
     * digits, and each row overwrites them ball by ball, so the string for the next row is built
     * from the row just drawn.
     */
    public int globalOne;
    public int globalTwo;
    public int globalThree;
    public int globalFour;
    public int globalFive;
    /**
     * Unreduced sum of the first drawn digit and the first strategy digit, set only while the
     * first row is built: 7 plus 5 stores 12 here while the ball shows 2.
     */
    public int globalOneglobal;
    public int globalTwoglobal;
    public int globalThreeglobal;
    /**
     * The "links" preferences. A SUBSCRIPTION_STATUS of exactly "Subscriber" removes the banner,
     * skips the back-button interstitial and lifts the save limit. Any other value, including the
     * default "Unknown", is treated as a free user.
     */
    public SharedPreferences prefsLinks;
public SharedPreferences.Editor editorLinks;
    public String drawsAmount;

    private ServiceConnection mServiceConn;

    /**
     * Builds the whole screen in one pass. It reads the extras, shows the strategy and drawn
     * digits, derives the date, base and root sums, and then calls rundownStrategy, which adds all
     * ten rows. The sums must be ready before that call, because every ball is compared against
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_three_one_seven);
        lottoGameName = findViewById(R.id.lottoGame);
        ivBack = findViewById(R.id.ivBack);
        dashboardIcon = findViewById(R.id.dashboardIcon);
        tvTitle = findViewById(R.id.tvTitle);
        strategyBallName = findViewById(R.id.strategyBallName);
        strategyBallName1 = findViewById(R.id.strategyBallName1);
        mLlAdView = findViewById(R.id.adView);

        // Allows every operation on the main thread under StrictMode, so disk or network access
        // there is not reported or penalised while this screen runs.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        llSmartPicksList = findViewById(R.id.llSmartPicksList);
        // The extras are read only when "game_id" is present. Otherwise strategy, numberResult,
        // dateSum and comingFrom stay null, and the steps below call methods on them straight
        // away.
        if (getIntent().hasExtra("game_id")) {
            numberResult = getIntent().getStringExtra("numberResult");
            strGameId = getIntent().getStringExtra("game_id");
            drawsAmount = getIntent().getStringExtra("draws_amount");
            comingFrom = getIntent().getStringExtra("from");
            dateSum = getIntent().getStringExtra("dateSum");
            strategy = getIntent().getStringExtra("system");
            numberResult = getIntent().getStringExtra("numberResult");

        }
        // Opened in private mode (0); the subscription status read later by the ads, the save
        // buttons and the back button comes from this file.
        prefsLinks = getSharedPreferences("links", 0);
        editorLinks = prefsLinks.edit();

        Log.d("hellostrategy",strategy);

        // Show the strategy digits as grey balls
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater inflaterKey = getLayoutInflater();
        // The row layout is inflated without a parent. One grey ball per strategy character goes
        // into its FlexboxLayout, which wraps the balls onto new lines as needed, and the finished
        // row is added to strategyBallName.
        View keylayout = inflaterKey.inflate(R.layout.row_strategy_picks, null);
        FlexboxLayout linearlayout = keylayout.findViewById(R.id.roundBallLayout);
        for (int i = 0; i < strategy.length(); i++) {

            // Each ball is inflated without a parent, so the FlexboxLayout supplies its layout
            // params when it is added.
            View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);
            TextView tvNumberKey = convertKey.findViewById(R.id.number);
            tvNumberKey.setText(String.valueOf(strategy.charAt(i)));
            linearlayout.addView(convertKey);
        }
        strategyBallName.addView(keylayout);


        // Cuts the draw down to digits: "12-34-5" becomes "12345". If a comma is still present,
        // only the part before the first comma is kept, so "12345,67" becomes "12345".
        numberResult = numberResult.replace("-","");
        if(numberResult.contains(",")){
            String[] separated = numberResult.split(",");
            numberResult = separated[0];
        }

        // Show the drawn number digits as grey balls
        LayoutInflater inflater1 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater inflaterKey1 = getLayoutInflater();
        // Same steps as the strategy row, with one grey ball per character of the cleaned draw,
        // placed in strategyBallName1.
        View keylayout1 = inflaterKey1.inflate(R.layout.row_strategy_picks, null);
        FlexboxLayout linearlayout1 = keylayout1.findViewById(R.id.roundBallLayout);
        for (int i = 0; i < numberResult.length(); i++) {

            View convertKey = inflater1.inflate(R.layout.row_single_number_grey, null);
            TextView tvNumberKey = convertKey.findViewById(R.id.number);
            tvNumberKey.setText(String.valueOf(numberResult.charAt(i)));
            linearlayout1.addView(convertKey);
        }
        strategyBallName1.addView(keylayout1);

        // Fetches remote config in the background. The dashboard icon gets its click listener only
        // when the fetch succeeds, so after a failed fetch tapping the icon does nothing.
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {

                if (e == null) {
                    // Link taken from the "strategy_sums_link" config key; the click listener
                    // below captures it.
                    final String store_link = config.getString("strategy_sums_link");


                    dashboardIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // mInterstitial is assigned later in onCreate on the main thread, and
                            // any click runs after onCreate has returned, so it is set by then.
                            // When the ad has loaded, it is shown, and the link opens only when
                            // the ad closes or reports a load failure. The activity then finishes.
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(store_link));
                                        startActivity(intent);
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


                                // With no loaded ad, the link opens at once as an ACTION_VIEW
                                // intent and this activity finishes.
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

        // The first five characters of the cleaned draw, as single digits. charAt throws for a
        // draw shorter than five characters, and parseInt throws for a non-digit, which stops
        // onCreate.
        globalOne = (Integer.parseInt(String.valueOf(numberResult.charAt(0))));
        globalTwo  = (Integer.parseInt(String.valueOf(numberResult.charAt(1))));
        globalThree  = (Integer.parseInt(String.valueOf(numberResult.charAt(2))));
        globalFour  = (Integer.parseInt(String.valueOf(numberResult.charAt(3))));
        globalFive  = (Integer.parseInt(String.valueOf(numberResult.charAt(4))));

        // Adds each "/"-separated integer, so parts 30, 5 and 7 give 42. The field starts at zero
        // and this loop runs once per instance.
        for (String str : dateSum.split("/")) {
            dateSumTotal += Integer.parseInt(str);
        }


        // Keep only the digits after the first one of the date sum
        convertDateSum = String.valueOf(dateSumTotal);
        Log.e("convertDateSum", convertDateSum);
        // Only the leading character is dropped. A total of 42 gives "2", but a total of 100 or
        // more keeps two characters, such as "23" from 123. That string never equals a one-digit
        // ball, so no ball turns orange in that case.
        if (convertDateSum.length() > 1) {
            convertDateSum = convertDateSum.substring(1);
        }

        // Sums the digits of the result, which has lost its dashes: "12345" gives 15.
        for (String str : numberResult.split("")) {
            // String.split with an empty pattern yields a leading empty string on older Java
            // runtimes, so empty pieces are skipped before parseInt.
            if (str.isEmpty()) continue;
            sumTotal += Integer.parseInt(str);
        }

        // The five digits of "12345" total 15, which becomes "5". A one-digit total such as 4 from
        // "10021" is kept as it is.
        baseSumTotal = String.valueOf(sumTotal);
        if (baseSumTotal.length() > 1) {
            baseSumTotal = baseSumTotal.substring(1);
        }


        // Root sum: sum of the digits of the total, reduced once more if it has two digits
        rootAdd = String.valueOf(sumTotal).toCharArray();
        Log.e("ResponceKK", Arrays.toString(rootAdd));

        for (char ch : rootAdd) {
            rootSum += Integer.parseInt(String.valueOf(ch));
        }

        // A five-digit draw sums to at most 45, and no total up to 45 has a digit sum above 12
        // (reached by 39). So this single extra pass always leaves one digit: 39 gives 12 and then
        // 3.
        if (String.valueOf(rootSum).length() > 1) {
            Log.e("ResponceRootSum", String.valueOf(rootSum));
            // The two-digit value is kept aside before rootSum is cleared, because rootSum itself
            // collects the second pass.
            int previousRootSum = rootSum;
            rootSum = 0;

            Log.e("ResponceRootSum1", String.valueOf(rootSum));
            for (char ch : String.valueOf(previousRootSum).toCharArray()) {
                rootSum += Integer.parseInt(String.valueOf(ch));

            }
            Log.e("ResponceRootSum2", String.valueOf(rootSum));
        }


        // Rebuilds the first five drawn digits as a string. Since each value is a single digit,
        // this equals the first five characters of the cleaned draw, leading zeros included.
        String str = String.valueOf(globalOne) + String.valueOf(globalTwo)+ String.valueOf(globalThree)+ String.valueOf(globalFour)+ String.valueOf(globalFive);

        Log.d("helloglobal", str);


        // Adds all ten predicted rows. It reads convertDateSum, baseSumTotal and rootSum, so it
        // has to run after they are computed above.
        rundownStrategy(str);

        // The header back icon goes through onBackPressed, so it shows the same ads and navigation
        // as the system back button.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        arrLotteryNumber = new ArrayList<>();

        // The title is the strategy digits followed by " System", for example "58213 System".
        tvTitle.setText(strategy + " System");
        Log.d("highlow",String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));

        prefsLinks = getSharedPreferences("links", 0);

        // Records a "Lottery System" event through the Pinpoint client held in GlobalActivity and
        // submits it at once. That static manager must already be set up when this screen opens.
        AnalyticsEvent event2 = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Lottery System");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event2);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        // Sends a "Past Results" event through MoEHelper, with a "Location" attribute set to this
        // app's package name.
        PayloadBuilder builder = new PayloadBuilder();

        builder.putAttrString("Location", getPackageName());

        MoEHelper.getInstance(this).trackEvent("Past Results", builder.build());

        sharedPref = PreferenceManager.getDefaultSharedPreferences(ActivityStrategy5Balls.this);
        editor = sharedPref.edit();

        state = getIntent().getStringExtra("state");

        low = 0;
        high = 0;

        arrPastResult = new ArrayList<>();
        Log.d("pastresultsGame", (numberResult));
        // The "number" extra must be an integer string, because parseInt throws on null or
        // non-numeric text. Ball layout here uses five positions whatever its value.
        ballNumber = Integer.parseInt(getIntent().getStringExtra("number"));
        lottoGameName.setText(getIntent().getStringExtra("nameOfGame"));

        gameName = getIntent().getStringExtra("nameOfGame");


        // The MoPub interstitial is loaded when the screen opens so it can be ready when back is
        // pressed. This activity receives its callbacks.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        // The banner is only configured here. loadAd is called only from the AdMob banner's
        // failure callback below, so this banner appears only when AdMob has nothing to show.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");


        moPubView.setBannerAdListener(this);

        // Loaded at start so that it can be ready for the dashboard icon or the back button.
        mInterstitial = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        // Load ads into Interstitial Ads
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        // Only a status of exactly "Subscriber" skips the banner. Otherwise an AdMob smart banner
        // is built in code and added to the adView container.
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber"))

        {
            // Subscribers get no banner ad
        } else {
            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // When the AdMob banner cannot load, the MoPub banner configured above is
                    // requested instead.
                    moPubView.loadAd();
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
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

            // The banner becomes visible only by being added to this container; subscribers never
            // get one.
            mLlAdView.addView(mAdView);
        }
    }

    /**
     * Builds the first predicted row from str, which holds the five drawn digits, and then chains
     * nine more rows through rundownStrategy2. At each position the drawn digit and the strategy
     * digit are added and only the last digit is kept, and the result is written back into
     * globalOne to globalFive. With draw "12345" and strategy "58213", the row is 6, 0, 5, 5, 8.
     */
    private void rundownStrategy(final String str) {


        Log.d("helloStrategyy", String.valueOf(str));

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        LayoutInflater inflaterKey = getLayoutInflater();
        // Each row layout carries its own ball container and its own save control, so a tap saves
        // only that row's digits.
        View keylayout = inflaterKey.inflate(R.layout.row_winning_picks, null);
        FlexboxLayout linearlayout = keylayout.findViewById(R.id.roundBallLayout);
        // The saved number is the digits of this row. The game, state and user name come from
        // this activity's fields.
        TextView saveForLater = keylayout.findViewById(R.id.saveForLater);
        saveForLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The analytics event is sent on every tap, before the subscription check. It
                // therefore counts attempts even when the limit dialog appears or the save fails.
                AnalyticsEvent event2 = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Saved Numbers");
                GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event2);
                GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();


                // Subscribers save straight away with no count. Everyone else first has their
                // existing saved rows counted on the server.
                if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
                    // This timestamp is only logged. The stored date is the shorter "EEE. M/d"
                    // form in the device locale: a weekday abbreviation and a month/day pair.
                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    String format = s.format(new Date());
                    Log.d("savedTime", format);
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE. M/d", Locale.getDefault());

                    String format1 = sdf.format(new Date());


                    // Builds one SaveForLater object per tap, with "where" fixed to "systems" for
                    // this screen. "number" is read from the row's balls at tap time, and by then
                    // all five have been added.
                    ParseObject parseObject = new ParseObject("SaveForLater");
                    parseObject.put("user_name", Constant.Username);
                    parseObject.put("game_id", strGameId);
                    parseObject.put("game", gameName);
                    parseObject.put("where", "systems");
                    parseObject.put("state", state);
                    parseObject.put("dateSaved", format1);
                    parseObject.put("number", rowNumber(linearlayout));
                    // Saves in the background. On error a snackbar asks the user to retry; on
                    // success its "GO TO SAVED" action opens ActivitySavedNumbers.
                    parseObject.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e != null) {
                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved. Please try again.", Snackbar.LENGTH_LONG).show();
                                return;
                            }

                            Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                    .setAction("GO TO SAVED", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ActivityStrategy5Balls.this, ActivitySavedNumbers.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .show();
                        }
                    });


                } else {

                    // Free users may only save up to the configured limit
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("SaveForLater");
                    // Counts every SaveForLater object with this user name, across all games and
                    // screens. The createdAt ordering does not change the count.
                    query.whereEqualTo("user_name", Constant.Username);
                    query.addAscendingOrder("createdAt");
                    query.findInBackground(new FindCallback<ParseObject>() {
                        public void done(List<ParseObject> briefcases, ParseException e) {
                            if (e == null) {
                                {
                                    Log.d("messageMessage", String.valueOf(briefcases.size()));

                                    // Constant.savedNumbers is parsed on each tap, so it must hold
                                    // an integer string. With a limit of 3, a user who already has
                                    // 3 saved rows gets the dialog and nothing is saved, while a
                                    // user with 2 may save one more.
                                    if (briefcases.size() >= Integer.parseInt(Constant.savedNumbers)) {


                                        // UPGRADE opens ActivityUpgrade. CANCEL has an empty
                                        // handler, so the button only closes the dialog.
                                        new AlertDialog.Builder(ActivityStrategy5Balls.this)
                                                .setTitle("You've Hit Your Max")
                                                .setMessage("You've currently hit your max on saved numbers, please delete numbers from your 'saved' list or upgrade to continue to save unlimited numbers.")
                                                .setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        Intent intent = new Intent(ActivityStrategy5Balls.this, ActivityUpgrade.class);
                                                        startActivity(intent);
                                                    }
                                                })
                                                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .show();


                                    } else {
                                        // Below the limit, the same object is built and saved as
                                        // for a subscriber, with the same snackbars.
                                        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                        String format = s.format(new Date());
                                        Log.d("savedTime", format);
                                        SimpleDateFormat sdf = new SimpleDateFormat("EEE. M/d", Locale.getDefault());

                                        String format1 = sdf.format(new Date());


                                        ParseObject parseObject = new ParseObject("SaveForLater");
                                        parseObject.put("user_name", Constant.Username);
                                        parseObject.put("game_id", strGameId);
                                        parseObject.put("game", gameName);
                                        parseObject.put("where", "systems");
                                        parseObject.put("state", state);
                                        parseObject.put("dateSaved", format1);
                                        parseObject.put("number", rowNumber(linearlayout));
                                        parseObject.saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(ParseException e) {
                                                if (e != null) {
                                                    Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved. Please try again.", Snackbar.LENGTH_LONG).show();
                                                    return;
                                                }

                                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                                        .setAction("GO TO SAVED", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent intent = new Intent(ActivityStrategy5Balls.this, ActivitySavedNumbers.class);
                                                                startActivity(intent);
                                                            }
                                                        })
                                                        .show();
                                            }
                                        });

                                    }
                                }
                            } else {
                                // On a query error nothing is saved; the user sees a short message
                                // and the log records it.
                                Log.d("score", "Error: " + e.getMessage());
                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved. Please try again.", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });


        // Add each strategy digit to the matching number digit, keep the last digit,
        // and colour it by whether it matches the date sum, base sum or root sum
        for (int i = 0; i < (numberResult).length(); i++) {


            // The loop runs once per character of the cleaned draw, but only positions 0 to 4 have
            // a branch. Any further characters add nothing, so every row ends up with exactly five
            // balls.
            if (i == 0) {
                int firstDigit = Integer.parseInt(String.valueOf(str.charAt(i)));
                Log.d("helloStrategyy00", String.valueOf(firstDigit));

                // Adds the drawn digit at this position to the strategy digit, so 7 plus 5 gives
                // "12". strategy needs a digit at every position from 0 to 4.
                String addedStrategy = String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                globalOneglobal = Integer.parseInt(addedStrategy);

                Log.d("helloStrategyy00a", String.valueOf(globalOneglobal));

                // Keeps the last digit of a two-digit sum. Both inputs are 0 to 9, so the sum is
                // at most 18 and this equals the sum modulo 10.
                if (addedStrategy.length() > 1) {
                    addedStrategy = addedStrategy.substring(1);
                }




                Log.d("helloStrategyy0", String.valueOf(addedStrategy));

                Log.d("helloStrategyy1", String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i)))));
                Log.d("helloStrategyy", String.valueOf((strategy.charAt(i))));


                int globalSecond = Integer.parseInt(addedStrategy);
                // Overwriting globalOne here is what carries this ball into the next row's input
                // string.
                globalOne =  globalSecond;
                Log.d("helloStrategyy2", String.valueOf(globalSecond));

                Log.e("convertDateSum2",addedStrategy);

                // The checks run in a fixed order and the first match wins: date sum orange, then
                // base sum green, then root sum purple, otherwise grey. If the date and base sums
                // are both "5", a ball of 5 is orange, never green.
                if (convertDateSum.equals(addedStrategy)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_orange, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);

                    // addedStrategy is a single character by this point, so the else branch sets
                    // the text to that digit.
                    if (addedStrategy.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy));
                    }
                    linearlayout.addView(convertKey);




                } else if (baseSumTotal.equals(addedStrategy)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);


                    if (addedStrategy.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy));
                    }


                    linearlayout.addView(convertKey);

                } else if (String.valueOf(rootSum).equals(addedStrategy)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_purple, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy));
                    }


                    linearlayout.addView(convertKey);
                } else {
                    Log.e("Responce1bsum","false");
                    View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy));
                    }


                    linearlayout.addView(convertKey);
                }

            }


            // Position 1 repeats the same sum, last-digit and colour steps and writes globalTwo.
            if (i == 1) {

                String addedStrategy2 = String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (addedStrategy2.length() > 1) {
                    addedStrategy2 = addedStrategy2.substring(1);
                }

                int globalThird = Integer.parseInt(addedStrategy2);
                globalTwo = globalThird;

                Log.e("Responce1bsum1sum",convertDateSum +"and"+addedStrategy2);

                // With draw "12345" (base "5", root "6"), a date total of 42 (date "2") and
                // strategy "58213", the first row shows 6 purple, 0 grey, 5 green, 5 green and 8
                // grey.
                if (convertDateSum.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_orange, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                } else if (baseSumTotal.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);

                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);

                } else if (String.valueOf(rootSum).equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_purple, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }

                    linearlayout.addView(convertKey);
                } else {
                    Log.e("Responce1bsum","false");
                    View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                }

            }
            // Position 2 repeats the steps and writes globalThree, so the next row starts from
            // this ball.
            if (i == 2) {

                String addedStrategy2 = String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (addedStrategy2.length() > 1) {
                    addedStrategy2 = addedStrategy2.substring(1);
                }


                int globalFourth = Integer.parseInt(addedStrategy2);
                globalThree = globalFourth;


                Log.e("Responce1bsum1sum",convertDateSum +"and"+addedStrategy2);

                // Each colour branch inflates its own ball layout; the layouts differ only in
                // resource name, and the TextView inside is found by the same "number" id.
                if (convertDateSum.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_orange, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                } else if (baseSumTotal.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);

                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);

                } else if (String.valueOf(rootSum).equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_purple, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }

                    linearlayout.addView(convertKey);
                } else {
                    Log.e("Responce1bsum","false");
                    View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);


                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                }

            }
            // Position 3 repeats the steps and writes globalFour.
            if (i == 3) {

                String addedStrategy2 = String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (addedStrategy2.length() > 1) {
                    addedStrategy2 = addedStrategy2.substring(1);
                }

                int globalFifth = Integer.parseInt(addedStrategy2);
                globalFour = globalFifth;


                Log.e("Responce1bsum1sum",convertDateSum +"and"+addedStrategy2);

                if (convertDateSum.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_orange, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                } else if (baseSumTotal.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);

                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);

                } else if (String.valueOf(rootSum).equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_purple, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }

                    linearlayout.addView(convertKey);
                } else {
                    Log.e("Responce1bsum","false");
                    View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);


                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                }

            }
            // Position 4 is the last ball and writes globalFive; after it, all five globals hold
            // this row's digits.
            if (i == 4) {

                String addedStrategy2 = String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (addedStrategy2.length() > 1) {
                    addedStrategy2 = addedStrategy2.substring(1);
                }

                int globalSixth = Integer.parseInt(addedStrategy2);


                globalFive = globalSixth;



                Log.e("Responce1bsum1sum",convertDateSum +"and"+addedStrategy2);

                if (convertDateSum.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_orange, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                } else if (baseSumTotal.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);

                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);

                } else if (String.valueOf(rootSum).equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_purple, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }

                    linearlayout.addView(convertKey);
                } else {
                    Log.e("Responce1bsum","false");
                    View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);


                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf((addedStrategy2.substring(1))));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                }

            }

        }


        // The first predicted row goes below the strategy and draw rows; the nine chained rows
        // follow in call order.
        llSmartPicksList.addView(keylayout);


        numberResult = numberResult.replace("-","");
        // Apply the strategy nine more times, each row built from the previous one
        String str2 = String.valueOf(globalOne) + String.valueOf(globalTwo)+ String.valueOf(globalThree)+ String.valueOf(globalFour)+ String.valueOf(globalFive);
        // Each string is built only after the previous call has returned, because that call
        // overwrote globalOne to globalFive. With strategy "58213", the row 6, 0, 5, 5, 8 leads to
        // 1, 8, 7, 6, 1.
        rundownStrategy2(str2);

        String str3 = String.valueOf(globalOne) + String.valueOf(globalTwo)+ String.valueOf(globalThree)+ String.valueOf(globalFour)+ String.valueOf(globalFive);
        rundownStrategy2(str3);

        String str4 = String.valueOf(globalOne) + String.valueOf(globalTwo)+ String.valueOf(globalThree)+ String.valueOf(globalFour)+ String.valueOf(globalFive);
        rundownStrategy2(str4);

        String str5 = String.valueOf(globalOne) + String.valueOf(globalTwo)+ String.valueOf(globalThree)+ String.valueOf(globalFour)+ String.valueOf(globalFive);
        rundownStrategy2(str5);

        String str6 = String.valueOf(globalOne) + String.valueOf(globalTwo)+ String.valueOf(globalThree)+ String.valueOf(globalFour)+ String.valueOf(globalFive);
        rundownStrategy2(str6);

        String str7 = String.valueOf(globalOne) + String.valueOf(globalTwo)+ String.valueOf(globalThree)+ String.valueOf(globalFour)+ String.valueOf(globalFive);
        rundownStrategy2(str7);

        String str8 = String.valueOf(globalOne) + String.valueOf(globalTwo)+ String.valueOf(globalThree)+ String.valueOf(globalFour)+ String.valueOf(globalFive);
        rundownStrategy2(str8);

        String str9 = String.valueOf(globalOne) + String.valueOf(globalTwo)+ String.valueOf(globalThree)+ String.valueOf(globalFour)+ String.valueOf(globalFive);
        rundownStrategy2(str9);

        String str10 = String.valueOf(globalOne) + String.valueOf(globalTwo)+ String.valueOf(globalThree)+ String.valueOf(globalFour)+ String.valueOf(globalFive);
        // Row k holds the drawn digit plus k times the strategy digit, modulo 10, at each
        // position. So this tenth row always repeats the first five drawn digits: 1 + 10 × 5 = 51
        // ends in 1.
        rundownStrategy2(str10);

    }

    /**
     * Builds one chained row from str, the previous row's five digits, with the same sums and
     * colours as rundownStrategy. The loop bound is str's length, which is always five because
     * each global holds one digit. It does not set globalOneglobal.
     */
    private void rundownStrategy2(final String str) {

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater inflaterKey = getLayoutInflater();
        View keylayout = inflaterKey.inflate(R.layout.row_winning_picks, null);
        FlexboxLayout linearlayout = keylayout.findViewById(R.id.roundBallLayout);

        Log.d("helloStrategy1111111", str);
        // Save handling is the same as for the first row; rowNumber reads this row's own
        // container, so the saved digits are the ones shown on it.
        TextView saveForLater = keylayout.findViewById(R.id.saveForLater);
        saveForLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsEvent event2 = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Saved Numbers");
                GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event2);
                GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();


                // A subscriber's tap saves at once, with no count of existing rows.
                if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {




                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    String format = s.format(new Date());
                    Log.d("savedTime", format);
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE. M/d", Locale.getDefault());

                    String format1 = sdf.format(new Date());


                    ParseObject parseObject = new ParseObject("SaveForLater");
                    parseObject.put("user_name", Constant.Username);
                    parseObject.put("game_id", strGameId);
                    parseObject.put("game", gameName);
                    parseObject.put("where", "systems");
                    parseObject.put("state", state);
                    parseObject.put("dateSaved", format1);
                    // The digits are read from the balls when the user taps, joined with "-", for
                    // example "1-8-7-6-1".
                    parseObject.put("number", rowNumber(linearlayout));
                    parseObject.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e != null) {
                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved. Please try again.", Snackbar.LENGTH_LONG).show();
                                return;
                            }

                            Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                    .setAction("GO TO SAVED", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ActivityStrategy5Balls.this, ActivitySavedNumbers.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .show();
                        }
                    });


                } else {

                    // Free users may only save up to the configured limit
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("SaveForLater");
                    query.whereEqualTo("user_name", Constant.Username);
                    query.addAscendingOrder("createdAt");
                    query.findInBackground(new FindCallback<ParseObject>() {
                        public void done(List<ParseObject> briefcases, ParseException e) {
                            if (e == null) {
                                {
                                    Log.d("messageMessage", String.valueOf(briefcases.size()));

                                    // A free user at or above the limit gets the upgrade dialog,
                                    // and no object is created for this tap.
                                    if (briefcases.size() >= Integer.parseInt(Constant.savedNumbers)) {


                                        new AlertDialog.Builder(ActivityStrategy5Balls.this)
                                                .setTitle("You've Hit Your Max")
                                                .setMessage("You've currently hit your max on saved numbers, please delete numbers from your 'saved' list or upgrade to continue to save unlimited numbers.")
                                                .setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        Intent intent = new Intent(ActivityStrategy5Balls.this, ActivityUpgrade.class);
                                                        startActivity(intent);
                                                    }
                                                })
                                                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .show();


                                    } else {
                                        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                        String format = s.format(new Date());
                                        Log.d("savedTime", format);
                                        SimpleDateFormat sdf = new SimpleDateFormat("EEE. M/d", Locale.getDefault());

                                        String format1 = sdf.format(new Date());


                                        ParseObject parseObject = new ParseObject("SaveForLater");
                                        parseObject.put("user_name", Constant.Username);
                                        parseObject.put("game_id", strGameId);
                                        parseObject.put("game", gameName);
                                        parseObject.put("where", "systems");
                                        parseObject.put("state", state);
                                        parseObject.put("dateSaved", format1);
                                        parseObject.put("number", rowNumber(linearlayout));
                                        parseObject.saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(ParseException e) {
                                                if (e != null) {
                                                    Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved. Please try again.", Snackbar.LENGTH_LONG).show();
                                                    return;
                                                }

                                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                                        .setAction("GO TO SAVED", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent intent = new Intent(ActivityStrategy5Balls.this, ActivitySavedNumbers.class);
                                                                startActivity(intent);
                                                            }
                                                        })
                                                        .show();
                                            }
                                        });

                                    }
                                }
                            } else {
                                // A failed count query saves nothing; the user is asked to try
                                // again.
                                Log.d("score", "Error: " + e.getMessage());
                                Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved. Please try again.", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });


        for (int i = 0; i < (str).length(); i++) {


            if (i == 0) {

                // Same digit sum as in the first row; the previous row's digit at this position
                // plus the strategy digit.
                String addedStrategy = String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (addedStrategy.length() > 1) {
                    addedStrategy = addedStrategy.substring(1);
                }

                int globalSecond = Integer.parseInt(addedStrategy);
                Log.e("convertDateSum2",addedStrategy);
                // Writing globalOne here feeds the next call of this method.
                globalOne = globalSecond;


                // The same colour order as the first row: date sum, then base sum, then root sum,
                // then grey.
                if (convertDateSum.equals(addedStrategy)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_orange, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy));
                    }


                    linearlayout.addView(convertKey);


                } else if (baseSumTotal.equals(addedStrategy)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);


                    if (addedStrategy.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy));
                    }


                    linearlayout.addView(convertKey);

                } else if (String.valueOf(rootSum).equals(addedStrategy)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_purple, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy));
                    }


                    linearlayout.addView(convertKey);
                } else {
                    Log.e("Responce1bsum","false");
                    View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy));
                    }


                    linearlayout.addView(convertKey);
                }

            }


            if (i == 1) {

                String addedStrategy2 = String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (addedStrategy2.length() > 1) {
                    addedStrategy2 = addedStrategy2.substring(1);
                }

                int globalThird = Integer.parseInt(addedStrategy2);
                // Position 1 of a chained row writes globalTwo.
                globalTwo = globalThird;

                Log.e("Responce1bsum1sum",convertDateSum +"and"+addedStrategy2);

                if (convertDateSum.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_orange, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                } else if (baseSumTotal.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);

                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);

                } else if (String.valueOf(rootSum).equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_purple, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }

                    linearlayout.addView(convertKey);
                } else {
                    Log.e("Responce1bsum","false");
                    View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                }

            }
            if (i == 2) {

                String addedStrategy2 = String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (addedStrategy2.length() > 1) {
                    addedStrategy2 = addedStrategy2.substring(1);
                }


                int globalFourth = Integer.parseInt(addedStrategy2);
                // Position 2 of a chained row writes globalThree.
                globalThree = globalFourth;


                Log.e("Responce1bsum1sum",convertDateSum +"and"+addedStrategy2);

                if (convertDateSum.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_orange, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                } else if (baseSumTotal.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);

                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);

                } else if (String.valueOf(rootSum).equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_purple, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }

                    linearlayout.addView(convertKey);
                } else {
                    Log.e("Responce1bsum","false");
                    View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);


                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                }

            }
            if (i == 3) {

                String addedStrategy2 = String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (addedStrategy2.length() > 1) {
                    addedStrategy2 = addedStrategy2.substring(1);
                }

                int globalFifth = Integer.parseInt(addedStrategy2);
                // Position 3 of a chained row writes globalFour.
                globalFour = globalFifth;


                Log.e("Responce1bsum1sum",convertDateSum +"and"+addedStrategy2);

                if (convertDateSum.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_orange, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                } else if (baseSumTotal.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);

                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);

                } else if (String.valueOf(rootSum).equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_purple, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }

                    linearlayout.addView(convertKey);
                } else {
                    Log.e("Responce1bsum","false");
                    View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);


                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                }

            }
            if (i == 4) {

                String addedStrategy2 = String.valueOf(Integer.parseInt(String.valueOf(str.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (addedStrategy2.length() > 1) {
                    addedStrategy2 = addedStrategy2.substring(1);
                }

                int globalSixth = Integer.parseInt(addedStrategy2);
                // Position 4 of a chained row writes globalFive, completing the input for the next
                // call.
                globalFive = globalSixth;


                Log.e("Responce1bsum1sum",convertDateSum +"and"+addedStrategy2);

                if (convertDateSum.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_orange, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                } else if (baseSumTotal.equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);

                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);

                } else if (String.valueOf(rootSum).equals(addedStrategy2)) {
                    Log.e("Responce1bsum","true");
                    View convertKey = inflater.inflate(R.layout.row_single_number_purple, null);

                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }

                    linearlayout.addView(convertKey);
                } else {
                    Log.e("Responce1bsum","false");
                    View convertKey = inflater.inflate(R.layout.row_single_number_grey, null);


                    TextView tvNumberKey = convertKey.findViewById(R.id.number);
                    if (addedStrategy2.length() >= 2) {
                        tvNumberKey.setText(String.valueOf(addedStrategy2.substring(1)));
                    } else {
                        tvNumberKey.setText(String.valueOf(addedStrategy2));
                    }


                    linearlayout.addView(convertKey);
                }

            }

        }

        // Rows are appended, so the ten rows keep the order in which they were computed.
        llSmartPicksList.addView(keylayout);



    }


    /**
     * No view id has a case, so any click routed to this listener does nothing. The back icon and
     * the save controls have their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * Replaces the default back behaviour without calling super, so leaving always goes through an
     * explicit intent. Subscribers leave at once. Others see the AdMob interstitial if it has
     * loaded, otherwise the MoPub one if ready, otherwise no ad.
     */
    @Override
    public void onBackPressed() {

        if(prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            // Going back to ActivityChoosePattern uses NEW_TASK and CLEAR_TASK, which clear the
            // task and with it this activity, so no finish() call follows. MainActivity is started
            // normally, and this activity then finishes.
            if (comingFrom.equals("patterns")) {

                Intent intent = new Intent(this, ActivityChoosePattern.class);
                intent.putExtra("game_id", strGameId);
                // The game id goes under both "game_id" and "gameid".
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                // This passes the cleaned digit string, not the raw extra, so the next screen gets
                // "12345" rather than "12-34-5".
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {

                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                startActivity(intent);
                finish();
            }
        } else {

            // The listener is set right after show. Both closing the ad and a load failure lead to
            // the same targets and extras as the subscriber path.
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        if (comingFrom.equals("patterns")) {

                            Intent intent = new Intent(ActivityStrategy5Balls.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {

                            Intent intent = new Intent(ActivityStrategy5Balls.this, MainActivity.class);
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

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);


                        if (comingFrom.equals("patterns")) {

                            Intent intent = new Intent(ActivityStrategy5Balls.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {

                            Intent intent = new Intent(ActivityStrategy5Balls.this, MainActivity.class);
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

                // The navigation for this path runs in onInterstitialDismissed once the user
                // closes the ad.
                mMopubInterstitial.show();

            } else {


                // With neither ad ready, the user leaves at once to the same targets.
                if (comingFrom.equals("patterns")) {

                    Intent intent = new Intent(this, ActivityChoosePattern.class);
                    intent.putExtra("game_id", strGameId);
                    intent.putExtra("gameid", strGameId);
                    intent.putExtra("nameOfGame", gameName);
                    intent.putExtra("state", state);
                    intent.putExtra("numberResult", numberResult);
                    intent.putExtra("dateSum", dateSum);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(this, MainActivity.class);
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

    /** The digits shown on a row of balls, joined by "-" as the predictions screen saves its picks. */
    private static String rowNumber(FlexboxLayout row) {
        // Each child of the row is a ball with a "number" TextView. A row showing 6, 0, 5, 5, 8
        // yields "6-0-5-5-8", and a row with no balls yields an empty string.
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
     * Sets a ListView's height to the measured heights of all its items plus the dividers between
     * them, so every item fits without the list scrolling. It asks the adapter for each item view
     * in turn and returns without change when the list has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The list width is wrapped in an UNSPECIFIED measure spec, so items are measured without
        // a width limit.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous view is passed back as the convert view, so the adapter may reuse it
            // while each item is measured.
            view = listAdapter.getView(i, view, listView);
            // Only the first fetched view gets explicit layout params; later calls pass that same
            // view back to the adapter.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider height per gap between items: 4 items of 50 pixels with 2-pixel
        // dividers give 200 + 3 × 2 = 206.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * All MoPub banner callbacks are empty, so that banner's loading, failure and clicks have no
     * effect on this screen.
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
     * The MoPub interstitial's load, failure, show and click callbacks are empty; the back button
     * checks isReady at the moment it is pressed instead.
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
     * Runs when the MoPub interstitial closes. That ad is private to this class and shown only
     * from onBackPressed, so this completes the back navigation with the same targets and extras
     * as the other exit paths.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

        // As in onBackPressed, a "from" value of "patterns" returns to ActivityChoosePattern with
        // the task cleared; anything else opens MainActivity and finishes.
        if (comingFrom.equals("patterns")) {

            Intent intent = new Intent(this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum", dateSum);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {

            Intent intent = new Intent(this, MainActivity.class);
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
