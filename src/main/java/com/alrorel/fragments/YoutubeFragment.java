/*
 * Shows the YouTube page for the game stored in preferences inside a WebView. onCreateView reads
 * the title with PreferenceHandler, fits the WebView with a default WebChromeClient, JavaScript
 * and YoutubeWebViewClient, and loads the matching one of twelve string resources. The WebView and
 * client end in public static fields and are passed to Landing.current_theme.setYoutube.
 */
package com.alrorel.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrorel.layout.Landing;
import com.alrorel.layout.R;
import com.alrorel.objects.PreferenceHandler;

public class YoutubeFragment extends Fragment {
	/**
	 * the fragment argument representing the section number for a
	 * fragment.
	 */
	public static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Static: each onCreateView overwrites it, so it names the most recently built YouTube
	 * WebView.
	 */
	public static WebView web_youtube;
	public static YoutubeWebViewClient wvc_youtube;
	private PreferenceHandler pref_handler;

	@SuppressLint({ "SetJavaScriptEnabled" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View myFragmentView = inflater.inflate(R.layout.fragment_youtube,
				container, false);

		pref_handler = new PreferenceHandler(myFragmentView.getContext());
		String str_game = pref_handler.getCurrentGame();

		web_youtube = (WebView) myFragmentView.findViewById(R.id.web_youtube);
		// Only this web fragment installs a WebChromeClient; the Facebook and Twitter fragments
		// set a WebViewClient alone.
		web_youtube.setWebChromeClient(new WebChromeClient());
		WebSettings webSettings = web_youtube.getSettings();
		webSettings.setJavaScriptEnabled(true);

		wvc_youtube = new YoutubeWebViewClient();
		// Set before any load so the first page and links followed from it stay in this WebView.
		web_youtube.setWebViewClient(wvc_youtube);
		// Exact, case-sensitive comparison; e.g. a title equal to the first string loads
		// R.string.youtube_lol, while an unmatched title loads nothing and leaves the WebView
		// empty.
		if (str_game.equals("League of Legends")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_lol));
		} else if (str_game.equals("Call of Duty: Black Ops II")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_cod));
		} else if (str_game.equals("World of Warcraft: Mists of Pandaria")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_mop));
		} else if (str_game.equals("FIFA Soccer 13")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_fifa));
		} else if (str_game.equals("Guild Wars 2")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_sim));
		} else if (str_game.equals("Halo 4")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_halo));
		} else if (str_game.equals("StarCraft II: Heart of the Swarm")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_hots));
		} else if (str_game.equals("Dota 2")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_dota));
		} else if (str_game.equals("Injustice: Gods Among Us")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_injustice));
		} else if (str_game.equals("Minecraft")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_mc));
		} else if (str_game.equals("The Elder Scrolls V: Skyrim")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_skyrim));
		} else if (str_game.equals("Counter-Strike: Global Offensive")) {
			wvc_youtube.loadYoutubeUrl(web_youtube, myFragmentView.getResources().getString(R.string.youtube_csgo));
		}
		web_youtube.getSettings().setDomStorageEnabled(true);
		
		// Runs after the load request, handing the theme the same WebView and client held in the
		// static fields.
		Landing.current_theme.setYoutube(web_youtube, wvc_youtube);

		return myFragmentView;
	}

	/**
	 * Adds only loadYoutubeUrl and overrides no WebViewClient callback.
	 */
	public class YoutubeWebViewClient extends WebViewClient {
		/**
		 * Starts the load and returns true, a value onCreateView does not read.
		 */
		public boolean loadYoutubeUrl(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
