/*
 * Lists the National League division headers and their teams, and opens a team's news page in
 * WebActivity when a team row is tapped. onCreate loads the shared index-to-name map, copies it
 * into TeamRowItem rows in key order, and hands those rows to CategoryListAdapter for the
 * ListView. One set of int constants acts as map key, row position and switch case in the click
 * handler, GetUri and getView, so those four places must agree. Rows 0, 6 and 12 are division
 * headers: they are styled differently and ignore taps.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//MLB NL East, Central, West
public class CHouseNLActivity extends Activity {

	/**
	 * Each constant is the row position of one header or team; the values must stay contiguous
	 * from 0, because onCreate builds rows by index and every switch matches on position.
	 */
	static final int Club_NL_E         = 0;
	static final int Club_ESPN_NL_E_Braves     = 1;
	static final int Club_ESPN_NL_E_Marlins    = 2;
	static final int Club_ESPN_NL_E_NewYork    = 3;
	static final int Club_ESPN_NL_E_Phillies   = 4;
	static final int Club_ESPN_NL_E_Washington = 5;
	static final int Club_NL_C         = 6;
	static final int Club_ESPN_NL_C_Chicago    = 7;
	static final int Club_ESPN_NL_C_Cincinnati = 8;
	static final int Club_ESPN_NL_C_Milwaukee  = 9;
	static final int Club_ESPN_NL_C_Pittsburgh = 10;
	static final int Club_ESPN_NL_C_StLouis    = 11;
	static final int Club_NL_W         = 12;
	static final int Club_ESPN_NL_W_Arizona    = 13;
	static final int Club_ESPN_NL_W_Colorado   = 14;
	static final int Club_ESPN_NL_W_Dodgers    = 15;
	static final int Club_ESPN_NL_W_Padres     = 16;
	static final int Club_ESPN_NL_W_Ginats     = 17;
		
	/**
	 * This map is static and filled again on every onCreate; repeated puts on keys 0 to 17 replace
	 * the old values, so the map never grows past 18 entries.
	 */
	static Map<Integer,String>_CategoryMap   = new HashMap <Integer,String>();
	    
	CategoryListAdapter _CategoryListAdapter;
	/**
	 * Rows in display order; the adapter and getView both index into this list.
	 */
	List <TeamRowItem> _SourceList     = new ArrayList<TeamRowItem>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        setContentView(R.layout.headline);

        // The loop below reads keys 0 to size()-1, so any gap in these keys would create a row
        // whose Team is null, and getView would call length() on it.
        _CategoryMap.put(Club_NL_E, "NL East");
        _CategoryMap.put(Club_ESPN_NL_E_Braves, "Atlanta Braves");
        _CategoryMap.put(Club_ESPN_NL_E_Marlins, "Miami Marlins");
        _CategoryMap.put(Club_ESPN_NL_E_NewYork, "New York Mets");
        _CategoryMap.put(Club_ESPN_NL_E_Phillies, "Philadelphia Phillies");
        _CategoryMap.put(Club_ESPN_NL_E_Washington, "Wanshington Nationals");
        _CategoryMap.put(Club_NL_C, "NL Central");
        _CategoryMap.put(Club_ESPN_NL_C_Chicago, "Chicago Cubs");
        _CategoryMap.put(Club_ESPN_NL_C_Cincinnati, "Cincinnati Reds");
        _CategoryMap.put(Club_ESPN_NL_C_Milwaukee, "Milwaukee Brewers");
        _CategoryMap.put(Club_ESPN_NL_C_Pittsburgh, "Pittsburgh Pirates");
        _CategoryMap.put(Club_ESPN_NL_C_StLouis, "St. Louis Cardinals");
        _CategoryMap.put(Club_NL_W, "NL West");
        _CategoryMap.put(Club_ESPN_NL_W_Arizona, "Arizona Diamondbacks");
        _CategoryMap.put(Club_ESPN_NL_W_Colorado, "Colorado Rockies");
        _CategoryMap.put(Club_ESPN_NL_W_Dodgers, "Los Angeles Dodgers");
        _CategoryMap.put(Club_ESPN_NL_W_Padres, "San Diego Padres");
        _CategoryMap.put(Club_ESPN_NL_W_Ginats, "San Francisco Giants");
        
        //Build one row per division header and team
        for(int i=0; i<_CategoryMap.size();i++) {
            TeamRowItem teamItem = new TeamRowItem();
            teamItem.Team  = _CategoryMap.get(i);
            // Images are always null here, so each row's image background is cleared in getView.
            teamItem.TeamImg  = null;
            _SourceList.add(teamItem);
        }
            
        ListView headlineLV = (ListView)findViewById(R.id.headlineList);

        _CategoryListAdapter = new CategoryListAdapter(this,R.layout.headline_row,_SourceList);
        headlineLV.setChoiceMode(ListView.CHOICE_MODE_NONE);
        headlineLV.setAdapter(_CategoryListAdapter);
        headlineLV.setOnItemClickListener(categoryClickHandler);       
    }

    /**
     * ListView click handler
     */
    private OnItemClickListener categoryClickHandler = new OnItemClickListener() {
      // position matches the constants because rows follow key order; for example, tapping row 15
      // passes 15 to GetUri, which returns the Dodgers link string.
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	  
    	  switch(position){
    	  // The header rows NL East, NL Central and NL West only break, so tapping them opens
    	  // nothing.
    	  case Club_NL_E:
    	  case Club_NL_C:
    	  case Club_NL_W:
    		  break;
    	  default:
    		  Intent intent=new Intent();
    		  intent.setClass(CHouseNLActivity.this, WebActivity.class);
    		  // The extra names come from string resources, and WebActivity reads the link and
    		  // title under those same keys.
    		  intent.putExtra(getResources().getString(R.string.Intent_NEWSUri), GetUri(position));
    		  intent.putExtra(getResources().getString(R.string.Intent_NEWSTitle), "MLB NEWS");

    		  startActivity(intent);
    		  break;
    	  }     
      }
    };
    
    /**
     * Turns a team row position into its link string resource. Only team positions arrive here
     * from the click handler; any other value, including a header position, falls to the default
     * and returns the Braves resource.
     */
    String GetUri(int position){
    	String StrUri;
    	switch(position){
    	case Club_ESPN_NL_E_Braves:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_E_Braves);
    		break;
    	case Club_ESPN_NL_E_Marlins:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_E_Marlins);
    		break;
    	case Club_ESPN_NL_E_NewYork:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_E_NewYork);
    		break;
    	case Club_ESPN_NL_E_Phillies:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_E_Phillies);
    		break;
    	case Club_ESPN_NL_E_Washington:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_E_Washington);
    		break;	
    	case Club_ESPN_NL_C_Chicago:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_C_Chicago);
    		break;
    	case Club_ESPN_NL_C_Cincinnati:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_C_Cincinnati);
    		break;
    	case Club_ESPN_NL_C_Milwaukee:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_C_Milwaukee);
    		break;
    	case Club_ESPN_NL_C_Pittsburgh:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_C_Pittsburgh);
    		break;
    	case Club_ESPN_NL_C_StLouis:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_C_StLouis);
    		break;
    	case Club_ESPN_NL_W_Arizona:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_W_Arizona);
    		break; 
    	case Club_ESPN_NL_W_Colorado:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_W_Colorado);
    		break;
    	case Club_ESPN_NL_W_Dodgers:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_W_Dodgers);
    		break;
    	case Club_ESPN_NL_W_Padres:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_W_Padres);
    		break;   		
    	case Club_ESPN_NL_W_Ginats:   
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_W_Ginats);
    		break;   		
    	default:
    		StrUri = getResources().getString(R.string.Club_ESPN_NL_E_Braves);
    		break;
    	}
    	return StrUri;
    }
