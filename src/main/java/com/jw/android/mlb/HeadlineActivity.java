/*
 * Shows a list of eight MLB news sources and opens the chosen one in another activity. onCreate
 * fills the static _CategoryMap with display names keyed 0 to 7, builds one TeamRowItem per key
 * into _SourceList, and binds that list to the ListView through CategoryListAdapter. A tap turns
 * the row position into an address with GetUri, then starts WebActivity for row 0 or NEWSActivity
 * for any other row, passing a search-time code. A long press on row 7 opens a dialog whose choice
 * sets _SearchTimeType, and Add2Favorite then renames that row and refreshes the list.
 */
package com.jw.android.mlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class HeadlineActivity extends Activity
{
	/**
	 * Each constant is both the key into _CategoryMap and the row position in the list, and GetUri
	 * switches on the same values.
	 */
	final static int MLB_Yahoo = 0;
	final static int MLB_ESPN = 1;
	final static int MLB_Fox = 2;
	final static int MLB_NBC = 3;
	final static int MLB_NewYorkTimes = 4;
	final static int MLB_USAToday = 5;
	final static int MLB_CBS = 6;
	final static int MLB_SportSpyder= 7;
	/**
	 * Static, so one map is shared by every instance of this activity; each onCreate rewrites keys
	 * 0 to 7, which also replaces any title Add2Favorite stored there.
	 */
	static Map<Integer, String> _CategoryMap = new HashMap<Integer, String>();
	
	
    /**
     * Builds each row view from the TeamRowItem at the same position, reading it from _SourceList,
     * the list this adapter is given in onCreate.
     */
    private class CategoryListAdapter extends ArrayAdapter<TeamRowItem> 
    {
        private List<TeamRowItem> items;

        public CategoryListAdapter(Context context, int textViewResourceId, List<TeamRowItem> items) 
        {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            // A non-null convertView is a recycled row, and only a missing one is inflated, so the
            // steps below set the text, style and image every time so that no earlier row's
            // content is left behind.
            View v = convertView;
            if (v == null) 
            {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.headline_row, null);
            }
            //---retrieve the TeamRowItem to be displayed---
            TeamRowItem teamItem = _SourceList.get(position);
           
            TextView headlineItem = (TextView) v.findViewById(R.id.headlineItem);

            RelativeLayout info_rowLayout = (RelativeLayout)v.findViewById(R.id.headlineLayout);
            info_rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_item_style));
            headlineItem.setTextColor(getResources().getColor(R.drawable.blue));   
            
            //---display the team for this row---
            headlineItem.setText(teamItem.Team);
            headlineItem.setTypeface(Typeface.DEFAULT);
            
            //---display the team image for this row---
            
            ImageView teamImg = (ImageView) v.findViewById(R.id.headlineTeamImg);
            // Setting null in the else branch clears an image left over from a recycled row.
            if(teamItem.TeamImg != null)
            {
            	teamImg.setBackgroundDrawable(teamItem.TeamImg);
            }
            else
            {
            	teamImg.setBackgroundDrawable(null);
            }
            return v;
        }
    }
    
    CategoryListAdapter _CategoryListAdapter;
    /**
     * One item per row, in the same order as the MLB_ constants; the adapter, both listeners and
     * Add2Favorite all find an item by its position.
     */
    List<TeamRowItem> _SourceList = new ArrayList<TeamRowItem>();
    AlertDialog _AlertDlg;
    /**
     * Search-time code 0, 1 or 2, set by the dialog or by a tap, read by GetSearchTimeStr and sent
     * to NEWSActivity.
     */
    int _SearchTimeType = 0;
    
    
    
    private AdapterView.OnItemClickListener categoryClickHandler = new AdapterView.OnItemClickListener() 
    {
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
		{
			Intent intent=new Intent();
			
			// Computed before the branch because both intents carry it, under different extra
			// keys.
			String uri = GetUri(position);
			if(position == HeadlineActivity.MLB_Yahoo)
			{
				intent.setClass(HeadlineActivity.this, WebActivity.class);
				intent.putExtra(getResources().getString(R.string.Intent_NEWSUri), uri);
				intent.putExtra(getResources().getString(R.string.Intent_NEWSTitle),"MLB");
			}
			else
			{
				intent.setClass(HeadlineActivity.this, NEWSActivity.class);
				
				// The code comes from the row's current title: a row renamed by Add2Favorite ends
				// in " - Lastest", " - This month" or " - Anytime", so a title ending in " - This
				// month" gives 1, while an untouched title such as "ESPN" matches neither test and
				// gives 2.
				if(_SourceList.get(position).Team.contains("Lastest"))
				{
					_SearchTimeType = 0;
				}
				else if(_SourceList.get(position).Team.contains("This month"))
				{
					_SearchTimeType = 1;
				}
				else
				{
					_SearchTimeType = 2;
				}
				
		    	intent.putExtra(getResources().getString(R.string.Item_SearchTimeType), _SearchTimeType);
				
				intent.putExtra(getResources().getString(R.string.Item_Index),
						uri);
			}
			
			startActivity(intent);
		}
    };
    
    private AdapterView.OnItemLongClickListener categoryLongClickHandler = 
			new AdapterView.OnItemLongClickListener() 
    {
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// Positions run from 0 to 7 across the eight rows, so only position 7 (SportSpyder)
			// passes this test and opens the dialog; a long press on any other row does nothing
			// beyond being consumed.
			if(position < 0 || position > 6)
			{
				// to show alert dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(HeadlineActivity.this);
				builder.setTitle("Chose search time");
		        CharSequence[] items = new CharSequence[]{"Lastest","This month","Anytime"};
		        
		        // Stored before the dialog opens because the choice callback runs later and
		        // Add2Favorite finds the row through this field.
		        _LongPressIndex = position;
		        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() 
		        {
		            public void onClick(DialogInterface dialog, int item) 
		            {
		            	// item is the chosen index 0 to 2, in the same order as the cases in
		            	// GetSearchTimeStr.
		            	_SearchTimeType = item;
		            	_AlertDlg.dismiss(); 
		            	Add2Favorite();
		            }
		        });
		        // Kept in a field so the choice callback can dismiss the dialog.
		        _AlertDlg = builder.create();
		        _AlertDlg.show();
			}
			// Returning true consumes the long press, so the tap listener does not also fire for
			// it.
			return true; 
		}
    };
    

    
    
    public void onCreate(Bundle savedInstanceState) 
    {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.headline);

    		_CategoryMap.put(MLB_Yahoo, "Yahoo" );
    		_CategoryMap.put(MLB_ESPN, "ESPN");
    		_CategoryMap.put(MLB_Fox, "Fox");
    		_CategoryMap.put(MLB_NBC, "NBC");
    		_CategoryMap.put(MLB_NewYorkTimes, "New York Times");
    		_CategoryMap.put(MLB_USAToday, "USA Today");
    		_CategoryMap.put(MLB_CBS, "CBS");
    		_CategoryMap.put(MLB_SportSpyder, "SportSpyder");

    		
    		//---holds the lists of news in the categories listview---
    		for(int i = 0; i < _CategoryMap.size(); i++)
    		{
    			TeamRowItem teamItem =  new TeamRowItem();
    		    // Relies on the keys being exactly 0 to size-1: get(i) for i from 0 to 7 returns
    		    // each name in row order, and a missing key would give a null title.
    		    teamItem.Team = _CategoryMap.get(i);
    		    teamItem.TeamImg = getResources().getDrawable(R.drawable.headline);
    		    _SourceList.add(teamItem);
    		}
    		
    		
            //---get the headline listview---
            ListView headlineLV = (ListView)findViewById(R.id.headlineList);
            
            // The adapter and _SourceList share one list, so changing an item and calling
            // notifyDataSetChanged is enough to update the screen.
            _CategoryListAdapter = new CategoryListAdapter(this, R.layout.headline_row, _SourceList);
            headlineLV.setChoiceMode(ListView.CHOICE_MODE_NONE);
            headlineLV.setAdapter(_CategoryListAdapter);
            headlineLV.setOnItemClickListener(categoryClickHandler);
            headlineLV.setOnItemLongClickListener(categoryLongClickHandler);
    }
    
    String GetUri(int index)
    {
		String uri = "";
		
		// Some rows use literal feed addresses and others use string resources; an index outside 0
		// to 7 reaches default and gets the MLB_MLBCom resource.
		switch(index)
		{
			case MLB_Yahoo:
				uri = "http://m.yahoo.com/w/sports/mlb/news?.ts=1378083925&.intl=us&.lang=en";
				break;
	        case MLB_ESPN:
	        	uri = getResources().getString(R.string.MLB_ESPN);
	            break;
	        case MLB_Fox:
	        	uri = getResources().getString(R.string.MLB_Fox);
	            break;
	        case MLB_NBC:
	        	uri = getResources().getString(R.string.MLB_NBC);
	            break;
	        case MLB_NewYorkTimes:
	        	uri = getResources().getString(R.string.MLB_NewYorkTimes);
	            break;
	        case MLB_USAToday:
	        	uri = "http://rssfeeds.usatoday.com/UsatodaycomMlb-TopStories";
	            break;
	        case MLB_CBS:
	        	uri = "http://feeds.cbssports.com/cbssportsline/mlb_news";
	            break;
	        case MLB_SportSpyder: 
	        	uri = "http://sportspyder.com/sports/mlb/news/all.xml";
	            break;
	        default:
	        	uri = getResources().getString(R.string.MLB_MLBCom);
	            break;
		}
		
		return uri;
    }
    
    
    int _LongPressIndex;
    
    String GetVideoType(int index)
    {
    	// index is not used, so every row gets the same Video_All prefix.
    	return getResources().getString(R.string.Video_All);
    }
    
    String GetSearchTimeStr()
    {
    	String result = GetVideoType(_LongPressIndex);
    	
    	// With _SearchTimeType 1 the result is the Video_All text followed by " - This month"; any
    	// value outside 0 to 2 gets the " - Lastest" suffix, the same as 0.
    	switch(_SearchTimeType)
    	{
    		case 0:
    			result += " - Lastest";
    			break;
    		case 1:
    			result += " - This month";
    			break;
    		case 2:
    			result += " - Anytime";
    			break;
    		default:
    			result += " - Lastest";
    			break;
    	}
    	
    	return result;
    }
    
    
    
    void Add2Favorite()
    {
    	String sTimeStr = GetSearchTimeStr();
    	
    	// The title is written to both the static map and the row item, and notifyDataSetChanged
    	// then makes the ListView call getView again so the renamed row is redrawn.
    	_CategoryMap.put(_LongPressIndex, sTimeStr);
    	
	    _SourceList.get(_LongPressIndex).Team = sTimeStr;
	    
	    _CategoryListAdapter.notifyDataSetChanged();
    }
}
