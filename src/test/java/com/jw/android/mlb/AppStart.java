/*
 * Runs the main menu activity through its full lifecycle, then prints its title and each row label
 * to standard output without asserting anything.
 */
package com.jw.android.mlb;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, as its launcher does, and prints what the main menu shows.
 * README's start command runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		MLBNews menu = Robolectric.buildActivity(MLBNews.class).setup().get();
		System.out.println(menu.getTitle());
		ListView list = (ListView) menu.findViewById(R.id.headlineList);
		// Only rows already laid out as children are printed, which can be fewer than the adapter
		// holds.
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.headlineItem)).getText());
		}
	}
}
