package com.dravibex.SXZSXT.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dravibex.SXZSXT.R;

/**
 * Shows the app's page, the one the share dialog links, with a progress bar while it loads.
 */
public class WebActivity extends Activity {

	static final String URL = "http://www.share-site.example/assets/culture/index.html?code=qwe";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		final ProgressBar progressBar = findViewById(R.id.progressBar1);
		WebView webView = new WebView(this);
		((ViewGroup) findViewById(R.id.rl_webview)).addView(webView, 0,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Links the page follows open inside the view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		webView.loadUrl(URL);
	}
}
