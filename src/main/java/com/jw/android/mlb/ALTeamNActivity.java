/*
 * Shows one list of American League teams under three division header rows and opens a web page
 * for a team when its row is tapped. onCreate fills a static id-to-label map, copies it into
 * _SourceList in key order, and binds that list to a ListView through CategoryListAdapter. Each
 * list position therefore equals its integer constant, so the click handler and the adapter both
 * classify rows by comparing the position with those constants. Tapping a team row looks up its
 * address in GetUri and starts WebActivity with that address and a fixed title; tapping a header
 * does nothing.
 */
package com.jw.android.mlb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ALTeamNActivity extends Activity {
	
	/**
	 * Row positions: the header constants AL_E, AL_C and AL_W sit at 0, 6 and 12, each followed by
	 * five team rows, so the values run from 0 to 17 with no gaps; a gap would leave a null label
	 * in the onCreate loop, and a duplicate would overwrite a map entry and drop a row.
	 */
	static final int AL_E = 0;
	static final int N_Yahoo_AL_E_Baltimore = 1;
	static final int N_Yahoo_AL_E_RedSox = 2;
	static final int N_Yahoo_AL_E_Yankees = 3;
	static final int N_Yahoo_AL_E_BayRays = 4;
	static final int N_Yahoo_AL_E_BlueJays = 5;
	static final int AL_C = 6;
	static final int N_Yahoo_AL_C_WhiteSox = 7;
	static final int N_Yahoo_AL_C_Indians = 8;
	static final int N_Yahoo_AL_C_Tigers = 9;
	static final int N_Yahoo_AL_C_CityRoyals = 10;
	static final int N_Yahoo_AL_C_Twins = 11;
	static final int AL_W = 12;
	static final int N_Yahoo_AL_W_HustonAstros = 13;
	static final int N_Yahoo_AL_W_Angels = 14;
	static final int N_Yahoo_AL_W_Athletics = 15;
	static final int N_Yahoo_AL_W_Mariners = 16;
	static final int N_Yahoo_AL_W_Rangers = 17;

	/**
	 * Static, so every instance of this activity shares it; each onCreate puts the same 18 keys
	 * again, which overwrites the entries rather than adding more, so the size stays 18.
	 */
	static Map<Integer, String> _CategoryMap = new HashMap<Integer, String>();
	CategoryListAdapter _CategoryListAdapter;
	
	/**
	 * Row data in display order; index i holds the label stored under key i, so a list position is
	 * also a category constant.
	 */
	List<TeamRowItem> _SourceList = new ArrayList<TeamRowItem>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headline);

		_CategoryMap.put(AL_E, "AL East");
		_CategoryMap.put(N_Yahoo_AL_E_Baltimore, "Baltimore Orioles");
		_CategoryMap.put(N_Yahoo_AL_E_RedSox, "Boston Red Sox");
		_CategoryMap.put(N_Yahoo_AL_E_Yankees, "New York Yankees");
		_CategoryMap.put(N_Yahoo_AL_E_BayRays, "Tampa Bay Rays");
		_CategoryMap.put(N_Yahoo_AL_E_BlueJays, "Toronto Blue Jays");

		_CategoryMap.put(AL_C, "AL Central");
		_CategoryMap.put(N_Yahoo_AL_C_WhiteSox, "Chicago White Sox");
		_CategoryMap.put(N_Yahoo_AL_C_Indians, "Cleveland Indians");
		_CategoryMap.put(N_Yahoo_AL_C_Tigers, "Detroit Tigers");
		_CategoryMap.put(N_Yahoo_AL_C_CityRoyals, "Kansas City Royals");
		_CategoryMap.put(N_Yahoo_AL_C_Twins, "Minnesota Twins");

		_CategoryMap.put(AL_W, "AL West");
		_CategoryMap.put(N_Yahoo_AL_W_HustonAstros, "Houston Astros");
		_CategoryMap.put(N_Yahoo_AL_W_Angels, "Los Angeles Angels");
		_CategoryMap.put(N_Yahoo_AL_W_Athletics, "Oakland Athletics");
		_CategoryMap.put(N_Yahoo_AL_W_Mariners, "Seattle Mariners");
		_CategoryMap.put(N_Yahoo_AL_W_Rangers, "Texas Rangers");

		int ListSize = _CategoryMap.size();

		// Reading keys 0 to size-1 in order turns the unordered HashMap into an ordered list; with
		// 18 entries this gives rows 0 through 17, with the header labels at 0, 6 and 12.
		for (int i = 0; i < ListSize; i++) {
			TeamRowItem teamItem = new TeamRowItem();

			teamItem.Team = _CategoryMap.get(i);
			// No row here carries an image, so the adapter clears the image slot on every row.
			teamItem.TeamImg = null;

			_SourceList.add(teamItem);
		}

		ListView headlineLV = (ListView) findViewById(R.id.headlineList);
		_CategoryListAdapter = new CategoryListAdapter(this, R.layout.headline_row, _SourceList);

		headlineLV.setChoiceMode(ListView.CHOICE_MODE_NONE);
		headlineLV.setAdapter(_CategoryListAdapter);
		headlineLV.setOnItemClickListener(categoryClickHandler);
	}

	private AdapterView.OnItemClickListener categoryClickHandler = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Header rows are not links; GetUri returns an empty string for them, so returning
			// here keeps an empty address from reaching WebActivity.
			if (position == AL_E || position == AL_C || position == AL_W)
				return;

			Intent intent = new Intent();
			intent.setClass(ALTeamNActivity.this, NEWSActivity.class);

			String uri = GetUri(position);

			intent.setClass(ALTeamNActivity.this, WebActivity.class);
			// The extra keys come from string resources, so the receiving activity must read them
			// using the same resource strings.
			intent.putExtra(getResources().getString(R.string.Intent_NEWSUri), uri);
			intent.putExtra(getResources().getString(R.string.Intent_NEWSTitle), "MLB NEWS");
			startActivity(intent);
		}
	};

	/**
	 * Maps a team position (1-5, 7-11, 13-17) to its page address; any other position, including
	 * the three headers, matches no case and returns the empty string it started with.
	 */
	String GetUri(int position) {
		String uri = "";

		switch (position) {
			case N_Yahoo_AL_E_Baltimore:
				uri = "http://bleacherreport.com/baltimore-orioles";
				break;

			case N_Yahoo_AL_E_RedSox:
				uri = "http://bleacherreport.com/boston-red-sox";
				break;

			case N_Yahoo_AL_E_Yankees:
				uri = "http://bleacherreport.com/new-york-yankees";
				break;

			case N_Yahoo_AL_E_BayRays:
				uri = "http://bleacherreport.com/tampa-bay-rays";
				break;

			case N_Yahoo_AL_E_BlueJays:
				uri = "http://bleacherreport.com/toronto-blue-jays";
				break;
				
			case N_Yahoo_AL_C_WhiteSox:
				uri = "http://bleacherreport.com/chicago-white-sox";
				break;

			case N_Yahoo_AL_C_Indians:
				uri = "http://bleacherreport.com/cleveland-indians";
				break;

			case N_Yahoo_AL_C_Tigers:
				uri = "http://bleacherreport.com/detroit-tigers";
				break;

			case N_Yahoo_AL_C_CityRoyals:
				uri = "http://bleacherreport.com/kansas-city-royals";
				break;

			case N_Yahoo_AL_C_Twins:
				uri = "http://bleacherreport.com/minnesota-twins";
				break;				

			case N_Yahoo_AL_W_HustonAstros:
				uri = "http://bleacherreport.com/houston-astros";
				break;

			case N_Yahoo_AL_W_Angels:
				uri = "http://bleacherreport.com/los-angeles-angels";
				break;

			case N_Yahoo_AL_W_Athletics:
				uri = "http://bleacherreport.com/oakland-athletics";
				break;

			case N_Yahoo_AL_W_Mariners:
				uri = "http://bleacherreport.com/seattle-mariners";
				break;

			case N_Yahoo_AL_W_Rangers:
				uri = "http://bleacherreport.com/texas-rangers";
				break;
		}

		return uri;
	}

	/**
	 * Builds each visible row from _SourceList, giving header rows a different style from team
	 * rows.
	 */
	private class CategoryListAdapter extends ArrayAdapter<TeamRowItem> {

		private List<TeamRowItem> items;

		public CategoryListAdapter(Context context, int textViewResourceId, List<TeamRowItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// A new row is inflated only when the ListView has no recycled view to hand back;
			// otherwise the old view is restyled below.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.headline_row, null);
			}

			// Reads the outer _SourceList, which is the same list handed to the constructor, so
			// position indexes the row directly.
			TeamRowItem teamItem = _SourceList.get(position);
			TextView headlineItem = (TextView) v.findViewById(R.id.headlineItem);
			RelativeLayout info_rowLayout = (RelativeLayout) v.findViewById(R.id.headlineLayout);

			// Every branch sets both the background and the text color because recycled views keep
			// the last row's styling, and a header's black background would otherwise carry over
			// to a team row that reuses its view. Example: position 6 takes this branch (black
			// background, white text); position 7 takes the next one (item drawable, blue text).
			if (position == AL_E || position == AL_C || position == AL_W) {
				info_rowLayout.setBackgroundColor(getResources().getColor(R.drawable.black));
				headlineItem.setTextColor(getResources().getColor(R.drawable.white));
				headlineItem.setText(teamItem.Team);
				headlineItem.setTypeface(Typeface.DEFAULT);
			} else if (position == N_Yahoo_AL_E_Baltimore || position == N_Yahoo_AL_E_RedSox ||
					position == N_Yahoo_AL_E_Yankees || position == N_Yahoo_AL_E_BayRays || position == N_Yahoo_AL_E_BlueJays) {
				info_rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_item_style));
				headlineItem.setTextColor(getResources().getColor(R.drawable.blue));
				headlineItem.setText(teamItem.Team);
				headlineItem.setTypeface(Typeface.DEFAULT);
			} else if (position == N_Yahoo_AL_C_WhiteSox || position == N_Yahoo_AL_C_Indians || position == N_Yahoo_AL_C_Tigers ||
					position == N_Yahoo_AL_C_CityRoyals || position == N_Yahoo_AL_C_Twins) {
				info_rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_item_style));
				headlineItem.setTextColor(getResources().getColor(R.drawable.blue));
				headlineItem.setText(teamItem.Team);
				headlineItem.setTypeface(Typeface.DEFAULT);
			}else if (position == N_Yahoo_AL_W_HustonAstros || position == N_Yahoo_AL_W_Angels ||
					position == N_Yahoo_AL_W_Athletics || position == N_Yahoo_AL_W_Mariners || position == N_Yahoo_AL_W_Rangers) {
				info_rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_item_style));
				headlineItem.setTextColor(getResources().getColor(R.drawable.blue));
				headlineItem.setText(teamItem.Team);
				headlineItem.setTypeface(Typeface.DEFAULT);
			}

			// Applied for every position, including any that matched none of the branches above.
			headlineItem.setText(teamItem.Team);
			headlineItem.setTypeface(Typeface.DEFAULT);

			ImageView teamImg = (ImageView) v.findViewById(R.id.headlineTeamImg);

			// Clearing to null keeps an earlier row's image from staying on a recycled view; in
			// this activity TeamImg is always null, so the slot is always cleared.
			if (teamItem.TeamImg != null)
				teamImg.setBackgroundDrawable(teamItem.TeamImg);
			else
				teamImg.setBackgroundDrawable(null);

			return v;
		}
	}
}
