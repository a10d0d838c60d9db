/*
 * Shows either a list of news articles or a page of video search results, chosen in onCreate by
 * whether the intent's URI string contains any of the video resource strings. onCreate picks the
 * layout and row adapter, starts loading an ad, shows a cancelable progress dialog and starts a
 * background thread that runs run(). run parses the feed into _Messages and, for videos, advances
 * startIndex to the next page; it then signals handler, which copies the results into _NEWSList on
 * the UI thread and refreshes the list. A tap opens the video or the article, a long press shares
 * a news item, and the research button fetches the next video page.
 */
package com.jw.android.mlb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class NEWSActivity extends Activity implements Runnable {

	AdView adView;
	LinearLayout adsLayout;
	
	/**
	 * Feed URI or video key from the launching intent; read by run and, in video mode, turned into
	 * a query URL by GetVideoURL.
	 */
	String _Uri;
	
	/**
	 * Latest parse result, written by the background thread and read by handler and the news click
	 * handler.
	 */
	List<Message> _Messages;
	/**
	 * Backing list the adapter holds; handler is the only code that changes it.
	 */
	List<Message> _NEWSList = new ArrayList<Message>();
	
	int _Category = 0;
	int _SourceIndex = 0;
	
	boolean _IsVideo = false;

	Thread _SearchThread;
	ProgressDialog _SearchDialog;
	NEWSListAdapter _NEWSListAdapter;
	ListView _NEWSListView;
	ImageView _SliderBtnImg;

	
	int _searchVideoPageNumber = 1;
	int _currentPage = 1;
	/**
	 * Overwritten on every GetVideoURL call from _SearchTimeType, so its initial value is only a
	 * default.
	 */
	String searchTime = "this_week";
	/**
	 * One-based start-index query value sent in the video URL; run moves it forward by a page
	 * after each search or wraps it back to "1".
	 */
	String startIndex = "1";
	
	Button _researchBtn;
	/**
	 * Time window choice from the intent: 0 is a week, 1 a month, anything else all time.
	 */
	int _SearchTimeType = 0;
	
	private View.OnClickListener OnResearchBtnHandler = new View.OnClickListener() {
		public void onClick(View v) {
			Research();
		}
	};
	
	
	private AdapterView.OnItemLongClickListener newsLongClickHandler = new AdapterView.OnItemLongClickListener() 
	{    
		public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
			// Only news items are shared, but true is returned in both modes so the long press is
			// consumed and no click follows it.
			if( _IsVideo == false ){
				
				Message msg = _NEWSList.get(position);
				Intent t = new Intent(android.content.Intent.ACTION_SEND); 
		        t.setType("text/plain"); 
		        t.putExtra(android.content.Intent.EXTRA_SUBJECT, msg.getTitle());
		        // Shares the subject as the title and the body as the item's link text, through a
		        // chooser dialog.
		        t.putExtra(android.content.Intent.EXTRA_TEXT, msg.getLink().toString());
		        startActivity(Intent.createChooser(t, "Share to ..."));
			}
		  	
			return true;
		}     
	};
	
	// Fills the list with the parsed items on the UI thread
	private Handler handler = new Handler() {
		@Override
        public void handleMessage(android.os.Message msg) {
			// _NEWSList, which the adapter holds, is cleared here on the UI thread so the append
			// below leaves only the newest result set. Null or empty results show the status bar
			// with a message and leave the list empty.
			if( _NEWSList.size() > 0)
				_NEWSList.clear();
			if( _Messages == null || _Messages.size() == 0 ){
				RelativeLayout layout = (RelativeLayout)findViewById(R.id.newsBar);
				layout.setVisibility(View.VISIBLE);
				TextView title = (TextView)findViewById(R.id.NEWActivityTitle);
				title.setText("No NEWS or host is not available.");
				
			}else{
				RelativeLayout layout = (RelativeLayout)findViewById(R.id.newsBar);
				layout.setVisibility(View.GONE);
				
				for( Message uitem : _Messages ){
					_NEWSList.add(uitem);
				}
			}
			_NEWSListAdapter.notifyDataSetChanged();
			
			// Any exception from dismissing is swallowed so the list update above still stands.
			try{
				_SearchDialog.dismiss();
			}catch(Exception ex){
				
			}
		}
    };
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		// The extra's key comes from a string resource, so the launching activity must use the
		// same resource.
		_Uri = intent.getStringExtra(this.getResources().getString(R.string.Item_Index));
		
		// contains rather than equals, so any URI holding one of these keys switches the screen to
		// video mode; GetVideoURL later matches the keys exactly.
		if(
			_Uri.contains(this.getResources().getString(R.string.Video_ALCentral))||
			_Uri.contains(this.getResources().getString(R.string.Video_ALEast))||
			_Uri.contains(this.getResources().getString(R.string.Video_All))||
			_Uri.contains(this.getResources().getString(R.string.Video_ALWest))||
			_Uri.contains(this.getResources().getString(R.string.Video_Game))||
			_Uri.contains(this.getResources().getString(R.string.Video_NLCentral))||
			_Uri.contains(this.getResources().getString(R.string.Video_NLEast))||
			_Uri.contains(this.getResources().getString(R.string.Video_NLWest))||
			_Uri.contains(this.getResources().getString(R.string.Video_MLBBlooper))||
			_Uri.contains(this.getResources().getString(R.string.Video_Hightlights))||
			_Uri.contains(this.getResources().getString(R.string.Video_TopPlays))||
			_Uri.contains(this.getResources().getString(R.string.Video_BestCatch))||
			_Uri.contains(this.getResources().getString(R.string.Video_ESPN))||
			_Uri.contains(this.getResources().getString(R.string.Video_Fox))||
			_Uri.contains(this.getResources().getString(R.string.Video_Preseason))||
			_Uri.contains(this.getResources().getString(R.string.Video_PostSeason))){
			
			// Read only in video mode; a missing extra gives 0, a one-week search window.
			_SearchTimeType = intent.getIntExtra(this.getResources().getString(R.string.Item_SearchTimeType), 0);
			setContentView(R.layout.videos);
			_researchBtn = (Button)findViewById(R.id.btnResearch);
			_researchBtn.setOnClickListener(OnResearchBtnHandler);
			_researchBtn.setVisibility(2);
			// The adapter wraps _NEWSList itself, so later edits to that list appear after
			// notifyDataSetChanged.
			_NEWSListAdapter = new NEWSListAdapter(this, R.layout.video_row, _NEWSList);
			_IsVideo = true;
		}else{
			// Set content view
			setContentView(R.layout.news);
			_NEWSListAdapter = new NEWSListAdapter(this, R.layout.news_row, _NEWSList);
			_IsVideo = false;
		}
		
		adView = (AdView)this.findViewById(R.id.adView);
		adsLayout = (LinearLayout)findViewById(R.id.newsLinear01);
		adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            	// The ad container is shown only once an ad loads and hidden when loading fails;
            	// the visibility checks skip changes that are already in place.
            	if( adsLayout != null && adsLayout.getVisibility() == View.GONE ) {
            		adsLayout.setVisibility(View.VISIBLE);
            	}
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            	if( adsLayout != null && adsLayout.getVisibility() == View.VISIBLE) {
            		adsLayout.setVisibility(View.GONE);
            	}
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that covers
                // the screen.
            }


            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		_NEWSListView = (ListView)findViewById(R.id.NewsListContent);
		_NEWSListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		_NEWSListView.setAdapter(_NEWSListAdapter);
		_NEWSListView.setOnItemClickListener(newsClickHandler);
		_NEWSListView.setOnItemLongClickListener(newsLongClickHandler);
		
		String waitStr = null;
		if( _IsVideo == true ){
			waitStr = "Searching...and please wait.";
		}else{
			waitStr = "Updating...and please wait.";
		}
		
		// Indeterminate and cancelable; cancelling finishes the activity instead of waiting for
		// the thread, and handler later dismisses the dialog.
		_SearchDialog = ProgressDialog.show(this, "", waitStr, true,  true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            	NEWSActivity.this.finish();
            }
        });
		
		// The thread runs this activity's run method, so parsing stays off the UI thread.
		_SearchThread = new Thread(this);
		_SearchThread.start();
		

	}
	
	/**
	 * Reached only from the research button, which exists only in video mode; each call starts a
	 * fresh thread that reuses the startIndex the last run left, so it loads the next page.
	 */
	private void Research(){
		_SearchDialog = ProgressDialog.show(this, "", "Searching...and please wait.", true,  true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            	NEWSActivity.this.finish();
            }
        });
		
		_SearchThread = new Thread(this);
		_SearchThread.start();
	}
	
	/**
	 * Builds the query URL by matching the key exactly and appending a search phrase, the start
	 * index and the time window. For example, Video_All with startIndex "11" and _SearchTimeType 1
	 * yields the base URL plus "&q=MLB&start-index=11&time=this_month". Video_Game swaps in a
	 * Game-category base URL, and an unmatched key falls back to the AL East phrase.
	 */
	String GetVideoURL(String uri){
		
		String connectURL = "https://gdata.youtube.com/feeds/api/videos?orderby=relevance&alt=rss&paid-content=false&category=Sports&format=1,6&v=2&max-results=10";
		
		// The mapped time window is stored in searchTime before the URL is built.
		if( _SearchTimeType == 0 ){
			searchTime = "this_week";
		}else if( _SearchTimeType == 1 ){
			searchTime = "this_month";
		}else{
			searchTime = "all_time";
		}
		
		if (uri.equals(this.getResources().getString(R.string.Video_ALCentral))) {
			connectURL += "&q=mlb+al+central" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_ALEast))) {
			connectURL += "&q=mlb+al+east" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_All))) {
			connectURL += "&q=MLB" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_ALWest))) {
			connectURL += "&q=mlb+al+west" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_Game))) {
			connectURL = "https://gdata.youtube.com/feeds/api/videos?orderby=relevance&alt=rss&paid-content=false&category=Game&format=1,6&v=2&max-results=10&q=mlb&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_NLCentral))) {
			connectURL += "&q=mlb+nl+central" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_NLEast))) {
			connectURL += "&q=mlb+nl+east" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_NLWest))) {
			connectURL += "&q=mlb+nl+west" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_MLBBlooper))) {
			connectURL += "&q=mlb+bloopers" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_Hightlights))) {
			connectURL += "&q=mlb+highlights" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_BestCatch))) {
			connectURL += "&q=mlb+best+catches" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_TopPlays))) {
			connectURL += "&q=mlb+top+plays" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_ESPN))) {
			connectURL += "&q=mlb+espn" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_Fox))) {
			connectURL += "&q=mlb+fox" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_Preseason))) {
			connectURL += "&q=mlb+preseason" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else if (uri.equals(this.getResources().getString(R.string.Video_PostSeason))) {
			connectURL += "&q=mlb+postseason" + "&start-index=" + startIndex + "&time=" + searchTime;
		}else{
			connectURL += "&q=mlb+AL+east" + "&start-index=" + startIndex + "&time=" + searchTime;
		}
		
		
		return connectURL;
	}

	@Override
	public void run() {
		// Empties the previous result list before the new parse replaces the reference.
		if( _Messages != null)
			_Messages.clear();
			
		FeedParser parser = null;
		if( _IsVideo == true ){
			// In video mode _Uri is a key, not a URL, so GetVideoURL turns it into a query first.
			parser = new DomFeedParserForVideo(GetVideoURL(_Uri));
			
			_Messages = parser.parse();
			
			// Paging: the next start is the parser's items-per-page count plus the current start,
			// wrapped to 1 once it passes totalResults. With itemsPerPage "10" and startIndex "1",
			// next is 11; if totalResults is "8", 11 > 8 and startIndex resets to "1", otherwise
			// it becomes "11".
			int nextStartIndex = 1;
			
			// Static fields of DomFeedParserForVideo, read right after parse(); if either is null
			// the search restarts at 1.
			if( DomFeedParserForVideo.itemsPerPage != null &&
				startIndex != null )
			{
				nextStartIndex = Integer.parseInt(DomFeedParserForVideo.itemsPerPage) + Integer.parseInt(startIndex);
			}else{
				nextStartIndex = 1;
			}
			
			if( DomFeedParserForVideo.totalResults != null ){
				if( nextStartIndex > Integer.parseInt(DomFeedParserForVideo.totalResults)){
					startIndex = "1";
				}else{
					startIndex = Integer.toString(nextStartIndex);
				}
			}else{
				// Reset to the first page
				startIndex = "1";
			}

		}else{
			parser = new DomFeedParser(_Uri);
			_Messages = parser.parse();
		}
		
		// Hands off to handler so the list and dialog are touched only on the UI thread.
		handler.sendEmptyMessage(0);
	}
	
	
	private AdapterView.OnItemClickListener newsClickHandler = new AdapterView.OnItemClickListener() 
	{    
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		{  
		  	Intent intent = new Intent(); 
		  	
		  	// The stored video id is appended to the watch URL and opened with ACTION_VIEW, so the
		  	// system picks the app that plays it.
		  	if( _IsVideo == true ){
		  		Message msg = _NEWSList.get(position);
		  		
		  		String uri = msg.getYVideoLink();
		  		uri = "http://www.youtube.com/watch?v=" + uri;
		  		
		  		Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		  		startActivity(newIntent);

		  	}else{
			  	// The title passed on is looked up in HeadlineActivity._CategoryMap by the tapped
			  	// row's position.
			  	String newsTitle = HeadlineActivity._CategoryMap.get(position);
			  	// Reads _Messages by position; it lines up with the shown rows because handler
			  	// copies _Messages into _NEWSList in the same order.
			  	String uri = _Messages.get(position).getLink().toExternalForm();
			  	intent.setClass(NEWSActivity.this, WebActivity.class);
			  	intent.putExtra(NEWSActivity.this.getResources().getString(R.string.Intent_NEWSUri), uri);
			  	intent.putExtra(NEWSActivity.this.getResources().getString(R.string.Intent_NEWSTitle), newsTitle);
			  	startActivity(intent);
		  	}
		}
	};
	
	/**
	 * Row adapter for both modes; the row layout and the fields filled depend on _IsVideo.
	 */
	private class NEWSListAdapter extends ArrayAdapter<Message> 
	{
		public NEWSListAdapter(Context context, int textViewResourceId, List<Message> objects) 
		{
			super(context, textViewResourceId, objects);
			
			// Keeps the same list reference given to super, so getView sees what handler adds.
			this.items = objects;
		}
		
		private List<Message> items;
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{ 
			// A recycled row is reused as is; a new one is inflated only when convertView is null.
			View v = convertView;
			
			if (v == null) 
			{ 
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				
				if( _IsVideo == true )
					v = vi.inflate(R.layout.video_row, null);
				else
					v = vi.inflate(R.layout.news_row, null);
			}
			
			// Positions past the end of the list, or null items, leave the row's old contents in
			// place.
			if(position < items.size() )
			{
				Message m = items.get(position);
				if (m != null) 
				{ 
					if( _IsVideo == true ){

                        TextView newsTitle = (TextView)v.findViewById(R.id.VideoLink);
                        String strValue = m.getTitle();
                        newsTitle.setText(strValue);
                        
                        TextView viewCount = (TextView)v.findViewById(R.id.ViewCount);
                        // An empty or null view count is shown as "View Count: 0".
                        if( m.getViewCount() != null && m.getViewCount().length() > 0 )
                        	strValue = "View Count: " + m.getViewCount();
                        else
                        	strValue = "View Count: " + 0;
                        
                        viewCount.setText(strValue);
                        
                        TextView pubDate = (TextView)v.findViewById(R.id.PubDate);
                        strValue = m.getDate();
                        pubDate.setText(strValue);
                        
                        ImageView imgView = (ImageView)v.findViewById(R.id.VideoImg);
                        String imageUrl = m.getImgUrl();
                        // A new download starts only when cancelPotentialDownload returns true;
                        // the placeholder drawable wrapping the task is set on the view before the
                        // task runs.
                        if(BitmapDownloaderTask.cancelPotentialDownload(imageUrl, imgView)){
                            BitmapDownloaderTask task = new BitmapDownloaderTask(imgView);
                            DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
                            imgView.setImageDrawable(downloadedDrawable);
                            task.execute(imageUrl);

                    	}
					}else{
						// NEWS_Title
	                    TextView newsTitle = (TextView)v.findViewById(R.id.NEWSTitle);
	                    newsTitle.setText(m.getTitle());
	                    
	                    // NEWS_Description
	                    TextView newsDescription = (TextView)v.findViewById(R.id.NEWSDescription);
	                    newsDescription.setText(m.getDescription());
	                    
	                    // NEWS_Date
	                    TextView newsDate = (TextView)v.findViewById(R.id.NEWSDate);
	                    newsDate.setText(m.getDate());
					}
				}
			}
			
			return v;
		}
	}
		

}
