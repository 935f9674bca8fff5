/*
 * Entry screen that sends one analytics event through MoEHelper and then opens the next screen. On
 * the next main-thread turn it opens the location picker if no location has been saved, or
 * MainActivity otherwise. It then finishes itself so it does not stay in the back stack.
 */
package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import java.util.Date;

public class ActivityFirstLoad extends AppCompatActivity {

    Handler mHandler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_load);

        // Any failure while building or sending the event is printed and ignored, so the routing
        // below still runs.
        try {
            PayloadBuilder pb=new PayloadBuilder();
            pb.putAttrInt("user",2)
                    .putAttrString("device", "android")
                    .putAttrDate("eventDate", new Date())
                    .putAttrString("eventName", "Test");

            //Below line will track user atribute
            MoEHelper.getInstance(ActivityFirstLoad.this).trackEvent("User",pb.build());
        }catch (Exception e){
            e.printStackTrace();
        }

        // The Handler is tied to the main thread's looper, so the runnable below runs on the UI
        // thread.
        mHandler=new Handler();
        runnable=new Runnable() {
            @Override
            public void run() {
                Constant.Is_CHECKED_LOCATION=false;
                // An empty saved location means the user has not picked one yet, so
                // ActivityLocation comes before the main screen.
                if (Utils.getPreference(ActivityFirstLoad.this, Constant.location).equals("")) {
                    startActivity(new Intent(ActivityFirstLoad.this, ActivityLocation.class));
                    finish();
                }else{
                    startActivity(new Intent(ActivityFirstLoad.this, MainActivity.class));
                    finish();
                }
            }
        };
        // Even with a zero delay, the jump waits until onCreate has returned and the layout is
        // set.
        mHandler.postDelayed(runnable,0);
    }

    /**
     * Finishing on stop as well means this screen is not shown again if the user comes back to the
     * task.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
