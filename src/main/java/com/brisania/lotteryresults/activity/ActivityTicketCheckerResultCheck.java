package com.brisania.lotteryresults.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
 * Handles clicks for itself and listens to the MoPub banner and interstitial; only the
 * interstitial dismissal callback has any effect.
 */
public class ActivityTicketCheckerResultCheck extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    private static final String KEY_DRAWS = "draws";
    private static final String KEY_DRAW = "draw";
    /**
     * Child tag names read from each draw element: the draw's date text and its drawn numbers.
     */
    private static final String KEY_DATE = "draw_date";
    private static final String KEY_RESULT = "drawing_results";
    public static PinpointManager pinpointManager;
    ProgressDialog dialog;
    ImageView mIvBack;
    ImageView mIvOptionMenu;
    TextView mTvTitle;
    LinearLayout mLlResults;

    LinearLayout mLlVideo;
    LinearLayout mLlDrawResult;
    LinearLayout mLlAdView;
    ScrollView mSlParentScroll;
    TextView mTvtLotteryNumber;
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;

    /**
     * Ticket in dash-separated form, as passed in the "ticketNumber" extra; it is sent as set0 in
     * every per-draw request.
     */
    private String strTicketNumber = "";
    private String strUrl = "";
    private String strGameId = "";
    /**
     * Scratch date parts reused first by getResult and then by each getDid_I_Win call, so they
     * only ever hold the latest request's values.
     */
    private String day = "", month = "", year = "";
    private String ticketNumber = "", selectedDate = "";
    /**
     * Collects verdict rows from every per-draw reply in arrival order; handleResult renders it
     * all at once.
     */
    private ArrayList<SearchTicketResultPojo> arrPastResult;
    private String strBall="";
    /**
     * Number of draw elements found in the results reply, and the target that checkedDraws must
     * reach before the list is shown.
     */
    int pastResultSize;
    /**
     * Count of per-draw checks that have finished, whether they succeeded or failed; it is only
     * ever increased, in onDrawChecked.
     */
    int checkedDraws;
    LinearLayout roundBallLayout;
    private InterstitialAd mInterstitial;
    private MoPubInterstitial mMopubInterstitial;
    private MoPubView moPubView;


    /**
     * Wires the views, logs an analytics event, starts loading ads, reads the intent extras and
     * schedules the first network request.
     */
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
        roundBallLayout = (LinearLayout) findViewById(R.id.roundBallLayout);


        // Lifts StrictMode's thread restrictions for this thread, including the
        // network-on-main-thread check.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);



        mTvTitle.setText("Checker Results");

        mIvBack.setOnClickListener(this);
        mLlVideo.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);
        arrPastResult = new ArrayList<>();

        // Records a "Search Ticket Results" event through the shared Pinpoint client and submits
        // it straight away.
        AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Search Ticket Results");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();
        // Holds the endpoint prefixes (RESULT_BY_DATE, DID_I_WIN) and SUBSCRIPTION_STATUS read
        // later in this activity.
        prefsLinks = getSharedPreferences("links", 0);
        editorLinks = prefsLinks.edit();

        // Both interstitials are loaded whatever the subscription status; onBackPressed decides
        // whether to show them.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();


