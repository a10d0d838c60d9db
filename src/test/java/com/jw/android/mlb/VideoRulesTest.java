/*
 * Checks the video rules: how NEWSActivity builds a search address from a category key, start
 * index and time type, and what DomFeedParserForVideo reads from a feed. It also checks when
 * BitmapDownloaderTask cancels a running download. The feed declares the openSearch, media and yt
 * namespaces, which hold the counts, statistics, ids and thumbnails.
 */
package com.jw.android.mlb;

import static com.jw.android.mlb.FeedFolder.openNews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
	private static final String URL = "http://videos.example.org/search.xml";
	private static final String ROOT = "<rss version=\"2.0\" xmlns:openSearch=\"http://a9.com/-/spec/opensearch/1.1/\""
			+ " xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns:yt=\"http://gdata.youtube.com/schemas/2007\"><channel>";

	@Rule
	public FeedFolder feeds = new FeedFolder();

	/**
	 * Builds one video item, with thumbnailName inserted inside the thumbnail tag; passing ""
	 * gives a thumbnail with no yt:name attribute.
	 */
	private static String video(String description, String thumbnailName) {
		return "<item><title>Catch</title><link>http://www.youtube.com/watch?v=v1</link>"
				+ "<pubDate>Mon, 01 Jun 2026 00:00:00 GMT</pubDate><description>" + description + "</description>"
				+ "<yt:statistics viewCount=\"42\"/><media:group><yt:videoid>v1</yt:videoid>"
				+ "<media:thumbnail url=\"http://i.ytimg.com/vi/v1/default.jpg\"" + thumbnailName + "/></media:group></item>";
	}

	@Test
	public void searchUrlFollowsTheCategoryAndTheTimeWindow() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, NEWSActivity.class);
		intent.putExtra(app.getString(R.string.Item_Index), app.getString(R.string.Video_Game));
		NEWSActivity videos = openNews(intent);
		// This is set after the first fetch has finished, and every address below must carry
		// start-index=11.
		videos.startIndex = "11";

		String game = videos.GetVideoURL(videos.getString(R.string.Video_Game));
		// With no time type in the intent, the window is this_week; type 1 gives this_month and
		// type 2 gives all_time.
		assertTrue(game, game.contains("category=Game") && game.endsWith("&q=mlb&start-index=11&time=this_week"));
		videos._SearchTimeType = 1;
		String east = videos.GetVideoURL(videos.getString(R.string.Video_ALEast));
		// Team keys search the Sports category, and the words of the query are joined with plus
		// signs.
		assertTrue(east, east.contains("category=Sports") && east.endsWith("&q=mlb+al+east&start-index=11&time=this_month"));
		videos._SearchTimeType = 2;
		assertTrue(videos.GetVideoURL(videos.getString(R.string.Video_BestCatch)).endsWith("&q=mlb+best+catches&start-index=11&time=all_time"));
	}

	@Test
	public void videoFeedGivesItsCountsAndFailsOnAThumbnailWithoutName() throws Exception {
		feeds.put(URL, ROOT + "<openSearch:totalResults>37</openSearch:totalResults>"
				+ "<openSearch:itemsPerPage>10</openSearch:itemsPerPage>"
				+ video("&lt;img alt=\"Diving catch &lt;A HREF=x&gt;watch&lt;/A&gt;\"/&gt;", " yt:name=\"default\"")
				+ "<item><title>Bunt</title><link>http://www.youtube.com/watch?v=v2</link>"
				+ "<pubDate>Tue, 02 Jun 2026 00:00:00 GMT</pubDate><img>http://i.ytimg.com/vi/v2/0.jpg</img></item>"
				+ "</channel></rss>");
		List<Message> messages = new DomFeedParserForVideo(URL).parse();
		// The counts are kept in static fields, so every parse overwrites them for all readers.
		assertEquals("37", DomFeedParserForVideo.totalResults);
		assertEquals("10", DomFeedParserForVideo.itemsPerPage);
		Message m = messages.get(0);
		assertEquals("42", m.getViewCount());
		assertEquals("v1", m.getYVideoLink());
		assertEquals("http://i.ytimg.com/vi/v1/default.jpg", m.getImgUrl());
		// The alt text is cut at its link
		assertEquals("Diving catch ", m.getDescription());
		// An img element is the item's image link, and its date stays
		assertEquals("Tue, 02 Jun 2026 00:00:00 GMT", messages.get(1).getDate());
		assertEquals("http://i.ytimg.com/vi/v2/0.jpg", messages.get(1).getImgUrl());

		feeds.put(URL, ROOT + video("text", "") + "</channel></rss>");
		// A thumbnail with no yt:name makes the whole parse give null, not just drop that item.
		assertNull(new DomFeedParserForVideo(URL).parse());
	}

	@Test
	public void aDownloadIsCancelledOnlyForAnotherUrl() throws Exception {
		feeds.put("http://i.ytimg.com/vi/v1/default.jpg", VideoSearchTest.THUMBNAIL);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// A view without a DownloadedDrawable has no task, so there is nothing to cancel and a
		// download may start.
		assertTrue(BitmapDownloaderTask.cancelPotentialDownload("http://i.ytimg.com/vi/v1/default.jpg", view));

		BitmapDownloaderTask task = new BitmapDownloaderTask(view);
		view.setImageDrawable(new DownloadedDrawable(task));
		task.execute("http://i.ytimg.com/vi/v1/default.jpg");
		// This waits for the background fetch so the task's url field is set before the checks
		// below.
		task.get();
		// With the same address, the running task is kept and false tells the caller not to start
		// another.
		assertFalse(BitmapDownloaderTask.cancelPotentialDownload("http://i.ytimg.com/vi/v1/default.jpg", view));
		assertFalse(task.isCancelled());
		// A different address cancels the task and returns true so a new download can start.
		assertTrue(BitmapDownloaderTask.cancelPotentialDownload("http://i.ytimg.com/vi/v2/default.jpg", view));
		assertTrue(task.isCancelled());
	}
}
