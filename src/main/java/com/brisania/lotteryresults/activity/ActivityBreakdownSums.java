/*
 * Shows a breakdown of past draws for one lottery game. Each drawn number is classed as high (5
 * and above) or low, and the screen shows the count and percentage of each above a list of the
 * draws. onCreate reads the game, state and draw amount from the launching Intent and sets up ads
 * and analytics. It then sends result-by-date requests built from a base URL kept in the "links"
 * preferences. Every response goes to handleXMLResponce, which parses the XML, appends draws to
 * arrPastResult, and refreshes the list and totals. Picking a new draw amount relaunches this
 * screen. Back navigation may first show a rewarded video or a MoPub interstitial, and their close
 * or dismiss callbacks finish the navigation.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.brisania.lotteryresults.adapter.AdapterBreakdownSums;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The MoPub interstitial listener is how navigation continues after an interstitial shown from
 * onBackPressed is dismissed. The banner listener methods are all empty.
 */
public class ActivityBreakdownSums extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    /**
     * Created in onCreate only when a network connection is present. handleXMLResponce dismisses
     * it after a successful or malformed parse.
     */
    ProgressDialog dialog;
    TextView evenResults, oddResults;
    /**
     * odd counts numbers below 5 and even counts numbers of 5 and above. Both are set back to zero
     * at the start of every parsed response, so the totals shown describe only the most recent
     * response.
     */
    int odd,even;
    ImageView ivBack;
    TextView tvTitle;
    ListView mLvPastResult;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    /**
     * drawsAmount comes from the "draws_amount" extra as text. It is compared as a string for 7
     * and 15 and parsed as an int for the 30-or-more test.
     */
    public String drawsAmount,numberResult,dateSum,isPremiumUser;
    /**
     * Grows with every response and is not cleared between them, so when several requests are sent
     * the list shows the draws from all of them together.
     */
    private ArrayList<PastLotteryResultsPojo> arrPastResult;
    private String strGameId = "";
    TextView lottoGameName, totalDraws;
    private String comingFrom;
    private Bundle skuDetails;
    static final String KEY_DATE = "draw_date";
    static final String KEY_RESULT = "drawing_results";
    static final String KEY_DRAWS = "draws";
    static final String KEY_DRAW = "draw";
    /**
     * Child tag names that handleXMLResponce reads from each draw element through Utils.getValue.
     */
    static final String DATE_FOR_KEY = "draw_date";
    static final String RESULT_FOR_KEY = "drawing_results";
    static final String FOR_KEY_DRAWS = "draws";
    static final String FOR_KEY_DRAW = "draw";
    private String gameName, state;
    /**
     * updateDrawAmount opens the draw-amount picker. mLlAdView receives the AdMob banner, which is
     * added only for users who are not subscribers.
     */
    LinearLayout updateDrawAmount,mLlAdView;
    private String priceOne, priceTwo;
    public static PinpointManager pinpointManager;
    private RewardedVideoAd mRewardedVideoAd;
    public SharedPreferences prefsLinks;
    /**
     * The "links" preferences supply the request base URL under RESULT_BY_DATE and the
     * subscription status under SUBSCRIPTION_STATUS.
     */
    public SharedPreferences.Editor editorLinks;
    private InterstitialAd mInterstitial;
    /**
     * Loaded in onCreate and shown only from onBackPressed, when no rewarded video is loaded.
     */
    private MoPubInterstitial mMopubInterstitial;
    private MoPubView moPubView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sum_pattern_two);

        // permitAll turns off every StrictMode thread check, including the detection of network
        // and disk access on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mLvPastResult = (ListView) findViewById(R.id.priorResultsListview);
        lottoGameName = (TextView) findViewById(R.id.lottoGame);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        totalDraws = (TextView) findViewById(R.id.totalDraws);
        oddResults = (TextView) findViewById(R.id.oddResults);
        evenResults = (TextView) findViewById(R.id.evenResults);
        updateDrawAmount = (LinearLayout) findViewById(R.id.updateDrawAmount);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);

        tvTitle.setText("Sums Breakdown");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        editorLinks = prefsLinks.edit();


        // Loading starts as soon as the screen opens, so the interstitial may be ready by the time
        // onBackPressed checks isReady.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();


        // The MoPub banner is configured here but loaded only from the AdMob banner's
        // onAdFailedToLoad callback, so it serves as the fallback banner.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        moPubView.setBannerAdListener(this);


        mInterstitial = new InterstitialAd(ActivityBreakdownSums.this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adIRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitial.loadAd(adIRequest);
        // Preloaded so that onBackPressed can show it right away. If isLoaded is still false at
        // that point, the MoPub interstitial or plain navigation is used instead.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());

        String subRes =prefsLinks.getString("SUBSCRIPTION_STATUS","Unknown");
        // Any status other than exactly "Subscriber", including the default "Unknown" when the key
        // is missing, gets the AdMob banner.
        if(!subRes.equals("Subscriber")){
            final AdView adView = new AdView(getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {}

                @Override
                public void onAdFailedToLoad(int i) {
                    // When the AdMob banner fails, the MoPub banner loads into its own view in its
                    // place.
                    moPubView.loadAd();
                }
                @Override
                public void onAdLeftApplication() { }

                @Override
                public void onAdOpened() { }
                @Override
                public void onAdLoaded() { }
            });
            mLlAdView.addView(adView);
        }

        // Records and submits one "Sums Breakdown" event per screen creation through the shared
        // GlobalActivity manager.
        AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Sums Breakdown");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        PayloadBuilder payloadBuilder = new PayloadBuilder();
        payloadBuilder.putAttrString("Location", getPackageName());
        MoEHelper.getInstance(this).trackEvent("Past Results", payloadBuilder.build());


        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPref.edit();
        isPremiumUser = sharedPref.getString("premium_user", "unknown");
        priceOne = sharedPref.getString("price_one","backupPrice");
        priceTwo = sharedPref.getString("price_two","backupPrice");

        arrPastResult = new ArrayList<PastLotteryResultsPojo>();
        // The extras are read only when "game_id" is present. Otherwise strGameId stays "" and the
        // other fields stay null.
        if (getIntent().hasExtra("game_id")) {
            strGameId = getIntent().getStringExtra("game_id");
            gameName = getIntent().getStringExtra("nameOfGame");
            state = getIntent().getStringExtra("state");
            drawsAmount = getIntent().getStringExtra("draws_amount");
            comingFrom = getIntent().getStringExtra("from");
            numberResult = getIntent().getStringExtra("numberResult");
            dateSum = getIntent().getStringExtra("dateSum");
        }
        // Read straight from the Intent again, whether or not game_id was present.
        lottoGameName.setText(getIntent().getStringExtra("nameOfGame"));
        totalDraws.setText(drawsAmount);

        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        updateDrawAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item 0 is preselected and the choice listener is null. The selection is read
                // only when OK is pressed.
                new AlertDialog.Builder(ActivityBreakdownSums.this)
                        .setTitle("Select Draw Amounts")
                        .setSingleChoiceItems(R.array.draw_amounts, 0, null)
                        .setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        AlertDialog ad = (AlertDialog) dialog;
                                        ListView lw = ad.getListView();
                                        // Because item 0 starts checked, a position is always
                                        // checked, even if the user presses OK without touching
                                        // the list.
                                        Object checkedItem = lw.getAdapter().getItem(lw.getCheckedItemPosition());
                                        String chosenDrawAmount = String.valueOf(checkedItem);
                                        AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Update Draw Amount");
                                        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                                        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();
                                        // Reopen this screen with the chosen draw amount
                                        Intent i = new Intent(ActivityBreakdownSums.this, ActivityBreakdownSums.class);
                                        i.putExtra("gameid", strGameId);
                                        // Both keys carry the same id. onCreate only tests and
                                        // reads "game_id".
                                        i.putExtra("game_id", strGameId);
                                        i.putExtra("nameOfGame", gameName);
                                        i.putExtra("from", comingFrom);
                                        i.putExtra("state", state);
                                        i.putExtra("draws_amount", chosenDrawAmount);
                                        i.putExtra("numberResult",numberResult);
                                        i.putExtra("dateSum",dateSum);
                                        ActivityBreakdownSums.this.startActivity(i);
                                        // Finishing the current instance keeps only the relaunched
                                        // screen, with its new draw amount, on the back stack.
                                        finish();
                                    }
                                })
                        .show();
            }
        });



        // Without a connection no dialog is shown and no request is sent, so the list stays empty.
        if (Utils.isConnectingToInternet(ActivityBreakdownSums.this)) {
            dialog = ProgressDialog.show(ActivityBreakdownSums.this, null, "Please Wait");
            dialog.setCancelable(true);

            try{
                Calendar cal = Calendar.getInstance();
                int d = cal.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, so March reads as 2 and is sent as em=3.
                int m = cal.get(Calendar.MONTH)+1;
                int y = cal.get(Calendar.YEAR);
                Calendar c = Calendar.getInstance();

                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDate = df.format(c.getTime());

                System.out.println("Today: "+df.format(c.getTime()));

                // An amount of 30 or more is one request for all its draws (pastThirtyDays)
                if (drawsAmount.equals("7")){
                    if (Utils.isConnectingToInternet(ActivityBreakdownSums.this)) {
                        // em, ed and ey carry today's month, day and year, and draws tells the
                        // server how many draws to return up to that date. A missing
                        // RESULT_BY_DATE key makes string concatenation start the URL with the
                        // text "null".
                        String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" +m+ "&ed=" + d+ "&ey=" +y+ "&draws=7";
                        Log.v("request URL", "request URL: " + from_web_url);

                        // The error argument is not checked. Whatever responseMsg arrives is
                        // handed to the parser.
                        Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
                            @Override
                            public void onRequestComplete(Exception error, String responseMsg) {
                                handleXMLResponce(responseMsg);
                            }
                        });
                    }
                }else if (drawsAmount.equals("15")){
                    if (Utils.isConnectingToInternet(ActivityBreakdownSums.this)) {
                        String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + m+ "&ed=" + d+ "&ey=" +y+ "&draws=15";
                        Log.v("request URL", "request URL: " + from_web_url);
                        Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
                            @Override
                            public void onRequestComplete(Exception error, String responseMsg) {
                                handleXMLResponce(responseMsg);
                            }
                        });
                    }
                }else if (Integer.parseInt(drawsAmount) >= 30){
                    if (Utils.isConnectingToInternet(ActivityBreakdownSums.this)) {
                        pastThirtyDays();
                    }
                }else if (drawsAmount.equals("45")){
                    pastThirtyDays();
                    fifteenDaysPrior(c);
                }else if (drawsAmount.equals("60")){
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                }else if (drawsAmount.equals("75")){
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                }else if (drawsAmount.equals("90")){
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                }else if (drawsAmount.equals("120")){
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                }else if (drawsAmount.equals("150")){
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                }else if (drawsAmount.equals("180")){
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                    pastOneFiftyDays(c);
                }else if (drawsAmount.equals("210")){
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                    pastOneFiftyDays(c);
                    pastOneEightyDays(c);
                }else if (drawsAmount.equals("240")){
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                    pastOneFiftyDays(c);
                    pastOneEightyDays(c);
                    pastTwoTenDays(c);
                }else if (drawsAmount.equals("270")){
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                    pastOneFiftyDays(c);
                    pastOneEightyDays(c);
                    pastTwoTenDays(c);
                    pastTwoFourtyDays(c);
                }

            }catch (Exception e){
                // Also catches a null drawsAmount, because equals on null throws before any
                // request is made.
                e.printStackTrace();
            }
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Uses a fresh Calendar, so unlike the helpers below it never shifts the Calendar that
     * onCreate passes along. It requests drawsAmount draws ending today.
     */
    private  void pastThirtyDays(){
        Calendar cal = Calendar.getInstance();
        int d = cal.get(Calendar.DAY_OF_MONTH);
        // Zero-based month plus one, the same as in onCreate.
        int m = cal.get(Calendar.MONTH)+1;
        int y = cal.get(Calendar.YEAR);

        String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + m + "&ed=" + d + "&ey=" + y + "&draws="+drawsAmount;
        Log.v("request URL", "request URL: " + from_web_url);

        Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception error, String responseMsg) {
                handleXMLResponce(responseMsg);
            }
        });

        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());

        // formattedDate is only printed here. The request above does not use it.
        System.out.println("Today: " + df.format(c.getTime()));
    }
    /**
     * Moves the caller's Calendar back 61 days in place, then requests drawsAmount draws ending on
     * that day. The Calendar is shared, so shifts add up: after thirtyDaysPrior's -31, this call
     * ends 92 days before today.
     */
    private void pastNinetyDays(Calendar cal){
        // Calendar.add rolls month and year as needed. Going back 61 days from early in a month
        // lands two months earlier.
        cal.add(Calendar.DATE, -61);
        cal.getTime();
        int d = cal.get(Calendar.DAY_OF_MONTH);
        int m = cal.get(Calendar.MONTH) + 1;
        int y = cal.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(d + " " + m + " " + y));

        // Same query as the other helpers. Only the end date differs.
        String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + m + "&ed=" + d+ "&ey=" +y+ "&draws="+drawsAmount;
        Log.v("request URL", "request URL: " + from_web_url);

        Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception error, String responseMsg) {
                handleXMLResponce(responseMsg);
            }
        });
    }

    /**
     * Shifts the shared Calendar back a further 91 days. Following -31 and -61, the end date
     * becomes 183 days before today.
     */
    private void pastOneTwentyDays(Calendar cal){
        cal.add(Calendar.DATE, -91);
        cal.getTime();
        int d = cal.get(Calendar.DAY_OF_MONTH);
        int m = cal.get(Calendar.MONTH) + 1;
        int y = cal.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(d + " " + m + " " + y));

        // drawsAmount is sent unchanged, so each shifted request asks for the full amount again,
        // ending at its own date.
        String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + m + "&ed=" + d+ "&ey=" +y+ "&draws="+drawsAmount;
        Log.v("request URL", "request URL: " + from_web_url);

        Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception error, String responseMsg) {
                handleXMLResponce(responseMsg);
            }
        });
    }
