/*
 * Shows a front/back pair and odd/even breakdown for a lottery game's recent draws. onCreate reads
 * the game, draw amount and ball range from the launching intent, sets up ads and analytics, and
 * sends one or more by-date requests. Every XML reply goes to handleXMLResponce, which parses each
 * draw and adds it to counters held in fields that all replies share. It then rewrites the
 * percentage views and rebuilds the list of past draws, each with a pair label. Choosing a new
 * draw amount restarts the activity with the same extras; leaving goes to ActivityChoosePattern,
 * first showing an interstitial to non-subscribers when one is loaded.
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
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.brisania.lotteryresults.adapter.AdapterBreakdownFrontBackFour;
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
 * Registers itself as the MoPub banner and interstitial listener. Of those callbacks only
 * onInterstitialDismissed does any work: it finishes the exit that onBackPressed hands to the
 * MoPub ad.
 */
public class ActivityBreakdownFrontBackFour extends GlobalActivity implements View.OnClickListener,MoPubView.BannerAdListener,MoPubInterstitial.InterstitialAdListener{

    /**
     * Game id from the "game_id" extra. It goes into every request URL and is passed on under both
     * "game_id" and "gameid" whenever another screen is started.
     */
    private String strGameId="";
    /**
     * handleXMLResponce fills each result view with a count followed by a rounded percentage. The
     * four pair views are the exception and get the percentage alone.
     */
    TextView oddResults,evenResults,totalDraws,tvTitle,lowResults,highResults,EEEResult,EEOResult,EOEResult,EOOResult,OEEResult,OEOResult,OOOResult,OOEResult,frontPairResults,splitPairResults,backPairResults,hideBreakdown,noPairResults;
    /**
     * detailLayout1 and detailLayout2 hold the pattern breakdown. handleXMLResponce makes them
     * visible for a three-number result, and the hideBreakdown label hides or shows them.
     */
    LinearLayout mLlAdView,updateDrawAmount,detailLayout1,detailLayout2;
    private SharedPreferences.Editor editor;
    /**
     * Running totals across every reply handled since onCreate zeroed them. odd, even, low and
     * high count single numbers inside results; the pattern and pair fields count whole draws.
     */
    int odd,even,EEE,EEO,EOE,OEE,OEO,EOO,OOO,OOE,low,high,backPair,middlePair,frontPair,noPair;
    /**
     * drawsAmount is the requested amount as text. It picks the request branch in onCreate and is
     * the divisor for the pattern and pair percentages. dateSum is only passed on to the next
     * screen or a restart.
     */
    public String drawsAmount,dateSum;
    ListView mLvPastResult;
    ImageView ivBack;
    /**
     * ballNumber comes from the "number" extra and sets the low/high split. other counts draws
     * whose parity key matches none of the eight three-letter forms, and it is reset at the start
     * of each reply.
     */
    int zandom,ballNumber,other;
    private ServiceConnection mServiceConn ;
    public static PinpointManager pinpointManager;
    /**
     * Tag names used by handleXMLResponce: the date and result are read from each draw element
     * through Utils.getValue, and the last two name the container and item elements that hold the
     * draws.
     */
    static final String DATE_FOR_KEY = "draw_date";
    static final String RESULT_FOR_KEY = "drawing_results";
    static final String FOR_KEY_DRAWS = "draws";
    static final String FOR_KEY_DRAW = "draw";
    public String numberResult;
    TextView lottoGameName;
    private String gameName,state;
    /**
     * Progress dialog shown while requests run. Each reply and showResponseError dismiss it if it
     * is still showing, so with several requests it closes on the first reply to arrive.
     */
    private ProgressDialog dialog;
    /**
     * Read from the "from" extra and compared with equals on every exit path, so it must not be
     * null when the user leaves. The value "options" makes the exit clear the task.
     */
    public String comingFrom="";
    /**
     * One row per parsed draw, in the order replies arrive. The list keeps growing across replies,
     * and the adapter is rebuilt over the whole list after each one.
     */
    private ArrayList<PastLotteryResultsPojo> arrPastResult;
    private SharedPreferences sharedPref;

    public String isPremiumUser;
    public SharedPreferences.Editor editorLinks;
    public SharedPreferences prefsLinks;
    /**
     * Both interstitials are loaded in onCreate. onBackPressed tries the AdMob one first and the
     * MoPub one second.
     */
    private MoPubView moPubView;private MoPubInterstitial mMopubInterstitial;
    private InterstitialAd mInterstitial;

