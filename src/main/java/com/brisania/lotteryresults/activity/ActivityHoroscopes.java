/*
 * Shows a lotto horoscope web page in a WebView. The page address comes from the Parse config key
 * HORO_LINK, and after each page finishes loading, the elements listed in the Parse class
 * ViewLoads are hidden. Ads depend on the SUBSCRIPTION_STATUS entry in the "links" preferences:
 * anyone not stored as "Subscriber" gets an AdMob smart banner, with a MoPub banner as fallback,
 * and an interstitial before a back step. Back handling walks the WebView history first and then
 * leaves for MainActivity. The pageBackAd flag is set before an interstitial for a page step is
 * shown, which keeps onStop from finishing the activity behind that ad.
 */
package com.brisania.lotteryresults.activity;

import android.content.Context;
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import java.util.List;

public class ActivityHoroscopes extends GlobalActivity implements View.OnClickListener,MoPubView.BannerAdListener {

    ImageView mIvBack;
    TextView mTvTitle;
    ImageView mIvOptionMenu;
    LinearLayout mLlAdView;
    WebView webview;
    public LinearLayout loading;


    public static  PinpointManager pinpointManager;
    private InterstitialAd mInterstitial;
    // True while the ad shown for a step back in the page covers this screen.
    private boolean pageBackAd;
    /**
     * Private preferences file "links". Its SUBSCRIPTION_STATUS entry decides whether the banner
     * is added and whether interstitials are shown on back.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    private MoPubView moPubView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_web_feature);

        mIvBack = findViewById(R.id.ivBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mIvOptionMenu = findViewById(R.id.ivOptionMenu);
        mLlAdView = findViewById(R.id.adView);
        webview = findViewById(R.id.webview);
        loading = findViewById(R.id.loading);

        mTvTitle.setText("Lotto Horoscopes");

        mIvBack.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);

        // Records one "Horoscopes" event per creation and submits it at once.
        // GlobalActivity.pinpointManager must already be set, because it is used here without a
        // null check.
        AnalyticsEvent evt= GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Horoscopes");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(evt);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

        prefsLinks =  getSharedPreferences("links",Context.MODE_PRIVATE);

        editorLinks = prefsLinks.edit();

        // The MoPub banner is configured here but not loaded. The only loadAd call in this class
        // is the AdMob banner's failure callback.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView.setBannerAdListener(ActivityHoroscopes.this);

        // The first interstitial is requested for every user. Subscribers never see it, because
        // onBackPressed checks the status before checking isLoaded.
        mInterstitial = new InterstitialAd(ActivityHoroscopes.this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());


        // A missing entry defaults to "Unknown", so any value other than exactly "Subscriber",
        // including no value at all, gets the banner.
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            // Built with the application context and added to mLlAdView only after its request and
            // listener are set up.
            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());


            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {


                }

                @Override
                public void onAdFailedToLoad(int i) {

                    // Fall back to the MoPub banner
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

            mLlAdView.addView(mAdView);

        }


        // JavaScript must be on for the javascript: URLs that MyWebClient injects to hide page
        // elements.
        webview.getSettings().setJavaScriptEnabled(true);
        ActivityHoroscopes.MyWebClient webclient = new ActivityHoroscopes.MyWebClient();
        webview.setWebViewClient(webclient);

        // The config is fetched asynchronously. If it fails, no page is loaded and the loading
        // view stays visible, because only the ViewLoads query callback hides it.
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {

                    webview.loadUrl(config.getString("HORO_LINK"));

                }
            }
        });

        // Replaces the listener registered on mIvBack earlier. The back arrow steps back through
        // page history directly, without the interstitial onBackPressed would show, and calls
        // onBackPressed only when there is no history.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(webview.canGoBack()){

                    webview.goBack();
                }else{

                    onBackPressed();
                }
            }
        });

        // Listener for the first interstitial. It only logs load failures. onBackPressed installs
        // its own listener each time it shows the ad.
        mInterstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorcode) {

                Log.d("add Failed", String.valueOf(errorcode));

            }

            @Override
            public void onAdLoaded() {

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

    }

    /**
     * Keeps every followed link inside this WebView. After each finished page it fetches the
     * selectors to hide and only then reveals the WebView.
     */
    public class MyWebClient extends WebViewClient
    {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url)
        {
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing the link to another app.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(final WebView view, String url)
        {
            view.getSettings().setBuiltInZoomControls(true);
            // Runs after every page finish, including pages reached through links or goBack. It
            // fetches ViewLoads rows whose location is "horoscope page", newest createdAt first.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("ViewLoads");
            query.orderByDescending("createdAt");
            query.whereEqualTo("location","horoscope page");
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> object, ParseException e) {
                    if (e == null) {
                        // Hide each page element matched by the stored selectors
                        for(int i =0; i < object.size(); i++){

                            // Each row's "update" text is pasted unquoted into querySelectorAll,
                            // so it must already be a JavaScript string literal such as '.banner'.
                            // Only the first match, index 0, is hidden. A selector that matches
                            // nothing raises a script error for that row alone, since each row is
                            // a separate loadUrl.
                            view.loadUrl("javascript:(function() { " +
                                    "document.querySelectorAll("+object.get(i).getString("update")+")[0].style.display = 'none'; " +
                                    "})()");

                        }

                        // Reached only when the query succeeds, including with zero rows. On a
                        // query error the loading view and WebView keep their current visibility.
                        loading.setVisibility(View.GONE);
                        webview.setVisibility(View.VISIBLE);

                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivOptionMenu:
                // The popup is anchored to the option icon. Clicks are handled by menu item id
                // below.
                PopupMenu popup = new PopupMenu(this, mIvOptionMenu);
                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {

                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityHoroscopes.this);
                                break;

                            case R.id.menurate:
                                Utils.appRating(ActivityHoroscopes.this);
                                break;


                        }
                        return true;
                    }
                });

                // Titles are replaced by position, while clicks are matched by id. The item order
                // in popup_menu therefore decides which action sits under each label: position 0
                // gets the rate text, position 1 the home text.
                MenuItem itemppc = popup.getMenu().getItem(0);
                SpannableString spanStringppc = new SpannableString(getResources().getString(R.string.menu_rate_app));
                // Both titles get the smartpick colour and centred alignment over their full
                // length, with span flags 0.
                spanStringppc.setSpan( new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0,  spanStringppc.length(), 0);
                spanStringppc.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),0, spanStringppc.length(), 0);
                itemppc.setTitle(spanStringppc);

                MenuItem itemcmb = popup.getMenu().getItem(1);
                SpannableString spanString = new SpannableString(getResources().getString(R.string.menu_home));
                spanString.setSpan( new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0,  spanString.length(), 0);
                spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),0, spanString.length(), 0);
                itemcmb.setTitle(spanString);

                popup.show();

                break;

        }
    }

    // Prevent the back-button from closing the app
    public void onBackPressed() {

        // Page history takes priority: while the WebView can go back, a back press never leaves
        // the activity.
        if(webview.canGoBack()){
            // Subscribers step back immediately with no ad.
            if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
                webview.goBack();
            }else {

                // If the interstitial has not finished loading, the back step happens at once
                // without an ad.
                if (mInterstitial.isLoaded()) {
                    // Set before show() so the onStop triggered by the ad covering this screen
                    // does not finish the activity. Both ad callbacks below clear it again.
                    pageBackAd = true;
                    mInterstitial.show();
                    // The back step is deferred until the ad closes or fails. Each path then
                    // performs goBack and requests a new InterstitialAd for the next back step,
                    // with a listener that only logs.
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorcode) {
                            // Same recovery as onAdClosed: clear the flag, go back one page, and
                            // request a fresh ad.
                            super.onAdFailedToLoad(errorcode);
                            pageBackAd = false;
                            webview.goBack();
                            mInterstitial = new InterstitialAd(ActivityHoroscopes.this);
                            mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
                            mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
                            mInterstitial.setAdListener(new AdListener()
                            {
                                @Override
                                public void onAdFailedToLoad(int errorcode) {

                                    Log.d("skuestuffad", String.valueOf(errorcode));

                                }

                                @Override
                                public void onAdLoaded() {

                                    Log.d("skuestuffad", "loaded");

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
                        }

                        @Override
                        public void onAdClosed() {
                            // Closing the ad is the normal path. The page steps back only now,
                            // after the user dismisses the ad.
                            super.onAdClosed();
                            pageBackAd = false;
                            webview.goBack();
                            mInterstitial = new InterstitialAd(ActivityHoroscopes.this);
                            mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
                            mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
                            mInterstitial.setAdListener(new AdListener()
                            {
                                @Override
                                public void onAdFailedToLoad(int errorcode) {

                                    Log.d("skuestuffad", String.valueOf(errorcode));

                                }

                                @Override
                                public void onAdLoaded() {

                                    Log.d("skuestuffad", "loaded");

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

                        }
                    });
                }else{

                    webview.goBack();
                }

            }


        }else {
            // With no history left, subscribers go straight to MainActivity. This activity then
            // ends through onStop, since pageBackAd is false.
            if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
                Intent intent = new Intent(ActivityHoroscopes.this, MainActivity.class);
                startActivity(intent);
            }else {

                // pageBackAd stays false here, so onStop finishes this activity once the ad covers
                // it. MainActivity is started from the ad callbacks instead.
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {

                            // If the ad fails after show(), MainActivity is still opened so the
                            // back press is not lost.
                            Intent intent = new Intent(ActivityHoroscopes.this, MainActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                            // A click that leaves the app through the ad also starts MainActivity,
                            // just as closing the ad does.
                            Intent intent = new Intent(ActivityHoroscopes.this, MainActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdClosed() {

                            Intent intent = new Intent(ActivityHoroscopes.this, MainActivity.class);
                            startActivity(intent);

                        }
                    });

                } else {
                    // No loaded ad means MainActivity opens immediately.
                    Intent intent = new Intent(ActivityHoroscopes.this, MainActivity.class);
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The activity finishes whenever it stops being visible, so it never stays in the back stack
     * behind other screens; only the ad shown for a step back in the page leaves it open beneath.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!pageBackAd) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * The MoPub listener callbacks are empty. The banner appears on its own once loaded, and a
     * MoPub failure leaves the ad area without a banner.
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
     * Keeps links inside the WebView like MyWebClient, but without hiding elements or revealing
     * the WebView after a page finishes.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