/**
 * Moves the shared Calendar back 121 more days and requests the draws ending on the resulting day.
 */
private void pastOneFiftyDays(Calendar cal){
    cal.add(Calendar.DATE, -121);
    cal.getTime();
    int d = cal.get(Calendar.DAY_OF_MONTH);
    int m = cal.get(Calendar.MONTH) + 1;
    int y = cal.get(Calendar.YEAR);
    Log.d("requesttt", String.valueOf(d + " " + m + " " + y));

    // Every response, from whichever helper, is appended to the same arrPastResult by
    // handleXMLResponce.
    String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + m + "&ed=" + d+ "&ey=" +y+ "&draws="+drawsAmount;
    Log.v("request URL", "request URL: " + from_web_url);

    Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
        @Override
        public void onRequestComplete(Exception error, String responseMsg) {
            handleXMLResponce(responseMsg);
        }
    });
}
/**
 * Moves the shared Calendar back 151 more days. The offset builds on every shift applied before it
 * to the same Calendar.
 */
private void pastOneEightyDays(Calendar cal){
    cal.add(Calendar.DATE, -151);
    cal.getTime();
    int d = cal.get(Calendar.DAY_OF_MONTH);
    int m = cal.get(Calendar.MONTH) + 1;
    int y = cal.get(Calendar.YEAR);
    Log.d("requesttt", String.valueOf(d + " " + m + " " + y));

    // The order of the responses in the list depends on when each request completes, not on the
    // order the requests were sent.
    String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + m + "&ed=" + d+ "&ey=" +y+ "&draws="+drawsAmount;
    Log.v("request URL", "request URL: " + from_web_url);

    Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
        @Override
        public void onRequestComplete(Exception error, String responseMsg) {
            handleXMLResponce(responseMsg);
        }
    });
}
/**
 * Moves the shared Calendar back 181 more days, then requests draws ending on that date.
 */
