/*
 * Drives the main menu's Videos row against a tab-separated catalogue served at a fixed address.
 * Each catalogue line gives id, title, category, date and view count. Twelve matching lines
 * produce a first page of ten and a second page of two. Two more lines fall outside the category
 * or time window, and thumbnails are served for the first ten ids.
 */
package com.jw.android.mlb;

import static com.jw.android.mlb.FeedFolder.finishFetch;
import static com.jw.android.mlb.FeedFolder.openNews;
import static com.jw.android.mlb.NewsFeedTest.tap;
import static com.jw.android.mlb.NewsFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchTest {
	static final String CATALOGUE = "http://gdata.youtube.com/videos.tsv";
	/** A 2x2 red PNG. */
	static final byte[] THUMBNAIL = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");

	@Rule
	public FeedFolder feeds = new FeedFolder();

	static String daysAgo(int days) {
		// This uses UTC so the written date matches the one the date check builds, whatever the
		// machine's time zone.
		return LocalDate.now(ZoneOffset.UTC).minusDays(days).toString();
	}

	/** Twelve MLB sports videos of this week, and two that the main menu's search leaves out. */
	private void writeCatalogue() throws Exception {
		StringBuilder catalogue = new StringBuilder();
		for (int i = 1; i <= 12; i++) {
			catalogue.append("vid" + i + "\tMLB highlight " + i + "\tSports\t" + daysAgo(1) + "\t" + (i * 100) + "\n");
		}
		// Forty days back falls outside the week window, and the game line has the Game category,
		// so neither one is listed.
		catalogue.append("old1\tMLB classic\tSports\t" + daysAgo(40) + "\t5\n");
		catalogue.append("game1\tMLB the game\tGame\t" + daysAgo(1) + "\t7\n");
		feeds.put(CATALOGUE, catalogue.toString());
	}

	/** Opens the Videos row of the main menu. */
	private static NEWSActivity openVideos() throws Exception {
		// Position 7 is the Videos row, which passes the all-videos key.
		return openNews(tap(Robolectric.buildActivity(MLBNews.class).setup().get(), 7));
	}

	@Test
	public void videosListTheMatchesWithTheirThumbnailsAndOpenOnTap() throws Exception {
		writeCatalogue();
		for (int i = 1; i <= 10; i++) {
			feeds.put("http://i.ytimg.com/vi/vid" + i + "/default.jpg", THUMBNAIL);
		}
		NEWSActivity videos = openVideos();
		ListView list = (ListView) videos.findViewById(R.id.NewsListContent);
		assertEquals(10, list.getCount());
		View row = list.getChildAt(1);
		assertEquals("MLB highlight 2", text(row, R.id.VideoLink));
		assertEquals("View Count: 200", text(row, R.id.ViewCount));
		// The date is shown in RFC 1123 form, at midnight UTC on the catalogue date.
		assertEquals(DateTimeFormatter.RFC_1123_DATE_TIME.format(
				LocalDate.parse(daysAgo(1)).atStartOfDay(ZoneOffset.UTC)), text(row, R.id.PubDate));

		// The thumbnails arrive from their downloads
		ImageView image = (ImageView) row.findViewById(R.id.VideoImg);
		// Polls up to 100 times, 50 ms apart, idling the main looper each time so the download's
		// result gets delivered; that is about five seconds in all.
		for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A width of 2 matches the served thumbnail, which shows the bitmap came from its
		// download.
		assertEquals(2, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		list.performItemClick(row, 1, 1);
		Intent watch = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, watch.getAction());
		// Tapping a video row opens a view intent for that video's watch page, built from its id.
		assertEquals("http://www.youtube.com/watch?v=vid2", watch.getDataString());
	}

	@Test
	public void researchShowsTheNextPageThenTheFirstAgain() throws Exception {
		writeCatalogue();
		NEWSActivity videos = openVideos();
		ListView list = (ListView) videos.findViewById(R.id.NewsListContent);
		View research = videos.findViewById(R.id.btnResearch);

		research.performClick();
		// Until the next page is shown, the list keeps its rows
		videos._SearchThread.join(10000);
		// The adapter still holds the old ten rows because the new results are posted to the main
		// looper, which has not run yet.
		assertEquals(10, list.getAdapter().getCount());
		finishFetch(videos);
		// The second page holds the two remaining lines, 11 and 12.
		assertEquals(2, list.getCount());
		assertEquals("MLB highlight 11", text(list.getAdapter().getView(0, null, list), R.id.VideoLink));

		// Searching again past the last page wraps back to the first ten.
		research.performClick();
		finishFetch(videos);
		assertEquals(10, list.getCount());
		assertEquals("MLB highlight 1", text(list.getAdapter().getView(0, null, list), R.id.VideoLink));
	}

	@Test
	public void aSearchThatMatchesNothingShowsTheNotice() throws Exception {
		feeds.put(CATALOGUE, "old1\tMLB classic\tSports\t" + daysAgo(40) + "\t5\n");
		NEWSActivity videos = openVideos();
		assertEquals(0, ((ListView) videos.findViewById(R.id.NewsListContent)).getCount());
		assertEquals(View.VISIBLE, videos.findViewById(R.id.newsBar).getVisibility());
		assertEquals("No NEWS or host is not available.", text(videos.findViewById(R.id.newsBar), R.id.NEWActivityTitle));
	}
}
