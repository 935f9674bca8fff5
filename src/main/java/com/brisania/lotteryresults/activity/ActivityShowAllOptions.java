/*
 * Builds the options screen for the region stored in preferences: it signs in anonymously with
 * Parse, works out whether the user holds a subscription, shows ads to non-subscribers, and wires
 * cards that open other screens or external links read from Parse Config. Subscription state is
 * shared through the SUBSCRIPTION_STATUS key in the "links" preferences. The billing callbacks and
 * a Parse "Upgrade" query write that key, and the ad and back-button logic read it. Lottery
 * results parsed from an XML or JSON feed fill arrLottertResult, after which getParse fetches the
 * region's game configuration and maps each configured game onto an index in those results before
 * binding it to the list. Leaving by back press passes through an interstitial when one is ready,
 * then restarts MainActivity as the root of a fresh task.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.moengage.widgets.NudgeView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.brisania.lotteryresults.activity.news.ActivityArticlesList;
import com.brisania.lotteryresults.activity.scratch.MainActivityScratch;
import com.brisania.lotteryresults.adapter.AdapterNotification;
import com.brisania.lotteryresults.adapter.AdapterUpdatedLotteryResults;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.LotteryResultsMainPojo;
import com.brisania.lotteryresults.models.LottoResultsPojo;
import com.brisania.views.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Listens to MoPub banner and interstitial events itself, so the MoPub interstitial's dismissal
 * callback below is what finishes the back-press navigation when that ad is shown.
 */
