/*
 * Shows a fixed list of ten MLB information pages and opens the tapped one in WebActivity.
 * onCreate fills the static _CategoryMap with titles keyed 0 to 9, builds one TeamRowItem per key
 * into _SourceList with the info drawable, and binds that list to the ListView through
 * CategoryListAdapter. A tap maps the row position to a resource address with GetUri and passes it
 * along with the title "MLB NEWS". Only a tap listener is registered, so a long press has no
 * handler here.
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

public class InfoActivity extends Activity 
{
	/**
	 * Each constant is both the key into _CategoryMap and the row position, and GetUri switches on
	 * the same values.
	 */
	static final int Info_Scores = 0;
	static final int Info_Schedule = 1;
	static final int Info_Standings = 2;
	static final int Info_Stats = 3;
	static final int Info_DailyLeaders = 4;
	static final int Info_HomeRuns = 5;
	static final int Info_PitchingProbables = 6;
	static final int Info_RosterAnalysis = 7;
	static final int Info_Transactions = 8;
	static final int Info_Injuries = 9;
	
	/**
	 * Static, so one map is shared by every instance of this activity and is rewritten with the
	 * same ten titles on each onCreate.
	 */
	static Map<Integer, String> _CategoryMap = new HashMap<Integer, String>();
	
    CategoryListAdapter _CategoryListAdapter;
    List<TeamRowItem> _SourceList = new ArrayList<TeamRowItem>();
    
    private AdapterView.OnItemClickListener categoryClickHandler = new AdapterView.OnItemClickListener() 
    {
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
		{
			Intent intent=new Intent();
			
			//---set the URI---
			intent.setClass(InfoActivity.this, WebActivity.class);
			// WebActivity reads the address and the title through these resource-named extra keys.
			intent.putExtra(
					getResources().getString(R.string.Intent_NEWSUri),
					GetUri(position));
			intent.putExtra(
				getResources().getString(R.string.Intent_NEWSTitle),
				"MLB NEWS");
			
			startActivity(intent);
		}
    };
    
    public void onCreate(Bundle savedInstanceState) 
    {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.headline);

    		_CategoryMap.put(Info_Scores, "Scores" );
    		_CategoryMap.put(Info_Schedule, "Schedule");
    		_CategoryMap.put(Info_Standings, "Standings");
    		_CategoryMap.put(Info_Stats, "Stats");
    		_CategoryMap.put(Info_DailyLeaders, "Daily Leaders");
    		_CategoryMap.put(Info_HomeRuns, "Home Runs");
    		_CategoryMap.put(Info_PitchingProbables, "Pitching Probables");
    		_CategoryMap.put(Info_RosterAnalysis, "Roster Analysis");
    		_CategoryMap.put(Info_Transactions, "Transactions");
    		_CategoryMap.put(Info_Injuries, "Injuries");

    		//---holds the lists of news in the categories listview---
    		for(int i = 0; i < _CategoryMap.size(); i++)
    		{
    			TeamRowItem teamItem =  new TeamRowItem();
    		    // Relies on the keys being exactly 0 to size-1: get(i) for i from 0 to 9 returns
    		    // each title in row order.
    		    teamItem.Team = _CategoryMap.get(i);
    		    teamItem.TeamImg = getResources().getDrawable(R.drawable.info);
    		    _SourceList.add(teamItem);
    		}
    		
            // Reuses the headline layout and its list and row ids, so both activities share the
            // same row look.
            ListView headlineLV = (ListView)findViewById(R.id.headlineList);
            
            _CategoryListAdapter = new CategoryListAdapter(this, R.layout.headline_row, _SourceList);
            headlineLV.setChoiceMode(ListView.CHOICE_MODE_NONE);
            headlineLV.setAdapter(_CategoryListAdapter);
            headlineLV.setOnItemClickListener(categoryClickHandler);
    }
    
    String GetUri(int index)
    {
		String uri = "";
		
		// An index outside 0 to 9 reaches default and gets the same address as the Schedule row.
		switch(index)
		{
			case Info_Scores:
		    	uri = getResources().getString(R.string.Info_Scores);
		        break;
			case Info_Schedule:
				uri = getResources().getString(R.string.Info_Schedule);
	            break;
	        case Info_Standings:
	        	uri = getResources().getString(R.string.Info_Standings);
	            break;
	        case Info_Stats:
	        	uri = getResources().getString(R.string.Info_Stats);
	            break;
	        case Info_DailyLeaders:
	        	uri = getResources().getString(R.string.Info_DailyLeaders);
	            break;
	        case Info_HomeRuns:
	        	uri = getResources().getString(R.string.Info_HomeRuns);
	            break;
	        case Info_PitchingProbables:
	        	uri = getResources().getString(R.string.Info_PitchingProbables);
	            break;
	        case Info_RosterAnalysis:
	        	uri = getResources().getString(R.string.Info_RosterAnalysis);
	            break;
	        case Info_Transactions:
	        	uri = getResources().getString(R.string.Info_Transactions);
	            break;
	        case Info_Injuries:
	        	uri = getResources().getString(R.string.Info_Injuries);
	            break;
	            
	        default:
	        	uri = getResources().getString(R.string.Info_Schedule);
	            break;
		}
		
		return uri;
    }
    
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
            // A non-null convertView is a recycled row; a missing one is inflated from
            // headline_row without a parent.
            View v = convertView;
            if (v == null) 
            {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.headline_row, null);
            }
            //---retrieve the TeamRowItem to be displayed---
            TeamRowItem teamItem = _SourceList.get(position);
           
            // An empty title skips the text and style setup, so a recycled row keeps its previous
            // text, while a freshly inflated row shows whatever the layout defines.
            if (teamItem.Team.length() > 0)
            {
	            TextView headlineItem = (TextView) v.findViewById(R.id.headlineItem);

	            RelativeLayout info_rowLayout = (RelativeLayout)v.findViewById(R.id.headlineLayout);
	            info_rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_item_style));
	            headlineItem.setTextColor(getResources().getColor(R.drawable.blue));   
	            
	            //---display the team for this row---
	            headlineItem.setText(teamItem.Team);
	            headlineItem.setTypeface(Typeface.DEFAULT);
            }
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

    
}
