/*
 * Lets the user open a state's second-chance page from links stored in the Parse class
 * "SecondChanceLinks", with ads around each step. onCreate reads the saved state from the
 * "location" preferences. If a state is saved, it queries that state and opens its link directly.
 * Otherwise it lists every state as a card, and a tap saves that state and opens its link. A link
 * opens after an AdMob interstitial closes when one is loaded, or at once otherwise. A dialog on
 * early visits collects an email or phone number into "SubmittedInfo", and the back button routes
 * through whichever interstitial is ready before starting MainActivity.
 */
package com.brisania.lotteryresults.activity.news;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
 * Registers itself as the listener for the MoPub banner and interstitial. Among those callbacks,
 * only onInterstitialDismissed acts: it sends the user to MainActivity.
 */
public class ActivitySecondChance extends AppCompatActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener{
    // BANNER AD:
    private MoPubView moPubView;
    /**
     * MoPub interstitial, loaded in onCreate and shown only from onBackPressed when the AdMob
     * interstitial is not loaded; it is released in onDestroy.
     */
    private MoPubInterstitial mMopubInterstitial;
    /**
     * AdMob interstitial, loaded once in onCreate and shown before a link opens or before leaving
     * on back. Each show is guarded by isLoaded, and a new listener is attached at every show.
     */
    private InterstitialAd mInterstitial;
    /**
     * Preferences file "email_second", which holds the email_submit_shown and email_submit_given
     * flags that decide whether the registration dialog appears; editor writes into this file.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editor;
    /**
     * Preferences file "location", whose "location" key holds the chosen state name; editor2
     * writes to it when a state card is tapped.
     */
    public SharedPreferences prefsLinks2;
    public SharedPreferences.Editor editor2;
    /**
     * Container that receives the AdMob banner built at the end of onCreate.
     */
    public LinearLayout adView;
    /**
     * Container that gets one inflated row per state, but only in the list branch.
     */
    public LinearLayout secondChanceLocation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_chance);
        secondChanceLocation = (LinearLayout) findViewById(R.id.secondChanceLocation);
        adView = (LinearLayout) findViewById(R.id.adView);
        prefsLinks2 = getSharedPreferences("location", Context.MODE_PRIVATE);
        editor2 = prefsLinks2.edit();
        prefsLinks = getSharedPreferences("email_second", Context.MODE_PRIVATE);
        editor = prefsLinks.edit();
        // The dialog appears only while neither flag has been stored as true. "No Thanks" sets
        // shown, and a non-blank submit sets both, so either one stops the dialog on later visits.
        if(!prefsLinks.getBoolean("email_submit_shown", Boolean.parseBoolean("")) && !prefsLinks.getBoolean("email_submit_given", Boolean.parseBoolean(""))){
            registerUserEmail();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // INTERSTITIAL AD
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        // Loading starts here so the MoPub ad may be ready by the time the user presses back.
        mMopubInterstitial.load();
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        // This is the only load issued for the AdMob interstitial, so every later isLoaded check
        // depends on this one request.
        mInterstitial.loadAd(adRequest);

        // "blank" is returned when no state was ever saved, and it selects the list branch below;
        // any other value is treated as a state name.
        String locationLoad = prefsLinks2.getString("location", "blank");

        Log.d("locationstuff", locationLoad);
        if(!locationLoad.equals("blank")) {
            // Direct branch: no rows are added to secondChanceLocation here, so the screen shows
            // only ads while the saved state's link is fetched and opened.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("SecondChanceLinks");
            // Matches only rows whose state equals the saved text exactly; for example, a saved
            // "Ohio" matches rows with state "Ohio".
            query.whereEqualTo("state", prefsLinks2.getString("location", null));
            query.addAscendingOrder("state");
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(final List<ParseObject> stateList, ParseException e) {
                    if (e == null) {
                        // With an interstitial loaded, the link waits until the ad is closed;
                        // without one, the else branch opens it immediately.
                        if(mInterstitial.isLoaded()){
                            mInterstitial.show();
                            mInterstitial.setAdListener(new AdListener(){
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // The outer catch means an empty result (get(0) throws), a
                                    // null link or a failed start never crashes the callback. The
                                    // link is not opened, and a message says so.
                                    try {
                                        try {
                                            // Only the first matching row's link is used, even if
                                            // several rows share the same state.
                                            Uri uri = Uri.parse(stateList.get(0).getString("link"));
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException ex) {
                                            Uri uri = Uri.parse(stateList.get(0).getString("link"));
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    } catch (Exception ex){
                                        Log.d("score", "Error: " + ex.getMessage());
                                        Toast.makeText(ActivitySecondChance.this, "Could not open the link for this state.", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    Uri uri = Uri.parse(stateList.get(0).getString("link"));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // No interstitial is ready, so the saved state's link opens right
                            // away; an empty result or a failed start is logged and shown in a
                            // toast.
                            try {
                                try {
                                    Uri uri = Uri.parse(stateList.get(0).getString("link"));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    Uri uri = Uri.parse(stateList.get(0).getString("link"));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            } catch (Exception ex){
                                Log.d("score", "Error: " + ex.getMessage());
                                Toast.makeText(ActivitySecondChance.this, "Could not open the link for this state.", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // A failed query is only logged, so nothing opens and the screen keeps
                        // just its ads.
                        Log.d("score", "Error: " + e.getMessage());
                    }
                }

            });
    } else {
            // List branch: fetches every row of SecondChanceLinks with no filter, sorted by state
            // name ascending.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("SecondChanceLinks");
            query.addAscendingOrder("state");
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(final List<ParseObject> stateList, ParseException e) {
                    if (e == null) {
                        // Builds one card per returned row in query order; an empty result leaves
                        // the container empty.
                        for (int i = 0; i < stateList.size(); i++) {
                            // Copying the index into a final local gives each click listener its
                            // own row's position in stateList.
                            final int index = i;
                            // The row is inflated without a parent and appended to
                            // secondChanceLocation at the end of the loop body.
                            View row = (View) getLayoutInflater().inflate(R.layout.row_location, null);
                            final TextView location = (TextView) row.findViewById(R.id.location);
                            CardView locationCardView = (CardView) row.findViewById(R.id.locationCardView);

                            location.setText(stateList.get(i).getString("state"));

                            locationCardView.setOnClickListener(new View.OnClickListener()

                            {
                                @Override
                                public void onClick(View v) {
                                    prefsLinks2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    // Saves the card's displayed state name into the "location"
                                    // file, so the next onCreate takes the direct branch for this
                                    // state; apply writes asynchronously.
                                    editor2.putString("location", location.getText().toString());
                                    editor2.apply();
                                    // Uses the same order as the direct branch: show the
                                    // interstitial and open the link once it closes, or open the
                                    // link now if no ad is loaded.
                                    if (mInterstitial.isLoaded()) {
                                        mInterstitial.show();
                                        mInterstitial.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                try {
                                                    try {
                                                        // index picks this card's own row; for example, the
                                                        // third card (index 2) opens the link of
                                                        // stateList.get(2).
                                                        Uri uri = Uri.parse(stateList.get(index).getString("link"));
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    } catch (ActivityNotFoundException ex) {
                                                        Uri uri = Uri.parse(stateList.get(index).getString("link"));
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    }
                                                } catch (Exception ex){
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int errorCode) {
                                                super.onAdFailedToLoad(errorCode);
                                                Uri uri = Uri.parse(stateList.get(index).getString("link"));
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        // No ad is ready, so the tapped state's link opens
                                        // immediately; any failure is logged and reported in a
                                        // toast.
                                        try {
                                            try {
                                                Uri uri = Uri.parse(stateList.get(index).getString("link"));
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            } catch (ActivityNotFoundException ex) {
                                                Uri uri = Uri.parse(stateList.get(index).getString("link"));
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        } catch (Exception ex){
                                            Log.d("score", "Error: " + ex.getMessage());
                                            Toast.makeText(ActivitySecondChance.this, "Could not open the link for this state.", Toast.LENGTH_LONG).show();
                                        }
                                    }


                                }
                            });

                            secondChanceLocation.addView(row);
                        }
                    } else {
                        Log.d("score", "Error: " + e.getMessage());
                    }
                }
            });
        }

        // BANNER AD:
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        // The MoPub banner only gets its unit id and listener here. It loads only when the AdMob
        // banner fails.
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // The AdMob banner is built in code with the application context and added to the adView
        // container, rather than declared in the layout.
        AdView mAdView = new AdView(getApplicationContext());
        mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        // SMART_BANNER sizes the ad to the screen width, with a height that depends on the device.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest2);

        // Falls back to the MoPub banner when the AdMob banner fails
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fallback: a failed AdMob request triggers the only load of the MoPub banner.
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
        // Back goes through the AdMob interstitial if it is loaded, else the MoPub one if it is
        // ready, else straight to MainActivity. super.onBackPressed is never called, so this
        // activity is not finished here.
        if(mInterstitial.isLoaded()){
            mInterstitial.show();
            mInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // MainActivity starts only after the ad is closed.
                    Intent intent = new Intent(ActivitySecondChance.this, MainActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Intent intent = new Intent(ActivitySecondChance.this, MainActivity.class);
                    startActivity(intent);
                }
            });
        }  else {
            if(mMopubInterstitial.isReady()){
                // The MoPub route continues in onInterstitialDismissed, which starts MainActivity.
                mMopubInterstitial.show();
            } else {
                Intent intent = new Intent(ActivitySecondChance.this, MainActivity.class);
                startActivity(intent);
            }

        }
    }
    // BANNER AD:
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

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Ends the back-button route after the MoPub interstitial is dismissed.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The MoPub interstitial and banner are released before super.onDestroy runs; the null
        // checks skip either one that was never assigned.
        if (mMopubInterstitial != null) {
            mMopubInterstitial.destroy();
        }
        if (moPubView != null) {
            moPubView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Builds and shows the registration dialog from the row_email layout, whose email and phone
     * fields feed the SUBMIT handler.
     */
    private void registerUserEmail() {

        AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);


        View layout = getLayoutInflater().inflate(R.layout.row_email, null);

        imageDialog.setCancelable(true);
        imageDialog.setView(layout);
        final EditText email = (EditText) layout.findViewById(R.id.usersEmail);
        final EditText phone = (EditText) layout.findViewById(R.id.phoneNumber);

        // Set the Title and Message of the Alert Dialog box and create dialog box
        imageDialog.setCancelable(false);
        // The setCancelable(false) call above replaces the earlier true, so back presses and
        // outside taps do not close the dialog; only its buttons do.
        imageDialog.setTitle("Email Registration");
        imageDialog.setMessage("Submit your email or phone number to make sure you get the most important updates & giveaways!");
        imageDialog.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Determines whether the user hasn't put anything into their email line
                String emailFromUser = email.getText().toString();
                // A blank email with a blank phone number shows a toast and opens a fresh dialog
                // recursively, so the user cannot leave without an email, a phone number or
                // "No Thanks". Storing shown=false keeps the onCreate check passing if the app
                // closes here.
                if (emailFromUser.compareTo("") == 0 && phone.getText().toString().compareTo("") == 0) {
                    Toast.makeText(ActivitySecondChance.this, "Email Address Cannot Be Blank!", Toast.LENGTH_LONG).show();
                    prefsLinks = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor.putBoolean("email_submit_shown", false);
                    editor.apply();
                    registerUserEmail();
                } else {
                    // Either field may be empty as long as the other is not. Both are stored as
                    // entered in a new SubmittedInfo object.
                    ParseObject userInfo = new ParseObject("SubmittedInfo");
                    userInfo.put("main_info", emailFromUser);
                    userInfo.put("phone_info", phone.getText().toString());
                    // The save runs in the background and is not awaited, so the flags below are
                    // stored whatever its outcome.
                    userInfo.saveInBackground();

                    prefsLinks = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // Setting both flags stops the onCreate check from opening the dialog again.
                    editor.putBoolean("email_submit_shown", true);
                    editor.putBoolean("email_submit_given", true);
                    editor.apply();
                    Toast.makeText(getApplicationContext(), "You will now get important lottery information!", Toast.LENGTH_LONG).show();
                }
            }
        });

        imageDialog.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Re-reads the email reference as a varaible
                String emailFromUser = email.getText().toString();

                prefsLinks = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Marks the dialog as shown without an email, which also stops it on later visits.
                editor.putBoolean("email_submit_shown", true);
                editor.putBoolean("email_submit_given", false);
                editor.apply();
                dialog.cancel();
            }
        });
        // Display the Alert Dialog Box
        imageDialog.show();
    }
}
