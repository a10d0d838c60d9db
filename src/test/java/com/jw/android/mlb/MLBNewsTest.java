/*
 * Taps every main menu row in order and checks that each starts the screen at the same position in
 * the expected list, so reordering MLBNews.SCREENS without matching changes fails here.
 */
package com.jw.android.mlb;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MLBNewsTest {
	@Test
	public void eachRowStartsItsScreen() {
		MLBNews menu = Robolectric.buildActivity(MLBNews.class).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.headlineList);
		Class<?>[] expected = { HeadlineActivity.class, ALTeamNActivity.class, NLTeamNActivity.class,
				CHouseALActivity.class, CHouseNLActivity.class, BlogActivity.class, InfoActivity.class,
				NEWSActivity.class };
		assertEquals(expected.length, list.getCount());
		// The intent is kept after the loop so the final one, from the Videos row, can be checked
		// for the video key below.
		Intent started = null;
		for (int i = 0; i < expected.length; i++) {
			started = NewsFeedTest.tap(menu, i);
			assertEquals(expected[i].getName(), started.getComponent().getClassName());
		}
		// The last row, Videos, opens NEWSActivity in video mode on all videos
		assertEquals("Videos", list.getItemAtPosition(7));
		assertEquals(menu.getString(R.string.Video_All), started.getStringExtra(menu.getString(R.string.Item_Index)));
	}
}