/**
     * ListAdapter for the team rows
     */
    private class CategoryListAdapter extends ArrayAdapter<TeamRowItem> {

	private List<TeamRowItem> items;

 	/**
 	 * The list passed in is _SourceList, which sets the adapter's count; getView reads rows from
 	 * _SourceList directly.
 	 */
 	public CategoryListAdapter(Context context, int layoutResource, List<TeamRowItem> items) {
    	     super(context, layoutResource, items);
	     this.items = items;
    	}
        
    	@Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;

    	    // A recycled convertView is reused when one is offered; a new row is inflated from
    	    // headline_row with no parent, so layout params on its root are dropped.
    	    if (v == null) {
    		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		v = vi.inflate(R.layout.headline_row, null);
    	    }

    	    TeamRowItem teamItem = _SourceList.get(position);
    	    // Text and style are set on every row with a name, because recycled views can carry
    	    // either the header look or the team look; a row with an empty name keeps the recycled
    	    // view's old content.
    	    if (teamItem.Team.length() > 0) {

    		TextView headlineItem = (TextView) v.findViewById(R.id.headlineItem);

    		RelativeLayout info_rowLayout = (RelativeLayout) v.findViewById(R.id.headlineLayout);

    		switch(position){
    		case	Club_NL_E:
    		case	Club_NL_C:
    		case	Club_NL_W:
    			// Division headers use a black background and white text.
    			info_rowLayout.setBackgroundColor(getResources().getColor(R.drawable.black));
    			headlineItem.setTextColor(getResources().getColor(R.drawable.white));
    			headlineItem.setText(teamItem.Team);
    			headlineItem.setTypeface(Typeface.DEFAULT);
    			break;
    		default:
    			// Team rows use the news_item_style drawable as their background, with blue text.
    			info_rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_item_style));
    			headlineItem.setTextColor(getResources().getColor(R.drawable.blue));
    			headlineItem.setText(teamItem.Team);
    			headlineItem.setTypeface(Typeface.DEFAULT);
    			break;
    		}
    	    }
            ImageView teamImg = (ImageView) v.findViewById(R.id.headlineTeamImg);
    		// The image background is always reset, either to the row's drawable or to null, so a
    		// recycled view cannot show the previous row's image.
    		if (teamItem.TeamImg != null){
    				teamImg.setBackgroundDrawable(teamItem.TeamImg);
    		} else {
    				teamImg.setBackgroundDrawable(null);
    		} 
    	    return v;
    	}


    } 
 
}
