/*
 * Opens the "url" extra in a WebView titled Game Payouts. Back steps through the page history
 * first, and leaves through ActivityMoreChoices.goBack only when no history is left.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brisania.views.R;

/** The game's payout page: the "url" extra in a web view. */
public class ActivityViewWebFromMain extends GlobalActivity {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_web_from_main);

        ((TextView) findViewById(R.id.tvTitle)).setText("Game Payouts");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webview = (WebView) findViewById(R.id.webview);
        // With a WebViewClient set, links open inside this WebView rather than being handed to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one page, so the screen is left only from the first page.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            ActivityMoreChoices.goBack(this);
        }
    }
}