public class ActivityShowAllOptions extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    /**
     * Tag names walked by handleXMLResponce: each "allgames" element holds "StateProv" elements
     * (one per region, carrying stateprov_name and stateprov_id attributes), and each of those
     * holds "game" elements.
     */
    private static final String KEY_RESULT = "allgames";
    private static final String KEY_DRAW = "game";
    private static final String KEY_DRAWS = "StateProv";
    private static final String PREFS_NAME = "preferenceName";
    /**
     * Set by every constructor call and cleared in onDestroy only when it still points at the
     * instance being destroyed.
     */
    private static ActivityShowAllOptions instance;
    public ListView lvNoticiations;
    private NudgeView nv;

    public String backup;

    /**
     * General preferences file; the "links" file below holds SUBSCRIPTION_STATUS and the
     * LISTING_XML feed address, and editorLinks is the shared editor that all subscription writes
     * go through.
     */
    public SharedPreferences prefs;
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editor;
    public CardView chat;
    public CardView scanner;
    public CardView horoscope;
    public LinearLayout updateState;
    public CardView dream;
    public CardView shop;
    public CardView tips;
    public CardView changeState;
    public CardView giveaway;
    public TextView stateName;
    public ImageView mIvBack;
    public TextView mTvTitle;
    public ImageView mIvOptionMenu;
    public ListView mLvLotteryResult;
    public WebView webview;
    public LinearLayout mLlAdView;
    /**
     * Flat list of draw results, one entry per game per region, filled by handleXMLResponce or
     * handleResponce; the positions stored by getParse are indexes into this list, so it must not
     * be reordered after getParse runs.
     */
    public ArrayList<LottoResultsPojo> arrLottertResult;
    /**
     * Games configured for the current region in Parse; each entry records, as a string, the index
     * of its matching result in arrLottertResult.
     */
    private ArrayList<LotteryResultsMainPojo> arrLottertResultParse;
    private TextView mTextMessage;
    public ImageView dreamIcon;
    public ImageView horoscopeIcon;
    public ImageView dashboardIcon;
    public SharedPreferences.Editor editorLinks;
    private CardView notifications;
    private InterstitialAd mInterstitial;

    private String location="";
    private CardView savedNumbers;
    private AdapterNotification notificationAdapter;
    private CardView lotteryNews;
    private CardView scratchers;
    private MoPubView moPubView;

    private MoPubInterstitial mMopubInterstitial;

    private RewardedVideoAd mRewardedVideoAd;
    private TextView subText;
    private BillingClient mBillingClient;
    /**
     * Starts as "uknown" and is set to "true" by either the Parse "Upgrade" query or the Play
     * purchase-history query; nothing in this class sets it back.
     */
    public String subscriptionOwned="uknown";
    private CardView removeAds;
    /**
     * Progress dialog that the loading callbacks dismiss once results or configuration arrive,
     * checking both null and isShowing first so a dialog that was never shown is left alone.
     */
    ProgressDialog dialog;

    /**
     * Android creates activities through this constructor, so the most recently created screen
     * becomes the static instance.
     */
    public ActivityShowAllOptions() {
        instance = this;
    }

    /**
     * Returns the last constructed screen; if none exists it calls the constructor directly, which
     * yields an object that the system has not started as an activity.
     */
    public static synchronized ActivityShowAllOptions getInstance() {
        if (instance == null) {
            instance = new ActivityShowAllOptions();
        }
        return instance;
    }

    /**
     * Runs every setup step asynchronously except view lookup and listener wiring: Parse login,
     * billing connection, subscription checks, ad loads and the remote config fetch all complete
     * later through callbacks, in no fixed order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_show_options);
        // On success the anonymous user's generated username is copied into Constant.Username,
        // which later Parse queries use to identify this user.
        ParseAnonymousUtils.logIn(new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                if (e != null) {
                    Log.d("MyApp", "Anonymous login failed.");
                } else {
                    Log.d("username1",user.getUsername());
                    Constant.Username=user.getUsername();
                }
            }
        });
        // The first argument names the preference file and 0 is MODE_PRIVATE.
        prefs = getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
        prefsLinks = getSharedPreferences("links", 0);
        editorLinks = prefsLinks.edit();




        // Play Billing calls this listener after a purchase flow ends; response code 0 is
        // BillingResponse.OK.
        mBillingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
                Log.d("billingstuff","not ready");
                Log.d("billingstuff2",String.valueOf(responseCode));
                // Both a success code and a non-null purchase list are needed; any other code, or
                // a null list, falls through to the pending branch.
                if (responseCode == 0&&purchases!=null){
                    editorLinks.putString("SUBSCRIPTION_STATUS","Subscriber");
                    editorLinks.apply();
                    ParseObject upgradeObject = new ParseObject("Upgrade");
                    upgradeObject.put("user", "userupgraded");
                    upgradeObject.saveInBackground();
                    // Pressing OK calls onBackPressed, so the dialog closes by leaving this screen
                    // through the same ad-then-MainActivity path as the back key.
                    new AlertDialog.Builder(ActivityShowAllOptions.this)
                            .setTitle("Account Upgraded")
                            .setMessage("Something went wrong, and you did not upgrade your account, please try again")
                            .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    onBackPressed();

                                }
                            })
                            .show();


                }
                else{
                    // The failure is recorded in Parse with the numeric response code as "reason";
                    // for example, a cancelled flow is stored as reason "1" (USER_CANCELED).
                    ParseObject upgradeObject = new ParseObject("Upgrade");
                    upgradeObject.put("user", "not upgraded");
                    upgradeObject.put("reason",  String.valueOf(responseCode));
                    upgradeObject.saveInBackground();
                    // Status "Pending" is not "Subscriber", so the ad checks treat the user as a
                    // non-subscriber until a later check upgrades the status.
                    editorLinks.putString("SUBSCRIPTION_STATUS","Pending");
                    editorLinks.apply();

                    new AlertDialog.Builder(ActivityShowAllOptions.this)
                            .setTitle("Account Upgrade Pending")
                            .setMessage("Subscription Pending Acceptance, please check back later.")
                            .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    onBackPressed();


                                }
                            })
                            .show();
                }
            }
        }).build();
        // Both setup callbacks are empty, so nothing here waits for the connection before issuing
        // the purchase-history query below.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {

            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });


        // Guards the "Upgrade" lookup on the current Parse user having a non-empty username.
        if(ParseUser.getCurrentUser().getUsername()!=null&&!ParseUser.getCurrentUser().getUsername().isEmpty()) {
            Log.d("username","username not null");
            ParseQuery<ParseObject> subscription = ParseQuery.getQuery("Upgrade");
            // Filters on whatever Constant.Username holds at the moment this query is built, since
            // the login callback above sets it asynchronously.
            subscription.whereEqualTo("userId", Constant.Username);

            subscription.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> scoreList, ParseException e) {
                    if (e == null) {
                        // Any matching row at all counts as a subscription; the row contents are
                        // not read.
                        if (scoreList.size() != 0) {
                            editorLinks.putString("SUBSCRIPTION_STATUS", "Subscriber");
                            editorLinks.apply();
                            subscriptionOwned = "true";


                        }
                    }
                }
            });
        }
        // Asks Play for past "subs" purchases; a non-empty history with response code 0 marks the
        // user as a subscriber, while an empty or failed result changes nothing.
        mBillingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                if (responseCode == 0&&purchasesList!=null&&!purchasesList.isEmpty()){
                    editorLinks.putString("SUBSCRIPTION_STATUS","Subscriber");
                    editorLinks.apply();
                    subscriptionOwned="true";

                }
            }
        });

        // Container that receives the AdMob banner when the user is not a subscriber.
        mLlAdView = findViewById(R.id.adView);
        // Loaded up front so it can be ready by the time the dashboard icon or back key wants to
        // show it.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        AdRequest interrequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitial.loadAd(interrequest);

        // Second interstitial, used by onBackPressed only when the AdMob one is not loaded.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();



        // The MoPub banner is configured here but loaded only when the AdMob banner fails.
        moPubView = findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_ID");
        moPubView.setBannerAdListener(this);

        // Rewarded video is requested here; nothing else in this class shows it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_ID",
                new AdRequest.Builder().build());



        // Reads the status saved by earlier runs, because the billing and Parse checks started
        // above have not returned yet; a purchase found in this run hides the banner only on the
        // next creation of the screen.
        if(!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            AdView adView = new AdView(getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(request);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    // Falls back to the MoPub banner when AdMob returns no ad, so at most one
                    // banner network is asked at a time.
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
            });

            // The banner is created in code and appended to the container only in the
            // non-subscriber branch, so subscribers get an empty container.
            mLlAdView.addView(adView);
        }
        Log.d("scoareList",Utils.getPreference(getApplicationContext(), "locationName"));
        mIvBack = findViewById(R.id.ivBack);
        // Routes the on-screen back arrow through onBackPressed, so it gets the same interstitial
        // handling as the hardware back key.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        chat = findViewById(R.id.chat);
        scanner = findViewById(R.id.scanner);
        horoscope = findViewById(R.id.horoscopes);
        dream = findViewById(R.id.dream);
        shop = findViewById(R.id.shop);
        tips = findViewById(R.id.tips);
        changeState = findViewById(R.id.changeLocation);
        giveaway = findViewById(R.id.giveaway);
        subText=findViewById(R.id.subTest);
        removeAds= findViewById(R.id.removeAds);
        savedNumbers= findViewById(R.id.savedNumbers);
        notifications=findViewById(R.id.notifications);
        scratchers=findViewById(R.id.scratchers);
        lotteryNews=findViewById(R.id.lotteryNews);
        dreamIcon = findViewById(R.id.dreamIcon);
        horoscopeIcon = findViewById(R.id.horoscopeIcon);
        dashboardIcon = findViewById(R.id.dashboardIcon);
        lvNoticiations = findViewById(R.id.lvNoticiations);



        // Opens the region picker and finishes this screen, so returning from the picker does not
        // land back on a screen built for the old region.
        changeState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityShowAllOptions.this, ActivityLocation.class);
                startActivity(intent);
                finish();
            }
        });



        // The listener is attached after show(); the destination opens when the ad is closed, or
        // straight away when no interstitial is loaded.
        dashboardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();

                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(ActivityShowAllOptions.this, ActivityDashboardOptions.class);
                            startActivity(intent);

                        }
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Intent intent = new Intent(ActivityShowAllOptions.this, ActivityDashboardOptions.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(ActivityShowAllOptions.this, ActivityDashboardOptions.class);
                    startActivity(intent);
                }
            }
        });

        // Passes the stored region name along so the saved-numbers screen knows which region to
        // show.
        savedNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityShowAllOptions.this, ActivitySavedNumbers.class);
                intent.putExtra("location", Utils.getPreference(getApplicationContext(), "locationName"));
                startActivity(intent);
            }
        });
        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityShowAllOptions.this, ActivityNotifications.class);


                startActivity(intent);
            }
        });
        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityShowAllOptions.this, ActivityUpgrade.class);
                startActivity(intent);
            }
        });
        lotteryNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityShowAllOptions.this, ActivityArticlesList.class);
                startActivity(intent);
            }
        });

        scratchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityShowAllOptions.this, MainActivityScratch.class);
                startActivity(intent);
            }
        });
        // The chat, giveaway, scanner, horoscope, dream, shop and tips cards get click listeners
        // only inside this success branch, so they do nothing until the config fetch succeeds and
        // stay inert if it fails.
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    final String store_link = config.getString("store_link");
                    final String book_link = config.getString("book_link");
                    final String shirt_link = config.getString("shirt_link");
                    final String favorite_apps_link = config.getString("favorite_apps_link");
                    final String deals_link = config.getString("deals_link");
                    final String lottery_news_link = config.getString("lottery_news_link");
                    final String chat_location = config.getString("chat_location");
                    final String chat_link = config.getString("chat_link");
                    final String tips_link = config.getString("tips_link");
                    final String giveaway_link = config.getString("giveaway_link");
                    // A value of exactly "no" hides the chat card; any other value leaves it
                    // visible.
                    String showChatTribe = config.getString("SHOW_CHAT_TRIBE");

                    if (showChatTribe.equals("no")) {
                        chat.setVisibility(View.GONE);
                    }



                    // chat_location decides the route: "in" opens the link inside ActivityChat and
                    // records a "Chat Card" analytics event, while any other value opens the link
                    // in an external viewer without an event.
                    chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (chat_location.equals("in")) {
                                final AnalyticsEvent event2 = pinpointManager.getAnalyticsClient().createEvent("Chat Card");


                                pinpointManager.getAnalyticsClient().recordEvent(event2);
                                pinpointManager.getAnalyticsClient().submitEvents();
                                Intent intent = new Intent(ActivityShowAllOptions.this, ActivityChat.class);
                                intent.putExtra("urlLink", chat_link);
                                startActivity(intent);
                            }
                            else if(chat_location.equals("out")){
                                // NO_HISTORY keeps the external page off the back stack, and
                                // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task in
                                // recents.
                                Uri uri = Uri.parse(chat_link);
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                // If no activity accepts the flagged intent, the same URL is
                                // retried with a plain ACTION_VIEW intent without flags.
                                try {
                                    startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(chat_link)));
                                }
                            }
                            else {
                                // Same external handling as the "out" branch, so values other than
                                // "in" and "out" behave like "out".
                                Uri uri = Uri.parse(chat_link);
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(chat_link)));
                                }
                            }

                        }
                    });
                    // Records a "Giveaway Card" event, then opens the giveaway link externally
                    // with the same flags and plain-intent fallback as the chat link.
                    giveaway.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each card records and then submits its event right away, so it is
                            // sent even if the user does not come back to this screen.
                            final AnalyticsEvent event2 = pinpointManager.getAnalyticsClient().createEvent("Giveaway Card");


                            pinpointManager.getAnalyticsClient().recordEvent(event2);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            Uri uri = Uri.parse(giveaway_link);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(giveaway_link)));
                            }


                        }
                    });
                    // Scanner, horoscope and dream cards log an event named after the card and
                    // then open an in-app screen; no remote link is involved.
                    scanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final AnalyticsEvent event2 = pinpointManager.getAnalyticsClient().createEvent("Scanner Card");


                            pinpointManager.getAnalyticsClient().recordEvent(event2);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            Intent intent = new Intent(ActivityShowAllOptions.this, ActivityScannerGameChoice.class);
                            startActivity(intent);
                        }
                    });
                    horoscope.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final AnalyticsEvent event2 = pinpointManager.getAnalyticsClient().createEvent("Horoscope Card");


                            pinpointManager.getAnalyticsClient().recordEvent(event2);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            Intent intent = new Intent(ActivityShowAllOptions.this, ActivityHoroscopes.class);
                            startActivity(intent);
                        }
                    });
                    dream.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final AnalyticsEvent event2 = pinpointManager.getAnalyticsClient().createEvent("Dream Card");


                            pinpointManager.getAnalyticsClient().recordEvent(event2);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            Intent intent = new Intent(ActivityShowAllOptions.this, ActivityDreamNumbers.class);
                            startActivity(intent);
                        }
                    });


                    // Store and tips cards open their configured links externally, using the same
                    // flags and fallback as the chat link.
                    shop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final AnalyticsEvent event2 = pinpointManager.getAnalyticsClient().createEvent("Store Card");


                            pinpointManager.getAnalyticsClient().recordEvent(event2);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            Uri uri = Uri.parse(store_link);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(store_link)));
                            }
                        }
                    });

                    tips.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final AnalyticsEvent event2 = pinpointManager.getAnalyticsClient().createEvent("Tips Card");


                            pinpointManager.getAnalyticsClient().recordEvent(event2);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            Uri uri = Uri.parse(tips_link);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(tips_link)));
                            }
                        }
                    });

                }
            }
        });
    }


    /**
     * Loads the game configuration for the stored region and links it to the draw results already
     * in arrLottertResult, so it must run after those results are filled; handleXMLResponce and
     * handleResponce call it for that reason.
     */
    private void getParse() {



        ParseQuery<ParseObject> query = ParseQuery.getQuery("theConfigs");
        // The region key in Constant.location selects the "theConfigs" row whose mainAppData
        // equals the stored region.
        query.whereEqualTo("mainAppData", Utils.getPreference(getApplicationContext(),Constant.location));
        Log.e( "location",Utils.getPreference(getApplicationContext(),Constant.location));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    Log.d("scoreList", "size: " + scoreList.size() + " scores");
                    // The ParseObject list is serialised with Gson and read back as JSON, so the
                    // row's fields are reached through the "estimatedData" key as it appears in
                    // that serialised form.
                    String jsonListArray = new Gson().toJson(scoreList);
                    try {
                        JSONArray jsonArrayStat = new JSONArray(jsonListArray);
                        // Only the first matching row is used; an empty result skips both the
                        // mapping and the adapter.
                        if (jsonArrayStat.length() > 0) {
                            JSONObject jsonObject = jsonArrayStat.getJSONObject(0);

                            // When "estimatedData" or "configurationApp" is missing, the mapping
                            // is skipped but an adapter is still built over whatever
                            // arrLottertResultParse already holds.
                            if (jsonObject.has("estimatedData")) {
                                JSONObject jsonObjectEstimated = jsonObject.getJSONObject("estimatedData");
                                if (jsonObjectEstimated.has("configurationApp")) {
                                    JSONObject jsonObjectConfiguration = jsonObjectEstimated.getJSONObject("configurationApp");

                                    // The "games" entry is itself a JSON array string, which Gson
                                    // turns into LotteryResultsMainPojo objects.
                                    String childResultDrop = jsonObjectConfiguration.getString("games");

                                    List<LotteryResultsMainPojo> list = new Gson().fromJson(childResultDrop, new TypeToken<List<LotteryResultsMainPojo>>() {
                                    }.getType());
                                    // New games are appended, not swapped in, so each call of
                                    // getParse adds to the list.
                                    arrLottertResultParse.addAll(list);
                                    Log.e("arrLottertResultParse", "size: " + arrLottertResultParse.size() + " scores");
                                    // Link each configured game to its position in the parsed XML results
                                    for(int i=0;i<arrLottertResultParse.size();i++){
                                        // For example, a configured game matching the result at
                                        // index 3 gets position "3"; a game with no match keeps
                                        // whatever position it had.
                                        for(int j=0;j<arrLottertResult.size();j++){
                                            LotteryResultsMainPojo parsedObject= arrLottertResultParse.get(i);
                                            LottoResultsPojo xmlObject = arrLottertResult.get(j);
                                            // A match needs region name, game id and game name to
                                            // be equal; equals is called on the configured values,
                                            // so a null in a configured game's fields throws and
                                            // lands in the catch below.
                                            if(parsedObject.getRegion().equals(xmlObject.getStateprov_name())&&parsedObject.getGameIdId().equals(xmlObject.getGame_id())&&parsedObject.getGameName().equals(xmlObject.getGame_name())){
                                                arrLottertResultParse.get(i)
                                                        .setArrLottertResultPosition(j + "");
                                                // Stops at the first matching result, so duplicates
                                                // later in arrLottertResult are never linked.
                                                break;
                                            }

                                        }
                                    }

                                }
                            }

                            // Binds the configured games to the result list using the icon row
                            // layout; the adapter reaches draw data through each game's stored
                            // position.
                            AdapterUpdatedLotteryResults adapterUpdatedLotteryResults = new AdapterUpdatedLotteryResults(ActivityShowAllOptions.this,R.layout.row_lottery_results_icon_test, arrLottertResultParse);
                            mLvLotteryResult.setAdapter(adapterUpdatedLotteryResults);

                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();

                    }
                    // The dialog is dismissed on both the success and the error branch, including
                    // when JSON handling threw.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                } else {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Sends a POST request to the feed address saved under LISTING_XML and hands the body to the
     * XML parser; the error argument is not checked before parsing.
     */
    private void getLotteryList() {
        Connections.SendHttpPostRequest(ActivityShowAllOptions.this, prefsLinks.getString("LISTING_XML", null), new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception error, String responce) {
                handleXMLResponce(responce);
            }
        });
    }

    /**
     * Turns the XML feed into one LottoResultsPojo per game per region, then calls getParse to
     * link configuration to those results.
     */
    private void handleXMLResponce(String responce) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Entity references are left unexpanded rather than replaced with their content during
        // parsing.
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(responce));
            Document doc = db.parse(is);
            // Clearing happens only after a successful parse, so a malformed response leaves the
            // previous results in place.
            arrLottertResult.clear();

            if (doc != null) {
                // For example, two StateProv elements under one allgames element, holding three
                // and two game elements, produce five entries in arrLottertResult.
                NodeList nodes = doc.getElementsByTagName(KEY_RESULT);

                for (int k = 0; k < nodes.getLength(); k++) {
                    Element e = (Element) nodes.item(k);
                    // Region name and id are read once per StateProv and copied onto every game
                    // inside it.
                    NodeList nodes1 = e.getElementsByTagName(KEY_DRAWS);
                    for (int i = 0; i < nodes1.getLength(); i++) {
                        Element ele = (Element) nodes1.item(i);
                        Log.v("ATTRstats", "ATTRstates: " + ele.getAttribute("stateprov_name"));
                        String name = ele.getAttribute("stateprov_name");
                        String id = ele.getAttribute("stateprov_id");
                        Log.d("statename", name);
                        Log.d("statename1", name);

                        // getElementsByTagName searches all descendants, not just direct children.
                        NodeList nodes3 = ele.getElementsByTagName(KEY_DRAW);
                        for (int j = 0; j < nodes3.getLength(); j++) {
                            Element ele1 = (Element) nodes3.item(j);
                            String id2 = ele1.getAttribute("game_id");
                            String name1 = ele1.getAttribute("game_name");
                            Log.d("statename", name);
                            // Utils.getValue reads each named child value of the game element;
                            // fields are stored as strings with no parsing or validation.
                            String draw_results = Utils.getValue(ele1, "lastdraw_numbers");
                            String next_jackpot = Utils.getValue(ele1, "jackpot");
                            String next_draw_date = Utils.getValue(ele1, "nextdraw_date");
                            String drawdate = Utils.getValue(ele1, "lastdraw_date");

                            LottoResultsPojo pojo = new LottoResultsPojo();
                            pojo.game_id = id2;
                            pojo.game_name = name1;
                            pojo.draw_results = draw_results;
                            pojo.next_draw_date = next_draw_date;
                            pojo.next_jackpot = next_jackpot;
                            pojo.draw_date = drawdate;
                            pojo.stateprov_id = id;
                            pojo.stateprov_name = name;
                            arrLottertResult.add(pojo);
                        }
                    }
                    // Runs after each allgames element is finished, so getParse sees every result
                    // gathered up to that point.
                    getParse();
                    Log.e( "arrLottertResult","size: " +arrLottertResult.size());


                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            } else {
                // Shown only when the parser returns no document.
                Toast.makeText(ActivityShowAllOptions.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }

        } catch (ParserConfigurationException e) {
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }
    }

    /**
     * Alternative loader for a JSON feed: an array whose objects may each hold a "results" array
     * of LottoResultsPojo.
     */
    private void handleResponce(String responce) {
        arrLottertResult.clear();
        // A null or empty response leaves the list empty but still reaches getParse below, so the
        // configured games are shown with no linked results.
        if (!Utils.isStringNull(responce)) {
            try {
                JSONArray jsonArrayStat = new JSONArray(responce);


                for (int j = 0; j < jsonArrayStat.length(); j++) {
                    JSONObject jsonObject = jsonArrayStat.getJSONObject(j);
                    // Objects without "results" are skipped; each list found is appended, so
                    // results from all objects end up in one list.
                    if (jsonObject.has("results")) {
                        String childResultDrop = jsonObject.getString("results");
                        List<LottoResultsPojo> list = new Gson().fromJson(childResultDrop, new TypeToken<List<LottoResultsPojo>>() {
                        }.getType());
                        arrLottertResult.addAll(list);

                    }
                }
            } catch (Exception e2) {
                // A parse error keeps whatever objects were added before the failing element;
                // getParse still runs afterwards.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                e2.printStackTrace();

            }

        }
        getParse();
        Log.e( "arrLottertResult","size: " +arrLottertResult.size());
    }



    /**
     * onPause, onStop and onResume only defer to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Locks on the class, the same monitor getInstance holds, and clears the static reference
        // only if it is still this screen, so destroying an old screen does not drop a newer one.
        synchronized (ActivityShowAllOptions.class) {
            if (instance == this) {
                instance = null;
            }
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreate the screen so it reflects any changes made elsewhere
        finish();
        // The new screen's constructor overwrites instance before the finished one is destroyed,
        // so the identity check in onDestroy leaves the new reference in place.
        Intent intent= new Intent(ActivityShowAllOptions.this, ActivityShowAllOptions.class);
        startActivity(intent);
    }
    /**
     * Every exit path ends by starting MainActivity with NEW_TASK and CLEAR_TASK, which removes
     * the existing back stack and makes MainActivity its only screen.
     */
    @Override
    public void onBackPressed() {
        // Subscribers skip ads and leave at once; any other status, including "Pending" and the
        // "Unknown" default, goes through the ad path.
        if(!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            // AdMob is tried first; navigation waits for the ad to close, with the listener
            // attached right after show().
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();

                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(ActivityShowAllOptions.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        ActivityShowAllOptions.this.finish();

                    }
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Intent intent = new Intent(ActivityShowAllOptions.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        ActivityShowAllOptions.this.finish();
                    }
                });

            }
            else{
                // When the MoPub ad is shown, navigation happens in onInterstitialDismissed rather
                // than here.
                if(mMopubInterstitial.isReady()) {
                    mMopubInterstitial.show();
                } else {
                    // With no interstitial ready from either network, the user leaves straight
                    // away.
                    Intent intent = new Intent(ActivityShowAllOptions.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

            }
        }
        else{
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The banner and interstitial callbacks are empty except for the failure log and the dismissal
     * handler.
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        Log.d("bannermopub",String.valueOf(errorCode));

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

    /**
     * Finishes the back-press path that showed the MoPub interstitial; it also runs when that ad
     * is dismissed after being shown from anywhere else.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * WebView client that keeps navigation limited to the page already loaded and hides selected
     * page elements once a page finishes loading; it reads the outer webview field.
     */
    public class MyWebClient extends WebViewClient

    {
        /**
         * Returning true cancels the navigation, so links to any other address do nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)

        {
            Log.d("urlstuff1",url+"  Hello  "+webview.getUrl().replaceAll("www.","").replaceAll("https:","http:"));
            // Only load links that point to the current page (ignoring "www." and the scheme)
            if(String.valueOf(url.replaceAll("www.","").replaceAll("https:","http:")).equals(webview.getUrl().replaceAll("www.","").replaceAll("https:","http:"))) {
                // For a matching URL the page is reloaded explicitly and false also lets the
                // WebView continue with it.
                view.loadUrl(url);
                return false;
            }

            return true;
        }



            @Override
            public void onPageFinished(WebView view, String url) {


            // Zoom controls are enabled on each finished page, since the settings belong to the
            // view passed in.
            view.getSettings().setBuiltInZoomControls(true);

            // Hide the page elements matched by the configured selectors
            ParseQuery<ParseObject> query = ParseQuery.getQuery("LoadJUrl");
            // Rows for the "main page" are read newest first, so selectors are applied in that
            // order.
            query.orderByDescending("createdAt");
            query.whereEqualTo("page", "main page");
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> scoreList1, ParseException e1) {
                    if (e1 == null) {
                            // One script runs per row, and each script hides only the first
                            // element matched by its selector.
                            for (int i = 0; i < scoreList1.size(); i++) {

                                // The jscript value is inserted as-is between the parentheses of
                                // querySelectorAll, so the stored value must carry its own quotes,
                                // for example '.banner'.
                                view.loadUrl("javascript:(function() { " +
                                        "document.querySelectorAll(" + scoreList1.get(i).getString("jscript") + ")[0].style.display = \'none\'; " +
                                        "})()");

                            }
                        }
                }});

        }

    }
}
