/*
 * Shows a Hot Digits web page, whose address comes from the "urlLink" intent extra, in a WebView.
 * After each page finishes loading, it hides page elements whose selectors are stored in Parse
 * "ViewLoads" rows, then swaps the loading panel for the page. On creation it records a Pinpoint
 * analytics event and prepares ads: AdMob rewarded and interstitial ads, a MoPub interstitial, and
 * a MoPub banner. Users who are not subscribers also get an AdMob banner. The SUBSCRIPTION_STATUS
 * value in the "links" preferences decides whether a banner is added and whether back presses show
 * an interstitial. Back presses step back through web history until none is left, then leave for
 * MainActivity, showing a ready interstitial first for non-subscribers.
 */
package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import java.util.List;

/**
 * The MoPub banner and interstitial callbacks are mostly empty; only onInterstitialDismissed does
 * anything, opening MainActivity.
 */
public class ActivityHotDigits extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    ImageView mIvBack, mIvOptionMenu;
    TextView mTvTitle;
    LinearLayout mLlAdView;
    private AdView googleAdView;
    public static PinpointManager pinpointManager;


    WebView webview;

    private MoPubInterstitial mMopubInterstitial;

    /**
     * Read for SUBSCRIPTION_STATUS in both onCreate and onBackPressed, so a status change takes
     * effect on the next back press without recreating the screen.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;

    private RewardedVideoAd mRewardedVideoAd;
    public LinearLayout loading;

    /**
     * Reassigned to a freshly loaded instance after each ad shown during in-page back navigation,
     * and its listener is replaced whenever onBackPressed shows it.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitial;
    private MoPubView moPubView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_web_feature);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvOptionMenu = (ImageView) findViewById(R.id.ivOptionMenu);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);
        webview = (WebView) findViewById(R.id.webview);
        loading = (LinearLayout) findViewById(R.id.loading);
        mTvTitle.setText("Hot Digits");
        mIvBack.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);

        // Relies on GlobalActivity.pinpointManager being initialised before this screen opens. One
        // event is recorded and submitted each time the activity is created.
        AnalyticsEvent event = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Hot Digits");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();
        prefsLinks = getSharedPreferences(
                "links", MODE_PRIVATE);

        editorLinks = prefsLinks.edit();


        //rewardvideoad admob
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());


        // Loaded up front so onBackPressed can use it as the last fallback when the AdMob
        // interstitial is not ready.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        // The banner is only configured here; it is loaded solely from the AdMob banner's failure
        // callback.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // Loaded now so a back press can show it; its listener is set further down and may later
        // be replaced in onBackPressed.
        mInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build());


        // Anything other than exactly "Subscriber" counts as a non-subscriber, including a missing
        // key, which reads as "Unknown".
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            googleAdView = new AdView(getApplicationContext());
            googleAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            // SMART_BANNER sizes the banner to the screen width.
            googleAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);


            // Create an ad request. Check your logcat output for the hashed device ID to
            // get test ads on a physical device.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID").build();

            // Start loading the ad in the background.
            googleAdView.loadAd(adRequest);


            // Only failure is handled, by loading the MoPub banner instead, so at most one banner
            // source serves per failure.
            googleAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    moPubView.loadAd();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                }
            });

            // Subscribers skip this block, so googleAdView stays null for them, which is why
            // onDestroy checks it.
            mLlAdView.addView(googleAdView);

        }


        // JavaScript must be on both for the page's own scripts and for the element-hiding
        // snippets injected in onPageFinished.
        webview.getSettings().setJavaScriptEnabled(true);

        MyWebClient myWebClient = new MyWebClient();

        webview.setWebViewClient(myWebClient);
        // The caller must supply "urlLink". The WebView stays hidden behind the loading panel
        // until the Parse query in onPageFinished completes.
        webview.loadUrl(getIntent().getStringExtra("urlLink"));


        // Replaces the listener that was set to this activity earlier; both routes end in
        // onBackPressed.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                onBackPressed();
            }
        });


        // Active only until a back press shows the ad, because onBackPressed installs its own
        // listener then.
        mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.


            }

            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.d("add Failed", String.valueOf(errorCode));
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
            }
        });
    }


    //Webview Class
    public class MyWebClient extends WebViewClient {

        /**
         * Keeps every navigation inside this WebView, so the web history grows and canGoBack in
         * onBackPressed stays meaningful.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;

        }

        /**
         * Runs after every page load, including link clicks and goBack, so the Parse query and the
         * hiding scripts run again for each page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setBuiltInZoomControls(true);


            // hide the page elements whose selectors are stored in Parse
            ParseQuery<ParseObject> query = ParseQuery.getQuery("ViewLoads");
            // Newest rows come first, so their scripts are injected before older ones.
            query.orderByDescending("createdAt");
            query.whereEqualTo("location", "hot digits page");
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    // On a query error nothing is hidden, but the panel swap below still happens.
                    if (e == null) {
                        for (int i = 0; i < objects.size(); i++) {
                            // The stored value is placed verbatim as the argument of
                            // querySelectorAll, so it must be a JavaScript string literal. For
                            // example, 'div.banner' yields
                            // querySelectorAll('div.banner')[0].style.display = 'none'.
                            String url = objects.get(i).getString("update");
                            // Only the first matching element is hidden; when nothing matches, the
                            // snippet throws inside the page and that row has no effect.
                            view.loadUrl("javascript:(function() { " +
                                    "document.querySelectorAll(" + url + ")[0].style.display = 'none'; })()");

                        }

                    }
                    // Runs on both success and error, so the loading panel is cleared once the
                    // query returns.
                    loading.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                }
            });


        }


    }


    /**
     * Back taps are handled here too, but the listener set in onCreate takes over ivBack; in
     * practice this path serves the option menu.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivOptionMenu:
                // The popup is anchored to the menu icon, so it opens beside it.
                PopupMenu popup = new PopupMenu(this, mIvOptionMenu);
                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.popup_menu, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityHotDigits.this);
                                break;
                            case R.id.menurate:
                                Utils.appRating(ActivityHotDigits.this);
                                break;

                        }
                        // Returning true marks the tap as handled for either item.
                        return true;

                    }
                });
                // Titles are reassigned by position: item 0 gets the rate-app text and item 1 the
                // home text, so the menu layout's order must match these positions. Both titles
                // are recoloured with smartpick and centred.
                MenuItem menuitem = popup.getMenu().getItem(0);
                SpannableString s = new SpannableString(getResources().getString(R.string.menu_rate_app));
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityHotDigits.this, R.color.smartpick)), 0, s.length(), 0);
                s.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s.length(), 0);
                menuitem.setTitle(s);
                MenuItem menuitem1 = popup.getMenu().getItem(1);
                SpannableString s1 = new SpannableString(getResources().getString(R.string.menu_home));
                s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityHotDigits.this, R.color.smartpick)), 0, s1.length(), 0);
                s1.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s1.length(), 0);
                menuitem1.setTitle(s1);
                popup.show();
                break;
            default:
                break;
        }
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
     * This interstitial is shown only from the final branch of onBackPressed, so dismissing it
     * completes the exit to MainActivity.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Intent intent = new Intent(ActivityHotDigits.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Checks in this order: web history, subscriber status, a loaded AdMob interstitial, a ready
     * MoPub interstitial, then a plain exit. For example, a non-subscriber with history and a
     * loaded AdMob ad sees the ad, and the WebView goes back when it closes.
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {

            // Subscribers step back with no ad.
            if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
                webview.goBack();
            } else if (mInterstitial.isLoaded()) {
                // The step back is deferred to the listener set just below, so the page changes
                // only once the ad closes or fails.
                mInterstitial.show();


                mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        webview.goBack();
                        // A shown AdMob interstitial cannot be shown again, so a new one is
                        // created and loaded for the next back press.
                        mInterstitial = new com.google.android.gms.ads.InterstitialAd(ActivityHotDigits.this);
                        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
                        mInterstitial.loadAd(new AdRequest.Builder()
                                .addTestDevice("YOUR_TEST_DEVICE_ID")
                                .build());
                        mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                                Log.d("skuestuffad", "loaded");
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when the ad is displayed.
                            }

                            public void onAdFailedToLoad(int errorCode) {
                                // Code to be executed when an ad request fails.
                                Log.d("skuestuffad", String.valueOf(errorCode));
                            }

                            @Override
                            public void onAdLeftApplication() {
                                // Code to be executed when the user has left the app.
                            }


                        });

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A failure after show() still performs the step back and reloads a fresh
                        // interstitial, mirroring the close path.
                        webview.goBack();


                        mInterstitial = new com.google.android.gms.ads.InterstitialAd(ActivityHotDigits.this);
                        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
                        mInterstitial.loadAd(new AdRequest.Builder()
                                .addTestDevice("YOUR_TEST_DEVICE_ID")
                                .build());
                        mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                                Log.d("skuestuffad", "loaded");
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when the ad is displayed.
                            }

                            public void onAdFailedToLoad(int errorCode) {
                                // Code to be executed when an ad request fails.
                                Log.d("skuestuffad", String.valueOf(errorCode));
                            }

                            @Override
                            public void onAdLeftApplication() {
                                // Code to be executed when the user has left the app.
                            }


                        });

                    }

                });


            } else {
                // No ad is ready, so the WebView steps back immediately.
                webview.goBack();
            }
        } else if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            // With no web history left, a subscriber goes straight to MainActivity, and this
            // activity finishes.
            Intent intent = new Intent(ActivityHotDigits.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (mInterstitial.isLoaded()) {
            // The listener set below decides where the user goes. Closing the ad or leaving the
            // app opens MainActivity and finishes this activity; a load failure opens MainActivity
            // without finishing.
            mInterstitial.show();

            mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {


                @Override
                public void onAdFailedToLoad(int errorCode) {

                    Intent intent = new Intent(ActivityHotDigits.this, MainActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onAdLeftApplication() {
                    Intent intent = new Intent(ActivityHotDigits.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(ActivityHotDigits.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });
        } else if (mMopubInterstitial.isReady()) {
            // Navigation continues in onInterstitialDismissed once the user dismisses this ad.
            mMopubInterstitial.show();
        } else {
            // No ad is ready, so the user goes straight to MainActivity.
            Intent intent = new Intent(ActivityHotDigits.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }


    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }


    }

    /**
     * Releases the ad views and the WebView. The MoPub views and the WebView are always created in
     * onCreate, while the AdMob banner exists only for non-subscribers.
     */
    @Override
    protected void onDestroy() {
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        moPubView.destroy();
        mMopubInterstitial.destroy();
        webview.destroy();
        super.onDestroy();
        finish();
    }
}
