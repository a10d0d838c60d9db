/*
 * Shows a list of blog and website sources under two header rows and opens the chosen source when
 * a row is tapped. onCreate copies a static id-to-label map into _SourceList in key order, adds a
 * blog or website icon, and binds the list to a ListView through CategoryListAdapter, so each
 * position equals its constant. On a tap, GetUri resolves the address from a literal or a string
 * resource; five blog entries go to NEWSActivity and the remaining entries go to WebActivity.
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

public class BlogActivity extends Activity {

	/**
	 * Positions 0 to 11 with no gaps: header Blog at 0 followed by six blog rows, then header
	 * Website at 7 followed by four website rows; the onCreate loop and both switches rely on this
	 * layout.
	 */
	static final int Blog = 0;
	static final int Blog_Yahoo = 1;
	static final int Blog_BECK = 2;
	static final int Blog_SweetSpot = 3;
	static final int Blog_Bats = 4;
	static final int Blog_CubsVineLine = 5;
	static final int Blog_TribeVibe = 6;
	
	static final int Website = 7;
	static final int Website_ESPN = 8;
	static final int Website_Fox = 9;
	static final int Website_Yahoo = 10;
	static final int Website_NBC = 11;

	/**
	 * Static and shared across instances; repeated onCreate calls overwrite the same 12 keys. Two
	 * keys carry the same label, but because the keys differ, both rows appear.
	 */
	static Map<Integer, String> _CategoryMap = new HashMap<Integer, String>();
	CategoryListAdapter _CategoryListAdapter;

	List<TeamRowItem> _SourceList = new ArrayList<TeamRowItem>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headline);

		_CategoryMap.put(Blog, "Blog");
		_CategoryMap.put(Blog_Yahoo, "Yahoo");
		_CategoryMap.put(Blog_BECK, "Beck's Blog");
		_CategoryMap.put(Blog_SweetSpot, "SweetSpot");
		_CategoryMap.put(Blog_Bats, "Bats");
		_CategoryMap.put(Blog_CubsVineLine, "Cubs Vine Line");
		_CategoryMap.put(Blog_TribeVibe, "TribeVibe");
		
		_CategoryMap.put(Website, "Website");
		_CategoryMap.put(Website_ESPN, "ESPN");
		_CategoryMap.put(Website_Fox, "Fox");
		_CategoryMap.put(Website_Yahoo, "Yahoo");
		_CategoryMap.put(Website_NBC, "NBC");

		int ListSize = _CategoryMap.size();

		for (int i = 0; i < ListSize; i++) {
			TeamRowItem teamItem = new TeamRowItem();

			teamItem.Team = _CategoryMap.get(i);
			
			// Headers get no icon, positions 1-6 get the blog icon, and the default branch catches
			// 8-11, the website rows. Example: i = 9 matches no case and gets the website
			// drawable.
			switch (i) {
			case Blog:
			case Website:
				teamItem.TeamImg = null;
				break;
				
			case Blog_Yahoo:
			case Blog_BECK:
			case Blog_SweetSpot:
			case Blog_Bats:
			case Blog_CubsVineLine:
			case Blog_TribeVibe:
				teamItem.TeamImg = getResources().getDrawable(R.drawable.blog);
				break;
				
			default:
				teamItem.TeamImg = getResources().getDrawable(R.drawable.website);
				break;
			}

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
			
			// Header taps are ignored; otherwise GetUri's default branch would supply a fallback
			// address for them.
			if (position == Blog || position == Website)
				return;

			Intent intent = new Intent();
			String uri = GetUri(position);
			
			// These five positions open NEWSActivity, which receives the address under the
			// Item_Index key rather than the key used for WebActivity; position 1 and the website
			// rows 8-11 take the else branch.
			if(position == Blog_BECK || position == Blog_SweetSpot ||
					position == Blog_Bats || position == Blog_CubsVineLine ||
					position == Blog_TribeVibe) {
				intent.setClass(BlogActivity.this, NEWSActivity.class);
				
				intent.putExtra(getResources().getString(R.string.Item_Index), uri);
				
				startActivity(intent);
			} else {
				intent.setClass(BlogActivity.this, WebActivity.class);
				// GetUri only reads literals and resources, so this second call gives the same
				// value as uri.
				intent.putExtra(getResources().getString(R.string.Intent_NEWSUri), GetUri(position));
				intent.putExtra(getResources().getString(R.string.Intent_NEWSTitle), "MLB NEWS");
				
				startActivity(intent);
			}
		}
	};

	/**
	 * Returns a literal or string-resource address for each source row; positions with no case
	 * (the headers 0 and 7, or anything out of range) get the fallback resource from the default
	 * branch.
	 */
	String GetUri(int position) {
		String uri = "";

		switch (position) {
		case Blog_Yahoo:
			uri = "http://m.yahoo.com/w/sports/mlb/blogs?.ts=1378083942&.intl=us&.lang=en";
			break;
			
		case Blog_BECK:
			uri = "http://beck.mlblogs.com/feed/";
			break;

		case Blog_SweetSpot:
			uri = getResources().getString(R.string.Blog_SweetSpot);
			break;

		case Blog_Bats:
			uri = getResources().getString(R.string.Blog_Bats);
			break;

		case Blog_CubsVineLine:
			uri = "http://vineline.mlblogs.com/feed/";
			break;

		case Blog_TribeVibe:
			uri = "http://tribevibe.mlblogs.com/feed/";
			break;
			
		case Website_ESPN:
			uri = getResources().getString(R.string.Website_ESPN);
			break;
			
		case Website_Fox:
			uri = getResources().getString(R.string.Website_Fox);
			break;
			
		case Website_Yahoo:
			uri = getResources().getString(R.string.Website_Yahoo);
			break;
			
		case Website_NBC:
			uri = getResources().getString(R.string.Website_NBC);
			break;
			
		default:
			uri = getResources().getString(R.string.Blog_BIG_LEAGUE_STEW);
			break;
		}

		return uri;
	}

	private class CategoryListAdapter extends ArrayAdapter<TeamRowItem> {

		private List<TeamRowItem> items;

		public CategoryListAdapter(Context context, int textViewResourceId, List<TeamRowItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.headline_row, null);
			}

			TeamRowItem teamItem = _SourceList.get(position);
			TextView headlineItem = (TextView) v.findViewById(R.id.headlineItem);
			// Styling is applied only when the label is non-empty; every label set in onCreate is
			// non-empty, but an empty one would leave the recycled row's previous colors in place.
			if (teamItem.Team.length() > 0) {
				RelativeLayout info_rowLayout = (RelativeLayout) v.findViewById(R.id.headlineLayout);
				// Both header rows and source rows set background and text color, because recycled
				// views keep the styling of earlier rows.
				if (position == Blog || position == Website) {
					info_rowLayout.setBackgroundColor(getResources().getColor(R.drawable.black));
					headlineItem.setTextColor(getResources().getColor(R.drawable.white));
					headlineItem.setText(teamItem.Team);
					headlineItem.setTypeface(Typeface.DEFAULT);
				} else {
					info_rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_item_style));
					headlineItem.setTextColor(getResources().getColor(R.drawable.blue));
					headlineItem.setText(teamItem.Team);
					headlineItem.setTypeface(Typeface.DEFAULT);
				}
			}
			headlineItem.setText(teamItem.Team);
			headlineItem.setTypeface(Typeface.DEFAULT);

			ImageView teamImg = (ImageView) v.findViewById(R.id.headlineTeamImg);

			// Headers have a null icon, so clearing the image here keeps a recycled source row's
			// icon from showing on a header.
			if (teamItem.TeamImg != null)
				teamImg.setBackgroundDrawable(teamItem.TeamImg);
			else
				teamImg.setBackgroundDrawable(null);

			return v;
		}
	}
}
