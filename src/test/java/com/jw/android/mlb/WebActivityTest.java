/*
 * Drives WebActivity under Robolectric. Each test opens it with an intent carrying LINK and a
 * title, then checks what reaches its WebView through the view's shadow. The WebView's clients are
 * taken from that shadow and called by hand to stand for page progress and followed links. Button
 * presses made with performClick are read back from the shadow's counters, the queue of started
 * activities or isFinishing.
 */
package com.jw.android.mlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Registering the shadow here backs every WebView in these tests with StopCountingWebView, which
 * is why the cast in navigationButtonsReachTheWebView holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebActivityTest.StopCountingWebView.class)
public class WebActivityTest {
	private static final String LINK = "http://espn.go.com/mlb/story/1";

	/** Robolectric's WebView, counting the stops it is asked for. */
	@Implements(WebView.class)
	public static class StopCountingWebView extends ShadowWebView {
		int stops;

		@Implementation
		protected void stopLoading() {
			stops++;
		}
	}

	/**
	 * setup() takes the activity through create, start, postCreate, resume and visible, so its
	 * views exist and the first load has run before any assertion. The controller is returned so a
	 * test can drive later lifecycle steps.
	 */
	private static ActivityController<WebActivity> start() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, WebActivity.class);
		intent.putExtra(app.getString(R.string.Intent_NEWSUri), LINK);
		intent.putExtra(app.getString(R.string.Intent_NEWSTitle), "MLB");
		return Robolectric.buildActivity(WebActivity.class, intent).setup();
	}

	private static WebActivity open() {
		return start().get();
	}

	private static WebView webView(WebActivity web) {
		return (WebView) web.findViewById(R.id.wv);
	}

	@Test
	public void loadsTheLinkAndTakesTheAppsTitleWhenThePageIsDone() {
		ActivityController<WebActivity> screen = start();
		WebActivity web = screen.get();
		assertEquals(LINK, shadowOf(webView(web)).getLastLoadedUrl());
		// The title keeps the loading text until progress reaches 100, so a mid-load value such as
		// 60 must leave it unchanged.
		assertEquals("Loading...", web.getTitle().toString());
		shadowOf(webView(web)).getWebChromeClient().onProgressChanged(webView(web), 60);
		assertEquals("Loading...", web.getTitle().toString());
		// Leaving the screen mid-load and coming back, the page's progress still shows
		screen.pause().stop().restart().start().resume();
		shadowOf(webView(web)).getWebChromeClient().onProgressChanged(webView(web), 100);
		// At 100 the title switches to app_name, even after the pause-to-resume cycle above.
		assertEquals(web.getString(R.string.app_name), web.getTitle().toString());
		// No ad loads, so the ad area hides
		assertEquals(View.GONE, web.findViewById(R.id.webLinearLayout01).getVisibility());
	}

	@Test
	public void navigationButtonsReachTheWebView() {
		WebActivity web = open();
		ShadowWebView page = shadowOf(webView(web));
		// Nowhere to go back to yet
		web.findViewById(R.id.btnBack2Previous).performClick();
		// Zero invocations shows that the button checks the history before calling goBack.
		assertEquals(0, page.getGoBackInvocations());

		// A followed link opens in this WebView, and the page visited goes into its history
		page.getWebViewClient().shouldOverrideUrlLoading(webView(web), "http://espn.go.com/mlb/story/2");
		assertEquals("http://espn.go.com/mlb/story/2", page.getLastLoadedUrl());
		// Two entries put one page behind the current one, so the next back press is expected to
		// reach goBack exactly once.
		page.pushEntryToHistory(LINK);
		page.pushEntryToHistory("http://espn.go.com/mlb/story/2");
		web.findViewById(R.id.btnBack2Previous).performClick();
		assertEquals(1, page.getGoBackInvocations());
		web.findViewById(R.id.btnForward).performClick();
		assertEquals(1, page.getGoForwardInvocations());
		web.findViewById(R.id.btnReload).performClick();
		assertEquals(1, page.getReloadInvocations());
		web.findViewById(R.id.btnStop).performClick();
		assertEquals(1, ((StopCountingWebView) page).stops);
	}

	@Test
	public void shareOffersTheLink() {
		WebActivity web = open();
		// Story/2 is followed first to show that the shared text is still the intent's LINK, not
		// the page followed afterwards.
		shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), "http://espn.go.com/mlb/story/2");
		web.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void mainMenuAndBackToListLeaveTheScreen() {
		WebActivity web = open();
		web.findViewById(R.id.btnMainMenu).performClick();
		// The main-menu button starts MLBNews and also finishes this activity.
		assertEquals(MLBNews.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		assertTrue(web.isFinishing());

		web = open();
		web.findViewById(R.id.btnBack2NewsList).performClick();
		// Back-to-list starts no activity, yet it still finishes this one.
		assertEquals(null, shadowOf(web).getNextStartedActivity());
		assertTrue(web.isFinishing());
	}
}
