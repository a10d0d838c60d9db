/*
 * Shows a news page in a WebView, with a banner ad and a toolbar of buttons that act on that view.
 * onCreate reads the page address and title from the launching Intent's extras, wires up the ad
 * and the buttons, configures the WebView and loads the address last. Load progress updates the
 * window progress bar and title only while the static StopLoadPage flag is false; the lifecycle
 * methods set and clear that flag and pause, resume and destroy the ad. Exceptions in onCreate and
 * in every click handler are caught and ignored, so a missing view or extra leaves the screen
 * partly set up.
 */
package com.jw.android.mlb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WebActivity extends Activity {
    final Activity activity = this;   
    
    ImageButton _shareBtn;
    ImageButton _back2NewsListBtn;
    ImageButton _back2MainMenuBtn;
    ImageButton _reloadBtn;
    ImageButton _backBtn;
    ImageButton _forwardBtn;
    ImageButton _stopBtn;
    /**
     * Static, so every instance shares it. While true, page progress no longer updates the
     * progress bar or title; it is set on pause, stop and destroy, and cleared on resume.
     */
    static boolean StopLoadPage = false;
    /**
     * Also sent as the shared text by the share button.
     */
    String newsUri;
    String newsTitle;
    
	AdView adView;
	LinearLayout adsLayout;
        
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
    	// Everything below runs in one try block, so an exception at any step skips the rest of
    	// the setup, including loading the page.
    	try{
	        super.onCreate(savedInstanceState);
	        // Must come before setContentView, as Android requires for window features such as the
	        // progress bar.
	        requestWindowFeature(Window.FEATURE_PROGRESS);       
	        setContentView(R.layout.webui);
	        setProgressBarVisibility(true);   

		    adView = (AdView)this.findViewById(R.id.adView);
		    adsLayout = (LinearLayout)findViewById(R.id.webLinearLayout01);	 		    
		    // Show the ad area only while an ad is loaded
		    adView.setAdListener(new AdListener() {
				
				@Override
				public void onAdOpened() {
				}
				
				@Override
				public void onAdLoaded() {	
					// The ad area is shown when an ad loads and hidden again when one fails; the
					// visibility checks only skip redundant calls.
					if (adsLayout!=null){
						if (adsLayout.getVisibility()==View.GONE)
							adsLayout.setVisibility(View.VISIBLE);
					}							
				}
				
				@Override
				public void onAdLeftApplication() {
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					if (adsLayout!=null){
						if (adsLayout.getVisibility()==View.VISIBLE)
							adsLayout.setVisibility(View.GONE);
					}							
				}		
					
				@Override
				public void onAdClosed() {
				}
			});

		    AdRequest adRequest = new AdRequest.Builder()
		        .build();

		    // Start loading the ad in the background.
		    adView.loadAd(adRequest);    
	        
	        Intent intent = getIntent();
	        newsUri = intent.getStringExtra(getResources().getString(R.string.Intent_NEWSUri));
	        newsTitle = intent.getStringExtra(getResources().getString(R.string.Intent_NEWSTitle));
	        
	        // This title is replaced just below by "Loading..." and, once progress reaches 100, by
	        // the app name.
	        activity.setTitle(newsTitle);           
	        
	    	_back2NewsListBtn = (ImageButton)findViewById(R.id.btnBack2NewsList);
	    	_back2NewsListBtn.setOnClickListener(back2NEWSListClickHandler);	 
	    	
	    	_back2MainMenuBtn = (ImageButton)findViewById(R.id.btnMainMenu);
	    	_back2MainMenuBtn.setOnClickListener(back2MainMenuClickHandler);	    	 
	    	
	    	_stopBtn = (ImageButton)findViewById(R.id.btnStop);
	    	_stopBtn.setOnClickListener(stopClickHandler);	 
	
	    	_reloadBtn = (ImageButton)findViewById(R.id.btnReload);
	    	_reloadBtn.setOnClickListener(reloadClickHandler);	 
	    	
	    	_backBtn = (ImageButton)findViewById(R.id.btnBack2Previous);
	    	_backBtn.setOnClickListener(backClickHandler);	 
	    	
	    	_forwardBtn = (ImageButton)findViewById(R.id.btnForward);
	    	_forwardBtn.setOnClickListener(forwardClickHandler);	 
	    	
	    	_shareBtn = (ImageButton)findViewById(R.id.btnShare);
	    	_shareBtn.setOnClickListener(shareClickHandler);	 

	        WebView webView = (WebView) findViewById(R.id.wv);      
	        WebSettings websettings = webView.getSettings();
	        websettings.setSupportZoom(true); 
	        websettings.setBuiltInZoomControls(true);
	        // Hardware layers and hiding the on-screen zoom controls need Honeycomb (API 11) or
	        // later; older devices keep the default layer type and show the zoom controls.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
				webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		        websettings.setDisplayZoomControls(false);
	        } 
	        websettings.setJavaScriptEnabled(true);    
	                
	        activity.setTitle("Loading...");	
	        webView.setWebChromeClient(new WebChromeClient() {
	            public void onProgressChanged(WebView view, int progress) {
	            	try{
		                if (!StopLoadPage){	                
			                // WebView reports progress from 0 to 100 while the window progress bar
			                // runs from 0 to 10000, so 45 becomes 4500; at 100 the bar completes
			                // and the title switches to the app name.
			                activity.setProgress(progress * 100);
			                if(progress == 100) {
			                	activity.setTitle(R.string.app_name);
			                }
		                }	                
	            	} catch(Exception ee){
	            	}
	            }
	        });
			   
	        webView.setWebViewClient(new WebViewClient() {
		            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		            }
		            
		            // Loads every link in this same WebView and returns true so no other app is
		            // asked to open it.
		            public boolean shouldOverrideUrlLoading (WebView view, String url) {            	
		            		try{
		            			view.loadUrl(url);
		            		} catch(Exception ee){
		            		}
		                return true;
		            }         
	        });
	        
	        // Cleared here because the flag is static and may still be true from another instance
	        // that paused, stopped or was destroyed.
	        StopLoadPage=false;
	    	webView.loadUrl(newsUri);
    	} catch(Exception e){
    	}
    }    
    
    @Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Lets progress updates reach the title and bar again after a pause.
		StopLoadPage=false;
	}    
    
    /** Called when leaving the activity */
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		// Set before super.onPause so progress callbacks that arrive later no longer touch the
		// title or bar.
		StopLoadPage=true;
		super.onPause();      		
	}

	/** Called when leaving the activity */
	@Override
	protected void onStop() {
		StopLoadPage=true;
		super.onStop();      		
	} 

	/** Called before the activity is destroyed */
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		StopLoadPage=true;
		super.onDestroy();
	}    

    private View.OnClickListener shareClickHandler=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try{
		           Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				   shareIntent.setType("text/plain");
				
				   // Add data to the intent, the receiving app will decide
				   String sharetitle = "MLB news";
				   shareIntent.putExtra(Intent.EXTRA_SUBJECT, sharetitle);
				   // The shared text is the address the activity was opened with, not whatever
				   // page links have since led to.
				   shareIntent.putExtra(Intent.EXTRA_TEXT, newsUri);
				
				   // Let the user pick the app to share with
				   startActivity(Intent.createChooser(shareIntent, "Share this news via"));
			} catch(Exception e){
			}			
		}    	
    };
    
    private View.OnClickListener back2NEWSListClickHandler=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try{
		        // Finishing returns to the activity that started this one, such as the team list.
		        WebActivity.this.finish();
			} catch (Exception e){
			}
		}    	
    };    

    private View.OnClickListener back2MainMenuClickHandler=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try{   	
				Intent i = new Intent();
		        // Starts MLBNews, then finishes this activity so it does not stay behind the menu
		        // on the back stack.
		        i.setClass(WebActivity.this, MLBNews.class);
				startActivity(i);
				WebActivity.this.finish();
			} catch (Exception e){
			}
		}    	
    };
        	    
    private View.OnClickListener reloadClickHandler=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try{      	
				// Each button looks the WebView up by id again, since onCreate keeps it only in a
				// local variable.
				WebView webView = (WebView) findViewById(R.id.wv); 
				webView.reload();	
			} catch (Exception e){
			}
		}    	
    };    

    private View.OnClickListener backClickHandler=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try{	
				WebView webView = (WebView) findViewById(R.id.wv); 
				// On the first page there is no history, so the button does nothing.
				if(webView.canGoBack()) {
				    webView.goBack();
				}			
			} catch (Exception e){
			}
		}    	
    };     

    private View.OnClickListener forwardClickHandler=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try{	
				WebView webView = (WebView) findViewById(R.id.wv); 
				// Does nothing unless a page was left by going back.
				if(webView.canGoForward()) {
				    webView.goForward();
				}
			} catch (Exception e){
			}
		}    	
    };      
    
    private View.OnClickListener stopClickHandler=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try{	
				WebView webView = (WebView) findViewById(R.id.wv); 
				webView.stopLoading();
			} catch (Exception e){
			}
		}    	
    };        		    	 
}
