/*
 * start passes the URL as the "url" extra. initData turns on JavaScript and DOM storage, keeps
 * navigation inside the WebView, mirrors load progress into a progress bar and the page title into
 * the activity title, and then loads the URL. Back walks the WebView history before it leaves the
 * screen, and onDestroy releases the WebView.
 */
package com.belmero.yuzhiconnect.view.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

/**
 * Shows a web page (for example the 4G data top-up page) inside the app.
 */
public class HaiqoraWebActivity extends HaiqoraWithBackActivity {
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HaiqoraWebActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_ac_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        super.initData();
        webView = findViewById(R.id.ui_web_view);
        final ProgressBar progress = findViewById(R.id.ui_web_progress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links load in this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides when progress reaches 100 and shows again when the next page
                // reports lower progress.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page's title replaces the activity title, so the title follows navigation.
                setTitle(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null if initData never ran, so back then simply closes the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // destroy is called before super.onDestroy so the WebView is released while the activity
        // is still in its destroy step.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
