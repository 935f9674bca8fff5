/*
 * Shows how often each number has been drawn for one game, as a list of number, hit-count and rank
 * rows. onCreate reads the game and draw-count extras, sets up banner and interstitial ads (the
 * ads are skipped for subscribers), records a "Frequency" analytics event, and then starts
 * DownloadPrimaryChartData. That task downloads XML on a background thread into the shared doc and
 * nodesSort fields and builds the rows on the UI thread. Picking another draw count restarts the
 * screen with the same extras. Leaving the screen goes to ActivityMoreChoices or
 * ActivityChoosePattern, based on the "from" extra, and an interstitial may be shown first.
 */
package com.brisania.lotteryresults.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.brisania.views.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ActivityFrequency extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    /**
     * Second-choice interstitial for non-subscribers, shown on back press only when the AdMob one
     * is not loaded. Once it has been shown, onInterstitialDismissed does the navigation.
     */
    private MoPubInterstitial mMopubInterstitial;
    /**
     * Backup banner that is loaded only from the AdMob banner's failure callback.
     */
    private MoPubView moPubView;

    public Activity activity;

    public GraphView hitAndRankBarGraph;
    public GraphView chartGraph1;
    public GraphView rankByNumberGraph;
    public GraphView chartGraph3;
    public GraphView chartGraph4;
    public GraphView chartGraph5;
    /**
     * Hit counts in the order they were read. Together with numbersList and secondList (ranks), it
     * forms parallel lists, one entry per field found.
     */
    public List<String> list;
    public Calendar c;
    public List<String> secondList;
    SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Filled, together with ballHitList, only by DownloadSortByRank from the sort_by_rank section.
     */
    public List<String> rankList;
    public List<String> ballHitList;
    /**
     * Both download tasks append numbers to this list.
     */
    public List<String> numbersList;
    public int day;
    public int month;
    public int year;
    public String drawsAmount;
    public String draws;
    public String dateSum;
    public LineGraphSeries<DataPoint> series;
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    public TextView gameText;
    public String nameOfGame;
    public String state;
    public String numberResult;
    public String comingFrom;
    TextView totalDraws;
    public TabLayout mBottomTab;
    int ballNumber;
    LinearLayout mLlSmartPicksList;
    TextView mTvTitle;
    ImageView mIvBack;
    /**
     * Parsed response; written by either download task on its background thread.
     */
    public Document doc;
    /**
     * Children of the response's first node. It is set in doInBackground and read in
     * onPostExecute, and it stays null when the first download or parse fails.
     */
    private NodeList nodesSort;
    /**
     * Replaced in onCreate by the "game_id" extra. It is used in the chart URL and passed on in
     * every navigation intent.
     */
    private String strGameId = "";
    ListView list1;
    NodeList nl;
    ProgressDialog pDialog;
    LinearLayout mLlAdView;
    private String gameName;
    /**
     * AdMob interstitial that is requested for every user in onCreate; onBackPressed decides
     * whether to show it.
     */
    private InterstitialAd mInterstitial;
    public String gameId;
    LinearLayout updateDrawAmount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequency_stats);

        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        updateDrawAmount = (LinearLayout) findViewById(R.id.updateDrawAmount);
        mLlSmartPicksList = (LinearLayout) findViewById(R.id.llSmartPicksList);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);
        totalDraws = (TextView) findViewById(R.id.totalDraws);

        mTvTitle.setText("Number Frequency");

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Private "links" preference file. Here it supplies SUBSCRIPTION_STATUS and the
        // GRAPH_BREAKDOWN URL prefix.
        prefsLinks = getSharedPreferences("links", 0);
        editorLinks = prefsLinks.edit();

        //Set up Mopub view and load interstitial ad on load
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(ActivityFrequency.this);

        // Loaded at startup so it may be ready by the time the user presses back.
        mMopubInterstitial.load();

        //Banner ad, loaded only when the AdMob banner fails
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(ActivityFrequency.this);


        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequestI = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        // Requested for subscribers too; the subscriber check happens only in onBackPressed.
        mInterstitial.loadAd(adRequestI);


        // A missing status reads as "Unknown", so anyone not stored as "Subscriber" gets the
        // banner.
        if (!(prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber"))) {

            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            mAdView.setAdSize(AdSize.SMART_BANNER);

            AdRequest adRequest1 = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();

            mAdView.loadAd(adRequest1);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // If the AdMob banner fails, the MoPub banner, which is already set up in the
                    // layout, loads in its place.
                    moPubView.loadAd();
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {

                }
            });

            // The banner is built in code and added to the adView container, so the container
            // stays empty for subscribers.
            mLlAdView.addView(mAdView);
        }

        // Records one "Frequency" event per screen creation and submits it at once rather than
        // waiting for a batch.
        AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Frequency");
        pinpointManager.getAnalyticsClient().recordEvent(event);
        pinpointManager.getAnalyticsClient().submitEvents();


        getIntent();
        strGameId = getIntent().getStringExtra("game_id");
        drawsAmount = getIntent().getStringExtra("draws_amount");
        nameOfGame = getIntent().getStringExtra("nameOfGame");
        state = getIntent().getStringExtra("state");
        comingFrom = getIntent().getStringExtra("from");
        numberResult = getIntent().getStringExtra("numberResult");
        // Reads the same extra as nameOfGame. gameName is what gets passed back when leaving the
        // screen.
        gameName = getIntent().getStringExtra("nameOfGame");
        dateSum = getIntent().getStringExtra("dateSum");

        // The same string is shown here and used as the draws value in the download URL below.
        totalDraws.setText(drawsAmount);

        updateDrawAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkedItem 0 preselects the first entry of R.array.draw_amounts, so OK always
                // has a checked position to read.
                new AlertDialog.Builder(ActivityFrequency.this)
                        .setTitle("Select Draw Amounts")
                        .setSingleChoiceItems(R.array.draw_amounts, 0 /* checkedItem */, null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // Example: if the user checks the third entry,
                                // getCheckedItemPosition returns 2, and that array item becomes
                                // the new draws_amount.
                                ListView lw = ((AlertDialog) dialog).getListView();
                                String result = String.valueOf(lw.getAdapter().getItem(lw.getCheckedItemPosition()));
                                // Restarts this activity with the same extras and the new
                                // draws_amount, then finishes the old one. The download therefore
                                // runs again from onCreate instead of the current list being
                                // updated in place.
                                Intent intent = new Intent(ActivityFrequency.this, ActivityFrequency.class);
                                intent.putExtra("game_id", strGameId);
                                // "game_id" and "gameid" both carry the game ID, because the
                                // screens reached from here may read either key.
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("nameOfGame", nameOfGame);
                                intent.putExtra("state", state);
                                intent.putExtra("from", comingFrom);
                                intent.putExtra("numberResult", numberResult);
                                intent.putExtra("draws_amount", result);
                                intent.putExtra("dateSum", dateSum);
                                startActivity(intent);
                                finish();
                            }
                        }).show();
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();


        // These lists are empty on each creation; only the download tasks fill them.
        list = new ArrayList<>();
        rankList = new ArrayList<>();
        ballHitList = new ArrayList<>();
        numbersList = new ArrayList<>();
        secondList = new ArrayList<>();

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();


        // Example: with game_id "12" and draws_amount "50", the task fetches the GRAPH_BREAKDOWN
        // prefix followed by "&game=12&src=1&draws=50".
        DownloadPrimaryChartData chartTask = new DownloadPrimaryChartData();
        chartTask.execute(new String[]{prefsLinks.getString("GRAPH_BREAKDOWN", null) + "&game=" + strGameId + "&src=1&draws=" + drawsAmount});


    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Shows a progress dialog, fetches and parses the XML off the UI thread, then adds one
     * inflated row per sort_by_numbers entry. The dialog is dismissed on both the empty path and
     * the normal path of onPostExecute.
     */
    private class DownloadPrimaryChartData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ActivityFrequency.this);
            pDialog.setTitle("Fetching your Lottery Information");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            try {

                Log.d("urlstuffstt", arg0[0]);
                URL url = new URL(arg0[0]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                // Entity references in the downloaded XML are not expanded
                dbf.setExpandEntityReferences(false);

                DocumentBuilder db = dbf.newDocumentBuilder();

                // The try/finally closes the stream even when parsing throws; the exception then
                // goes to the outer catch.
                InputStream in = url.openStream();
                try {
                    doc = db.parse(new InputSource(in));
                } finally {
                    in.close();
                }

                // Merges adjacent text nodes, so getTextContent on each field returns one value.
                doc.getDocumentElement().normalize();

                NodeList nodeList = doc.getChildNodes();

                // Takes the document's first child node, expected to be the root element, whose
                // children are sections such as sort_by_numbers.
                Node node = nodeList.item(0);
                nodesSort = node.getChildNodes();


            } catch (Exception e) {

                // A network or parse error ends up here. No exception reaches onPostExecute, which
                // sees only whether nodesSort was set.
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            // With nothing parsed, the dialog is closed and the list stays empty.
            if (nodesSort == null) {
                pDialog.dismiss();
                return;
            }

            for (int i = 0; i < nodesSort.getLength(); i++) {

                Node laptopNode = nodesSort.item(i);
                // Only the sort_by_numbers section is turned into rows; all other sections are
                // ignored.
                if (laptopNode.getNodeName().equals("sort_by_numbers")) {


                    Log.d("SORT BY: ", String.valueOf(laptopNode.getNodeName()));

                    NodeList laptopDetails = laptopNode.getChildNodes();


                    for (int j = 0; j < laptopDetails.getLength(); j++) {

                        Node detailNode = laptopDetails.item(j);

                        NodeList detailList = detailNode.getChildNodes();

                        // Nodes without children, such as whitespace text between entries, are
                        // skipped, so only real entries produce a row.
                        if (detailList.getLength() > 0) {

                            LayoutInflater li = getLayoutInflater();

                            // Inflated without a parent; it is attached to mLlSmartPicksList once
                            // all its fields are read.
                            View v = li.inflate(R.layout.row_frequency_test, null);

                            String number = null;
                            String hits = null;
                            String rank = null;

                            // The three TextViews are set after each child. When the loop ends,
                            // the row shows this entry's number, hit and rank, and a field that is
                            // absent stays blank.
                            for (int k = 0; k < detailList.getLength(); k++) {

                                Node listItem = detailList.item(k);

                                if (listItem.getNodeName().equals("number")) {

                                    number = listItem.getTextContent();
                                    // Example: an entry with number 7, hit 12 and rank 3 adds "7"
                                    // here, "12" to list and "3" to secondList.
                                    numbersList.add(number);

                                } else if (listItem.getNodeName().equals("hit")) {

                                    hits = listItem.getTextContent();
                                    list.add(hits);

                                } else if (listItem.getNodeName().equals("rank")) {

                                    rank = listItem.getTextContent();
                                    secondList.add(rank);
                                }

                                TextView numText = (TextView) v.findViewById(R.id.number);
                                TextView hitText = (TextView) v.findViewById(R.id.hits);
                                TextView rankText = (TextView) v.findViewById(R.id.rank);

                                numText.setText(number);
                                hitText.setText(hits);
                                rankText.setText(rank);
                            }

                            // add the layout
                            mLlSmartPicksList.addView(v);

                            System.out.println("Letter=" + number + ", guess=" + hits + ", rank=" + rank);
                        }//end if
                    } //end for (j)


                }

            } //end for (i)
            // Dismissed only after every row has been added.
            pDialog.dismiss();
        }
    }

    /**
     * Fetches the same kind of response as the primary task but reads the sort_by_rank section
     * into numbersList, ballHitList and rankList without building any views. It writes the same
     * doc and nodesSort fields.
     */
    private class DownloadSortByRank extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            try {

                Log.e("Hello", arg0[0]);

                URL url = new URL(arg0[0]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                // Entity references in the downloaded XML are not expanded
                dbf.setExpandEntityReferences(false);

                DocumentBuilder db = dbf.newDocumentBuilder();

                // Parses straight from the opened stream, with the same entity-reference setting
                // as the primary task.
                doc = db.parse(new InputSource(url.openStream()));

                doc.getDocumentElement().normalize();

                NodeList nodeList = doc.getChildNodes();

                Node node = nodeList.item(0);
                nodesSort = node.getChildNodes();


            } catch (Exception e) {

                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            for (int i = 0; i < nodesSort.getLength(); i++) {

                Node laptopNode = nodesSort.item(i);
                // Only the sort_by_rank section is read here.
                if (laptopNode.getNodeName().equals("sort_by_rank")) {


                    NodeList laptopDetails = laptopNode.getChildNodes();


                    for (int j = 0; j < laptopDetails.getLength(); j++) {

                        Node detailNode = laptopDetails.item(j);

                        NodeList detailList = detailNode.getChildNodes();

                        // As in the primary task, childless nodes such as whitespace text are
                        // skipped.
                        if (detailList.getLength() > 0) {

                            String number = null;
                            String hits = null;
                            String rank = null;

                            for (int k = 0; k < detailList.getLength(); k++) {

                                Node listItem = detailList.item(k);

                                if (listItem.getNodeName().equals("number")) {

                                    number = listItem.getTextContent();
                                    numbersList.add(number);

                                } else if (listItem.getNodeName().equals("hit")) {

                                    hits = listItem.getTextContent();
                                    ballHitList.add(hits);

                                } else if (listItem.getNodeName().equals("rank")) {

                                    rank = listItem.getTextContent();
                                    rankList.add(rank);
                                }

                            }

                            System.out.println("Letter=" + number + ", guess=" + hits + ", rank=" + rank);
                        }//end if
                    } //end for (j)


                }

            } //end for (i)
        }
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
     * Runs after the MoPub interstitial shown from onBackPressed closes, and leaves the screen the
     * same way a subscriber's back press does.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // A "from" value of "options" means the user arrived from ActivityMoreChoices; any other
        // value leads to ActivityChoosePattern.
        if (comingFrom.equals("options")) {
            Intent returnIntent = new Intent(ActivityFrequency.this, ActivityMoreChoices.class);
            returnIntent.putExtra("game_id", strGameId);
            returnIntent.putExtra("gameid", strGameId);
            returnIntent.putExtra("nameOfGame", gameName);
            returnIntent.putExtra("state", state);
            returnIntent.putExtra("numberResult", numberResult);
            returnIntent.putExtra("dateSum", dateSum);
            // NEW_TASK together with CLEAR_TASK removes the existing task, including this
            // activity, so no finish() call is needed on this path.
            returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(returnIntent);
        } else {
            Intent returnIntent = new Intent(ActivityFrequency.this, ActivityChoosePattern.class);
            returnIntent.putExtra("game_id", strGameId);
            returnIntent.putExtra("gameid", strGameId);
            returnIntent.putExtra("nameOfGame", gameName);
            returnIntent.putExtra("state", state);
            returnIntent.putExtra("numberResult", numberResult);
            returnIntent.putExtra("dateSum", dateSum);
            startActivity(returnIntent);
            // On this path the target is stacked on top, so this screen is finished to keep it out
            // of the back stack.
            finish();

        }
    }

    /**
     * Subscribers leave at once. For everyone else the order is: the AdMob interstitial if it is
     * loaded, then the MoPub interstitial if it is ready, and otherwise leave at once. When an ad
     * is shown, the ad's close callback does the navigation instead of this method.
     */
    @Override
    public void onBackPressed() {
        if ((prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber"))) {
            if (comingFrom.equals("options")) {
                Intent returnIntent = new Intent(ActivityFrequency.this, ActivityMoreChoices.class);
                returnIntent.putExtra("game_id", strGameId);
                returnIntent.putExtra("gameid", strGameId);
                returnIntent.putExtra("nameOfGame", gameName);
                returnIntent.putExtra("state", state);
                returnIntent.putExtra("numberResult", numberResult);
                returnIntent.putExtra("dateSum", dateSum);
                returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(returnIntent);
            } else {
                Intent returnIntent = new Intent(ActivityFrequency.this, ActivityChoosePattern.class);
                returnIntent.putExtra("game_id", strGameId);
                returnIntent.putExtra("gameid", strGameId);
                returnIntent.putExtra("nameOfGame", gameName);
                returnIntent.putExtra("state", state);
                returnIntent.putExtra("numberResult", numberResult);
                returnIntent.putExtra("dateSum", dateSum);
                startActivity(returnIntent);
                finish();

            }
        } else {
            // The listener set here navigates when the ad closes, so the user sees the ad before
            // leaving.
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                mInterstitial.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                    if (comingFrom.equals("options")) {
                                                        Intent returnIntent = new Intent(ActivityFrequency.this, ActivityMoreChoices.class);
                                                        returnIntent.putExtra("game_id", strGameId);
                                                        returnIntent.putExtra("gameid", strGameId);
                                                        returnIntent.putExtra("nameOfGame", gameName);
                                                        returnIntent.putExtra("state", state);
                                                        returnIntent.putExtra("numberResult", numberResult);
                                                        returnIntent.putExtra("dateSum", dateSum);
                                                        returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(returnIntent);
                                                    } else {
                                                        Intent returnIntent = new Intent(ActivityFrequency.this, ActivityChoosePattern.class);
                                                        returnIntent.putExtra("game_id", strGameId);
                                                        returnIntent.putExtra("gameid", strGameId);
                                                        returnIntent.putExtra("nameOfGame", gameName);
                                                        returnIntent.putExtra("state", state);
                                                        returnIntent.putExtra("numberResult", numberResult);
                                                        returnIntent.putExtra("dateSum", dateSum);
                                                        startActivity(returnIntent);
                                                        finish();
                                                    }
                                                }


                                                // A load failure also leads out of the screen, so
                                                // the user is not left waiting on an ad that will
                                                // not appear.
                                                @Override
                                                public void onAdFailedToLoad(int errorCode) {
                                                    super.onAdFailedToLoad(errorCode);
                                                    if (comingFrom.equals("options")) {
                                                        Intent returnIntent = new Intent(ActivityFrequency.this, ActivityMoreChoices.class);
                                                        returnIntent.putExtra("game_id", strGameId);
                                                        returnIntent.putExtra("gameid", strGameId);
                                                        returnIntent.putExtra("nameOfGame", gameName);
                                                        returnIntent.putExtra("state", state);
                                                        returnIntent.putExtra("numberResult", numberResult);
                                                        returnIntent.putExtra("dateSum", dateSum);
                                                        returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(returnIntent);
                                                    } else {
                                                        Intent returnIntent = new Intent(ActivityFrequency.this, ActivityChoosePattern.class);
                                                        returnIntent.putExtra("game_id", strGameId);
                                                        returnIntent.putExtra("gameid", strGameId);
                                                        returnIntent.putExtra("nameOfGame", gameName);
                                                        returnIntent.putExtra("state", state);
                                                        returnIntent.putExtra("numberResult", numberResult);
                                                        returnIntent.putExtra("dateSum", dateSum);
                                                        startActivity(returnIntent);
                                                        finish();
                                                    }
                                                }
                                            }
                );
            } else {

                // If shown, the MoPub ad does the navigation later through
                // onInterstitialDismissed.
                if (mMopubInterstitial.isReady()) {
                    mMopubInterstitial.show();
                } else {
                    // No ad is ready, so the user leaves right away with the same extras as on the
                    // other paths.
                    if (comingFrom.equals("options")) {
                        Intent returnIntent = new Intent(ActivityFrequency.this, ActivityMoreChoices.class);
                        returnIntent.putExtra("game_id", strGameId);
                        returnIntent.putExtra("gameid", strGameId);
                        returnIntent.putExtra("nameOfGame", gameName);
                        returnIntent.putExtra("state", state);
                        returnIntent.putExtra("numberResult", numberResult);
                        returnIntent.putExtra("dateSum", dateSum);
                        returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(returnIntent);
                    } else {
                        Intent returnIntent = new Intent(ActivityFrequency.this, ActivityChoosePattern.class);
                        returnIntent.putExtra("game_id", strGameId);
                        returnIntent.putExtra("gameid", strGameId);
                        returnIntent.putExtra("nameOfGame", gameName);
                        returnIntent.putExtra("state", state);
                        returnIntent.putExtra("numberResult", numberResult);
                        returnIntent.putExtra("dateSum", dateSum);
                        startActivity(returnIntent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Opens this app's store page through the market scheme. If no installed app handles that
     * scheme, it opens the web store page instead.
     */
    public void goRateApp() {
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the store page from staying in the history, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {

            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button goes through onBackPressed, so it follows the same ad and
            // navigation rules.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Releases the MoPub banner and interstitial before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        moPubView.destroy();
        mMopubInterstitial.destroy();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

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
}
