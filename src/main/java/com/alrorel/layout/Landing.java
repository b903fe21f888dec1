/*
 * Hosts a three-page swipeable pager of Twitter, games and Facebook fragments, and opens on the
 * middle games page. On creation it reads the current game name from PreferenceHandler, builds the
 * static Theme and tints the title strip with that game's colour. Streaming reads the static Theme
 * later, so this activity must be created first. A click handler starts Streaming with the same
 * colour, and Back walks back through the visible page's web view history before the activity
 * closes.
 */
package com.alrorel.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.alrorel.fragments.FacebookFragment;
import com.alrorel.fragments.GamesFragment;
import com.alrorel.fragments.TwitterFragment;
import com.alrorel.objects.PreferenceHandler;
import com.alrorel.objects.Theme;

public class Landing extends FragmentActivity {
	String current_game;
	PreferenceHandler pref_handler;
	/**
	 * Static so other activities, such as Streaming, can read the chosen game; it stays null until
	 * onCreate here has run.
	 */
	public static Theme current_theme;
	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;
	static WebView wv_t;
	static WebView wv_f;
	static WebView wv_yt;
	public static PagerTitleStrip pts_landing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because a window feature cannot be
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);
				
		pref_handler = new PreferenceHandler(this);

		current_game = pref_handler.getCurrentGame();
		// The stored name goes through getColorByGame, so a name outside its list gives colour 0
		// to both the theme and the title strip.
		current_theme = new Theme(current_game, getColorByGame(current_game));

		// Set up the ViewPager with the sections adapter.
		pts_landing = (PagerTitleStrip) findViewById(R.id.pager_title_strip);
		pts_landing.setBackgroundColor(getColorByGame(current_game));
		
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		
		// Position 1 is the games fragment, so the pager opens in the middle with Twitter on the
		// left and Facebook on the right.
		mViewPager.setCurrentItem(1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Takes a View so it can be bound as a layout click handler; it passes the game colour to
	 * Streaming as the "color" extra.
	 */
	public void launchStreaming(View v) {
		
		Intent streaming_intent = new Intent(getBaseContext(), Streaming.class);
		streaming_intent.putExtra("color", getColorByGame(current_game));
		startActivity(streaming_intent);
	}

	/**
	 * Maps pager positions 0, 1 and 2 to the Twitter, games and Facebook fragments. Each fragment
	 * gets a "section_number" argument one above its position; for example, page 2 gets 3.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			Fragment fragment = null;

			switch (i) {
				case 0:
					fragment = new TwitterFragment();
					Bundle twitter_args = new Bundle();
					twitter_args.putInt("section_number", i + 1);
					fragment.setArguments(twitter_args);
					break;

				case 1:
					fragment = new GamesFragment();
					Bundle games_args = new Bundle();
					games_args.putInt("section_number", i + 1);
					fragment.setArguments(games_args);
					break;

				case 2:
					fragment = new FacebookFragment();
					Bundle facebook_args = new Bundle();
					facebook_args.putInt("section_number", i + 1);
					fragment.setArguments(facebook_args);
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Must match the cases in getItem and getPageTitle, which both return null for any
			// position past 2.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int i) {
			String title = null;

			switch (i) {
				case 0:
					// Titles come from string resources and are upper-cased; the resource numbers
					// run 1, 6, 5 for pages 0 to 2, not in page order.
					title = getString(R.string.title_section1).toUpperCase();
					break;

				case 1:
					title = getString(R.string.title_section6).toUpperCase();
					break;

				case 2:
					title = getString(R.string.title_section5).toUpperCase();
					break;
			}
			return title;
		}
	}

	/**
	 * Finds the colour resource for an exact, case-sensitive game name through a chain of equals
	 * checks, and returns 0 for any other name. game must not be null, since equals is called on
	 * it. Streaming holds the same table, so a change here needs the same change there.
	 */
	public int getColorByGame(String game) {
		int color = 0;

		if (game.equals("League of Legends"))
			color = getResources().getColor(R.color.color_lol);

		else if (game.equals("Call of Duty: Black Ops II"))
			color = getResources().getColor(R.color.color_bo2);

		else if (game.equals("World of Warcraft: Mists of Pandaria"))
			color = getResources().getColor(R.color.color_mop);

		else if (game.equals("FIFA Soccer 13"))
			color = getResources().getColor(R.color.color_fifa);

		else if (game.equals("Guild Wars 2"))
			color = getResources().getColor(R.color.color_simcity);

		else if (game.equals("Halo 4"))
			color = getResources().getColor(R.color.color_halo4);

		else if (game.equals("StarCraft II: Heart of the Swarm"))
			color = getResources().getColor(R.color.color_hots);

		else if (game.equals("Injustice: Gods Among Us"))
			color = getResources().getColor(R.color.color_injustice);

		else if (game.equals("Dota 2"))
			color = getResources().getColor(R.color.color_dota);

		else if (game.equals("Counter-Strike: Global Offensive"))
			color = getResources().getColor(R.color.color_csgo);

		else if (game.equals("Minecraft"))
			color = getResources().getColor(R.color.color_mc);

		else if (game.equals("The Elder Scrolls V: Skyrim"))
			color = getResources().getColor(R.color.color_skyrim);

		return color;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		// Both web views are looked up again on every key event, before the event is examined.
		wv_t = (WebView) findViewById(R.id.web_twitter);
		wv_f = (WebView) findViewById(R.id.web_facebook);
		
	    // Only the press is handled, not the release. For Back on page 0 or 2, the matching web
	    // view steps back in its history if it can; otherwise the activity finishes. On any other
	    // page Back finishes the activity at once.
	    if ((event.getAction() == KeyEvent.ACTION_DOWN))
	    {
	        switch (keyCode)
	        {
	            case KeyEvent.KEYCODE_BACK:
	            	
	            	if (mViewPager.getCurrentItem() == 0){ //if current tab is "Twitter"  
	            		if (wv_t.canGoBack())
	            			wv_t.goBack();
	            		
	            		else
	            			finish();
	            	}
	            	
	            	else if (mViewPager.getCurrentItem() == 2){ //else if current tab is "Facebook"	            		
	            		if (wv_f.canGoBack())
	            			wv_f.goBack();
	            		
	            		else
	            			finish();
	            	}
	            	
	            	else if (mViewPager.getCurrentItem() == 4){ //else if current tab is "Youtube"	            		
	            		if (wv_yt.canGoBack())
	            			wv_yt.goBack();
	            		
	            		else
	            			finish();
	            	}
	            	
	            	else //else current tab is "Games"
	                	finish();
	                
	                // Returning true consumes Back, so the default handling does not also run.
	                return true;
	        }
	    }
	    
	    // Keys other than Back, and events that are not presses, fall through to the default
	    // handling.
	    return super.onKeyDown(keyCode, event);
	}
}
