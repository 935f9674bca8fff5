/*
 * Lets a user enter favourite numbers for one lottery game, stores them as rows of a Parse
 * "Favorite" class, and then opens a list screen or a checker screen. onResume reads the game and
 * ticket extras from the launching intent, builds a blank grid with one cell per number, and
 * unless isAddMore is set, calls getParse to look up saved favourites. If any exist, another
 * activity is started; if none exist, an info panel with an enter button is shown. The search
 * button validates the cells, saves them through getAddFavoriteNumber, and its success callback
 * runs getParse again. Banner and interstitial ads are shown to non-subscribers, and the back key
 * may pass through an interstitial before leaving.
 */
package com.brisania.lotteryresults.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.brisania.lotteryresults.adapter.AdapterTicketNumberCheck;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.DialogAlert;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.SearchTicketResultPojo;
import com.brisania.views.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ActivityUserFavNumbers extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    ImageView mIvBack, mIvOptionMenu;
    TextView mTvTitle, mTvEnterNumber_GameName;
    Button mBtnSearch, mBtnEnterNumber;
    GridView mGvTicketNuber;
    private ProgressDialog dialog;
    /**
     * arrTicketNumber holds one entry per grid cell and is handed to the grid adapter as the same
     * list object that validation and the search read; arrFavoriteNumber is filled only by the
     * getFavoriteNumber task.
     */
    private ArrayList<String> arrFavoriteNumber, arrTicketNumber;
    /**
     * Static and cleared before every search; nothing else in this class reads or fills it.
     */
    public static ArrayList<SearchTicketResultPojo> arrPastResult;
    private String strGameId = "", strGameName = "";
    /**
     * The raw "number" extra, forwarded unchanged to the favourites list screen.
     */
    private String strTicketNumber;
    /**
     * Zero-padded parts of today's date, built in getParse only on the isAddMoreAgain path.
     */
    private String day = "", month = "", year = "";
    LinearLayout mLlNumber, mLlAdView;
    RelativeLayout mRlMain, mRlFavoriteInfo;
    /**
     * The grid entries joined by Utils.getStringFromList when search is pressed; saved as
     * favoriteNumber and sent to the checker screen.
     */
    private String strEnterNumber = "";
    /**
     * The lowercased "ball" extra, set only when that extra contains "ball"; otherwise it stays
     * empty.
     */
    private String strBall = "";
    /**
     * When true, onResume shows the info panel instead of querying; a successful save resets it so
     * the next query runs.
     */
    public boolean isAddMore = false;
    /**
     * Chooses the checker-result screen over the favourites list in getParse; it is public so
     * other classes can set it.
     */
    public boolean isAddMoreAgain = false;
    /**
     * When true, onResume leaves the screen at once instead of rebuilding the grid.
     */
    public boolean isFinish = false;
    public static ActivityUserFavNumbers instance;
    public static PinpointManager pinpointManager;

    /**
     * Each constructed activity replaces the static instance, so it always points at the most
     * recently created one.
     */
    public ActivityUserFavNumbers() {
        instance = this;
    }

    /**
     * Returns the stored instance, constructing one directly only when none exists; an object
     * built here has not gone through onCreate.
     */
    public static synchronized ActivityUserFavNumbers getInstance() {
        if(instance == null) {
            instance = new ActivityUserFavNumbers();
        }
        return instance;
    }
    private MoPubInterstitial mMopubInterstitial;
    private MoPubView moPubView;

    private InterstitialAd mInterstitial;

    /**
     * The private "links" preferences file; its SUBSCRIPTION_STATUS key decides both ad display
     * and back-key behaviour.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;

    /**
     * Binds views and click handlers, creates the lists, opens preferences, starts ad loading and
     * records an analytics event; the grid itself is built later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fav_number);

        // Lifting all StrictMode thread checks means disk or network work on the main thread is
        // not flagged for the rest of this thread's life.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvOptionMenu = (ImageView) findViewById(R.id.ivOptionMenu);
        mBtnSearch = (Button) findViewById(R.id.searchButton);
        mRlMain = (RelativeLayout) findViewById(R.id.mainRelLay);
        mRlFavoriteInfo = (RelativeLayout) findViewById(R.id.rlFavoriteInfo);
        mLlNumber = (LinearLayout) findViewById(R.id.llNumber);
        mTvEnterNumber_GameName = (TextView) findViewById(R.id.tvEnterNumber_GameName);
        mBtnEnterNumber = (Button) findViewById(R.id.btnEnterNumber);
        mGvTicketNuber = (GridView) findViewById(R.id.ticketNumbers);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);

        mTvTitle.setText("Your Favorites");
        mIvBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mBtnEnterNumber.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);

        arrPastResult = new ArrayList<>();
        arrTicketNumber = new ArrayList<>();
        arrFavoriteNumber = new ArrayList<>();

        prefsLinks = getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        // Loaded now so that onBackPressed can show it if isReady reports true by then.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        // The MoPub banner is configured but only loaded from the AdMob banner's failure callback
        // below, as a fallback.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);


        // Loaded early because onBackPressed shows it only when isLoaded is already true.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequestI = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitial.loadAd(adRequestI);


        // A missing key defaults to "Unknown", so anyone not explicitly marked "Subscriber" gets
        // the AdMob banner.
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            mAdView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequestB = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequestB);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Falls back to the MoPub banner configured above.
                    moPubView.loadAd();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
            mLlAdView.addView(mAdView);
        }

        // Reads the pinpoint manager held by GlobalActivity, not this class's own static field, so
        // that one must be initialised before this screen opens.
        AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Favorite Number");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

    }

    /**
     * Scans every cell and stops at the first empty one, showing a single dialog; for example
     * ["5","","12"] returns false at index 1. An empty list passes and returns true.
     */
    public boolean checkValidation() {
        for (int i = 0; i < arrTicketNumber.size(); i++) {
            if (arrTicketNumber.get(i).equals("")) {
                DialogAlert.show_dailog(this, getResources().getString(R.string.please_enter_number));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            // The popup's click handler dispatches by item id, while the titles below are replaced
            // by menu position.
            case R.id.ivOptionMenu:
                Utils.hideKeyboard(this);
                PopupMenu popup = new PopupMenu(this, mIvOptionMenu);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityUserFavNumbers.this);
                                break;
                            case R.id.menurate:
                                Utils.appRating(ActivityUserFavNumbers.this);
                                break;
                        }
                        return true;
                    }
                });

                // Each title is rebuilt with colour and centre-alignment spans covering its full
                // length, so item 0 reads as the rate option and item 1 as home.
                MenuItem Item0 = popup.getMenu().getItem(0);
                SpannableString newTitle0 = new SpannableString(getResources().getString(R.string.menu_rate_app));
                newTitle0.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, newTitle0.length(), 0);
                newTitle0.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, newTitle0.length(), 0);
                Item0.setTitle(newTitle0);

                MenuItem Item1 = popup.getMenu().getItem(1);
                SpannableString newTitle1 = new SpannableString(getResources().getString(R.string.menu_home));
                newTitle1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, newTitle1.length(), 0);
                newTitle1.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, newTitle1.length(), 0);
                Item1.setTitle(newTitle1);

                popup.show();
                break;
            case R.id.searchButton:
                Utils.hideKeyboard(this);
                // Saving proceeds only when every cell is filled and Utils reports a connection;
                // otherwise this branch does nothing further.
                if (checkValidation()) {
                    if (Utils.isConnectingToInternet(this)) {
                        arrPastResult.clear();
                        // The joined string is computed before saving because getAddFavoriteNumber
                        // reads the field, not the list.
                        strEnterNumber = Utils.getStringFromList(arrTicketNumber);
                        getAddFavoriteNumber();
                    }
                }
                break;
            case R.id.btnEnterNumber:
                // Swaps the info panel for the number entry area.
                mLlNumber.setVisibility(View.VISIBLE);
                mRlFavoriteInfo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates a new Favorite row for the current user and game on every call, with no lookup
     * first, so saving the same numbers twice produces two rows.
     */
    private void getAddFavoriteNumber() {

        dialog = ProgressDialog.show(this, null, getResources().getString(R.string.wait));
        ParseObject object = new ParseObject("Favorite");
        object.put("user_name", Constant.Username);
        object.put("game_id", strGameId);
        object.put("favoriteNumber", strEnterNumber);
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // The spinner is dismissed before branching so both the failure and success paths
                // leave it closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The reload runs only when the save succeeded. A failure is reported with a
                // toast.
                if (e != null) {
                    Toast.makeText(ActivityUserFavNumbers.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Resets isAddMore so that a later onResume queries again instead of showing the
                // info panel.
                isAddMore = false;
                getParse();
            }
        });


    }

    /**
     * Fetches every Favorite row for this user and game in the background. The rows are serialised
     * with Gson and reread as JSON so each object's "estimatedData" map can be searched for a
     * favoriteNumber value. The callback then navigates or shows the info panel.
     */
    private void getParse() {

        dialog = ProgressDialog.show(this, null, getResources().getString(R.string.wait));
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Favorite");
        query.whereEqualTo("user_name", Constant.Username);
        query.whereEqualTo("game_id", strGameId);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    Log.d("score", "res: " + new Gson().toJson(scoreList));

                    String jsonStr = new Gson().toJson(scoreList);

                    try {
                        JSONArray jsonArray = new JSONArray(jsonStr);
                        String favoriteNumber = "";
                        // Values are joined with commas in result order; rows holding "7 8 9" and
                        // "1 2 3" give "7 8 9,1 2 3". Rows lacking the field are skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("estimatedData")) {
                                JSONObject jsonObjectEstiData = jsonObject.getJSONObject("estimatedData");
                                if (jsonObjectEstiData.has("favoriteNumber")) {
                                    if (favoriteNumber.equals("")) {
                                        favoriteNumber = jsonObjectEstiData.getString("favoriteNumber");
                                    } else {
                                        favoriteNumber += "," + jsonObjectEstiData.getString("favoriteNumber");
                                    }
                                }
                            }
                        }

                        // Any row at all leads away from this screen; zero rows reveal the info
                        // panel prompting the user to enter numbers.
                        if (scoreList.size() > 0) {

                            if (isAddMoreAgain) {
                                // Calendar months count from 0, hence the +1. Day 5 with month
                                // index 2 gives "05" and "03", so selectdate becomes the year
                                // followed by "0305".
                                Calendar cal = Calendar.getInstance();
                                day = "" + cal.get(Calendar.DATE);
                                month = String.valueOf(cal.get(Calendar.MONTH) + 1);
                                year = "" + cal.get(Calendar.YEAR);
                                if (month.length() == 1) {
                                    month = "0" + month;
                                }
                                if (day.length() == 1) {
                                    day = "0" + day;
                                }

                                Intent result = new Intent(ActivityUserFavNumbers.this, ActivityTicketCheckerResult.class);
                                result.putExtra("ticketNumber", strEnterNumber);
                                result.putExtra("ball", strBall);
                                result.putExtra("gameid", strGameId);
                                result.putExtra("selectdate", year + month + day);
                                startActivity(result);
                            } else {
                                // The list screen gets the combined string of all saved favourites
                                // along with the original ticket number and game details.
                                Intent result = new Intent(ActivityUserFavNumbers.this, ActivityListUserFavNumber.class);
                                result.putExtra("ticketNumber", strTicketNumber);
                                result.putExtra("ball", strBall);
                                result.putExtra("favoriteNumber", favoriteNumber);
                                result.putExtra("gameid", strGameId);
                                result.putExtra("gamename", strGameName);
                                startActivity(result);
                            }
                        } else {
                            mLlNumber.setVisibility(View.GONE);
                            mRlFavoriteInfo.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                } else {
                    // On a query failure, the entry grid is shown again so the user can retry.
                    Log.e("score", "Error: " + e.getMessage());
                    mLlNumber.setVisibility(View.VISIBLE);
                    Toast.makeText(ActivityUserFavNumbers.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                }
                // Any exception from dismissing is printed and ignored, so the callback always
                // completes.
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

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

    /**
     * Closing the MoPub interstitial, which only onBackPressed shows, sends the user home.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Utils.redirectToHome(this);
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
    protected void onPause() {
        super.onPause();
    }

    /**
     * Subscribers go straight home. Others see the AdMob interstitial if it has loaded, otherwise
     * the MoPub one if ready, otherwise they go home. The AdMob listener is attached after show,
     * and it decides between finishing and going home.
     */
    @Override
    public void onBackPressed() {

        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            Utils.redirectToHome(this);
        } else if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A "type" extra means this screen should just close and return to its caller;
                    // without it the user is sent home.
                    if (getIntent().hasExtra("type")) {
                        finish();
                    } else {
                        Utils.redirectToHome(ActivityUserFavNumbers.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (getIntent().hasExtra("type")) {
                        finish();
                    } else {
                        Utils.redirectToHome(ActivityUserFavNumbers.this);
                    }
                }
            });
        } else if (mMopubInterstitial.isReady()) {
            mMopubInterstitial.show();
        } else {
            Utils.redirectToHome(this);
        }
    }

    /**
     * Reruns on every resume, so the grid is rebuilt from the intent extras and any numbers typed
     * earlier are cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isFinish) {
            if (getIntent().hasExtra("type")) {
                finish();
            } else {
                Utils.redirectToHome(this);
            }
        } else {
            if (getIntent().hasExtra("gameid")) {
                strGameId = getIntent().getStringExtra("gameid");
            }

            if (getIntent().hasExtra("gamename")) {
                strGameName = getIntent().getStringExtra("gamename");
                mTvEnterNumber_GameName.setText(String.format(getResources().getString(R.string.enter_your_number_know_win), strGameName));
            }

            // When a "number" extra is present, a "ball" extra is read as well. Numbers joined by
            // " - " and numbers separated by spaces are split by different Utils methods.
            if (getIntent().hasExtra("number")) {
                strTicketNumber = getIntent().getStringExtra("number");
                String strNumber = getIntent().getStringExtra("number");
                if (strNumber.contains(" - ")) {
                    arrTicketNumber = Utils.getListFromStringSpacewithdash(strNumber);
                } else {
                    arrTicketNumber = Utils.getListFromStringSpace(strNumber);
                }

                // A ball game gets one extra cell; for example "10 - 20 - 30" with "Powerball"
                // yields four cells.
                if (getIntent().getStringExtra("ball").toLowerCase().contains("ball")) {
                    arrTicketNumber.add("");
                    strBall = getIntent().getStringExtra("ball").toLowerCase();
                }

                // Only the count of numbers is kept; every value is blanked so the user types
                // fresh ones and validation fails until all are filled.
                for (int i = 0; i < arrTicketNumber.size(); i++) {
                    arrTicketNumber.set(i, "");
                }

                // cols ends up holding the row count and numcols the column count, at most four.
                int cols = 1;
                int numcols = 4;
                // Fewer than four cells shrink the grid's column count to match, so three cells
                // sit in a single row of three.
                if (arrTicketNumber.size() < 4) {
                    mGvTicketNuber.setNumColumns(arrTicketNumber.size());
                }

                AdapterTicketNumberCheck adapterTicketNumberCheck = new
                        AdapterTicketNumberCheck(this, R.layout.row_ticket_textview,
                        arrTicketNumber, strBall);
                mGvTicketNuber.setAdapter(adapterTicketNumberCheck);
                // Six cells give ceil(6/4.0) = 2 rows of four columns; exactly four cells give one
                // row of four.
                if (arrTicketNumber.size() > 4) {
                    cols = (int) Math.ceil(arrTicketNumber.size() / 4.0);
                } else {
                    numcols = arrTicketNumber.size();
                }

                // Size the grid to fit all number cells
                ViewGroup.LayoutParams params = mGvTicketNuber.getLayoutParams();
                LayoutInflater inflater = (LayoutInflater) this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // One cell layout is inflated only to measure it, and the grid is sized as columns
                // times cell width by rows times cell height.
                View v = inflater.inflate(R.layout.row_ticket_textview, null);
                params.width = numcols * Utils.getViewWidth(v);
                params.height = cols * Utils.getViewHeight(v);
                mGvTicketNuber.setLayoutParams(params);

            }


            // With isAddMore set, the info panel shows at once; otherwise both areas stay hidden
            // until getParse decides which view or screen comes next.
            if (isAddMore) {
                mLlNumber.setVisibility(View.GONE);
                mRlFavoriteInfo.setVisibility(View.VISIBLE);
            } else {
                mLlNumber.setVisibility(View.GONE);
                mRlFavoriteInfo.setVisibility(View.GONE);
                getParse();
            }
        }
    }

    /**
     * Downloads XML from the URL given as the first parameter and, on the main thread afterwards,
     * appends each quick-pick combination's text to arrFavoriteNumber. It shares the activity's
     * dialog field for its spinner.
     */
    class getFavoriteNumber extends AsyncTask<String, String, String> {

        Document doc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(ActivityUserFavNumbers.this, null, getResources().getString(R.string.wait));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Entity references are left as nodes in the tree rather than replaced by their
                // content.
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The parsed tree is passed to onPostExecute through the doc field, not through the
            // return value.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            NodeList nlInfo = null;
            // doc stays null after any download or parse failure, which leads to the toast branch.
            if (doc != null) {
                nlInfo = doc.getElementsByTagName("REQUEST_QUICK_PICK");
            }
            if (doc != null) {
                for (int i = 0; i < nlInfo.getLength(); i++) {
                    Element elementProds = (Element) nlInfo.item(i);
                    NodeList nodeList = elementProds.getElementsByTagName("quickpick_combs");

                    for (int h = 0; h < nodeList.getLength(); h++) {

                        NodeList ticketComb = nodeList.item(h).getChildNodes();

                        for (int k = 0; k < ticketComb.getLength(); k++) {
                            // Only direct children named quickpick_comb are read, with surrounding
                            // whitespace trimmed.
                            if ("quickpick_comb".equals(ticketComb.item(k).getNodeName())) {
                                arrFavoriteNumber.add(ticketComb.item(k).getTextContent().trim());
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(ActivityUserFavNumbers.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            }


            // Closes the spinner opened in onPreExecute whether or not parsing succeeded.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
