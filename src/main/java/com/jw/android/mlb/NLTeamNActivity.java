/*
 * Shows a list of National League teams grouped under three division headers, and opens a news
 * page for the team the user taps. onCreate fills a static map whose integer keys double as list
 * positions, copies the names into _SourceList in key order, and binds that list to a ListView
 * through CategoryListAdapter. A tapped row's position goes to GetUri, which maps it to a team
 * page, and WebActivity is started with that address and a fixed title as extras. The adapter
 * draws header positions 0, 6 and 12 differently, and the click handler ignores them.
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

public class NLTeamNActivity extends Activity {
    /**
     * Static, so every instance shares it and each onCreate refills it; the puts reuse the same
     * keys, so the size stays at 18 (3 headers plus 15 teams). Each key is also its row's list
     * position.
     */
    static Map<Integer, String> _CategoryMap=new HashMap<Integer, String>();  
    CategoryListAdapter _CategoryListAdapter;
    /**
     * One row per map key, in key order, so row index and key match; the adapter draws from this
     * same list.
     */
    List<TeamRowItem> _SourceList=new ArrayList<TeamRowItem>();
    
    /**
     * Team keys come in blocks of five right after their division's header key, so sorting by key
     * lists each header followed by its teams: 1-5 East, 7-11 Central, 13-17 West.
     */
    static final int N_Yahoo_NL_W_Arizona = 13;
    static final int N_Yahoo_NL_W_Colorado = 14;
    static final int N_Yahoo_NL_W_Dodgers = 15;
    static final int N_Yahoo_NL_W_Padres = 16;
    static final int N_Yahoo_NL_W_Ginats = 17;    
    static final int N_Yahoo_NL_C_Chicago = 7;
    static final int N_Yahoo_NL_C_Cincinnati = 8;
    static final int N_Yahoo_NL_C_Milwaukee = 9;
    static final int N_Yahoo_NL_C_Pittsburgh = 10;
    static final int N_Yahoo_NL_C_StLouis = 11;    
    static final int N_Yahoo_NL_E_Braves = 1;
    static final int N_Yahoo_NL_E_Marlins = 2;
    static final int N_Yahoo_NL_E_NewYork = 3;
    static final int N_Yahoo_NL_E_Phillies = 4;    
    static final int N_Yahoo_NL_E_Washington = 5;
    
    /**
     * Header keys open each block, so list positions with these values are headers, not teams.
     */
    static final int NL_E =0;
    static final int NL_C =6;
    static final int NL_W =12;   
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headline);

        _CategoryMap.put(NL_E, "NL East");
        _CategoryMap.put(N_Yahoo_NL_E_Braves, "Atlanta Braves");  
        _CategoryMap.put(N_Yahoo_NL_E_Marlins, "Miami Marlins");        
        _CategoryMap.put(N_Yahoo_NL_E_NewYork, "New York Mets");  
        _CategoryMap.put(N_Yahoo_NL_E_Phillies, "Philadelphia Phillies");        
        _CategoryMap.put(N_Yahoo_NL_E_Washington, "Wanshington Nationals");               
        
        _CategoryMap.put(NL_C, "NL Central");
        _CategoryMap.put(N_Yahoo_NL_C_Chicago, "Chicago Cubs");    
        _CategoryMap.put(N_Yahoo_NL_C_Cincinnati, "Cincinnati Reds");  
        _CategoryMap.put(N_Yahoo_NL_C_Milwaukee, "Milwaukee Brewers");        
        _CategoryMap.put(N_Yahoo_NL_C_Pittsburgh, "Pittsburgh Pirates");  
        _CategoryMap.put(N_Yahoo_NL_C_StLouis, "St. Louis Cardinals");        
        
        _CategoryMap.put(NL_W, "NL West");
        _CategoryMap.put(N_Yahoo_NL_W_Arizona, "Arizona Diamondbacks");               
        _CategoryMap.put(N_Yahoo_NL_W_Colorado, "Colorado Rockies");
        _CategoryMap.put(N_Yahoo_NL_W_Dodgers, "Los Angeles Dodgers");      
        _CategoryMap.put(N_Yahoo_NL_W_Padres, "San Diego Padres");     
        _CategoryMap.put(N_Yahoo_NL_W_Ginats, "San Francisco Giants");                    

        // Looks up keys 0 to size-1, which only works because the keys run without gaps from 0 to
        // 17; a missing key would give a row with a null name, and getView calls length() on that
        // name.
        for (int x=0;x<_CategoryMap.size();x++){
            TeamRowItem _headline=new TeamRowItem(); 
            _headline.Team=_CategoryMap.get(x); 
            // No row gets an image here, so getView clears the image view for every row.
            _headline.TeamImg=null;
            _SourceList.add(_headline);           
        }
        final ListView headlineLV=(ListView)findViewById(R.id.headlineList);
        _CategoryListAdapter=new CategoryListAdapter(this, R.layout.headline_row, _SourceList);
        headlineLV.setChoiceMode(ListView.CHOICE_MODE_NONE);      
        headlineLV.setAdapter(_CategoryListAdapter);    
        headlineLV.setOnItemClickListener(categoryClickHandler);  
    }
  	
    /**
     * Position equals map key, so header rows are found by comparing the position with NL_E, NL_C
     * and NL_W; the non-short-circuit | gives the same result as || here.
     */
    private AdapterView.OnItemClickListener categoryClickHandler=new AdapterView.OnItemClickListener(){
    	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {	
    		if ( (index==NL_E) | (index==NL_C) | (index==NL_W) ){
    			// do nothing
    		}
    		else{
	            Intent intent = new Intent();
	    		// For example, tapping position 9 yields the Milwaukee Brewers page.
	    		String uri=GetUri(index);
	    		intent.setClass(NLTeamNActivity.this, WebActivity.class);
	    		// The extra keys come from string resources so that WebActivity reads them back
	    		// under the same names.
	    		intent.putExtra(getResources().getString(R.string.Intent_NEWSUri), uri );
	       		intent.putExtra(getResources().getString(R.string.Intent_NEWSTitle), "MLB NEWS" );	    		
	        	startActivity(intent);
    		}
        }    
    };    
    
    /**
     * Maps a list position to a team page address; any value without a case, such as a header
     * position, keeps the default assigned on the first line.
     */
    String GetUri(int index){

        String uri="http://www.sportingnews.com/mlb/team/26/san-francisco-giants";
        switch (index)
        {
        	//NL East
            case N_Yahoo_NL_E_Braves:
        		uri="http://bleacherreport.com/atlanta-braves";
                break;
            case N_Yahoo_NL_E_Marlins:
        		uri="http://bleacherreport.com/miami-marlins";
                break;            
            case N_Yahoo_NL_E_NewYork:
        		uri="http://bleacherreport.com/new-york-mets";
                break;                       
            case N_Yahoo_NL_E_Phillies:
        		uri="http://bleacherreport.com/philadelphia-phillies";
                break;                        
            case N_Yahoo_NL_E_Washington:
        		uri="http://bleacherreport.com/washington-nationals";
                break;  
        	//NL Central
            case N_Yahoo_NL_C_Chicago:
        		uri="http://bleacherreport.com/chicago-cubs";
                break;
            case N_Yahoo_NL_C_Cincinnati:	
        		uri="http://bleacherreport.com/cincinnati-reds";
                break;            
            case N_Yahoo_NL_C_Milwaukee:
        		uri="http://bleacherreport.com/milwaukee-brewers";
                break;                       
            case N_Yahoo_NL_C_Pittsburgh:
        		uri="http://bleacherreport.com/pittsburgh-pirates";
                break;                        
            case N_Yahoo_NL_C_StLouis:
        		uri="http://bleacherreport.com/st-louis-cardinals";
                break;                         
        	//NL West
            case N_Yahoo_NL_W_Arizona:
        		uri="http://bleacherreport.com/arizona-diamondbacks";
                break;
            case N_Yahoo_NL_W_Colorado:	
        		uri="http://bleacherreport.com/colorado-rockies";
                break;            
            case N_Yahoo_NL_W_Dodgers:
        		uri="http://bleacherreport.com/los-angeles-dodgers";
                break;                       
            case N_Yahoo_NL_W_Padres:
        		uri="http://bleacherreport.com/san-diego-padres";
                break;                        
            case N_Yahoo_NL_W_Ginats:
        		uri="http://bleacherreport.com/san-francisco-giants";
                break;                         
        }        
    	return uri;
    }
    
    /**
     * Draws rows from _SourceList; a view handed back for reuse may have shown either kind of row,
     * so each branch sets background, text colour, text and typeface again.
     */
    private class CategoryListAdapter extends ArrayAdapter<TeamRowItem> {
    	private List<TeamRowItem> items;
    	public CategoryListAdapter(Context context, int textViewResourceId, List<TeamRowItem> items) {
    		super(context, textViewResourceId, items);
    		this.items = items;
    	}
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		View v = convertView; 
    		// Inflates headline_row only when there is no recycled view to reuse.
    		if (v == null) {
    			LayoutInflater vi = (LayoutInflater)NLTeamNActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			v = vi.inflate(R.layout.headline_row, null);
    		}
    		TeamRowItem teamItem = _SourceList.get(position);
			// An empty name skips all text and background setup, leaving whatever a recycled view
			// last showed.
			if ( teamItem.Team.length()>0 ){
	    		TextView headlineItem = (TextView) v.findViewById(R.id.headlineItem);		
	        	RelativeLayout info_rowLayout= (RelativeLayout) v.findViewById(R.id.headlineLayout);	        	
	    		// Uses the same position test as the click handler, so the rows drawn as headers
	    		// are exactly the rows that clicks ignore.
	    		if ( (position==NL_E) | (position==NL_C) | (position==NL_W) ){
	    				info_rowLayout.setBackgroundColor(getResources().getColor(R.drawable.black));
	    				headlineItem.setTextColor(getResources().getColor(R.drawable.white));     
	    				headlineItem.setText(teamItem.Team);     
	    				headlineItem.setTypeface(Typeface.DEFAULT);
	    		}
	    		else{
	        		// set drawable (marked color)
	    			info_rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_item_style));
	    			// set text color
	    			headlineItem.setTextColor(getResources().getColor(R.drawable.blue));
	    			// set text
	    			headlineItem.setText(teamItem.Team);   	
	    			headlineItem.setTypeface(Typeface.DEFAULT);
	    		}
	    	}
            ImageView teamImg=(ImageView) v.findViewById(R.id.headlineTeamImg);
            // The background is set or cleared on every call so a recycled view never keeps
            // another row's image; with the list built in onCreate it is always cleared.
            if (teamItem.TeamImg!=null){
            	teamImg.setBackgroundDrawable(teamItem.TeamImg);
            }	
            else{
            	teamImg.setBackgroundDrawable(null);	
            }	
    		return v;
    	}
    }    
    
}
