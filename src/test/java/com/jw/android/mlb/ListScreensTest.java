/*
 * Checks the menu screens built on the shared list layout: each row's label and the intent its tap
 * starts. That intent is either WebActivity with a page address and title, or NEWSActivity with a
 * feed key. Labels are read through the adapter rather than from laid-out children, so every row
 * counts even when it is off screen.
 */
package com.jw.android.mlb;

import static com.jw.android.mlb.NewsFeedTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
	private static String key(int id) {
		// Resolves a string resource that the screens use as the name of an intent extra.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static TextView label(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.headlineList);
		// Asks the adapter for a new row view, so the text and colour are exactly those the
		// adapter sets for that position.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.headlineItem);
	}

	private static List<String> labels(Activity activity) {
		List<String> labels = new ArrayList<String>();
		int count = ((ListView) activity.findViewById(R.id.headlineList)).getCount();
		for (int i = 0; i < count; i++) {
			labels.add(label(activity, i).getText().toString());
		}
		return labels;
	}

	/** Checks that the row opened WebActivity titled as given and returns its address. */
	private static String openedPage(Intent intent, String title) {
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(title, intent.getStringExtra(key(R.string.Intent_NEWSTitle)));
		return intent.getStringExtra(key(R.string.Intent_NEWSUri));
	}

	@Test
	public void infoRowsOpenTheirPages() {
		Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals(Arrays.asList("Scores", "Schedule", "Standings", "Stats", "Daily Leaders", "Home Runs",
				"Pitching Probables", "Roster Analysis", "Transactions", "Injuries"), labels(info));
		int[] pages = { R.string.Info_Scores, R.string.Info_Schedule, R.string.Info_Standings, R.string.Info_Stats,
				R.string.Info_DailyLeaders, R.string.Info_HomeRuns, R.string.Info_PitchingProbables,
				R.string.Info_RosterAnalysis, R.string.Info_Transactions, R.string.Info_Injuries };
		for (int i = 0; i < pages.length; i++) {
			// Every info row opens its page under the title MLB NEWS, with the address taken from
			// the matching string resource in the same order.
			assertEquals(info.getString(pages[i]), openedPage(tap(info, i), "MLB NEWS"));
		}
	}

	@Test
	public void teamAndClubhouseRowsOpenTheirTeamsPagesAndHeadersNothing() {
		Class<?>[] screens = { ALTeamNActivity.class, NLTeamNActivity.class, CHouseALActivity.class, CHouseNLActivity.class };
		for (Class<?> screen : screens) {
			Activity teams = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			List<String> labels = labels(teams);
			// Each league screen has 18 rows, with a header at positions 0, 6 and 12 and five
			// teams after each header.
			assertEquals(18, labels.size());
			String league = screen == ALTeamNActivity.class || screen == CHouseALActivity.class ? "AL" : "NL";
			assertEquals(Arrays.asList(league + " East", league + " Central", league + " West"),
					Arrays.asList(labels.get(0), labels.get(6), labels.get(12)));
			for (int i = 0; i < 18; i++) {
				// Header rows are white and start nothing, so tap returns null; team rows are
				// blue.
				if (i % 6 == 0) {
					assertEquals(Color.WHITE, label(teams, i).getCurrentTextColor());
					assertNull(tap(teams, i));
				} else {
					assertEquals(Color.BLUE, label(teams, i).getCurrentTextColor());
					// Each team row opens the page of that team: its name's last word is in the address
					String page = openedPage(tap(teams, i), "MLB NEWS");
					String[] words = labels.get(i).toLowerCase().split(" ");
					// The lower-case last word of a team label must appear in the page address;
					// for example, a label ending in Sox needs sox somewhere in the address.
					assertTrue(labels.get(i), page.contains(words[words.length - 1]));
				}
			}
		}
	}

	@Test
	public void blogFeedsOpenTheNewsListAndOtherRowsTheirPages() {
		Activity blogs = Robolectric.buildActivity(BlogActivity.class).setup().get();
		assertEquals(Arrays.asList("Blog", "Yahoo", "Beck's Blog", "SweetSpot", "Bats", "Cubs Vine Line", "TribeVibe",
				"Website", "ESPN", "Fox", "Yahoo", "NBC"), labels(blogs));
		// The two header rows, Blog and Website, start nothing.
		assertNull(tap(blogs, BlogActivity.Blog));
		assertNull(tap(blogs, BlogActivity.Website));

		String[] feeds = { "http://beck.mlblogs.com/feed/", blogs.getString(R.string.Blog_SweetSpot),
				blogs.getString(R.string.Blog_Bats), "http://vineline.mlblogs.com/feed/", "http://tribevibe.mlblogs.com/feed/" };
		for (int i = 0; i < feeds.length; i++) {
			// This relies on the five feed rows sitting at consecutive positions from Blog_BECK,
			// in the same order as the feeds array.
			Intent intent = tap(blogs, BlogActivity.Blog_BECK + i);
			assertEquals(NEWSActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(feeds[i], intent.getStringExtra(key(R.string.Item_Index)));
		}

		assertEquals("http://m.yahoo.com/w/sports/mlb/blogs?.ts=1378083942&.intl=us&.lang=en",
				openedPage(tap(blogs, BlogActivity.Blog_Yahoo), "MLB NEWS"));
		int[] sites = { R.string.Website_ESPN, R.string.Website_Fox, R.string.Website_Yahoo, R.string.Website_NBC };
		for (int i = 0; i < sites.length; i++) {
			// Likewise, the four site rows must follow Website_ESPN in the same order as sites.
			assertEquals(blogs.getString(sites[i]), openedPage(tap(blogs, BlogActivity.Website_ESPN + i), "MLB NEWS"));
		}
	}
}