private void pastTwoTenDays(Calendar cal){
    cal.add(Calendar.DATE, -181);
    cal.getTime();
    int d = cal.get(Calendar.DAY_OF_MONTH);
    int m = cal.get(Calendar.MONTH) + 1;
    int y = cal.get(Calendar.YEAR);
    Log.d("requesttt", String.valueOf(d + " " + m + " " + y));

    String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + m + "&ed=" + d+ "&ey=" +y+ "&draws="+drawsAmount;
    Log.v("request URL", "request URL: " + from_web_url);

    Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
        @Override
        public void onRequestComplete(Exception error, String responseMsg) {
            handleXMLResponce(responseMsg);
        }
    });
}
/**
 * Moves the shared Calendar back 211 more days. This is the largest single shift among these
 * helpers.
 */
private void pastTwoFourtyDays(Calendar cal){
    cal.add(Calendar.DATE, -211);
    cal.getTime();
    int d = cal.get(Calendar.DAY_OF_MONTH);
    int m = cal.get(Calendar.MONTH) + 1;
    int y = cal.get(Calendar.YEAR);
    Log.d("requesttt", String.valueOf(d + " " + m + " " + y));

    String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + m + "&ed=" + d+ "&ey=" +y+ "&draws="+drawsAmount;
    Log.v("request URL", "request URL: " + from_web_url);

    Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
        @Override
        public void onRequestComplete(Exception error, String responseMsg) {
            handleXMLResponce(responseMsg);
        }
    });
}

    /**
     * Moves the caller's Calendar back 16 days in place. On a fresh Calendar, the request ends 16
     * days before today.
     */
    private void fifteenDaysPrior(Calendar cal){
       cal.add(Calendar.DATE, -16);
       cal.getTime();
       int d = cal.get(Calendar.DAY_OF_MONTH);
       int m = cal.get(Calendar.MONTH) + 1;
       int y = cal.get(Calendar.YEAR);
       Log.d("requesttt", String.valueOf(d + " " + m + " " + y));

       String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + m + "&ed=" + d+ "&ey=" +y+ "&draws="+drawsAmount;
       Log.v("request URL", "request URL: " + from_web_url);

       Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
           @Override
           public void onRequestComplete(Exception error, String responseMsg) {
               handleXMLResponce(responseMsg);
           }
       });
    }

    /**
     * Moves the caller's Calendar back 31 days in place. Later helpers given the same Calendar
     * start from this shifted date.
     */
    private void thirtyDaysPrior (Calendar cal){
        cal.add(Calendar.DATE, -31);
        cal.getTime();
        int d = cal.get(Calendar.DAY_OF_MONTH);
        int m = cal.get(Calendar.MONTH) + 1;
        int y = cal.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(d + " " + m + " " + y));

        String from_web_url = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + m + "&ed=" + d+ "&ey=" +y+ "&draws="+drawsAmount;
        Log.v("request URL", "request URL: " + from_web_url);

        Connections.SendHttpPostRequest(ActivityBreakdownSums.this, from_web_url, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception error, String responseMsg) {
                handleXMLResponce(responseMsg);
            }
        });
    }

    /**
     * Parses one XML response. It walks REQUEST_RESULTS_BY_DATE, then each draws element, then
     * each draw. Every draw becomes a PastLotteryResultsPojo holding its date and raw result
     * string, and the numbers are tallied into odd and even.
     */
    private void handleXMLResponce(String xmlResponse) {

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputSource is = new InputSource();
            // The response string is wrapped in a StringReader, so no network or file stream is
            // involved in the parse.
            is.setCharacterStream(new StringReader(xmlResponse));
            Document doc = builder.parse(is);
            // Reset before counting, so the totals shown after this call cover only this
            // response's draws.
            odd=0;
            even=0;

            // A document that parses without error but holds none of the expected tags adds
            // nothing and leaves the previous totals on screen.
            if (doc != null) {
                NodeList nlParentNode = doc
                        .getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                for (int i = 0; i < nlParentNode.getLength(); i++) {
                    Element elementParent = (Element) nlParentNode.item(i);
                    NodeList nlCurrentLevel = elementParent
                            .getElementsByTagName("draws");
                    for (int j = 0; j < nlCurrentLevel.getLength(); j++) {
                        // Draws are taken from the current "draws" element, so each draw is added
                        // once.
                        NodeList nldraw = ((Element) nlCurrentLevel.item(j))
                                .getElementsByTagName("draw");
                        for (int k = 0; k < nldraw.getLength(); k++) {
                            Log.e("Responce","nldraw: "+nldraw.getLength());
                            Element elementcurrentlevel = (Element) nldraw
                                    .item(k);
                            PastLotteryResultsPojo pastDownloadJsonPojo = new PastLotteryResultsPojo();
                            // Reads the date and the result text of this one draw through
                            // Utils.getValue.
                            String strDate = Utils.getValue(elementcurrentlevel, DATE_FOR_KEY);
                            String strWinningNumber = Utils.getValue(elementcurrentlevel, RESULT_FOR_KEY);
                            Log.e("Responce",strWinningNumber);
                            // A result such as "3-7-12" splits into "3", "7" and "12". A token
                            // that is empty or not a plain integer makes parseInt throw
                            // NumberFormatException, which none of the catches below handle.
                            String[] winningNumbers =strWinningNumber.split("-");
                            String[] convertedNumbers = new String[winningNumbers.length];
                            ArrayList<String> items = new ArrayList<String>();
                            // Numbers of 5 and above count as high (even counter), the rest as low (odd counter)
                            for (int i1=0;i1<winningNumbers.length;i1++) {
                                String element = winningNumbers[i1];
                                Log.e("Responce1",String.valueOf(element));
                                Log.e("Responce1a",String.valueOf(winningNumbers.length));
                                int strNumber=5;
                                Log.d("Responce2222",String.valueOf(strNumber));
                                // Example: for "3-7-5", 3 is below 5 and gives L with odd = 1.
                                // Then 7 gives H with even = 1, and 5 gives H with even = 2.
                                if (Integer.parseInt(element)>=5){
                                    Log.d("Responce2","even");
                                    items.add("H");
                                    even++;
                                }else{
                                    items.add("L");
                                    odd++;
                                }
                            }
                            Log.d("Responce33",String.valueOf(convertedNumbers));
                            Log.d("Responce3a",String.valueOf(items.toString()));

                            StringBuilder winningNumberWithTabs = new StringBuilder();
                            for (String winningNum : items) {
                                winningNumberWithTabs.append(winningNum).append("\t");

                            }
                            // The H/L sequence is only logged. The pojo below stores the original
                            // hyphenated numbers.
                            String newValues= items.toString();
                            Log.d("Responce3aa",String.valueOf(items.toString()));
                            Log.d("Responce3aac",newValues.replace("[", "").replace("]", "").replace(",", " \u2014 "));
                            pastDownloadJsonPojo.setDay(strDate);
                            // The row shows the raw date string and the unchanged result text, for
                            // example "3-7-5".
                            pastDownloadJsonPojo.setLotteryNumber(strWinningNumber);

                            arrPastResult.add(pastDownloadJsonPojo);
                        }

                        /**************odd even percentage**************/
                        DecimalFormat df = new DecimalFormat("#");
                        // Recomputed after each draws element, using the running totals.
                        // Continuing the 1 low / 2 high example: odds = 1/3*100 = 33.3 and evens =
                        // 66.7. If nothing has been counted yet, 0.0/0.0 is NaN in double
                        // arithmetic rather than an exception.
                        double odds = ((double) odd / (double)(odd + even)) * 100;
                        double evens = ((double) even / (double)(odd + even)) * 100;
                        Log.d("Responce4",String.valueOf(odds));
                        Log.d("Responce4a",String.valueOf(evens)+"heyyy");
                        // The "#" pattern prints no decimals and rounds half-even, so 33.3 shows
                        // as "1(33%)" and 66.7 shows as "2(67%)".
                        oddResults.setText(odd +"("+ df.format(odds)+"%)");
                        evenResults.setText(even +"("+ df.format(evens)+"%)");

                        /**************odd even percentage**************/

                    }



                }
            } else {
                // Shown only when the parser returns no document.
                Toast.makeText(ActivityBreakdownSums.this, getResources().getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();
            }

            // The first response dismisses the dialog. Later responses find it already hidden and
            // skip the dismiss.
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }

            // A new adapter is built over the whole accumulated list on every response, so the
            // list always shows every draw gathered so far.
            AdapterBreakdownSums adapterPastResult = new AdapterBreakdownSums(ActivityBreakdownSums.this,
                    R.layout.row_sums_two, arrPastResult);
            mLvPastResult.setAdapter(adapterPastResult);
        } catch (ParserConfigurationException pce) {
            Log.e("Error: ", pce.getMessage());
        } catch (SAXException se) {
            // A malformed response dismisses the dialog and shows the retry toast. The other two
            // catches only log, and the dialog stays up.
            Log.e("Error: ", se.getMessage());
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            Toast.makeText(ActivityBreakdownSums.this, getResources().getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();
        } catch (IOException ioe) {
            Log.e("Error: ", ioe.getMessage());
        }
    }

    /**
     * Replaces the default back behaviour without calling super. Subscribers navigate at once.
     * Other users see a loaded rewarded video, else a ready MoPub interstitial, and navigation
     * then happens in that ad's close or dismiss callback. If neither ad is available, they
     * navigate at once.
     */
    @Override
    public void onBackPressed() {
        String subRes=prefsLinks.getString("SUBSCRIPTION_STATUS","Unknown");
        if(subRes.equals("Subscriber")) {


            // The "from" extra must be present. A null comingFrom throws on equals.
            if (comingFrom.equals("patterns")) {
                Intent i = new Intent(ActivityBreakdownSums.this, ActivityChoosePattern.class);
                i.putExtra("game_id", strGameId);
                i.putExtra("gameid", strGameId);
                i.putExtra("nameOfGame", gameName);
                i.putExtra("state", state);
                i.putExtra("numberResult", numberResult);
                i.putExtra("dateSum", dateSum);
                // Clearing the task removes this screen together with the rest of the task, which
                // is why this branch has no finish call.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            } else {

                Intent i = new Intent(ActivityBreakdownSums.this, MainActivity.class);
                i.putExtra("game_id", strGameId);
                i.putExtra("gameid", strGameId);
                i.putExtra("nameOfGame", gameName);
                i.putExtra("state", state);
                i.putExtra("numberResult", numberResult);
                i.putExtra("dateSum", dateSum);
                startActivity(i);
                finish();
            }
        }else{
            // The listener is attached after show is called. It is the listener's
            // onRewardedVideoAdClosed that navigates, so the user leaves only once the video is
            // closed.
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
                mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        // Same destination choice as the subscriber path, run once the video
                        // closes.
                        if (comingFrom.equals("patterns")) {
                            Intent i = new Intent(ActivityBreakdownSums.this, ActivityChoosePattern.class);
                            i.putExtra("game_id", strGameId);
                            i.putExtra("gameid", strGameId);
                            i.putExtra("nameOfGame", gameName);
                            i.putExtra("state", state);
                            i.putExtra("numberResult", numberResult);
                            i.putExtra("dateSum", dateSum);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        } else {

                            Intent i = new Intent(ActivityBreakdownSums.this, MainActivity.class);
                            i.putExtra("game_id", strGameId);
                            i.putExtra("gameid", strGameId);
                            i.putExtra("nameOfGame", gameName);
                            i.putExtra("state", state);
                            i.putExtra("numberResult", numberResult);
                            i.putExtra("dateSum", dateSum);
                            startActivity(i);
                            finish();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {
                        // Only logged. Back navigation does not retry the video.
                        Log.d("rewardloaded",String.valueOf(i));
                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Log.d("rewardloaded","loaded");
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {

                    }

                    @Override
                    public void onRewardedVideoCompleted() {

                    }
                });

            }else if(mMopubInterstitial.isReady()){
                mMopubInterstitial.show();
            }else{
                // With no ad ready, the user navigates immediately, exactly as a subscriber would.
                if (comingFrom.equals("patterns")) {
                    Intent i = new Intent(ActivityBreakdownSums.this, ActivityChoosePattern.class);
                    i.putExtra("game_id", strGameId);
                    i.putExtra("gameid", strGameId);
                    i.putExtra("nameOfGame", gameName);
                    i.putExtra("state", state);
                    i.putExtra("numberResult", numberResult);
                    i.putExtra("dateSum", dateSum);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {

                    Intent i = new Intent(ActivityBreakdownSums.this, MainActivity.class);
                    i.putExtra("game_id", strGameId);
                    i.putExtra("gameid", strGameId);
                    i.putExtra("nameOfGame", gameName);
                    i.putExtra("state", state);
                    i.putExtra("numberResult", numberResult);
                    i.putExtra("dateSum", dateSum);
                    startActivity(i);
                    finish();
                }

            }

        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    /**
     * Completes the back navigation started in onBackPressed when the MoPub interstitial is
     * closed. The destination rules are the same as the other paths.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (comingFrom.equals("patterns")) {
            Intent i = new Intent(ActivityBreakdownSums.this, ActivityChoosePattern.class);
            i.putExtra("game_id", strGameId);
            i.putExtra("gameid", strGameId);
            i.putExtra("nameOfGame", gameName);
            i.putExtra("state", state);
            i.putExtra("numberResult", numberResult);
            i.putExtra("dateSum", dateSum);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else {
            Intent i = new Intent(ActivityBreakdownSums.this, MainActivity.class);
            i.putExtra("game_id", strGameId);
            i.putExtra("gameid", strGameId);
            i.putExtra("nameOfGame", gameName);
            i.putExtra("state", state);
            i.putExtra("numberResult", numberResult);
            i.putExtra("dateSum", dateSum);
            startActivity(i);
            finish();
        }

    }

    /**
     * Nothing is done on failure. onBackPressed checks isReady before showing, so navigation does
     * not depend on this callback.
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    /**
     * The banner callbacks need no handling. The banner only appears as the fallback after the
     * AdMob banner fails.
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
     * Adds nothing beyond the base class lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Adds nothing beyond the base class lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();


    }
}
