package com.brisania.lotteryresults.activity.newsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SearchView;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.brisania.lotteryresults.activity.GlobalActivity;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.activity.newsnew.adapter.SearchAdapter;
import com.brisania.lotteryresults.activity.newsnew.model.SearchModel;
import com.brisania.views.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * News list filled from Bing News Search for three fixed queries. Back leads to MainActivity, with
 * the same subscriber and ad rules as the article screen.
 */
public class NewsMainActivity extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    SearchView searchView;
    ImageView ivBack;
    ListView resultView;
    ListView categoryView;
    ListView notificationView;
    LinearLayout mLlAdView;
    SearchAdapter searchAdapter;
    ArrayList<SearchModel> searchModels = new ArrayList<>();
    SharedPreferences sharedPreferences;
    KProgressHUD hud;
    public SharedPreferences prefsLinks;
    public ScrollView scrollViewCategies;
    TabLayout mBottomTab;
    public SharedPreferences.Editor editorLinks;
    private InterstitialAd mInterstitial;
    private MoPubView moPubView;
    private MoPubInterstitial mMopubInterstitial;
    private int requestGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_news);
        ivBack = findViewById(R.id.ivBack);
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        editorLinks = prefsLinks.edit();
        // Not cancellable, so it stays up until a request's onSuccess or onFailure dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setLabel("Please wait...")
                .setAnimationSpeed(1);
        sharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
        sharedPreferences.getString("city", "");
        mMopubInterstitial = new MoPubInterstitial(this,
                "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();
        scrollViewCategies = (ScrollView) findViewById(R.id.scrollViewCategies);
        notificationView = (ListView) findViewById(R.id.notificationView);
        // The "Main News" event is submitted at once rather than left to batch.
        AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Main News");
        pinpointManager.getAnalyticsClient().recordEvent(event);
        pinpointManager.getAnalyticsClient().submitEvents();
        mBottomTab = findViewById(R.id.bottomTabs);
        mLlAdView = findViewById(R.id.adView);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Must run before LoadfromService, which clears the adapter that initUI creates.
        initUI();
        GetData();
        // All three clears run before any response arrives, so the list ends up with every query's
        // results appended in arrival order, up to 50 each. The first response to arrive dismisses
        // the HUD.
        LoadfromService("Lottery");
        LoadfromService("scratch-off");
        LoadfromService("lotto");
        mInterstitial = new InterstitialAd(this);

        mInterstitial.setAdUnitId("YOUR_ADMOB_NEWS_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        moPubView = findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            mAdView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder().
                    addTestDevice("YOUR_TEST_DEVICE_ID").build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fall back to the MoPub banner
                    moPubView.loadAd();
                }

                public void onAdOpened() {

                }

                public void onAdLeftApplication() {

                }

                public void onAdClosed() {

                }
            });
            mLlAdView.addView(mAdView);


        }
    }


    public void initUI() {
        searchView = (SearchView) findViewById(R.id.searchView);
        resultView = (ListView) findViewById(R.id.resultview);
        searchAdapter = new SearchAdapter(this, 0, searchModels);
        resultView.setAdapter(searchAdapter);
    }


    /**
     * Submitting a query clears the list and reloads it for that query. Returning false leaves the
     * SearchView's default handling in place.
     */
    public void GetData() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.e("queryText", s);
                requestGeneration++;
                LoadfromService(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    /**
     * Spaces are removed rather than encoded ("scratch off" becomes "scratchoff"), and other
     * characters are URL-encoded. The request asks for strict safe search, at most 50
     * results, from the last month.
     */
    public void LoadfromService(final String s) {
        final int generation = requestGeneration;
        hud.show();
        searchAdapter.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        Station_Util.Https_code(client);
        client.addHeader("Ocp-Apim-Subscription-Key", "YOUR_BING_SEARCH_SUBSCRIPTION_KEY");
        final String url = prefsLinks.getString("NEWS_SEARCH_URL", "https://api.cognitive.microsoft.com/bing/v7.0/news/search?q=") + Uri.encode(s.replace(" ", "")) + "&safeSearch=strict&count=50&freshness=Month";

        client.get(getApplicationContext(), url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (generation != requestGeneration) {
                    return;
                }
                Log.d("urlstuff", url);
                hud.dismiss();

                // Any JSONException ends the loop silently. Articles added before the failing item
                // stay in the list.
                try {
                    JSONArray values = response.getJSONArray("value");
                    Log.d("jsonlenght", String.valueOf(values));
                    // An empty "value" array leaves the list as cleared.
                    if (values.length() > 0) {
                        int jsonlenght = values.length();

                        Log.d("jsonlenght", String.valueOf(jsonlenght));
                        for (int i = 0; i < jsonlenght; i++) {
                            JSONObject object = values.getJSONObject(i);
                            // "name" is optional and becomes "" when missing. "description",
                            // "datePublished" and "url" are required: a missing one throws and
                            // stops parsing.
                            String name = object.optString("name");
                            String description = object.getString("description");
                            String datePublished = object.getString("datePublished");
                            // This shadows the request URL captured outside the callback.
                            String url = object.getString("url");
                            Log.d("articleUrl",object.getString("url"));
                            JSONArray provider = object.optJSONArray("provider");
                            String provideName="";
                            String imageUrl="";
                            // Only the first provider's name is used. It stays "" when there is no
                            // provider array.
                            if(provider!=null){
                                JSONObject provider1 = provider.getJSONObject(0);
                                Log.d("jsonobject",name+" "+provider1.getString("name"));
                                provideName=provider1.getString("name");
                            }
                            // The thumbnail is optional at both levels. imageUrl stays "" when
                            // either is missing.
                            JSONObject image = object.optJSONObject("image");
                            if(image!=null){
                                JSONObject thumbnail = image.optJSONObject("thumbnail");
                                if(thumbnail!=null){
                                    imageUrl= thumbnail.getString("contentUrl");
                                }
                            }

                            // The argument order must match the SearchModel constructor: name,
                            // imageUrl, description, datePublished, url, provider.
                            SearchModel searchModel = new SearchModel(name, imageUrl, description, datePublished, url,provideName);
                            searchAdapter.add(searchModel);
                        }


                    }


                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (generation != requestGeneration) {
                    return;
                }
                hud.dismiss();
            }
        });
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {

    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        Log.d("mopuberro", String.valueOf(moPubErrorCode));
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

    @Override
    public void onBackPressed() {
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                // Set after show so that closing the ad, or failing, still navigates to
                // MainActivity.
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(NewsMainActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Intent intent = new Intent(NewsMainActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

            } else if (mMopubInterstitial.isReady()) {

                mMopubInterstitial.show();

            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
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

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        Intent intent = new Intent(this, MainActivity.class);

        startActivity(intent);
        finish();
    }
}