//        --------------------Admob Interstitial
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");


        // Create ad request.

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        // Begin loading your interstitial.
        mInterstitial.loadAd(adRequest);



        //------------------Mopub Banner
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");

        moPubView.setBannerAdListener(this);

        // Subscribers get no banner at all. For everyone else an AdMob smart banner is added to
        // mLlAdView, and the MoPub banner loads only if the AdMob request fails.
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            AdView mAdView = new AdView(this.getApplicationContext());
            mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            mAdView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adBannerRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adBannerRequest);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fall back to the MoPub banner when the AdMob request fails.
                    moPubView.loadAd();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }
            });
            mLlAdView.addView(mAdView);
        }


        // Shows the ticket with spaced dashes, for example "1-2-3" becomes "1 - 2 - 3".
        if (getIntent().hasExtra("ticketNumber")) {
            strTicketNumber = getIntent().getStringExtra("ticketNumber");
            mTvtLotteryNumber.setText(strTicketNumber.replace("-", " - "));
        }
        // Expected as month/day/year split by slashes; getResult reads it in that order.
        selectedDate = getIntent().getStringExtra("selectdate");
        strGameId = getIntent().getStringExtra("gameid");
        strBall = getIntent().getStringExtra("ball");

        Log.d("selectStuff", selectedDate );

        // Builds one ball per number. The ticket is split on "-" after the spaces are added, so
        // "1-2-3" gives "1 ", " 2 " and " 3", with the surrounding spaces left in each ball's
        // text.
        if (getIntent().hasExtra("ticketNumber")) {
            strTicketNumber = getIntent().getStringExtra("ticketNumber");
            mTvtLotteryNumber.setText(strTicketNumber.replace("-", " - "));
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            String numbers = strTicketNumber.replace("-", " - ");
            Log.e("Responce1", numbers);
            String []arrNumber = numbers.split("-");
            String[] takeNumber = new String[arrNumber.length];
            for ( String a : arrNumber){
                Log.e("Responce1", String.valueOf(a));
                Log.e("Responce1a", String.valueOf(arrNumber.length));

                View linearLayoutaddView = inflater.inflate(R.layout.row_single_number, null, false);
                TextView tvNumber = (TextView) linearLayoutaddView.findViewById(R.id.number);
                tvNumber.setText(a);
                roundBallLayout.addView(linearLayoutaddView);
            }
        }



        // The first request runs 200 ms after onCreate, and only if a connection is available;
        // with no connection no dialog is shown and no request is made.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (Utils.isConnectingToInternet(ActivityTicketCheckerResultCheck.this)) {
                    getResult();
                }
            }
        }, 200);


    }

    /**
     * Shows a progress dialog, then asks for up to 30 draws of the game from the selected date,
     * with handleResultXMLResponce taking the reply.
     */
    private void getResult() {


        dialog = ProgressDialog.show(ActivityTicketCheckerResultCheck.this, null, getResources().getString(R.string.wait));
        try {
            // Index 0 is the month, 1 the day and 2 the year: "05/12/2020" gives em=05, ed=12,
            // ey=2020. A date with fewer than three parts throws inside this try, and the
            // exception is only logged.
            String [] arrDateString = selectedDate.toString().split("/");
            day = arrDateString[1];
            month = arrDateString[0];
            year = arrDateString[2];
            Log.d("selectDate", day + month + year );



            // The URL prefix comes from preferences and is expected to end so that "game=" can be
            // appended directly.
            strUrl = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=" + 30;
            Log.v("request URLTicket", "request URL: " + strUrl);


            // The callback ignores the exception argument and passes the raw result string
            // straight on to the parser.
            Connections.SendHttpPostRequest(ActivityTicketCheckerResultCheck.this, strUrl, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception e, String result) {
                    handleResultXMLResponce(result);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Parses the list of draws and starts one win check per draw element. The progress dialog
     * stays open until handleResult or an error path closes it.
     */
    private void handleResultXMLResponce(String pXmlString) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(pXmlString));
            Document doc = db.parse(is);
            if (doc != null) {
                NodeList nodes = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element element = (Element) nodes.item(i);

                    // The inner draw loop searches the whole REQUEST_RESULTS_BY_DATE element, not
                    // just this draws node, so each draws node repeats the checks for every draw
                    // under the element.
                    NodeList nodes2 = element.getElementsByTagName("draws");
                    for (int j = 0; j < nodes2.getLength(); j++) {

                        // pastResultSize is set before any check is sent, so onDrawChecked knows
                        // how many completions to wait for.
                        NodeList nameDraw = element.getElementsByTagName(KEY_DRAW);
                        pastResultSize = nameDraw.getLength();
                        for (int k = 0; k < nameDraw.getLength(); k++) {
                            Log.e("CAll Api", "count : " + k);

                            Element ticketNumberResultElement = (Element) nameDraw.item(k);
                            String strDate = Utils.getValue(ticketNumberResultElement, KEY_DATE);
                            String strNumber = Utils.getValue(ticketNumberResultElement, KEY_RESULT);

                            // Check the ticket against this draw
                            getDid_I_Win(strDate, strNumber);

                        }
                    }
                }
                // With zero draws no per-draw callback will ever call handleResult, so it is
                // called here to close the dialog and render an empty list.
                if (pastResultSize == 0) {
                    handleResult();
                }
            } else {
                Toast.makeText(ActivityTicketCheckerResultCheck.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (ParserConfigurationException ex) {
            Log.e("Error: ", ex.getMessage());
            showLoadError();
        } catch (SAXException ex) {
            Log.e("Error: ", ex.getMessage());
            showLoadError();
        } catch (IOException ex) {
            Log.e("Error: ", ex.getMessage());
            showLoadError();
        }
    }

    /**
     * Shared failure path for the results reply: shows a retry toast and closes the progress
     * dialog without rendering anything.
     */
    private void showLoadError() {
        Toast.makeText(ActivityTicketCheckerResultCheck.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Renders once the completion count reaches pastResultSize. For example, with 30 draws the
     * 30th finished check, successful or not, triggers handleResult.
     */
    private void onDrawChecked() {
        if (++checkedDraws == pastResultSize) {
            handleResult();
        }
    }

    private void getDid_I_Win(final String strDate, final String strNumber) {

        try {

            // Draw dates arrive as an English weekday plus MM/dd/yy, for example "Tue 05/12/20",
            // which yields day "12", month "05" and year "2020".
            SimpleDateFormat entered_date = new SimpleDateFormat("EEE MM/dd/yy", Locale.ENGLISH);
            final SimpleDateFormat desire_format_day = new SimpleDateFormat("dd");
            final SimpleDateFormat desire_format_month = new SimpleDateFormat("MM");
            final SimpleDateFormat desire_format_year = new SimpleDateFormat("yyyy");

            Date dt1 = entered_date.parse(strDate);
            day = desire_format_day.format(dt1.getTime());
            month = desire_format_month.format(dt1.getTime());
            year = desire_format_year.format(dt1.getTime());


            String strTic = strTicketNumber;
            // Uses the DID_I_WIN prefix from preferences, with the draw's date and the full ticket
            // as set0.
            strUrl = prefsLinks.getString("DID_I_WIN", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&set0=" + strTic;
            Log.v("request URLTicket", "request URL: " + strUrl);

            Connections.SendHttpPostRequest(ActivityTicketCheckerResultCheck.this, strUrl, new OnRequestComplete() {

                @Override
                public void onRequestComplete(Exception e, String result) {
                    handleXMLResponce(result, strDate, strNumber);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A draw whose date cannot be parsed still counts as checked, so the list can still be
            // shown. The dialog is closed here, although handleResult would also close it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            onDrawChecked();
        }
    }

    /**
     * Turns one draw's reply into one or more verdict rows. The finally block guarantees that this
     * draw is counted even when parsing throws.
     */
    private void handleXMLResponce(String pXmlString, String strDate, String strNumber) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(pXmlString));
            Document doc = db.parse(is);
            if (doc != null) {
                NodeList nodes = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element element = (Element) nodes.item(i);

                    NodeList matchResult = element.getElementsByTagName("match_results");
                    // A reply with no match_results at all counts as a plain NO MATCH for this
                    // draw.
                    if (matchResult.getLength() == 0) {
                        SearchTicketResultPojo tempPojo = new SearchTicketResultPojo();
                        tempPojo.setDrawDate(strDate);
                        tempPojo.setDrawResult(strNumber);
                        tempPojo.setDrawMsg("NO MATCH");
                        arrPastResult.add(tempPojo);
                    }
                    for (int k = 0; k < matchResult.getLength(); k++) {

                        NodeList nodeNumberSet = element.getElementsByTagName("number_set");
                        NodeList nodeMatchResult = element.getElementsByTagName("match_result");
                        // Without number_set elements the verdict is derived from the k-th
                        // match_results text. With number_set elements, each set's own
                        // match_result text is used directly as the message.
                        if (nodeNumberSet.getLength() == 0) {

                            if (nodeMatchResult.getLength() != 0) {
                                Element ticketNumberResultElement = (Element) matchResult.item(k);
                                String strResult = Utils.getValue(ticketNumberResultElement, "match_result");

                                // Counts the bracketed entries in the match text. Zero brackets
                                // means nothing on the ticket matched.
                                int i1 = countOccurrences(strResult, '[');
                                if (i1 == 0) {
                                    SearchTicketResultPojo tempPojo = new SearchTicketResultPojo();
                                    tempPojo.setDrawDate(strDate);
                                    tempPojo.setDrawResult(strNumber);
                                    tempPojo.setDrawMsg("NO MATCH");
                                    arrPastResult.add(tempPojo);
                                } else {
                                    // When the bracket count equals the size of the list that
                                    // Utils.getListFromStringDash builds from the same text (for
                                    // example 3 and 3), every entry matched and the draw is
                                    // STRAIGHT; any other count is a PARTIAL MATCH.
                                    if (i1 == Utils.getListFromStringDash(strResult).size()) {
                                        SearchTicketResultPojo tempPojo = new SearchTicketResultPojo();
                                        tempPojo.setDrawDate(strDate);
                                        tempPojo.setDrawResult(strNumber);
                                        tempPojo.setDrawMsg("STRAIGHT (EXACT ORDER)");
                                        arrPastResult.add(tempPojo);

                                    } else {
                                        SearchTicketResultPojo tempPojo = new SearchTicketResultPojo();
                                        tempPojo.setDrawDate(strDate);
                                        tempPojo.setDrawResult(strNumber);
                                        tempPojo.setDrawMsg("PARTIAL MATCH");
                                        arrPastResult.add(tempPojo);


                                    }
                                }
                            } else {
                                SearchTicketResultPojo tempPojo = new SearchTicketResultPojo();
                                tempPojo.setDrawDate(strDate);
                                tempPojo.setDrawResult(strNumber);
                                tempPojo.setDrawMsg("NO MATCH");
                                arrPastResult.add(tempPojo);

                            }
                        } else {
                            // Adds one row per number_set, each with the same draw date and
                            // numbers and its own match message.
                            for (int l = 0; l < nodeNumberSet.getLength(); l++) {

                                Element temp = (Element) nodeNumberSet.item(l);
                                String strMatch = Utils.getValue(temp, "match_result");
                                SearchTicketResultPojo tempPojo = new SearchTicketResultPojo();
                                tempPojo.setDrawDate(strDate);
                                tempPojo.setDrawResult(strNumber);
                                tempPojo.setDrawMsg(strMatch);
                                arrPastResult.add(tempPojo);


                            }
                        }
                    }
                }
            } else {
                Toast.makeText(ActivityTicketCheckerResultCheck.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        } catch (ParserConfigurationException ex) {
            Log.e("Error: ", ex.getMessage());
        } catch (SAXException ex) {
            Log.e("Error: ", ex.getMessage());
        } catch (IOException ex) {
            Log.e("Error: ", ex.getMessage());
        } finally {
            // Show the list once every draw has been checked
            onDrawChecked();
        }
    }

    /**
     * Closes the dialog and rebuilds the result list from arrPastResult. Old rows are removed
     * first, so a repeated call does not duplicate them.
     */
    private void handleResult() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mLlDrawResult.removeAllViews();
        for (SearchTicketResultPojo objSearchResult : arrPastResult) {
            Log.e("Responce", "arrPastResult: handleResult :" + objSearchResult.getDrawResult());

            View viewCurrentDrawing = getLayoutInflater().inflate(R.layout.row_past_search_result, null);
            TextView tvDate = (TextView) viewCurrentDrawing.findViewById(R.id.dateDraw);
            TextView tvLotterNumber = (TextView) viewCurrentDrawing.findViewById(R.id.lotteryNumberResults);
            TextView tvResult = (TextView) viewCurrentDrawing.findViewById(R.id.results);
            FlexboxLayout roundBallLayout = (FlexboxLayout) viewCurrentDrawing.findViewById(R.id.roundBallLayout);
            LinearLayout viewAddMoreSep = (LinearLayout) viewCurrentDrawing.findViewById(R.id.viewAddMoreSep);

            viewAddMoreSep.setVisibility(View.GONE);

            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // Draw numbers may be separated by spaces or dashes. Spaces are turned into dashes
            // first, so "05 12 23" becomes three balls: "05", "12" and "23".
            String numbers = objSearchResult.getDrawResult().replace(" ", "-");
            Log.e("Responce1", numbers);
            String []arrNumber = numbers.split("-");
            String[] takeNumber = new String[arrNumber.length];
            for ( String a : arrNumber){
                Log.e("Responce1", String.valueOf(a));
                Log.e("Responce1a", String.valueOf(arrNumber.length));


                    View linearLayoutaddView = inflater.inflate(R.layout.row_single_number_blue, null, false);
                    TextView tvNumber = (TextView) linearLayoutaddView.findViewById(R.id.number);
                    tvNumber.setText(a);
                    roundBallLayout.addView(linearLayoutaddView);

                }


            // Converts the stored draw date to a short month-day label, for example "Tue 05/12/20"
            // into the "MMM dd" form.
            String originalFormat = "EEE MM/dd/yy";
            String targetFormat = "MMM dd";
            String date = Utils.convertDateFormat(objSearchResult.getDrawDate(), originalFormat, targetFormat);

            // Space-separated results are joined with " - " instead of the spaces; dash-separated
            // ones have their dashes padded the same way.
            if (objSearchResult.getDrawResult().contains(" ")) {
                tvLotterNumber.setText(objSearchResult.getDrawResult().replace(" ", " - "));
            } else {
                tvLotterNumber.setText(objSearchResult.getDrawResult().replace("-", " - "));
            }
            tvDate.setText(date);
            tvResult.setText(objSearchResult.getDrawMsg());
            // The check is made on upper-cased text, so any casing of NO MATCH or CANT CONFIRM
            // MATCH shows in red, and every other message shows in green.
            if (tvResult.getText().toString().toUpperCase().contains("NO MATCH")) {
                tvResult.setTextColor(ContextCompat.getColor(this, R.color.red_800));
            } else if (tvResult.getText().toString().toUpperCase().contains("CANT CONFIRM MATCH")) {
                tvResult.setTextColor(ContextCompat.getColor(this, R.color.red_800));
            } else {
                tvResult.setTextColor(ContextCompat.getColor(this, R.color.est_jack_green));
            }

            mLlDrawResult.addView(viewCurrentDrawing);
        }
    }


    /**
     * Back arrow behaves like the system back button. The option icon opens a two-item popup for
     * rating the app or going home.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivOptionMenu:

                //creating a popup menu
                PopupMenu popup = new PopupMenu(ActivityTicketCheckerResultCheck.this, mIvOptionMenu);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.menurate:
                                Utils.appRating(ActivityTicketCheckerResultCheck.this);
                                break;
                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityTicketCheckerResultCheck.this);
                                break;

                        }
                        return true;
                    }
                });


                // Items 0 and 1 are retitled with centred, coloured text, so popup_menu must keep
                // the rate item first and the home item second.
                MenuItem menuItem = popup.getMenu().getItem(0);
                SpannableString spanString = new SpannableString(getResources().getString(R.string.menu_rate_app));
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, spanString.length(), 0);
                spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spanString.length(), 0);
                menuItem.setTitle(spanString);

                MenuItem menuItem1 = popup.getMenu().getItem(1);
                SpannableString spanString1 = new SpannableString(getResources().getString(R.string.menu_home));
                spanString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, spanString1.length(), 0);
                spanString1.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spanString1.length(), 0);
                menuItem1.setTitle(spanString1);


                popup.show();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every exit path sets isFinish on the ActivityUserFavNumbers instance before finishing.
     * Subscribers leave at once; others see an AdMob interstitial if loaded, otherwise a ready
     * MoPub one, otherwise they leave directly.
     */
    @Override
    public void onBackPressed() {
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            ActivityUserFavNumbers.getInstance().isFinish = true;
            ActivityTicketCheckerResultCheck.this.finish();
        } else {
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                // The listener is attached after show(), and the activity finishes when the ad
                // closes or fails, so the screen stays open while the ad is visible.
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        ActivityUserFavNumbers.getInstance().isFinish = true;
                        ActivityTicketCheckerResultCheck.this.finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        ActivityUserFavNumbers.getInstance().isFinish = true;
                        ActivityTicketCheckerResultCheck.this.finish();
                    }
                });
            } else if (mMopubInterstitial.isReady()) {
                // Finishing for the MoPub path happens in onInterstitialDismissed, not here.
                mMopubInterstitial.show();
            } else {
                ActivityUserFavNumbers.getInstance().isFinish = true;
                ActivityTicketCheckerResultCheck.this.finish();
            }
        }
    }

    /**
     * Linear scan counting one character. For example, "[1]-[2]" with '[' gives 2 and an empty
     * string gives 0, while a null haystack throws NullPointerException.
     */
    public static int countOccurrences(String haystack, char needle) {
        int count = 0;
        for (int i = 0; i < haystack.length(); i++) {
            if (haystack.charAt(i) == needle) {
                count++;
            }
        }
        return count;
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
     * Completes the MoPub branch of onBackPressed by leaving the screen once the interstitial is
     * closed.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        ActivityUserFavNumbers.getInstance().isFinish = true;
        ActivityTicketCheckerResultCheck.this.finish();
    }

    /**
     * Banner callbacks are required by MoPubView.BannerAdListener but have no effect here.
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
}
