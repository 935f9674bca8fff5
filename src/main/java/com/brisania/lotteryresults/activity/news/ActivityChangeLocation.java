/*
 * Lists the states from the Parse "SecondChanceLinks" class, sorted by state, and stores a tapped
 * state under "location" in the private "location" preferences. Each result becomes an inflated
 * row in the secondChanceLocation container. A tap saves the state and shows a confirmation whose
 * only button runs onBackPressed. onCreate may also offer an email registration dialog tracked in
 * the "email_second" preferences, loads AdMob and MoPub interstitials, and shows an AdMob banner
 * with the MoPub banner as fallback. onBackPressed shows whichever interstitial is ready, then
 * opens MainActivity and finishes this screen.
 */
package com.brisania.lotteryresults.activity.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.views.R;

import java.util.List;

/**
 * Extends AppCompatActivity directly and uses the support action bar for its up arrow.
 */
public class ActivityChangeLocation extends AppCompatActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    public LinearLayout secondChanceLocation;
    public LinearLayout adView;

    /**
     * prefsLinks2 and editor2 hold the chosen location, while prefsLinks and editor hold the
     * registration flags; the two pairs use different files.
     */
    public SharedPreferences prefsLinks2;
    public SharedPreferences.Editor editor2;
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editor;

    private InterstitialAd mInterstitial;
    private MoPubInterstitial mMopubInterstitial;
    private MoPubView moPubView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_chance);

        secondChanceLocation = (LinearLayout) findViewById(R.id.secondChanceLocation);
        adView = (LinearLayout) findViewById(R.id.adView);
        // The "location" file holds the state picked on this screen under the key "location".
        prefsLinks2 = getSharedPreferences("location", MODE_PRIVATE);
        editor2 = prefsLinks2.edit();

        // The flags here are separate from the "email" file used by ActivityArticlesList, so
        // declining on one screen does not stop the dialog on the other.
        prefsLinks = getSharedPreferences("email_second", MODE_PRIVATE);
        editor = prefsLinks.edit();

        // The dialog is offered only while both flags read false; SUBMIT with an email or No
        // Thanks stores email_submit_shown as true.
        if (!prefsLinks.getBoolean("email_submit_shown", java.lang.Boolean.parseBoolean("")) && !prefsLinks.getBoolean("email_submit_given", java.lang.Boolean.parseBoolean("")))
            registerUserEmail();
        // This needs the activity theme to provide an action bar; otherwise getSupportActionBar()
        // returns null and this call fails.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both interstitials are requested now so one may be ready when the confirmation button or
        // back leads to onBackPressed.
        mMopubInterstitial = new MoPubInterstitial(ActivityChangeLocation.this,
                "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(ActivityChangeLocation.this);
        mMopubInterstitial.load();

        mInterstitial = new InterstitialAd(ActivityChangeLocation.this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitial.loadAd(request);

        // Logs the stored location, or "blank" when none has been saved yet.
        Log.d("locationstuff", prefsLinks2.getString("location", "blank"));
        ParseQuery<ParseObject> query3 = ParseQuery.getQuery("SecondChanceLinks");
        // Rows appear in ascending state order because they are added in the order the query
        // returns them.
        query3.addAscendingOrder("state");
        query3.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> secondChanceLinks, ParseException e) {
                if (e == null) {
                    // One row is inflated per returned object and appended to
                    // secondChanceLocation, so three results give three cards in sorted order.
                    for (int k = 0; k < secondChanceLinks.size(); k++) {
                        View view = getLayoutInflater().inflate(R.layout.row_location, null);

                        // These views are final locals, so each row's click listener reads its own
                        // state text rather than the last row's.
                        final TextView location = (TextView) view.findViewById(R.id.location);
                        final CardView locationCardView = (CardView) view.findViewById(R.id.locationCardView);
                        location.setText(secondChanceLinks.get(k).getString("state"));
                        locationCardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The write goes through editor2, which belongs to the "location"
                                // file opened in onCreate, so reassigning prefsLinks2 does not
                                // change where the state is stored.
                                prefsLinks2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                editor2.putString("location", location.getText().toString());
                                editor2.apply();

                                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityChangeLocation.this);
                                // The confirmation can only be closed through its button, which
                                // calls onBackPressed, so saving a location always ends with an
                                // interstitial or a return to MainActivity.
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Location Changed");
                                alertDialog.setMessage("Your location has been changed successfully!");

                                alertDialog.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                });
                                alertDialog.show();
                            }
                        });
                        // Rows are added only on success; on an error the container stays empty
                        // and only a log line is written.
                        secondChanceLocation.addView(view);
                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });
        // The MoPub banner is configured here but loaded only when the AdMob banner fails.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // The banner is created in code and added to the adView container after its listener is
        // set.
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
                // Fallback: any AdMob banner load failure requests the MoPub banner instead.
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
     * Builds a MoPub SDK initialization listener whose only effect is a debug log entry.
     */
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.d("loadedsdk", "SDK Initi");
            }
        };
    }

    @Override
    public void onBackPressed() {
        // AdMob is preferred, then MoPub, then direct navigation. Back does not call super; each
        // path finishes this screen once it starts MainActivity.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            // The listener is attached just after show() and handles both close and failure by
            // moving to MainActivity and finishing.
            mInterstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(ActivityChangeLocation.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Intent intent = new Intent(ActivityChangeLocation.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (mMopubInterstitial.isReady()) {
            // Navigation for this branch waits for onInterstitialDismissed.
            mMopubInterstitial.show();
        } else {
            startActivity(new Intent(ActivityChangeLocation.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Ends the MoPub branch of onBackPressed; finishing keeps this screen from staying under
        // MainActivity.
        startActivity(new Intent(ActivityChangeLocation.this, MainActivity.class));
        finish();
    }

    /**
     * The remaining interstitial callbacks are empty; only dismissal drives navigation.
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
     * The setCancelable(false) call below overrides the earlier true before show(), so only the
     * two buttons close this dialog.
     */
    private void registerUserEmail() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityChangeLocation.this);
        final View alertLayout = getLayoutInflater().inflate(R.layout.row_email, null);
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
                // Only the email field decides acceptance: an empty email is refused even with a
                // phone number typed, while any non-empty text, spaces included, is accepted.
                if (tempEmail.compareTo("") == 0) {
                    Toast.makeText(ActivityChangeLocation.this, "Email Address Cannot Be Blank!", Toast.LENGTH_LONG).show();
                    // The flag goes through editor, which writes to the "email_second" file opened
                    // in onCreate.
                    prefsLinks = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor.putBoolean("email_submit_shown", false);
                    editor.apply();
                    // A fresh dialog with empty fields replaces the closed one, so the user is
                    // asked again until they submit an email or decline.
                    registerUserEmail();
                } else {
                    // The phone field is stored alongside the email and may be empty.
                    ParseObject parseObject = new ParseObject("SubmittedInfo");
                    parseObject.put("main_info", tempEmail);
                    parseObject.put("phone_info", phone.getText().toString());
                    parseObject.saveInBackground();
                    prefsLinks = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor.putBoolean("email_submit_shown", true);
                    editor.putBoolean("email_submit_given", true);
                    // The flags are applied at once, without waiting for the background save to
                    // finish.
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
                // Declining marks the dialog as shown, so it is not offered again on this screen.
                editor.putBoolean("email_submit_shown", true);
                editor.putBoolean("email_submit_given", false);
                editor.apply();
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Banner callbacks are empty; the MoPub banner is loaded only from the AdMob banner failure
     * path.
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
}
