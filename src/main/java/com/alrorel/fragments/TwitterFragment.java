/*
 * Shows the Twitter page of the game stored in preferences in a JavaScript-enabled WebView, chosen
 * by exact title match among twelve string resources. It follows the same steps as the Facebook
 * and YouTube fragments and also hides a progress bar: TwitterWebViewClient is an inner class, so
 * loadTwitterUrl reaches the fragment's progress_bar. The WebView and client end in public static
 * fields and are passed to Landing.current_theme.setTwitter.
 */
package com.alrorel.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alrorel.layout.Landing;
import com.alrorel.layout.R;
import com.alrorel.objects.PreferenceHandler;

public class TwitterFragment extends Fragment {
	/**
	 * the fragment argument representing the section number for a
	 * fragment.
	 */
	public static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Static, so each onCreateView overwrites it with the newest Twitter WebView.
	 */
	public static WebView web_twitter;
	public static TwitterWebViewClient wvc_twitter;
	private PreferenceHandler pref_handler;
	private ProgressBar progress_bar;

	@SuppressLint({ "SetJavaScriptEnabled" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		View myFragmentView = inflater.inflate(R.layout.fragment_twitter,
				container, false);

		pref_handler = new PreferenceHandler(myFragmentView.getContext());
		String str_game = pref_handler.getCurrentGame();

		web_twitter = (WebView) myFragmentView.findViewById(R.id.web_twitter);
	    WebSettings webSettings = web_twitter.getSettings();
	    webSettings.setJavaScriptEnabled(true); 
	    
	    wvc_twitter = new TwitterWebViewClient();
	    web_twitter.setWebViewClient(wvc_twitter);  
	    
	    // Must be looked up before the branches below, since loadTwitterUrl dereferences
	    // progress_bar.
	    progress_bar = (ProgressBar) myFragmentView.findViewById(R.id.progressbar_twitter);
	    
	    // If no title matches, loadTwitterUrl never runs, the WebView stays empty and the progress
	    // bar stays visible.
	    if (str_game.equals("League of Legends")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_lol));
	    } else if (str_game.equals("Call of Duty: Black Ops II")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_cod));
	    } else if (str_game.equals("World of Warcraft: Mists of Pandaria")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_mop));
	    } else if (str_game.equals("FIFA Soccer 13")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_fifa));
	    } else if (str_game.equals("Guild Wars 2")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_sim));
	    } else if (str_game.equals("Halo 4")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_halo));
	    } else if (str_game.equals("StarCraft II: Heart of the Swarm")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_hots));
	    } else if (str_game.equals("Dota 2")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_dota));
	    } else if (str_game.equals("Injustice: Gods Among Us")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_injustice));
	    } else if (str_game.equals("Minecraft")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_mc));
	    } else if (str_game.equals("The Elder Scrolls V: Skyrim")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_skyrim));
	    } else if (str_game.equals("Counter-Strike: Global Offensive")) {
	    	wvc_twitter.loadTwitterUrl(web_twitter, myFragmentView.getResources().getString(R.string.twitter_csgo));
	    }
		web_twitter.getSettings().setDomStorageEnabled(true);
		
		// Runs after the load request, passing the theme the same WebView and client held in the
		// static fields.
		Landing.current_theme.setTwitter(web_twitter, wvc_twitter);
		
		return myFragmentView;
	}
	
	/**
	 * Non-static inner class, tied to the fragment that created it and so to that fragment's
	 * progress_bar.
	 */
	public class TwitterWebViewClient  extends WebViewClient {
		public boolean loadTwitterUrl(WebView view, String url) {
			view.loadUrl(url);
			// loadUrl returns once loading has started, so the bar is hidden at that point, not
			// when the page finishes.
			progress_bar.setVisibility(View.GONE);
			return true;
		}
	}

	/**
	 * Field initializer runs at construction, before onCreateView, so this copies whatever
	 * web_twitter held then (null before any Twitter fragment built its view) and does not follow
	 * later assignments.
	 */
	WebView mWebView = web_twitter;
}
