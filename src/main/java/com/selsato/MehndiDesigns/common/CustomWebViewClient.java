package com.selsato.MehndiDesigns.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
    /**
     * Every link the page tries to open is swallowed, so the view never navigates away.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true; // Returning true means webView will NOT handle the link.
    }
}
