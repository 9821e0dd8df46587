/*
 * Shows a page in an embedded WebView. The URL comes from an intent extra when the screen is
 * opened from a notification, and from remote config otherwise; the action bar title also comes
 * from remote config. downloadWebView binds the views, installs CustomBrowser so links load inside
 * the view, and starts the load. CustomBrowser's callbacks hide the progress bar on success, or
 * hide the page and show a toast on a main-frame error. Back first steps through the WebView's
 * history, then either goes to home (after a notification launch) or behaves normally. onNewIntent
 * reloads, switching to a new URL when one is supplied.
 */
package com.obvotix.app.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;

public class ActivityWebview extends LandingBaseActivity {

    WebView mWebView;

    RelativeLayout mParentView;

    ProgressBar mProgressBar;

    String mUrl;

    /**
     * mIsFromNotification makes back lead to home. mIsSuccesfulDownload is cleared by a main-frame
     * error so that onPageFinished leaves the loader showing.
     */
    boolean mIsFromNotification,mIsSuccesfulDownload=true;

    public static final String WEBVIEW_URL = "WEBVIEW_URL";

    /**
     * Supplies both the default page URL and the action bar title.
     */
    private ObvotixRemoteConfig mRemoteConfigInstance=ObvotixRemoteConfig.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MAINTAIN_STACK selects a plain content layout; otherwise the same layout is placed
        // inside the drawer through setDrawerView.
        if (MAINTAIN_STACK) {
            setContentView(R.layout.activity_webview);
        } else {
            setDrawerView(R.layout.activity_webview, this);
        }

        //Without a URL extra the page comes from remote config, otherwise it was opened from a notification
        if (TextUtils.isEmpty(getIntent().getStringExtra(WEBVIEW_URL))) {
            mUrl = mRemoteConfigInstance.getParameterValueForTrackDayUrl();
        } else {
            mUrl=getIntent().getStringExtra(WEBVIEW_URL);
            mIsFromNotification=true;
            // The label joins a string resource with the URL, so each notification target is
            // counted separately.
            TagAnalyticsClient.tagEvent("Notifications", "Notification_Clicked", getResources().getString(R.string.notification_track_day_label)+mUrl, 0);
        }

        downloadWebView(mUrl);

        initActionBar();
    }

    /**
     * This method downloads the web page
     *
     * @param url page to load
     */
    private void downloadWebView(String url) {

        mWebView = (WebView) findViewById(R.id.webview);

        mParentView = (RelativeLayout) findViewById(R.id.rl_main_view);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_loader);

        // A new load starts clear of an earlier page's error.
        mIsSuccesfulDownload = true;
        // Undoes the GONE set by an earlier error, so a reload can be seen.
        mWebView.setVisibility(View.VISIBLE);

        CustomBrowser webviewBrowsing = new CustomBrowser();
        mWebView.setWebViewClient(webviewBrowsing);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mIsFromNotification) {
            Intent intent = new Intent(this, ObvotixHomeActivity.class);
            // CLEAR_TOP reuses a home activity already in the task and closes the activities above
            // it, instead of stacking another home.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public int getPosition() {
        return Constants.DRAWER_TRACK_DAY_8;
    }

    @Override
    public void initActionBar() {

        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; setCustomView then attaches it to the action bar.
        final View view = inflater.inflate(R.layout.custom_actionbar, null);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setCustomView(view);

        TextView tvActionbarHead = (TextView) view.findViewById(R.id.tvTitle);
        tvActionbarHead.setText(mRemoteConfigInstance.getParameterValueForTrackDayTitle());

        super.initActionBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled only on ACTION_DOWN and returns true, which consumes it here, so the key
        // reaches onBackPressed only when there is no history.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // For example, after following two links, two back presses return to the first
                    // page and a third leaves through onBackPressed.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        onBackPressed();
                    }
                    return true;
            }

        return super.onKeyDown(keyCode, event);
    }


    private class CustomBrowser extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded into this same view, which adds it to the history that
            // onKeyDown walks back through.
            view.loadUrl(url);
            return true;
        }

        //without overriding the method above, links would open in the default web browser

        @Override
        public void onPageFinished(WebView view, String url) {
            // After an error, mIsSuccesfulDownload is false and the loader stays visible over the
            // hidden page.
            super.onPageFinished(view, url);
            //page load finish
            if(mIsSuccesfulDownload)
                mProgressBar.setVisibility(View.GONE);
        }

        /**
         * Handles errors on older Android versions
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the whole WebView instead of showing an error page, and shows the same toast
            // for any error code. The view becomes visible again only when downloadWebView runs.
            mWebView.setVisibility(View.GONE);
            Toast.makeText(ActivityWebview.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }

        /**
         * Handles error on Android M and Above (M is 23)
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // Only the page itself counts, as in the deprecated method; a failed image or script
            // leaves the page shown.
            if (req.isForMainFrame()) {
                // Set before delegating, so the later onPageFinished leaves the progress bar
                // visible.
                mIsSuccesfulDownload=false;
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without a non-empty URL extra, the current mUrl is reloaded and the notification flag
        // keeps its value.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(WEBVIEW_URL))) {
            mUrl = intent.getStringExtra(WEBVIEW_URL);
            mIsFromNotification=true;
        }
        downloadWebView(mUrl);
    }

}
