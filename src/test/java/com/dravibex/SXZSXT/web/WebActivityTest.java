/*
 * Opens WebActivity from the intent MainActivity.startWWW sends, finds the WebView the activity
 * adds to rl_webview and checks the page it loaded. It then calls the chrome client's progress
 * callback directly to show the progress bar stays visible part way and is hidden at 100.
 */
package com.dravibex.SXZSXT.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravibex.SXZSXT.MainActivity;
import com.dravibex.SXZSXT.R;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void startWWWLoadsTheAppPageAndHidesTheProgressWhenDone() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.startWWW("");
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();

		// WebActivity adds its WebView at position 0, so it is the first child.
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.rl_webview)).getChildAt(0);
		assertEquals("http://www.share-site.example/assets/culture/index.html?code=qwe",
				shadowOf(webView).getLastLoadedUrl());
		View progress = activity.findViewById(R.id.progressBar1);
		// At 50 the bar must stay visible; only exactly 100 hides it.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 50);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, progress.getVisibility());
	}
}
