/*
 * Shows smart-pick statistics for one lottery game: cold, hot and overdue numbers as coloured
 * balls, and suggested combinations as rows that the user can save to the Parse class
 * SaveForLater. onCreate reads the game and the draw count from the launching Intent. It sets up
 * banner ads unless the stored SUBSCRIPTION_STATUS is "Subscriber", and loads interstitials for
 * every user. It then sends two requests to the RESULT_PICK_SMART address: one for the chosen draw
 * count, parsed by handleXMLResponce, and one for 45 draws, parsed by handleXMLResponce2. Both
 * handlers share arrLotteryNumber and append rows to mLlSmartPicksList, so the list holds the
 * combinations of both answers in the order the answers arrive. Changing the draw count relaunches
 * this activity with the same extras and finishes the current one.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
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
import com.google.android.material.snackbar.Snackbar;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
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
 * Acts as its own click listener for the back and option-menu icons, and as the listener for the
 * MoPub banner and interstitial; most of the ad callbacks below do nothing, and only the
 * interstitial dismissal drives navigation.
 */
public class ActivityLotteryPredictions extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    ImageView mIvBack;
    TextView mTvTitle;
    ImageView mIvOptionMenu;
    LinearLayout mLlSmartPicksList;
    TextView mTvTopColdLotteryNumber;
    TextView mTvTopHotLotteryNumber;
    TextView mTvTopOverdueLotteryNumber;
    LinearLayout mLlAdView;
    public SharedPreferences.Editor editorLinks;
    public SharedPreferences prefsLinks;
    public LinearLayout roundBallLayout;
    public LinearLayout roundBallLayoutHot;
    public LinearLayout roundBallLayoutOverdue;
    /**
     * Combination strings parsed from the current answer, each dash-separated such as "5-12-33".
     * Each handler clears it before parsing and then turns every entry into one row, so it holds
     * one answer's picks at a time while the rows on screen accumulate.
     */
    private ArrayList<String> arrLotteryNumber;
    private String gameID;
    private String gameName;
    int ballNumber;
    LinearLayout updateDrawAmount;
    TextView drawAmount;
    /**
     * Raw value of the "draws_amount" extra. It is sent verbatim as the draws= parameter and shown
     * in drawAmount; after a relaunch it is either the chosen list label or the number the user
     * typed.
     */
    String drawsAmount;
    public String comingFrom = "";
    public String numberResult;
    public String dateSum;
    private String state;

    LinearLayout hotNumbersDigits;

    private MoPubView moPubView;
    private MoPubInterstitial mMopubInterstitial;
    private InterstitialAd mInterstitial;
    /**
     * Progress dialog shown while the requests run. Each handler dismisses it only if it is still
     * showing, so it closes on the first answer parsed without error or through showLoadError;
     * being cancelable, the user can also close it early.
     */
    ProgressDialog dialog;

    /**
     * Hot-digits link from the launching Intent, or the literal text "null" when the extra is
     * absent, "null" or empty. It is kept as text so a relaunch can forward it, and the same check
     * in the new instance hides the button again.
     */
    private String hotDigits;

    String strGameId;
    private String date;

    public static PinpointManager pinpointManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_predictions);

        // permitAll turns off every thread-policy check, so disk or network work on the main
        // thread is neither logged nor penalised while this activity runs.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mIvBack = (ImageView)findViewById(R.id.ivBack);
        mTvTitle = (TextView)findViewById(R.id.tvTitle);
        mIvOptionMenu = (ImageView)findViewById(R.id.ivOptionMenu);
        mLlSmartPicksList = (LinearLayout)findViewById(R.id.llSmartPicksList);
        mTvTopColdLotteryNumber = (TextView)findViewById(R.id.tvTopColdLotteryNumber);
        mTvTopHotLotteryNumber = (TextView)findViewById(R.id.tvTopHotLotteryNumber);
        mTvTopOverdueLotteryNumber = (TextView)findViewById(R.id.tvTopOverdueLotteryNumber);
        mLlAdView = (LinearLayout)findViewById(R.id.adView);
        updateDrawAmount = (LinearLayout)findViewById(R.id.updateDrawAmount);
        drawAmount = (TextView)findViewById(R.id.drawAmount);
        hotNumbersDigits = (LinearLayout)findViewById(R.id.hotNumbersDigits);

        // Loaded right away so that it may be ready by the time onBackPressed checks isReady;
        // onDestroy releases it.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        mTvTitle.setText("Lotto Predictions");

        mIvBack.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);

        roundBallLayout = (LinearLayout) findViewById(R.id.roundBallLayout);
        roundBallLayoutHot = (LinearLayout) findViewById(R.id.roundBallLayoutHotNumbers);
        roundBallLayoutOverdue = (LinearLayout) findViewById(R.id.roundBallLayoutOverdueNumbers);

        // The "links" preferences file supplies both SUBSCRIPTION_STATUS, which gates ads and
        // premium features, and RESULT_PICK_SMART, the base of the request URLs.
        prefsLinks = getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        // The MoPub banner is only configured here; its loadAd runs solely from the AdMob banner's
        // onAdFailedToLoad below, so it serves as the second choice.
        moPubView = findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_ID");
        moPubView.setBannerAdListener(this);

        // Loaded for every user, subscriber or not, but onBackPressed shows it only to
        // non-subscribers.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        mInterstitial.loadAd(new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build());

        Log.d("scoreMessage", Constant.savedNumbers);
        // Any stored value other than "Subscriber", including a missing key (read as "Unknown"),
        // counts as a non-subscriber and gets a banner.
        if(!prefsLinks.getString("SUBSCRIPTION_STATUS","Unknown").equals("Subscriber")) {
            AdView adView = new AdView(getApplicationContext());

            adView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
            adView.setAdSize(AdSize.SMART_BANNER);

            adView.loadAd(new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build());

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fall back to the MoPub banner when the AdMob banner fails.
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
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
            // Only non-subscribers get a banner view inside mLlAdView, so for subscribers the
            // container stays empty and no MoPub fallback is ever triggered.
            mLlAdView.addView(adView);
        }

        arrLotteryNumber = new ArrayList<String>();

        // The request and every relaunch use the "game_id" key; relaunches also write "gameid",
        // which this activity does not read.
        strGameId = getIntent().getStringExtra("game_id");
        drawsAmount = getIntent().getStringExtra("draws_amount");

        gameName = getIntent().getStringExtra("nameOfGame");
        state = getIntent().getStringExtra("state");
        comingFrom = getIntent().getStringExtra("from");
        numberResult = getIntent().getStringExtra("numberResult");
        dateSum = getIntent().getStringExtra("dateSum");
        drawAmount.setText(drawsAmount);

        Log.d("drawsamount", drawsAmount);
        // The extra is treated as absent in three cases: null, the text "null", or an empty
        // string. In each of them the hot-digits button is hidden.
        if (getIntent().getStringExtra("hotDigits") != null && !getIntent().getStringExtra("hotDigits").equals("null") && !getIntent().getStringExtra("hotDigits").isEmpty()) {
            hotDigits = getIntent().getStringExtra("hotDigits");
        } else {
            hotDigits = "null";
            hotNumbersDigits.setVisibility(View.GONE);
        }

        // The button is GONE whenever there is no link, so in practice this listener only opens
        // ActivityHotDigits with a real value under "urlLink".
        hotNumbersDigits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ActivityLotteryPredictions.this, ActivityHotDigits.class);
                i.putExtra("urlLink", hotDigits);
                startActivity(i);
            }
        });

        // Recorded on every onCreate, which includes each relaunch after the user changes the draw
        // count.
        AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient()
                .createEvent("Lottery Statistics");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);

        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        // Same file as read above; fetching it again yields the same preferences.
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        // When offline no request is sent and no progress dialog appears, so the ball layouts and
        // the picks list stay empty.
        if (Utils.isConnectingToInternet(ActivityLotteryPredictions.this)) {
            // Plain concatenation with no separator added: for game id 12 and draw count 20 the
            // result is the stored prefix followed by "game=12&draws=20", so the stored prefix
            // must already end where the query parameters begin.
            String requestURL = prefsLinks.getString("RESULT_PICK_SMART", null) + "game=" + strGameId
                    + "&draws=" + drawsAmount;

            // Second request with a fixed count of 45 draws; its answer only adds combination rows
            // and never touches the ball layouts or the three number text views.
            String requestURL45 = prefsLinks.getString("RESULT_PICK_SMART", null) + "game=" + strGameId
                    + "&draws=45";

            Log.v("request URL", "request URL: " + requestURL);

            // Cancelable, so the user can close it with back while the requests carry on; the
            // handlers check isShowing before dismissing it.
            dialog = ProgressDialog.show(this, null, getResources().getString(R.string.wait));
            dialog.setCancelable(true);

            // The exception passed to the callback is ignored and the response string goes
            // straight to the parser; a parse failure in this path shows the try-again toast
            // through showLoadError.
            Connections.SendHttpPostRequest(ActivityLotteryPredictions.this, requestURL, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception e, String responce) {
                    handleXMLResponce(responce);
                }
            });

            Connections.SendHttpPostRequest(ActivityLotteryPredictions.this, requestURL45, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception e, String responce) {
                    handleXMLResponce2(responce);
                }
            });
        }

        // Lets the user pick a new draw count. Every choice leads either to a relaunch of this
        // activity or to a dialog; nothing is refreshed in place.
        updateDrawAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Item 0 is preselected, so pressing OK without touching the list uses the first
                // label in draw_amounts_new.
                new AlertDialog.Builder(ActivityLotteryPredictions.this)
                        .setTitle(getString(R.string.select_draw_amount))
                        .setSingleChoiceItems(R.array.draw_amounts_new, 0, null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Dismissing first is harmless: the AlertDialog object still
                                // exists, so its ListView and the checked position can be read
                                // afterwards.
                                dialog.dismiss();
                                ListView lw = ((AlertDialog) dialog).getListView();
                                Object checkedItem = lw.getAdapter().getItem(lw.getCheckedItemPosition());
                                String text = String.valueOf(checkedItem);

                                // A label containing "Enter Number" or its Spanish form "Ingresar"
                                // marks the custom-count item, which needs a typed number rather
                                // than a fixed value.
                                if(text.contains("Enter Number") || text.contains("Ingresar")) {

                                    // Only subscribers may type an arbitrary draw count; everyone
                                    // else gets the premium dialog in the else branch.
                                    if(prefsLinks.getString("SUBSCRIPTION_STATUS","Unknown").equals("Subscriber")){

                                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLotteryPredictions.this);
                                        final EditText edittext = new EditText(ActivityLotteryPredictions.this);
                                        // TYPE_CLASS_NUMBER shows a digits keyboard, but the field
                                        // can still be left empty, and in that case the empty
                                        // string becomes the new draws_amount.
                                        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        builder.setTitle(R.string.enter_draw_amount);

                                        builder.setView(edittext);
                                        builder.setPositiveButton(getString(R.string.search_dialog), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                edittext.getText();
                                                String number = edittext.getText().toString();
                                                // The relaunch copies every extra this screen
                                                // depends on and then calls finish, so only one
                                                // instance stays on the back stack and the new one
                                                // starts its requests from scratch.
                                                Intent i = new Intent(ActivityLotteryPredictions.this, ActivityLotteryPredictions.class);
                                                i.putExtra("gameid", strGameId);
                                                i.putExtra("game_id", strGameId);
                                                i.putExtra("nameOfGame", gameName);
                                                i.putExtra("state", state);
                                                i.putExtra("from", "main");
                                                i.putExtra("draws_amount", number);
                                                i.putExtra("hotDigits", hotDigits);
                                                i.putExtra("numberResult", numberResult);
                                                i.putExtra("dateSum", dateSum);
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });

                                        builder.show();

                                    } else {
                                        // Non-subscriber path: UPGRADE opens ActivityUpgrade,
                                        // CANCEL simply closes the dialog.
                                        new android.app.AlertDialog.Builder(ActivityLotteryPredictions.this)
                                                .setTitle(R.string.premium_title)
                                                .setMessage(R.string.premium_message)
                                                .setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent i = new Intent(ActivityLotteryPredictions.this, ActivityUpgrade.class);
                                                        startActivity(i);
                                                    }
                                                })
                                                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .show();
                                    }
                                } else {
                                    // A fixed list item: its label, such as "20", is passed
                                    // verbatim as the new draws_amount and ends up in the draws=
                                    // parameter.
                                    Intent i = new Intent(ActivityLotteryPredictions.this, ActivityLotteryPredictions.class);
                                    i.putExtra("gameid", strGameId);
                                    i.putExtra("game_id", strGameId);
                                    i.putExtra("nameOfGame", gameName);
                                    i.putExtra("state", state);
                                    i.putExtra("from", "main");
                                    i.putExtra("draws_amount", text);
                                    i.putExtra("hotDigits", hotDigits);
                                    i.putExtra("numberResult", numberResult);
                                    i.putExtra("dateSum", dateSum);
                                    startActivity(i);
                                    finish();

                                }
                            }

                        })
                        .show();
            }
        });
    }

    /**
     * Parses the response for the requested draw count. For each REQUEST_SMART_PICK element it
     * adds the cold, hot and overdue balls, fills their text views and collects the combinations,
     * then adds one row per combination of this answer below the rows already in the list.
     */
    private void handleXMLResponce(String xmlResponce) {
        DocumentBuilderFactory domFactory = DocumentBuilderFactory
                .newInstance();
        // With this off, entity references in the answer stay as EntityReference nodes instead of
        // being replaced by their text.
        domFactory.setExpandEntityReferences(false);
        DocumentBuilder builder;
        try {
            builder = domFactory.newDocumentBuilder();
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(xmlResponce));
            // Malformed or empty XML makes parse throw SAXException, which reaches the catch
            // blocks below and the try-again toast.
            Document doc = builder.parse(inputSource);
            if (doc != null) {
                LayoutInflater infalInflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                NodeList modelList = null;
                if (doc != null)
                    modelList = doc.getElementsByTagName("REQUEST_SMART_PICK");
                // Each answer draws its own combination rows.
                arrLotteryNumber.clear();

                // Every REQUEST_SMART_PICK element adds its balls to the same three layouts, while
                // the three text views are overwritten, so they end up showing the values of the
                // last element.
                for (int i = 0; i < modelList.getLength(); i++) {
                    Element element = (Element) modelList.item(i);

                    String oldCurrentList;
                    // A list such as "3,17,22" becomes "3-17-22" and splits into three blue balls.
                    // An empty value becomes "-"; String.split drops trailing empty strings, so
                    // "-" splits into a zero-length array and no ball is drawn.
                    if (Utils.getValue(element, "top_cold_numbers").length() == 0) {
                        oldCurrentList = "-";
                    } else {
                        oldCurrentList = Utils.getValue(element, "top_cold_numbers").replace(",", "-");
                    }

                    Log.e("Responce1c", oldCurrentList);
                    String[] separated = oldCurrentList.split("-");

                    // add each ball to the layout by dynamically creating it
                    for (String anOldCurrentList : separated) {
                        String aListnumbers = anOldCurrentList;
                        Log.e("Responce1cc", String.valueOf(aListnumbers));

                        Log.e("Responce1ccc", String.valueOf(separated.length));

                        // inflate ball layout whenever any one of below for loop gets executed.
                        View view = infalInflater.inflate(R.layout.row_single_number_blue, null);

                        // getting the reference of each ball component like TextView and assign its value
                        TextView bghBall = (TextView) view.findViewById(R.id.number);
                        bghBall.setText(aListnumbers.trim());
                        // under below line, add every ball to the layout
                        roundBallLayout.addView(view);
                    }

                    String oldCurrentList2;
                    // The hot numbers follow the same steps as the cold ones, but use the
                    // row_single_number ball and go into roundBallLayoutHot.
                    if (Utils.getValue(element, "top_hot_numbers").length() == 0) {
                        oldCurrentList2 = "-";
                    } else {
                        oldCurrentList2 = Utils.getValue(element, "top_hot_numbers").replace(",", "-");
                    }

                    Log.e("Responce1", oldCurrentList);
                    String[] separated2 = oldCurrentList2.split("-");

                    // add each ball to the layout by dynamically creating it
                    for (String anOldCurrentList : separated2) {
                        String aListnumbers = anOldCurrentList;
                        Log.e("Responce1", String.valueOf(aListnumbers));

                        Log.e("Responce1a", String.valueOf(separated.length));

                        // inflate ball layout whenever any one of below for loop gets executed.
                        View view3 = infalInflater.inflate(R.layout.row_single_number, null);

                        // getting the reference of each ball component like TextView and assign its value
                        TextView bghBall = (TextView) view3.findViewById(R.id.number);
                        bghBall.setText(aListnumbers.trim());

                        // under below line, add every ball to the layout
                        roundBallLayoutHot.addView(view3);
                    }

                    String oldCurrentList3;
                    // The overdue numbers follow the same steps again, using the orange ball and
                    // roundBallLayoutOverdue.
                    if (Utils.getValue(element, "top_overdue_numbers").length() == 0) {
                        oldCurrentList3 = "-";
                    } else {
                        oldCurrentList3 = Utils.getValue(element, "top_overdue_numbers").replace(",", "-");
                    }

                    Log.e("Responce1", oldCurrentList);
                    String[] separated3 = oldCurrentList3.split("-");

                    // add each ball to the layout by dynamically creating it
                    for (String anOldCurrentList : separated3) {
                        String aListnumbers = anOldCurrentList;
                        Log.e("Responce1", String.valueOf(aListnumbers));

                        Log.e("Responce1a", String.valueOf(separated.length));

                        // inflate ball layout whenever any one of below for loop gets executed.
                        View view4 = infalInflater.inflate(R.layout.row_single_number_orange, null);

                        // getting the reference of each ball component like TextView and assign its value
                        TextView bghBall = (TextView) view4.findViewById(R.id.number);
                        bghBall.setText(aListnumbers.trim());

                        // under below line, add every ball to the layout
                        roundBallLayoutOverdue.addView(view4);
                    }

                    // The text views use three spaces in place of commas, so "3,17,22" is shown as
                    // "3   17   22", and an empty value is shown as "-".
                    mTvTopColdLotteryNumber.setText(Utils.getValue(element, "top_cold_numbers").length() == 0 ? "-" : Utils.getValue(element, "top_cold_numbers").replace(",", "   "));
                    mTvTopHotLotteryNumber.setText(Utils.getValue(element, "top_hot_numbers").length() == 0 ? "-" : Utils.getValue(element, "top_hot_numbers").replace(",", "   "));
                    mTvTopOverdueLotteryNumber.setText(Utils.getValue(element, "top_overdue_numbers").length() == 0 ? "-" : Utils.getValue(element, "top_overdue_numbers").replace(",", "   "));

                    // getElementsByTagName matches smartpick_combs at any depth. The inner loop
                    // then keeps only direct children named smartpick_comb, which skips the
                    // whitespace text nodes between elements, and trims each value before it is
                    // stored.
                    NodeList smartpickCombs = element.getElementsByTagName("smartpick_combs");
                    for(int j = 0; j < smartpickCombs.getLength(); j++) {
                        NodeList smartpickComb = smartpickCombs.item(j).getChildNodes();
                        for(int b = 0; b < smartpickComb.getLength(); b++) {
                            if ("smartpick_comb".equals(smartpickComb.item(b).getNodeName())) {
                                arrLotteryNumber.add(smartpickComb.item(b).getTextContent().trim());
                            }
                        }
                    }
                }
                // With no combination in the answer, a single "-" entry still produces one row;
                // its split yields no balls, so that row shows only its save control.
                if(arrLotteryNumber.size() == 0){
                    arrLotteryNumber.add("-");
                }

                // add a row of balls for each smart pick combination
                for (String current : arrLotteryNumber) {
                    // Both branches leave CurrentString equal to current, so the value saved under
                    // "number" is the combination text as received, for example "5-12-33".
                    String CurrentString = "";
                    if (!(current.length() == 1)) {
                        CurrentString = current.replace("-", "-");
                    } else {
                        CurrentString = current;
                    }
                    Log.e("Responce1CurrentString", String.valueOf(current));
                    String[] separated = current.split("-");

                    // inflate view and getting the reference of its components like flexbox, textview
                    View view = getLayoutInflater().inflate(R.layout.row_winning_picks,
                            null);

                    FlexboxLayout currentFlexbox = (FlexboxLayout) view
                            .findViewById(R.id.roundBallLayout);

                    TextView saveForLater = view
                            .findViewById(R.id.saveForLater);

                    Date currentTime = Calendar.getInstance().getTime();

                    // The listener needs an effectively final copy of the combination, because it
                    // runs later, when the user taps.
                    String finalCurrentString = CurrentString;
                    saveForLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The analytics event is sent on every tap, before the subscription
                            // check, whether or not anything ends up saved.
                            AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient()
                                    .createEvent("Saved Numbers");
                            GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);

                            GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();
                            // Subscribers save with no cap; non-subscribers first count their
                            // existing SaveForLater records in the else branch.
                            if(prefsLinks.getString("SUBSCRIPTION_STATUS","Unknown").equals("Subscriber")){

                                Log.d("savedTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date()));
                                // Stored display date: the abbreviated weekday in the device
                                // locale, a dot, then month/day without zero padding.
                                String dateSaved = new SimpleDateFormat("EEE. M/d", Locale.getDefault()).format(new Date());
                                // Every saved pick carries the user name, the game id, name and
                                // state, the origin tag "hot/cold", the display date and the
                                // combination text.
                                ParseObject object = new ParseObject("SaveForLater");
                                object.put("user_name", Constant.Username);
                                object.put("game_id", strGameId);
                                object.put("game", gameName);
                                object.put("state", state);
                                object.put("where", "hot/cold");
                                object.put("dateSaved", dateSaved);
                                object.put("number", finalCurrentString);
                                // On success a Snackbar offers a shortcut to ActivitySavedNumbers;
                                // on failure the try-again toast is shown and nothing else
                                // happens.
                                object.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        if (e != null) {
                                            Toast.makeText(ActivityLotteryPredictions.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                                .setAction("GO TO SAVED", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        startActivity(new Intent(ActivityLotteryPredictions.this, ActivitySavedNumbers.class));
                                                    }
                                                }).show();
                                    }
                                });
                            } else {
                                // Fetches this user's saved records only to count them; the
                                // ascending createdAt order has no effect on the count.
                                ParseQuery<ParseObject> query = ParseQuery.getQuery("SaveForLater");
                                query.whereEqualTo("user_name", Constant.Username);
                                query.addAscendingOrder("createdAt");

                                query.findInBackground(new FindCallback<ParseObject>() {
                                    public void done(List<ParseObject> messageList, ParseException e) {
                                        if (e == null) {
                                            Log.d("messageMessage", String.valueOf(messageList.size()));
                                            // The cap comes from Constant.savedNumbers parsed as
                                            // an int. With a cap of 5, five saved records bring up
                                            // the max dialog, while four let the save go ahead and
                                            // make it the fifth.
                                            if (messageList.size() >= Integer.parseInt(Constant.savedNumbers)) {
                                                new android.app.AlertDialog.Builder(ActivityLotteryPredictions.this)
                                                        .setTitle("You've Hit Your Max")
                                                        .setMessage("You've currently hit your max on saved numbers, please delete numbers from your 'saved' list or upgrade to continue to save unlimited numbers.")
                                                        .setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent i = new Intent(ActivityLotteryPredictions.this, ActivityUpgrade.class);
                                                                startActivity(i);
                                                            }
                                                        })
                                                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        })
                                                        .show();

                                            } else {
                                                Log.d("savedTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date()));
                                                String dateSaved = new SimpleDateFormat("EEE. M/d", Locale.getDefault()).format(new Date());
                                                ParseObject object = new ParseObject("SaveForLater");
                                                object.put("user_name", Constant.Username);
                                                object.put("game_id", strGameId);
                                                object.put("game", gameName);
                                                object.put("state", state);
                                                object.put("where", "hot/cold");
                                                object.put("dateSaved", dateSaved);
                                                object.put("number", finalCurrentString);
                                                object.saveInBackground(new SaveCallback() {
                                                    @Override
                                                    public void done(com.parse.ParseException e) {
                                                        Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                                                .setAction("GO TO SAVED", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        Intent intent = new Intent(ActivityLotteryPredictions.this, ActivitySavedNumbers.class);
                                                                        startActivity(intent);
                                                                    }
                                                                }).show();
                                                    }
                                                });
                                            }
                                        } else {
                                            // On a query error nothing is saved; the error is
                                            // logged and a message is shown.
                                            Log.d("score", "Error: " + e.getMessage());
                                            Toast.makeText(ActivityLotteryPredictions.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });

                    // add each ball to flexbox by dynamically creating it
                    for (String anOldCurrentList : separated) {
                        Log.e("Responce1", String.valueOf(anOldCurrentList));

                        // inflate ball layout whenever any one of below for loop
                        // gets executed.
                        View ballView = infalInflater.inflate(
                                R.layout.row_single_number_grey, null);

                        // getting the reference of each ball component like TextView and assign its
                        // value
                        TextView bghBall = (TextView) ballView
                                .findViewById(R.id.number);
                        bghBall.setText(anOldCurrentList.trim());

                        // under below line, add every balls to flexbox layout
                        currentFlexbox.addView(ballView);

                    }
                    // mLlSmartPicksList is never cleared in this activity, so each row is added
                    // after whatever rows the two handlers have already added.
                    mLlSmartPicksList.addView(view);
                }
            } else {
                Toast.makeText(ActivityLotteryPredictions.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            }
            // Reached only when parsing didn't throw. If one of the caught exceptions occurs, the
            // catch blocks below close the dialog and show a message.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (ParserConfigurationException e) {
            // ParserConfigurationException, SAXException and IOException are handled the same way:
            // the dialog is closed, the try-again toast is shown and the message is logged.
            showLoadError();
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            showLoadError();
            Log.e("Error: ", e.getMessage());
        } catch (IOException e) {
            showLoadError();
            Log.e("Error: ", e.getMessage());
        }
    }

    /**
     * Used by the three catch blocks of handleXMLResponce: it closes the progress dialog if it is
     * still showing and shows the try-again toast.
     */
    private void showLoadError() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        Toast.makeText(ActivityLotteryPredictions.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses the 45-draw answer. It builds only the combination rows, with the same save behaviour
     * as handleXMLResponce, and leaves the ball layouts and the three number text views alone.
     */
    private void handleXMLResponce2(String xmlResponce) {
        DocumentBuilderFactory domFactory = DocumentBuilderFactory
                .newInstance();
        domFactory.setExpandEntityReferences(false);
        DocumentBuilder builder;
        try {
            builder = domFactory.newDocumentBuilder();
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(xmlResponce));
            Document doc = builder.parse(inputSource);
            if (doc != null) {
                LayoutInflater infalInflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                NodeList modelList = null;
                if (doc != null)
                    modelList = doc.getElementsByTagName("REQUEST_SMART_PICK");
                // Each answer draws its own combination rows.
                arrLotteryNumber.clear();

                // Only the combinations are read from each REQUEST_SMART_PICK element; the cold
                // list computed just below is not drawn anywhere.
                for (int i = 0; i < modelList.getLength(); i++) {
                    Element element = (Element) modelList.item(i);

                    String oldCurrentList;
                    if (Utils.getValue(element, "top_cold_numbers").length() == 0) {
                        oldCurrentList = "-";
                    } else {
                        oldCurrentList = Utils.getValue(element, "top_cold_numbers").replace(",", "-");
                    }

                    Log.e("Responce1c", oldCurrentList);
                    String[] separated = oldCurrentList.split("-");

                    NodeList smartpickCombs = element.getElementsByTagName("smartpick_combs");
                    for(int j = 0; j < smartpickCombs.getLength(); j++) {
                        NodeList smartpickComb = smartpickCombs.item(j).getChildNodes();
                        for(int b = 0; b < smartpickComb.getLength(); b++) {
                            if ("smartpick_comb".equals(smartpickComb.item(b).getNodeName())) {
                                arrLotteryNumber.add(smartpickComb.item(b).getTextContent().trim());
                            }
                        }
                    }
                }
                // Same fallback as the first handler: one "-" row with no balls when the answer
                // holds no combination.
                if(arrLotteryNumber.size() == 0){
                    arrLotteryNumber.add("-");
                }

                // add a row of balls for each smart pick combination
                for (String current : arrLotteryNumber) {
                    // CurrentString ends up equal to current in both branches, so the saved
                    // "number" is the combination text as received.
                    String CurrentString = "";
                    if (!(current.length() == 1)) {
                        CurrentString = current.replace("-", "-");
                    } else {
                        CurrentString = current;
                    }
                    Log.e("Responce1", String.valueOf(current));
                    String[] separated = current.split("-");

                    // inflate view and getting the reference of its components like flexbox, textview
                    View view = getLayoutInflater().inflate(R.layout.row_winning_picks,
                            null);

                    FlexboxLayout currentFlexbox = (FlexboxLayout) view
                            .findViewById(R.id.roundBallLayout);

                    TextView saveForLater = view
                            .findViewById(R.id.saveForLater);

                    Date currentTime = Calendar.getInstance().getTime();

                    String finalCurrentString = CurrentString;
                    // The save logic matches the first handler: a direct save for subscribers, a
                    // count-then-save for everyone else.
                    saveForLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient()
                                    .createEvent("Saved Numbers");
                            GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);

                            GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();
                            // The subscription status is read when the user taps, not when the row
                            // is built.
                            if(prefsLinks.getString("SUBSCRIPTION_STATUS","Unknown").equals("Subscriber")){

                                Log.d("savedTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date()));
                                String dateSaved = new SimpleDateFormat("EEE. M/d", Locale.getDefault()).format(new Date());
                                ParseObject object = new ParseObject("SaveForLater");
                                object.put("user_name", Constant.Username);
                                object.put("game_id", strGameId);
                                object.put("game", gameName);
                                object.put("state", state);
                                object.put("where", "hot/cold");
                                object.put("dateSaved", dateSaved);
                                object.put("number", finalCurrentString);
                                object.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        if (e != null) {
                                            Toast.makeText(ActivityLotteryPredictions.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                                .setAction("GO TO SAVED", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(ActivityLotteryPredictions.this, ActivitySavedNumbers.class);
                                                        startActivity(intent);
                                                    }
                                                }).show();
                                    }
                                });
                            } else {
                                ParseQuery<ParseObject> query = ParseQuery.getQuery("SaveForLater");
                                query.whereEqualTo("user_name", Constant.Username);
                                query.addAscendingOrder("createdAt");

                                query.findInBackground(new FindCallback<ParseObject>() {
                                    public void done(List<ParseObject> messageList, ParseException e) {
                                        if (e == null) {
                                            Log.d("messageMessage", String.valueOf(messageList.size()));
                                            // The same cap from Constant.savedNumbers applies,
                                            // counted against all of this user's SaveForLater
                                            // records, whichever screen saved them.
                                            if (messageList.size() >= Integer.parseInt(Constant.savedNumbers)) {
                                                new android.app.AlertDialog.Builder(ActivityLotteryPredictions.this)
                                                        .setTitle("You've Hit Your Max")
                                                        .setMessage("You've currently hit your max on saved numbers, please delete numbers from your 'saved' list or upgrade to continue to save unlimited numbers.")
                                                        .setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent i = new Intent(ActivityLotteryPredictions.this, ActivityUpgrade.class);
                                                                startActivity(i);
                                                            }
                                                        })
                                                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        })
                                                        .show();

                                            } else {
                                                Log.d("savedTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date()));
                                                String dateSaved = new SimpleDateFormat("EEE. M/d", Locale.getDefault()).format(new Date());
                                                ParseObject object = new ParseObject("SaveForLater");
                                                object.put("user_name", Constant.Username);
                                                object.put("game_id", strGameId);
                                                object.put("game", gameName);
                                                object.put("state", state);
                                                object.put("where", "hot/cold");
                                                object.put("dateSaved", dateSaved);
                                                object.put("number", finalCurrentString);
                                                object.saveInBackground(new SaveCallback() {
                                                    @Override
                                                    public void done(com.parse.ParseException e) {
                                                        Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
                                                                .setAction("GO TO SAVED", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        Intent intent = new Intent(ActivityLotteryPredictions.this, ActivitySavedNumbers.class);
                                                                        startActivity(intent);
                                                                    }
                                                                }).show();
                                                    }
                                                });
                                            }
                                        } else {
                                            Log.d("score", "Error: " + e.getMessage());
                                            Toast.makeText(ActivityLotteryPredictions.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });

                    // add each ball to flexbox by dynamically creating it
                    for (String anOldCurrentList : separated) {
                        // Each dash-separated part becomes one grey ball inside this row's
                        // flexbox.
                        Log.e("Responce1", String.valueOf(anOldCurrentList));

                        // inflate ball layout whenever any one of below for loop
                        // gets executed.
                        View ballView = infalInflater.inflate(
                                R.layout.row_single_number_grey, null);

                        // getting the reference of each ball component like TextView and assign its
                        // value
                        TextView bghBall = (TextView) ballView
                                .findViewById(R.id.number);
                        bghBall.setText(anOldCurrentList.trim());

                        // under below line, add every balls to flexbox layout
                        currentFlexbox.addView(ballView);

                    }
                    // Appended below the rows of the other answer when that came first.
                    mLlSmartPicksList.addView(view);
                }
            } else {
                Toast.makeText(ActivityLotteryPredictions.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (ParserConfigurationException e) {
            // Parse failures in this handler are only logged: there is no toast, and the progress
            // dialog stays until the other handler, showLoadError or the user closes it.
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }
    }

    /**
     * Handles the two header icons: back runs the same logic as the system back key, and the
     * option icon opens a styled popup menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivOptionMenu:
                PopupMenu popup = new PopupMenu(this, mIvOptionMenu);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityLotteryPredictions.this);
                                break;
                            case R.id.menurate:
                                Utils.appRating(ActivityLotteryPredictions.this);
                                break;
                        }
                        return true;
                    }
                });

                // The titles are set by position: index 0 gets the rate text and index 1 the home
                // text, so the item order in popup_menu must match or the titles will not fit
                // their actions.
                MenuItem ratingItem = popup.getMenu().getItem(0);
                SpannableString s = new SpannableString(getResources().getString(R.string.menu_rate_app));
                // Both titles get the smartpick colour and centred alignment over their whole
                // length.
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, s.length(), 0);
                s.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s.length(), 0);
                ratingItem.setTitle(s);

                MenuItem homeItem = popup.getMenu().getItem(1);
                SpannableString h = new SpannableString(getResources().getString(R.string.menu_home));
                h.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, h.length(), 0);
                h.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, h.length(), 0);
                homeItem.setTitle(h);

                //displaying the popup
                popup.show();
                break;
            default:
                break;
        }
    }

    /**
     * Never calls super: leaving always means starting MainActivity in a cleared task, and for
     * non-subscribers only after an interstitial when one is ready.
     */
    @Override
    public void onBackPressed() {
        // Subscribers skip every interstitial and go straight to MainActivity.
        if (prefsLinks.getString("SUBSCRIPTION_STATUS","Unknown").equals("Subscriber")) {
            Intent intent = new Intent(ActivityLotteryPredictions.this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK finishes every activity in the task, this one
            // included, and makes MainActivity its new root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // The AdMob interstitial is tried first, then the MoPub one, and with neither ready
            // the app navigates at once.
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                // Navigation waits for the ad to close. Both onAdClosed and onAdFailedToLoad lead
                // to MainActivity with the same flags, so the user reaches it either way.
                mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(ActivityLotteryPredictions.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Intent intent = new Intent(ActivityLotteryPredictions.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
            } else {
                // When the MoPub ad is shown, navigation happens later in onInterstitialDismissed
                // rather than here.
                if (mMopubInterstitial.isReady()) {
                    mMopubInterstitial.show();
                } else {
                    // No ad is ready, so the app goes to MainActivity at once.
                    Intent intent = new Intent(ActivityLotteryPredictions.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * These banner callbacks are required by MoPubView.BannerAdListener; none of them does
     * anything, so a failed MoPub banner simply leaves no banner.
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
     * The interstitial callbacks do nothing except onInterstitialDismissed, which completes the
     * back navigation that onBackPressed started.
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
     * Completes the MoPub branch of onBackPressed, with the same cleared-task navigation to
     * MainActivity as the other branches.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Intent intent = new Intent(ActivityLotteryPredictions.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Both MoPub objects are released before super.onDestroy, because this activity created
        // them and nothing else holds them.
        moPubView.destroy();
        mMopubInterstitial.destroy();
        super.onDestroy();
    }
}
