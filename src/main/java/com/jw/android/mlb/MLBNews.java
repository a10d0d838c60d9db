/*
 * Shows the main menu as a list and starts the screen that matches the tapped row. MENU and
 * SCREENS are parallel arrays indexed by the same list position, so adding or reordering a row
 * means changing both together. The Videos row also puts the all-videos key into the intent so
 * that NEWSActivity opens in video mode.
 */
package com.jw.android.mlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The main menu: one row for each of the app's screens.
 */
public class MLBNews extends Activity {

	/**
	 * Row labels and the screens they open, in the same order.
	 */
	static final String[] MENU = { "Headlines", "AL Teams", "NL Teams", "AL Clubhouse",
			"NL Clubhouse", "Blogs", "Info", "Videos" };
	/**
	 * The adapter is built from MENU in order, so a row's list position is also its index here. If
	 * this array is shorter than MENU, tapping a trailing row throws an index error.
	 */
	static final Class<?>[] SCREENS = { HeadlineActivity.class, ALTeamNActivity.class,
			NLTeamNActivity.class, CHouseALActivity.class, CHouseNLActivity.class, BlogActivity.class,
			InfoActivity.class, NEWSActivity.class };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headline);

		ListView headlineLV = (ListView) findViewById(R.id.headlineList);
		headlineLV.setAdapter(new ArrayAdapter<String>(this, R.layout.headline_row, R.id.headlineItem, MENU));
		headlineLV.setOnItemClickListener(menuClickHandler);
	}

	private AdapterView.OnItemClickListener menuClickHandler = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(MLBNews.this, SCREENS[position]);
			// NEWSActivity is in video mode when its Item_Index holds a video key.
			if (SCREENS[position] == NEWSActivity.class) {
				intent.putExtra(getResources().getString(R.string.Item_Index),
						getResources().getString(R.string.Video_All));
			}
			startActivity(intent);
		}
	};
}
