/*
 * Shows statistics for a run of past three-number lottery draws: where a repeated digit falls, odd
 * and even counts, high and low counts, and the odd/even pattern of each draw, next to a list of
 * the draws themselves. onCreate reads the game and the draw amount from the launching Intent,
 * sets up ads and analytics, zeroes the tallies and sends one date-based request whose URL prefix
 * comes from the "links" preferences. Each XML reply goes through handleXMLResponce, which adds to
 * counters held in fields, rewrites every result label and rebuilds the list adapter, so several
 * replies add up instead of replacing each other. Back navigation leads to ActivityChoosePattern,
 * after an interstitial ad for users whose stored status is not "Subscriber".
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.brisania.lotteryresults.adapter.AdapterBreakdownFrontBack;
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
 * Activity that also acts as the MoPub banner and interstitial listener; the interstitial's
 * dismissal callback is one of the routes back to ActivityChoosePattern, so that listener role
 * matters to navigation and not only to ads.
 */
public class ActivityBreakdownFrontBackThree extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    /**
     * DATE_FOR_KEY and RESULT_FOR_KEY name the child elements read from each draw element in
     * handleXMLResponce; changing them changes which values fill the list rows and the statistics.
     */
    static final String DATE_FOR_KEY = "draw_date";
    static final String FOR_KEY_DRAWS = "draws";
    static final String FOR_KEY_DRAW = "draw";
    static final String RESULT_FOR_KEY = "drawing_results";
    /**
     * Analytics calls in this class name GlobalActivity.pinpointManager explicitly, so they do not
     * go through this static field.
     */
    public static PinpointManager pinpointManager;
    public String isPremiumUser;
    /**
     * Draw count as text, taken from the "draws_amount" extra; it chooses the request branch in
     * onCreate, fills the draws parameter of most request URLs and is the divisor for the pattern
     * and pair percentages.
     */
    public String drawsAmount;
    public String numberResult;
    public String dateSum;
    /**
     * The "links" preferences supply the RESULT_BY_DATE URL prefix used by every request and the
     * SUBSCRIPTION_STATUS that decides whether ads are shown.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    /**
     * Pair-position tallies; they are fields so that every reply adds into the same totals, and
     * onCreate zeroes them before any request is sent.
     */
    int frontPair, backPair, splitPair, noPair;
    TextView frontPairResults, backPairResults, splitPairResults, noPairResults;
    private InterstitialAd mInterstitial;
    /**
     * One row per parsed draw, appended across replies; after each reply the whole list is handed
     * to a new adapter.
     */
    private ArrayList<PastLotteryResultsPojo> arrPastResult;
    TextView totalDraws;
    TextView oddResults, evenResults, lowResults, highResults, EEEResult, EEOResult, EOOResult, EOEResult, OOOResult, OOEResult,
            OEEResult, OEOResult;
    ListView mLvPastResult;
    TextView tvTitle;
    /**
     * ballNumber sets the high/low threshold at ballNumber / 2; the three-letter fields count
     * draws by the odd (O) or even (E) pattern of their numbers in order, and other counts draws
     * that match none of those eight patterns.
     */
    int ballNumber, even, odd, high, low, other, EEE, EEO, EOO, EOE, OOO, OOE, OEE, OEO;
    int zandom;
    ImageView ivBack;
    TextView lottoGameName;
    /**
     * mLlAdView receives the AdMob banner built in code, the two detail layouts are shown or
     * hidden together by hideBreakdown, and updateDrawAmount opens the draw-amount picker.
     */
    LinearLayout mLlAdView, detailLayout1, detailLayout2, updateDrawAmount;
    TextView hideBreakdown;
    /**
     * Value of the "from" extra; when it is "options", back navigation clears the task before
     * opening ActivityChoosePattern.
     */
    public String comingFrom = "";
    private SharedPreferences.Editor editor;
    /**
     * Progress dialog shown while requests are outstanding; it is dismissed after a reply is
     * handled or when that reply fails to parse.
     */
    private ProgressDialog dialog;
    private String strGameId = "";
    private String gameName, state;
    private ServiceConnection mServiceConn;
    private MoPubView moPubView;
    private SharedPreferences sharedPref;
    private MoPubInterstitial mMopubInterstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_analysis);
        // permitAll lifts every StrictMode check for the main thread, so work such as disk or
        // network access on that thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        oddResults = findViewById(R.id.oddResults);
        evenResults = findViewById(R.id.evenResults);
        totalDraws = findViewById(R.id.totalDraws);
        ivBack = findViewById(R.id.ivBack);
        mLvPastResult = findViewById(R.id.priorResultsListview);
        lottoGameName = findViewById(R.id.lottoGame);
        tvTitle = findViewById(R.id.tvTitle);
        lowResults = findViewById(R.id.lowResults);
        highResults = findViewById(R.id.highResults);
        mLlAdView = findViewById(R.id.adView);
        EEEResult = findViewById(R.id.eeeResult);
        EEOResult = findViewById(R.id.EEOResult);
        EOOResult = findViewById(R.id.EOOResult);
        EOEResult = findViewById(R.id.EOEResult);
        OOOResult = findViewById(R.id.OOOResult);
        OOEResult = findViewById(R.id.OOEResult);
        OEEResult = findViewById(R.id.OEEResult);
        OEOResult = findViewById(R.id.OEOResult);
        detailLayout1 = findViewById(R.id.detailLayout1);
        detailLayout2 = findViewById(R.id.detailLayout2);
        updateDrawAmount = findViewById(R.id.updateDrawAmount);
        hideBreakdown = findViewById(R.id.hideBreakdown);
        frontPairResults = findViewById(R.id.frontPairResults);
        splitPairResults = findViewById(R.id.splitPairResults);
        backPairResults = findViewById(R.id.backPairResults);
        noPairResults = findViewById(R.id.noPairResults);
        // The back arrow goes through onBackPressed so that the same ad and navigation rules apply
        // as for the system back key.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        hideBreakdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle decides by the button's current label; a label other than these two
                // exact strings leaves both detail layouts unchanged.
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
        // The editor is created here alongside the preferences; reads below use prefsLinks
        // directly.
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        editorLinks = prefsLinks.edit();
        // The MoPub interstitial loads for every user so onBackPressed can show it when the AdMob
        // one is not ready; the MoPub banner is only configured here and loads only when the AdMob
        // banner fails.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);
        // The AdMob interstitial is loaded regardless of subscription status, but onBackPressed
        // shows it only to non-subscribers.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequesti = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitial.loadAd(adRequesti);
        // Only a status of exactly "Subscriber" skips the banner; a missing status reads as
        // "Unknown" and so still gets one.
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            AdView adView = new AdView(getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // An AdMob banner failure falls back to loading the MoPub banner configured
                    // above.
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
            // The AdMob banner exists only in code, so adding it to the container is what puts it
            // on screen.
            mLlAdView.addView(adView);
        }


        tvTitle.setText("Front/Back Pair Analysis");

        // Records a screen-view event and submits it at once; this reads the static manager on
        // GlobalActivity, which has to be set before this activity starts.
        final AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Lottery Front/Back Analysis Three");

        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(ActivityBreakdownFrontBackThree.this);
        editor = sharedPref.edit();
        arrPastResult = new ArrayList<>();
        // "number" is parsed with Integer.parseInt straight away, so a missing or non-integer
        // extra throws here, before any request is sent.
        strGameId = getIntent().getStringExtra("game_id");
        drawsAmount = getIntent().getStringExtra("draws_amount");
        gameName = getIntent().getStringExtra("nameOfGame");
        state = getIntent().getStringExtra("state");
        ballNumber = Integer.parseInt(getIntent().getStringExtra("number"));
        comingFrom = getIntent().getStringExtra("from");
        numberResult = getIntent().getStringExtra("numberResult");
        dateSum = getIntent().getStringExtra("dateSum");
        gameName = getIntent().getStringExtra("nameOfGame");
        // The header shows the draw amount as passed in, not the number of draws that the replies
        // actually contain.
        totalDraws.setText(drawsAmount);
        updateDrawAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-choice list from R.array.draw_amounts with index 0 preselected and no
                // item listener, so the choice is read only when OK is pressed; with nothing
                // touched, OK picks the first entry.
                new AlertDialog.Builder(ActivityBreakdownFrontBackThree.this).setTitle("Select Draw Amounts").setSingleChoiceItems(R.array.draw_amounts, 0, null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();//dismiss the dialog
                                // The chosen entry is read from the dialog's own ListView and
                                // adapter, and String.valueOf turns it into the text passed as the
                                // new draws_amount.
                                ListView lw = ((AlertDialog) dialog).getListView();
                                Object checkedItem = lw.getAdapter().getItem(lw.getCheckedItemPosition());
                                final AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Update Draw Amount");

                                GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                                GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();
                                // Reopen this screen with the newly selected draw amount
                                Intent intent = new Intent(ActivityBreakdownFrontBackThree.this, ActivityBreakdownFrontBackThree.class);
                                // Both "gameid" and "game_id" carry the game id; onCreate here
                                // reads "game_id", and all other extras are copied so the new
                                // instance rebuilds the same game with the new amount.
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("from", comingFrom);
                                intent.putExtra("state", state);
                                intent.putExtra("draws_amount", String.valueOf(checkedItem));
                                intent.putExtra("number", String.valueOf(ballNumber));
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("dateSum", dateSum);
                                // finish() removes the current instance, so its tallies and list
                                // do not stay on the back stack behind the new one.
                                startActivity(intent);
                                finish();
                            }
                        }).show();

            }
        });

        // All tallies start at zero here because handleXMLResponce only ever adds to them, across
        // however many replies arrive.
        EEE = 0;
        EEO = 0;
        EOO = 0;
        OOO = 0;
        OOE = 0;
        OEE = 0;
        OEO = 0;
        EOE = 0;
        odd = 0;
        even = 0;
        low = 0;
        high = 0;
        backPair = 0;
        splitPair = 0;
        frontPair = 0;
        noPair = 0;
        // Without a connection no request is sent and no progress dialog appears, so the labels
        // keep their layout defaults.
        if (Utils.isConnectingToInternet(ActivityBreakdownFrontBackThree.this)) {
            dialog = ProgressDialog.show(this, null, "Please Wait");
            // The dialog can be cancelled by the user; a reply that arrives later still updates
            // the labels and list.
            dialog.setCancelable(true);

            try {
                // Today's date becomes the request's end date; Calendar.MONTH counts from 0, hence
                // the + 1, so a MONTH value of 2 is sent as em=3.
                Calendar c = Calendar.getInstance();
                int day = c.get(Calendar.DAY_OF_MONTH);

                int month = c.get(Calendar.MONTH) + 1;
                int year = c.get(Calendar.YEAR);
                // The formatted date below is only printed; it does not feed any request.
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                sdf.format(cal.getTime());
                System.out.println("Today: " + sdf.format(cal.getTime()));

                // 7 and 15 draws each send a single request ending today with a fixed draws value;
                // any other amount of 30 or more goes to pastThirtyDays, which sends drawsAmount
                // as given, and a non-numeric amount throws in parseInt and lands in the catch
                // below.
                if (drawsAmount.equals("7")) {
                    if (Utils.isConnectingToInternet(ActivityBreakdownFrontBackThree.this)) {
                        // The URL is the stored RESULT_BY_DATE prefix followed directly by the
                        // query text, so the prefix has to end where "game=" can follow.
                        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + "7", new OnRequestComplete() {
                            @Override
                            public void onRequestComplete(Exception e, String responce) {
                                // Only the reply text is passed on; the Exception argument is not
                                // read in this callback.
                                handleXMLResponce(responce);
                            }
                        });
                    }
                } else if (drawsAmount.equals("15")) {

                    if (Utils.isConnectingToInternet(ActivityBreakdownFrontBackThree.this)) {
                        String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + "15";
                        Log.v("request URL", "request URL: " + requestURL);
                        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, requestURL, new OnRequestComplete() {
                            @Override
                            public void onRequestComplete(Exception e, String responce) {
                                handleXMLResponce(responce);
                            }
                        });
                    }
                } else if (Integer.parseInt(drawsAmount) >= 30) {
                    if (Utils.isConnectingToInternet(ActivityBreakdownFrontBackThree.this)) {
                        pastThirtyDays();
                    }
                } else if (drawsAmount.equals("45")) {
                    pastThirtyDays();
                    fifteenDaysPrior(cal);
                    } else if (drawsAmount.equals("60")) {
                    pastThirtyDays();
                    thirtyDaysPrior(cal);
                    } else if (drawsAmount.equals("75")) {
                    pastThirtyDays();
                    thirtyDaysPrior(cal);
                    pastNinetyDays(cal);
                    } else if (drawsAmount.equals("90")) {
                    pastThirtyDays();
                    thirtyDaysPrior(cal);
                    pastNinetyDays(cal);
                    } else if (drawsAmount.equals("120")) {
                    pastThirtyDays();
                    thirtyDaysPrior(cal);
                    pastNinetyDays(cal);
                    pastOneTwentyDays(cal);
                    } else if (drawsAmount.equals("150")) {
                    pastThirtyDays();
                    thirtyDaysPrior(cal);
                    pastNinetyDays(cal);
                    pastOneTwentyDays(cal);
                    } else if (drawsAmount.equals("180")) {
                    pastThirtyDays();
                    thirtyDaysPrior(cal);
                    pastNinetyDays(cal);
                    pastOneTwentyDays(cal);
                    pastOneFiftyDays(cal);
                    } else if (drawsAmount.equals("210")) {
                    pastThirtyDays();
                    thirtyDaysPrior(cal);
                    pastNinetyDays(cal);
                    pastOneTwentyDays(cal);
                    pastOneFiftyDays(cal);
                    pastOneEightyDays(cal);

                } else if (drawsAmount.equals("240")) {
                    pastThirtyDays();
                    thirtyDaysPrior(cal);
                    pastNinetyDays(cal);
                    pastOneTwentyDays(cal);
                    pastOneFiftyDays(cal);
                    pastOneEightyDays(cal);
                    pastTwoTenDays(cal);
                    } else if (drawsAmount.equals("270")) {
                    pastThirtyDays();
                    thirtyDaysPrior(cal);
                    pastNinetyDays(cal);
                    pastOneTwentyDays(cal);
                    pastOneFiftyDays(cal);
                    pastOneEightyDays(cal);
                    pastTwoTenDays(cal);
                    pastTwoFourtyDays(cal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one request ending today with drawsAmount as the draws parameter; it builds its own
     * Calendar, so it never moves a date that a caller holds.
     */
    private void pastThirtyDays() {
        final Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);

        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + requestURL);
        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, requestURL, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception e, String responce) {
                handleXMLResponce(responce);
            }
        });
        // This formatted date is only printed and plays no part in the request above.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.format(cal.getTime());
        System.out.println("Today: " + sdf.format(cal.getTime()));
    }

    /**
     * Moves the caller's Calendar back 61 days in place and requests drawsAmount draws ending on
     * that date; because the instance is changed, a helper that ran before on the same Calendar
     * adds to the shift, e.g. thirtyDaysPrior then this one ends 92 days before today.
     */
    private void pastNinetyDays(Calendar c) {
        c.add(Calendar.DATE, -61);
        // The returned Date is discarded; the get calls below read the already shifted fields.
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + requestURL);
        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, requestURL, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception e, String responce) {
                handleXMLResponce(responce);
            }
        });
    }

    /**
     * Moves the shared Calendar back a further 91 days in place, so its shift adds to any earlier
     * helper on the same instance, and requests drawsAmount draws ending there.
     */
    private void pastOneTwentyDays(Calendar c) {
        c.add(Calendar.DATE, -91);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + requestURL);
        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, requestURL, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception e, String responce) {
                handleXMLResponce(responce);
            }
        });
    }

    /**
     * Moves the shared Calendar back 121 days in place, on top of any earlier shift, then requests
     * drawsAmount draws ending on the resulting date.
     */
    private void pastOneFiftyDays(Calendar c) {
        c.add(Calendar.DATE, -121);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + requestURL);
        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, requestURL, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception e, String responce) {
                handleXMLResponce(responce);
            }
        });
    }

    /**
     * Moves the shared Calendar back 151 days in place, added to any earlier shift, then requests
     * drawsAmount draws ending on that date.
     */
    private void pastOneEightyDays(Calendar c) {
        c.add(Calendar.DATE, -151);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + requestURL);
        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, requestURL, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception e, String responce) {
                handleXMLResponce(responce);
            }
        });
    }

    /**
     * Moves the shared Calendar back 181 days in place, added to any earlier shift, then requests
     * drawsAmount draws ending on that date.
     */
    private void pastTwoTenDays(Calendar c) {
        c.add(Calendar.DATE, -181);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + requestURL);
        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, requestURL, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception e, String responce) {
                handleXMLResponce(responce);
            }
        });
    }

    /**
     * Moves the shared Calendar back 211 days in place, added to any earlier shift, then requests
     * drawsAmount draws ending on that date.
     */
    private void pastTwoFourtyDays(Calendar c) {
        c.add(Calendar.DATE, -211);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + requestURL);
        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, requestURL, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception e, String responce) {
                handleXMLResponce(responce);
            }
        });
    }


    /**
     * Moves the caller's Calendar back 16 days in place and asks for a fixed 15 draws ending
     * there, whatever drawsAmount holds.
     */
    private void fifteenDaysPrior(Calendar c) {
        c.add(Calendar.DATE, -16);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + "15";
        Log.v("request URL", "request URL: " + requestURL);
        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, requestURL, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception e, String responce) {
                handleXMLResponce(responce);
            }
        });
    }

    /**
     * Moves the caller's Calendar back 31 days in place and requests drawsAmount draws ending on
     * that date; later helpers given the same Calendar start from here, not from today.
     */
    private void thirtyDaysPrior(Calendar c) {
        c.add(Calendar.DATE, -31);
        c.getTime();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(day + " " + month + " " + year));
        String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + drawsAmount;
        Log.v("request URL", "request URL: " + requestURL);
        Connections.SendHttpPostRequest(ActivityBreakdownFrontBackThree.this, requestURL, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception e, String responce) {
                handleXMLResponce(responce);
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Parses one XML reply, adds its draws to the running tallies and the row list, then rewrites
     * every result label from the totals and rebuilds the list adapter from all rows gathered so
     * far.
     */
    private void handleXMLResponce(String responceString) {

        DocumentBuilderFactory dbf = null;
        try {
            dbf = DocumentBuilderFactory.newInstance();
            // With entity expansion turned off, entity references stay in the tree as reference
            // nodes instead of being replaced by their text.
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The reply text is fed to the parser through a StringReader, so no byte encoding has
            // to be chosen.
            InputSource ins = new InputSource();
            ins.setCharacterStream(new StringReader(responceString));
            Document doc = db.parse(ins);
            // other is zeroed for each reply, unlike the tallies shown on screen, and is only
            // written to the log.
            other = 0;
            // A null document is answered with the try-again toast, and no label or row changes.
            if (doc == null) {
                Toast.makeText(this, getResources().getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();
            } else {
                // getElementsByTagName searches all descendants, not only direct children, both
                // for the result element and for the draw elements inside it.
                NodeList nlDrawing = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                for (int i = 0; i < nlDrawing.getLength(); i++) {
                    Element eSrcResult = (Element) nlDrawing.item(i);
                    NodeList nldraws = eSrcResult.getElementsByTagName("draws");
                    // Every "draws" node triggers a pass over all "draw" elements of the result
                    for (int d = 0; d < nldraws.getLength(); d++) {

                        NodeList nldraw = eSrcResult.getElementsByTagName("draw");

                        for (int j = 0; j < nldraw.getLength(); j++) {
                            Log.e("Responce", "nldraw: " + nldraw.getLength());

                            //iterate over these elements now and get the data
                            Element eChild = (Element) nldraw.item(j);
                            // The draw date goes only into the list row; the result string feeds
                            // both the row and every statistic.
                            String date = Utils.getValue(eChild, DATE_FOR_KEY);

                            String result = Utils.getValue(eChild, RESULT_FOR_KEY);
                            Log.e("Responce", result);
                            // The hyphen-free copy gives digit positions for the pair test, while
                            // the split array gives each number for parity and size; "3-5-3"
                            // becomes "353" and [3, 5, 3].
                            String removed = result.replace("-", "");
                            Log.e("ResponceRemoved", removed);
                            String[] sampleArray = result.split("-");
                            String[] evenOdd = new String[sampleArray.length];
                            ArrayList<String> tempList = new ArrayList<>();
                            // actType ends as one of four labels; the tests below run front, back,
                            // split in that order, so "777" counts only as Front Pair, "122" as
                            // Back Pair and "353" as Split Pair.
                            String actType = "";


                            // Classify where a repeated digit appears among the first three digits
                            if (removed.charAt(0) == removed.charAt(1)) {
                                frontPair = frontPair + 1;
                                actType = "Front Pair";
                            } else if (removed.charAt(1) == removed.charAt(2)) {
                                backPair = backPair + 1;
                                actType = "Back Pair";
                            } else if (removed.charAt(0) == removed.charAt(2)) {
                                splitPair = splitPair + 1;
                                actType = "Split Pair";
                            } else {
                                noPair = noPair + 1;
                                actType = "No Pair";
                            }

                            // Each hyphen-separated number adds one to odd or even and one to high
                            // or low, so these counts grow by three per three-number draw.
                            for (int i1 = 0; i1 < sampleArray.length; i1++) {


                                // Computing Odd and Even numbers
                                Log.e("Responce1", String.valueOf(sampleArray[i1]));
                                Log.e("Responce1a", String.valueOf(sampleArray.length));
                                // Integer.parseInt reads each part, so a value such as "07" counts
                                // as 7.
                                if (Integer.parseInt(sampleArray[i1]) % 2 == 0) {
                                    tempList.add("E");
                                    even = even + 1;
                                } else {
                                    tempList.add("O");
                                    odd = odd + 1;
                                }
                                // The high/low split uses integer division; with ballNumber 9 the
                                // threshold is 4, so numbers from 4 up count as high and those
                                // below 4 as low.
                                int temp = (ballNumber / 2);
                                Log.d("Responce2222", String.valueOf(temp));
                                //Computing low and high numbers
                                if (Integer.parseInt(sampleArray[i1]) >= temp) {
                                    high = high + 1;
                                } else {
                                    low = low + 1;
                                }
                            }
                            Log.d("Responce33", String.valueOf(evenOdd));
                            Log.d("Responce3a", String.valueOf(tempList.toString()));
                            StringBuilder sb = new StringBuilder();
                            for (String s : tempList) {
                                sb.append(s).append("\t");
                            }
                            String str = tempList.toString();
                            Log.d("Responce3aa", String.valueOf(tempList.toString()));
                            // Turns the list text "[O, E, O]" into "O—E—O": brackets go, each
                            // comma becomes " —", and then every space is removed.
                            str = str.replace("[", "").replace("]", "").replace(",", " —").replace(" ", "");
                            Log.d("Responce3aac", String.valueOf(tempList.toString()));
                            Log.d("Responce3aac1", String.valueOf(str.length()));
                            // Only three-number draws can match one of the eight patterns; a draw
                            // of any other length falls to other.
                            if (str.equals("O—O—O")) {
                                OOO = OOO + 1;
                            } else if (str.equals("O—O—E")) {
                                OOE = OOE + 1;
                            } else if (str.equals("O—E—E")) {
                                OEE = OEE + 1;
                            } else if (str.equals("O—E—O")) {
                                OEO = OEO + 1;
                            } else if (str.equals("E—E—E")) {
                                EEE = EEE + 1;
                            } else if (str.equals("E—E—O")) {
                                EEO = EEO + 1;
                            } else if (str.equals("E—O—O")) {
                                EOO = EOO + 1;
                            } else if (str.equals("E—O—E")) {
                                EOE = EOE + 1;
                            } else {
                                other = other + 1;
                            }

                            // Each row keeps the raw result string with its hyphens and the pair
                            // label chosen above.
                            PastLotteryResultsPojo pastResults = new PastLotteryResultsPojo();
                            pastResults.setDay(date);
                            pastResults.setLotteryNumber(result);
                            pastResults.setPairAnalysis(actType);


                            arrPastResult.add(pastResults);
                        }

                        // DecimalFormat("#") shows whole percents only, so 55.56 prints as 56.
                        DecimalFormat format = new DecimalFormat("#");
                        // Odd and even shares use the numbers actually counted; 5 odd out of 9
                        // numbers gives 55.6, shown as 56%.
                        double oddPercentage = ((double) odd / (odd + even)) * 100;
                        double evenPercentage = ((double) even / (odd + even)) * 100;
                        // Pattern and pair shares divide by the requested drawsAmount, not by the
                        // draws parsed; with drawsAmount 15 and EEE at 2, eeeVal is 2 / 15 * 100 =
                        // 13.3, shown as 13%.
                        double eeeVal = (double) EEE / Integer.parseInt(drawsAmount) * 100;
                        double eeoVal = (double) EEO / Integer.parseInt(drawsAmount) * 100;
                        double eooVal = (double) EOO / Integer.parseInt(drawsAmount) * 100;
                        double eoeVal = (double) EOE / Integer.parseInt(drawsAmount) * 100;
                        double oooVal = (double) OOO / Integer.parseInt(drawsAmount) * 100;
                        double ooeVal = (double) OOE / Integer.parseInt(drawsAmount) * 100;
                        double oeeVal = (double) OEE / Integer.parseInt(drawsAmount) * 100;
                        double oeoVal = (double) OEO / Integer.parseInt(drawsAmount) * 100;
                        double frontPairRes = (double) frontPair / Integer.parseInt(drawsAmount) * 100;
                        double backPairRes = (double) backPair / Integer.parseInt(drawsAmount) * 100;
                        double splitPairRes = (double) splitPair / Integer.parseInt(drawsAmount) * 100;
                        double noPairRes = (double) noPair / Integer.parseInt(drawsAmount) * 100;

                        Log.d("Responce4", String.valueOf(oddPercentage));
                        Log.d("Responce4a", String.valueOf(evenPercentage) + "heyyy");
                        Log.d("Responce4a1", String.valueOf(EOE));
                        Log.d("Responce4a1", String.valueOf(EEE));
                        Log.d("Responce4a1", String.valueOf(EEO));
                        Log.d("Responce4a1", String.valueOf(other));
                        oddResults.setText(odd + "(" + format.format(oddPercentage) + "%)");
                        evenResults.setText(even + "(" + format.format(evenPercentage) + "%)");
                        EEEResult.setText(EEE + "(" + format.format(eeeVal) + "%)");
                        EEOResult.setText(EEO + "(" + format.format(eeoVal) + "%)");
                        EOOResult.setText(EOO + "(" + format.format(eooVal) + "%)");
                        EOEResult.setText(EOE + "(" + format.format(eoeVal) + "%)");
                        OOOResult.setText(OOO + "(" + format.format(oooVal) + "%)");
                        OOEResult.setText(OOE + "(" + format.format(ooeVal) + "%)");
                        OEEResult.setText(OEE + "(" + format.format(oeeVal) + "%)");
                        OEOResult.setText(OEO + "(" + format.format(oeoVal) + "%)");
                        // Pair labels show only the percentage, while the odd/even and pattern
                        // labels also show the count.
                        frontPairResults.setText("(" + format.format(frontPairRes) + "%)");
                        backPairResults.setText("(" + format.format(backPairRes) + "%)");
                        splitPairResults.setText("(" + format.format(splitPairRes) + "%)");
                        noPairResults.setText("(" + format.format(noPairRes) + "%)");
                        Log.d("Responce4a1a", String.valueOf(other + "(" + format.format(oeoVal) + "%)"));
                        // Low and high shares, like odd and even, divide by the numbers actually
                        // counted rather than by drawsAmount.
                        double lowVal = (double) low / (low + high) * 100;
                        double highVal = ((double) high / (low + high)) * 100;
                        lowResults.setText(low + "(" + format.format(lowVal) + "%)");
                        highResults.setText(high + "(" + format.format(highVal) + "%)");

                    }
                }
            }

            // The first reply handled closes the dialog; later replies find it already closed and
            // only update the labels and list.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // A new adapter over the whole accumulated list replaces the old one after each reply,
            // so rows from earlier replies stay in view.
            AdapterBreakdownFrontBack adapterPastResults = new AdapterBreakdownFrontBack(this, R.layout.row_pair_breakdown, arrPastResult);
            mLvPastResult.setAdapter(adapterPastResults);

        } catch (ParserConfigurationException e) {
            // Only this branch returns early. The others fall through to the end of the method,
            // and the list is left as it was; a parse error also closes the dialog with a message.
            Log.e("Error: ", e.getMessage());
            return;
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(this, getResources().getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }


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
     * Back leads to ActivityChoosePattern with the game extras; an "options" origin adds NEW_TASK
     * and CLEAR_TASK so that screen starts a fresh task, and non-subscribers are first shown an
     * interstitial when one is ready.
     */
    @Override
    public void onBackPressed() {
        // Subscribers skip every ad and go straight to the chooser.
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            if (comingFrom.equals("options")) {
                Intent intent = new Intent(ActivityBreakdownFrontBackThree.this, ActivityChoosePattern.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("numberResult", numberResult);
                intent.putExtra("dateSum", dateSum);
                // CLEAR_TASK with NEW_TASK removes every activity in the task, this one included,
                // before the chooser starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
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
       else {
            // A loaded AdMob interstitial takes precedence; navigation then waits for its close or
            // failure callback instead of happening here.
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (comingFrom.equals("options")) {
                            Intent intent = new Intent(ActivityBreakdownFrontBackThree.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ActivityBreakdownFrontBackThree.this, ActivityChoosePattern.class);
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

                    // A show failure leads to the same navigation as closing the ad, so the user
                    // is not left on this screen.
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (comingFrom.equals("options")) {
                            Intent intent = new Intent(ActivityBreakdownFrontBackThree.this, ActivityChoosePattern.class);
                            intent.putExtra("game_id", strGameId);
                            intent.putExtra("gameid", strGameId);
                            intent.putExtra("nameOfGame", gameName);
                            intent.putExtra("state", state);
                            intent.putExtra("numberResult", numberResult);
                            intent.putExtra("dateSum", dateSum);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(ActivityBreakdownFrontBackThree.this, ActivityChoosePattern.class);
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
            } else {
                // The MoPub interstitial is the fallback; once it is shown,
                // onInterstitialDismissed performs the navigation.
                if (mMopubInterstitial.isReady()) {
                    mMopubInterstitial.show();

                } else {
                    // With no ad ready the user leaves at once, by the same origin-based rule as
                    // above.
                    if (comingFrom.equals("options")) {
                        Intent intent = new Intent(ActivityBreakdownFrontBackThree.this, ActivityChoosePattern.class);
                        intent.putExtra("game_id", strGameId);
                        intent.putExtra("gameid", strGameId);
                        intent.putExtra("nameOfGame", gameName);
                        intent.putExtra("state", state);
                        intent.putExtra("numberResult", numberResult);
                        intent.putExtra("dateSum", dateSum);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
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
    }

    /**
     * Dismissing the MoPub interstitial finishes the back navigation that onBackPressed began by
     * showing it.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (comingFrom.equals("options")) {
            Intent intent = new Intent(ActivityBreakdownFrontBackThree.this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult", numberResult);
            intent.putExtra("dateSum", dateSum);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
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

    /**
     * The remaining banner and interstitial callbacks take no action; the banner fallback and back
     * navigation are driven from the other handlers.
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
}
