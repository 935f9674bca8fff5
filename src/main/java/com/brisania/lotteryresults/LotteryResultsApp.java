package com.brisania.lotteryresults;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.flurry.android.FlurryAgent;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.google.firebase.FirebaseApp;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.MoEngage;
import com.moengage.core.model.AppStatus;
import com.moengage.push.PushManager;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.squareup.picasso.PicassoProvider;
import com.brisania.views.R;

/**
 * Application entry point. It initialises the SDKs once per process and receives push tokens from
 * MoEngage.
 */
public class LotteryResultsApp extends Application implements PushManager.OnTokenReceivedListener {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public LotteryResultsApp(){
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        // The host may create no content providers, so Picasso gets its context as PicassoProvider would give it.
        new PicassoProvider().attachInfo(this, null);
        Parse.initialize(this);

        // Initialize MoEngage
        MoEngage moEngage = new MoEngage.Builder(this, "YOUR_MOENGAGE_APP_ID")
                .setNotificationSmallIcon(R.mipmap.ic_launcher)
                .setNotificationLargeIcon(R.mipmap.ic_launcher)
                .setSenderId("YOUR_SENDER_ID")
                .build();
        MoEngage.initialise(moEngage);

        // Must come before getCurrentUser so that call returns an anonymous user when nobody has
        // logged in.
        ParseUser.enableAutomaticUser();

        ParseUser currentUser = ParseUser.getCurrentUser();
        currentUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // The screens save and read the user's rows under this name.
                if (e == null) {
                    Constant.Username = currentUser.getUsername();
                } else if (e.getCode() == ParseException.CONNECTION_FAILED) {
                    // With no network yet the user has no name, so the save is tried again until
                    // the server answers.
                    currentUser.saveInBackground(this);
                }
            }
        });
        ParseInstallation.getCurrentInstallation().saveInBackground();

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");


        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MoTest", MODE_PRIVATE);
        // Install versus update depends only on whether "newInstall" exists in the "MoTest" file.
        // This class reads the key but never writes it.
        if (prefs.contains("newInstall")) {
            // Log App Update Status to MoEngage
            MoEHelper.getInstance(getApplicationContext()).setAppStatus(AppStatus.UPDATE);
        } else {
            // Log App Install Status to MoEngage
            MoEHelper.getInstance(getApplicationContext()).setAppStatus(AppStatus.INSTALL);
        }

        // Registered last, so tokens arrive only after MoEngage has been initialised above.
        PushManager.getInstance().setTokenObserver(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded before any SDK
        // initialisation touches them.
        MultiDex.install(this);
    }

    @Override
    public void onTokenReceived(String token) {
        Log.d("Token ", token);
    }
}
