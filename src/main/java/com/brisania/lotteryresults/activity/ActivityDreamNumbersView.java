/*
 * Turns the word or phrase in the "word" extra into a Chaldean-style number and shows it beside
 * several random numbers. onCreate lowercases the word and maps each letter to a group digit from
 * 1 to 8. It sums those digits, adds a reduction of the sum, and joins the two values as text.
 * Three fields show the "number1" to "number3" extras when number1 is non-empty and random values
 * otherwise; two more are random every time. Ads load much as on the list screen, and back press
 * returns to ActivityDreamNumbers, after an interstitial when one is ready.
 */
package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.brisania.lotteryresults.adapter.AdapterDreamNumber;
import com.brisania.views.R;

import java.util.Arrays;
import java.util.Random;

public class ActivityDreamNumbersView extends GlobalActivity
        implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    LinearLayout mLlAdView;
    ImageView mIvBack;
    TextView mTvTitle;
    public String dateSum;
    public SharedPreferences settings;
    public String drawsAmount;
    public String comingFrom;
    public String numberResult;
    public SharedPreferences.Editor editorLinks;
    public SharedPreferences prefsLinks;
    private static final String PREFS_NAME = "preferenceName";
    private String state;
    private InterstitialAd mInterstitial;
    private MoPubInterstitial mMopubInterstitial;
    private MoPubView moPubView;
    private ListView wordsList;
    public static PinpointManager pinpointManager;
    private TextView threeDigitOne, threeDigitTwo, fourDigit, thirdMethodThreeNumber, thirdMethodFourNumber, chaldeanNumber;
    private TextView chaldeanNumberFour;
    /**
     * Sum and reduced sum written side by side, e.g. "145" for "dog".
     */
    public String chaldeanSystemCompelete;
    public String chaldeanSystemCompeleteFour;
    /**
     * One digit character per mapped letter, in word order.
     */
    public String chaldeanSystemConversion;
    /**
     * Starts at 0 for each new instance and accumulates the digit sum in onCreate.
     */
    public int chaldeanSystemMathAddition;
    /**
     * The sum reduced once by adding its first two digits, or the sum itself when it has one
     * digit.
     */
    public int chaldeanSystemMathAdditionStepTwo;
    private AdapterDreamNumber adapterWord;
    private RelativeLayout progressBar;
    private Button searchByLetter;

    private String gameName;
    private String strGameId = "";

    public static ActivityDreamNumbersView instance;

    public static synchronized ActivityDreamNumbersView getInstance() {
        if (instance == null) {
            instance = new ActivityDreamNumbersView();
        }
        return instance;
    }

    public ActivityDreamNumbersView() {
        instance = this;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dream_number_list);

        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mLlAdView = (LinearLayout) findViewById(R.id.adView);

        mTvTitle.setText("Dream Lottery Numbers");

        threeDigitOne = (TextView) findViewById(R.id.threeDigitOne);
        threeDigitTwo = (TextView) findViewById(R.id.threeDigitTwo);
        fourDigit = (TextView) findViewById(R.id.fourDigitOne);

        thirdMethodFourNumber = (TextView) findViewById(R.id.thirdMethodFourNumber);
        thirdMethodThreeNumber = (TextView) findViewById(R.id.thirdMethodThreeNumber);

        chaldeanNumber = (TextView) findViewById(R.id.chaladeanNumber);

        // Chaldean letter groups, where the digit is the group number. The word is lowercased
        // first; digits, spaces and punctuation add nothing. No letter maps to 9.
        String[] letterOne = {"a", "q", "y", "i", "j"};
        String[] letterTwo = {"b", "r", "k"};
        String[] letterThree = {"g", "c", "l", "s"};
        String[] letterFour = {"d", "m", "t"};
        String[] letterFive = {"e", "h", "n", "x"};
        String[] letterSix = {"u", "v", "w"};
        String[] letterSeven = {"o", "z"};
        String[] letterEight = {"f", "p"};

        mIvBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The "word" extra is required. If it is absent, getStringExtra returns null and this
        // line throws.
        String stringExtra = getIntent().getStringExtra("word").toLowerCase();

        // Map each letter to its Chaldean digit; other characters are skipped
        chaldeanSystemConversion = "";
        // Groups are tried in order and the first match appends its digit. Example: "dog" gives
        // d→4, o→7, g→3, so the conversion is "473".
        for (int i = 0; i < stringExtra.length(); i++) {

            if (Arrays.asList(letterOne).contains(String.valueOf(stringExtra.charAt(i)))) {
                chaldeanSystemConversion = chaldeanSystemConversion + "1";
            } else if (Arrays.asList(letterTwo).contains(String.valueOf(stringExtra.charAt(i)))) {
                chaldeanSystemConversion = chaldeanSystemConversion + "2";
            } else if (Arrays.asList(letterThree).contains(String.valueOf(stringExtra.charAt(i)))) {
                chaldeanSystemConversion = chaldeanSystemConversion + "3";
            } else if (Arrays.asList(letterFour).contains(String.valueOf(stringExtra.charAt(i)))) {
                chaldeanSystemConversion = chaldeanSystemConversion + "4";
            } else if (Arrays.asList(letterFive).contains(String.valueOf(stringExtra.charAt(i)))) {
                chaldeanSystemConversion = chaldeanSystemConversion + "5";
            } else if (Arrays.asList(letterSix).contains(String.valueOf(stringExtra.charAt(i)))) {
                chaldeanSystemConversion = chaldeanSystemConversion + "6";
            } else if (Arrays.asList(letterSeven).contains(String.valueOf(stringExtra.charAt(i)))) {
                chaldeanSystemConversion = chaldeanSystemConversion + "7";
            } else if (Arrays.asList(letterEight).contains(String.valueOf(stringExtra.charAt(i)))) {
                chaldeanSystemConversion = chaldeanSystemConversion + "8";
            }

        }

        Log.d("letterStuff", chaldeanSystemConversion);

        for (int i = 0; i < chaldeanSystemConversion.length(); i++) {
            // Adds the digits of the conversion; for "473" this gives 4+7+3 = 14. A word with no
            // letters leaves the sum at 0.
            chaldeanSystemMathAddition += Integer.parseInt(String.valueOf(chaldeanSystemConversion.charAt(i)));

        }
        Log.d("letterStuff", String.valueOf(chaldeanSystemMathAddition));

        String additionDigits = Integer.toString(chaldeanSystemMathAddition);
        // Only the first two digits are added and the result is not reduced further. Examples: 14
        // → 1+4 = 5; 99 → 18; 123 → 1+2 = 3. A single-digit sum such as "ace" (1+3+5 = 9) stays 9.
        chaldeanSystemMathAdditionStepTwo = additionDigits.length() > 1
                ? Integer.parseInt(String.valueOf(additionDigits.charAt(0)))
                + Integer.parseInt(String.valueOf(additionDigits.charAt(1)))
                : chaldeanSystemMathAddition;

        // String concatenation, not arithmetic: 14 and 5 give "145", and a word with no letters
        // gives "00".
        chaldeanSystemCompelete = String.valueOf(chaldeanSystemMathAddition) + String.valueOf(chaldeanSystemMathAdditionStepTwo);

        chaldeanNumber.setText(chaldeanSystemCompelete);

        Log.d("letterStuffComplete", String.valueOf(chaldeanSystemCompelete));


        Random r1 = new Random();
        // nextInt(1000) yields 0 to 999. Values are shown without zero padding, so 7 appears as
        // "7".
        int threeDigitCMOne = r1.nextInt(1000 - 0) + 0;
        int threeDigitCalOne = r1.nextInt(1000 - 0) + 0;

        // nextInt(10000) yields 0 to 9999.
        int fourDigitCMTwo = r1.nextInt(10000 - 0) + 0;
        int fourDigitCMCalTwo = r1.nextInt(10000 - 0) + 0;

        // nextInt(100000) yields 0 to 99999.
        int fourDigitPrim = r1.nextInt(100000);

        thirdMethodThreeNumber.setText(String.valueOf(threeDigitCMOne));
        thirdMethodFourNumber.setText(String.valueOf(fourDigitCMTwo));

        // Only number1 decides the branch. When it is non-empty, number2 and number3 are shown as
        // given; when it is absent or empty, as from the list screen's word search, all three
        // fields get random values.
        if (getIntent().getStringExtra("number1") == null || getIntent().getStringExtra("number1").isEmpty()) {
            threeDigitOne.setText(String.valueOf(threeDigitCalOne));
            threeDigitTwo.setText(String.valueOf(fourDigitCMCalTwo));
            fourDigit.setText(String.valueOf(fourDigitPrim));
        } else {
            threeDigitOne.setText(getIntent().getStringExtra("number1"));
            threeDigitTwo.setText(getIntent().getStringExtra("number2"));
            fourDigit.setText(getIntent().getStringExtra("number3"));
        }



        //FullscreenAd
        mMopubInterstitial = new MoPubInterstitial(ActivityDreamNumbersView.this, "YOUR_MOPUB_INTERSTITIAL_UNIT_ID");

        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        //Banner Ad
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        moPubView.setBannerAdListener(this);

        // Built for every user, unlike on the list screen where subscribers skip it, and held only
        // in a local variable, so onDestroy does not reach it.
        AdView adView = new AdView(this.getApplicationContext());
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest2);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Loads the MoPub banner only when the AdMob banner fails.
                moPubView.loadAd();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        mLlAdView.addView(adView);

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mInterstitial.loadAd(adRequest);

        // Show the Up button in the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        Log.d("newpattern", "here");


        //MOBILE ANALYTICS
        final AnalyticsEvent event =
                GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Dream Numbers Viewed");
        GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

    }

    /**
     * No subscription check happens here. An AdMob interstitial is shown if loaded, else the MoPub
     * one if ready, else the list screen opens at once. The list screen finished itself in onStop,
     * so a fresh instance starts and reruns its full query.
     */
    public void onBackPressed() {

        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            {
                // Set after show; closing the ad or its failure callback opens the list screen.
                mInterstitial.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent activity = new Intent(ActivityDreamNumbersView.this, ActivityDreamNumbers.class);

                        startActivity(activity);
                    }

                    public void onAdFailedToLoad(int errorCode) { // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(errorCode);
                        Intent activity = new Intent(ActivityDreamNumbersView.this, ActivityDreamNumbers.class);

                        startActivity(activity);
                    }
                });
            }
        } else if (mMopubInterstitial.isReady()) {
            // The list screen is opened from onInterstitialDismissed once this ad is dismissed.
            mMopubInterstitial.show();
        } else {
            Intent activity = new Intent(ActivityDreamNumbersView.this, ActivityDreamNumbers.class);

            startActivity(activity);
        }

    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();

        // Finishes as soon as the screen is hidden, so it is never returned to from the back
        // stack.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        moPubView.destroy();
        mMopubInterstitial.destroy();
        // Clears the static reference only if it still points at this instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();

        this.finish();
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

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Completes the MoPub branch of onBackPressed by returning to the list screen.
        Intent activity = new Intent(ActivityDreamNumbersView.this, ActivityDreamNumbers.class);

        startActivity(activity);
    }


}
