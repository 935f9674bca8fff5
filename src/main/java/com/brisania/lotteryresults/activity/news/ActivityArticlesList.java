/*
 * Shows a newest-first list of news articles from the Parse "Articles" class and opens a summary
 * screen for a tapped row. onCreate wires the toolbar and may offer an email/phone registration
 * dialog, tracked by two flags in the private "email" preferences. It then starts the background
 * query that fills the adapter and loads two interstitials and a banner. The AdMob banner goes
 * into the adView container, and the MoPub banner is loaded only after the AdMob banner fails. The
 * toolbar arrow, the home item and system back all run onBackPressed, which shows a ready
 * interstitial first and reaches MainActivity after it closes, or goes there directly.
 */
package com.brisania.lotteryresults.activity.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.activity.GlobalActivity;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.views.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both MoPub listener interfaces so the banner and the interstitial report to this
 * activity, but only the interstitial dismissal callback does any work.
 */
public class ActivityArticlesList extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    public ListView articleList;
    /**
     * Starts empty and is filled from the query callback; the list view holds this same instance.
     */
    AdapterArticle adapterArticle;
    public CardView secondChanceLocation;
    /**
     * Container that receives the AdMob banner built in code at the end of onCreate.
     */
    public LinearLayout adView;

    /**
     * prefsLinks and editor are opened on the private "email" file in onCreate, and every
     * registration flag is written through editor.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editor;
    private InterstitialAd mInterstitial;
    private MoPubView moPubView;
    private MoPubInterstitial mMopubInterstitial;

    public ImageView mIvBack;
    public TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);

        // setup toolbar ui
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        // The arrow calls onBackPressed, so it goes through the same interstitial flow as the
        // system back button.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText("Latest Lottery News");

        // ActivityChangeLocation keeps its flags in "email_second", so each screen offers
        // registration separately.
        prefsLinks = getSharedPreferences("email", MODE_PRIVATE);
        editor = prefsLinks.edit();

        // The dialog is offered only while both flags read false; SUBMIT with input or No Thanks
        // stores email_submit_shown as true, after which it stops appearing here.
        if (!prefsLinks.getBoolean("email_submit_shown", Boolean.parseBoolean("")) && !prefsLinks.getBoolean("email_submit_given", Boolean.parseBoolean("")))
            registerUserEmail();

        articleList = (ListView) findViewById(R.id.articleListView);

        // The list starts empty and rows arrive later, when the background query returns.
        adapterArticle = new AdapterArticle(ActivityArticlesList.this, new ArrayList<ParseObject>());
        articleList.setAdapter(adapterArticle);

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Articles");
        // Newest articles come first because results are sorted by creation time, descending.
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> postList, ParseException e) {
                // The size is logged only when a list came back; the add loop below runs whenever
                // e is null.
                if (postList != null) {
                    Log.d("gameTotals", String.valueOf(postList.size()));
                }
                if (e == null) {
                    // Results are appended one at a time in query order, so the adapter keeps the
                    // newest-first order; three results land at positions 0, 1 and 2.
                    for (int i = 0; i < postList.size(); i++) {
                        adapterArticle.add(postList.get(i));
                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });

        articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The summary screen gets only the text of the view with id title inside the
                // tapped row, passed as the "title" extra, not the ParseObject.
                TextView title = (TextView) view.findViewById(com.moengage.R.id.title);
                String text = title.getText().toString();
                Intent i = new Intent(ActivityArticlesList.this, ActivityArticleSummary.class);
                i.putExtra("title", text);
                startActivity(i);
            }
        });
        adView = (LinearLayout) findViewById(R.id.adView);


        // Both interstitials are requested now so one may be ready by the time the user leaves the
        // screen.
        mMopubInterstitial = new MoPubInterstitial(ActivityArticlesList.this,
                "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(ActivityArticlesList.this);
        mMopubInterstitial.load();


        mInterstitial = new InterstitialAd(ActivityArticlesList.this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitial.loadAd(request);

        // The MoPub banner gets its unit id and listener here but is loaded only from
        // onAdFailedToLoad below.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // Built with the application context and added to adView at the end of onCreate;
        // SMART_BANNER sizes it to the screen width.
        AdView adView1 = new AdView(getApplicationContext());
        adView1.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        adView1.setAdSize(AdSize.SMART_BANNER);
        AdRequest request1 = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView1.loadAd(request1);
        adView1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdFailedToLoad(int i) {
                // Fallback: any AdMob banner load failure requests the MoPub banner in its place.
                moPubView.loadAd();
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {

            }
            @Override
            public void onAdLoaded() {
            }
        });
        adView.addView(adView1);
    }

    /**
     * Shows the non-cancelable registration dialog. It can only be left through SUBMIT with a
     * non-empty email or phone number or through "No Thanks".
     */
    private void registerUserEmail() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityArticlesList.this);
        final View alertLayout = getLayoutInflater().inflate(R.layout.row_email, null);
        // The setCancelable(false) call below runs before show(), so it overrides this one.
        alertDialog.setCancelable(true);
        alertDialog.setView(alertLayout);

        final EditText email = alertLayout.findViewById(R.id.usersEmail);
        final EditText phone = alertLayout.findViewById(R.id.phoneNumber);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Email Registration");
        alertDialog.setMessage("Submit your email or phone number to make sure you get the most important updates & giveaways!");

        alertDialog.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String tempEmail = email.getText().toString();
                // Only an exactly empty email together with an exactly empty phone number is
                // rejected. A phone number alone passes, and whitespace-only input does pass.
                if (tempEmail.compareTo("") == 0 && phone.getText().toString().compareTo("") == 0) {
                    Toast.makeText(ActivityArticlesList.this, "Email Address Cannot Be Blank!", Toast.LENGTH_LONG).show();
                    // The flag still goes through editor, which was taken from the "email" file in
                    // onCreate, so reassigning prefsLinks does not change where the flag lands.
                    prefsLinks = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor.putBoolean("email_submit_shown", false);
                    editor.apply();
                    // The dialog closes after a button click, so a new one is built and shown; the
                    // typed values are not carried over.
                    registerUserEmail();
                } else {
                    // Both fields are always stored, so a phone-only submission saves an empty
                    // main_info.
                    ParseObject parseObject = new ParseObject("SubmittedInfo");
                    parseObject.put("main_info", tempEmail);
                    parseObject.put("phone_info", phone.getText().toString());
                    parseObject.saveInBackground();
                    prefsLinks = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // The flags are set at once, without waiting for the background save to
                    // finish.
                    editor.putBoolean("email_submit_shown", true);
                    editor.putBoolean("email_submit_given", true);
                    editor.apply();
                    Toast.makeText(getApplicationContext(), "You will now get important lottery information!", Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialog.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String tempEmail = email.getText().toString();
                prefsLinks = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Declining also marks the dialog as shown, so it is not offered again on this
                // screen.
                editor.putBoolean("email_submit_shown", true);
                editor.putBoolean("email_submit_given", false);
                editor.apply();
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item runs the same ad-gated back logic as the toolbar arrow.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The AdMob interstitial is checked first, then MoPub, then direct navigation. No branch
        // calls super or finish(), so this activity stays beneath MainActivity on the back stack.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            // The listener is attached right after show(); whether the ad closes or fails, it
            // starts MainActivity.
            mInterstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(ActivityArticlesList.this, MainActivity.class);
                    startActivity(intent);
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Intent intent = new Intent(ActivityArticlesList.this, MainActivity.class);
                    startActivity(intent);
                }
            });
        } else if (mMopubInterstitial.isReady()) {
            // Navigation for this branch happens in onInterstitialDismissed.
            mMopubInterstitial.show();
        } else
            startActivity(new Intent(ActivityArticlesList.this, MainActivity.class));
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Ends the MoPub branch of onBackPressed by opening MainActivity.
        startActivity(new Intent(ActivityArticlesList.this, MainActivity.class));
    }

    /**
     * The remaining banner and interstitial callbacks are empty, because the MoPub banner is
     * driven from the AdMob banner listener instead.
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
}
