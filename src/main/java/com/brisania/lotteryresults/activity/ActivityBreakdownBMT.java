/*
 * Shows a breakdown of recent lottery draws for one game, sorting each drawn number into bottom,
 * middle or top bands and tallying how often each band appears. onCreate reads the game and draw
 * count from the launching Intent, shows a progress dialog and sends one or more date-based result
 * requests built from a base URL kept in the "links" preferences. Each response arrives in
 * handleXMLResponce, which adds to counters and a result list kept in fields, so several responses
 * add up. It then rebinds the list adapter. Back navigation and ad dismissal both lead to
 * ActivityChoosePattern, and non-subscribers see a loaded ad first.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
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
import com.brisania.lotteryresults.adapter.AdapterBreakdownBMT;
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
 * The activity is its own MoPub banner and interstitial listener, and the dismissal callback
 * carries back-navigation on when an interstitial is shown. The View.OnClickListener interface is
 * implemented, but every click handler here is attached as an anonymous class.
 */
public class ActivityBreakdownBMT extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    public static PinpointManager pinpointManager;
    private ServiceConnection mServiceConn;

    /**
     * Default shared preferences and their editor are opened in onCreate and not read again in
     * this class.
     */
    private SharedPreferences sharedPref;
    int ballNumber;
    private SharedPreferences.Editor editor;
    ImageView ivBack;
    /**
     * Holds every parsed draw from every response received so far, and each rebuilt adapter
     * displays it.
     */
    private ArrayList<PastLotteryResultsPojo> arrPastResult;
    /**
     * strGameId, gameName and state come from Intent extras and are passed on unchanged to every
     * activity this screen opens.
     */
    private String strGameId = "", gameName, state;
    /**
     * The "from" extra value decides whether back navigation clears the task or just finishes this
     * screen. It is compared with equals on itself, so the extra must be present. drawsAmount is
     * the draw count as text, such as "7" or "30".
     */
    public String comingFrom = "", numberResult, drawsAmount;
    TextView totalDraws, lottoGameName, bottomResults, middleResults, tvTitle, topResults,
            highResults, EEEResult, EEOResult, EOOResult,
            EOEResult, OOOResult, OOEResult,
            OEEResult, OEOResult, hideBreakdown;
    /**
     * Running tallies of numbers that fall in each band, summed across all responses and used for
     * the percentage labels.
     */
    private int bottom, middle, top;
    int low, high;
    private ProgressDialog dialog;
    ListView mLvPastResult;
    LinearLayout mLlAdView;
    /**
     * XML tag names read from each response: a "draws" element holds "draw" elements, and each
     * draw has "draw_date" and "drawing_results" children.
     */
    static final String RESULT_FOR_KEY = "drawing_results";
    static final String FOR_KEY_DRAW = "draw";
    static final String FOR_KEY_DRAWS = "draws";
    static final String DATE_FOR_KEY = "draw_date";
    private MoPubView moPubView;
    /**
     * Tallies of three-letter draw patterns. "other" counts results matching none of the eight,
     * and it is reset at the start of each response, while the rest carry over.
     */
    int EEE,EEO,EOO,OOO,OOE,OEE,OEO,EOE,other;
    public String isPremiumUser, dateSum;
    private InterstitialAd mInterstitial;
    LinearLayout detailLayout1, detailLayout2,updateDrawAmount;
    private RewardedVideoAd mRewardedVideoAd;
    private MoPubInterstitial mMopubInterstitial;
    /**
     * The "links" preferences supply the RESULT_BY_DATE request prefix and the SUBSCRIPTION_STATUS
     * flag that decides whether ads are shown.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_middle_top);
        // Lifts StrictMode checks on the main thread, so work started from this thread is not
        // flagged as a policy violation.
        StrictMode.ThreadPolicy policy = new StrictMode
                .ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        totalDraws = (TextView) findViewById(R.id.totalDraws);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        mLvPastResult = (ListView) findViewById(R.id.priorResultsListview);
        lottoGameName = (TextView) findViewById(R.id.lottoGame);
        bottomResults = (TextView) findViewById(R.id.bottomResults);
        middleResults = (TextView) findViewById(R.id.middleResults);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        topResults = (TextView) findViewById(R.id.topResults);
        highResults = (TextView) findViewById(R.id.highResults);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);
        EEEResult = (TextView) findViewById(R.id.eeeResult);
        EEOResult = (TextView) findViewById(R.id.EEOResult);
        EOOResult = (TextView) findViewById(R.id.EOOResult);
        EOEResult = (TextView) findViewById(R.id.EOEResult);
        OOOResult = (TextView) findViewById(R.id.OOOResult);
        OOEResult = (TextView) findViewById(R.id.OOEResult);
        OEEResult = (TextView) findViewById(R.id.OEEResult);
        OEOResult = (TextView) findViewById(R.id.OEOResult);
        detailLayout1 = (LinearLayout) findViewById(R.id.detailLayout1);
        detailLayout2 = (LinearLayout) findViewById(R.id.detailLayout2);
        updateDrawAmount = (LinearLayout) findViewById(R.id.updateDrawAmount);
        hideBreakdown = (TextView) findViewById(R.id.hideBreakdown);

        // The on-screen back arrow runs the same ad-and-navigation logic as the system back
        // button.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        prefsLinks = getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        // The MoPub banner is only set up here. It loads when the AdMob banner's onAdFailedToLoad
        // fires.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // The interstitial is loaded now so that onBackPressed can check isReady and show it
        // without waiting.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitial.loadAd(adRequest2);

        // The rewarded video is loaded now. onBackPressed shows it when isLoaded reports true,
        // before any interstitial.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
        // Only non-subscribers get the AdMob banner. A missing status defaults to "Unknown", which
        // also counts as a non-subscriber.
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            // Create an ad.
            AdView adView = new AdView(getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.

                }

                // When the AdMob banner fails, the MoPub banner is loaded as a fallback, so at
                // most one banner source needs to fill.
                @Override
                public void onAdFailedToLoad(int i) {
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
            //banner header
            mLlAdView.addView(adView);
        }
        tvTitle.setText("Bottom/Middle/Top Breakdown");
        // Events go through the manager held by GlobalActivity rather than the static field
        // declared in this class. Submitting right away sends the event without waiting for a
        // later batch.
        AnalyticsEvent bottom = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Lottery Bottom Middle Top");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(bottom);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();
        PayloadBuilder payloadBuilder = new PayloadBuilder();
        payloadBuilder.putAttrString("Location", this.getPackageName());
        MoEHelper.getInstance(ActivityBreakdownBMT.this).trackEvent("Past Results", payloadBuilder.build());
        // A fresh list per activity instance. Since choosing a new draw amount restarts the
        // activity, results from an earlier amount never mix in.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPref.edit();
        arrPastResult = new ArrayList<>();

        strGameId = getIntent().getStringExtra("game_id");
        drawsAmount = getIntent().getStringExtra("draws_amount");
        gameName = getIntent().getStringExtra("nameOfGame");
        state = getIntent().getStringExtra("state");
        // The "number" extra must be a decimal integer string. Otherwise parseInt throws here,
        // before any request is made.
        ballNumber = Integer.parseInt(getIntent().getStringExtra("number"));
        comingFrom = getIntent().getStringExtra("from");
        numberResult = getIntent().getStringExtra("numberResult");
        dateSum = getIntent().getStringExtra("dateSum");
        gameName = getIntent().getStringExtra("nameOfGame");

        // Shows the requested draw count as received, even before any results arrive.
        totalDraws.setText(drawsAmount);
        // Tapping the draw-count area offers the amounts from R.array.draw_amounts and reopens
        // this screen with the choice.
        updateDrawAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first item is pre-checked and the item listener is null, so the list keeps
                // the check state itself and the OK handler reads it back.
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityBreakdownBMT.this);
                builder.setTitle("Select Draw Amounts")
                        .setSingleChoiceItems(R.array.draw_amounts, 0, null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Reopen this screen with the chosen draw amount
                                dialog.dismiss();
                                ListView lw = ((AlertDialog) dialog).getListView();
                                // With the first item pre-checked, getCheckedItemPosition yields a
                                // valid position even if the user just presses OK. For example,
                                // accepting the default passes the first array entry as the new
                                // draws_amount.
                                Object checkedItem = lw.getAdapter().getItem(lw.getCheckedItemPosition());
                                String draw_amounts = String.valueOf(checkedItem);
                                Intent intent = new Intent(ActivityBreakdownBMT.this,
                                        ActivityBreakdownBMT.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("from", comingFrom);
                                intent.putExtra("state", state);
                                intent.putExtra("draws_amount", draw_amounts);
                                // The ball number goes back as a string because onCreate parses
                                // the "number" extra with Integer.parseInt.
                                intent.putExtra("number", String.valueOf(ballNumber));
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("dateSum", dateSum);
                                startActivity(intent);
                                // Finishing this instance leaves only the new one, so counters and
                                // the result list start from zero for the new draw amount.
                                finish();

                            }
                        })
                        .show();
            }
        });

        // Toggles both detail panels by reading the button's own label. A label other than the two
        // expected strings leaves everything unchanged.
        hideBreakdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideBreakdown.getText().equals("HIDE INFO")) {
                    detailLayout1.setVisibility(View.GONE);
                    detailLayout2.setVisibility(View.GONE);
                    hideBreakdown.setText("SHOW INFO");
                } else if (hideBreakdown.getText().equals("SHOW INFO")) {
                    detailLayout1.setVisibility(View.VISIBLE);
                    detailLayout2.setVisibility(View.VISIBLE);
                    hideBreakdown.setText("HIDE INFO");
                }
            }
        });
        // Every tally starts from zero for this instance. handleXMLResponce only increments them,
        // apart from "other".
        EEE = 0;
        EEO = 0;
        EOO = 0;
        OOO = 0;
        OOE = 0;
        OEE = 0;
        OEO = 0;
        EOE = 0;
        this.bottom = 0;
        middle = 0;
        top = 0;
        low = 0;
        high = 0;

        // Without a connection, no dialog is shown and no request is sent, so the list stays
        // empty.
        if (Utils.isConnectingToInternet(this)) {
            // Cancelable so the user can dismiss the spinner if a response never arrives.
            // handleXMLResponce dismisses it when one does.
            dialog = ProgressDialog.show(this, null, "Please Wait");
            dialog.setCancelable(true);
            try {
                // Calendar months are zero-based, so one is added. For example, March gives MONTH
                // 2, which is sent as em=3.
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH) + 1;
                int year = cal.get(Calendar.YEAR);
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String todaysDate = df.format(c.getTime());
                System.out.println("Today: " + df.format(c.getTime()));
                // Amounts are matched as text first. A non-numeric amount that is not "7" or "15"
                // makes parseInt throw, and the catch below only logs it.
                if (drawsAmount.equals("7")) {
                    if (Utils.isConnectingToInternet(this)) {
                        // The request is the stored prefix followed by query parameters, e.g.
                        // prefix + "game=ID&em=3&ed=9&ey=YYYY&draws=7", ending at today's date.
                        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                                + "game=" + strGameId
                                + "&em=" + month
                                + "&ed=" + day
                                + "&ey=" + year
                                + "&draws=7";
                        Log.v("request URL", "request URL: " + request);
                        // The callback's error argument is not read. Only the response text
                        // reaches the parser, which treats a null response as empty input.
                        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

                            @Override
                            public void onRequestComplete(Exception error, String responseString) {
                                handleXMLResponce(responseString);
                            }
                        });
                    }
                } else if (drawsAmount.equals("15")) {
                    if (Utils.isConnectingToInternet(this)) {
                        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                                + "game=" + strGameId
                                + "&em=" + month
                                + "&ed=" + day
                                + "&ey=" + year
                                + "&draws=15";
                        Log.v("request URL", "request URL: " + request);
                        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

                            @Override
                            public void onRequestComplete(Exception error, String responseString) {
                                handleXMLResponce(responseString);
                            }
                        });
                    }
                } else if (Integer.parseInt(drawsAmount) >= 30) {
                    // Any numeric amount of 30 or more goes through one request ending today that
                    // asks for that many draws.
                    if (Utils.isConnectingToInternet(this)) {
                        pastThirtyDays();
                    }
                } else if (drawsAmount.equals("45")) {
                    pastThirtyDays();
                    fifteenDaysPrior(c);
                } else if (drawsAmount.equals("60")) {
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                } else if (drawsAmount.equals("75")) {
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                } else if (drawsAmount.equals("90")) {
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                } else if (drawsAmount.equals("120")) {
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                } else if (drawsAmount.equals("150")) {
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                } else if (drawsAmount.equals("180")) {
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                    pastOneFiftyDays(c);
                } else if (drawsAmount.equals("210")) {
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                    pastOneFiftyDays(c);
                    pastOneEightyDays(c);
                } else if (drawsAmount.equals("240")) {
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                    pastOneFiftyDays(c);
                    pastOneEightyDays(c);
                    pastTwoTenDays(c);
                } else if (drawsAmount.equals("270")) {
                    pastThirtyDays();
                    thirtyDaysPrior(c);
                    pastNinetyDays(c);
                    pastOneTwentyDays(c);
                    pastOneFiftyDays(c);
                    pastOneEightyDays(c);
                    pastTwoTenDays(c);
                    pastTwoFourtyDays(c);
                }
            } catch (Exception e) {
                // Exceptions raised while building or sending requests are printed and the screen
                // stays as it is, including the progress dialog.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one request ending at today's date with the full draw count. It uses its own Calendar,
     * so a Calendar passed to the other helpers is not moved by this call.
     */
    private void pastThirtyDays() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        // The draws parameter carries the whole requested amount, e.g. "30" or "90", rather than a
        // fixed window size.
        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                + "game=" + strGameId
                + "&em=" + month
                + "&ed=" + day
                + "&ey=" + year
                + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + request);
        // The parsed response adds to the shared tallies and list, then the adapter is rebuilt.
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

            @Override
            public void onRequestComplete(Exception error, String responseString) {
                handleXMLResponce(responseString);
            }
        });
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String todaysDate = df.format(c.getTime());
        System.out.println("Today: " + df.format(c.getTime()));
    }

    /**
     * Moves the caller's Calendar back 61 days and requests draws ending on that date. The shift
     * is applied to the passed object, so it adds to any earlier shift: after thirtyDaysPrior
     * (-31), this call leaves the calendar 92 days before today.
     */
    private void pastNinetyDays(Calendar c) {
        c.add(Calendar.DATE, -61);
        // getTime only makes the calendar recompute its fields after add, and its result is
        // discarded. get below would recompute anyway.
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        // Same URL shape as the today request, but the em, ed and ey values come from the shifted
        // calendar.
        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                + "game=" + strGameId
                + "&em=" + month
                + "&ed=" + day
                + "&ey=" + year
                + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

            @Override
            public void onRequestComplete(Exception error, String responseString) {
                handleXMLResponce(responseString);
            }
        });
    }

    /**
     * Shifts the shared calendar a further 91 days back before requesting. Following -31 and -61,
     * the end date becomes 183 days before today.
     */
    private void pastOneTwentyDays(Calendar c) {
        c.add(Calendar.DATE, -91);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));

        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                + "game=" + strGameId
                + "&em=" + month
                + "&ed=" + day
                + "&ey=" + year
                + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

            @Override
            public void onRequestComplete(Exception error, String responseString) {
                handleXMLResponce(responseString);
            }
        });
    }

    /**
     * Shifts the shared calendar a further 121 days back. With -31, -61 and -91 already applied,
     * the end date is 304 days before today.
     */
    private void pastOneFiftyDays(Calendar c) {
        c.add(Calendar.DATE, -121);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                + "game=" + strGameId
                + "&em=" + month
                + "&ed=" + day
                + "&ey=" + year
                + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

            @Override
            public void onRequestComplete(Exception error, String responseString) {
                handleXMLResponce(responseString);
            }
        });
    }

    /**
     * Shifts the shared calendar a further 151 days back, adding to every earlier shift on the
     * same object, then requests draws ending there.
     */
    private void pastOneEightyDays(Calendar c) {
        c.add(Calendar.DATE, -151);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                + "game=" + strGameId
                + "&em=" + month
                + "&ed=" + day
                + "&ey=" + year
                + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

            @Override
            public void onRequestComplete(Exception error, String responseString) {
                handleXMLResponce(responseString);
            }
        });
    }

    /**
     * Shifts the shared calendar a further 181 days back and requests draws ending on the
     * resulting date, with the full draw count.
     */
    private void pastTwoTenDays(Calendar c) {
        c.add(Calendar.DATE, -181);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                + "game=" + strGameId
                + "&em=" + month
                + "&ed=" + day
                + "&ey=" + year
                + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

            @Override
            public void onRequestComplete(Exception error, String responseString) {
                handleXMLResponce(responseString);
            }
        });
    }

    /**
     * Shifts the shared calendar a further 211 days back, the largest single step among these
     * helpers, then requests draws ending there.
     */
    private void pastTwoFourtyDays(Calendar c) {
        c.add(Calendar.DATE, -211);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                + "game=" + strGameId
                + "&em=" + month
                + "&ed=" + day
                + "&ey=" + year
                + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

            @Override
            public void onRequestComplete(Exception error, String responseString) {
                handleXMLResponce(responseString);
            }
        });
    }

    /**
     * Moves the caller's calendar back 16 days and, unlike the other helpers, always asks for 15
     * draws regardless of drawsAmount.
     */
    private void fifteenDaysPrior(Calendar c) {
        c.add(Calendar.DATE, -16);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                + "game=" + strGameId
                + "&em=" + month
                + "&ed=" + day
                + "&ey=" + year
                + "&draws=15";
        Log.v("request URL", "request URL: " + request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

            @Override
            public void onRequestComplete(Exception error, String responseString) {
                handleXMLResponce(responseString);
            }
        });
    }

    /**
     * Moves the caller's calendar back 31 days and requests the full draw count ending there.
     * Later helpers given the same calendar continue from this date.
     */
    private void thirtyDaysPrior(Calendar c) {
        c.add(Calendar.DATE, -31);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String request = prefsLinks.getString("RESULT_BY_DATE", null)
                + "game=" + strGameId
                + "&em=" + month
                + "&ed=" + day
                + "&ey=" + year
                + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {

            @Override
            public void onRequestComplete(Exception error, String responseString) {
                handleXMLResponce(responseString);
            }
        });
    }

    /**
     * The interface method is satisfied here, but getId's value is discarded, so clicks routed to
     * this listener have no effect.
     */
    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Parses one XML response and adds its draws to the running totals. It redirects to
     * ActivityNoPattern on a parse failure or when the first result number is not recognised. Each
     * call rebuilds the list adapter over all draws collected so far.
     */
    private void handleXMLResponce(String responseString) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Do not expand entity references from the response
        factory.setExpandEntityReferences(false);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputSource is = new InputSource();
            // A null response becomes an empty string. Parsing empty input throws SAXException,
            // which sends the user to ActivityNoPattern.
            is.setCharacterStream(new StringReader(responseString == null ? "" : responseString));
            Document doc = builder.parse(is);
            // Only "other" restarts per response. The band and pattern counters keep accumulating
            // across the several responses a multi-window request produces.
            other = 0;
            if (doc == null) {
                Toast.makeText(this, getResources().getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ActivityBreakdownBMT.this, ActivityNoPattern.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("from", comingFrom);
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // Walks every REQUEST_RESULTS_BY_DATE element, then each "draws" group inside it,
                // then the "draw" entries of that group.
                NodeList nodeList = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element e = (Element) nodeList.item(i);
                    NodeList draws = e.getElementsByTagName(FOR_KEY_DRAWS);
                    for (int j = 0; j < draws.getLength(); j++) {
                        NodeList nodeDraws = ((Element) draws.item(j)).getElementsByTagName(FOR_KEY_DRAW);
                        // Only the group's first draw is checked for validity before the whole
                        // group is processed.
                        Element elementDraws = (Element) nodeDraws.item(0);
                        String results = Utils.getValue(elementDraws, RESULT_FOR_KEY);
                        // Results are dash-separated, e.g. "3-7-9" splits into "3", "7" and "9".
                        // inArray[0] is the first number drawn.
                        String inArray[] = results.split("-");
                        // The check is a substring test against the all_numbers string resource.
                        // If the first number does not appear in it, the game is treated as
                        // unsupported here and the user is redirected.
                        if (!getString(R.string.all_numbers).contains(inArray[0])) {
                            Log.e("checkingstuff", "insideIn");
                            Intent intent = new Intent(ActivityBreakdownBMT.this, ActivityNoPattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("from", comingFrom);
                            // These flags clear the task, so the result screen is replaced and
                            // cannot be returned to with back.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Processes every draw in this group, including the first one already
                            // checked above.
                            for (int a = 0; a < nodeDraws.getLength(); a++) {
                                Log.e("Responce", "nldraw: " + nodeDraws.getLength());
                                Element element = (Element) nodeDraws.item(a);
                                // Each draw contributes its date and raw result string to the list
                                // row built below.
                                String date = Utils.getValue(element, DATE_FOR_KEY);
                                String results1 = Utils.getValue(element, RESULT_FOR_KEY);
                                Log.e("Responce", results1);
                                String fullNumber[] = results1.split("-");
                                String[] evenOddArr = new String[fullNumber.length];
                                ArrayList<String> evenOdd = new ArrayList<>();
                                // Each number is placed by substring test against the bottom,
                                // middle and top resources, in that order, so the first resource
                                // containing it wins. A number found in none adds no letter and no
                                // count.
                                for (String item : fullNumber) {
                                    Log.e("Responce1", String.valueOf(item));
                                    Log.e("Responce1a", String.valueOf(fullNumber.length));
                                    if (getString(R.string.bottom_breakdown).contains(item)) {
                                        evenOdd.add("B");
                                        bottom++;
                                    } else if (getString(R.string.middle_breakdown).contains(item)) {
                                        middle++;
                                        evenOdd.add("M");
                                    } else if (getString(R.string.top_breakdown).contains(item)) {
                                        top++;
                                        evenOdd.add("T");
                                    }
                                }
                                Log.d("Responce33", String.valueOf(evenOddArr));
                                Log.d("Responce3a", String.valueOf(evenOdd.toString()));
                                StringBuilder builder1 = new StringBuilder();
                                for (String details : evenOdd) {
                                    // Append the value and a separator.
                                    builder1.append(details);
                                    builder1.append("\t");

                                }
                                // Turns the letter list into a compact pattern. For example, [B,
                                // M, T] becomes "[B, M, T]", then "B, M, T" once the brackets go,
                                // "B — M — T" after the comma swap, and finally "B—M—T" with
                                // spaces removed.
                                String toBMT = evenOdd.toString();
                                Log.d("Responce3aa", String.valueOf(evenOdd.toString()));
                                toBMT = toBMT.replace("[", "");  //remove the left bracket
                                toBMT = toBMT.replace("]", "");  //remove the right bracket
                                toBMT = toBMT.replace(",", " —");  //separate the entries with dashes
                                toBMT = toBMT.replace(" ", "");  //remove the spaces
                                Log.d("Responce3aac", evenOdd.toString());
                                Log.d("Responce3aac1", String.valueOf(toBMT.length()));
                                // The built string is compared with eight fixed three-letter
                                // patterns. Whatever matches none of them is counted in "other".
                                if (toBMT.equals("O—O—O")) {
                                    OOO++;
                                } else if (toBMT.equals("O—O—E")) {
                                    OOE++;
                                } else if (toBMT.equals("O—E—E")) {
                                    OEE++;
                                } else if (toBMT.equals("O—E—O")) {
                                    OEO++;
                                } else if (toBMT.equals("E—E—E")) {
                                    EEE++;
                                } else if (toBMT.equals("E—E—O")) {
                                    EEO++;
                                } else if (toBMT.equals("E—O—O")) {
                                    EOO++;
                                } else if (toBMT.equals("E—O—E")) {
                                    EOE++;
                                } else {
                                    other++;
                                }
                                // Each row keeps the date, the band pattern and the original
                                // result string so the adapter can show both forms.
                                PastLotteryResultsPojo lotteryResultsPojo = new PastLotteryResultsPojo();
                                lotteryResultsPojo.setDay(date);
                                lotteryResultsPojo.setLotteryNumber(toBMT);
                                lotteryResultsPojo.setRealLotteryNumber(results1);
                                arrPastResult.add(lotteryResultsPojo);
                            }
                            // The "#" pattern prints whole numbers only, rounding the fraction.
                            // For example, 4 bottom out of 9 numbers gives 44.44, shown as
                            // "4(44%)".
                            DecimalFormat formatter = new DecimalFormat("#");
                            // The cast to double comes before the division, so the share is not
                            // truncated to zero by integer division.
                            double d1 = ((double) bottom / ((bottom + middle) + top) * 100);
                            double d2 = (((double) middle / (bottom + middle + top)) * 100);
                            double d3 = (((double) top / (bottom + middle + top)) * 100);
                            // Labels are refreshed after every processed group, always with the
                            // totals accumulated so far rather than just this group's.
                            bottomResults.setText(bottom + "(" + formatter.format(d1) + "%" + ")");
                            middleResults.setText(middle + "(" + formatter.format(d2) + "%" + ")");
                            topResults.setText(top + "(" + formatter.format(d3) + "%" + ")");
                        }
                    }
                }
            }
            // Dismissed after the first response that completes, even when more requests are still
            // outstanding.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A new adapter over the whole accumulated list is set on every response, so the list
            // grows as later windows arrive.
            AdapterBreakdownBMT lotteryResultsAdapter = new AdapterBreakdownBMT(this, R.layout.row_high_low_breakdown, arrPastResult);
            mLvPastResult.setAdapter(lotteryResultsAdapter);
        } catch (ParserConfigurationException e) {
            // Configuration errors redirect without the numberResult and dateSum extras, unlike
            // the parse and IO branches below.
            Log.e("Error: ", e.getMessage());
            Intent intent = new Intent(ActivityBreakdownBMT.this, ActivityNoPattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("from", comingFrom);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (SAXException e) {
            // Malformed or empty XML ends up here. The user goes to ActivityNoPattern with the
            // same extras as the null-document case, and this screen finishes.
            Log.e("Error: ", e.getMessage());
            Intent intent = new Intent(ActivityBreakdownBMT.this, ActivityNoPattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("from", comingFrom);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum", dateSum);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (IOException e) {
            // Read errors from the in-memory reader are handled the same way as parse errors:
            // redirect, clear the task and finish.
            Log.e("Error: ", e.getMessage());
            Intent intent = new Intent(ActivityBreakdownBMT.this, ActivityNoPattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("from", comingFrom);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum", dateSum);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Subscribers navigate straight back. Others see the rewarded video if it is loaded, otherwise
     * the MoPub interstitial if ready, and if neither, navigate at once. When an ad is shown, its
     * close or dismiss callback does the navigation.
     */
    @Override
    public void onBackPressed() {
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            // From "options", the target starts with a cleared task and this activity is not
            // finished explicitly. From anywhere else, the target is started and this screen
            // finishes.
            if (comingFrom.equals("options")) {
                Intent intent = new Intent(ActivityBreakdownBMT.this, ActivityChoosePattern.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ActivityChoosePattern.class);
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
            // Navigation is deferred to onRewardedVideoAdClosed, so this screen stays until the
            // video is closed.
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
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
                        // Same two navigation paths as the subscriber branch, taken once the video
                        // closes.
                        if (comingFrom.equals("options")) {
                            Intent intent = new Intent(ActivityBreakdownBMT.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ActivityBreakdownBMT.this, ActivityChoosePattern.class);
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
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {

                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {

                    }

                    @Override
                    public void onRewardedVideoCompleted() {

                    }
                });
            } else if (mMopubInterstitial.isReady()) {
                // Navigation for this path happens in onInterstitialDismissed.
                mMopubInterstitial.show();
            } else {
                // No ad is ready, so navigation happens immediately using the same rules as for
                // subscribers.
                if (comingFrom.equals("options")) {
                    Intent intent = new Intent(ActivityBreakdownBMT.this, ActivityChoosePattern.class);
                    intent.putExtra("game_id", strGameId);
                    intent.putExtra("gameid", strGameId);
                    intent.putExtra("nameOfGame", gameName);
                    intent.putExtra("state", state);
                    intent.putExtra("numberResult", numberResult);
                    intent.putExtra("dateSum", dateSum);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ActivityChoosePattern.class);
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
     * Lifecycle overrides only defer to the superclass. Ads and requests are neither paused nor
     * resumed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Banner events need no handling. Only the AdMob banner's failure callback triggers the MoPub
     * banner load.
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {

    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }

    /**
     * Interstitial load, failure, click and show events are ignored. onBackPressed checks isReady
     * instead of waiting for a load callback.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    /**
     * Finishes the back navigation that onBackPressed deferred when it showed this interstitial,
     * using the same rule based on comingFrom.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (comingFrom.equals("options")) {
            Intent intent = new Intent(this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum", dateSum);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ActivityChoosePattern.class);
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
