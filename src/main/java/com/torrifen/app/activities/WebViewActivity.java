/*
 * Displays the page whose address comes in the "url" string extra, in a WebView built in code that
 * fills the whole screen.
 */
package com.torrifen.app.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the "url" extra inside the app.
 */
public class WebViewActivity extends AbstractLandlordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a plain WebViewClient set, links the page follows load inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected String getFeedbackName() {
        return "WebView";
    }
}
