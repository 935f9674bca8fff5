/*
 * Shows the upgrade screen and sells a monthly subscription through the Play Billing client. The
 * two upgrade buttons get their listeners only after the billing connection reports OK, so they do
 * nothing until then. Each purchase result is written to the private "links" preferences under
 * SUBSCRIPTION_STATUS and as a Parse "Upgrade" object, then a dialog sends the user back to
 * MainActivity. Back navigation, a rate/home popup menu and two WebView clients round out the
 * screen; one client hides page elements using selectors fetched from Parse.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import java.util.List;

/**
 * The MoPub banner callbacks below are all empty, so banner events are ignored;
 * View.OnClickListener serves the option menu icon.
 */
public class ActivityUpgrade extends GlobalActivity implements View.OnClickListener, MoPubView.BannerAdListener {

    ImageView mIvBack, mIvOptionMenu;
    TextView mTvTitle;
    private TextView upgradeAmount;
    /**
     * Both buttons launch the identical subscription flow, and their listeners are attached only
     * inside a successful billing setup callback.
     */
    private Button upgrade,buttonUpgarde2;
    private InterstitialAd mInterstitial;
    /**
     * Built in onCreate with a listener that receives every purchase result, including ones from
     * either upgrade button.
     */
    private BillingClient mBillingClient;
    private MoPubView moPubView;
    /**
     * Private "links" preferences, shared by both purchase outcomes through editorLinks.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    LinearLayout mLlAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvOptionMenu = (ImageView) findViewById(R.id.ivOptionMenu);
        upgrade = (Button) findViewById(R.id.buttonUpgarde);
        buttonUpgarde2 = (Button) findViewById(R.id.buttonUpgarde2);
        upgradeAmount = (TextView) findViewById(R.id.upgradeAmount);

        // Config loads asynchronously; on success the label gets a fixed sentence whatever the
        // config holds, and on error the label keeps its layout text.
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    String subscriptionPrice = String.valueOf(config.get("INAPP_SUBSCRIPTION_PRICE"));
                    upgradeAmount.setText("Upgrade for a low monthly cost");
                }
            }
        });

        // Must be assigned before any purchase callback can write to it, which happens here
        // because the billing client is built afterwards.
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });
        // The back icon has its own listener above, so only the option icon is routed to this
        // activity's onClick.
        mIvOptionMenu.setOnClickListener(this);


        ///////////////IN APP BILLING///////////////////////////


        mBillingClient = BillingClient.newBuilder(ActivityUpgrade.this)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase>
                            purchases) {
                        Log.d("billingstuff", "not ready");
                        Log.d("billingstuff2", String.valueOf(responseCode));
                        // Response code 0 is OK in this billing API. Any other code, or a null
                        // purchase list, takes the else branch. For example, a user cancel (code
                        // 1) records "not upgraded" with reason "1" and sets the status to
                        // "Pending".
                        if (responseCode == 0 && purchases != null) {
                            // apply() writes asynchronously, so the status is in memory at once
                            // and persisted later.
                            editorLinks.putString("SUBSCRIPTION_STATUS", "Subscriber");
                            editorLinks.apply();
                            final ParseObject saveSubscription = new ParseObject("Upgrade");
                            saveSubscription.put("user", "userupgraded");
                            // The Parse record ties the upgrade to the current Parse user's
                            // username.
                            saveSubscription.put("userId", ParseUser.getCurrentUser().getUsername());
                            saveSubscription.saveInBackground();
                            // Choosing OKAY calls onBackPressed, which restarts MainActivity and
                            // finishes this screen.
                            new AlertDialog.Builder(ActivityUpgrade.this)
                                    .setTitle("Account Upgraded")
                                    .setMessage("Your account has been upgraded!")
                                    .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            onBackPressed();
                                        }
                                    })

                                    .show();

                        } else {
                            // Unlike the success record, this one stores no userId, only the
                            // numeric response code as the reason.
                            final ParseObject subscriptionStatus = new ParseObject("Upgrade");
                            subscriptionStatus.put("user", "not upgraded");
                            subscriptionStatus.put("reason", String.valueOf(responseCode));
                            subscriptionStatus.saveInBackground();
                            editorLinks.putString("SUBSCRIPTION_STATUS", "Pending");
                            editorLinks.apply();
                            new AlertDialog.Builder(ActivityUpgrade.this)
                                    .setTitle("Upgrade Unsuccessful/Pending")
                                    .setMessage("Subscription Pending Acceptance, please check back later.")
                                    .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            onBackPressed();
                                        }
                                    })

                                    .show();

                        }
                    }
                }).build();


        // The connection is asynchronous. If setup returns anything but OK, the buttons keep no
        // listeners, and the empty disconnect callback makes no attempt to reconnect.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    // The BillingClient is ready; enable the upgrade buttons.
                    upgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // pinpointManager is inherited from GlobalActivity. The click event is
                            // recorded and submitted before the billing flow opens, so it is
                            // counted even if the purchase is abandoned.
                            AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Upgraded Clicked");

                            pinpointManager.getAnalyticsClient().recordEvent(event);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            // The SKU comes from Constant, and the SUBS type marks it as a
                            // subscription rather than a one-time product.
                            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                                    .setSku(Constant.inAppSubscriptionSku)
                                    .setType(BillingClient.SkuType.SUBS);
                            // launchBillingFlow returns only whether the flow could start; the
                            // actual purchase result arrives later in onPurchasesUpdated. A
                            // nonzero code here only skips the log.
                            int responseCode2 = mBillingClient.launchBillingFlow(ActivityUpgrade.this, builder.build());
                            if(responseCode2 == 0){
                                Log.d("true", String.valueOf(responseCode2));
                            }
                        }
                    });
                    // Same steps as the first button, so any change to the purchase flow must be
                    // made in both places.
                    buttonUpgarde2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Upgraded Clicked");

                            pinpointManager.getAnalyticsClient().recordEvent(event);
                            pinpointManager.getAnalyticsClient().submitEvents();
                            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                                    .setSku(Constant.inAppSubscriptionSku)
                                    .setType(BillingClient.SkuType.SUBS);
                            int responseCode2 = mBillingClient.launchBillingFlow(ActivityUpgrade.this, builder.build());
                            if(responseCode2 == 0){
                                Log.d("true", String.valueOf(responseCode2));
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    @Override
    public void onBannerLoaded(MoPubView banner) {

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
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the ivBack case mirrors the dedicated back listener.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivOptionMenu:
                // The popup is anchored to the option icon and inflated fresh on each tap.
                PopupMenu popup = new PopupMenu(ActivityUpgrade.this, mIvOptionMenu);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        switch (menuItem.getItemId()) {
                            case R.id.menurate:
                                Utils.appRating(ActivityUpgrade.this);
                                break;

                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityUpgrade.this);
                                break;

                        }
                        // Returns true for every item, including unmatched ids, so the menu treats
                        // each click as handled.
                        return true;
                    }
                });

                // Index 0 is assumed to be the rate item and index 1 the home item in popup_menu.
                // getItem fails if the menu has fewer than two entries.
                MenuItem item1 = popup.getMenu().getItem(0);
                SpannableString spanString = new SpannableString(this.getResources().getString(R.string.menu_rate_app));
                // The span covers the whole title, from 0 to its length, so the full text takes
                // the smartpick color and the next span centers it; this replaces the title from
                // the menu XML.
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityUpgrade.this, R.color.smartpick)), 0, spanString.length(), 0);
                spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spanString.length(), 0);
                item1.setTitle(spanString);
                MenuItem item2 = popup.getMenu().getItem(1);
                SpannableString spanString2 = new SpannableString(this.getResources().getString(R.string.menu_home));
                spanString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityUpgrade.this, R.color.smartpick)), 0, spanString2.length(), 0);
                spanString2.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spanString2.length(), 0);
                item2.setTitle(spanString2);

                popup.show();

                break;
        }
    }

    /**
     * Starting MainActivity and finishing replaces the default back behaviour, so back from here
     * always lands on MainActivity rather than on whatever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }
    /**
     * Loads every clicked link in the same WebView and returns true, so navigation never leaves it
     * for an external browser.
     */
    public class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            // Zoom controls are re-enabled after each page load, not once at setup.
            view.getSettings().setBuiltInZoomControls(true);

            // Fetches every "LoadJUrl" row tagged "secondary page", newest first, after each
            // finished page load, so the selectors are re-queried per page.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("LoadJUrl");
            query.orderByDescending("createdAt");
            query.whereEqualTo("page", "secondary page");

            query.findInBackground(new FindCallback<ParseObject>() {

                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    if (e == null) {

                        // Hide the first element matching each configured selector
                        for (int i = 0; i < objects.size(); i++) {
                            String jscript = objects.get(i).getString("jscript");
                            // Each jscript value is pasted verbatim as the querySelectorAll
                            // argument, so it must carry its own quotes. For example, 'div.ad'
                            // produces querySelectorAll('div.ad')[0]. Only the first match is
                            // hidden, and if nothing matches, [0] is undefined and the injected
                            // script throws inside the page.
                            view.loadUrl("javascript:(function() { document.querySelectorAll(" + jscript + ")[0].style.display = 'none'; })()");

                        }
                    }
                }
            });

        }
    }
    /**
     * Keeps link navigation inside the WebView like MyWebClient, but without the zoom or element
     * hiding done on page finish.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }}

}
