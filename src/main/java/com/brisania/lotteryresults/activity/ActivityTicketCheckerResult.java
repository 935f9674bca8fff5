/*
 * Shows how one ticket number did in a game's recent draws. onCreate draws the ticket as number
 * balls, sets up analytics and ads, and after a short delay calls getResult, which asks the stored
 * RESULT_BY_DATE endpoint for draws around the chosen date. handleResultXMLResponce sends one
 * DID_I_WIN request per returned draw through getDid_I_Win. handleXMLResponce turns each answer
 * into SearchTicketResultPojo rows. The shared counters pastResultSize and checkedDraws, advanced
 * by onDrawChecked, hold back handleResult until the last expected answer has been handled.
 * Leaving the screen may first show an interstitial ad unless the stored status marks the user as
 * a subscriber.
 */
package com.brisania.lotteryresults.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.SearchTicketResultPojo;
import com.brisania.views.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The activity is its own click listener and the listener for MoPub banner and interstitial
 * events. Of those events, only interstitial dismissal does any work: it closes the screen.
 */
public class ActivityTicketCheckerResult extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    public static PinpointManager pinpointManager;
    ImageView mIvBack;
    ImageView mIvOptionMenu;
    TextView mTvTitle;
    LinearLayout mLlResults;
    LinearLayout mLlDrawResult;
    LinearLayout mLlVideo;
    private MoPubInterstitial mMopubInterstitial;
    private InterstitialAd mInterstitial;
    private MoPubView moPubView;
    /**
     * Filled from the "ticketNumber" extra when present, otherwise left empty. It is drawn as
     * balls in onCreate and sent as set0 in every DID_I_WIN request.
     */
    private String strTicketNumber = "";
    private String strUrl = "";
    private String strGameId = "";
    /**
     * day, month and year are shared scratch values. getResult sets them from the selected date,
     * then each getDid_I_Win call overwrites them from a draw date. They are read only right after
     * being set, to build a URL.
     */
    private String day = "";
    private String month = "";
    private String year = "";
    private String ticketNumber = "";
    /**
     * Comes from the "selectdate" extra, and getResult parses it with the pattern yyyyMMdd.
     */
    private String selectedDate = "";
    private String strBall = "";
    public SharedPreferences.Editor editorLinks;
    /**
     * The "links" preferences supply the endpoint prefixes RESULT_BY_DATE and DID_I_WIN and the
     * SUBSCRIPTION_STATUS value checked before showing ads.
     */
    public SharedPreferences prefsLinks;
    /**
     * Rows collect here in the order DID_I_WIN answers arrive, and handleResult renders them in
     * that same order. A single draw can add one row or several.
     */
    private ArrayList<SearchTicketResultPojo> arrPastResult;

    /**
     * Tag names read from the RESULT_BY_DATE response. Each draw element supplies its draw_date
     * and drawing_results text.
     */
    private final static String KEY_DRAWS = "draws";
    private final static String KEY_DRAW = "draw";
    private final static String KEY_DATE = "draw_date";
    private final static String KEY_RESULT = "drawing_results";

    ProgressDialog dialog;
    ScrollView mSlParentScroll;
    TextView mTvtLotteryNumber;
    LinearLayout mLlAdView;
    LinearLayout roundBallLayout;

    /**
     * pastResultSize is the number of draw elements found, which is also the number of DID_I_WIN
     * answers to wait for. checkedDraws counts the answers handled so far, and the list is shown
     * when the two are equal.
     */
    int pastResultSize;
    int checkedDraws;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_checker_result);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvOptionMenu = (ImageView) findViewById(R.id.ivOptionMenu);
        mLlResults = (LinearLayout) findViewById(R.id.foundResults);
        mLlDrawResult = (LinearLayout) findViewById(R.id.llDrawResult);
        mLlVideo = (LinearLayout) findViewById(R.id.llVideo);
        mSlParentScroll = (ScrollView) findViewById(R.id.slParentScroll);
        mTvtLotteryNumber = (TextView) findViewById(R.id.lotteryNumberResults);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);
        roundBallLayout = findViewById(R.id.roundBallLayout);

        // Every StrictMode thread check is turned off for this thread, so network or disk work
        // done on it is neither reported nor penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mTvTitle.setText("Checker Results");
        mIvBack.setOnClickListener(this);
        mLlVideo.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);
        arrPastResult = new ArrayList<>();

        //Analytics
        final AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Search Ticket Results");
        // One "Search Ticket Results" event is recorded and submitted each time the screen is
        // created, through the manager held on GlobalActivity.
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        // Mode 0 is Context.MODE_PRIVATE.
        prefsLinks = getSharedPreferences("links", 0);
        editorLinks = prefsLinks.edit();

        // Both interstitials start loading here so one can be ready by the time onBackPressed
        // runs. The AdMob one is tried first there.
        mMopubInterstitial = new MoPubInterstitial(ActivityTicketCheckerResult.this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        // The MoPub banner is configured but not loaded here. It loads only from onAdFailedToLoad
        // below, as a fallback.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        moPubView.setBannerAdListener(this);

        // Any status other than exactly "Subscriber", including the "Unknown" default, counts as
        // non-subscriber and gets the AdMob banner.
        String subscriptionStatus = prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown");
        if (!subscriptionStatus.equals("Subscriber")) {
            final AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // If the AdMob banner fails, the MoPub banner is loaded into its own view
                    // instead.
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
            // The AdMob banner is created in code, so it must be added to the adView container to
            // appear.
            mLlAdView.addView(mAdView);
        }

        if (getIntent().hasExtra("ticketNumber")) {
            strTicketNumber = getIntent().getStringExtra("ticketNumber");
            mTvtLotteryNumber.setText(strTicketNumber.replace("-", " - "));
        }
        // These three extras are read without a hasExtra check. If selectedDate is null or does
        // not match yyyyMMdd, getResult's catch swallows the failure and no request is sent.
        selectedDate = getIntent().getStringExtra("selectdate");
        strGameId = getIntent().getStringExtra("gameid");
        strBall = getIntent().getStringExtra("ball");

        if (getIntent().hasExtra("ticketNumber")) {
            strTicketNumber = getIntent().getStringExtra("ticketNumber");
            mTvtLotteryNumber.setText(strTicketNumber.replace("-", " - "));

            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Dashes become " - " and the string is then split on "-". So "1-2-3" yields the
            // pieces "1 ", " 2 " and " 3", each keeping its spaces and shown in its own
            // row_single_number view inside roundBallLayout.
            String number = strTicketNumber.replace("-", " - ");
            Log.e("Responce1", number);
            String[] splited = number.split("-");
            String[] strNumber = new String[splited.length];

            for (String value : splited) {
                Log.e("Responce1", String.valueOf(value));
                Log.e("Responce1a", String.valueOf(splited.length));
                View view = inflater.inflate(R.layout.row_single_number, null);
                TextView numberTV = (TextView) view.findViewById(R.id.number);
                numberTV.setText(value);
                roundBallLayout.addView(view);
            }
        }

        // The lookup starts 200 ms later on the main thread. With no connection nothing is
        // requested and the result list stays empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.isConnectingToInternet(ActivityTicketCheckerResult.this)) {
                    getResult();
                }
            }
        }, 200);


    }

    /**
     * getResult opens the progress dialog and reformats the selected date into the em, ed and ey
     * query values. It then requests the draw list, and handleResultXMLResponce takes the
     * response.
     */
    private void getResult() {
        dialog = ProgressDialog.show(ActivityTicketCheckerResult.this, null, getResources().getString(R.string.wait));

        try {
            // The date is parsed once as yyyyMMdd and then split into two-digit day and month and
            // a four-digit year by the three formatters.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dateFormatedDay = new SimpleDateFormat("dd");
            SimpleDateFormat dateFormatedMonth = new SimpleDateFormat("MM");
            SimpleDateFormat dateFormatedYear = new SimpleDateFormat("yyyy");
            Date date = formatter.parse(selectedDate);

            day = dateFormatedDay.format(date);
            month = dateFormatedMonth.format(date);
            year = dateFormatedYear.format(date);

            /*REQUEST_RESULTS_BY_DATES*/
            String url = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + 30;
            // The URL is the stored RESULT_BY_DATE prefix followed by query parameters, with draws
            // fixed at 30. If the preference is missing, string concatenation turns the prefix
            // into the text "null".
            Log.v("request URLTicket", "request URL: " + url);
            // The callback ignores its error argument and passes the response text straight to
            // handleResultXMLResponce.
            Connections.SendHttpPostRequest(ActivityTicketCheckerResult.this, url, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception error, String response) {
                    handleResultXMLResponce(response);
                }
            });

        } catch (Exception e) {
            // A failure while parsing the date or building the request is only printed, so neither
            // the result flow nor onDrawChecked runs.
            e.printStackTrace();
        }
    }

    /**
     * handleResultXMLResponce parses the draw list and fires a DID_I_WIN check for each draw
     * element it finds. When none are found, it shows the empty list at once.
     */
    private void handleResultXMLResponce(String result) {
        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = domFactory.newDocumentBuilder();
            String response = result;

            // The response text is wrapped in a character stream so the DOM parser reads the
            // string directly.
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(response));

            Document doc = builder.parse(is);
            if(doc != null){
                NodeList nodes = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element element = (Element) nodes.item(i);

                    NodeList drawsList = element.getElementsByTagName(KEY_DRAWS);

                    for (int j = 0; j < drawsList.getLength(); j++) {

                        // Draw elements are looked up under the REQUEST_RESULTS_BY_DATE element.
                        // pastResultSize is set before any check is fired, so onDrawChecked knows
                        // how many answers to wait for.
                        NodeList drawList = element.getElementsByTagName(KEY_DRAW);
                        pastResultSize = drawList.getLength();

                        for (int k = 0; k < drawList.getLength(); k++) {
                            Log.e("CAll Api", "count : " + k);
                            Element driver = (Element) drawList.item(k);
                            String strDate = Utils.getValue(driver, KEY_DATE);
                            String strNumber = Utils.getValue(driver, KEY_RESULT);
                            // Each draw gets its own DID_I_WIN request, and its date and winning
                            // numbers are passed along so the resulting rows can show them.
                            getDid_I_Win(strDate, strNumber);
                        }
                    }
                }
                // If no draw was found there is nothing to wait for, so handleResult runs now,
                // closing the dialog and rendering an empty list.
                if (pastResultSize == 0) {
                    handleResult();
                }
            }else {
                Toast.makeText(this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (ParserConfigurationException e) {
            // A parse failure of this first response shows the retry toast and closes the dialog,
            // and no rows are built.
            Log.e("Error: ", e.getMessage());
            showLoadError();
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
            showLoadError();
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
            showLoadError();
        }
    }

    /**
     * This is the tag holding the match text, read both from match_results elements and from
     * number_set elements.
     */
    private final static String KEY_DRAW_RESULT = "match_result";

    /**
     * getDid_I_Win reformats one draw date into query values and asks the DID_I_WIN endpoint
     * whether the ticket matched that draw. handleXMLResponce receives the answer, together with
     * the draw's date and numbers.
     */
    private void getDid_I_Win(final String strDate, final String strNumber) {
        try {
            // Draw dates arrive in the form "EEE MM/dd/yy". Locale.ENGLISH lets the day-name
            // abbreviation parse whatever the device language, and the two-digit year is written
            // back out as yyyy.
            SimpleDateFormat formatter = new SimpleDateFormat("EEE MM/dd/yy", Locale.ENGLISH);
            SimpleDateFormat dateFormatedDay = new SimpleDateFormat("dd");
            SimpleDateFormat dateFormatedMonth = new SimpleDateFormat("MM");
            SimpleDateFormat dateFormatedYear = new SimpleDateFormat("yyyy");

            Date date = formatter.parse(strDate);
            day = dateFormatedDay.format(date);
            month = dateFormatedMonth.format(date);
            year = dateFormatedYear.format(date);

            // These locals shadow the fields of the same name and hold their values at the moment
            // the URL is built.
            String strGameId = this.strGameId;
            String strTicketNumber = this.strTicketNumber;
            String url = prefsLinks.getString("DID_I_WIN", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&set0=" + strTicketNumber;
            Log.v("request URLTicket", "request URL: " + url);
            Connections.SendHttpPostRequest(ActivityTicketCheckerResult.this, url, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception error, String response) {
                    // strDate and strNumber come from the parameters, so each answer stays paired
                    // with its own draw even though later calls overwrite the day, month and year
                    // fields.
                    handleXMLResponce(response, strDate, strNumber);

                }
            });

        } catch (Exception e) {

            // A draw whose date cannot be parsed, or whose request cannot be built, still counts
            // as checked. The list can then still appear once the remaining draws are handled.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            e.printStackTrace();
            onDrawChecked();
        }
    }

    /**
     * handleXMLResponce reads one DID_I_WIN answer and adds rows labelled NO MATCH, STRAIGHT
     * (EXACT ORDER), PARTIAL MATCH, or the server's own number_set text. It always reports the
     * draw as checked afterwards.
     */
    private void handleXMLResponce(String result, String strDraDate, String strDrawResult) {
        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = domFactory.newDocumentBuilder();
            String response = result;

            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(response));

            Document doc = builder.parse(is);
            if (doc != null) {
                NodeList nodes = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element element = (Element) nodes.item(i);

                    NodeList drawResultList = element.getElementsByTagName("match_results");
                    // A response element without any match_results child is recorded as a NO MATCH
                    // row for this draw.
                    if (drawResultList.getLength() == 0) {
                        SearchTicketResultPojo searchTicketResultPojo = new SearchTicketResultPojo();
                        searchTicketResultPojo.setDrawDate(strDraDate);
                        searchTicketResultPojo.setDrawResult(strDrawResult);
                        searchTicketResultPojo.setDrawMsg("NO MATCH");
                        arrPastResult.add(searchTicketResultPojo);
                    }

                    for (int j = 0; j < drawResultList.getLength(); j++) {
                        NodeList rowDraw = element.getElementsByTagName("number_set");
                        NodeList rowDrawResult = element.getElementsByTagName("match_result");
                        // Without number_set elements, the verdict comes from the match_result
                        // text of the first match_results element.
                        if (rowDraw.getLength() == 0) {
                            if (rowDrawResult.getLength() == 0) {
                                SearchTicketResultPojo searchTicketResultPojo = new SearchTicketResultPojo();
                                searchTicketResultPojo.setDrawDate(strDraDate);
                                searchTicketResultPojo.setDrawResult(strDrawResult);
                                searchTicketResultPojo.setDrawMsg("NO MATCH");
                                arrPastResult.add(searchTicketResultPojo);
                            } else {
                                Element driverResult = (Element) drawResultList.item(0);
                                String strResult = Utils.getValue(driverResult, KEY_DRAW_RESULT);
                                // each '[' marks one matched number
                                int occurrences = countOccurrences(strResult, '[');
                                // Zero brackets gives NO MATCH. A bracket count equal to the size
                                // of the list Utils.getListFromStringDash returns for the same
                                // text gives STRAIGHT. Any other count gives PARTIAL MATCH. For
                                // example, with a three-item list, three '[' is STRAIGHT and one
                                // is PARTIAL MATCH.
                                if (occurrences == 0) {
                                    SearchTicketResultPojo searchTicketResultPojo = new SearchTicketResultPojo();
                                    searchTicketResultPojo.setDrawDate(strDraDate);
                                    searchTicketResultPojo.setDrawResult(strDrawResult);
                                    searchTicketResultPojo.setDrawMsg("NO MATCH");
                                    arrPastResult.add(searchTicketResultPojo);
                                } else if (occurrences == Utils.getListFromStringDash(strResult).size()) {
                                    SearchTicketResultPojo searchTicketResultPojo = new SearchTicketResultPojo();
                                    searchTicketResultPojo.setDrawDate(strDraDate);
                                    searchTicketResultPojo.setDrawResult(strDrawResult);
                                    searchTicketResultPojo.setDrawMsg("STRAIGHT (EXACT ORDER)");
                                    arrPastResult.add(searchTicketResultPojo);
                                } else {
                                    SearchTicketResultPojo searchTicketResultPojo = new SearchTicketResultPojo();
                                    searchTicketResultPojo.setDrawDate(strDraDate);
                                    searchTicketResultPojo.setDrawResult(strDrawResult);
                                    searchTicketResultPojo.setDrawMsg("PARTIAL MATCH");
                                    arrPastResult.add(searchTicketResultPojo);
                                }
                            }
                        } else {
                            // When number_set elements are present, each one becomes its own row
                            // showing its match_result text verbatim, so one draw can produce
                            // several rows.
                            for (int k = 0; k < rowDraw.getLength(); k++) {
                                Element driverResult = (Element) rowDraw.item(k);
                                String strResult = Utils.getValue(driverResult, KEY_DRAW_RESULT);
                                SearchTicketResultPojo searchTicketResultPojo = new SearchTicketResultPojo();
                                searchTicketResultPojo.setDrawDate(strDraDate);
                                searchTicketResultPojo.setDrawResult(strDrawResult);
                                searchTicketResultPojo.setDrawMsg(strResult);
                                arrPastResult.add(searchTicketResultPojo);
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (ParserConfigurationException e) {
            // Parse errors here are only logged. The draw adds no row but still counts as checked
            // through the finally block.
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        } finally {
            // show the list once every draw has been answered
            onDrawChecked();
        }
    }

    /**
     * handleResult closes the dialog and rebuilds the result list from arrPastResult. Each row
     * shows the draw date, the draw's numbers as blue balls and as text, and a coloured verdict.
     */
    private void handleResult() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mLlDrawResult.removeAllViews();

        for (SearchTicketResultPojo obj : arrPastResult) {
            Log.e("Responce", "arrPastResult: handleResult :" + obj.getDrawResult());
            View viewResult = getLayoutInflater().inflate(R.layout.row_past_search_result, null);
            TextView tDate = (TextView) viewResult.findViewById(R.id.dateDraw);
            TextView tNumber = (TextView) viewResult.findViewById(R.id.lotteryNumberResults);
            TextView tResult = (TextView) viewResult.findViewById(R.id.results);
            FlexboxLayout roundBallLayout = viewResult.findViewById(R.id.roundBallLayout);

            LinearLayout viewAddMoreSep = (LinearLayout) viewResult.findViewById(R.id.viewAddMoreSep);
            viewAddMoreSep.setVisibility(View.GONE);

            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Spaces become dashes before splitting on "-", so "01 02 03" and "01-02-03" both
            // produce three balls: 01, 02 and 03.
            String number = obj.getDrawResult().replace(" ", "-");
            Log.e("Responce1", number);
            String[] splited = number.split("-");
            String[] strNumber = new String[splited.length];

            for (String value : splited) {
                Log.e("Responce1", String.valueOf(value));
                Log.e("Responce1a", String.valueOf(splited.length));
                View view = inflater.inflate(R.layout.row_single_number_blue, null);
                TextView numberTV = (TextView) view.findViewById(R.id.number);
                numberTV.setText(value);
                roundBallLayout.addView(view);
            }

            // The draw date is converted from the "EEE MM/dd/yy" form to "MMM dd" through
            // Utils.convertDateFormat.
            String strDrawDate = Utils.convertDateFormat(obj.getDrawDate(), "EEE MM/dd/yy", "MMM dd");

            // Space-separated numbers get " - " between them. Otherwise any dashes are padded with
            // spaces, so both shapes read the same.
            if (obj.getDrawResult().contains(" ")) {
                tNumber.setText(obj.getDrawResult().replace(" ", " - "));
            } else {
                tNumber.setText(obj.getDrawResult().replace("-", " - "));
            }
            tDate.setText(strDrawDate);
            tResult.setText(obj.getDrawMsg());

            // The message is upper-cased before comparison, so server text in any case matches. NO
            // MATCH and CANT CONFIRM MATCH turn red, and every other verdict, including number_set
            // text, turns green.
            if (tResult.getText().toString().toUpperCase().contains("NO MATCH")) {
                tResult.setTextColor(ContextCompat.getColor(this, R.color.red_800));
            } else if (tResult.getText().toString().toUpperCase().contains("CANT CONFIRM MATCH")) {
                tResult.setTextColor(ContextCompat.getColor(this, R.color.red_800));
            } else {
                tResult.setTextColor(ContextCompat.getColor(this, R.color.est_jack_green));
            }
            mLlDrawResult.addView(viewResult);
        }
    }

    /**
     * The back arrow goes through onBackPressed so the interstitial logic runs. The option icon
     * opens a popup with rate and home actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivOptionMenu:
                final PopupMenu popup = new PopupMenu(this, mIvOptionMenu);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menurate:
                                Utils.appRating(ActivityTicketCheckerResult.this);
                                break;
                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityTicketCheckerResult.this);
                                break;
                        }
                        return true;
                    }
                });
                // Titles are styled by position, which assumes popup_menu lists the rate item
                // first and the home item second.
                MenuItem menuitemRate = popup.getMenu().getItem(0);
                SpannableString styledfavlist = new SpannableString(getResources().getString(R.string.menu_rate_app));
                styledfavlist.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, styledfavlist.length(), 0);
                styledfavlist.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, styledfavlist.length(), 0);
                menuitemRate.setTitle(styledfavlist);
                MenuItem menuitemHome = popup.getMenu().getItem(1);
                SpannableString styledFindlist = new SpannableString(getResources().getString(R.string.menu_home));
                styledFindlist.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, styledFindlist.length(), 0);
                styledFindlist.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, styledFindlist.length(), 0);
                menuitemHome.setTitle(styledFindlist);
                popup.show();
                break;
        }
    }

    /**
     * Nothing is done on resume beyond the superclass call.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The MoPub banner and interstitial created in onCreate are released before the superclass
        // teardown.
        moPubView.destroy();
        mMopubInterstitial.destroy();
        super.onDestroy();
    }

    /**
     * This shows the retry toast and closes the dialog if it is still open. It is used when the
     * draw-list response fails to parse.
     */
    private void showLoadError() {
        Toast.makeText(this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The counter is pre-incremented. With pastResultSize at 30, the thirtieth call brings
     * checkedDraws to 30 and renders the list. checkedDraws is never reset in this class.
     */
    private void onDrawChecked() {
        if (++checkedDraws == pastResultSize) {
            handleResult();
        }
    }

    /**
     * Subscribers leave at once. Other users see the AdMob interstitial if loaded, otherwise the
     * MoPub one if ready, otherwise they leave directly. Every exit path sets isFinish on the
     * ActivityUserFavNumbers instance first.
     */
    @Override
    public void onBackPressed() {
        String subscriptionStatus = prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown");
        if (subscriptionStatus.equals("Subscriber")) {
            ActivityUserFavNumbers.getInstance().isFinish = true;
            finish();
        } else {
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                // The screen closes when the AdMob interstitial is closed or reports a failure.
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        ActivityUserFavNumbers.getInstance().isFinish = true;
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        ActivityUserFavNumbers.getInstance().isFinish = true;
                        finish();
                    }
                });
            } else if (mMopubInterstitial.isReady()) {
                // Here the screen stays open. It is finished later, in onInterstitialDismissed,
                // once this ad is dismissed.
                mMopubInterstitial.show();
            } else {
                ActivityUserFavNumbers.getInstance().isFinish = true;
                finish();
            }
        }
    }

    /**
     * countOccurrences scans every character and counts exact matches of key. For example,
     * "[1]-2-[3]" with '[' gives 2, and an empty string gives 0.
     */
    public static int countOccurrences(String str, char key) {
        int count = 0;

        //Looping through the String
        for (int i = 0; i < str.length(); i++) {
            // Checking if the character matches with given character
            if (str.charAt(i) == key) {
                count++;
            }
        }
        return count;
    }

    /**
     * The MoPub banner's load, failure, click, expand and collapse events need no action here.
     */
    @Override
    public void onBannerLoaded(MoPubView moPubView) {
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
    }

    /**
     * Interstitial load, failure, show and click events are not acted on. onBackPressed checks
     * readiness directly instead.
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
     * Dismissing the MoPub interstitial opened by onBackPressed ends the screen, setting the same
     * isFinish flag as the other exits.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        ActivityUserFavNumbers.getInstance().isFinish = true;
        finish();
    }
}
