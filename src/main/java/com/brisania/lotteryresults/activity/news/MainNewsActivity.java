/*
 * Hub screen for the news section, whose buttons and cards open the article list, location change
 * and second-chance screens. It shows the state saved in the "location" preferences, or hides the
 * label when none is saved. It fills a short list with the five most recently updated Parse
 * Articles, each with a link to its summary. An AdMob banner is added in code, and the MoPub
 * banner loads only if that banner fails.
 */
package com.brisania.lotteryresults.activity.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.activity.GlobalActivity;
import com.brisania.views.R;

import java.util.List;

public class MainNewsActivity extends GlobalActivity implements MoPubView.BannerAdListener{
    private MoPubView moPubView;
    public SharedPreferences prefsLinks2;
    public SharedPreferences.Editor editor2;
    public TextView yourLocation;
    public CardView secondChanceLocation;
    public Button viewAllArticles;
    public LinearLayout articlesListShort;
    public LinearLayout adView;
    public CardView changeLocation, viewArticles;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_news);
        viewAllArticles = (Button) findViewById(R.id.allArticles);
        viewAllArticles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainNewsActivity.this, ActivityArticlesList.class);
                startActivity(intent);
            }
        });
        changeLocation = (CardView) findViewById(R.id.changeLocation);
        yourLocation = (TextView)findViewById(R.id.location);
        secondChanceLocation = (CardView) findViewById(R.id.secondChanceLocation);
        articlesListShort = (LinearLayout) findViewById(R.id.articlesListShort);
        adView = (LinearLayout) findViewById(R.id.adView);
        prefsLinks2 = getSharedPreferences("location", Context.MODE_PRIVATE);
        // "blank" is the fallback when no state was saved, and in that case the label is hidden. A
        // saved value such as "Ohio" shows as "Your Location: Ohio".
        if(prefsLinks2.getString("location", "blank").equals("blank")) {
            yourLocation.setVisibility(View.GONE);
        } else {
            yourLocation.setText("Your Location: " + prefsLinks2.getString("location", "blank"));
        }
        // This card and the allArticles button both open ActivityArticlesList.
        viewArticles = (CardView) findViewById(R.id.viewArticles);
        viewArticles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainNewsActivity.this, ActivityArticlesList.class);
                startActivity(intent);
            }
        });
        changeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainNewsActivity.this, ActivityChangeLocation.class);
                startActivity(intent);
            }
        });
        secondChanceLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainNewsActivity.this, ActivitySecondChance.class);
                startActivity(intent);
            }
        });
            // Fetches the five newest articles by updatedAt, in descending order. Fewer rows
            // appear if the class holds fewer, and none appear on failure, which is only logged.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Articles");
            query.addDescendingOrder("updatedAt");
        query.setLimit(5);
        query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> articlesList, ParseException e) {
                    if (e == null) {
                        for(int i = 0; i < articlesList.size(); i++) {
                            // Each row is inflated without a parent and appended to
                            // articlesListShort in result order.
                            View row = (View) getLayoutInflater().inflate(R.layout.row_article, null);
                            TextView date = (TextView) row.findViewById(R.id.date);
                            // The title view is captured as final so the click handler reads the
                            // title shown in this row.
                            final TextView title = (TextView) row.findViewById(com.moengage.R.id.title);
                            TextView description = (TextView) row.findViewById(R.id.description);
                            TextView readMore = (TextView) row.findViewById(R.id.readMore);

                            date.setText(articlesList.get(i).getString("date"));
                            title.setText(articlesList.get(i).getString("title"));
                            description.setText(articlesList.get(i).getString("descriptionShort"));

                            readMore.setOnClickListener(new View.OnClickListener()

                            {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MainNewsActivity.this, ActivityArticleSummary.class);
                                    // ActivityArticleSummary receives the article only by its
                                    // title, under the "title" extra.
                                    intent.putExtra("title", title.getText().toString());
                                    startActivity(intent);
                                }
                            });

                            articlesListShort.addView(row);
                        }
                    } else {
                        Log.d("score", "Error: " + e.getMessage());
                    }
                }
            });
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        // The MoPub banner gets its unit id and listener now, but it loads only from the AdMob
        // failure callback below.
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        AdView mAdView = new AdView(getApplicationContext());
        mAdView.setAdUnitId("ca-app-pub-3940256099942544/63009k78111");
        mAdView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

        // Falls back to the MoPub banner when the AdMob banner fails
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fallback load of the MoPub banner when the AdMob request fails.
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
        // The AdMob banner becomes visible only once it is added to the adView container.
        adView.addView(mAdView);
    }

    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

                Log.d("loadedsdk", "SDK Initi");

            }
        };
    }

    @Override
    public void onBackPressed(){
        // Back finishes this activity and those below it in the same task, rather than returning
        // to an earlier screen.
        finishAffinity();
        finish();
    }
    @Override
    public void onBannerLoaded(MoPubView banner) {
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
    }
}
