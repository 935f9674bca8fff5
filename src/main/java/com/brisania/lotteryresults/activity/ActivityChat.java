/*
 * Opens the page given in the "urlLink" extra inside an embedded web view, under a "Chat" header
 * with a back button.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisania.views.R;

/** Shows the chat page (extra "urlLink", Parse Config chat_link) in a web view. */
public class ActivityChat extends GlobalActivity {
    ImageView mIvBack;
    TextView mTvTitle;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        webview = (WebView) findViewById(R.id.webview);
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        mTvTitle.setText("Chat");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // JavaScript is enabled for the loaded page.
        webview.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed from the page load inside this view instead of
        // being passed to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("urlLink"));
    }
}