    /**
     * Sets everything up and sends the draw requests at the end. Replies come back through
     * callbacks that run handleXMLResponce, so the counters must be zeroed before any request is
     * sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_pair_analysis_four);
        // Permits every StrictMode thread check on this thread, so network or disk calls made on
        // the main thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        oddResults=(TextView)findViewById(R.id.oddResults);
        evenResults=(TextView)findViewById(R.id.evenResults);
        totalDraws=(TextView)findViewById(R.id.totalDraws);
        ivBack=(ImageView)findViewById(R.id.ivBack);
        mLvPastResult=(ListView)findViewById(R.id.priorResultsListview);
        lottoGameName=(TextView) findViewById(R.id.lottoGame);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        lowResults=(TextView)findViewById(R.id.lowResults);
        highResults=(TextView)findViewById(R.id.highResults);
        mLlAdView=(LinearLayout)findViewById(R.id.adView);
        EEEResult=(TextView)findViewById(R.id.eeeResult);
        EEOResult=(TextView)findViewById(R.id.EEOResult);
        EOOResult=(TextView)findViewById(R.id.EOOResult);
        EOEResult=(TextView)findViewById(R.id.EOEResult);
        OOOResult=(TextView)findViewById(R.id.OOOResult);
        OOEResult=(TextView)findViewById(R.id.OOEResult);
        OEEResult=(TextView)findViewById(R.id.OEEResult);
        OEOResult=(TextView)findViewById(R.id.OEOResult);
        detailLayout1=(LinearLayout)findViewById(R.id.detailedLayout1);
        detailLayout2=(LinearLayout)findViewById(R.id.detailedLayout2);
        updateDrawAmount=(LinearLayout)findViewById(R.id.updateDrawAmount);
        hideBreakdown=(TextView)findViewById(R.id.hideBreakdown);

        frontPairResults=(TextView)findViewById(R.id.frontPairResults);
        splitPairResults=(TextView)findViewById(R.id.splitPairResults);
        backPairResults=(TextView)findViewById(R.id.backPairResults);
        noPairResults=(TextView)findViewById(R.id.noPairResults);

        // The on-screen back arrow goes through onBackPressed, so it takes the same ad and
        // navigation path as the system back button.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityBreakdownFrontBackFour.this.onBackPressed();
            }
        });

        // The "links" preferences hold SUBSCRIPTION_STATUS, which gates the ads, and
        // RESULT_BY_DATE, the prefix that every request URL is built on.
        prefsLinks = this.getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        // The MoPub interstitial starts loading here so it may be ready by the time the user
        // leaves. This activity is its listener.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();
        // The MoPub banner gets its unit id and listener here but is loaded only when the AdMob
        // banner fails.
        moPubView=(MoPubView)findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // The AdMob interstitial loads for subscribers too, but onBackPressed shows it only to
        // non-subscribers.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdRequest interstitialAdRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitial.loadAd(interstitialAdRequest);

        // A missing status reads as "Unknown" and counts as not subscribed, so the AdMob banner is
        // built. Only the exact string "Subscriber" skips the banner.
        String subscriptionStatus = prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown");
        if (!subscriptionStatus.equals("Subscriber")) {
            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            mAdView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fall back to the MoPub banner when AdMob has nothing to show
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


            // The banner is created in code and placed in the adView container, so it appears only
            // for non-subscribers.
            mLlAdView.addView(mAdView);

        }

        tvTitle.setText("Front/Back Pair Analysis");
        prefsLinks = this.getSharedPreferences("links", Context.MODE_PRIVATE);
        // Records and submits one Pinpoint event for opening this screen.
        // GlobalActivity.pinpointManager must already be set, because it is dereferenced without a
        // check.
        AnalyticsClient mgr  = GlobalActivity.pinpointManager.getAnalyticsClient();
        AnalyticsEvent event1 = mgr.createEvent("Lottery Front/Back Analysis Three");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event1);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        // Also reports the visit to MoEngage as a "Past Results" event, with the package name as
        // its Location attribute.
        final PayloadBuilder payload = new PayloadBuilder();
        payload.putAttrString("Location", getPackageName());
        MoEHelper.getInstance(this).trackEvent("Past Results", payload.build());


        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPref.edit();
        arrPastResult = new ArrayList<PastLotteryResultsPojo>();
        // These extras come either from the launching screen or from the restart in the
        // draw-amount dialog, which sends the same keys.
        strGameId = getIntent().getStringExtra("game_id");
        drawsAmount = getIntent().getStringExtra("draws_amount");
        gameName = getIntent().getStringExtra("nameOfGame");
        state = getIntent().getStringExtra("state");
        // The "number" extra must be a decimal integer string. parseInt runs outside any try, so a
        // missing or non-numeric value throws and onCreate fails.
        ballNumber=Integer.parseInt(getIntent().getStringExtra("number"));
        comingFrom= getIntent().getStringExtra("from");
        numberResult=getIntent().getStringExtra("numberResult");
        dateSum= getIntent().getStringExtra("dateSum");
        gameName = getIntent().getStringExtra("nameOfGame");
        // Shows the requested amount as text, not the number of draws actually parsed.
        totalDraws.setText(drawsAmount);
        // Lets the user pick a new draw amount from R.array.draw_amounts, then reloads the screen
        // for that amount.
        updateDrawAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] selected = new String[1];

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityBreakdownFrontBackFour.this);
                builder.setTitle("Select Draw Amounts")
                        .setSingleChoiceItems(R.array.draw_amounts, 0,
                                null)
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Item 0 is preselected, so the checked position is 0 unless the
                                // user picked another. The text of the checked item becomes the
                                // new draws_amount, which onCreate compares as a string and parses
                                // as an integer.
                                int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
                                selected[0] = String.valueOf(((AlertDialog)dialog).getListView().getAdapter().getItem(selectedPosition));
                                AnalyticsClient mgr  = GlobalActivity.pinpointManager.getAnalyticsClient();
                                AnalyticsEvent event1 = mgr.createEvent("Update Draw Amount");
                                GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event1);
                                GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();
                                Intent intent;
                                // Restarts this same activity with every extra it reads, plus
                                // "gameid". The current instance is finished so the old results do
                                // not stay on the back stack.
                                intent = new Intent(ActivityBreakdownFrontBackFour.this, ActivityBreakdownFrontBackFour.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("from", comingFrom);
                                intent.putExtra("state", state);
                                intent.putExtra("draws_amount",selected[0]);
                                intent.putExtra("number",String.valueOf(ballNumber));
                                intent.putExtra("numberResult",numberResult);
                                intent.putExtra("dateSum",dateSum);
                                startActivity(intent);
                                finish();
                            }
                        }).show();
            }
        });

        // Toggles both detail layouts by comparing the label text. A label that reads neither
        // "HIDE INFO" nor "SHOW INFO" leaves everything as it is.
        hideBreakdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hideBreakdown.getText().equals("HIDE INFO")){
                    detailLayout1.setVisibility(View.GONE);
                    detailLayout2.setVisibility(View.GONE);
                    hideBreakdown.setText("SHOW INFO");
                }
                else if(hideBreakdown.getText().equals("SHOW INFO")){
                    detailLayout1.setVisibility(View.VISIBLE);
                    detailLayout2.setVisibility(View.VISIBLE);
                    hideBreakdown.setText("HIDE INFO");
                }
            }
        });

        // Replies only ever add to these totals, so they must all be zero before the first request
        // goes out.
        odd=0; even=0; EEE =0; EEO=0; EOO =0; OOO=0; OOE =0; OEE=0; OEO =0; EOE=0; low=0; high=0; backPair=0; middlePair=0; frontPair=0; noPair=0;

      // With no connection nothing is requested and no dialog is shown, so the result views keep
      // their layout text.
      if (Utils.isConnectingToInternet(this)) {
            // Cancelable, so the user can close it by hand if no reply arrives. Otherwise the
            // first reply dismisses it.
            dialog = ProgressDialog.show(this, null, "Please Wait");
            dialog.setCancelable(true);
          Calendar calendar = Calendar.getInstance();
          try{
              // Today's day, month and year. Calendar.MONTH is zero-based, hence the +1, so
              // January is sent as 1.
              int date = calendar.get(Calendar.DATE);
              int month = calendar.get(Calendar.MONTH)+1;
              int year = calendar.get(Calendar.YEAR);
              calendar = Calendar.getInstance();
              SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
              s.format(calendar.getTime());
              System.out.println("Today: "+ s.format(calendar.getTime()));
              // An amount of 30 or more is one request for all its draws ending today
              // (pastThirtyDays), so the branches for larger amounts are not reached.
              if (drawsAmount.equals("7")){
                  // Seven draws: one request ending today with draws=7. An amount below 30 other
                  // than 7 or 15 matches no branch, so no request is sent and the dialog stays
                  // until cancelled.
                  if(Utils.isConnectingToInternet(this)){
                      Connections.SendHttpPostRequest(this, prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + date + "&ey=" + year + "&draws=" + "7", new OnRequestComplete() {
                          @Override
                          public void onRequestComplete(Exception ex, String result) {

                              handleXMLResponce(result);

                          }
                      });
                  }
              }
              else if (drawsAmount.equals("15")){
                  // Fifteen draws: the same request shape with draws=15, and the URL is logged
                  // before sending.
                  if(Utils.isConnectingToInternet(this)){
                      String request=prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + date + "&ey=" + year + "&draws=" + "15";
                      Log.v("request URL","request URL: "+request);
                      Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
                          @Override
                          public void onRequestComplete(Exception ex, String result) {

                              handleXMLResponce(result);

                          }
                      });
                  }
              }
              else if (Integer.parseInt(drawsAmount) >= 30){
                  // pastThirtyDays puts the whole drawsAmount into one request. For example, an
                  // amount of 90 asks for 90 draws ending today.
                  if(Utils.isConnectingToInternet(this)){
                      pastThirtyDays();
                  }
              }
              else if (drawsAmount.equals("45")){
                  pastThirtyDays();
                  fifteenDaysPrior(calendar);
              }
              else if (drawsAmount.equals("60")){
                  pastThirtyDays();
                  thirtyDaysPrior(calendar);
              }
              else if (drawsAmount.equals("75")){
                  pastThirtyDays();
                  thirtyDaysPrior(calendar);
                  pastNinetyDays(calendar);
              }
              else if (drawsAmount.equals("90")){
                  pastThirtyDays();
                  thirtyDaysPrior(calendar);
                  pastNinetyDays(calendar);

              }
              else if (drawsAmount.equals("120")){
                  pastThirtyDays();
                  thirtyDaysPrior(calendar);
                  pastNinetyDays(calendar);
                  pastOneTwentyDays(calendar);
              }
              else if (drawsAmount.equals("150")){
                  pastThirtyDays();
                  thirtyDaysPrior(calendar);
                  pastNinetyDays(calendar);
                  pastOneTwentyDays(calendar);
              }

              else if (drawsAmount.equals("180")){
                  pastThirtyDays();
                  thirtyDaysPrior(calendar);
                  pastNinetyDays(calendar);
                  pastOneTwentyDays(calendar);
                  pastOneFiftyDays(calendar);
              }
              else if (drawsAmount.equals("210")){
                  pastThirtyDays();
                  thirtyDaysPrior(calendar);
                  pastNinetyDays(calendar);
                  pastOneTwentyDays(calendar);
                  pastOneFiftyDays(calendar);
                  pastOneEightyDays(calendar);
              }
              else if (drawsAmount.equals("240")){
                  pastThirtyDays();
                  thirtyDaysPrior(calendar);
                  pastNinetyDays(calendar);
                  pastOneTwentyDays(calendar);
                  pastOneFiftyDays(calendar);
                  pastOneEightyDays(calendar);
                  pastTwoTenDays(calendar);
              }
              else if (drawsAmount.equals("270")){
                  pastThirtyDays();
                  thirtyDaysPrior(calendar);
                  pastNinetyDays(calendar);
                  pastOneTwentyDays(calendar);
                  pastOneFiftyDays(calendar);
                  pastOneEightyDays(calendar);
                  pastTwoTenDays(calendar);
                  pastTwoFourtyDays(calendar);
              }
          }catch(Exception e){
              // A null drawsAmount (NullPointerException from equals) or a non-numeric one
              // (NumberFormatException from parseInt) lands here. The stack trace is printed and
              // the dialog stays up.
              e.printStackTrace();
          }


      }



    }

    /**
     * Sends one request ending today for the whole drawsAmount. It builds its own Calendar, so
     * unlike the other helpers it neither reads nor moves the caller's date.
     */
    private void pastThirtyDays() {
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH)+1;
        int year = calendar.get(Calendar.YEAR);
        // The stored RESULT_BY_DATE value is used as the prefix as it stands, with no separator
        // added before "game=". The month, day and year go in em, ed and ey, and draws carries the
        // count.
        String request=prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + date + "&ey=" + year + "&draws=" + drawsAmount;
        Log.v("request URL","request URL: "+request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {

                handleXMLResponce(result);

            }
        });

        calendar = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
        s.format(calendar.getTime());
        System.out.println("Today: "+ s.format(calendar.getTime()));

    }

    /**
     * Moves the caller's Calendar back 61 days in place and requests drawsAmount draws ending on
     * that date. The shift adds to earlier ones: after thirtyDaysPrior (-31) the end date is 92
     * days before today, while on a fresh calendar it is 61 days back.
     */
    private void pastNinetyDays(Calendar calendar) {
        // add rolls the month and year over as needed. For example, 61 days before 15 March is 13
        // January in a non-leap year.
        calendar.add(Calendar.DATE, -61);
        calendar.getTime();
        int pastDate = calendar.get(Calendar.DATE);
        int pastMonth = calendar.get(Calendar.MONTH)+1;
        int pastYear = calendar.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(pastDate+" "+pastMonth+" "+pastYear));
        String request=prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + pastMonth + "&ed=" + pastDate + "&ey=" + pastYear + "&draws=" + drawsAmount;
        Log.v("request URL","request URL: "+request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {

                handleXMLResponce(result);

            }
        });
    }
    /**
     * Moves the shared Calendar back a further 91 days and requests drawsAmount draws ending
     * there. After thirtyDaysPrior and pastNinetyDays, the end date is 31+61+91 = 183 days before
     * today.
     */
    private void pastOneTwentyDays(Calendar calendar){
        calendar.add(Calendar.DATE, -91);
        calendar.getTime();
        int pastDate = calendar.get(Calendar.DATE);
        int pastMonth = calendar.get(Calendar.MONTH)+1;
        int pastYear = calendar.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(pastDate+" "+pastMonth+" "+pastYear));
        String request=prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + pastMonth + "&ed=" + pastDate + "&ey=" + pastYear + "&draws=" + drawsAmount;
        Log.v("request URL","request URL: "+request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {

                handleXMLResponce(result);

            }
        });
    }
    /**
     * Moves the shared Calendar back a further 121 days. Following the three earlier helpers in
     * the order onCreate calls them, that is 183+121 = 304 days before today.
     */
    private void pastOneFiftyDays(Calendar calendar){
        calendar.add(Calendar.DATE, -121);
        calendar.getTime();
        int pastDate = calendar.get(Calendar.DATE);
        int pastMonth = calendar.get(Calendar.MONTH)+1;
        int pastYear = calendar.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(pastDate+" "+pastMonth+" "+pastYear));
        String request=prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + pastMonth + "&ed=" + pastDate + "&ey=" + pastYear + "&draws=" + drawsAmount;
        Log.v("request URL","request URL: "+request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {

                handleXMLResponce(result);

            }
        });
    }
    /**
     * Moves the shared Calendar back a further 151 days. In onCreate's call order this follows 304
     * days of shifts, giving an end date 455 days before today.
     */
    private void pastOneEightyDays(Calendar calendar){
        calendar.add(Calendar.DATE, -151);
        calendar.getTime();
        int pastDate = calendar.get(Calendar.DATE);
        int pastMonth = calendar.get(Calendar.MONTH)+1;
        int pastYear = calendar.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(pastDate+" "+pastMonth+" "+pastYear));
        String request=prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + pastMonth + "&ed=" + pastDate + "&ey=" + pastYear + "&draws=" + drawsAmount;
        Log.v("request URL","request URL: "+request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {

                handleXMLResponce(result);

            }
        });
    }
    /**
     * Moves the shared Calendar back a further 181 days. In onCreate's call order this is 455+181
     * = 636 days before today.
     */
    private void pastTwoTenDays(Calendar calendar){
        calendar.add(Calendar.DATE, -181);
        calendar.getTime();
        int pastDate = calendar.get(Calendar.DATE);
        int pastMonth = calendar.get(Calendar.MONTH)+1;
        int pastYear = calendar.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(pastDate+" "+pastMonth+" "+pastYear));
        String request=prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + pastMonth + "&ed=" + pastDate + "&ey=" + pastYear + "&draws=" + drawsAmount;
        Log.v("request URL","request URL: "+request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {

                handleXMLResponce(result);

            }
        });
    }
    /**
     * Moves the shared Calendar back a further 211 days. In onCreate's call order the total
     * reaches 636+211 = 847 days before today.
     */
    private void pastTwoFourtyDays(Calendar calendar){
        calendar.add(Calendar.DATE, -211);
        calendar.getTime();
        int pastDate = calendar.get(Calendar.DATE);
        int pastMonth = calendar.get(Calendar.MONTH)+1;
        int pastYear = calendar.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(pastDate+" "+pastMonth+" "+pastYear));
        String request=prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + pastMonth + "&ed=" + pastDate + "&ey=" + pastYear + "&draws=" + drawsAmount;
        Log.v("request URL","request URL: "+request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {

                handleXMLResponce(result);

            }
        });
    }
    /**
     * Moves the Calendar back 16 days and asks for 15 draws ending there. It is the only helper
     * that sends a fixed count instead of drawsAmount.
     */
    private void fifteenDaysPrior(Calendar calendar) {
        calendar.add(Calendar.DATE, -16);
        calendar.getTime();
        int pastDate = calendar.get(Calendar.DATE);
        int pastMonth = calendar.get(Calendar.MONTH)+1;
        int pastYear = calendar.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(pastDate+" "+pastMonth+" "+pastYear));
        String request=prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + pastMonth + "&ed=" + pastDate + "&ey=" + pastYear + "&draws=" + "15";
        Log.v("request URL","request URL: "+request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {

                handleXMLResponce(result);

            }
        });
    }

    /**
     * Moves the Calendar back 31 days in place and requests drawsAmount draws ending on that date.
     * Later helpers start from the date it leaves behind.
     */
    private void thirtyDaysPrior(Calendar calendar) {
        calendar.add(Calendar.DATE, -31);
        calendar.getTime();
        int pastDate = calendar.get(Calendar.DATE);
        int pastMonth = calendar.get(Calendar.MONTH)+1;
        int pastYear = calendar.get(Calendar.YEAR);
        Log.d("requesttt", String.valueOf(pastDate+" "+pastMonth+" "+pastYear));
        String request=prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + pastMonth + "&ed=" + pastDate + "&ey=" + pastYear + "&draws=" + drawsAmount;
        Log.v("request URL","request URL: "+request);
        Connections.SendHttpPostRequest(this, request, new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {

                handleXMLResponce(result);

            }
        });


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }
    /**
     * Runs once per reply and merges it into the shared totals. It walks REQUEST_RESULTS_BY_DATE,
     * then draws, then draw elements, classifying each result and appending a row. After each
     * draws element it rewrites every percentage view from the totals so far, then rebuilds the
     * list adapter over all rows collected.
     */
    private void handleXMLResponce(String result) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(result));

            // A malformed reply makes parse throw SAXException, which is caught below and ends in
            // showResponseError.
            Document doc = builder.parse(inputSource);

            // Unlike the other counters, other is reset on every reply, so it only holds the count
            // for the current reply.
            other=0;

            String drawDate = "";
            String drawingResult = "";

            // On a null document a retry toast is shown and no draws are read. The dialog is still
            // dismissed and the list rebuilt below.
            if (doc == null) {
                Toast.makeText(this, getResources().getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();
            } else {
                // Expected shape: REQUEST_RESULTS_BY_DATE elements containing draws elements,
                // which contain draw elements. A reply without these tags leaves every total
                // unchanged.
                NodeList nlDrawsbyDate = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                for (int i = 0; i < nlDrawsbyDate.getLength(); i++) {

                    Element elDrawsByDate = (Element) nlDrawsbyDate.item(i);
                    NodeList nlDraws = elDrawsByDate.getElementsByTagName(FOR_KEY_DRAWS);
                    for (int j = 0; j < nlDraws.getLength(); j++) {

                        NodeList nldraw = ((Element) nlDraws.item(j)).getElementsByTagName(FOR_KEY_DRAW);
                        for (int k = 0; k < nldraw.getLength(); k++) {
                            Log.e("Responce", "nldraw: " + nldraw.getLength());
                            Element eldraw = (Element) nldraw.item(k);

                            // draw_date and drawing_results are read from each draw. The result is
                            // expected as hyphen-separated numbers such as 1-2-2-3.
                            drawDate = Utils.getValue(eldraw, DATE_FOR_KEY);
                            drawingResult = Utils.getValue(eldraw, RESULT_FOR_KEY);
                            Log.e("Responce",drawingResult);
                            // Removing the hyphens lets the pair test compare adjacent digits, so
                            // for multi-digit numbers a pair can span two of them. A result with
                            // fewer than four digits can throw StringIndexOutOfBoundsException,
                            // which no catch here handles. Examples: 1123 is a front pair, 1223
                            // middle, 1233 back, 1234 none. Only the first match counts, so 1122
                            // is a front pair only.
                            String result1 = drawingResult.replace("-", "");
                            Log.e("ResponceRemoved",result1);
                            String result2 = drawingResult;
                            // The split parts keep the numbers separate for the parity and
                            // low/high counts.
                            String results[] = result2.split("-");
                            String str[] = new String[results.length];
                            String str1; String frontBack="";
                            // One letter per number, E or O in result order, used to build the
                            // pattern key below.
                            ArrayList<String> evenOdd = new ArrayList<String>();
                            // Classify where the first repeated adjacent digit sits
                            if (result1.charAt(0) == result1.charAt(1)){
                                frontBack = "Front Pair";
                                frontPair=frontPair+1;
                            }
                            else if (result1.charAt(1) == result1.charAt(2)) {
                                frontBack = "Middle Pair";
                                middlePair=middlePair+1;
                            }
                            else if (result1.charAt(2) == result1.charAt(3)) {
                                frontBack = "Back Pair";
                                backPair=backPair+1;
                            }
                            else {
                                frontBack = "No Pair";
                                noPair=noPair+1;
                            }
                            // Each number adds one to even or odd and one to low or high, so these
                            // four totals count numbers, not draws. A four-number draw adds 4 to
                            // odd+even.
                            for (int r=0;r<results.length;r++){
                                str1 = results[r];
                                Log.e("Responce1", String.valueOf(str1));
                                int num = 0;
                                Log.e("Responce1a", String.valueOf(results.length));
                                    // Each part must parse as an int. A non-numeric part throws
                                    // NumberFormatException, which none of the catches below
                                    // handle.
                                    num = Integer.parseInt(str1);
                                    if (num % 2 == 0) {
                                        evenOdd.add("E");
                                        even=even+1;
                                    } else {
                                        evenOdd.add("O");
                                        odd=odd+1;
                                    }
                                // Integer division rounds odd ball counts down. With ballNumber
                                // 10, half is 5 and 5 to 9 count as high; with 9, half is 4 and 4
                                // counts as high.
                                int half= ballNumber /2;
                                Log.d("Responce2222", String.valueOf(half));

                                if (num>=half){
                                    high=high+1;
                                }
                                else {
                                    low=low+1;
                                }

                            }
                            Log.d("Responce33", String.valueOf(str));
                            Log.d("Responce3a", String.valueOf(evenOdd.toString()));

                            StringBuilder builder1 = new StringBuilder();
                            for (String b : evenOdd) {
                                builder1.append(b);
                                builder1.append("\t");
                            }

                            // Builds the pattern key from the list's toString. [E, O, E] loses its
                            // brackets, each comma becomes a space and an em dash, and removing
                            // every space leaves E—O—E.
                            String f = evenOdd.toString();
                            Log.d("Responce3aa", String.valueOf(evenOdd.toString()));
                            String a=f;
                            f = f.replace("[", "");
                            f = f.replace("]", "");
                            f = f.replace(",", " \u2014");
                            f = f.replace(" ", "");
                            Log.d("Responce3aac", a);
                            // A three-number result gives a key of length 5, and only then are the
                            // detail layouts made visible. A four-number result gives length 7.
                            int o=f.length();
                            Log.d("Responce3aac1",String.valueOf(o));
                            if(String.valueOf(o).equals("5")){
                                detailLayout1.setVisibility(View.VISIBLE);
                                detailLayout2.setVisibility(View.VISIBLE);
                            }
                            // Only three-letter keys can match these eight patterns. A four-number
                            // result such as 1-2-2-3 gives O—E—E—O and is counted in other.
                            if(f.equals("O\u2014O\u2014O")){

                                OOO=OOO+1;
                            }
                            else if(f.equals("O\u2014O\u2014E")){

                                OOE=OOE+1;
                            }
                            else if(f.equals("O\u2014E\u2014E")){

                                OEE=OEE+1;
                            }
                            else if(f.equals("O\u2014E\u2014O")){

                                OEO=OEO+1;
                            }
                            else if(f.equals("E\u2014E\u2014E")){

                                EEE=EEE+1;
                            }
                            else if(f.equals("E\u2014E\u2014O")){

                                EEO=EEO+1;
                            }
                            else if(f.equals("E\u2014O\u2014O")){

                                EOO=EOO+1;
                            }
                            else if(f.equals("E\u2014O\u2014E")){

                                EOE=EOE+1;
                            }
                            else{
                                other=other+1;
                            }

                            // One row per draw, holding its date, the raw result text and the pair
                            // label chosen above.
                            PastLotteryResultsPojo data;
                            data = new PastLotteryResultsPojo();
                            data.setDay(drawDate);
                            data.setLotteryNumber(drawingResult);
                            data.setPairAnalysis(frontBack);

                            arrPastResult.add(data);


                        }
                        // From here the views are rewritten after each draws element, using totals
                        // that include every earlier reply. DecimalFormat("#") shows whole numbers
                        // with half-even rounding, so 33.3 shows as 33 and 12.5 as 12.
                        DecimalFormat df = new DecimalFormat("#");
                        double fa=odd;
                        // The odd and even shares divide by odd+even, the count of numbers seen.
                        // If that count is zero the division is 0.0/0.0, which gives NaN rather
                        // than an exception.
                        double a=odd+even;
                        double f=(double)fa/a*100;

                        Double oddEven=f;


                        double fb=even;
                        double b=odd+even;
                        double fbm=(double)fb/b*100;



                        Double oddEven2=fbm;
                        double effe=EEE;
                        // Pattern shares divide by the requested drawsAmount, not by the number of
                        // draws parsed. For example, 6 EEE draws with drawsAmount 30 give 6/30*100
                        // = 20, shown as 6(20%).
                        double effe2=Integer.parseInt(drawsAmount);
                        double effe3=effe/effe2*100;

                        Double effe4=effe3;

                        double efffe=EEO;
                        double efffe2=Integer.parseInt(drawsAmount);
                        double efffe3=efffe/efffe2*100;

                        Double efffe4=efffe3;

                        double efe=EOO;
                        double efe2=Integer.parseInt(drawsAmount);
                        double efe3=efe/efe2*100;

                        Double efe4=efe3;
                        double eeeee=EOE;
                        double eeeee2=Integer.parseInt(drawsAmount);
                        double eeeee3=eeeee/eeeee2*100;

                        Double efe6=eeeee3;

                        double efeman=OOO;
                        double efeman2=Integer.parseInt(drawsAmount);
                        double efeman3=efeman/efeman2*100;

                        Double efeman4=efeman3;

                        double eff=OOE;
                        double eff2=Integer.parseInt(drawsAmount);
                        double eff3=eff/eff2*100;

                        Double eff4=eff3;

                        double ef=OEE;
                        double ef2=Integer.parseInt(drawsAmount);
                        double f232=ef/ef2*100;

                        Double ef4=f232;

                        double ee=OEO;
                        double ee2=Integer.parseInt(drawsAmount);
                        double ee3=ee/ee2*100;

                        Double ee4=ee3;

                        // Pair shares use the same divisor. For example, 9 front pairs with
                        // drawsAmount 15 give 60.
                        double oneOne=frontPair;
                        double oneOne2=Integer.parseInt(drawsAmount);
                        double oneOne3=oneOne/oneOne2*100;

                        Double highLow=oneOne3;

                        double ff=backPair;
                        double ff2=Integer.parseInt(drawsAmount);
                        double ff3=ff/ff2*100;

                        Double ff4=ff3;

                        double hh=middlePair;
                        double hh2=Integer.parseInt(drawsAmount);
                        double hh3=hh/hh2*100;

                        Double hh4=hh3;

                        double bb=noPair;
                        double bb2=Integer.parseInt(drawsAmount);
                        double bb3=bb/bb2*100;

                        Double bb4=bb3;

                        // Low and high shares divide by low+high, the count of numbers seen, the
                        // same way as the odd and even shares.
                        double hl=low;
                        double h=low+high;
                        double hh5=hl/h*100;

                        Double hhh=hh5;

                        double hl3=high;
                        double h33=low+high;
                        double hhh3=hl3/h33*100;

                        Double hhh33=hhh3;


                        Log.d("Responce4", String.valueOf(oddEven));
                        Log.d("Responce4a",String.valueOf(oddEven2)+"heyyy");
                        Log.d("Responce4a1",String.valueOf(EOE));
                        Log.d("Responce4a1",String.valueOf(EEE));
                        Log.d("Responce4a1",String.valueOf(EEO));
                        Log.d("Responce4a1",String.valueOf(other));

                        // Each count view shows the running total followed by its rounded share,
                        // e.g. 12(40%).
                        oddResults.setText( odd + "(" + df.format(oddEven) + "%)");
                        evenResults.setText( even + "(" + df.format(oddEven2) + "%)");
                        EEEResult.setText( EEE + "(" + df.format(effe4) + "%)");
                        EEOResult.setText( EEO + "(" + df.format(efffe4) + "%)");
                        EOOResult.setText( EOO + "(" + df.format(efe4) + "%)");
                        EOEResult.setText( EOE + "(" + df.format(efe6) + "%)");
                        OOOResult.setText( OOO + "(" + df.format(efeman4) + "%)");
                        OOEResult.setText( OOE + "(" + df.format(eff4) + "%)");
                        OEEResult.setText( OEE + "(" + df.format(ef4) + "%)");
                        OEOResult.setText( OEO + "(" + df.format(ee4) + "%)");
                        Log.d("Responce4a1a",String.valueOf(other+ "(" + df.format(ee4) + "%)"));
                        // The four pair views show only the share. The middle-pair share goes to
                        // the split-pair view.
                        frontPairResults.setText("(" + df.format(highLow) + "%)");
                        backPairResults.setText("(" + df.format(ff4) + "%)");
                        splitPairResults.setText("(" + df.format(hh4) + "%)");
                        noPairResults.setText("(" + df.format(bb4) + "%)");
                        lowResults.setText( low + "(" + df.format(hhh) + "%)");
                        highResults.setText( high + "(" + df.format(hhh33) + "%)");

                    }
                }
            }

            // Dismissed after every reply, including one with no draws, so with several requests
            // the dialog closes on the first reply to arrive.
            if (dialog != null && dialog.isShowing()) {

                dialog.dismiss();
            }
            // A new adapter over the whole accumulated list replaces the old one each time. Rows
            // from earlier replies stay, and new ones follow them.
            AdapterBreakdownFrontBackFour past = new AdapterBreakdownFrontBackFour(this, R.layout.row_pair_breakdown,
                    arrPastResult);
            mLvPastResult.setAdapter(past);
        } catch (ParserConfigurationException pce) {
            // Only parser setup, XML syntax and read errors are caught here. Each one logs its
            // message and ends in showResponseError.
            Log.e("Error: ", pce.getMessage());
            showResponseError();
        } catch (SAXException se) {
            Log.e("Error: ", se.getMessage());
            showResponseError();
        } catch (IOException ioe) {
            Log.e("Error: ", ioe.getMessage());
            showResponseError();
        }
    }

    /**
     * Closes the progress dialog if it is still up and shows the retry toast. Totals and rows from
     * earlier replies are left in place.
     */
    private void showResponseError() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(this, getResources().getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();
    }

    /**
     * Leaves for ActivityChoosePattern with the game extras, and super.onBackPressed is never
     * called. Subscribers go straight there. Others see the AdMob interstitial if it has loaded,
     * or else the MoPub one if it is ready, and navigate when it closes. With neither ad ready
     * they go straight there.
     */
    @Override
    public void onBackPressed() {

        String subscription= prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown");
        if(subscription.equals("Subscriber")){
            if(comingFrom.equals("options")){
                Intent intent = new Intent(this, ActivityChoosePattern.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("numberResult",numberResult);
                intent.putExtra("dateSum",dateSum);
                // CLEAR_TASK together with NEW_TASK makes ActivityChoosePattern the root of a
                // fresh task and removes every activity already in it, this one included.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            else {
                Intent intent = new Intent(this, ActivityChoosePattern.class);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("state", state);
                intent.putExtra("numberResult",numberResult);
                intent.putExtra("dateSum",dateSum);
                startActivity(intent);
                finish();

            }
        }
        else{

            // The listener is attached right after show. Navigation then waits for onAdClosed or
            // onAdFailedToLoad, and both start ActivityChoosePattern with the same options rule.
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                mInterstitial.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                    // This options branch has no finish call, but the
                                                    // CLEAR_TASK flag removes this activity along with
                                                    // the rest of the task.
                                                    if(comingFrom.equals("options")){
                                                        Intent intent = new Intent(ActivityBreakdownFrontBackFour.this, ActivityChoosePattern.class);
                                                        intent.putExtra("game_id", strGameId);
                                                        intent.putExtra("gameid", strGameId);
                                                        intent.putExtra("nameOfGame", gameName);
                                                        intent.putExtra("state", state);
                                                        intent.putExtra("numberResult",numberResult);
                                                        intent.putExtra("dateSum",dateSum);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    }
                                                    else {
                                                        Intent intent = new Intent(ActivityBreakdownFrontBackFour.this, ActivityChoosePattern.class);
                                                        intent.putExtra("game_id", strGameId);
                                                        intent.putExtra("gameid", strGameId);
                                                        intent.putExtra("nameOfGame", gameName);
                                                        intent.putExtra("state", state);
                                                        intent.putExtra("numberResult",numberResult);
                                                        intent.putExtra("dateSum",dateSum);
                                                        startActivity(intent);
                                                        finish();

                                                    }
                                                }
                                                @Override
                                                public void onAdFailedToLoad(int errorCode) {
                                                    super.onAdFailedToLoad(errorCode);
                                                    if(comingFrom.equals("options")){
                                                        Intent intent = new Intent(ActivityBreakdownFrontBackFour.this, ActivityChoosePattern.class);
                                                        intent.putExtra("game_id", strGameId);
                                                        intent.putExtra("gameid", strGameId);
                                                        intent.putExtra("nameOfGame", gameName);
                                                        intent.putExtra("state", state);
                                                        intent.putExtra("numberResult",numberResult);
                                                        intent.putExtra("dateSum",dateSum);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                        finish();

                                                    }
                                                    else {
                                                        Intent intent = new Intent(ActivityBreakdownFrontBackFour.this, ActivityChoosePattern.class);
                                                        intent.putExtra("game_id", strGameId);
                                                        intent.putExtra("gameid", strGameId);
                                                        intent.putExtra("nameOfGame", gameName);
                                                        intent.putExtra("state", state);
                                                        intent.putExtra("numberResult",numberResult);
                                                        intent.putExtra("dateSum",dateSum);
                                                        startActivity(intent);
                                                        finish();


                                                    }
                                                }

                                            });
            }
            else if(mMopubInterstitial.isReady()){
                // On this path navigation happens in onInterstitialDismissed, once the user closes
                // the ad.
                mMopubInterstitial.show();
            }
            else {

                // Neither interstitial is ready, so the user is sent on at once with the same
                // options rule.
                if(comingFrom.equals("options")){
                    Intent intent = new Intent(ActivityBreakdownFrontBackFour.this, ActivityChoosePattern.class);
                    intent.putExtra("game_id", strGameId);
                    intent.putExtra("gameid", strGameId);
                    intent.putExtra("nameOfGame", gameName);
                    intent.putExtra("state", state);
                    intent.putExtra("numberResult",numberResult);
                    intent.putExtra("dateSum",dateSum);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(ActivityBreakdownFrontBackFour.this, ActivityChoosePattern.class);
                    intent.putExtra("game_id", strGameId);
                    intent.putExtra("gameid", strGameId);
                    intent.putExtra("nameOfGame", gameName);
                    intent.putExtra("state", state);
                    intent.putExtra("numberResult",numberResult);
                    intent.putExtra("dateSum",dateSum);
                    startActivity(intent);
                    finish();


                }



            }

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
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

    }

    /**
     * Finishes the exit that onBackPressed started when the MoPub interstitial closes, using the
     * same extras and the same options rule as the other exit paths.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        if(comingFrom.equals("options")){
            Intent intent = new Intent(ActivityBreakdownFrontBackFour.this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult",numberResult);
            intent.putExtra("dateSum",dateSum);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        else {
            Intent intent = new Intent(ActivityBreakdownFrontBackFour.this, ActivityChoosePattern.class);
            intent.putExtra("game_id", strGameId);
            intent.putExtra("gameid", strGameId);
            intent.putExtra("nameOfGame", gameName);
            intent.putExtra("state", state);
            intent.putExtra("numberResult",numberResult);
            intent.putExtra("dateSum",dateSum);
            startActivity(intent);
            finish();


        }

    }
}
