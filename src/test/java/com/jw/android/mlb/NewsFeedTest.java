/*
 * Follows feed rows from the headline and blog screens into NEWSActivity and checks what it lists,
 * with feed bodies served from the local feed folder. A feed written under a row's resource
 * address comes back as rows showing title, date and a description cut at markup. A feed that was
 * never written leaves the list empty and shows the notice bar. Item taps open the item's page,
 * long presses share it, and a search time can be picked on the headline screen.
 */
package com.jw.android.mlb;

import static com.jw.android.mlb.FeedFolder.item;
import static com.jw.android.mlb.FeedFolder.openNews;
import static com.jw.android.mlb.FeedFolder.rss;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
	@Rule
	public FeedFolder feeds = new FeedFolder();

	/**
	 * There are two items, and the first description carries escaped markup, so its shown text
	 * stops before that markup.
	 */
	private static final String ESPN_FEED = rss(
			item("Aces win", "http://espn.go.com/mlb/story/1", "Ace throws a shutout.&lt;p&gt;More inside", "Mon, 01 Jun 2026 10:00:00 GMT"),
			item("Late rally", "http://espn.go.com/mlb/story/2", "Walk-off in the ninth.", "Tue, 02 Jun 2026 11:00:00 GMT"));

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	/**
	 * The other test classes also use this to read a row's text by view id.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps a row of a list screen and returns the intent it started. */
	static Intent tap(Activity activity, int position) {
		ListView list = list(activity, R.id.headlineList);
		list.performItemClick(list.getChildAt(position), position, position);
		// This returns the next intent the activity started, or null when the tap started nothing,
		// which the header-row checks rely on.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void headlineFeedRowListsTheFeedsItems() throws Exception {
		HeadlineActivity headlines = Robolectric.buildActivity(HeadlineActivity.class).setup().get();
		// The feed is written before openNews, which starts the fetch as the activity is built.
		feeds.put(headlines.getString(R.string.MLB_ESPN), ESPN_FEED);
		Intent intent = tap(headlines, HeadlineActivity.MLB_ESPN);
		assertEquals(NEWSActivity.class.getName(), intent.getComponent().getClassName());
		// The default of -1 marks a missing extra, so getting 2 here proves the row set the time
		// type itself.
		assertEquals(2, intent.getIntExtra(headlines.getString(R.string.Item_SearchTimeType), -1));

		NEWSActivity news = openNews(intent);
		ListView items = list(news, R.id.NewsListContent);
		// Both items are listed in feed order.
		assertEquals(2, items.getCount());
		View row = items.getAdapter().getView(0, null, items);
		assertEquals("Aces win", text(row, R.id.NEWSTitle));
		assertEquals("Ace throws a shutout.", text(row, R.id.NEWSDescription));
		assertEquals("Mon, 01 Jun 2026 10:00:00 GMT", text(row, R.id.NEWSDate));
		row = items.getAdapter().getView(1, null, items);
		assertEquals("Late rally", text(row, R.id.NEWSTitle));
		assertEquals("Walk-off in the ninth.", text(row, R.id.NEWSDescription));
		assertEquals(View.GONE, news.findViewById(R.id.newsBar).getVisibility());
	}

	@Test
	public void feedTheServerLacksShowsTheNotice() throws Exception {
		HeadlineActivity headlines = Robolectric.buildActivity(HeadlineActivity.class).setup().get();
		// Nothing is written for this row's address, so the fetch fails and the activity shows no
		// rows and the notice text instead.
		NEWSActivity news = openNews(tap(headlines, HeadlineActivity.MLB_NBC));
		assertEquals(0, list(news, R.id.NewsListContent).getCount());
		assertEquals(View.VISIBLE, news.findViewById(R.id.newsBar).getVisibility());
		assertEquals("No NEWS or host is not available.",
				((TextView) news.findViewById(R.id.NEWActivityTitle)).getText().toString());
	}

	@Test
	public void tapOpensTheItemsPageAndLongPressSharesIt() throws Exception {
		HeadlineActivity headlines = Robolectric.buildActivity(HeadlineActivity.class).setup().get();
		feeds.put(headlines.getString(R.string.MLB_ESPN), ESPN_FEED);
		NEWSActivity news = openNews(tap(headlines, HeadlineActivity.MLB_ESPN));
		ListView items = list(news, R.id.NewsListContent);

		items.performItemClick(items.getChildAt(1), 1, 1);
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://espn.go.com/mlb/story/2", page.getStringExtra(news.getString(R.string.Intent_NEWSUri)));

		// The long-click listener is called directly for the second row. The chooser it starts
		// wraps a send intent whose text is that item's link.
		items.getOnItemLongClickListener().onItemLongClick(items, items.getChildAt(1), 1, 1);
		Intent chooser = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("http://espn.go.com/mlb/story/2", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void longPressOnTheLastRowSetsItsSearchTime() {
		HeadlineActivity headlines = Robolectric.buildActivity(HeadlineActivity.class).setup().get();
		ListView rows = list(headlines, R.id.headlineList);
		// Other rows offer no choice
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(6), 6, 6);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Row 7 opens a dialog, and choosing its second item, index 1, then idling the looper
		// relabels the row with the This month suffix.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(7), 7, 7);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(headlines.getString(R.string.Video_All) + " - This month",
				text(rows.getChildAt(7), R.id.headlineItem));
		// A later tap on another feed row carries the chosen type, 1, together with its feed
		// address.
		Intent intent = tap(headlines, HeadlineActivity.MLB_SportSpyder);
		assertEquals(1, intent.getIntExtra(headlines.getString(R.string.Item_SearchTimeType), -1));
		assertEquals("http://sportspyder.com/sports/mlb/news/all.xml",
				intent.getStringExtra(headlines.getString(R.string.Item_Index)));
	}

	@Test
	public void blogFeedListsItsItems() throws Exception {
		BlogActivity blogs = Robolectric.buildActivity(BlogActivity.class).setup().get();
		feeds.put(blogs.getString(R.string.Blog_SweetSpot), rss(
				item("Power rankings", "http://espn.go.com/blog/sweetspot/post/1", "Who is on top.", "Wed, 03 Jun 2026 09:00:00 GMT"),
				item("Trade talk", "http://espn.go.com/blog/sweetspot/post/2", "Deadline moves.", "Thu, 04 Jun 2026 09:00:00 GMT")));
		// Blog rows lead to the same NEWSActivity list, with the feed address read from the blog
		// string resource.
		NEWSActivity news = openNews(tap(blogs, BlogActivity.Blog_SweetSpot));
		ListView items = list(news, R.id.NewsListContent);
		assertEquals(2, items.getCount());
		assertEquals("Trade talk", text(items.getAdapter().getView(1, null, items), R.id.NEWSTitle));
	}
}
