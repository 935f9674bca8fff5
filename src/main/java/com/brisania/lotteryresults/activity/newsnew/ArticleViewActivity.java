package com.brisania.lotteryresults.activity.newsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.brisania.lotteryresults.activity.GlobalActivity;
import com.brisania.lotteryresults.activity.newsnew.adapter.SearchAdapter;
import com.brisania.lotteryresults.activity.newsnew.model.SearchModel;
import com.brisania.views.R;

import java.util.ArrayList;

/**
 * Shows one article from the intent extras "title", "description", "publisher" and "url". Ads
 * appear unless the "links" preferences hold SUBSCRIPTION_STATUS equal to "Subscriber".
 */
public class ArticleViewActivity extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    SearchView searchView;
    ImageView ivBack;
    ListView resultView;
    ListView categoryView;
    TextView title;
    TextView description;
    TextView publisher;
    TextView readMore;
    LinearLayout mLlAdView;
    SearchAdapter searchAdapter;
    ArrayList<SearchModel> searchModels = new ArrayList<>();
    SharedPreferences sharedPreferences;
    KProgressHUD hud;
    public SharedPreferences prefsLinks;
    public LinearLayout mAdview;
    public ScrollView scrollViewCategies;
    TabLayout mBottomTab;
    public SharedPreferences.Editor editorLinks;
    private InterstitialAd mInterstitial;
    private MoPubView moPubView;
    private MoPubInterstitial mMopubInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_view);
        ivBack = findViewById(R.id.ivBack);
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        editorLinks = prefsLinks.edit();
        title = (TextView) findViewById(R.id.article_title);
        description = (TextView) findViewById(R.id.article_detail);
        publisher = (TextView) findViewById(R.id.article_publisher);
        readMore = (TextView) findViewById(R.id.readMore);
        title.setText(getIntent().getStringExtra("title"));

        description.setText(getIntent().getStringExtra("description"));
        publisher.setText(getIntent().getStringExtra("publisher"));
        // Loaded up front so it can be ready by the time back is pressed. It is only shown from
        // onBackPressed, and only when the AdMob interstitial is not loaded.
        mMopubInterstitial = new MoPubInterstitial(this,
                "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();
        readMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mInterstitial is assigned further down in onCreate. This is fine because the
                // click can only run after onCreate has finished.
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                    // Setting this listener replaces any listener set in onBackPressed, so closing
                    // the ad opens the article here instead of going back.
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The "url" extra is the browser target on every path of this click.
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getIntent().getStringExtra("url")));
                            startActivity(i);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Intent i1 = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getIntent().getStringExtra("url")));
                            startActivity(i1);
                        }
                    });

                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getIntent().getStringExtra("url")));
                    startActivity(i);
                }

            }
        });
        mLlAdView = findViewById(R.id.adView);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mInterstitial = new InterstitialAd(this);

        mInterstitial.setAdUnitId("YOUR_ADMOB_ARTICLE_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        moPubView = findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);
        // Only the exact value "Subscriber" hides the banner. A missing key reads as "Unknown" and
        // gets ads.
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


    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        Intent intent = new Intent(this, NewsMainActivity.class);

        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        if (mMopubInterstitial != null) {
            mMopubInterstitial.destroy();
        }
        if (moPubView != null) {
            moPubView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            Intent intent = new Intent(this, NewsMainActivity.class);
            startActivity(intent);
            finish();
        } else {

            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                // This replaces any listener left by the read-more click, so closing the ad
                // navigates back.
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(ArticleViewActivity.this, NewsMainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Intent intent = new Intent(ArticleViewActivity.this, NewsMainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

            } else if (mMopubInterstitial.isReady()) {

                mMopubInterstitial.show();

            } else {
                Intent intent = new Intent(this, NewsMainActivity.class);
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
