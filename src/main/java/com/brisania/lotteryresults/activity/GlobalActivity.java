/*
 * Every screen that extends this class calls super.onCreate. The first one in the process sets up
 * the AWS mobile client, builds a static Pinpoint manager and starts its session; later screens
 * find the field already set and skip this.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;

/** Base of the app's screens: builds the analytics manager they record their events with. */
public class GlobalActivity extends AppCompatActivity {
    /**
     * Static, so the one manager and its session outlive each screen for the life of the process.
     */
    public static PinpointManager pinpointManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pinpointManager == null) {
            AWSMobileClient.getInstance().initialize(getApplicationContext()).execute();
            PinpointConfiguration config = new PinpointConfiguration(getApplicationContext(),
                    AWSMobileClient.getInstance().getCredentialsProvider(),
                    AWSMobileClient.getInstance().getConfiguration());
            pinpointManager = new PinpointManager(config);
            pinpointManager.getSessionClient().startSession();
        }
    }
}
