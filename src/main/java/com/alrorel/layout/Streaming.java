/*
 * Hosts a second three-page pager of YouTube, featured streams and search fragments, and opens on
 * featured streams. Its title strip is tinted from the game name held in Landing's static theme.
 * Landing must therefore have been created earlier in the same process, or that field is null.
 * Back on the YouTube page walks back through that page's web view history before closing; on the
 * other pages it closes at once.
 */
package com.alrorel.layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;

import com.alrorel.fragments.FeaturedStreamsFragment;
import com.alrorel.fragments.SearchFragment;
import com.alrorel.fragments.YoutubeFragment;

public class Streaming extends FragmentActivity {

	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;
	/**
	 * Looked up again from the web_youtube view on every key event.
	 */
	WebView wv_yt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_streaming);

		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		PagerTitleStrip pts_streaming = (PagerTitleStrip) findViewById(R.id.pager_title_strip_streams);
		// The colour comes from the game name in Landing.current_theme, passed through this
		// class's own getColorByGame, so Landing.onCreate must already have set that static field.
		pts_streaming.setBackgroundColor(getColorByGame(Landing.current_theme.getGameName()));

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Position 1 is featured streams, which puts YouTube on the left and search on the right.
		mViewPager.setCurrentItem(1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Positions 0, 1 and 2 map to YouTube, featured streams and search. Each fragment gets a
	 * "section_number" of its position plus one, so search receives 3.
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
				fragment = new YoutubeFragment();
				Bundle youtube_args = new Bundle();
				youtube_args.putInt("section_number", i + 1);
				fragment.setArguments(youtube_args);
				break;

			case 1:
				fragment = new FeaturedStreamsFragment();
				Bundle featuredstream_args = new Bundle();
				featuredstream_args.putInt("section_number", i + 1);
				fragment.setArguments(featuredstream_args);
				break;

			case 2:
				fragment = new SearchFragment();
				Bundle search_args = new Bundle();
				search_args.putInt("section_number", i + 1);
				fragment.setArguments(search_args);
				break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			// Kept in step with the three cases in getItem and getPageTitle, which both return
			// null for any other position.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int i) {

			String title = null;

			switch (i) {
			case 0:
				// Titles come from string resources 4, 2 and 3 for pages 0 to 2, upper-cased.
				title = getString(R.string.title_section4).toUpperCase();
				break;

			case 1:
				title = getString(R.string.title_section2).toUpperCase();
				break;

			case 2:
				title = getString(R.string.title_section3).toUpperCase();
				break;
			}

			return title;
		}
	}

	/**
	 * Same name-to-colour table as Landing.getColorByGame: exact, case-sensitive matches, 0 for an
	 * unknown name, and game must not be null. An edit to one copy needs a matching edit to the
	 * other.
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
		
		wv_yt = (WebView) findViewById(R.id.web_youtube);
		
	    // Only key presses are handled. For Back, page 0 steps back in the YouTube web view when
	    // it has history and otherwise finishes, while pages 1 and 2 finish at once. Returning
	    // true stops the default back handling from also running.
	    if ((event.getAction() == KeyEvent.ACTION_DOWN))
	    {
	        switch (keyCode)
	        {
	            case KeyEvent.KEYCODE_BACK:
	            	
	            	if (mViewPager.getCurrentItem() == 0){ //if current tab is "Youtube"	            		
	            		if (wv_yt.canGoBack())
	            			wv_yt.goBack();
	            		
	            		else
	            			finish();
	            	}
	            	
	            	else //else current tab is a streams tab
	                	finish();
	                
	                return true;
	        }
	    }
	    
	    // Keys other than Back, and events that are not presses, go to the default handling.
	    return super.onKeyDown(keyCode, event);
	}
}
