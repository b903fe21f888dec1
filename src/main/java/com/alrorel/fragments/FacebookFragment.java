/*
 * Shows the Facebook page for the game stored in preferences inside a WebView. onCreateView reads
 * the current game title through PreferenceHandler, enables JavaScript, installs
 * FacebookWebViewClient and loads the string resource matched to that title. The WebView and
 * client are then kept in public static fields and handed to Landing.current_theme.setFacebook. A
 * title outside the twelve checked leaves the WebView without a page.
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

import com.alrorel.layout.Landing;
import com.alrorel.layout.R;
import com.alrorel.objects.PreferenceHandler;

public class FacebookFragment extends Fragment {
	/**
	 * the fragment argument representing the section number for a
	 * fragment.
	 */
	public static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Static, so each onCreateView replaces it for the whole process; it holds the WebView of the
	 * fragment whose onCreateView ran last.
	 */
	public static WebView web_facebook;
	public static FacebookWebViewClient wvc_facebook;
	private PreferenceHandler pref_handler;

	@SuppressLint({ "SetJavaScriptEnabled" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		View myFragmentView = inflater.inflate(R.layout.fragment_facebook,
				container, false);
		
		pref_handler = new PreferenceHandler(myFragmentView.getContext());
		String str_game = pref_handler.getCurrentGame();
		
		web_facebook = (WebView) myFragmentView.findViewById(R.id.web_facebook);
	    WebSettings webSettings = web_facebook.getSettings();
	    webSettings.setJavaScriptEnabled(true);
	    
	    // The client is attached before any load, so the first page and links followed from it
	    // open inside this WebView rather than in an external browser.
	    wvc_facebook = new FacebookWebViewClient();
	    web_facebook.setWebViewClient(wvc_facebook);  
	    // Exact, case-sensitive comparison against the stored title; the first equal branch picks
	    // a single resource, e.g. a title equal to the first string loads R.string.facebook_lol,
	    // and an unmatched title loads nothing.
	    if (str_game.equals("League of Legends")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_lol));
	    } else if (str_game.equals("Call of Duty: Black Ops II")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_cod));
	    } else if (str_game.equals("World of Warcraft: Mists of Pandaria")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_mop));
	    } else if (str_game.equals("FIFA Soccer 13")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_fifa));
	    } else if (str_game.equals("Guild Wars 2")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_sim));
	    } else if (str_game.equals("Halo 4")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_halo));
	    } else if (str_game.equals("StarCraft II: Heart of the Swarm")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_hots));
	    } else if (str_game.equals("Dota 2")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_dota));
	    } else if (str_game.equals("Injustice: Gods Among Us")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_injustice));
	    } else if (str_game.equals("Minecraft")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_mc));
	    } else if (str_game.equals("The Elder Scrolls V: Skyrim")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_skyrim));
	    } else if (str_game.equals("Counter-Strike: Global Offensive")) {
	    	wvc_facebook.loadFacebookUrl(web_facebook, myFragmentView.getResources().getString(R.string.facebook_csgo));
	    }
	    web_facebook.getSettings().setDomStorageEnabled(true);
	    
		// Runs after the load request, passing the theme the same WebView and client now held in
		// the static fields.
		Landing.current_theme.setFacebook(web_facebook, wvc_facebook);

		return myFragmentView;
	}	

	/**
	 * Adds only loadFacebookUrl and overrides no WebViewClient callback, so navigation follows the
	 * default WebViewClient behaviour.
	 */
	public class FacebookWebViewClient  extends WebViewClient {
		/**
		 * Starts loading url in view and returns true; onCreateView does not read the return
		 * value.
		 */
		public boolean loadFacebookUrl(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
